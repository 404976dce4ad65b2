package com.zaldetra.ctmconvert.autosys;

import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.SourceDataBox;
import com.zaldetra.ctmconvert.io.csv.CsvReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;
import java.util.Set;

/**
 * Reads a report CSV whose first record holds the column names and whose other records are job
 * rows. It builds lookup maps by calendar, owner, agent, utility, job type and box. Errors are
 * logged rather than thrown, so whatever was read before a failure stays loaded.
 */
public class SourceDataReportCSVReader {

    private final ArrayList<String[]> dataMatrix = new ArrayList<>();
    private final HashMap<String, Integer> columnsIndex = new HashMap<>();
    private final HashMap<String, Integer> jobNameIndex = new HashMap<>();

    private final HashMap<String, ArrayList<String>> calendarJobs = new HashMap<>(); // calendar-job maps

    private final HashMap<String, ArrayList<String>> ownerJobs = new HashMap<>(); // Owner-job maps

    private final HashMap<String, ArrayList<String>> agentJobs = new HashMap<>(); // Agent-job maps

    private final HashMap<String, ArrayList<String>> autoSysJobs = new HashMap<>(); // AutoSys-job maps

    private final HashMap<String, ArrayList<String>> excludeCalendarJobs = new HashMap<>(); // Exclude Calendar-job maps

    private final HashMap<String, SourceDataBox> boxes = new HashMap<>(); // boxes-job maps

    private final List<SourceDataBox> levelOneBoxes = new ArrayList<>(); // all level one boxes

    // Special job list
    private final List<String> fileWatcherJobs = new ArrayList<>();
    private final List<String> ftpJobs = new ArrayList<>();
    private final List<String> boxSuccessFailureJobs = new ArrayList<>();
    private final List<String> sapJobs = new ArrayList<>();
    private final List<String> psftJobs = new ArrayList<>();
    private final List<String> sapR3CopyJobs = new ArrayList<>();
    private final List<String> sapR3CreateJobs = new ArrayList<>();
    private final List<String> sapBwJobs = new ArrayList<>();
    private final List<String> sqlJobs = new ArrayList<>();
    private final List<String> storedProcedureJobs = new ArrayList<>();
    private final List<String> omtfJobs = new ArrayList<>();
    private final List<String> os400Jobs = new ArrayList<>();
    private final List<String> zosJobs = new ArrayList<>();
    private final List<String> httpJobs = new ArrayList<>();
    private final List<String> unsupportedJobTypes = new ArrayList<>();
    private String[] columnsHeaders;

    private int rowsCount = 0;
    private int jobsInsideBoxesCount = 0;

    private static final String JOB_SAP_TYPE_SUFFIX = "auto_r3";
    private static final String JOB_PSFT_TYPE_SUFFIX = "auto_ps7";

    /**
     * Counts jobs inside boxes plus top-level non-box jobs. Box rows themselves are not counted.
     * getAllJobsNames rescans every row on each call.
     */
    public int getJobsNumber() {
        int num = 0;
        num += jobsInsideBoxesCount;
        if (null != this.getAllJobsNames()) {
            num += this.getAllJobsNames().size();
        }
        return num;
    }

    public String[] getColumnsHeaders() {
        return this.columnsHeaders;
    }

    /**
     * An unknown name yields an empty array, not null. For a duplicated job name the last row read
     * is returned.
     */
    public String [] getJobInfo(String jobName){
        return Optional.ofNullable(this.jobNameIndex.get(jobName))
            .map(this.dataMatrix::get).orElse(new String [0]);
    }

    /**
     * This method return all file watcher jobs.
     *
     * @return all file watcher jobs
     */
    public List<String> getAllFileWatcherJobsNames() {
        return this.fileWatcherJobs;
    }

    /**
     * This method return all FTP jobs.
     *
     * @return all FTP jobs.
     */
    public List<String> getAllFtpJobsNames() {
        return this.ftpJobs;
    }

    /**
     * This method return all box success/failure jobs.
     *
     * @return all box success/failure jobs
     */
    public List<String> getAllBoxSuccessFailureJobsNames() {
        return this.boxSuccessFailureJobs;
    }

    /**
     * This method return all SAP jobs.
     * 
     * @return this.sapJobs
     */
    public List<String> getAllSAPJobsNames() {
        return this.sapJobs;
    }

    /**
     * This method return all PeopleSoft jobs.
     * 
     * @return this.psftJobs
     */
    public List<String> getAllPsftJobsNames() {
        return this.psftJobs;
    }

