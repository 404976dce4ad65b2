/*
 * Reads a TWS export (five schedule and job CSV files, cpus.csv, resources.csv and a calendar text
 * file found by its contents) and turns it into a Swing tree of entity groups with counts, plus a
 * text description for each schedule, job, CPU, resource and calendar. initSourceData loads the
 * shared schedules map and locates the calendar file. getDefaultTreeModel then walks every
 * schedule and job once and fills the description map, the calendar, CPU and resource
 * cross-reference lists, the job-type lists and the entity counts. getJobInfo, getSelectionList
 * and getJobInfoFromSelectionList parse the semicolon-separated node path and look names up in
 * those maps, so they return data only after getDefaultTreeModel has run.
 */
package com.zaldetra.ctmconvert.tws;

import com.zaldetra.ctmconvert.base.AbstractAssessmentReport;
import com.zaldetra.ctmconvert.common.AssessmentXMLDescriptionReader;
import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.io.csv.CsvReader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import javax.swing.tree.DefaultMutableTreeNode;

/*
 * Builds the assessment report tree for TWS data from the exported CSV files
 * and keeps a description for every entity shown in the tree.
 */
public class TWSAssessmentReport extends AbstractAssessmentReport {

    /**
     * All five table loaders in populateAttributes share this map of schedules; this class only
     * iterates its values afterwards, so the keys matter only to the loaders.
     */
    private HashMap<String, TwsScheduleAttributes> schedules = null;

    /**
     * Only a count key: schedules get no group node of their own and each appears as a child of
     * the Jobs node instead.
     */
    static final String TABLES = "Tables";
    /**
     * Label constants serve two purposes: the tree shows them with a count suffix such as
     * Jobs(42), and the count map stores them bare as keys.
     */
    static final String JOBS = "Jobs";

    /**
     * The CPU, calendar and resource labels are also matched with contains() against the second
     * segment of a node path in getJobInfo and getSelectionList, so renaming one changes which
     * branch handles a selection.
     */
    static final String DEFINED_CPUS = "CPUs - Defined";
    static final String IN_USE_CPUS = "CPUs - In use";
    static final String RESOURCES = "Resources";

    static final String DEFINED_CALENDARS = "Calendars - Defined";
    static final String IN_USE_CALENDARS = "Calendars - In use";
    static final String MAESTRO_JOBS = "Maestro jobs";
    static final String PEOPLESOFT_JOBS = "PeopleSoft jobs";
    static final String SAP_JOBS = "SAP jobs";
    /**
     * Has no tree node; it is only a count key and receives the number of in-use CPUs.
     */
    static final String AGENTS = "Agents";


    /**
     * Set only when a calendar file was found, together with handleCalendars = true; code guarded
     * by handleCalendars relies on this reader then being non-null.
     */
    private TWSAssessmentCalendarTXTReader m_CalendarTXTReader;
    private boolean handleCalendars;

    private AssessmentXMLDescriptionReader m_DescriptionXMLReader = null;
    /**
     * Entity counts keyed by the label constants; written only inside getDefaultTreeModel, so it
     * stays empty until the tree has been built.
     */
    private HashMap<String, String> m_NodeName_EntityCount = null;

    /**
     * Holds descriptions for schedules and for jobs in one map, keyed by name; a job and a
     * schedule with the same name share a key and the later put wins.
     */
    private HashMap<String, String> entityDescription;
    /**
     * Calendar name to the names of schedules whose attribute or parameter values contain that
     * calendar name; only schedule names are ever added, never job names.
     */
    private HashMap<String, ArrayList<String>> calName2JobList;
    private HashMap<String, String> cpuName2cpuDescription;
    /**
     * CPU name to the schedule and job names linked to it by their prefix before '#'; it can also
     * hold CPUs absent from cpus.csv, including the empty name for entities without '#'.
     */
    private HashMap<String, ArrayList<String>> cpuName2EntityList;
    /**
     * Filled once per job visited, with no duplicate check, as are peopleSoftJobsList and
     * sapJobsList.
     */
    private ArrayList<String> maestroJobsList;
    private HashMap<String, String> resourceName2resourceDescription;
    /**
     * Resource name to the schedules and jobs that carry a NEEDS parameter for it; like the CPU
     * map it can hold names not listed in resources.csv, which then get no tree node.
     */
    private HashMap<String, ArrayList<String>> resourceName2EntityList;
    private ArrayList<String> peopleSoftJobsList;
    private ArrayList<String> sapJobsList;

    /**
     * Forwards all three arguments to the base constructor; this constructor does no loading of
     * its own.
     */
    public TWSAssessmentReport(String pathName, String descriptionXMLFileName, String textCalendarFileName) {
        super(pathName, descriptionXMLFileName, textCalendarFileName);
    }

