/*
 * Converts one SAP job entity from the source definitions into Control-M job attributes,
 * conditions and SAP auto-edits. The constructors call init, which reads the "SAP rules" settings
 * and the entity's scheduling and cyclic values. It then writes either active-date and time
 * frames, workday calendar fields or a cyclic interval into the inherited properties. The later
 * getters (getAutoedits, getInConds, getOutConds, getOnStmt, getAttr) read the fields set there,
 * so init must run first on the public path. The package-private constructor instead sets the
 * mode, count and start-condition flag directly. Child entities become nested SAPJob instances
 * through getApplicationsJob when the job-name filter accepts them.
 */
package com.zaldetra.ctmconvert.sap;

import com.zaldetra.ctmconvert.applications.ApplicationsDefs;
import com.zaldetra.ctmconvert.applications.ApplicationsEntitiy;
import com.zaldetra.ctmconvert.applications.ApplicationsJob;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.Reporter;
import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.rules.RuleManager;
import com.zaldetra.ctmconvert.rules.RulesDataSet;
import com.zaldetra.ctmconvert.vc.FieldValidation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Properties;

import org.apache.commons.lang3.StringUtils;

/**
 * Represents a sap job
 */
public class SAPJob extends ApplicationsJob {
    /**
     * Current rule set captured in init; every SAP setting below is read from its "SAP rules"
     * section.
     */
    private RulesDataSet SAPRules = null;
    private String DEFAULT_ACCOUNT = null;
    private String DEFAULT_TARGET_SERVER = null;
    /**
     * Gates whether source in/out conditions and ON statements are merged, and whether an
     * event-based submit is allowed; it is read lazily by the getters, so changing it after
     * construction still takes effect.
     */
    private boolean START_CONDITION = false;
    private boolean INCLUDE_PERIODIC = false;
    private boolean INCLUDE_PLANNED_START_DATETIME =  false;
    /**
     * Must be non-null by the time getAutoedits runs for a JOB entity, since it is compared there
     * with equalsIgnoreCase.
     */
    private String jobMode = null;
    private String jobCountSettings = null;
    /**
     * Appended to the job name by getJobId; init replaces the empty default with the entity's
     * JOBCOUNT variable.
     */
    private String jobCount = "";
    private String calendar = "";

    public SAPJob(ApplicationsEntitiy data, TYPE type, ApplicationsDefs sourceDefinitions) {
        super(data, type, sourceDefinitions);
        init();
    }

    public SAPJob(ApplicationsEntitiy data, TYPE type, SchedEntity parent, ApplicationsDefs sourceDefinitions) {
        super(data, type, parent, sourceDefinitions);
        init();
    }

    /**
     * Skips init, so no rules are read: DEFAULT_ACCOUNT and DEFAULT_TARGET_SERVER stay null and no
     * scheduling is mapped. The setting is fixed to "Specific_Job", so under RUN_COPY getAutoedits
     * writes the given jobCount into %%SAPR3-JOBCOUNT.
     */
    SAPJob(TYPE type, String jobMode, String jobCount, boolean startCondition) {
        super(type);
        this.jobMode = jobMode;
        this.START_CONDITION = startCondition;
        this.jobCountSettings = "Specific_Job";
        this.jobCount = jobCount;
    }

    void setStartCondition(boolean startCondition) {
        this.START_CONDITION = startCondition;
    }

    /**
     * Creates the inherited map on first use; the LinkedHashMap keeps insertion order, and a
     * repeated key overwrites the earlier value.
     */
    public void addAutoEdits(String key, String value) {
        if (autoedits == null) {
            autoedits = new LinkedHashMap<>();
        }
        autoedits.put(key, value);
    }

