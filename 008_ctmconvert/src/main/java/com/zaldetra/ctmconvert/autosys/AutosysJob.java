/*
 * Converts one Autosys job or box definition, read through an attribute holder, into the Control-M
 * attribute map, auto-edits, messages and calendars of a single job, folder or sub-folder. A
 * factory method builds the object and runs init, which sets the entity type, applies the rules'
 * field editor for names, validates every attribute and then runs the command, cyclic, resource,
 * job-type, shout and scheduling converters against the shared m_jobAttr and m_autoedits maps.
 * Conditions, children, control resources and calendar tags are read back from the shared
 * AutosysDefs on demand. getTags builds and caches its calendar set on first call. Messages
 * collect in m_messages and decide validity.
 */
package com.zaldetra.ctmconvert.autosys;

import com.zaldetra.ctmconvert.autosys.handlers.AutosysPsftConvertorHandler;
import com.zaldetra.ctmconvert.autosys.handlers.AutosysSAPConvertorHandler;
import com.zaldetra.ctmconvert.autosys.handlers.AutosysStandaloneJobPredecessorSchedulingHandler;
import com.zaldetra.ctmconvert.autosys.handlers.MaxExitSuccHandler;
import com.zaldetra.ctmconvert.autosys.handlers.NRetriesHandler;
import com.zaldetra.ctmconvert.autosys.handlers.RedirectionHandler;
import com.zaldetra.ctmconvert.autosys.handlers.SendNotificationHandler;
import com.zaldetra.ctmconvert.autosys.jobtypes.AutosysBoxSuccessFailureAssistingJobsBuilder;
import com.zaldetra.ctmconvert.autosys.jobtypes.AutosysFileWatcherConverter;
import com.zaldetra.ctmconvert.autosys.jobtypes.HttpConverter;
import com.zaldetra.ctmconvert.autosys.jobtypes.I5Converter;
import com.zaldetra.ctmconvert.autosys.jobtypes.OmtfConverter;
import com.zaldetra.ctmconvert.autosys.jobtypes.ZosConverter;
import com.zaldetra.ctmconvert.autosys.jobtypes.sap.SapBWConverter;
import com.zaldetra.ctmconvert.autosys.jobtypes.sap.SapR3CopyConverter;
import com.zaldetra.ctmconvert.autosys.jobtypes.sap.SapR3CreateConverter;
import com.zaldetra.ctmconvert.autosys.jobtypes.sql.SqlQueryConverter;
import com.zaldetra.ctmconvert.autosys.jobtypes.sql.StoredProcedureConverter;
import com.zaldetra.ctmconvert.common.AssistingJob;
import com.zaldetra.ctmconvert.common.CtmPriority;
import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.MessageIdTable;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.Reporter;
import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.conditions.InConditionBuilder;
import com.zaldetra.ctmconvert.common.conditions.OutConditionBuilder;
import com.zaldetra.ctmconvert.common.conditions.Sign;
import com.zaldetra.ctmconvert.common.dummy.DummyUtils;
import com.zaldetra.ctmconvert.common.message_id.MessageId;
import com.zaldetra.ctmconvert.rules.RulesDataSet;
import com.zaldetra.ctmconvert.services.settings.SettingsBooleanKeys;
import com.zaldetra.ctmconvert.utils.UniqueValueGenerator;
import com.zaldetra.ctmconvert.vc.FieldValidation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.jetbrains.annotations.NotNull;

/**
 * One converted Autosys entity; the helper converters it creates receive this object and write
 * back into its maps, so most of its state is filled during init and read afterwards by getters.
 */
public class AutosysJob implements SchedEntity {
    /**
     * Cleared once init finds any error-type message, or when a caller uses setIsValid.
     */
    private boolean m_isValid;
    /**
     * Shared by every job; each job's priority is computed against the 0..99 range.
     */
    private static final CtmPriority priorityCalculator = new CtmPriority(0, 99);
    private TYPE m_type;
    private AutosysJob m_parent = null;
    private String m_tableName;
    private String m_jobName;
    /**
     * Property keys that mark a calendar entry as a run calendar rather than a named tag; checked
     * by isRunCalendar and validated per key.
     */
    private static final String[] ctmCalendars = {"CONFCAL", "DAYSCAL", "WEEKSCAL"};
    private RulesDataSet m_rules = null;

    /**
     * Control-M attributes keyed by field name; init replaces the whole map after validation, so
     * code holding the earlier map sees stale values.
     */
    protected HashMap<String, String> m_jobAttr = new HashMap<>();
    private final IAttrHolder m_sourceAttr;
    private final AutosysDefs m_sourceDefs;
    /**
     * Insertion-ordered so auto-edits keep the order in which the converters added them.
     */
    private final LinkedHashMap<String, String> m_autoedits = new LinkedHashMap<>();
    private final List<String> m_optionalAttributesUsed = new ArrayList<>();
    /**
     * Filled by AutosysQuantResources during init and returned as-is by getQuantResources.
     */
    private final List<Properties> quantResList = new ArrayList<>();


    private final HandleBuiltinAutoEdits handleBuiltinAutoEdits = new HandleBuiltinAutoEdits(this);
    private AutosysGenerateShouts autosysGenerateShouts;
    private final AutosysUtilities autosysUtilities = new AutosysUtilities();
    private AutosysQuantResources autosysQuantResources;
    private final UniqueValueGenerator uniqueValueGenerator;
    /**
     * Assisting jobs created during init for box terminators; getAssistingJobs appends more to
     * this same list.
     */
    private final List<AssistingJob> assistingJobs = new ArrayList<>();

    ArrayList<String> m_messages;
    private List<Properties> m_ctrlRes = null;
    /**
     * Calendar tags; null until getTags first runs, which then caches the set here.
     */
    private Set<Properties> m_RBCs = null;
    private AutosysStandaloneJobPredecessorSchedulingHandler autosysStandaloneJobPredecessorSchedulingHandler;
    /**
     * True for every job until setZOSJob marks a z/OS conversion.
     */
    private boolean isDSJob;


    /**
     * Builds an uninitialised job; callers go through createAutosysJob so that init runs.
     */
    public AutosysJob(IAttrHolder attributes, AutosysDefs sourceDef) {
        m_sourceDefs = sourceDef;
        m_isValid = true;
        m_sourceAttr = attributes;
        uniqueValueGenerator = new UniqueValueGenerator();
        m_messages = new ArrayList<>();
        isDSJob = true;
    }

    /**
     * Factory for a top-level entity; any failure in init is rethrown with the Autosys insert_job
     * name so the bad definition can be found.
     */
    public static AutosysJob createAutosysJob(IAttrHolder attributes, AutosysDefs sourceDef) {
        AutosysJob job;
        try {
            job = new AutosysJob(attributes, sourceDef);
            job.init();
            // Set after init because JOBNAME is only known once name rules and validation have
            // run; getTableName returns this for a root entity.
            job.m_tableName = job.m_jobAttr.get("JOBNAME");
            return job;
        } catch (Exception ex) {
            throw new RuntimeException("Error initialize Job " + attributes.getAttr("insert_job"), ex);
        }
    }

    public RulesDataSet getRules() {
        return m_rules;
    }

    /**
     * Constructor for a box member; the table name is taken from the parent's path before init,
     * since getTableName delegates to the parent.
     */
    AutosysJob(AutosysJob parent, IAttrHolder attributes, AutosysDefs sourceDef) {
        this(attributes, sourceDef);

        m_parent = parent;
        m_tableName = getTableName();
    }

    /**
     * Factory for a box member; unlike the root factory it leaves m_tableName as the parent path.
     */
    public static AutosysJob createAutosysJob(AutosysJob parent, IAttrHolder attributes, AutosysDefs sourceDef) {
        try {
            AutosysJob job = new AutosysJob(parent, attributes, sourceDef);
            job.init();
            return job;
        } catch (Exception ex) {
            throw new RuntimeException("Error initialize Job " + attributes.getAttr("insert_job"), ex);
        }
    }

    /**
     * Runs the rule set's field editor for a Control-M field, letting it read any Autosys
     * attribute through getSourceAttr; m_rules must already be set, which init does first.
     */
    public String applyFieldConversion(String field) {
        return m_rules.getFieldEditor().generateCTMField(field, this::getSourceAttr);
    }

    /**
     * Normalises an absent value and the literal "NULL" to an empty string, so rule expressions
     * never see either.
     */
    public String getSourceAttr(String field) {
        String value = m_sourceAttr.getAttr(field);
        if (value == null || value.equals("NULL"))
            value = "";
        return value;
    }