    @Override
    protected void initSourceData(String pathName, String descriptionXMLFileName, String textCalendarFileName) {
        m_DescriptionXMLReader = new AssessmentXMLDescriptionReader(descriptionXMLFileName,
                                                                    Params.instance().getVendorName());

        // Every collection is created fresh here, so a second call drops all earlier results.
        m_NodeName_EntityCount = new HashMap<>();
        entityDescription = new HashMap<>();
        calName2JobList = new HashMap<>();
        cpuName2cpuDescription = new HashMap<>();
        cpuName2EntityList = new HashMap<>();
        maestroJobsList = new ArrayList<>();
        resourceName2EntityList = new HashMap<>();
        resourceName2resourceDescription = new HashMap<>();
        peopleSoftJobsList = new ArrayList<>();
        sapJobsList = new ArrayList<>();
        schedules = new HashMap<>();

        // Must run after schedules is created above, because every loader writes into that map.
        populateAttributes();

        // An empty path marks the no-calendar case; it stays empty when no file was found or the
        // found file no longer exists.
        String calFileName = "";
        File calFile = getCalFile(pathName);
        if (calFile != null && calFile.exists()) {
            calFileName = calFile.getAbsolutePath();
        }
        // handleCalendars and m_CalendarTXTReader are set together, so handleCalendars is true
        // only when the reader exists.
        if(!calFileName.isEmpty()) {
            handleCalendars = true;
            m_CalendarTXTReader = new TWSAssessmentCalendarTXTReader(calFileName);
        } else {
            handleCalendars = false;
        }
    }


    /**
     * Returns the first regular file in pathName whose first whitespace-delimited token starts
     * with $CALENDAR, or null if there is none; subdirectories are skipped, and File.listFiles
     * gives no ordering guarantee, so if several files match, which one is returned is not fixed.
     */
    private File getCalFile(String pathName) {
        File calFile = null; // only one calendar file exists -> need to find it
        File mainDir = new File(pathName);
        for (final File file : mainDir.listFiles()) { // iterate over all files in the directory
            if (file.isFile()) { // it's a file
                try (Scanner scanner = new Scanner(file)) { // open the file (auto-close at the end)
                    if (scanner.hasNext()) { // there's more content
                        String firstLine = scanner.next(); // get first token of file
                        if (firstLine != null && firstLine.startsWith("$CALENDAR")) { // this is the calendar file that we want
                            calFile = file;
                            return calFile;
                        }
                    }
                } catch (FileNotFoundException e) {
                    // An unreadable file is logged and skipped, and the search continues with the
                    // next file.
                    ExceptionHandler.writeToExceptionFile(e);
                }
            }
        }
        return calFile;
    }

    /**
     * The datasource path is joined to each file name by plain concatenation, so it must already
     * end with a path separator.
     */
    private void populateAttributes() {
        new ScheduleTable(schedules).load(Params.instance().getDatasourcePath() + "schedule.csv");
        new scheduleParamsTable(schedules).load(Params.instance().getDatasourcePath() + "scheduleParams.csv");
        new ScheduleJobsTable(schedules).load(Params.instance().getDatasourcePath() + "scheduleJobs.csv");
        new ScheduleJobsParamsTable(schedules).load(Params.instance().getDatasourcePath() + "scheduleJobsParams.csv");
        new jobsTable(schedules).load(Params.instance().getDatasourcePath() + "jobs.csv");
    }