    private void init() {
        // Only smart tables get the SYSTEM user-daily property; plain jobs are left without it.
        if (entityType == TYPE.SMART_TABLE) {
            properties.setProperty("TABLE_USERDAILY", "SYSTEM"); //set table userdaily as SYSTEM
        }
        SAPRules = RuleManager.instance().getCurrentRules();
        DEFAULT_ACCOUNT = SAPRules.getStringRule("SAP rules", new String[]{"DEFAULT_ACCOUNT"});
        DEFAULT_TARGET_SERVER = SAPRules.getStringRule("SAP rules", new String[]{"DEFAULT_TARGET_SERVER"});
        START_CONDITION = SAPRules.getBooleanRule("SAP rules", new String[]{"START_CONDITION"});
        INCLUDE_PERIODIC = SAPRules.getBooleanRule("SAP rules", new String[]{"INCLUDE_PERIODIC"});
        INCLUDE_PLANNED_START_DATETIME = SAPRules.getBooleanRule("SAP rules", new String[]{"INCLUDE_PLANNED_START_DATETIME"});
        jobMode = SAPRules.getStringRule("SAP rules", new String[]{"JOB_MODE"});
        jobCountSettings = SAPRules.getStringRule("SAP rules", new String[]{"JOB_COUNT_SETTING"});
        jobCount = this.getEntityValueByName("Variables", "JOBCOUNT");
        calendar = this.getEntityValueByName("Scheduling", "CALENDARID");
        String pStartDate = this.getEntityValueByName("Scheduling","SDLSTRTDT");
        String pStartTime = this.getEntityValueByName("Scheduling","SDLSTRTTM");
        String pLastDate = this.getEntityValueByName("Scheduling","LASTSTRTDT");
        String pLastTime = this.getEntityValueByName("Scheduling","LASTSTRTTM");
        if (INCLUDE_PLANNED_START_DATETIME) {
            /*
            map the planned start datetime frame to ctm ACTIVE FROM, ACTIVE TILL, TIME FROM, TIME TO.
            a date is used only if it has at least 10 characters, a time only if it is not empty.
             */
            boolean hasStartDate = pStartDate != null && !pStartDate.isEmpty() && pStartDate.length() >= 10;
            // The 10-character minimum matches convertDateString, which reads characters up to
            // index 10, so shorter dates are skipped rather than cut.
            boolean hasEndDate = pLastDate != null && !pLastDate.isEmpty() && pLastDate.length() >= 10;
            boolean hasStartTime = pStartTime != null && !pStartTime.isEmpty();
            boolean hasEndTime = pLastTime != null && !pLastTime.isEmpty();

            if (hasStartDate) {
                // A dd.mm.yyyy value is reordered to yyyymmdd; no other check on its format is
                // made here.
                properties.put("ACTIVE_FROM", convertDateString(pStartDate));
            }
            if (hasStartTime) {
                // For example, "08:30:00" becomes "0830"; a value not matching the SAP pattern is
                // stored unchanged.
                properties.put("TIMEFROM", convertTimeString(pStartTime));
            }

            if (hasEndDate) {
                properties.put("ACTIVE_TILL", convertDateString(pLastDate));
            }
            if (hasEndTime) {
                properties.put("TIMETO", convertTimeString(pLastTime));
            }


        }

        /*
         * Enable the work day calendar only if a calendar and a last start date exist without a last start time.
         */
        Boolean isWorkDayMode = calendar != null && !calendar.isEmpty() &&
                pLastDate != null && !pLastDate.isEmpty() &&
                (pLastTime == null || pLastTime.isEmpty());
        // Workday mode takes precedence; in this branch the cyclic interval below is never set,
        // even when PERIODIC is X.
        if (isWorkDayMode) {
            setWorkDayCalendarScheduling(calendar);
        }
        else {
            if (calendar != null && !calendar.isEmpty()) {
                // A calendar without the workday conditions is ignored and reported once with
                // WRN13007.
                Reporter.addMessage(messages, "WRN13007", getJobId());
                }
                /*
            convert periodic (or cyclic) to ctm scheduling
            the following are required to know if periodic settings exist in sap: PERIODIC, PRDMINS, PRDHOURS, PRDDAYS, PRDWEEKS, PRDMONTHS
             */
                if (INCLUDE_PERIODIC) {
                    String periodicEnabled = this.getEntityValueByName("Cyclic", "PERIODIC");
                    String periodicMinutes = this.getEntityValueByName("Cyclic", "PRDMINS");
                    String periodicHours = this.getEntityValueByName("Cyclic", "PRDHOURS");
                    String periodicDays = this.getEntityValueByName("Cyclic", "PRDDAYS");
                    String periodicWeeks = this.getEntityValueByName("Cyclic", "PRDWEEKS");
                    String periodicMonths = this.getEntityValueByName("Cyclic", "PRDMONTHS");
                    // Only a PERIODIC value of "X", in either case, turns on interval conversion;
                    // anything else leaves the job non-cyclic.
                    if (periodicEnabled != null && periodicEnabled.equalsIgnoreCase("X")) {
                        // Each unit is converted to minutes and summed, with a month counted as 30
                        // days. Example: PRDHOURS 2 and PRDMINS 30 give 30 + 120 = 150.
                        Integer interval = 0;
                        if (periodicMinutes != null && GlobalFunctions.isNumber(periodicMinutes)) {
                            interval +=  Integer.parseInt(periodicMinutes);
                        }
                        if (periodicHours != null && GlobalFunctions.isNumber(periodicHours)) {
                            interval +=  Integer.parseInt(periodicHours) * (60);
                        }
                        if (periodicDays != null && GlobalFunctions.isNumber(periodicDays)) {
                            interval +=  Integer.parseInt(periodicDays) * (60 * 24);
                        }
                        if (periodicWeeks != null && GlobalFunctions.isNumber(periodicWeeks)) {
                            interval +=  Integer.parseInt(periodicWeeks) * (60 * 24 * 7);
                        }
                        if (periodicMonths != null && GlobalFunctions.isNumber(periodicMonths)) {
                            interval += Integer.parseInt(periodicMonths) * (60 * 24 * 30);
                        }
                        // Example: PRDMONTHS 2 gives 2 × 43200 = 86400, which is reported with the
                        // raw unit values and then clamped to 64800.
                        final int maxIntervalMinutes = 64800; //the interval is capped at this many minutes
                        if (interval > maxIntervalMinutes) {
                            Reporter.addMessage(messages, "WRN13001", getJobId(), interval.toString(), "64800", periodicMinutes, periodicHours, periodicDays, periodicWeeks, periodicMonths);
                            interval = maxIntervalMinutes;
                        }
                        // A total of zero, from all units blank, non-numeric or zero, sets no
                        // cyclic properties; otherwise the job reruns from each start with that
                        // interval.
                        if (interval > 0) {
                            properties.put("CYCLIC", "1");
                            properties.put("CYCLIC_TYPE", "Interval");
                            properties.put("IND_CYCLIC", "START");
                            properties.put("INTERVAL", interval.toString());
                            properties.put("MAXWAIT", "99");
                        }
                    }
                }
            }
        }