    /**
     * Runs the whole conversion; the order matters because later steps read attributes written by
     * earlier ones, such as TIMEFROM for shouts and JOBNAME for messages.
     */
    void init() {
        m_rules = m_sourceDefs.getRules();
        // Pulls pre-collected messages, report actions and variables for this job from the
        // definitions before anything else adds to them.
        addFromDefs();
        String jobType = AutosysDefs.getAutosysJobType(m_sourceAttr);
        String parentEnt = m_sourceAttr.getAttr("box_name");
		
        // Job type "b" is a box: it becomes a sub-folder only when its own box_name names a known
        // parent box, otherwise a top-level smart folder; all other types are jobs.
        if (jobType.equalsIgnoreCase("b")) {
            if (!parentEnt.equalsIgnoreCase("NULL") && m_sourceDefs.getParents().containsKey(parentEnt)) {
                m_type = TYPE.SUB_TABLE;
            } else 
				m_type = TYPE.SMART_TABLE;
        } else {
            m_type = TYPE.JOB;
        }

        //Apply name rules & rewrite job attributes 
        if (m_type.equals(TYPE.JOB)) {
            // Jobs and folders take their name from different field rules.
            m_jobName = applyFieldConversion("JOBNAME");
        } else {
            m_jobName = applyFieldConversion("TABLE_NAME");
        }
		
        // Runs before the attribute map is filled; messages it adds use getJobName, which is
        // already set by now.
        validateAttributesAndCommand();
        
        m_jobAttr.put("JOBNAME", m_jobName);
        m_jobAttr.put("MEMNAME", applyFieldConversion("MEMNAME"));
        m_jobAttr.put("OWNER", applyFieldConversion("OWNER"));
        m_jobAttr.put("AUTHOR", m_jobAttr.get("OWNER"));
        // Autosys auto_hold maps to CONFIRM, defaulting to "0" when unset or "NULL".
        m_jobAttr.put("CONFIRM", attrFromSource("auto_hold", "0"));
        String tmpDesc = applyFieldConversion("DESCRIPTION").trim();
        //Strip the surrounding double quotes from a quoted description
        if (tmpDesc.matches("^\"[^\"]*\"$")) {
            tmpDesc = tmpDesc.replaceAll("^\"", "");
            tmpDesc = tmpDesc.replaceAll("\"$", "");
        }
        m_jobAttr.put("DESCRIPTION", tmpDesc);
        m_jobAttr.put("NODEID", FieldValidation.instance().validateAndReturnFixedValue("NODEID", applyFieldConversion("NODEID")));
        // Defaults that the cyclic handler later in init may overwrite; isCyclic relies on CYCLIC
        // being present.
        m_jobAttr.put("CYCLIC", "0");
        m_jobAttr.put("INTERVAL", "0");
        m_jobAttr.put("MAXRERUN", "0");
        
        handelRBCRelationship();
   
        m_jobAttr.put("APPLICATION", applyFieldConversion("APPLICATION"));
        m_jobAttr.put("GROUP", applyFieldConversion("GROUP"));
        
        // Must run before the validation loop and before shouts, which read TIMEFROM.
        convertTimeWindow(m_sourceAttr.getAttr("run_window"));
        HashMap<String, String> newAttrs = new HashMap<>();
        // Validates every attribute into a new map; NODEID goes through the host-name path, which
        // only warns and keeps the original value, while all other fields take the fixed value.
        for(String key : m_jobAttr.keySet()) {
        	String validatedValue = "";
        	String originalValue = m_jobAttr.get(key);
        	if (isHostnameFiled(key)) {
				validatedValue = validateHostNameField(originalValue);
			} else {
				validatedValue = FieldValidation.instance().validateAndReturnFixedValue(key, originalValue, true, null, getJobName(), m_messages);
			}
        	newAttrs.put(key, validatedValue);
        }
        m_jobAttr = newAttrs;

        //Validate and build command line
        String cmdLine = m_sourceAttr.getAttr("command");
        //SAP and PeopleSoft commands are not validated as regular command lines
        if (!AutosysSAPConvertorHandler.instance().isSapJob(cmdLine) && !AutosysPsftConvertorHandler.instance().isPsftJob(cmdLine)) {
            FieldValidation.instance().cmdLineValidateAndReportMessages(cmdLine, m_jobAttr.get("JOBNAME"), m_messages);
        }
        
        // CMDLINE is written after the validation loop, so it is not altered by field validation.
        m_jobAttr.put("CMDLINE", m_sourceAttr.getAttr("command"));

        // Refreshes the cached name because validation may have changed JOBNAME.
        m_jobName = m_jobAttr.get("JOBNAME");

        convertTimeZone();
        generateOnStatements();
        convertPriority();

        // Task type, redirection, built-in auto-edits and the profile prefix only make sense for
        // real jobs, not folders.
        if (m_type == TYPE.JOB) {
            handleTaskType();
            
            //Add a Shout statement for the output redirection, if any
            handleRedirection();
            
            // Runs after handleTaskType, which may already have rewritten CMDLINE, and before
            // convertPreCmd so the profile prefix is added last and is not passed through the
            // auto-edit handler.
            m_jobAttr.put("CMDLINE", handleBuiltinAutoEdits.handle(m_jobAttr.get("CMDLINE")));
            convertPreCmd();
        }

        String version = Params.instance().getGUIVersion();

        CyclicDecider cyclicDecider = new CyclicDecider(m_sourceAttr, m_rules, m_type, version, m_messages, m_jobName);
        CyclicHandler cyclic = new CyclicHandler(cyclicDecider, m_jobAttr, m_messages, m_jobName);

        // A job is converted as cyclic only when the decider allows it; otherwise the decider
        // reports why.
        if (cyclicDecider.couldEntityBeConvertedAsCyclic()) {
            cyclic.convertCyclic(m_sourceAttr);
        } else {
            cyclicDecider.issueMessages();
        }
        autosysQuantResources = new AutosysQuantResources(this, m_sourceAttr, quantResList, m_type);
        autosysQuantResources.generateQuantResources();
        new AutosysEnvVars(m_sourceAttr, m_autoedits).generateEnvVars();

        // Job-type converters run after the generic attributes exist because they overwrite fields
        // such as CMDLINE, MEMNAME, OWNER or TASKTYPE.
        convertByJobType();

        autosysGenerateShouts = new AutosysGenerateShouts();
        autosysGenerateShouts.generateShouts(m_sourceAttr, this, m_jobAttr.get("TIMEFROM"), this::issueMessageForAddDestKillJob);
        addJobActions();

        // Validity can only go from true to false here; any message containing ",E," marks the job
        // invalid.
        if (m_isValid) {
            m_isValid = !hasErrors();
        }

        m_jobAttr.put("ACTIVE_FROM", "");
        m_jobAttr.put("ACTIVE_TILL", "");
       
        // Kept in a field because getTags later asks it for predecessor calendars, so getTags must
        // only be called after init.
        autosysStandaloneJobPredecessorSchedulingHandler = new AutosysStandaloneJobPredecessorSchedulingHandler(m_sourceDefs, m_rules, m_sourceDefs.getPredecessorsMap());
        autosysStandaloneJobPredecessorSchedulingHandler.inheritPredecessorScheduling(this);
        // Sub-folders get no user-daily setting; only jobs and top-level folders do.
        if (m_type != TYPE.SUB_TABLE) {
			setUserDaily();
		}
        
        createAssistingJobForBoxTerminator();
        handleStandalonejobsWithoutShceduling();
        // IND_CYCLIC is set only when the cyclic handler left CYCLIC as "1".
        if (isCyclic()) {
			m_jobAttr.put("IND_CYCLIC", "TARGET");
		}
    }

    /**
     * A standalone job with no date conditions and no scheduling settings loses DAYS and uses OR
     * between its calendar tags.
     */
    private void handleStandalonejobsWithoutShceduling() {
        if(isStandAloneJobWithoutSchedule(new AutosysSchedulingUtils(m_sourceAttr))) {
              addAttribute("TAG_RELATIONSHIP", "OR");
              getJobAttr().remove("DAYS");
          }
        }

    private boolean isStandAloneJobWithoutSchedule(AutosysSchedulingUtils autosysSchedulingUtils) {
        return isStandaloneJobWithNoDateConditions(autosysSchedulingUtils) && autosysSchedulingUtils.noSchedulingSettings();
    }

    private boolean isStandaloneJobWithNoDateConditions(AutosysSchedulingUtils autosysSchedulingUtils) {
        return isStandAloneJob() && !autosysSchedulingUtils.isDateConditions();
    }