    /**
     * This method returns the names of all jobs that are neither boxes nor inside a box.
     *
     * @return list of those job names
     */
    public List<String> getAllJobsNames() {
        ArrayList<String> result = new ArrayList<>();
        // These must run after a header row was read. A missing column name makes the unboxing
        // throw NullPointerException.
        int jobNameIndexColumn = this.columnsIndex.get("insert_job");
        int jobTypeIndexColumn = this.columnsIndex.get("job_type");
        int jobBoxIndexColumn = this.columnsIndex.get("box_name");

        for (int i = 0; i < this.rowsCount; i++) {
            // A box is any job_type starting with "b", in any case. The literal text "NULL" marks
            // an empty box_name.
            if (!this.dataMatrix.get(i)[jobTypeIndexColumn].toLowerCase().startsWith("b") && this.dataMatrix.get(i)[jobBoxIndexColumn].equalsIgnoreCase("NULL")) {
                result.add(this.dataMatrix.get(i)[jobNameIndexColumn]);
            }
        }
        return result;
    }

    /**
     * Get jobs names by calendar name.
     *
     * @param calendarName the calendar name that the jobs should be found by.
     *
     * @return jobs names list.
     */
    public List<String> getCalendarsJobsNames(String calendarName) {
        // Returns null for an unknown calendar and for "NULL", which is never stored as a key.
        return this.calendarJobs.get(calendarName);
    }

    public Set<String> getCalendarsList() {
        return this.calendarJobs.keySet();
    }

    /**
     * Get jobs names by exclude calendar name.
     *
     * @param calendarName the calendar name that the jobs should be found by.
     *
     * @return jobs names list.
     */
    public List<String> getExcludeCalendarsJobsNames(String calendarName) {
        return this.excludeCalendarJobs.get(calendarName);
    }

    public Set<String> getExcludeCalendarsList() {
        return this.excludeCalendarJobs.keySet();
    }

    /**
     * This method returns the names of the jobs that belong to the given owner.
     *
     * @param ownerName the owner name that the jobs belong to.
     *
     * @return the owner jobs with this name.
     */
    public List<String> getOwnersJobsNames(String ownerName) {
        return this.ownerJobs.get(ownerName);
    }

    /**
     * This method return all owner name.
     *
     * @return owners list.
     */
    public Set<String> getOwnersList() {
        return this.ownerJobs.keySet();
    }

    /**
     * This method returns the names of the jobs that run on the given agent.
     *
     * @param agentName the agent name that the jobs belong to.
     *
     * @return the agent jobs with this name.
     */
    public List<String> getAgentsJobsNames(String agentName) {
        return this.agentJobs.get(agentName);
    }

    /**
     * This method return all agent name.
     *
     * @return AgentsList.
     */
    public Set<String> getAgentsList() {
        return this.agentJobs.keySet();
    }

    /**
     * This method return all AutoSys list.
     *
     * @return AutoSys list.
     */
    public Set<String> getAutoSysList() {
        return this.autoSysJobs.keySet();
    }

    /**
     * This method returns the names of the jobs whose command uses the given AutoSys utility.
     *
     * @param AutoSysName the AutoSys utility name that the jobs belong to.
     *
     * @return the AutoSys jobs with this name.
     */
    public List<String> getAutoSysJobsNames(String AutoSysName) {
        return this.autoSysJobs.get(AutoSysName);
    }

    /**
     * This method return all boxes list.
     *
     * @return boxes list.
     */
    public Set<String> getBoxesList() {
        // Only level-one boxes are keys here. Nested boxes are reached through
        // SourceDataBox.getBoxByName.
        return this.boxes.keySet();
    }

    /**
     * This method returns all SAP R3 Copy type job names.
     *
     * @return list of those job names
     */
    public List<String> getAllSapR3CopyJobNames() {
        return this.sapR3CopyJobs;
    }

    /**
     * This method returns all SAP R3 Create type job names.
     *
     * @return list of those job names
     */
    public List<String> getAllSapR3CreateJobNames() {
        return this.sapR3CreateJobs;
    }

    /**
     * This method returns all SAP BW job names.
     *
     * @return list of those job names
     */
    public List<String> getAllSapBwJobNames() {
        return this.sapBwJobs;
    }

    /**
     * This method returns all SQL job names.
     *
     * @return list of those job names
     */
    public List<String> getAllSQLJobNames() {
        return this.sqlJobs;
    }

    public List<String> getAllStoredProcedureJobs() {
        return this.storedProcedureJobs;
    }