    /*
    the date format in sap (source) is dd.mm.yyyy. ctm equivalent is yyyymmdd. This method will convert a sap date to CTM format.
     */
    String convertDateString(String inputString) {
        // Precondition: at least 10 characters in dd.mm.yyyy layout; the callers check only the
        // length.
        return inputString.substring(6,10) +  inputString.substring(3,5) + inputString.substring(0,2);
    }

    /*
    the time format in sap (source) is 00:00:00. ctm equivalent is 0000. This method will convert a sap time format to CTM format (if strings matches the required sap pattern.
     */
    String convertTimeString(String SAPTimeFormatString) {

        String CTMTimeFormatString = SAPTimeFormatString; //in case no changes are to be made, this should hold the input string
        if (SAPTimeFormatString != null && !SAPTimeFormatString.isEmpty()) {
            try {
                // Hours 00–23 and minutes 00–59 are required; seconds are any two digits and are
                // dropped in the result.
                String validSAPTimeFormatPattern = "([01][0-9]|2[0-3]):[0-5][0-9]:[0-9]{2}"; //some kind of first validation
                boolean isValidSAPTimeFormat = SAPTimeFormatString.matches(validSAPTimeFormatPattern);
                if (isValidSAPTimeFormat) {
                    // Example: "23:45:10" yields "2345"; a value like "8:30" fails the pattern and
                    // is returned unchanged.
                    CTMTimeFormatString = SAPTimeFormatString.substring(0, 2) + SAPTimeFormatString.substring(3, 5);
                }
            }
            catch (IndexOutOfBoundsException iobe) {
                ExceptionHandler.writeToExceptionFile(iobe);
                return SAPTimeFormatString;
            }
        }
        return CTMTimeFormatString;
    }