    /**
     * Standalone jobs are recognised by the fixed box name "StandaloneJobs" rather than by having
     * no box.
     */
    public boolean isStandAloneJob() {
        return getSourceAttr("box_name").equals("StandaloneJobs");
    }

    /**
     * Only a box terminator gets the end-folder assisting job built from its ON statements.
     */
    private void createAssistingJobForBoxTerminator() {
        if(isBoxTerminator()){
           assistingJobs.addAll(createAssistingJobWithEndFolder());
        }
    }

    /**
     * Reports WRN4059 when validation would change the host name, but returns the original value
     * unchanged.
     */
    private String validateHostNameField(String originalValue) {
        String validatedValue = FieldValidation.instance().validateAndReturnFixedValue("NODEID", originalValue);
		if (!validatedValue.equals(originalValue)) {
			addMessage("WRN4059", getJobName(), originalValue);
		}
        return originalValue;
    }

    private boolean isHostnameFiled(String key) {
        return key.equals("NODEID");
    }

    /**
     * Dispatches on the Autosys job_type; each converter gets this job and edits its maps
     * directly.
     */
    private void convertByJobType() {

        String autosysJobType = AutosysDefs.getAutosysJobType(m_sourceAttr);

        switch(autosysJobType) {
            case "c": convertSapAndPeopleSoftFromCommandJob(); break;
            case "f": new AutosysFileWatcherConverter(this).convertFileWatch(); break;
            case "ftp": new AutosysFTPConvertor(this).convert(); break;
            case "scp": new AutosysSCPConvertor(this).convert(); break;
            case "sapjc": new SapR3CopyConverter(this).convert(); break;
            case "sap": new SapR3CreateConverter(this).convert(); break;
            case "sapbwpc": new SapBWConverter(this).convert(); break;
            case "sql": new SqlQueryConverter(this).convert(); break;
            case "dbproc": new StoredProcedureConverter(this).convert(); break;
            case "omtf": new OmtfConverter(this, m_rules.getStringRule("Autosys rules", new String[] {"OMTFType"})).convert(); break;
            case "i5": new I5Converter(this).convert(); break;
            case "zos": new ZosConverter(this).convert(); break;
            case "http": new HttpConverter(this).convert();  break;
            // Types without a case here reach unsupportedJobType, which changes them only when
            // they are not in the supported list.
            default: unsupportedJobType(autosysJobType); break;
        }


    }

    /**
     * SAP conversion wins when both rules are on; with both off, a command job keeps its
     * command-line conversion.
     */
    private void convertSapAndPeopleSoftFromCommandJob() {
        boolean sapEnabled = m_rules.getBooleanRule("Autosys rules", new String[]{"EnableSAPConversion"}),
                isPsftEnabled = m_rules.getBooleanRule("Autosys rules", new String[]{"EnablePeopleSoftConversion"});


        if (sapEnabled) {
            convertCommandJobToSapJob();
        }
        else if (isPsftEnabled) {
            convertPeopleSoftJobs();
        }
    }

    /**
     * A type not listed as supported becomes a dummy job and WRN4065 names the original job and
     * type.
     */
    private void unsupportedJobType(String autosysJobType) {
        if (!AutosysGlobals.SUPPORTED_JOB_TYPES.contains(autosysJobType) ) {
            DummyUtils.convertToDummyJob(this);
            this.addMessage("WRN4065", getJobName(), getSourceAttr("insert_job"), getSourceAttr("job_type"));
        }
    }

    /**
     * The handler fills attributes, auto-edits, optional attributes and messages; a cast to
     * ArrayList is needed because m_optionalAttributesUsed is declared as a List.
     */
    private void convertPeopleSoftJobs() {
        String command = m_sourceAttr.getAttr("command");
        AutosysPsftConvertorHandler.instance().convertPsftJob(command, this.m_jobAttr, (ArrayList<String>) this.m_optionalAttributesUsed, this.m_autoedits, this.m_rules, this.m_messages);

        // A PeopleSoft job name or, failing that, a process name causes MEMNAME to be set to the
        // current JOBNAME.
        if (m_autoedits.get("%%PS8-JOBNAME") != null && !m_autoedits.get("%%PS8-JOBNAME").isEmpty()) {
            m_jobAttr.put("MEMNAME", m_jobAttr.get("JOBNAME"));
        } else if (m_autoedits.get("%%PS8-PRCSNAME") != null && !m_autoedits.get("%%PS8-PRCSNAME").isEmpty()) {
            m_jobAttr.put("MEMNAME", m_jobAttr.get("JOBNAME"));
        }

        String ps8Userid = m_autoedits.get("%%PS8-USERID");
        // A non-empty PeopleSoft user id replaces the owner set earlier from the rules.
        if (ps8Userid != null && !ps8Userid.isEmpty()) {
            m_jobAttr.put("OWNER", ps8Userid);
        }

    }

    /**
     * After the handler runs, a recognised SAP command clears CMDLINE, since the command is
     * carried by SAP auto-edits instead.
     */
    private void convertCommandJobToSapJob() {
        String command = m_sourceAttr.getAttr("command");
        AutosysSAPConvertorHandler.instance().convertSAPJob(command, this.m_jobAttr, (ArrayList<String>) this.m_optionalAttributesUsed, this.m_autoedits, this.m_rules, this.m_messages);

        if (AutosysSAPConvertorHandler.instance().isSapJobCommand(command)){
            m_jobAttr.put("CMDLINE", "");

            int stepsNumber = AutosysSAPConvertorHandler.instance().getNumberOfSteps(command);

            // More than 99 steps cannot be converted; for example a 120-step SAP command gives
            // WRN4014 with "120" and the job becomes Dummy.
            if (stepsNumber > 99) {
                addMessage("WRN4014", m_jobAttr.get("JOBNAME"), Integer.toString(stepsNumber));
                m_jobAttr.put("TASKTYPE", "Dummy");
            }
        }


        // A SAP job name replaces JOBNAME, and fills MEMNAME only if it is still empty.
        if (m_autoedits.get("%%SAPR3-JOBNAME") != null && !m_autoedits.get("%%SAPR3-JOBNAME").isEmpty()) {
            m_jobAttr.put("JOBNAME", m_autoedits.get("%%SAPR3-JOBNAME"));
            if (m_jobAttr.get("MEMNAME") == null || m_jobAttr.get("MEMNAME").isEmpty()) {
                m_jobAttr.put("MEMNAME", m_autoedits.get("%%SAPR3-JOBNAME"));
            }
        }

        String sapR3Account = m_autoedits.get("%%SAPR3-ACCOUNT");
        // The SAP account becomes the owner unless it is empty or the placeholder
        // DEFAULT_CONNECTION.
        if (sapR3Account != null && !sapR3Account.isEmpty() && !sapR3Account.equals("DEFAULT_CONNECTION")) {
            m_jobAttr.put("OWNER", sapR3Account);
        }

    }

    /**
     * Decides the user-daily and standalone folder name; only top-level folders and jobs without a
     * parent can be on-demand, and only when the ON_DEMAND_UDLY rule is on.
     */
    private void setUserDaily() {
        String dateConds;
        boolean bSchedCondsUsed;
        boolean isOnDemand = (type().equals(TYPE.SMART_TABLE) || (type().equals(TYPE.JOB) && m_parent == null))
                             && m_rules.getBooleanRule("Autosys rules", new String[]{"ON_DEMAND_UDLY"});
        if (isOnDemand) {
            dateConds = m_sourceAttr.getAttr("date_conditions");
            // date_conditions counts as set for "1", "yes" or "y" in any case; otherwise the
            // entity is on-demand at once.
            bSchedCondsUsed = (dateConds.equals("1") || dateConds.equalsIgnoreCase("YES") || dateConds.equalsIgnoreCase("Y"));
            if (!bSchedCondsUsed) {
                m_jobAttr.put("TABLE_USERDAILY", "ON_DEMAND");
                m_jobAttr.put("STANDALONE_TABLE_NAME", "StandAloneJobs_ON_DEMAND");
                return;
            }
            // With date conditions on, any of these scheduling attributes being set makes it a
            // SYSTEM entity; for example date_conditions 1 with start_times "10:00" gives SYSTEM,
            // while date_conditions 1 and none of these gives ON_DEMAND.
            String[] attributesArray = new String[]{"condition", "run_window", "start_times", "start_mins", "run_calendar", "exclude_calendar", "days_of_week"};
            for (String attribute : attributesArray) {
                String currentAttributeValue = m_sourceAttr.getAttr(attribute);

                boolean attributeUsed = !currentAttributeValue.equals("NULL") && !currentAttributeValue.isEmpty();
                if (attributeUsed) {
                    isOnDemand = false;
                    break;
                }
            }
            if (isOnDemand) {
                m_jobAttr.put("TABLE_USERDAILY", "ON_DEMAND");
                m_jobAttr.put("STANDALONE_TABLE_NAME", "StandAloneJobs_ON_DEMAND");
            }
        }
        if (!isOnDemand) {
            m_jobAttr.put("TABLE_USERDAILY", "SYSTEM");
            m_jobAttr.put("STANDALONE_TABLE_NAME", "StandAloneJobs");

        }
    }