    /**
     * Builds the whole report tree and, as a side effect, fills every cross-reference map, the
     * description map and the entity counts; the selection methods depend on this having run. Null
     * schedules are skipped throughout.
     */
    @Override
    protected DefaultMutableTreeNode getDefaultTreeModel() {
        int tableCount       = 0;
        int jobCount         = 0;

        // Each non-null schedule counts as a table, and a schedule whose job map is null adds no
        // jobs; e.g. two schedules holding 3 and 0 jobs give Tables 2 and Jobs 3.
        for (TwsScheduleAttributes twsSchedule: schedules.values()) {
            if (twsSchedule != null) {
                tableCount++;    // counting schedules(tables)
                HashMap<String, TwsJobAttributes> jobs = twsSchedule.getJobs();
                if (jobs != null) {
                    jobCount += jobs.size();
                }
            }
        }

        m_NodeName_EntityCount.put(JOBS, Integer.toString(jobCount));
        m_NodeName_EntityCount.put(TABLES, Integer.toString(tableCount));

        // The root is named after the data source; its children are added below in a fixed order:
        // Jobs, defined and in-use calendars, defined and in-use CPUs, resources, then Maestro,
        // PeopleSoft and SAP jobs, each group left out when empty.
        DefaultMutableTreeNode mainTreeNodes = new DefaultMutableTreeNode(Params.instance().getDatasourceName());
        DefaultMutableTreeNode mainJobsNode = new DefaultMutableTreeNode(JOBS + "(" + jobCount + ")");
        // create tree nodes
        DefaultMutableTreeNode mainCalendarsDefinedNode = null;
        DefaultMutableTreeNode definedCPUsNode = null;
        DefaultMutableTreeNode resourcesNode = null;
        DefaultMutableTreeNode maestroNode = null;
        DefaultMutableTreeNode peopleSoftNode = null;
        DefaultMutableTreeNode sapNode = null;

        // process calendars
        if(handleCalendars && null != m_CalendarTXTReader) {

            // Each calendar gets an empty list up front, so the matching loops can add to it and
            // the post-processing can read a size for every calendar, including unused ones.
            ArrayList<String> allCalendars = m_CalendarTXTReader.getAllCalendarsNames();
            if (null != allCalendars) {
                Collections.sort(allCalendars);
                if (!allCalendars.isEmpty()) {

                    // initialize the calName2JobList data structure
                    for (String calName : allCalendars) {
                        calName2JobList.put(calName, new ArrayList<String>());
                    }
                }
            }
        }


        // load cpus data from cpus.csv
        // populate data for cpuName2cpuDescription HashMap
        try (CsvReader cpuCsvReader = new CsvReader(Params.instance().getDatasourcePath() + "cpus.csv")) {
            // Header names come from TwsGlobals, so the record read next is discarded as the
            // file's own header row.
            cpuCsvReader.setHeaders(TwsGlobals.CPUS_ATTRIBUTES);
            cpuCsvReader.readRecord();

            while (cpuCsvReader.readRecord()) {
                String cpuName = cpuCsvReader.get("NAME");
                if(cpuName != null && !cpuName.isEmpty()) {

                    // The description lists every non-empty column in header order as 'header :
                    // value' lines; e.g. a row with NAME CPU1 and only one other non-empty column
                    // gives two lines. A later row with the same NAME replaces the earlier text.
                    StringBuilder cpuDesc = new StringBuilder();
                    for (int i = 0; i < TwsGlobals.CPUS_ATTRIBUTES.length; i++) {

                        // Columns are read by position, so the file's column order must match
                        // CPUS_ATTRIBUTES.
                        String param = cpuCsvReader.get(i);
                        if(param != null && !param.isEmpty()) {
                            cpuDesc.append(TwsGlobals.CPUS_ATTRIBUTES[i]).append(" : ").append(param).append("\n");
                        }
                    }
                    cpuName2cpuDescription.put(cpuName, cpuDesc.toString());
                }
            }
        } catch (IOException e) {
            // Failures are logged, not thrown, and CPUs read before the failure stay in the map.
            ExceptionHandler.writeToExceptionFile(e);
        }


        // load resources data from resources.csv
        // populate data for resourceName2resourceDescription HashMap
        try (CsvReader resourceCsvReader = new CsvReader(Params.instance().getDatasourcePath() + "resources.csv")) {
            resourceCsvReader.setHeaders(TwsGlobals.RESOURCES_ATTRIBUTES);
            resourceCsvReader.readRecord();

            while (resourceCsvReader.readRecord()) {
                // Same scheme as cpus.csv: header row skipped, columns matched to
                // RESOURCES_ATTRIBUTES by position, descriptions keyed by ResourceName.
                String resourceName = resourceCsvReader.get("ResourceName");
                if(resourceName != null && !resourceName.isEmpty()) {

                    StringBuilder resourceDesc = new StringBuilder();
                    for (int i = 0; i < TwsGlobals.RESOURCES_ATTRIBUTES.length; i++) {

                        String param = resourceCsvReader.get(i);
                        if(param != null && !param.isEmpty()) {
                            resourceDesc.append(TwsGlobals.RESOURCES_ATTRIBUTES[i]).append(" : ").append(param).append("\n");
                        }
                    }
                    resourceName2resourceDescription.put(resourceName, resourceDesc.toString());
                }
            }
        } catch (IOException e) {
            ExceptionHandler.writeToExceptionFile(e);
        }

        // create maps for EntityList for each CPU and Resource
        for(String cpuName: cpuName2cpuDescription.keySet()) {
            cpuName2EntityList.put(cpuName, new ArrayList<String>());
        }
        for(String resourceName: resourceName2resourceDescription.keySet()) {
            resourceName2EntityList.put(resourceName, new ArrayList<String>());
        }

        // process the schedules loaded from schedule.csv
        for (TwsScheduleAttributes twsSchedule: schedules.values()) {
            if (twsSchedule != null) {
                // tableName is both the description key and, through its '#' prefix, the link to a
                // CPU.
                String tableName = twsSchedule.getName();

                // create CPU or Resource EntityLists
                // Get CPU name from table/jobName ==> the substring before #
                String cpuName = tableName.contains("#") ? tableName.substring(0, tableName.indexOf("#")) : "";
                // The CPU is the part of the schedule name before the first '#': CPU1#NIGHTLY goes
                // under CPU1, while a name without '#' goes under the empty key. Names missing
                // from cpus.csv still get a list here but no tree node.
                if(cpuName2EntityList.containsKey(cpuName)) {
                    if(!cpuName2EntityList.get(cpuName).contains(tableName)) {
                        cpuName2EntityList.get(cpuName).add(tableName);
                    }
                } else {
                    ArrayList<String> list = new ArrayList<>();
                    list.add(tableName);
                    cpuName2EntityList.put(cpuName, list);
                }

                // get info from schedule.csv: table desc
                StringBuilder tableDescSB = new StringBuilder();
                // The schedule description starts with the non-ID columns of schedule.csv as
                // 'header : value' lines, in the order of the holder's CSV header.
                IAttrHolder attributes = twsSchedule.getAttributes();
                if(attributes != null) {
                    String[] attrHeaders = attributes.getCsvHeader().split(",");
                    for (String attrHeader : attrHeaders) {
                        if (!attrHeader.equalsIgnoreCase("ID")) {
                            String value = attributes.getAttr(attrHeader);
                            if (value != null && !value.isEmpty()) {
                                tableDescSB.append(attrHeader).append(" : ").append(value).append("\n");

                                // populate calName2JobList Table
                                for (String calName : calName2JobList.keySet()) {
                                    // Calendar use is found by substring, so a value mentioning
                                    // WORKDAYS also matches a calendar named WORK; each schedule
                                    // is listed at most once per calendar.
                                    if (value.contains(calName)) {
                                        if (!calName2JobList.get(calName).contains(twsSchedule.getName())) {
                                            calName2JobList.get(calName).add(twsSchedule.getName());
                                        }
                                    }
                                }
                            }
                        }
                    }
                }


                // get info from scheduleParams.csv for current table
                // populate from scheduleParam.csv
                AttrHolderList params = twsSchedule.getParams();
                // scheduleParams rows add 'PARAMETER : VALUE' lines to the same description; the
                // check runs after every header, so a line is written only once both columns have
                // been read from the row, and rows with an empty parameter or value add nothing.
                if(params != null) {
                    for (IAttrHolder attr : params) {
                        String param = null;
                        String value = null;
                        String[] paramHeaders = attr.getCsvHeader().split(",");
                        for (String paramHeader : paramHeaders) {

                            if (!paramHeader.equalsIgnoreCase("ID")) {
                                if (paramHeader.equalsIgnoreCase("PARAMETER")) {
                                    param = attr.getAttr(paramHeader);
                                } else if (paramHeader.equalsIgnoreCase("VALUE")) {
                                    value = attr.getAttr(paramHeader);
                                }
                                if (param != null && value != null && !param.isEmpty() && !value.isEmpty()) {
                                    tableDescSB.append(param).append(" : ").append(value).append("\n");

                                    // populate calName2JobList Table
                                    for (String calName : calName2JobList.keySet()) {
                                        // Parameter values are scanned for calendar names in the
                                        // same way as the attributes above.
                                        if (value.contains(calName)) {
                                            if (!calName2JobList.get(calName).contains(twsSchedule.getName())) {
                                                calName2JobList.get(calName).add(twsSchedule.getName());
                                            }
                                        }
                                    }

                                    // populate resourceName2EntityList HashMap
                                    if (param.equalsIgnoreCase("NEEDS")) {

                                        //get resource name from the needs parameter
                                        // value has the format  1 <resourceName>
                                        // get rid of 1 -> [resource name]
                                        String resourceName = value.substring(value.indexOf(" ") + 1);
                                        // The resource name is the text after the first space: '1
                                        // TAPE' gives TAPE, and a value with no space is taken
                                        // whole because indexOf returns -1. The schedule is
                                        // recorded once per resource, even for resources absent
                                        // from resources.csv.
                                        tableName = twsSchedule.getName();

                                        if(resourceName2EntityList.containsKey(resourceName)) {
                                            if(!resourceName2EntityList.get(resourceName).contains(tableName)) {
                                                resourceName2EntityList.get(resourceName).add(tableName);
                                            }
                                        } else {
                                            ArrayList<String> list = new ArrayList<>();
                                            list.add(tableName);
                                            resourceName2EntityList.put(resourceName, list);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Stored under the bare schedule name; the tree label created next adds the job
                // count, e.g. CPU1#NIGHTLY(4), which getJobInfo strips again before lookup.
                entityDescription.put(twsSchedule.getName(), tableDescSB.toString());

                // process jobs inside the current table
                HashMap<String, TwsJobAttributes> jobs = twsSchedule.getJobs();
                DefaultMutableTreeNode tableNode = new DefaultMutableTreeNode(tableName + "(" + jobs.size() + ")");
                // process jobs in table
                for (TwsJobAttributes job: jobs.values()) {
                    StringBuilder jobDescSB = new StringBuilder();
                    String jobName = job.getName();

                    // create CPU or Resource EntityLists
                    // Get CPU name from table/jobName ==> the substring before #
                    String cpuNameforJob = "";
                    // A job's CPU comes from its own '#' prefix, else from its schedule's; e.g.
                    // job BACKUP in CPU2#WEEKLY goes under CPU2, while CPU3#BACKUP goes under CPU3
                    // whichever schedule holds it.
                    if(jobName.contains("#")) {
                        cpuNameforJob = jobName.substring(0, jobName.indexOf("#"));
                    } else {
                        String schedule = twsSchedule.getName();
                        if(schedule.contains("#")) {
                            cpuNameforJob = schedule.substring(0, schedule.indexOf("#"));
                        }
                    }


                    // Jobs are listed by name only, once per CPU, so same-named jobs in different
                    // schedules collapse into one entry.
                    if(cpuName2EntityList.containsKey(cpuNameforJob)) {
                        if(!cpuName2EntityList.get(cpuNameforJob).contains(jobName)) {
                            cpuName2EntityList.get(cpuNameforJob).add(jobName);
                        }
                    } else {
                        ArrayList<String> list = new ArrayList<>();
                        list.add(jobName);
                        cpuName2EntityList.put(cpuNameforJob, list);
                    }

                    DefaultMutableTreeNode jobNode = new DefaultMutableTreeNode(jobName);

                    // build job attributes from the jobs.csv data
                    IAttrHolder jobAttr = job.getJobAttributes();
                    if(jobAttr != null){

                        // A job counts as Maestro when streamlogon equals MAESTRO ignoring case;
                        // the PeopleSoft and SAP checks are left to their handlers, and one job
                        // can land in several of these lists.
                        String streamLogon = jobAttr.getAttr("streamlogon");
                        if (streamLogon.equalsIgnoreCase("MAESTRO")) {
                            maestroJobsList.add(jobName);
                        }

                        String docommand = jobAttr.getAttr("scriptname/docommand");
                        if (PeopleSoftHandler.isPeopleSoftJob(docommand)) {
                            peopleSoftJobsList.add(jobName);
                        }

                        String taskType = jobAttr.getAttr("tasktype");
                        if (SapHandler.isSap(taskType)) {
                            sapJobsList.add(jobName);
                        }

                        // The non-ID columns of jobs.csv come first in the job description, ahead
                        // of the schedule-job columns and the parameters.
                        String[] jobAttrHeaders = jobAttr.getCsvHeader().split(",");
                        for (String jobAttrHeader : jobAttrHeaders) {

                            if (!jobAttrHeader.equalsIgnoreCase("ID")) {
                                String value = jobAttr.getAttr(jobAttrHeader);
                                if (value != null && !value.isEmpty()) {
                                    jobDescSB.append(jobAttrHeader).append(" : ").append(value).append("\n");
                                }
                            }
                        }
                    }

                    // get info from schedulejobs.csv
                    // build jobName attributes using scheduleJobAttrHolder
                    String jobNameLine = "";
                    // The 'job' column of scheduleJobs.csv is held back in jobNameLine so that it
                    // can head the finished description; every other non-empty column is appended
                    // now.
                    IAttrHolder scheduleJobAttrHolder = job.getscheduleJob();
                    if(scheduleJobAttrHolder != null) {
                        String[] scheduleJobAttrHeaders = scheduleJobAttrHolder.getCsvHeader().split(",");
                        for (String scheduleJobAttrHeader : scheduleJobAttrHeaders) {
                            if (!scheduleJobAttrHeader.equalsIgnoreCase("ID")) {
                                String value = scheduleJobAttrHolder.getAttr(scheduleJobAttrHeader);
                                if (value != null && !value.isEmpty()) {
                                    String line = scheduleJobAttrHeader + " : " + value + "\n";
                                    if (scheduleJobAttrHeader.equalsIgnoreCase("job")) {
                                        jobNameLine = line;
                                    } else {
                                        jobDescSB.append(line);
                                    }
                                }
                            }
                        }
                    }

                    // get info from scheduleJobParms.csv
                    // build job attributes using scheduleJobParmsAttrHolderList
                    AttrHolderList scheduleJobParmsAttrHolderList = job.getscheduleJobParms();
                    if(scheduleJobParmsAttrHolderList != null) {
                        // Job parameters are paired by PARAMETER and VALUE like schedule
                        // parameters but are not scanned for calendar names, so the calendar
                        // counts reflect schedules only.
                        for (IAttrHolder attr : scheduleJobParmsAttrHolderList) {
                            String param = null;
                            String value = null;
                            String[] paramHeaders = attr.getCsvHeader().split(",");
                            for (String paramHeader : paramHeaders) {

                                if (!paramHeader.equalsIgnoreCase("ID")) {
                                    if (paramHeader.equalsIgnoreCase("PARAMETER")) {
                                        param = attr.getAttr(paramHeader);
                                    } else if (paramHeader.equalsIgnoreCase("VALUE")) {
                                        value = attr.getAttr(paramHeader);
                                    }
                                    if (param != null && value != null && !param.isEmpty() && !value.isEmpty()) {
                                        jobDescSB.append(param).append(" : ").append(value).append("\n");

                                        // populate resourceName2EntityList HashMap
                                        if(param.equalsIgnoreCase("NEEDS")) {

                                            //get resource name from the needs parameter
                                            // scheduleJobParmsAttr has the format  1 <resourceName>
                                            // get rid of 1 -> [resource name]
                                            String resourceName = value.substring(value.indexOf(" ") + 1);

                                            // A NEEDS parameter on a job records the job name
                                            // under the resource, with the resource name cut from
                                            // the value just as for schedules.
                                            if(resourceName2EntityList.containsKey(resourceName)) {
                                                if(!resourceName2EntityList.get(resourceName).contains(jobName)) {
                                                    resourceName2EntityList.get(resourceName).add(jobName);
                                                }
                                            } else {
                                                ArrayList<String> list = new ArrayList<>();
                                                list.add(jobName);
                                                resourceName2EntityList.put(resourceName, list);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // put the entity (JOBS) description
                    String desc = jobDescSB.toString();
                    // Prepends the held-back line, so the text reads: job line, jobs.csv columns,
                    // other scheduleJobs.csv columns, then parameters; with no job column the
                    // prefix is empty.
                    jobDescSB = new StringBuilder(jobNameLine);
                    jobDescSB.append(desc);

                    // Shares entityDescription with schedules, so a job named like a schedule
                    // replaces that schedule's text.
                    entityDescription.put(job.getName(), jobDescSB.toString());

                    // add all jobName nodes to the tableNode
                    tableNode.add(jobNode);
                }
                // add all job nodes of the table to the mainJobsNode
                mainJobsNode.add(tableNode);
            }
        }

        // add jobs node to the main tree nodes
        mainTreeNodes.add(mainJobsNode);


        // post process calendars calculation
        if(handleCalendars) {

            // Reads and sorts the names again; every name must also have been seeded into
            // calName2JobList by the earlier block, so both calls must return the same names.
            ArrayList<String> allCalendars = m_CalendarTXTReader.getAllCalendarsNames();
            ArrayList<DefaultMutableTreeNode> inUseCalendarNodeList = new ArrayList<>();
            // create main calendars node
            if (null != allCalendars) {
                Collections.sort(allCalendars);
                if (!allCalendars.isEmpty()) {
                    mainCalendarsDefinedNode = new DefaultMutableTreeNode(DEFINED_CALENDARS + "(" + allCalendars.size() + ")");
                    for (String calName : allCalendars) {
                        // calSize is the number of schedules matched to the calendar; e.g.
                        // HOLIDAYS matched by 2 schedules shows as HOLIDAYS(2) under both Defined
                        // and In use, while an unmatched calendar appears only under Defined as
                        // name(0).
                        int calSize = calName2JobList.get(calName).size();
                        if (calSize > 0) {
                            inUseCalendarNodeList.add(new DefaultMutableTreeNode(calName + "(" + calSize + ")"));
                        }
                        mainCalendarsDefinedNode.add(new DefaultMutableTreeNode(calName + "(" + calSize + ")"));
                    }
                }
            }
            // The defined-calendars count is stored even when the reader returned no names (as 0),
            // while the in-use count below is stored only when at least one calendar is used;
            // neither key exists without a calendar file.
            m_NodeName_EntityCount.put(DEFINED_CALENDARS, Integer.toString(allCalendars == null ? 0 : allCalendars.size()));

            if (mainCalendarsDefinedNode != null) {
                mainTreeNodes.add(mainCalendarsDefinedNode);
            }

            // add the in use calendars nodes to main tree
            if (!inUseCalendarNodeList.isEmpty()) {
                DefaultMutableTreeNode mainCalendarsInUseNode = new DefaultMutableTreeNode(IN_USE_CALENDARS + "(" + inUseCalendarNodeList.size() + ")");

                for (DefaultMutableTreeNode inUseNode : inUseCalendarNodeList) {
                    mainCalendarsInUseNode.add(inUseNode);
                }
                m_NodeName_EntityCount.put(IN_USE_CALENDARS, Integer.toString(inUseCalendarNodeList.size()));
                mainTreeNodes.add(mainCalendarsInUseNode);
            }
        }

        // create assessment report custom entity nodes
        // CPUs
        ArrayList<DefaultMutableTreeNode> inUseCPUNodes = new ArrayList<>();
        // Only CPUs from cpus.csv get nodes; entity lists for unlisted CPUs, including the empty
        // key, are not shown. Node order follows HashMap iteration, not name order.
        if (!cpuName2cpuDescription.isEmpty()) {
            definedCPUsNode = new DefaultMutableTreeNode(DEFINED_CPUS + "(" + cpuName2cpuDescription.size() + ")");

            for(String cpuName: cpuName2cpuDescription.keySet()) {
                int count = 0;
                if(cpuName2EntityList.get(cpuName) != null) {
                    count = cpuName2EntityList.get(cpuName).size();
                }
                if(count > 0) {
                    inUseCPUNodes.add(new DefaultMutableTreeNode(cpuName + "(" + count + ")"));
                    // A CPU linked to 1 to 25 schedules and jobs is also added to the base-class
                    // low-use list and counter; e.g. 23 entities counts as low use, 30 does not,
                    // and 0 is not in use at all.
                    if(count <= 25) {
                        listNamesOflowMachinesUse.add(cpuName);
                        lowMachinesUseCount++;
                    }
                }

                definedCPUsNode.add(new DefaultMutableTreeNode(cpuName + "(" + count + ")"));
            }
        }
        // Defined CPUs are counted even when zero, but In use and Agents are stored only when some
        // CPU is in use, so those keys can be missing from the count map.
        m_NodeName_EntityCount.put(DEFINED_CPUS, Integer.toString(cpuName2cpuDescription.size()));

        if (definedCPUsNode != null) {
            mainTreeNodes.add(definedCPUsNode);
        }

        // add the in use CPUs nodes to main tree
        if (!inUseCPUNodes.isEmpty()) {
            // The in-use group repeats the name(count) nodes of the CPUs with at least one linked
            // entity.
            DefaultMutableTreeNode inUseCPUsNode = new DefaultMutableTreeNode(IN_USE_CPUS + "(" + inUseCPUNodes.size() + ")");

            for (DefaultMutableTreeNode inUseCPU : inUseCPUNodes) {
                inUseCPUsNode.add(inUseCPU);
            }

            mainTreeNodes.add(inUseCPUsNode);
            m_NodeName_EntityCount.put(IN_USE_CPUS, Integer.toString(inUseCPUNodes.size()));

            // add AGENTS for number of CPUs in use
            m_NodeName_EntityCount.put(AGENTS, Integer.toString(inUseCPUNodes.size()));
        }

        // resources
        if (!resourceName2resourceDescription.isEmpty()) {
            // One node per resources.csv entry, showing how many schedules and jobs need it;
            // resources get no separate in-use group.
            resourcesNode = new DefaultMutableTreeNode(RESOURCES + "(" + resourceName2resourceDescription.size() + ")");

            for(String resourceName: resourceName2resourceDescription.keySet()) {
                int count = 0;
                if(resourceName2EntityList.get(resourceName) != null) {
                    count = resourceName2EntityList.get(resourceName).size();
                }

                resourcesNode.add(new DefaultMutableTreeNode(resourceName + "(" + count + ")"));
            }
        }
        m_NodeName_EntityCount.put(RESOURCES, Integer.toString(resourceName2resourceDescription.size()));

        if (resourcesNode != null) {
            mainTreeNodes.add(resourcesNode);
        }

        // maestro jobs
        if (!maestroJobsList.isEmpty()) {
            // Leaves follow the order in which jobs were visited, which comes from HashMap
            // iteration over schedules and jobs.
            maestroNode = new DefaultMutableTreeNode(MAESTRO_JOBS + "(" + maestroJobsList.size() + ")");
            for (String maestroJob : maestroJobsList) {
                maestroNode.add(new DefaultMutableTreeNode(maestroJob));
            }
        }
        // The count is stored even when zero, as it is for the PeopleSoft and SAP groups below.
        m_NodeName_EntityCount.put(MAESTRO_JOBS, Integer.toString(maestroJobsList.size()));

        if (maestroNode != null) {
            mainTreeNodes.add(maestroNode);
        }

        // peopleSoft jobs
        if (!peopleSoftJobsList.isEmpty()) {
            peopleSoftNode = new DefaultMutableTreeNode(PEOPLESOFT_JOBS + "(" + peopleSoftJobsList.size() + ")");
            for (String peopleSoftJob : peopleSoftJobsList) {
                peopleSoftNode.add(new DefaultMutableTreeNode(peopleSoftJob));
            }
        }
        m_NodeName_EntityCount.put(PEOPLESOFT_JOBS, Integer.toString(peopleSoftJobsList.size()));

        if (peopleSoftNode != null) {
            mainTreeNodes.add(peopleSoftNode);
        }

        // SAP jobs
        if (!sapJobsList.isEmpty()) {
            sapNode = new DefaultMutableTreeNode(SAP_JOBS + "(" + sapJobsList.size() + ")");
            for (String sapJob : sapJobsList) {
                sapNode.add(new DefaultMutableTreeNode(sapJob));
            }
        }
        m_NodeName_EntityCount.put(SAP_JOBS, Integer.toString(sapJobsList.size()));

        if (sapNode != null) {
            mainTreeNodes.add(sapNode);
        }

        return mainTreeNodes;
    }

    /**
     * Delegates to TwsAssessmentSummaryBuilder, passing this report; a new builder is made on each
     * call.
     */
    @Override
    protected HashMap<String, String> getDescriptionNodes() {

        TwsAssessmentSummaryBuilder summaryBuilder = new TwsAssessmentSummaryBuilder(this);
        return summaryBuilder.getDescriptionNodes();
    }

    /**
     * Returns a new list on each call holding five bare names: the data-source name and the Jobs,
     * Maestro, PeopleSoft and SAP labels, without the count suffixes the tree labels carry.
     */
    @Override
    protected ArrayList<String> getDescriptionTypeLookNodes() {
        ArrayList<String> result = new ArrayList<>();
        result.add(Params.instance().getDatasourceName());
        result.add(JOBS);
        result.add(MAESTRO_JOBS);
        result.add(PEOPLESOFT_JOBS);
        result.add(SAP_JOBS);
        return result;
    }

    /**
     * Returns null rather than an empty list, so callers must handle null.
     */
    @Override
    protected ArrayList<String> getDescriptionTypeSplitLookNodes() {
        return null;
    }

    /**
     * messageID is a node path joined by ';', with the root at index 0 and the top-level group at
     * index 1, so a non-empty ID needs at least two segments. Names are cut at their '(' count
     * suffix before lookup, e.g. TWS;CPUs - Defined(5);CPU1(23) returns CPU1's cpus.csv text;
     * unknown names give null.
     */
    @Override
    protected String getJobInfo(String messageID) {
        if(messageID == null || messageID.isEmpty()) {
            return "";
        }
        String[] messagePartArray = messageID.split(";");

        // Calendar paths carry the name at index 2; these branches use m_CalendarTXTReader, which
        // exists whenever calendar groups were built.
        if(messagePartArray[1].contains(DEFINED_CALENDARS)) {
            String calName = messagePartArray[2];
            calName = calName.substring(0, calName.indexOf("("));
            return m_CalendarTXTReader.getCalendarDescription(calName);
        } else if(messagePartArray[1].contains(IN_USE_CALENDARS)) {
            String calName = messagePartArray[2];
            calName = calName.substring(0, calName.indexOf("("));
            return m_CalendarTXTReader.getCalendarDescription(calName);
        } else if(messagePartArray[1].contains(DEFINED_CPUS) || messagePartArray[1].contains(IN_USE_CPUS)) {
            String cpuName = messagePartArray[2];
            cpuName = cpuName.substring(0, cpuName.indexOf("("));
            return cpuName2cpuDescription.get(cpuName);
        } else if(messagePartArray[1].contains(RESOURCES)) {
            String resourceName = messagePartArray[2];
            resourceName = resourceName.substring(0, resourceName.indexOf("("));
            return resourceName2resourceDescription.get(resourceName);
        } else {
            // Other paths use the last segment: with exactly three segments and a trailing ')', it
            // is a schedule label like CPU1#NIGHTLY(4) and loses its count, while job leaves such
            // as TWS;Jobs(10);CPU1#NIGHTLY(4);BACKUP or TWS;Maestro jobs(3);BACKUP have no suffix
            // and are used as is.
            String entityName = messagePartArray[messagePartArray.length - 1];
            if (messagePartArray.length == 3 && messagePartArray[messagePartArray.length - 1].endsWith(")")) {
                entityName = entityName.substring(0, entityName.lastIndexOf("("));
            }
            String message = entityDescription.get(entityName);
            return message;
        }
    }

    /**
     * Selection-list entries are plain schedule or job names with no count suffix, so they index
     * entityDescription directly.
     */
    @Override
    protected String getJobInfoFromSelectionList(String messageID) {
        return entityDescription.get(messageID);
    }

    /**
     * Parses the path as getJobInfo does but takes the name from the last segment, and returns the
     * stored list itself, so a caller that changes it changes the report's data. Paths outside the
     * calendar, CPU and resource groups give an empty list; a name with no entry gives null.
     */
    @Override
    protected ArrayList<String> getSelectionList(String parentNodeID) {
        ArrayList<String> retList = new ArrayList<>();

        String[] messagePartArray = parentNodeID.split(";");

        // Calendar lists hold schedule names only, while CPU and resource lists mix schedule and
        // job names.
        if(messagePartArray[1].contains(DEFINED_CALENDARS)) {
            String calName = messagePartArray[messagePartArray.length - 1];
            calName = calName.substring(0, calName.indexOf("("));
            retList = calName2JobList.get(calName);

        } else if (messagePartArray[1].contains(IN_USE_CALENDARS) ) {
            String calName = messagePartArray[messagePartArray.length - 1];
            calName = calName.substring(0, calName.indexOf("("));
            retList = calName2JobList.get(calName);

        } else if(messagePartArray[1].contains(DEFINED_CPUS) || messagePartArray[1].contains(IN_USE_CPUS)) {
            String cpuName = messagePartArray[messagePartArray.length - 1];
            cpuName = cpuName.substring(0, cpuName.indexOf("("));
            retList = cpuName2EntityList.get(cpuName);

        } else if(messagePartArray[1].contains(RESOURCES)) {
            String resourceName = messagePartArray[messagePartArray.length - 1];
            resourceName = resourceName.substring(0, resourceName.indexOf("("));
            retList = resourceName2EntityList.get(resourceName);
        }

        return retList;
    }

    /**
     * Returns the reader built in initSourceData; it is null until that method has run.
     */
    public AssessmentXMLDescriptionReader getM_DescriptionXMLReader() {
        return m_DescriptionXMLReader;
    }

    /**
     * Returns the live schedules map, not a copy.
     */
    public HashMap<String, TwsScheduleAttributes> getSchedules() {
        return schedules;
    }

    /**
     * Returns the live count map; its keys appear only after getDefaultTreeModel, and the in-use
     * and Agents keys only when their counts are non-zero.
     */
    public Map<String, String> getNodeNameToEntityCount() {
        return m_NodeName_EntityCount;
    }
}