    /*
    will enable workday scheduling with the following input.
    periodicMinutes: if it's 1, days are counted with "D". if it's 2, with "L".
    periodicDays: which "days" of the month.
    periodicMonths: the month period; starting from the month of the planned start date, every such month is set to 1.
     */
    private void setWorkDayCalendarScheduling(String calendar) {
        // Reached only from init when a calendar and a last start date exist without a last start
        // time, so DAYSCAL is always set from a non-empty value.
        String periodicEnabled = this.getEntityValueByName("Cyclic", "PERIODIC");
        String periodicMinutes = this.getEntityValueByName("Cyclic", "PRDMINS");
        String periodicDays = this.getEntityValueByName("Cyclic", "PRDDAYS");
        String periodicMonths = this.getEntityValueByName("Cyclic", "PRDMONTHS");
        String pStartDate = this.getEntityValueByName("Scheduling","SDLSTRTDT");

        setOptionalAttribute("DAYSCAL", calendar);

        String countingFrom = "D";  //default when PRDMINS is neither 1 nor 2

        // Any PRDMINS value other than 1 or 2, a blank or non-numeric one too, keeps the "D" default
        // and is reported with WRN13004.
        if (GlobalFunctions.isNumber(periodicMinutes) && Integer.parseInt(periodicMinutes) == 2) {
            countingFrom = "L";
        }
        else if (GlobalFunctions.isNumber(periodicMinutes) && Integer.parseInt(periodicMinutes) == 1) {
            countingFrom = "D";
        }
        else {
            //specifying counting from the last day means counting it based on work/calendar days. thus adding a report that the default will be used.
            Reporter.addMessage(messages, "WRN13004", getJobId(), periodicMinutes); //by default this method will be called only if there is a calendar
        }

        // set the days field; a blank or non-numeric PRDDAYS sets no days and is reported with WRN13005
        if (GlobalFunctions.isNumber(periodicDays)) {
            // The count is reparsed as an integer, so leading zeros vanish: PRDDAYS "05" with
            // PRDMINS 2 gives "L5".
            setOptionalAttribute("DAYS", String.format("%s%d", countingFrom, Integer.parseInt(periodicDays)));
        }
        else {
            Reporter.addMessage(messages, "WRN13005", getJobId(), "PRDDAYS", periodicDays);
        }

        // The days value above is set regardless of PERIODIC; month flags are added only when
        // PERIODIC is X.
        if (periodicEnabled != null && periodicEnabled.equalsIgnoreCase("X")) {
            //set the appropriate months
            int monthsPeriod = GlobalFunctions.isNumber(periodicMonths) ? Integer.parseInt(periodicMonths) : 0;
            // Only periods that divide a year evenly pass (1, 2, 3, 4, 6 or 12); zero, negative,
            // non-numeric or, for example, 5 are reported with WRN13005 and no months are flagged.
            if (!(monthsPeriod > 0 && monthsPeriod <= 12 && (12%monthsPeriod)==0)) {//check validity of input
                Reporter.addMessage(messages, "WRN13005", getJobId(), "PRDMONTHS", periodicMonths);
            }
            else {
                if (!pStartDate.matches("\\d{2}.\\d{2}.\\d{4}")) { //date format is xx.xx.xxxx

                    Reporter.addMessage(messages, "WRN13006", getJobId(), "SDLSTRTDT", pStartDate);
                } else {
                    // The month is the second dot-separated field of the planned start date,
                    // converted from 1-based to an array index below.
                    int initialMonth = Integer.parseInt(pStartDate.split("\\.")[1]); //get the month of the input planned start date
                    String[] months = GlobalFunctions.getMonthsArray();
                    // The loop runs 12 / period times and wraps with % 12. Example: start month 11
                    // and period 3 set entries 10, 1, 4 and 7 of the months array to "1".
                    for (int i = 0; i < 12 / monthsPeriod; i++) {
                        setOptionalAttribute(months[(initialMonth - 1 + i * monthsPeriod) % 12], "1");
                    }
                }
            }
        }
    }