    /**
     * Skips jobs without a timezone; a translated zone equal to the LocalTimezone rule is left out
     * so only differing zones are written.
     */
    private void convertTimeZone() {
        String sourceTimezone = m_sourceAttr.getAttr("timezone");
        if (sourceTimezone == null || sourceTimezone.equalsIgnoreCase("NULL")) {
            return;
        }
        TimezoneConvert timeZoneConvertor = m_sourceDefs.getTimeZoneConvert();
        String timezone = timeZoneConvertor.translate(sourceTimezone);
        String localTz = m_rules.getStringRule("Autosys rules", new String[]{"LocalTimezone"});
        if (timezone != null) {
            if (!timezone.equals(localTz))
                m_jobAttr.put("TIMEZONE", timezone);
        } else {
            // An untranslatable zone gives WRN4009 and a TZ report action naming the source zone.
            addMessage("WRN4009", getOriginalJobName(), getJobName(), sourceTimezone);
            HashMap<String, String> action = new HashMap<>();
            action.put("ACTENTTYPE", "TZ");
            action.put("JOBID", m_jobName);
            action.put("ACTENTNAME", sourceTimezone);
            action.put("ACTENTQTY", "0");
            action.put("ACTSTATUS", "0");
            Reporter.addAction(action);
        }
    }

    private void validateAttributesAndCommand() {
        checkUnSupportedAttributes();
        validateAutosysCMD();
    }

    /**
     * Outer check guards against a missing override_job attribute; each warning fires when the
     * value is empty or anything other than "NULL".
     */
    private void checkUnSupportedAttributes() {
        //Warn about attributes that are not supported by Control-M

        String val = m_sourceAttr.getAttr("override_job"); //WARNING

        if (val != null) {
            if (val.isEmpty() || !val.equals("NULL"))
                addMessage("WRN4002", "override_job");

            val = m_sourceAttr.getAttr("auto_delete");//WARNING
            if (val.isEmpty() || !val.equals("NULL"))
                addMessage("WRN4002", "auto_delete");

            val = m_sourceAttr.getAttr("avg_runtime"); //WARNING
            if (val.isEmpty() || !val.equals("NULL"))
                addMessage("WRN4002", "avg_runtime");

            val = m_sourceAttr.getAttr("chk_files"); //WARNING
            if (val.isEmpty() || !val.equals("NULL"))
                addMessage("WRN4002", "chk_files");

            val = m_sourceAttr.getAttr("delete_box"); //WARNING
            if (val.isEmpty() || !val.equals("NULL"))
                addMessage("WRN4002", "delete_box");

            val = m_sourceAttr.getAttr("delete_job"); //WARNING
            if (val.isEmpty() || !val.equals("NULL"))
                addMessage("WRN4002", "delete_job");

            val = m_sourceAttr.getAttr("heartbeat_interval"); //WARNING
            if (val.isEmpty() || !val.equals("NULL"))
                addMessage("WRN4002", "heartbeat_interval");

            val = m_sourceAttr.getAttr("job_terminator"); //WARNING
            if (val.isEmpty() || !val.equals("NULL"))
                addMessage("WRN4002", "job_terminator");

            val = m_sourceAttr.getAttr("box_terminator"); //WARNING
            // box_terminator "1" is handled elsewhere, so only other non-NULL or empty values are
            // reported.
            if (val.isEmpty() || (!val.equals("1") && !val.equals("NULL")))
                addMessage("WRN4002", "box_terminator");

        }

    }

    /**
     * Maps each Autosys utility name to its own warning code; utilities not listed here produce no
     * message.
     */
    private void sendMessage(String cmd, String utility) {
        switch (utility) {
            case "archive_events": addMessage("WRN4020", m_sourceAttr.getAttr("insert_job"), utility, cmd, getJobName()); break;
            case "as_info": addMessage("WRN4021", m_sourceAttr.getAttr("insert_job"), utility, cmd, getJobName()); break;
            case "as_safetool": addMessage("WRN4022", m_sourceAttr.getAttr("insert_job"), utility, cmd, getJobName()); break;
            case "as_server": addMessage("WRN4023", m_sourceAttr.getAttr("insert_job"), utility, cmd, getJobName()); break;
            case "auto_svcdesk": addMessage("WRN4024", m_sourceAttr.getAttr("insert_job"), utility, cmd, getJobName()); break;
            case "autoaggr": addMessage("WRN4025", m_sourceAttr.getAttr("insert_job"), utility, cmd, getJobName()); break;
            case "autocal_asc": addMessage("WRN4026", m_sourceAttr.getAttr("insert_job"), utility, cmd, getJobName()); break;
            case "autodwp": addMessage("WRN4027", m_sourceAttr.getAttr("insert_job"), utility, cmd, getJobName()); break;
            case "autoflags": addMessage("WRN4028", m_sourceAttr.getAttr("insert_job"), utility, cmd, getJobName()); break;
            case "autoping": addMessage("WRN4029", m_sourceAttr.getAttr("insert_job"), utility, cmd, getJobName()); break;
            case "autorep": addMessage("WRN4030", m_sourceAttr.getAttr("insert_job"), utility, cmd, getJobName()); break;
            case "autosec_test": addMessage("WRN4031", m_sourceAttr.getAttr("insert_job"), utility, cmd, getJobName()); break;
            case "autostatad": addMessage("WRN4032", m_sourceAttr.getAttr("insert_job"), utility, cmd, getJobName()); break;
            case "autostatus": addMessage("WRN4033", m_sourceAttr.getAttr("insert_job"), utility, cmd, getJobName()); break;
            case "autosys_secure": addMessage("WRN4034", m_sourceAttr.getAttr("insert_job"), utility, cmd, getJobName()); break;
            case "autosyslog": addMessage("WRN4035", m_sourceAttr.getAttr("insert_job"), utility, cmd, getJobName()); break;
            case "autotimezone": addMessage("WRN4036", m_sourceAttr.getAttr("insert_job"), utility, cmd, getJobName()); break;
            case "autotrack": addMessage("WRN4037", m_sourceAttr.getAttr("insert_job"), utility, cmd, getJobName()); break;
            case "chase": addMessage("WRN4038", m_sourceAttr.getAttr("insert_job"), utility, cmd, getJobName()); break;
            case "chk_auto_up": addMessage("WRN4039", m_sourceAttr.getAttr("insert_job"), utility, cmd, getJobName()); break;
            case "clean_files": addMessage("WRN4040", m_sourceAttr.getAttr("insert_job"), utility, cmd, getJobName()); break;
            case "cron2jil": addMessage("WRN4041", m_sourceAttr.getAttr("insert_job"), utility, cmd, getJobName()); break;
            case "eventor": addMessage("WRN4042", m_sourceAttr.getAttr("insert_job"), utility, cmd, getJobName()); break;
            case "jil": addMessage("WRN4043", m_sourceAttr.getAttr("insert_job"), utility, cmd, getJobName()); break;
            case "job_delete": addMessage("WRN4044", m_sourceAttr.getAttr("insert_job"), utility, cmd, getJobName()); break;
            case "job_depends": addMessage("WRN4045", m_sourceAttr.getAttr("insert_job"), utility, cmd, getJobName()); break;
            case "monbro": addMessage("WRN4046", m_sourceAttr.getAttr("insert_job"), utility, cmd, getJobName()); break;
            case "sendevent": addMessage("WRN4047", m_sourceAttr.getAttr("insert_job"), utility, cmd, getJobName()); break;
            case "time0": addMessage("WRN4048", m_sourceAttr.getAttr("insert_job"), utility, cmd, getJobName()); break;
            case "xql": addMessage("WRN4049", m_sourceAttr.getAttr("insert_job"), utility, cmd, getJobName()); break;
            case "zql": addMessage("WRN4050", m_sourceAttr.getAttr("insert_job"), utility, cmd, getJobName()); break;
        }
    }