    /**
     * This method returns all OMTF job names.
     *
     * @return list of those job names
     */
    public List<String> getAllOMTFJobNames() {
        return this.omtfJobs;
    }

    /**
     * This method returns all OS/400 job names.
     *
     * @return list of those job names
     */
    public List<String> getAllOS400JobNames() {
        return this.os400Jobs;
    }

    public List<String> getUnsupportedJobTypes() {
        return this.unsupportedJobTypes;
    }

    /**
     * Get a level one box by its name.
     *
     * @param boxName the box name.
     *
     * @return the level one box with this name
     */
    public SourceDataBox getBoxByName(String boxName) {
        // Only level-one boxes are found here. A nested box name returns null.
        return this.boxes.get(boxName);
    }

    public SourceDataReportCSVReader(String fileName){
        this.init(fileName);
    }

    public void init(String fileName) {
        try (CsvReader reader = new CsvReader(fileName)) {
            // The file name is ignored because loading is off, so only the shared static utility
            // list is used.
            SourceDataAutoSysManager autoSysMngr = new SourceDataAutoSysManager("dummy", false);

            // The column indexes below are only valid once the header row has been read.
            boolean columnsRow = true;
            int calendarIndexColumn = 0;
            int ownerIndexColumn = 0;
            int agentIndexColumn = 0;
            int jobNameIndexColumn = 0;
            int commandIndexColumn = 0;
            int jobTypeIndexColumn = 0;
            int boxNameIndexColumn = 0;
            int excludeCalendarIndexColumn = 0;
            int boxSuccessIndexColumn = 0;
            int boxFailureIndexColumn = 0;

            while (reader.readRecord()) {
                if (columnsRow) {
                    // read columns headers
                    int columnsCount = reader.getValues().length;
                    this.columnsHeaders = new String[columnsCount];
                    for (int i = 0; i < columnsCount; i++) {
                        // If two header cells have the same name, the later column wins.
                        this.columnsIndex.put(reader.getValues()[i], i);
                        this.columnsHeaders[i] = reader.getValues()[i];
                    }

                    // All ten columns must be present. A missing one throws on unboxing, and the
                    // catch below then ends reading before any data row is loaded.
                    jobNameIndexColumn = this.columnsIndex.get("insert_job");
                    calendarIndexColumn = this.columnsIndex.get("run_calendar");
                    ownerIndexColumn = this.columnsIndex.get("owner");
                    agentIndexColumn = this.columnsIndex.get("machine");
                    jobTypeIndexColumn = this.columnsIndex.get("job_type");
                    commandIndexColumn = this.columnsIndex.get("command");
                    boxNameIndexColumn = this.columnsIndex.get("box_name");
                    excludeCalendarIndexColumn = this.columnsIndex.get("exclude_calendar");
                    boxSuccessIndexColumn = this.columnsIndex.get("box_success");
                    boxFailureIndexColumn = this.columnsIndex.get("box_failure");

                    columnsRow = false;
                } else {
                    // read data rows
                    this.dataMatrix.add(reader.getValues());

                    // rowsCount equals this row's index in dataMatrix because both advance once
                    // per data row. A duplicate job name points to its latest row.
                    this.jobNameIndex.put(reader.getValues()[jobNameIndexColumn], this.rowsCount);

                    // Calendars map
                    ArrayList<String> calendarJobsList = this.calendarJobs.get(reader.getValues()[calendarIndexColumn]);
                    if (null == calendarJobsList) {
                        calendarJobsList = new ArrayList<String>();
                    }
                    calendarJobsList.add(reader.getValues()[jobNameIndexColumn]);
                    // A list is built for every row but stored only when the value is not "NULL",
                    // in any case. Existing lists are changed in place, so put just stores the
                    // same list again. The same pattern repeats for the exclude calendar, owner
                    // and agent maps.
                    if (!reader.getValues()[calendarIndexColumn].equalsIgnoreCase("NULL")) {
                        this.calendarJobs.put(reader.getValues()[calendarIndexColumn], calendarJobsList);
                    }

                    // ExcludeCalendars map
                    ArrayList<String> excludeCalendarJobsList = this.excludeCalendarJobs.get(reader.getValues()[excludeCalendarIndexColumn]);
                    if (null == excludeCalendarJobsList) {
                        excludeCalendarJobsList = new ArrayList<String>();
                    }
                    excludeCalendarJobsList.add(reader.getValues()[jobNameIndexColumn]);
                    if (!reader.getValues()[excludeCalendarIndexColumn].equalsIgnoreCase("NULL")) {
                        this.excludeCalendarJobs.put(reader.getValues()[excludeCalendarIndexColumn], excludeCalendarJobsList);
                    }

                    // Owner map
                    ArrayList<String> ownerJobsList = this.ownerJobs.get(reader.getValues()[ownerIndexColumn]);
                    if (null == ownerJobsList) {
                        ownerJobsList = new ArrayList<String>();
                    }
                    ownerJobsList.add(reader.getValues()[jobNameIndexColumn]);
                    if (!reader.getValues()[ownerIndexColumn].equalsIgnoreCase("NULL")) {
                        this.ownerJobs.put(reader.getValues()[ownerIndexColumn], ownerJobsList);
                    }

                    // Agent map
                    ArrayList<String> agentJobsList = this.agentJobs.get(reader.getValues()[agentIndexColumn]);
                    if (null == agentJobsList) {
                        agentJobsList = new ArrayList<String>();
                    }
                    agentJobsList.add(reader.getValues()[jobNameIndexColumn]);
                    if (!reader.getValues()[agentIndexColumn].equalsIgnoreCase("NULL")) {
                        this.agentJobs.put(reader.getValues()[agentIndexColumn], agentJobsList);
                    }

                    // AutoSys map
                    if (!reader.getValues()[commandIndexColumn].equalsIgnoreCase("NULL")) {
                        // Tokens split on single spaces. A job is classed by the first token
                        // ending with a suffix, and SAP is tested before PeopleSoft on each token.
                        String[] cmdStrings = reader.getValues()[commandIndexColumn].split("\\ ");

                        for (String cmdString : cmdStrings) {
                            if (cmdString.endsWith(JOB_SAP_TYPE_SUFFIX)) {
                                this.sapJobs.add(reader.getValues()[jobNameIndexColumn]);
                                break;
                            } else if (cmdString.endsWith(JOB_PSFT_TYPE_SUFFIX)) {
                                this.psftJobs.add(reader.getValues()[jobNameIndexColumn]);
                                break;
                            }
                        }

                        // Runs of spaces, slashes and quotes all act as one separator, so a
                        // utility called by its path still matches by name. For example
                        // "/opt/bin/util arg" splits into "", "opt", "bin", "util", "arg".
                        String[] commandString = reader.getValues()[commandIndexColumn].split("[ /\"']+");
                        boolean bBreak = false;
                        // Each job is recorded under at most one utility: the first key in list
                        // order that matches any token, ignoring case. The map key keeps the
                        // list's spelling.
                        for (String autoSysName : autoSysMngr.getAllAutoSysKeys()) {
                            for (String s : commandString) {
                                if (s.equalsIgnoreCase(autoSysName)) {
                                    ArrayList<String> autoSysJobsList = this.autoSysJobs.get(autoSysName);
                                    if (null == autoSysJobsList) {
                                        autoSysJobsList = new ArrayList<String>();
                                    }
                                    autoSysJobsList.add(reader.getValues()[jobNameIndexColumn]);
                                    this.autoSysJobs.put(autoSysName, autoSysJobsList);
                                    bBreak = true;
                                    break;
                                }
                            }
                            if (bBreak) {
                                break;
                            }
                        }
                    }

                    // ftp and scp are tested first, so the else-if keeps them out of the file
                    // watcher list even though "ftp" starts with "f".
                    if (reader.getValues()[jobTypeIndexColumn].equalsIgnoreCase("ftp") || reader.getValues()[jobTypeIndexColumn].equalsIgnoreCase("scp")) {
                        this.ftpJobs.add(reader.getValues()[jobNameIndexColumn]);
                    } else if (reader.getValues()[jobTypeIndexColumn].toLowerCase().startsWith("f")) {
                        // file watcher job type starts with F
                        this.fileWatcherJobs.add(reader.getValues()[jobNameIndexColumn]);
                    }

                    // These are independent exact matches, ignoring case, on the full job_type
                    // value.
                    if (reader.getValues()[jobTypeIndexColumn].equalsIgnoreCase("sapjc")) {
                        this.sapR3CopyJobs.add(reader.getValues()[jobNameIndexColumn]);
                    }
                    if (reader.getValues()[jobTypeIndexColumn].equalsIgnoreCase("sap")) {
                        this.sapR3CreateJobs.add(reader.getValues()[jobNameIndexColumn]);
                    }
                    if (reader.getValues()[jobTypeIndexColumn].equalsIgnoreCase("sapbwpc")) {
                        this.sapBwJobs.add(reader.getValues()[jobNameIndexColumn]);
                    }
                    if (reader.getValues()[jobTypeIndexColumn].equalsIgnoreCase("sql")) {
                        this.sqlJobs.add(reader.getValues()[jobNameIndexColumn]);
                    }
                    if (reader.getValues()[jobTypeIndexColumn].equalsIgnoreCase("dbproc")) {
                        this.storedProcedureJobs.add(reader.getValues()[jobNameIndexColumn]);
                    }
                    if (reader.getValues()[jobTypeIndexColumn].equalsIgnoreCase("omtf")) {
                        this.omtfJobs.add(reader.getValues()[jobNameIndexColumn]);
                    }
                    if (reader.getValues()[jobTypeIndexColumn].equalsIgnoreCase("i5")) {
                        this.os400Jobs.add(reader.getValues()[jobNameIndexColumn]);
                    }
                    if (reader.getValues()[jobTypeIndexColumn].equalsIgnoreCase("zos")) {
                        this.zosJobs.add(reader.getValues()[jobNameIndexColumn]);
                    }
                    if (reader.getValues()[jobTypeIndexColumn].equalsIgnoreCase("http")) {
                        this.httpJobs.add(reader.getValues()[jobNameIndexColumn]);
                    }

                    // The unsupported check uses only the type prefix, so a job may also appear in
                    // one of the type lists above.
                    if (!AutosysGlobals.SUPPORTED_JOB_TYPES.contains(AutosysDefs.getPrefixType(reader.getValues()[jobTypeIndexColumn]))) {
                        this.unsupportedJobTypes.add(reader.getValues()[jobNameIndexColumn]);
                    }

                    // A job is listed if either column holds something other than "NULL".
                    if (!reader.getValues()[boxSuccessIndexColumn].equalsIgnoreCase("NULL") || !reader.getValues()[boxFailureIndexColumn].equalsIgnoreCase("NULL")) {
                        this.boxSuccessFailureJobs.add(reader.getValues()[jobNameIndexColumn]);
                    }

                    // handling boxes
                    if (reader.getValues()[jobTypeIndexColumn].toLowerCase().startsWith("b")) {
                        // the job is a Autosys box
                        boolean nestedBox = false;

                        // find if it's a nested box
                        if (!reader.getValues()[boxNameIndexColumn].equalsIgnoreCase("NULL")) {
                            nestedBox = true;
                        }

                        // A nested box is attached only if its parent box appeared in an earlier
                        // row and sits under a level-one box. Otherwise it is not recorded
                        // anywhere, so parents must come before children.
                        if (nestedBox) {
                            for (SourceDataBox level1Box : this.levelOneBoxes) {
                                SourceDataBox tempParentBox;
                                if (null != (tempParentBox = level1Box.getBoxByName(reader.getValues()[boxNameIndexColumn]))) {
                                    // found its parent box to be added inside
                                    SourceDataBox tempBox = new SourceDataBox(reader.getValues()[jobNameIndexColumn]);
                                    tempParentBox.AddBoxToList(tempBox);
                                    break;
                                }
                            }
                        } else {
                            // a level one box
                            SourceDataBox tempBox = new SourceDataBox(reader.getValues()[jobNameIndexColumn]);
                            // For a duplicate level-one name the map keeps the later box, while
                            // levelOneBoxes keeps both.
                            this.boxes.put(reader.getValues()[jobNameIndexColumn], tempBox);
                            this.levelOneBoxes.add(tempBox);
                        }

                    } else if (!reader.getValues()[boxNameIndexColumn].equalsIgnoreCase("NULL")) { // normal job
                        for (SourceDataBox level1Box : this.levelOneBoxes) {
                            SourceDataBox tempBox;
                            if (null != (tempBox = level1Box.getBoxByName(reader.getValues()[boxNameIndexColumn]))) {
                                tempBox.AddJobToList(reader.getValues()[jobNameIndexColumn]);
                                break;
                            }
                        }
                        this.jobsInsideBoxesCount++;
                    }

                    this.rowsCount++;
                }
            }
        } catch (Exception e) {
            // Any failure ends reading. rowsCount is the number of data rows completed, so it is
            // the zero-based index of the failing data row, not counting the header. A failure on
            // the third data row reports 2.
            ExceptionHandler.writeToExceptionFile("Exception while reading csv file: " + e+ " at line : "+ this.rowsCount);
        }

    }

    public List<String> getAllZOSJobNames() {
        return this.zosJobs;
    }

    public List<String> getAllHTTPJobNames(){
        return this.httpJobs;
    }
}