    /**
     * Children with an empty name, or rejected by the Jobname filter, yield null. Accepted ones
     * become SAPJob children with this job as parent and share the same source definitions.
     */
    protected ApplicationsJob getApplicationsJob(ApplicationsEntitiy child) {
        ApplicationsJob job = null;
        if (child.getEntityName().isEmpty()) {
            return job;
        }
        HashMap<String, String> filterDetails = new HashMap<>();
        filterDetails.put("Jobname", child.getEntityName());
        if (rules.getFilterHandler().isFilter(filterDetails)) {
            job = new SAPJob(child, TYPE.JOB, this, sourceDefinitions);
        }
        return job;
    }

    public String originalProductID() {
        return "SAP";
    }

    /**
     * Jobs are identified as name#count, for example NAME#42, so copies of one SAP job with
     * different counts stay distinct in every warning message that uses this id.
     */
    public String getJobId() {
        if (type().equals(TYPE.JOB)) {
            return String.format("%s#%s", getOriginalJobName(), jobCount);
        }
        return getOriginalJobName();
    }

    /**
     * OWNER prefers the job's %%SAPR3-ACCOUNT auto-edit and falls back to the rule default when it
     * is missing or empty. MEMNAME comes from the JOBNAME property, and any other name is read
     * straight from the properties.
     */
    public String getAttr(String attrName) {
        if (attrName.equals("OWNER")) {
            String sapR3Account = DEFAULT_ACCOUNT;
            if (entityType == TYPE.JOB && autoedits != null) {
                sapR3Account = autoedits.get("%%SAPR3-ACCOUNT");
                if (sapR3Account == null || sapR3Account.isEmpty()) {
                    sapR3Account = DEFAULT_ACCOUNT;
                }
            }
            return sapR3Account;
        } else if (attrName.equals("MEMNAME")) {
            return properties.getProperty("JOBNAME");
        } else if (attrName.equals("MEMLIB")) {
            return "Not in use for SAP jobs";
        }
        return properties.getProperty(attrName);
    }

    /**
     * Source conditions are appended after the inherited ones; with START_CONDITION off, or no
     * source conditions, the inherited list, possibly null, is returned as is.
     */
    public List<Properties> getInConds() {
        List<Properties> superInConds = super.getInConds();

        if (START_CONDITION) {
            List<Properties> sourceInConds = sourceDefinitions.getJobInconds(this);
            if (sourceInConds != null) {
                if (superInConds == null) {
                    superInConds = new ArrayList<>();
                }

                superInConds.addAll(sourceInConds);
            }
        }

        return superInConds;
    }

    @Override
    public List<Properties> getOutConds() {
        List<Properties> superOutConds = super.getOutConds();

        if (START_CONDITION) {
            List<Properties> sourceOutConds = sourceDefinitions.getJobOutconds(this);
            if (sourceOutConds != null) {
                if (superOutConds == null) {
                    superOutConds = new ArrayList<>();
                }

                superOutConds.addAll(sourceOutConds);
            }
        }

        return superOutConds;
    }

    /**
     * For each source out condition, one ON NOTOK statement is added with DOCOND, copying NAME,
     * ODATE and SIGN. Every out condition must therefore carry those three keys, and a failed job
     * still posts the same conditions as a successful one.
     */
    @Override
    public List<Properties> getOnStmt() {
        List<Properties> superOnStmts = super.getOnStmt();
        if (START_CONDITION) {
            List<Properties> outConds = sourceDefinitions.getJobOutconds(this);
            if (outConds != null) {
                if (superOnStmts == null) {
                    superOnStmts = new ArrayList<>();
                }

                for (Properties outCond : outConds) {
                    Properties tmpStatement = new Properties();
                    tmpStatement.setProperty("CODE", String.format("NOTOK"));
                    tmpStatement.setProperty("STMT", "*");
                    tmpStatement.setProperty("ACTION", "DOCOND");
                    tmpStatement.setProperty("NAME", outCond.get("NAME").toString());
                    tmpStatement.setProperty("ODATE", outCond.get("ODATE").toString());
                    tmpStatement.setProperty("SIGN", outCond.get("SIGN").toString());
                    superOnStmts.add(tmpStatement);
                }
            }
        }
        return superOnStmts;
    }