    /**
     * Only the first utility found in the command, in UTILS_ARRAY order, is reported.
     */
    private void validateAutosysCMD() {
        String cmd = m_sourceAttr.getAttr("command");
        if (cmd.equals("NULL")) return;

        for (int i = 0; i < AutosysGlobals.UTILS_ARRAY.length; i++) {
            String utility = AutosysGlobals.UTILS_ARRAY[i];
            if (autosysUtilities.isUtilityNameExistsInCommand(utility, cmd)) {
                sendMessage(cmd, utility);
                break;
            }
        }
    }

    /**
     * Chooses Command, Job or Dummy; a job with std_in_file set never becomes "Job" through the
     * filters, and the dummy rule converts whichever type was chosen, saving it in
     * %%$BMCWAIORIGTYPE.
     */
    private void handleTaskType() {
        String taskType = "Command";

        boolean toDummy = m_rules.getTaskTypeHandler().isToDummy(),
                toJob = m_rules.getTaskTypeHandler().getJobType().equals("JOB");

        if (!m_sourceAttr.getAttr("std_in_file").equals("NULL")) {
            toJob = false;
        }

        // Built-in auto-edits are applied to the command first; if that yields null the raw
        // command is used.
        String command = handleBuiltinAutoEdits.handle(m_sourceAttr.getAttr("command"));
        if (command == null)
            command = m_sourceAttr.getAttr("command");

        // A "NULL" command needs no command line, so the type is Dummy or Job and nothing else is
        // set.
        if (command.equalsIgnoreCase("NULL")) {
            if (toDummy) {
                m_autoedits.put("%%$BMCWAIORIGTYPE", taskType);
                taskType = "Dummy";
            } else
                taskType = "Job";
            m_jobAttr.put("TASKTYPE", taskType);
            return;
        }

        if (toJob) {
            //We check the task type filters to decide whether we will use Command or Job
            //If one of the task type filters applies - we will use "Job"
            List<String> taskTypeFilters = m_rules.getTaskTypeHandler().getTaskTypeFilters();
            // Any filter that occurs as a substring of the command makes the task type Job; null
            // filters are skipped.
            for (String taskTypeFilter : taskTypeFilters) {
                if (taskTypeFilter != null)
                    if (command.contains(taskTypeFilter)) {
                        taskType = "Job";
                        break;
                    }
            }

            //If none of the filters applies to the command - keep it as a command line.
            if (!taskType.equals("Job")) {
                m_jobAttr.put("CMDLINE", command);
            } else {
                ArrayList<String> argsArray = GlobalFunctions.cmdline2ArgArr(command, true);
                // If the command cannot be split into arguments the job falls back to Command and
                // INF4000 records the command.
                if (argsArray == null) {
                    taskType = "Command";
                    addMessage("INF4000", command);
                } else {
                    // The first argument is the library and the second the member; for the
                    // argument list [lib, mem, a, b], MEMLIB=lib, MEMNAME=mem, %%PARM1=a and
                    // %%PARM2=b.
                    m_jobAttr.put("MEMLIB", argsArray.get(0));
                    m_jobAttr.put("MEMNAME", argsArray.get(1));

                    //The remaining arguments become PARM auto-edits
                    for (int i = 2; i < argsArray.size() && argsArray.size() > 2; i++) {
                        String value = handleBuiltinAutoEdits.handle(argsArray.get(i));
                        // "%%%%" in the format yields a literal "%%", so argument index 2 becomes
                        // %%PARM1.
                        m_autoedits.put(String.format("%%%%PARM%d", i - 1), value);
                    }
                }
            }
        } else {
            m_jobAttr.put("CMDLINE", command);
        }

        if (toDummy) {
            m_autoedits.put("%%$BMCWAIORIGTYPE", taskType);
            taskType = "Dummy";
        }

        m_jobAttr.put("TASKTYPE", taskType);
    }

    public String getAttr(String attrName) {
        return m_jobAttr.get(attrName);
    }

    /**
     * Spawns a new child object for each member listed for this box; each call creates them again.
     */
    public List<SchedEntity> getChildren() {
        return Optional.ofNullable(m_sourceDefs.getParents())
                .map(parentToChildren -> parentToChildren.get(getOriginalJobName()))
                .map(parentAttributes -> {
                    List<AutosysJob> children = parentAttributes.stream().map(childAttribute -> m_sourceDefs.spawnJob(this, childAttribute)).collect(Collectors.toList());
                    // Children's inheritable calendars are added to this box's tags before the
                    // list is returned.
                    standaloneFolderAppendChildrenCalendars(children);
                    return addOkJobTerminator(children);
                })
                .orElse(new ArrayList<>());
    }

    /**
     * When any child is a box terminator, a folder_ended_ok job with END_FOLDER=Y waits on "<box
     * name>_ended_ok", and every child that has an out-condition list gets that condition added;
     * for box B the condition is B_ended_ok.
     */
    private List<SchedEntity> addOkJobTerminator(List<AutosysJob> children) {
        boolean hasChildWithBoxTerminator = children.stream().anyMatch(AutosysJob::isBoxTerminator);
        List<SchedEntity> assistingJob = Collections.emptyList();

        if(hasChildWithBoxTerminator){

            String folderEndedOk = "folder_ended_ok";
            String conditionName = getJobName() + "_ended_ok";

            assistingJob = List.of( new AssistingJob(this)
                    .setAttribute("JOBNAME", folderEndedOk)
                    .setAttribute("END_FOLDER", "Y")
                    .addInCondition(new InConditionBuilder().setConditionName(conditionName).build().getProperties()));

            children.forEach(child -> Optional.ofNullable(m_sourceDefs.getJobOutconds(child))
                    .ifPresent(outConditions -> outConditions.add(
                            new OutConditionBuilder()
                                    .setConditionName(conditionName)
                                    .setSign(Sign.Add)
                                    .build()
                                    .getProperties())));
        }
        // Children come first, followed by the assisting job when one was made.
        return GlobalFunctions.concatLists(new ArrayList<>(children) , assistingJob);
    }

    /**
     * Only calendars that filterInheritableCalendars keeps are copied to the parent's tags.
     */
    private void standaloneFolderAppendChildrenCalendars(List<AutosysJob> list) {
        list.forEach(child -> m_sourceDefs.addEntTags(getOriginalJobName(), new ArrayList<>(GlobalFunctions.filterInheritableCalendars(child.getTags()))));
    }


    /**
     * Each call validates a fresh read of this job's in-conditions from the definitions.
     */
    public List<Properties> getInConds() {
        return validateConds(m_sourceDefs.getJobInconds(this));
    }

    @Override
    public String getJobName() {
        return m_jobName;
    }

    public void setJobName(String jobName) {
        m_jobName = jobName;
    }

    public List<Properties> getOnStmt() {
        return m_sourceDefs.getJobOnstmts(this);
    }

    public List<Properties> getOnStmt(boolean create) {
        return m_sourceDefs.getJobOnstmts(this, create);
    }

    public LinkedHashMap<Properties, List<Properties>> getOnDoStmt() {
        return null;
    }

    public List<Properties> getOutConds() {
        return validateConds(m_sourceDefs.getJobOutconds(this));
    }
    
    /**
     * A null list is treated as empty; a condition whose name validation changes is copied with
     * the new name, while unchanged ones are passed on as the same object.
     */
    private List<Properties> validateConds(List<Properties> sourceProps) {
		sourceProps = Optional.ofNullable(sourceProps).orElse(Collections.emptyList());
		List<Properties> validProps = new ArrayList<>();
		for(Properties currCond : sourceProps) {
			Properties newCond = currCond;
			String newVal = FieldValidation.instance().validateAndReturnFixedValue("COND_NAME", currCond.getProperty("NAME"), true, null, getJobName(), m_messages);
			if (!newVal.equals(currCond.getProperty("NAME"))) {
				newCond = new Properties();
				newCond.putAll(currCond);
				newCond.remove("NAME");
				newCond.put("NAME", newVal);
			}
			validProps.add(newCond);
		}
		return validateParentheses(validProps);
	}

	/**
	 * The OP values of all conditions are checked as one parenthesis sequence; if unbalanced,
	 * WRN4063 is issued and every parenthesis is dropped.
	 */
	private List<Properties> validateParentheses(List<Properties> validProps) {
		List<String> parentheses = validProps.stream().map( c -> c.getProperty("OP")).collect(Collectors.toList());
		boolean isBalanced = GlobalFunctions.isBalancedParentheses(parentheses);
		if(isBalanced == false) {
			addMessage("WRN4063", getOriginalJobName(), getJobName());
			return removeAllParentheses(validProps);
		}
		return validProps;
	}

	/**
	 * Removes OP from each input entry itself before returning copies.
	 */
	private List<Properties> removeAllParentheses(List<Properties> validProps) {
		return validProps.stream().map(p -> {
			p.remove("OP");
			Properties result = new Properties();
			result.putAll(p);
			return result;
		}).collect(Collectors.toList());
	}

	/**
	 * Builds the slash-separated path of enclosing boxes, outermost first; a job in box B inside
	 * box A returns "A/B", and a top-level entity returns "".
	 */
	public String getParentName() {
        if (m_parent == null)
            return "";

        String grandParent = m_parent.getParentName();
        if (grandParent == null)
            grandParent = "";
        return grandParent + (grandParent.isEmpty() ? "" : "/") + m_parent.getJobName();
    }

    public SchedEntity getParent() {
        return m_parent;
    }

    public List<Properties> getQuantResources() {
        return quantResList;
    }

    /**
     * A root returns the name saved by the factory, or its job name when none is saved; a member
     * uses its parent's path.
     */
    public String getTableName() {
        if (m_parent == null){
            if(m_tableName != null) {
                return m_tableName;
            }
            return m_jobName;
        }

        return m_parent.getTablePathForSons();
    }

    /**
     * A root's path is its own name; nested boxes append their validated table name, so sub-box S
     * in root R gives "R/S".
     */
    public String getTablePathForSons() {
        String tablePathForSons;
        if (m_parent == null) {
            tablePathForSons = m_jobName;
        } else {
            String fixedTableName = FieldValidation.instance().validateAndReturnFixedValue("TABLE_NAME", m_jobName, true, null , getJobName(), m_messages);
            tablePathForSons = "%s/%s".formatted(m_parent.getTablePathForSons(), fixedTableName);
        }
        return tablePathForSons;
    }

    /**
     * Computed once and cached in m_RBCs; later calls return a copy of the cached set.
     */
    public List<Properties> getTags() {
        if(getRBCs() == null) {
			Set<Properties> jobCalendars = m_sourceDefs.getEntTags(getOriginalJobName());
			AutosysSchedulingUtils autosysSchedulingUtils = new AutosysSchedulingUtils(m_sourceAttr);
			// A member whose own calendars are all ALL or NONE takes its parent's scheduling
			// ("*"), except a standalone job without date conditions.
			boolean shouldUseParentScheduling = shouldInheritCalendars(jobCalendars) && !isStandaloneJobWithNoDateConditions(autosysSchedulingUtils);
            if (shouldUseParentScheduling) {
				jobCalendars = createUseParentSchedulingCalendarSet();
			}
            setRBCs(jobCalendars);
            List<Properties> predecessorsSchedulingCalendars = autosysStandaloneJobPredecessorSchedulingHandler.getPredecessorsSchedulingCalendars();
            // A smart folder whose predecessors supply calendars that are not all exclusions drops
            // its NONE calendar before those calendars are added.
            if (isSmartThatInheritsCalendarsFromPredecessor(predecessorsSchedulingCalendars)) {
				getRBCs().removeIf(this::isNoneCalendar);
			}
            getRBCs().addAll(predecessorsSchedulingCalendars);
            // Parent scheduling may keep exclusions only, so include calendars added from
            // predecessors are removed.
            if(shouldUseParentScheduling) {
				getRBCs().removeIf(GlobalFunctions::isIncludeCalendar);
			}
            // A smart folder left with NONE plus only exclusions gets ALL instead of NONE, so the
            // exclusions apply to every day.
            if (isSmartFolderWithOnlyNoneCalendarAndExcludeCalendars()) {
                replaceNoneCalendarWithAllCalendar();
            }
            // A standalone job with no calendars, or with exclusions only, also gets the "*"
            // parent-scheduling entry.
            if(isStandAloneJob() && (getRBCs().isEmpty() || hasOnlyExcludeCalendars(new ArrayList<>(getRBCs())))) {
                getRBCs().add(createUseParentSchedulingCalendar());
            }
            // An empty smart folder gets the NONE calendar so it always has at least one tag.
            if (GlobalFunctions.isSmartFolder(this) && getRBCs().isEmpty()) {
                addNoneCalendar();
            }
            validateCalendars();
		}
		return new ArrayList<>(getRBCs());
	}

    private void addNoneCalendar() {
        getRBCs().add(AutosysSchedulingSettingsConvertor.getNoneRBC());
    }

    private void replaceNoneCalendarWithAllCalendar() {
        getRBCs().removeIf(this::isNoneCalendar);
        getRBCs().add(AutosysSchedulingSettingsConvertor.getAllDaysRBC());
    }

    private boolean isSmartFolderWithOnlyNoneCalendarAndExcludeCalendars() {
        return GlobalFunctions.isSmartFolder(this) && hasOnlyExcludeCalendars(filterOutNoneCalendar());
    }

    @NotNull
    private List<Properties> filterOutNoneCalendar() {
        return getRBCs().stream().filter(c -> !isNoneCalendar(c)).collect(Collectors.toList());
    }

    private boolean shouldInheritCalendars(Set<Properties> jobCalendars) {
		return hasParent() && jobCalendars.stream().allMatch(this::isAllOrNoneCalendars);
    }

    private boolean isSmartThatInheritsCalendarsFromPredecessor(List<Properties> calendars) {
        return GlobalFunctions.isSmartFolder(this) && !calendars.isEmpty() && isNotAllExcludeCalendars(calendars);
    }

    private boolean isNotAllExcludeCalendars(List<Properties> calendars) {
        return !hasOnlyExcludeCalendars(calendars);
    }

    /**
     * An empty list is not "only exclusions"; names starting with "!" are exclusions.
     */
    private static boolean hasOnlyExcludeCalendars(List<Properties> calendars) {
        return !calendars.isEmpty() && calendars.stream().allMatch(c -> c.getProperty("NAME").startsWith("!"));
    }

    private void handelRBCRelationship() {
        m_jobAttr.put("TAG_RELATIONSHIP", "OR");
    }

    /**
     * Nothing is validated when the set is just the "*" parent-scheduling entry; the rebuilt set
     * comes from Collectors.toSet, which gives no ordering guarantee.
     */
    private void validateCalendars() {
        if (getRBCs() == null || getRBCs().equals(createUseParentSchedulingCalendarSet())) {
            return;
        }

     
        setRBCs(getRBCs().stream().map(this::validateCalendar).collect(Collectors.toSet()));
      
    }

    /**
     * Strips the "!" exclusion marker, validates and makes the name unique within its type, then
     * restores the marker; for example "!hol" is checked as "hol" under exclude_calendar.
     */
    private String validateCalendarName(String calendarName) {
        String calendarType;
        if (calendarName.startsWith("!")) {
            calendarName = calendarName.substring(1);
            calendarType = "exclude_calendar";
        }
        else {
            calendarType = "days_of_week";
        }
        String validatedName = FieldValidation.instance().validateAndReturnFixedValue("TAG_NAME", calendarName, true, null, calendarType, m_messages);
        String uniqueName = getUniqueCalendarName(validatedName, calendarType);
        if (calendarType.equals("exclude_calendar")) {
            return "!"+ uniqueName;
        }
        return uniqueName;
    }
    /**
     * Works on a clone so the caller's calendar is not changed; "*" is returned as is, and INF0017
     * records any renamed calendar.
     */
    public Properties validateCalendar(Properties originalCalendar) {
        Properties validatedCalendar = (Properties) originalCalendar.clone();
        if(isRunCalendar(validatedCalendar)) {
            validateRunCalendarName(validatedCalendar);
        } else {
            String calendarName = validatedCalendar.getProperty("NAME");
            if (calendarName.equals("*")) {
                return validatedCalendar;
            }
            String validatedName = validateCalendarName(calendarName);
            validatedCalendar.put("NAME", validatedName);
            if (!validatedName.equals(calendarName)) {
                addMessage("INF0017", "Calendar name", "run_calendar/exclude_calendar", calendarName, validatedName, "since '" + calendarName + "' is too long or already in use. Control-M does not allow duplicate calendar names");
            }
        }

        return validatedCalendar;
    }
    /**
     * The unique-name generator is keyed by calendar type and limited to the TAG_NAME maximum
     * length, so the same name can occur once per type.
     */
    private String getUniqueCalendarName(String calendarName, String type) {
        int maxSize = Integer.parseInt(FieldValidation.instance().getValidationItem("TAG_NAME").getMaxSize());
        return uniqueValueGenerator.getUniqueValue(type, calendarName, maxSize);
    }