    @Override
    public LinkedHashMap<String, String> getAutoedits() {
        // Non-JOB entities get the inherited map untouched. For jobs, the steps below fill
        // defaults, apply the job mode, choose the submit type and finally drop unextracted
        // values.
        LinkedHashMap<String, String> sapAutoEdits = super.getAutoedits();

        if (entityType != TYPE.JOB) {
            return sapAutoEdits;
        }

        if (sapAutoEdits == null) {
            sapAutoEdits = new LinkedHashMap<>();
        }

        String sapR3Account = sapAutoEdits.get("%%SAPR3-ACCOUNT");
        if (StringUtils.isEmpty(sapR3Account)) {
            sapR3Account = DEFAULT_ACCOUNT;
            // An empty account is replaced by the rule default even when that default is null;
            // OWNER is then set only from a non-null account, after field validation.
            sapAutoEdits.put("%%SAPR3-ACCOUNT", sapR3Account);
        }
        if (sapR3Account != null) {
            properties.setProperty("OWNER", FieldValidation.instance().validateAndReturnFixedValue("OWNER", sapR3Account));
        }

        String targetServer = sapAutoEdits.get("%%SAPR3-TARGET_SERVER");
        if (StringUtils.isEmpty(targetServer)) {
            // A missing or empty target server is replaced with the rule default, without a null
            // check.
            sapAutoEdits.put("%%SAPR3-TARGET_SERVER", DEFAULT_TARGET_SERVER);
        }

        sapAutoEdits.put("%%SAPR3-JOB_MODE", jobMode);

        // In RUN_COPY mode both count keys first get the count setting. JOBCOUNT is replaced by
        // the actual count only for "Specific_Job", and all step entries are removed, since a copy
        // reruns the existing job.
        if (jobMode.equalsIgnoreCase("RUN_COPY")) {
            sapAutoEdits.put("%%SAPR3-JOB_COUNT", jobCountSettings);
            sapAutoEdits.put("%%SAPR3-JOBCOUNT", jobCountSettings);
            if (jobCount != null && jobCountSettings.equals("Specific_Job")) {
                sapAutoEdits.put("%%SAPR3-JOBCOUNT", jobCount);
            }
            sapAutoEdits.entrySet().removeIf(entry -> entry.getKey().startsWith("%%SAPR3-STEP-"));
        }

        // Submission is "X" (as soon as possible) unless START_CONDITION is on and a non-empty
        // event id other than SAP_END_OF_JOB is present, which gives "E". For any non-event
        // submit, both event keys are dropped.
        String submitASAP = "X";
        if (START_CONDITION) {
            String sapR3EventId = sapAutoEdits.get("%%SAPR3-EVENT_ID");
            if (StringUtils.isNotEmpty(sapR3EventId)) {
                if (!sapR3EventId.equalsIgnoreCase("SAP_END_OF_JOB")) {
                    submitASAP = "E";
                }
            }
        }
        if (!submitASAP.equals("E")) {
            sapAutoEdits.remove("%%SAPR3-EVENT_ID");
            sapAutoEdits.remove("%%SAPR3-EVENT_PARAM");
        }
        sapAutoEdits.put("%%SAPR3-SUBMIT_ASAP", submitASAP);

        // Removes every entry whose value is the not-extracted marker; it runs after all defaults
        // are put, so a marker placed by any earlier step is also removed.
        sapAutoEdits.values().removeAll(Collections.singleton("CTM_VALUE_NOT_EXTRACTED"));

        return sapAutoEdits;
    }

    @Override
    public List<Properties> getTags() {
        // Jobs never carry tags; only other entity types pass through to the inherited tags.
        if (entityType == TYPE.JOB) return null;
        return super.getTags();
    }

    /**
     * Maps the two known field-editor names to the entity's JOBNAME and EXECSERVER variables; any
     * other name yields an empty string.
     */
    protected String resolveCompetitorFieldForFieldEditor(String fieldName) {
        String res = "";
        if (fieldName.equals(SAPGlobals.RULE_COMPETITOR_VALUE_SAP_JOB_NAME)) {
            res = super.getEntityValueByName("Variables", "JOBNAME");
        }
        else if (fieldName.equals(SAPGlobals.RULE_COMPETITOR_VALUE_TARGET_SERVER)) {
            res = super.getEntityValueByName("Variables", "EXECSERVER");
        }
        return res;
    }

}