    /**
     * Each present run-calendar key is validated on its own and INF0017 is issued when its value
     * changes.
     */
    private void validateRunCalendarName(Properties validatedCalendar) {
        for(String calendarType : ctmCalendars){
            if(validatedCalendar.containsKey(calendarType)) {
                String calendarName = (String) validatedCalendar.get(calendarType);
                String validatedName = FieldValidation.instance().validateAndReturnFixedValue(calendarType, calendarName, true, null, "run_calendar", m_messages);
                if(!validatedName.equals(validatedCalendar.get(calendarType))) {
                    validatedCalendar.put(calendarType, validatedName);
                    addMessage("INF0017", "Calendar name", "run_calendar/exclude_calendar", calendarName, validatedName, "since '" + calendarName + "' is too long or already in use. Control-M does not allow duplicate calendar names");
                }
            }

        }
    }

    private boolean isRunCalendar(Properties calendar) {
        return Arrays.stream(ctmCalendars).anyMatch(calendar::containsKey);
    }

    public boolean isAllOrNoneCalendars(Properties calendar) {
        return isAllCalendar(calendar) || isNoneCalendar(calendar);
    }
    
    private boolean isNoneCalendar(Properties calendar) {
		return "NONE".equals(calendar.getProperty("NAME"));
	}

	private static boolean isAllCalendar(Properties calendar) {
		return "ALL".equals(calendar.getProperty("NAME"));
	}

    public boolean hasParent() {
        return m_parent != null;
    }

    /**
     * A one-entry set holding only the "*" calendar, which validateCalendars compares against.
     */
    protected Set<Properties> createUseParentSchedulingCalendarSet() {
        Set<Properties> retVal = new LinkedHashSet<>();
        retVal.add(createUseParentSchedulingCalendar());
        return retVal;
    }

    @NotNull
    private static Properties createUseParentSchedulingCalendar() {
        Properties prop = new Properties();
        prop.setProperty("NAME", "*");
        return prop;
    }

    /**
     * Reads CYCLIC, which init sets to "0" and the cyclic handler may change; it needs init to
     * have run.
     */
    public boolean isCyclic() {
        return m_jobAttr.get("CYCLIC").equalsIgnoreCase("1") ? true : false;
    }

    public boolean isValid() {
        return m_isValid;
    }

    public void setIsValid(boolean isValid) {
        m_isValid = isValid;
    }

    public String originalProductID() {
        return null;
    }

    /**
     * Falls back to the default when the source value is empty or the literal "NULL".
     */
    private String attrFromSource(String attrName, String defaultValue) {
        String toRet = m_sourceAttr.getAttr(attrName);

        toRet = !toRet.equals("NULL") && !toRet.isEmpty() ? toRet : defaultValue;
        return toRet;
    }


    public TYPE type() {
        return m_type;
    }

    /**
     * Without a match nothing is set; with one, colons are removed and three-digit times get a
     * leading zero, so a group value 9:00 becomes 900 and then 0900.
     */
    public void convertTimeWindow(String timeWindow) {
        Matcher timeWindowMatcher = AutosysGlobals.timeWindowpattern.matcher(timeWindow);

        if (timeWindowMatcher.matches()) {
            String start = timeWindowMatcher.group(1).replace(":", ""),
                    end = timeWindowMatcher.group(2).replace(":", "");

            if (start == null) {
                start = "0000";
                addMessage("WRN4003", "run_window", m_sourceAttr.getAttr("run_window"), "read start time", "0000");
            } else if (start.length() == 3) {
                start = "0" + start;
            }

            if (end == null) {
                start = "0000";
                addMessage("WRN4003", "run_window", m_sourceAttr.getAttr("run_window"), "read end time", "0000");
            } else if (end.length() == 3) {
                end = "0" + end;
            }

            m_jobAttr.put("TIMEFROM", start);
            m_jobAttr.put("TIMETO", end);
        }
    }

    /**
     * Cached after the first call; null when the definitions hold no control resources, otherwise
     * cloned entries whose names are validated.
     */
    public List<Properties> getCtrlResources() {
        if (m_ctrlRes != null)
            return m_ctrlRes;

        if (m_sourceDefs.getJobControlRes(this) == null)
            return null;

        m_ctrlRes = new ArrayList<>();

        for (Properties currControl : m_sourceDefs.getJobControlRes(this)) {
            String value = currControl.getProperty("NAME");
            String newValue = FieldValidation.instance().validateAndReturnFixedValue("CONTROL_RESOURCE_NAME", value, true, null, getJobName(), m_messages);
            Properties newProp = (Properties) currControl.clone();
            newProp.put("NAME", newValue);
            m_ctrlRes.add(newProp);
        }
        return m_ctrlRes;
    }

    /**
     * Falls back to DEFAULT_APPLICATION only when APPLICATION is absent from the map.
     */
    public String getApplication() {

        String toRet = "DEFAULT_APPLICATION";
        if (m_jobAttr.containsKey("APPLICATION"))
            toRet = m_jobAttr.get("APPLICATION");

        return toRet;
    }

    public String getGroup() {
        return m_jobAttr.get("GROUP");
    }

    /**
     * Each call appends the box success/failure assisting jobs to the shared list and returns that
     * list itself.
     */
    public List<AssistingJob> getAssistingJobs() {
        assistingJobs.addAll(getSmartFolderAssistingJobs());
        return assistingJobs;
    }

    public List<AssistingJob> getSmartFolderAssistingJobs() {

        // The builder gets the raw box_success and box_failure values, empty when unset.
        AutosysBoxSuccessFailureAssistingJobsBuilder boxSuccessFailureAssistingJobsBuilder = new AutosysBoxSuccessFailureAssistingJobsBuilder(this, m_sourceDefs);
        return boxSuccessFailureAssistingJobsBuilder.buildBoxSuccessFailureAssistingJobs(getSourceAttr("box_success"), getSourceAttr("box_failure"));
    }

    private List<AssistingJob> createAssistingJobWithEndFolder() {
        EndFolderAssistingJobCreator endFolderAssistingJobCreator = new EndFolderAssistingJobCreator(this);
        return endFolderAssistingJobCreator.create(m_sourceDefs.getJobOnstmts(this));
    }

    /**
     * box_terminator "1" counts only for jobs and sub-folders, not for top-level smart folders.
     */
    public boolean isBoxTerminator() {
        return "1".equals(m_sourceAttr.getAttr("box_terminator")) && type() != TYPE.SMART_TABLE;
    }

    /**
     * Collects every message id whose type is "W" and checks whether any stored message starts
     * with one of them.
     */
    public boolean hasWarnings() {
        if (m_messages.isEmpty()) {
            return false;
        }
        HashMap<String, MessageId> messageIds = MessageIdTable.instance().getMessageIds();
        Stream<String> warningMessages = messageIds.keySet().stream().filter(id -> messageIds.get(id).getMessageType(id).equals("W"));
        return warningMessages.anyMatch(id -> m_messages.stream().anyMatch(currMessage -> currMessage.startsWith(id)));

    }

    /**
     * An unset priority is treated as 99; the value is flipped against 99 before calculation, so
     * Autosys 0 is calculated as 99 and 99 as 0; a non-numeric value throws, which the factory
     * wraps.
     */
    private void convertPriority() {
        String origPriority = m_sourceAttr.getAttr("priority");
        if (origPriority.equals("NULL") || origPriority.isEmpty())
            origPriority = "99";
        int priority = Integer.parseInt(origPriority);
        String priorityStr = priorityCalculator.calculatePriority(99 - priority);
        m_jobAttr.put("PRIORITY", priorityStr);
    }

    /**
     * Jobs with a profile get it sourced before their command, using the SourceCommand rule or
     * "/bin/csh -c source" when the rule is empty.
     */
    private void convertPreCmd() {
        String profile = m_sourceAttr.getAttr("profile");
        if (profile.isEmpty() || profile.equals("NULL"))
            return;

        String command = m_rules.getStringRule("Autosys rules", new String[]{"SourceCommand"});
        if (command == null || command.isEmpty())
            command = "/bin/csh -c source";

        updateCmdLine(profile, command);
    }

    /**
     * Prefixes the command line; with the default and profile /home/u/.prof and command ls,
     * CMDLINE becomes "/bin/csh -c source /home/u/.prof ; ls".
     */
    private void updateCmdLine(String profile, String command) {
        String tmpCmdLine = m_jobAttr.get("CMDLINE"),
                ruleProfileCmdLinePrefix = String.format("%s %s ", command, profile),
                newCmdLine = ruleProfileCmdLinePrefix + "; " + tmpCmdLine;

        m_jobAttr.put("CMDLINE", newCmdLine);
    }

    public LinkedHashMap<String, String> getAutoedits() {
        return m_autoedits;
    }

    /**
     * Runs success codes, retries, max exit success and notifications in this order, each adding
     * to the job's ON statements or attributes.
     */
    private void generateOnStatements() {
        AutosysHandleSuccessCodes handleOnDoSatements = new AutosysHandleSuccessCodes(this);
        handleOnDoSatements.handleSuccessCodes();
        NRetriesHandler nRetriesHandler = new NRetriesHandler(this);
        nRetriesHandler.HandlerNRetries();
        MaxExitSuccHandler maxExitSuccHandler = new MaxExitSuccHandler(this);
        maxExitSuccHandler.handleMaxExitSucc();
        SendNotificationHandler sendNotificationHandler = new SendNotificationHandler(this);
        sendNotificationHandler.handleSendNotification();
    }

    @Override
    public String getOriginalJobName() {
        return m_sourceAttr.getAttr("insert_job");
    }

    public List<Properties> getShouts() {
        return autosysGenerateShouts.getShouts();
    }

    public List<String> getOptionalAttributes() {
        return m_optionalAttributesUsed;
    }

    /**
     * A redirection shout, when present, is added to the ON statements, which are created if
     * missing, along with any auto-edits its parameter refers to.
     */
    private void handleRedirection() {
        RedirectionHandler redirectionHandler = new RedirectionHandler(this);
        Properties shoutRedirection = redirectionHandler.getDoShoutWithRedirection();
        if(!shoutRedirection.isEmpty()) {
            addVariablesForShout(shoutRedirection);
            getOnStmt(true).add(shoutRedirection);
        }
    }

    /**
     * Defines %%CNV_RUN_ID, %%AUTORUN and %%AUTO_JOB_NAME only when the shout text uses them.
     */
    private void addVariablesForShout(Properties shoutRedirection) {
        String output = shoutRedirection.getProperty("PAR");
        if(output.contains("%%CNV_RUN_ID")){
            addAutoEdits("%%CNV_RUN_ID", "%%ORDERID..%%RUNCOUNT");
        }
        if(output.contains("AUTORUN")) {
            addAutoEdits("%%AUTORUN", "%%ORDERID..%%RUNCOUNT");
        }
        if(output.contains("AUTO_JOB_NAME")) {
            addAutoEdits("%%AUTO_JOB_NAME", "%%JOBNAME");
        }
    }


    public ArrayList<String> getMessages() {
        return m_messages;
    }

    /**
     * Messages and report actions gathered earlier for this insert_job are taken over; actions are
     * sent to the Reporter immediately.
     */
    private void addMessagesFromDefs(String originaJobName) {
        List<String> messages =  m_sourceDefs.getJobMessages(originaJobName);
        m_messages.addAll(messages);
        List<Map<String, String>> actions = m_sourceDefs.getJobActions(originaJobName);
        if(actions != null){
            for(Map<String, String> action : actions) {
                Reporter.addAction(action);
            }
        }
    }

    private void addFromDefs() {
        String originalJobName = m_sourceAttr.getAttr("insert_job");
        addMessagesFromDefs(originalJobName);
        addVariablesFromDefs(originalJobName);
    }

    private void addVariablesFromDefs(String originalJobName) {
        Map<String, String> variables = m_sourceDefs.getJobVariables(originalJobName);
        variables.forEach(this::addAutoEdits);
    }

    /**
     * Every message is tagged with the current converted job name.
     */
    public void addMessage(String msgid, String... stringsArr) {
        Reporter.addMessage(m_messages, msgid, getJobName(), stringsArr);
    }

    public void addMessageWithOriginalJobName(String msgid, String... stringsArr) {
        addMessage(msgid, getJobName(), getOriginalJobName());
    }

    private void addJobActions() {
        addQRActions();
        addCalendarMessages();
        addCRActions();
    }

    /**
     * One map is refilled for each control resource and cleared after each report call.
     */
    private void addCRActions() {
        List<Properties> ctrlResources = getCtrlResources();
        if (ctrlResources == null)
            return;

        HashMap<String, String> ctlResAction = new HashMap<>();
        for (Properties currRes : ctrlResources) {
            ctlResAction.put("ACTENTTYPE", "CTL");
            ctlResAction.put("JOBID", this.m_jobName);
            ctlResAction.put("ACTENTNAME", currRes.getProperty("NAME"));
            ctlResAction.put("ACTSTATUS", "0");
            Reporter.addAction(ctlResAction);
            ctlResAction.clear();
        }
    }

    /**
     * Run and exclude calendars that were neither converted nor extended are reported; the exclude
     * one gets a "not-" prefix, so exclude_calendar hol is reported as not-hol.
     */
    private void addCalendarMessages() {
        String[] calNames = new String[2];
        calNames[0] = m_sourceDefs.getCalendarFinalName(m_sourceAttr.getAttr("run_calendar"));
        calNames[1] = m_sourceDefs.getCalendarFinalName(m_sourceAttr.getAttr("exclude_calendar"));

        HashMap<String, String> calAction = new HashMap<>();
        for (int i = 0; i < calNames.length; i++) {
            if (!calNames[i].isEmpty() && !calNames[i].equals("NULL") && !m_sourceDefs.getConvertedCalendarList().contains(calNames[i]) && !m_sourceDefs.getExtendedCalendarConvertor().isExtendedCalendar(calNames[i])) {
                calNames[i] = (i == 1 ? "not-" : "") + calNames[i];
                calNames[i] = FieldValidation.instance().validateAndReturnFixedValue("DAYSCAL", calNames[i]);

                calAction.put("ACTENTTYPE", "CAL");
                calAction.put("JOBID", m_jobName);
                calAction.put("ACTENTNAME", calNames[i]);
                calAction.put("ACTSTATUS", "0");
                Reporter.addAction(calAction);
                calAction.clear();

                addMessage("INF4004", calNames[i]);
            }
        }
    }


    private void addQRActions() {

        autosysQuantResources.addQRActions(Reporter.instance());
    }

    /**
     * Messages are plain strings; an error is recognised by the ",E," type marker inside them.
     */
    private boolean hasErrors() {
        for (String currMsg : m_messages) {
            if (currMsg.contains(",E,")) {
                return true;
            }
        }

        return false;
    }

    public boolean hasMessages() {
        return !m_messages.isEmpty();
    }

    public boolean isDSJob() {
        return isDSJob;
    }

    public void addAutoEdits(String key, String value) {
        m_autoedits.put(key, value);
    }

    public void addAllAutoEdits(Map<String, String> newAutoedits) {
        m_autoedits.putAll(newAutoedits);
    }
    
    /**
     * Lists every CSV header field with its raw value, names left-aligned to 20 characters, one
     * field per CRLF-ended line.
     */
    public String getOriginalJobData() {
		String[] header = m_sourceAttr.getCsvHeader().split(",");
		StringBuilder jobData = new StringBuilder();
		for (String field : header) {
			jobData.append(String.format("%-20s\t: %s%s", field, m_sourceAttr.getAttr(field), "\r\n"));
		}
		return jobData.toString();
	}

    public void setM_rules() {
        m_rules = m_sourceDefs.getRules();
    }

    public IAttrHolder getSourceAttr() {
        return m_sourceAttr;
    }

    public TYPE getType() {
        return m_type;
    }

    public HashMap<String, String> getJobAttr() {
        return m_jobAttr;
    }

    public void addAttribute(String key, String value) {
        getJobAttr().put(key, value);
    }

    public HandleBuiltinAutoEdits getHandleBuiltinAutoEdits(){
        return handleBuiltinAutoEdits;
    }
    /**
     * The message id depends on whether the SaaS setting is on, and it goes to the definitions'
     * general messages rather than this job's.
     */
    void issueMessageForAddDestKillJob() {

    	String message = SettingsBooleanKeys.isSaas() ? "WRN4076" : "WRN4055";
        m_sourceDefs.addGeneralMessage(message);
    }

    public void setZOSJob() {
        isDSJob = false;
    }

    /**
     * True only for entities nested at least two levels deep, that is with a parent that itself
     * has a parent.
     */
    public boolean isInSubFolder() {
        return m_parent != null && m_parent.hasParent();
    }

    public Set<Properties> getRBCs() {
        return m_RBCs;
    }
    public void setRBCs(Set<Properties> rbcs) {
        m_RBCs = rbcs;
    }

}
