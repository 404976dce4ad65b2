/*
 * Builds one scheduling entity (a job, a smart table or a sub-table) from a JOBMST record and its
 * related JOBDTL and OWNER records, and exposes the converted values through getAttr and the
 * SchedEntity methods. The static factories construct an instance and then call init. init
 * derives, in a fixed order, the type, name, related records, validity, owner, node and OS, task
 * type, output command, parameter variables, tags, active period, time window, description,
 * author, application and group. Children are created lazily with this object as their parent, and
 * several values (node, table path, inherited variables) are read up that parent chain. Messages
 * collect in a per-job list, and expandAutoedits rewrites <...> references into %% variables
 * stored in the ordered autoedit map.
 */
package com.zaldetra.ctmconvert.tidal;

import com.zaldetra.ctmconvert.common.AssistingJob;
import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.AutoEditsConcatenator;
import com.zaldetra.ctmconvert.common.CommandToEmbeddedTransformer;
import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.MessageIdTable;
import com.zaldetra.ctmconvert.common.NonQuotedStringReplacer;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.Reporter;
import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.SourceDefinitions;
import com.zaldetra.ctmconvert.common.ctmutilities.event.ConditionCommandBuilder;
import com.zaldetra.ctmconvert.common.log.ConversionLogger;
import com.zaldetra.ctmconvert.common.message.MessageRegistry;
import com.zaldetra.ctmconvert.common.message_id.MessageId;
import com.zaldetra.ctmconvert.common.rbc.RBC;
import com.zaldetra.ctmconvert.rules.RuleManager;
import com.zaldetra.ctmconvert.rules.RulesDataSet;
import com.zaldetra.ctmconvert.tidal.nodegroup.NodeGroup;
import com.zaldetra.ctmconvert.tidal.utils.ConvertDateUtils;
import com.zaldetra.ctmconvert.tidal.variables.Variable;
import com.zaldetra.ctmconvert.tidal.variables.VariableClassifier;
import com.zaldetra.ctmconvert.tidal.variables.VariableFactory;
import com.zaldetra.ctmconvert.vc.FieldValidation;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;
import java.util.Set;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * An instance is ready only after init has run; the public constructors alone leave the type,
 * validated name, detail record and task type unset, so the createTidalJob factories are the
 * normal entry points.
 */
public class TidalJob implements SchedEntity {

	/**
	 * Stands in for the command when JOBDTL_CMD is empty, so the built command line never ends up
	 * with no command at all.
	 */
	private static final String ECHO_NO_COMMAND_LINE = "Echo no command line";
	/**
	 * Marker text that wraps <...> references and replaces unquoted line breaks while parameters
	 * are split; createJobAutoedits strips the wrapper again before storing values.
	 */
	public static final String SPECIAL_MARKER = "bmcSpecialMarker";
    private final TidalDefs m_sourceDefs;
	private RulesDataSet m_rules = null;
	/**
	 * Detail record looked up by JOBDTL_ID in initRelatedRecords; it stays null when the lookup
	 * fails, and the job is then marked invalid.
	 */
	private IAttrHolder m_jobdtl_rec = null;
	private IAttrHolder m_jobmst_rec = null;
	/**
	 * OWNER record found by JOBMST_OWNER; it stays null if the detail record was missing, because
	 * initRelatedRecords returns before the owner lookup.
	 */
	private IAttrHolder m_owner_rec = null;
    private TidalJob m_parent = null;
    private SchedEntity.TYPE m_type;
	/**
	 * Set by the node or node-group lookup, or else by the command-line heuristic. It selects "cd
	 * /d"/"pushd", the "& " or "; " separator, "type" or "cat", and the directory separator used
	 * when splitting the command.
	 */
	private boolean     m_OsWindows = false;
	/**
	 * Empty until a node or agent list is found for this job or an ancestor; getAttr("NODEID")
	 * falls back to the parent's value while it is empty.
	 */
	private String      m_nodegrp = "";
	/**
	 * Cleared when the detail record is missing or the parent cannot hold children; init then
	 * stops before the owner, platform and task-type steps.
	 */
	private boolean     m_isValid = true;

	private int       m_id;
	private String    m_jobName = "";
	/**
	 * Raw JOBMST_NAME, used in report texts; m_jobName holds the validated form.
	 */
	private String m_origJobName = "";

	/**
	 * Null means a top-level entity without an explicit table name, which determineType turns into
	 * a smart table. The parent constructor leaves it "", and for children it is never read.
	 */
	private String    m_tableName = "";
	private String    m_owner = "";
	/**
	 * Stays null until the end of init; while it is null, getApplication and getGroup fall back to
	 * the owner name.
	 */
	private String    m_application = null;
	private String    m_author = null;
	private String    m_group = null;
	private String    m_description = null;
	private String    m_timeFrom = null;
	private String    m_timeTo = null;
	private String m_dateFrom = null;
	private String m_dateTo = null;
	private String    m_priority = null;
	private String    m_taskType = null;
    /**
     * Task type before any Dummy replacement, so CMDLINE is still produced for a job that the
     * rules turn into Dummy.
     */
    private String m_origTaskType = "";

    private CyclicJobData cyclicJobData;

	/**
	 * True only when JOBMST_ACTIVE is "Y" (any case).
	 */
	private boolean isActiveEntity = false;
	private String m_memname = null;
	private String m_memlib = null;
	private String m_overlib = null;

	/**
	 * Variable name to value, in insertion order. It is filled from job parameters, from resolved
	 * <...> references, from the POSTCMD output step and from callers of addVariable, and children
	 * read it through isInheritedVar.
	 */
	private final LinkedHashMap<String, String> m_jobAutoedits = new LinkedHashMap<String, String>();
	/**
	 * Cached by getTags on first use and kept sorted by NAME.
	 */
	private List<Properties> tags = null;
    /**
     * Per-job report lines; Reporter and MessageReporter add to this same list, and getMessages
     * returns a de-duplicated copy.
     */
    private ArrayList<String> m_messages = null;
	private final List<String> m_optionalAttr = new ArrayList<String>();
	/**
	 * Cache from a variable reference to the autoedit name that replaced it, used by
	 * resolveAdditionalVariables.
	 */
	private final HashMap<String,String> resolvedParams = new HashMap<>();
	/**
	 * Null until getChildren first finds child records.
	 */
	private List<SchedEntity> children = null;
	private String m_useJcl = null;
	private String m_instreamJcl = null;
    private String m_originalJobDtlParams = null;
    private boolean convertedToEmbedded=false;
	/**
	 * Extra attributes such as TIMEZONE that getAttr returns when a name matches none of its fixed
	 * cases.
	 */
	private Map<String,String> attributes;

	/**
	 * Maps the numeric JOBMST_TYPE codes to constants; only JOB_TYPE_GROUP may contain children,
	 * and JOB_TYPE_FTPJOB skips parameter autoedits.
	 */
	public enum TidalJobType {
		JOB_TYPE_GROUP(1),
		JOB_TYPE_JOB(2),
		JOB_TYPE_SAPJOB(3),
		JOB_TYPE_PSJOB(4),
		JOB_TYPE_ORAJOB(5),
		JOB_TYPE_FTPJOB(6),
		JOB_TYPE_OS400JOB(7),
		JOB_TYPE_ADAPTER(8),
		JOB_TYPE_UNKNOWN(-1);

		private final Integer value;

		TidalJobType(Integer value) {
			this.value = value;
		}

		/**
		 * Scans every constant and returns the one whose code equals the value, for example 6
		 * gives JOB_TYPE_FTPJOB. A null or unlisted code, such as 9, gives JOB_TYPE_UNKNOWN.
		 */
		public static TidalJobType toEnum(Integer value) {
			TidalJobType tidalJobType = JOB_TYPE_UNKNOWN;
			for (TidalJobType type : TidalJobType.values()) {
				if (type.value.equals(value)) {
					tidalJobType = type;
				}
			}
			return tidalJobType;
		}
	}

	/**
	 * Top-level factory: a non-empty table name makes the entity a JOB, and an empty one makes it
	 * a SMART_TABLE (see determineType).
	 */
	public static TidalJob createTidalJob(String tableName, IAttrHolder attributes,
                                          SourceDefinitions sourceDef, RulesDataSet rules) {
		TidalJob tidalJob = new TidalJob(tableName, attributes, sourceDef);
		tidalJob.init(rules);
		return tidalJob;
	}

    /**
     * Child factory used by getChildren; any failure during construction or init is rethrown as a
     * RuntimeException that names the JOBMST record.
     */
    public static TidalJob createTidalJob(TidalJob parent, IAttrHolder jobmst_record,
                                          SourceDefinitions sourceDef, RulesDataSet rules) {
		try {
			TidalJob tidalJob =  new TidalJob(parent, jobmst_record, sourceDef);
			tidalJob.init(rules);
			return tidalJob;
        }
        catch (Exception ex) {
            throw new RuntimeException("Failed to create Job: " + jobmst_record.getAttr("JOBMST_NAME"), ex);
        }
    }

    /**
     * An empty table name is stored as null rather than validated, and determineType reads that
     * null as a request for a smart table.
     */
    public TidalJob(String tableName, IAttrHolder attributesHolder, SourceDefinitions sourceDef) {
    	this.m_sourceDefs = (TidalDefs) sourceDef;

		if (tableName.isEmpty()){
			m_tableName = null;
		}
		else{
			m_tableName = FieldValidation.instance().validateAndReturnFixedValue("TABLE_NAME", tableName);
		}
		this.setValid(true);
		this.m_jobmst_rec = attributesHolder;
		this.attributes = new HashMap<String,String>();
		this.m_messages = new ArrayList<String>();
	}

	/**
	 * Leaves m_tableName as "", which getTableName never reads for children because they always
	 * take their parent's path.
	 */
	public TidalJob(TidalJob parent, IAttrHolder jobmst_record, SourceDefinitions sourceDef)
	{
        this.m_sourceDefs = (TidalDefs) sourceDef;
		this.m_parent = parent;
		this.m_jobmst_rec = jobmst_record;
		this.attributes = new HashMap<String,String>();
		this.m_messages = new ArrayList<String>();
	}


	/**
	 * The order of steps matters: the id and original name must exist before getJobname4Report is
	 * used, the type must exist before name validation and parameter-source selection, and the
	 * detail record must exist before cyclic data and validation.
	 */
	void init(RulesDataSet rules){
    	m_rules = rules;
    	this.m_id = m_jobmst_rec.getAttrAsInt("JOBMST_ID");
    	m_origJobName = getOriginalJobName();
		// The reporter writes into m_messages, so cyclic-data messages end up in this job's list.
		MessageReporter messageReporter = new MessageReporter(m_messages, m_origJobName, getJobname4Report());

    	// determineType must run before validateJobName, because jobs and tables are validated
    	// against different field rules.
    	determineType();
    	m_jobName = validateJobName();

    	initRelatedRecords();
		cyclicJobData = new CyclicJobData(messageReporter, m_jobdtl_rec, type());

		// An invalid entity returns here, so its owner, node, task type, autoedits, dates and
		// application stay at their defaults.
		validateJob();
    	if (!isValid()){
    		return ;
    	}

		// The owner resolver receives the detail, owner and master records and this job; m_owner
		// takes its result.
		determineJobOwner();
		// Sets m_nodegrp and m_OsWindows, which the command, working-directory and POSTCMD steps
		// below depend on.
		determineRuningPlatform();


		// tentative active solution

		String active = m_jobmst_rec.getAttr("JOBMST_ACTIVE");

        // Any other JOBMST_ACTIVE value marks the entity inactive and reports INF2002, except for
        // smart tables.
        if (active.equalsIgnoreCase("Y")) {
            isActiveEntity = true;
        }
        else {
            if (type() != SchedEntity.TYPE.SMART_TABLE) {
                Reporter.addMessage(m_messages, "INF2002", getJobname4Report(), new String[]{m_origJobName});
            }
        }

		// Only JOB entities get a task type. An adapter job becomes "Job" through its converter. A
		// job whose command matches a task-type filter and splits into memname/memlib becomes
		// "Job". Everything else starts as "Command".
		if (m_type == SchedEntity.TYPE.JOB) {
			if (isAdapterJob()) {
				TidalCmConvertor cmConvertor = m_sourceDefs.getCmManager().getConvertor(this);
				cmConvertor.convertCmValues(m_jobdtl_rec);
				m_taskType = "Job";
				cmConvertor.convert(this);
			}
			else if (isTaskTypeJob() && toTaskTypeJob()) {
				m_taskType = "Job";
			}
			else {
				m_taskType = "Command";

				// With the ConvertLongCmdToEmbedded rule on, a command that builds to more than
				// 512 characters (for example 600) becomes a "Job" whose script is embedded
				// instead of a command line.
				boolean toEmbeddedIfLong = m_rules.getBooleanRule("TaskType", new String[]{"ConvertLongCmdToEmbedded"});

				if (toEmbeddedIfLong && calculateCmdString().length() > 512) {
                    m_taskType = "Job";
                    m_origTaskType = m_taskType;
					handleLongCmdToEmbedded();
                    convertedToEmbedded = true;
				}
			}

            // The type is saved before the Dummy rule replaces it, so getAttr("CMDLINE") can still
            // tell a command from a job.
            m_origTaskType = m_taskType;
			// When the rules turn tasks into Dummy, the real type is kept as an autoedit, except
			// when the GUI version parameter is "7".
			if (m_rules.getTaskTypeHandler().isToDummy()) {
				if (!Params.instance().getGUIVersion().equals("7")) {
					m_jobAutoedits.put("%%$BMCWAIORIGTYPE", m_taskType);
				}
				m_taskType = "Dummy";
			}
		}

		convertTimeZone();

		// An output file name that still holds <...> after expansion reports WRN2307. For example,
		// "/tmp/out.log" on a non-Windows node gives %%POSTCMD = "cat /tmp/out.log".
		String outputFileName = m_jobdtl_rec.getAttr("JOBDTL_OUTPUTNAME");
    	if ((outputFileName != null) && (!outputFileName.isEmpty())) {

    		if (outputFileName.matches(".*<.+>.*")) {
    			String resolvedOutputFileName = expandAutoedits(outputFileName);

    			if (resolvedOutputFileName.matches(".*<.+>.*"))
    				Reporter.addMessage(m_messages, "WRN2307", getJobname4Report(), new String[]{outputFileName});

    			outputFileName = resolvedOutputFileName;
    		}

    		String postCommand;
    		if (m_OsWindows) {
    			postCommand = "type ";
    		}
    		else {
    			postCommand = "cat ";
    		}

    		m_jobAutoedits.put("%%POSTCMD", expandAutoedits(postCommand + outputFileName));

    	}

		// Parameter autoedits are skipped for TABLE entities and for FTP jobs; they run after the
		// task type is known, because createJobAutoedits skips positional parameters for Command
		// types.
		TidalJobType jobMSTType = getJobMSTType();
		if (m_type != SchedEntity.TYPE.TABLE && jobMSTType != TidalJobType.JOB_TYPE_FTPJOB) {
			createJobAutoedits();
		}
    	// Called for its side effect of filling and sorting the tags cache.
    	getTags();

		// Dates are written as year, two-digit month and two-digit day with no separators; a date
		// that ConvertDateUtils cannot parse becomes "".
		m_dateFrom = convertActivePeriod(m_jobdtl_rec.getAttr("JOBDTL_FROMDT"));
		m_dateTo = convertActivePeriod(m_jobdtl_rec.getAttr("JOBDTL_UNTILDT"));

    	// For table entities the time window is computed here so that m_timeFrom and m_timeTo hold
    	// values before export.
    	switch (type()) {
		case SMART_TABLE:
		case SUB_TABLE:
			getTimeFrom();
			getTimeTo();
			break;
		default:
			break;
		}


		// Built by the field-editor rules, with getFieldValueFromCompetitorField supplying the
		// source values.
		m_description = applyFieldConversion("DESCRIPTION");
		m_author = applyFieldConversion("AUTHOR");

		// A top-level entity takes its application from its own owner name. Because m_application
		// is set first, getGroup then returns that same application value. Children take both from
		// their parent.
		if (m_parent == null) {
			m_application = FieldValidation.instance().validateAndReturnFixedValue("APPLICATION",getApplication(), true, "OWNER_NAME", getJobname4Report(), m_messages);
			m_group = FieldValidation.instance().validateAndReturnFixedValue("GROUP",getGroup(), true, "OWNER_NAME", getJobname4Report(), m_messages);
		}
		else {
			m_application = FieldValidation.instance().validateAndReturnFixedValue("APPLICATION", m_parent.getApplication(), true, "OWNER_NAME", getJobname4Report(), m_messages);
			m_group = FieldValidation.instance().validateAndReturnFixedValue("GROUP", m_parent.getGroup(), true, "OWNER_NAME", getJobname4Report(), m_messages);
		}

		cyclicJobData.reportUnsupportedRepeatingJobGroup(getJobName());
    }

	/**
	 * A null conversion result becomes "", so ACTIVE_FROM and ACTIVE_TILL never return a partial
	 * date.
	 */
	private String convertActivePeriod(String period) {
		Function<LocalDate, String> convertToString = date -> String.format("%4d%02d%02d", date.getYear(), date.getMonthValue(), date.getDayOfMonth());
		return Optional.ofNullable(ConvertDateUtils.tryConvertDate(period))
				.map(convertToString)
				.orElse("");
	}

	/**
	 * A missing or empty BIZUNIT_ID leaves TIMEZONE unset, and an empty mapped zone is not stored
	 * either.
	 */
	private void convertTimeZone() {
		TidalTimeZoneHandler timezoneConvertor = m_sourceDefs.getTimeZoneConvertor();
		String tidalTimeZoneID = m_jobmst_rec.getAttr("BIZUNIT_ID");
		if (tidalTimeZoneID != null && !tidalTimeZoneID.isEmpty()) {
			String timezone = timezoneConvertor.getControlMTimeZone(this, tidalTimeZoneID);
			if (!timezone.isEmpty()) {
				attributes.put("TIMEZONE", timezone);
			}
		}
	}

	public boolean isAdapterJob() {
		return m_sourceDefs.getCmManager().isAdapterJob(m_id);
	}

	/**
	 * Jobs are checked against the JOBNAME rules and tables against TABLE_NAME; either way,
	 * validation messages go to this job's list.
	 */
	private String validateJobName() {
		boolean isJob = m_type == SchedEntity.TYPE.JOB;

		if (isJob){
			return FieldValidation.instance().validateAndReturnFixedValue("JOBNAME", m_origJobName, true, "JOBMST_NAME", getJobname4Report(), m_messages);
		} else {
			return  FieldValidation.instance().validateAndReturnFixedValue("TABLE_NAME", m_origJobName, true, "JOBMST_NAME", getJobname4Report(), m_messages);
		}
	}

	/**
	 * ERR2601 names this job, its parent and the parent's JOBMST type, and marks this entity
	 * invalid.
	 */
	private void validateJob() {
		if (!canParentJobContainChildren()) {
			setValid(false);
			Reporter.addMessage(m_messages, "ERR2601", getJobname4Report(), new String[]{m_jobName, m_parent.getJobName(), m_parent.getJobMSTType().name()});
		}
	}

	/**
	 * Top-level entities are always allowed; a child is allowed only when its parent is a group
	 * type.
	 */
	private boolean canParentJobContainChildren() {
		if (!isChildJob()) return true;

		return m_parent.canContainChildren();
	}

	private boolean isChildJob() {
		return m_parent != null;
	}

	/**
	 * The field editor calls back into getFieldValueFromCompetitorField for each source field
	 * named in the rule.
	 */
	public String applyFieldConversion(String field) {
		return m_rules.getFieldEditor().generateCTMField(field, this::getFieldValueFromCompetitorField);
	}

	/**
	 * Four JOBMST fields are read directly. OWNER_NAME needs a non-null owner record, and any
	 * other field needs the detail record, because USRMST is looked up through JOBDTL_PROXY first.
	 * A proxy of 0, a missing user or an unknown field name gives "".
	 */
	private String getFieldValueFromCompetitorField(String competitorField) {
		if (competitorField.equalsIgnoreCase("JOBMST_NAME") ||
			competitorField.equalsIgnoreCase("JOBMST_ID") ||
			competitorField.equalsIgnoreCase("JOBMST_RUNBOOK") ||
			competitorField.equalsIgnoreCase("JOBMST_DESC")) {
			return m_jobmst_rec.getAttr(competitorField);
		}
		else{
			IAttrHolder tmp_usrmst_rec = null;
			int userID = m_jobdtl_rec.getAttrAsInt("JOBDTL_PROXY");
			if (userID != 0) {
				tmp_usrmst_rec = m_sourceDefs.getRecordByID("USRMST", userID);
			}

			if (competitorField.equalsIgnoreCase("OWNER_NAME")){
				return m_owner_rec.getAttr("OWNER_NAME");
			}
			if (competitorField.equalsIgnoreCase("USRMST_NAME")){
				if (tmp_usrmst_rec != null)
					return tmp_usrmst_rec.getAttr("USRMST_NAME");
			}
			else {
				if (competitorField.equalsIgnoreCase("USRMST_FULLNAME")){
					if (tmp_usrmst_rec != null )
						return tmp_usrmst_rec.getAttr("USRMST_FULLNAME");
				}
				else {
					if (competitorField.equalsIgnoreCase("USRMST_DESC")){
						if (tmp_usrmst_rec != null)
							return tmp_usrmst_rec.getAttr("USRMST_DESC");
					}
				}

			}
			return "";
		}
	}


	/**
	 * Each inner list is [messageId, args...], and the job name is put in front of the arguments
	 * except for INF0013 and INF0014. For example, ["WRN1","x"] becomes WRN1 with ["name","x"].
	 * The lists passed in are changed in place.
	 */
	private void reportSourceDefsMessages(List<List<String>> messages) {
		for (List<String> message : messages) {
			if (!message.isEmpty()) {
				if (message.size() > 1) {
					String msgID = message.removeFirst();

					if (!msgID.equals("INF0013") && !msgID.equals("INF0014")) { // special handling to empty options values
						message.addFirst(m_origJobName);
					}


					String[] messageArr = message.toArray(new String[0]);
					Reporter.addMessage(m_messages, msgID, getJobname4Report(), messageArr);
				} else {
					// A list with only an ID gets the original job name as its single argument.
					Reporter.addMessage(m_messages, message.getFirst(), getJobname4Report(), new String[]{m_origJobName});
				}
			}
		}
	}

	private void determineJobOwner() {
    	TidalResolveJobOwner jobOwnerResolver = new TidalResolveJobOwner(this.m_sourceDefs, this.m_jobdtl_rec, m_owner_rec, m_OsWindows, m_origJobName, m_jobmst_rec, this);
		jobOwnerResolver.resolveJobOwner();
		m_owner = jobOwnerResolver.getJobOwner();
	}

	/**
	 * ERR2600 is reported and the owner lookup is skipped when the detail record is missing.
	 * Non-JOB entities that have a JOBMST_VARS field take their parameters from it instead of
	 * JOBDTL_PARAMS, and null becomes "".
	 */
	void initRelatedRecords(){

    	//find job details  record
        int m_jobdtl_id = this.m_jobmst_rec.getAttrAsInt("JOBDTL_ID");
        m_jobdtl_rec = m_sourceDefs.getRecordByID("JOBDTL", m_jobdtl_id);
		if (m_jobdtl_rec == null) {
            setValid(false);
            Reporter.addMessage(m_messages, "ERR2600", getJobname4Report(), new String[]{m_origJobName});
            return;
		}

		boolean useJobMstVars = type() != SchedEntity.TYPE.JOB && m_jobmst_rec.isFieldExist("JOBMST_VARS");

		if (useJobMstVars)
			m_originalJobDtlParams = m_jobmst_rec.getAttr("JOBMST_VARS");
		else
			m_originalJobDtlParams = m_jobdtl_rec.getAttr("JOBDTL_PARAMS");

        if (m_originalJobDtlParams == null) {
            m_originalJobDtlParams = "";
        }

    	//find owner record
        int m_owner_id = this.m_jobmst_rec.getAttrAsInt("JOBMST_OWNER");
        m_owner_rec = m_sourceDefs.getRecordByID("OWNER", m_owner_id);
	}


    /**
     * Most names match case-insensitively, but INTERVAL, MEMNAME, MEMLIB and OVERLIB need exact
     * case. Unlisted names fall back to the attributes map and otherwise return null.
     */
    public String getAttr(String attrName) {
        String ret = null;

        if ( attrName.equalsIgnoreCase("PARENT_TABLE") || attrName.equalsIgnoreCase("TABLE_NAME"))
        {
            String tableName = getTableName();

			// The table name is validated again on every call and is not cached.
			tableName = FieldValidation.instance().validateAndReturnFixedValue(attrName, tableName, true, null, getJobname4Report(), m_messages);
            return tableName;
        }
        else if (attrName.equalsIgnoreCase("OWNER")){
			// The validated owner replaces m_owner, so later calls validate the already-fixed
			// value.
			m_owner = FieldValidation.instance().validateAndReturnFixedValue(attrName, m_owner, true, "JOBMST_OWNER", getJobname4Report(), m_messages);
			return m_owner;
        }
		else if (attrName.equalsIgnoreCase("APPLICATION")){

			// An empty application reports INF2021 and falls through to return null.
			if (!m_application.isEmpty()) {
				return m_application;
			} else {
				Reporter.addMessage(m_messages, "INF2021", getJobname4Report(), new String[]{m_jobName});

			}

		}
		else if (attrName.equalsIgnoreCase("TABLE_USERDAILY")){
			// "SYSTEM" is returned only for a valid entity that is not an inactive smart table
			// kept by the rules and that has its own or inherited schedule; otherwise "".
			return (this.isValid() && !isConvertInactiveAndInactiveSmart() && !isUnScheduled()) ? "SYSTEM" : "";
        }
		else if (attrName.equalsIgnoreCase("AUTHOR")){
			m_author = getAuthor();
			m_author = FieldValidation.instance().validateAndReturnFixedValue(attrName, m_author , true, null, getJobname4Report(), m_messages);
			return m_author;
        }
		else if (attrName.equalsIgnoreCase("GROUP")){
			// An empty group reports INF2022 but still returns the empty string.
			if (m_group.isEmpty()) {
				Reporter.addMessage(m_messages, "INF2022", getJobname4Report(), new String[]{m_jobName});
			}
			return m_group;
        }
        else if (attrName.equalsIgnoreCase("JOBNAME")){
            return getJobName();
        }
		else if (attrName.equalsIgnoreCase("DESCRIPTION")){
			String desc = getDescription();
			m_description = FieldValidation.instance().validateAndReturnFixedValue(attrName, desc, true, "JOBMST_DESCJOBMST_RUNBOOK", getJobname4Report(), m_messages);
			return m_description;
        }
        else if (attrName.equalsIgnoreCase("TIMEFROM")){
            return getTimeFrom();
        }
        else if (attrName.equalsIgnoreCase("TIMETO")){
            return getTimeTo();
        }
        else if (attrName.equalsIgnoreCase("PRIORITY")){
            return getPriority();
        }
        else if (attrName.equalsIgnoreCase("CMDLINE")){
            // Uses the pre-Dummy type, so jobs converted to "Job" or to an embedded script give
            // "".
            return m_origTaskType.equals("Command") ? cmdLine() : "";
        }
        else if (attrName.equalsIgnoreCase("NODEID")){
            // Caches the parent's node on first use; the parent's getNodeid returns only its own
            // stored value and does not climb further.
            if (m_nodegrp.isEmpty() && m_parent != null)
            	m_nodegrp = m_parent.getNodeid();

            return m_nodegrp;
        }
        else if (attrName.equalsIgnoreCase("CYCLIC") ){
			return cyclicJobData.handleCyclicAttribute();
		}
        else if (attrName.compareTo("INTERVAL") == 0){        	
        	return cyclicJobData.cyclicIntervalsStr;
        }
        else if (attrName.equalsIgnoreCase("CYCLIC_TYPE")){
        	return cyclicJobData.cyclicType;
        }
        else if (attrName.equalsIgnoreCase("CYCLIC_TIMES_SEQUENCE")){
        	return cyclicJobData.cyclicTimeSequences;
        }
    	else if (attrName.equalsIgnoreCase("MAXRERUN")){
    		return String.valueOf(cyclicJobData.maxReruns);
    	}
        else if (attrName.equalsIgnoreCase("TASKTYPE")){
            return m_taskType;
        }
        else if (attrName.compareTo("MEMNAME") == 0) {
            return m_memname;
        }
        else if (attrName.compareTo("MEMLIB") == 0) {
            return m_memlib;
        }
        else if (attrName.compareTo("OVERLIB") == 0){
            return m_overlib;
        }
        else if (attrName.equalsIgnoreCase("TAG_RELATIONSHIP") ){
        	// "OR" for active entities and for unscheduled jobs; "AND" for inactive entities that
        	// are not unscheduled jobs.
        	if (!isActiveEntity && !(this.type() == SchedEntity.TYPE.JOB && this.isUnScheduled())) {
        		return "AND";
        	}
        	else {
        		return "OR";
        	}
		}
		else if (attrName.equalsIgnoreCase("ACTIVE_FROM")){
			// These fields are null only when init stopped early for an invalid entity.
			if(m_dateFrom != null) {
				return m_dateFrom;
			}

			return "";
		}
		else if (attrName.equalsIgnoreCase("ACTIVE_TILL")){
			if(m_dateTo != null) {
				return m_dateTo;
			}

			return "";
        }
		else if (attrName.equalsIgnoreCase("IND_CYCLIC")) {
			return "START";
		}
		else if (attrName.equalsIgnoreCase("INSTREAM_JCL")) {
			return m_instreamJcl;
		}
		else if (attrName.equalsIgnoreCase("USE_INSTREAM_JCL")) {
			return m_useJcl;
		}
		else {
			if (attributes.containsKey(attrName)) {
				return attributes.get(attrName);
			}

		}

        return ret;
    }

	public void addAttribute(String key, String value) {

		// Both constructors already create the map, so this only guards a null set in some other
		// way.
		if (attributes == null) {
			attributes = new HashMap<String, String>();
		}
		attributes.put(key, value);
	}

	/**
	 * Before init sets m_application this returns the owner name, or "" when there is no owner
	 * record.
	 */
	public String getApplication() {

		if (m_application != null) {
			return m_application;
		}

		String application = "";
		if (m_owner_rec != null) {
			application = m_owner_rec.getAttr("OWNER_NAME");
		}

		return application;
    }        
        
    
    public String getOwner(){
    	return m_owner;
    }
    
	/**
	 * Children are built once and cached. A null child list from Jobmst is returned without
	 * caching, so later calls look it up again. Invalid children are still added to the list.
	 */
	@Override
	public List<SchedEntity> getChildren() {
		if (children == null) {
			AttrHolderList jobmstRecsList = Jobmst.instance().getChilds(m_id);
			if (jobmstRecsList == null) {
				return null;
			}

			children = new ArrayList<SchedEntity>();
			for(IAttrHolder cur_jobmst: jobmstRecsList) {
				children.add(TidalJob.createTidalJob(this, cur_jobmst, m_sourceDefs, m_rules));
			}
		}
		
		return children;
	}

	boolean canContainChildren() {
		return isTidalJobTypeGroup(getJobMSTType());
	}

	private TidalJobType getJobMSTType() {
		Integer jobMSTType = this.m_jobmst_rec.getAttrAsInt("JOBMST_TYPE");
		return TidalJobType.toEnum(jobMSTType);
	}


	private boolean isTidalJobTypeGroup(TidalJobType jobType) {
		return jobType == TidalJobType.JOB_TYPE_GROUP;
	}

    /**
     * The logic check runs once per call. Condition names that validation changes are replaced in
     * the Properties objects returned by the source definitions.
     */
    @Override
    public List<Properties> getInConds(){
    	
    	List<Properties> inconds;
        inconds = m_sourceDefs.getJobInconds(this);
    	Iterator<Properties> it = inconds.iterator();

		checkInCondLogicAndReport();

    	while (it.hasNext()){
    		Properties incond = it.next();
    		String name = incond.getProperty("NAME");
    		String newIncondName = FieldValidation.instance().validateAndReturnFixedValue("COND_NAME", name);
    		
    		if (newIncondName.compareTo(name) !=0){
    			incond.remove("NAME");
    			incond.put("NAME", newIncondName);
    		}
    	}
        return inconds;
    }

	/**
	 * A null JOBDTL_DEPLOGIC passes silently; any value other than the two codes reports WRN2331
	 * with that value.
	 */
	private void checkInCondLogicAndReport() {
		String AND = "1";
		String OR = "2";

		String logicOperator = m_jobdtl_rec.getAttr("JOBDTL_DEPLOGIC");
		boolean isUnknownOperator = logicOperator != null && !logicOperator.equals(AND) && !logicOperator.equals(OR) ;

		if(isUnknownOperator) {
			// conditions logic unknown
			Reporter.addMessage(m_messages, "WRN2331", getJobname4Report(), new String[]{getJobName(), logicOperator});
		}
	}

    public int getJobID(){
        return this.m_id;
    }
    
    @Override
    public String getJobName(){
        return m_jobName;
    }
	
    @Override
    public List<Properties> getOnStmt(){
    	return m_sourceDefs.getJobOnstmts(this);
    }

    /*
	 * not supported for Tidal
     */
    @Override
    public LinkedHashMap<Properties, List<Properties>> getOnDoStmt() {
        return null;
    }

    @Override
    public List<Properties> getOutConds(){
        List<Properties> outconds = m_sourceDefs.getJobOutconds(this);
        for (Properties outcond : outconds) {
            String name = outcond.getProperty("NAME");
            String newOutcondName = FieldValidation.instance().validateAndReturnFixedValue("COND_NAME", name);
            if (newOutcondName.compareTo(name) != 0) {
                outcond.remove("NAME");
                outcond.put("NAME", newOutcondName);
            }
        }

        return outconds;
    }

    /**
     * Joins the names of all ancestors with "/". For example, a job under B, which is under A,
     * gives "A/B", and a top-level entity gives "".
     */
    @Override
    public String getParentName(){
    	if (m_parent == null){
    		return "";
    	}
    	else{
    		String grandParent = m_parent.getParentName();
    		if (grandParent == null) {
    		    grandParent = "";
            }
    		return  grandParent +
                    (grandParent.isEmpty()?"":"/")
                    +
                    m_parent.getJobName();
    	}
    }

    @Override
    public SchedEntity getParent(){
    	return m_parent;
    }
    
    /**
     * A top-level job returns its explicit table name and a smart table returns its own name; a
     * child returns its parent's path for sons, for example "A/B" for a job in sub-table B of
     * smart table A.
     */
    @Override	
    public String getTableName(){

		String res;
		if (m_parent == null){
    		if (m_tableName != null)
    			res = m_tableName; 
    		else
    			res = m_jobName;
    	}
    	else
    		res = m_parent.getTablePathForSons();
		
		return res;
    	
    }

	/**
	 * A path made of the ancestor names plus this name, such as "A/B" for sub-table B under A;
	 * getTableName of B's children returns it.
	 */
	public String getTablePathForSons() {
    	String tablePathForSons;
		if (m_parent == null)
    		tablePathForSons = m_jobName;
    	else
    		tablePathForSons = m_parent.getTablePathForSons() + "/" + m_jobName;

		return tablePathForSons;
	}
        
    public List<Properties> getTags(){
    	

		if (tags == null) {
			tags = getUnsortedTags();
        	// Sorts once by the NAME property, so later calls return the same ordered list.
        	tags.sort(compareByTagName());
		}
        
        return tags;
    }

	private Comparator<? super Properties> compareByTagName() {

		return Comparator.comparing(o -> o.getProperty("NAME"));
	}

	/**
	 * This method starts from the current job and getting the Scheduled by calendar
	 * group of it and if present, get the list of the RBCs
	 * @return
	 * 		the unsorted list of RBC records
	 */
	private List<Properties> getUnsortedTags() {
		// The retriever reads the event, job, year, child and condition tables, and takes child
		// lookups from Jobmst.
		RbcRetriever retriever = new RbcRetriever(
				m_sourceDefs.getTableByName("EVNTMST"),
				m_sourceDefs.getTableByName("JOBMST"),
				m_sourceDefs.getTableByName("JOBDTL"),
				m_sourceDefs.getTableByName("EVNTYEAR"),
				m_sourceDefs.getTableByName("EVNTCHLD"),
				m_sourceDefs.getTableByName("EVNTCOND"),
                Jobmst.instance()::getChilds
				);
        // The set removes duplicate RBCs before each one is turned into its raw Properties.
        Set<RBC> retSet = retriever.getRbcsFor(m_id);
		return retSet.stream()
				.map(RBC::getRawRbc)
				.collect(Collectors.toList());
	}

	/**
	 * True only for an inactive smart table when the IGNORE_INACTIVE rule is off; the rule is read
	 * from RuleManager's current rules rather than m_rules.
	 */
	private boolean isConvertInactiveAndInactiveSmart() {
		boolean isIgnoreInactiveJobs = RuleManager.instance().getCurrentRules().getBooleanRule("Additional Tidal rules", new String[]{"IGNORE_INACTIVE"});
		boolean inactiveEntity = !isIgnoreInactiveJobs && !isActiveEntity;
		return inactiveEntity && (this.type() == SchedEntity.TYPE.SMART_TABLE);
	}

	/**
	 * Unscheduled means EVNTMST_ID is 0 and JOBDTL_INHEVENT is not "Y"; an inherited schedule
	 * counts as scheduled.
	 */
	private boolean isUnScheduled() {
		int eventId = this.m_jobmst_rec.getAttrAsInt("EVNTMST_ID");
    	boolean noSchedule = (eventId == 0);
    	
    	String isInhertiedString = this.m_jobdtl_rec.getAttr("JOBDTL_INHEVENT");
    	boolean isInhertiedScheduling = (isInhertiedString != null && isInhertiedString.equals("Y"));
    	
    	return noSchedule && !isInhertiedScheduling;
	}

    @Override
    public boolean isCyclic(){
		// getAttr("CYCLIC") runs the cyclic handling, and any failure there is rethrown with the
		// job name.
		try {
			return  cyclicJobData.isCyclic || getAttr("CYCLIC").equals("1");
		}
		catch (Exception e){
			throw new RuntimeException("Failed handle Cyclic Attribute for job " + m_jobName, e);
		}
    }

	public boolean isValid() {
		return this.m_isValid;
	}

	private void setValid(boolean isValid) {
		this.m_isValid = isValid;
	}

    @Override
    public String originalProductID(){
    	return null;
    }

	@Override
	public SchedEntity.TYPE type() {
		return this.m_type;
	}
	
	/**
	 * Top-level entities with a table name are JOBs and those without are SMART_TABLEs. Children
	 * with JOBMST_TYPE "1" (group) are SUB_TABLEs and all other children are JOBs.
	 */
	private void determineType() {
    	String jobmst_type = m_jobmst_rec.getAttr("JOBMST_TYPE");
		if (m_parent == null) { //no Parent
    		if (m_tableName != null) //Explicitly defined as a job
    			m_type  = SchedEntity.TYPE.JOB;
    		else 
    			m_type  = SchedEntity.TYPE.SMART_TABLE;
    	}
    	else {
    		if (jobmst_type.equalsIgnoreCase("1")) //group of jobs
    			m_type  = SchedEntity.TYPE.SUB_TABLE;
    		else 
    			m_type  = SchedEntity.TYPE.JOB;
    	}
	}
	
    public String getAuthor() {
    	return this.m_author;
    }

    /**
     * After init, this returns the application rather than any separate group value.
     */
    @Override
    public String getGroup() {
        if (m_application != null) {
            return m_application;
        }

        String group = "";
        if (m_owner_rec != null) {
            group = m_owner_rec.getAttr("OWNER_NAME");
        }

        return group;
    }

    private String getDescription() {
    	return m_description;
    }

    /**
     * A new calculator is made on each call with the current cached value, the detail record and
     * the parent, and its result replaces m_timeFrom.
     */
    public String getTimeFrom() {
    	CalcTimeFromTo calcTimeFromTo = new CalcTimeFromTo(
    			m_timeFrom, m_jobdtl_rec, m_parent, m_messages, getJobname4Report(), m_origJobName, m_jobName);

		m_timeFrom = calcTimeFromTo.getTimeFrom();
    	return m_timeFrom;
    }

    public String getTimeTo() {
		CalcTimeFromTo calcTimeFromTo = new CalcTimeFromTo(
				m_timeTo, m_jobdtl_rec, m_parent, m_messages, getJobname4Report(), m_origJobName, m_jobName);

		m_timeTo = calcTimeFromTo.getTimeTo();
        return m_timeTo;
    }

    /**
     * The numeric JOBDTL_PRIORITY is mapped once through the source definitions and then cached.
     */
    public String getPriority() {
    	if (m_priority != null){
    		return m_priority;
    	}
    	else{
            int priority = m_jobdtl_rec.getAttrAsInt("JOBDTL_PRIORITY");
    		m_priority = m_sourceDefs.getPriority(priority);
    		return m_priority;
    	}
    }

	/**
	 * The rule and the 512-character length are checked again on the built command. The embedded
	 * script name is "script.bat" whatever the OS, and INF0022 records the conversion.
	 */
	private void handleLongCmdToEmbedded() {
		String cmdline = calculateCmdString();
		boolean toEmbeddedIfLong = m_rules.getBooleanRule("TaskType", new String[]{"ConvertLongCmdToEmbedded"});
		if (toEmbeddedIfLong && cmdline.length() > 512) {
			CommandToEmbeddedTransformer transformer = new CommandToEmbeddedTransformer();
			m_instreamJcl = transformer.cmdlineToEmbeddedString(cmdline, m_OsWindows);
			m_useJcl = "Y";
            m_memname = "script.bat";
			Reporter.addMessage(m_messages, "INF0022", getJobname4Report(), new String[]{m_origJobName});
		}
	}

	/**
	 * Validation messages are gathered in a separate list so that WRN1005 text can be rewritten to
	 * WRN1004 before it joins the job's messages; only JOB entities are validated.
	 */
	private String cmdLine() {

		String cmdline = calculateCmdString();

		ArrayList<String> tmp_messages = new ArrayList<String>();

        if(type().equals(SchedEntity.TYPE.JOB)) {
            FieldValidation.instance().cmdLineValidateAndReportMessages(cmdline, getJobname4Report(), tmp_messages);
        }

		tmp_messages
				.stream()
				.map(message -> message.replace("WRN1005","WRN1004"))
				.forEach(message -> m_messages.add(message));

		return cmdline;

	}

	/**
	 * True for any text holding a <...> pair, for example "run <x>.sh"; null gives false.
	 */
	private boolean containsTidalVar(String stringToCheck) {
		return stringToCheck != null && stringToCheck.matches(".*?<[^>]*?>.*?");

	}

	/**
	 * Builds, in order: a launch-condition add command plus separator, an optional
	 * change-directory command, the command (or the placeholder, quoted if it has spaces), then
	 * the parameters, with unquoted line breaks turned into spaces. The whole string is finally
	 * run through expandAutoedits.
	 */
	private  synchronized String  calculateCmdString() {

		StringBuilder sb = new StringBuilder();
		String launchCondName = getLaunchCondName();
        if (launchCondName != null) {
			String conditionCommand = new ConditionCommandBuilder().setAddAction().setConditionName(launchCondName).build().toCommand();
            sb.append(conditionCommand);

            sb.append(cmdSep());

        }
		
		String workDirCmd = buildChangeDirCommand();
		if (workDirCmd != null) {
			sb.append(workDirCmd);
		}

		String cmd = getOrigCmdLine();
		
		if (cmd.isEmpty()) {
			cmd = ECHO_NO_COMMAND_LINE;
		}

		// A command is quoted only when it has a space, does not already start with a quote, and
		// holds no <...> reference; for example, "run <x>.sh" stays unquoted.
		if (shouldBeQuoted(cmd)) {
			cmd = GlobalFunctions.AddQuotes(cmd);
		}
		sb.append(cmd);

		if (!cmd.isEmpty()) {
			String cmdLineParameters = replaceAllButQuoted(m_originalJobDtlParams, "(\\r?\\n)+", " ");
			// HandleEnvFileVariable merges the flattened parameters into the builder and returns
			// the updated one, which replaces sb.
			HandleEnvFileVariable cmdParams = new HandleEnvFileVariable(sb, cmdLineParameters, m_jobdtl_rec,
																		VarMstTable.instance(), runningOnWindows());
			sb = cmdParams.getUpdatedCommandLine();
		}
		
		return expandAutoedits(sb.toString());
	}

	/**
	 * Returns the condition name of the first LAUNCH-type out-dependency, or null when there is
	 * none or no list exists.
	 */
	private String getLaunchCondName() {
		
		JobDepList out_deps = JobDepTable.instance().getOutDeps(m_id);
		if (out_deps == null) {
			return null;
		}

		for (JobDep dep : out_deps) {
			if (dep.getJobDepType() == JobDep.JobDepType.LAUNCH) {
				return JobDepTable.instance().getCondName(dep);
			}			
		}		
		return null;
	}

	private String cmdSep() {
		
		if (runningOnWindows()) {
			return "& ";
		}
		
		return "; ";
	}
    
    public boolean runningOnWindows() {
    	return m_OsWindows;
    }

	/**
	 * Walks up from this job through its parents until a level supplies a node or agent list. At
	 * each level, the command-line heuristic reads this job's own JOBDTL_CMD, not the ancestor's.
	 */
	private void determineRuningPlatform() {
		TidalJob job = this;
		IAttrHolder jobdtlRec = job.m_jobdtl_rec;
		try {
			while (jobdtlRec != null) {
				initNodeAndOS(jobdtlRec);
				if (!m_nodegrp.isEmpty()) {
					break;
				}
				job = job.m_parent;
				if ( job ==  null) {
					break;
				}
				jobdtlRec = job.m_jobdtl_rec;
			}


			// Only JOBs report the missing node; tables may legitimately have none.
			if (m_nodegrp.isEmpty() && this.type().equals(SchedEntity.TYPE.JOB)) {
				Reporter.addMessage(m_messages, "INF2003", getJobname4Report(), new String[]{m_jobName});
			}
		}
        catch (AgentListNotFoundException e) {
			Reporter.addMessage(m_messages, "WRN2314", getJobname4Report(), new String[]{e.getAgentListId()});
        }
    }

	/**
	 * A direct node wins over a node group. Without either, the OS is guessed from the command: an
	 * ending of .bat, .exe or .cmd, a drive colon in the second position, or a leading backslash
	 * means Windows. For example, "C:\x" is Windows and "/bin/x" is not.
	 */
	private void initNodeAndOS(IAttrHolder jobdtlRec) {
		initNodeIdNodemst(jobdtlRec);
		if (!m_nodegrp.isEmpty()) {
			return;
		}

		initNodeIdNodelstmst(jobdtlRec);
		if (!m_nodegrp.isEmpty()) {
			return;
		}

		String cmdline = getOrigCmdLine();
		if(cmdline == null || cmdline.isEmpty()) {
			return;
		}

		if (cmdline.length() < 2) {
			m_OsWindows = false;
            return;
		}
		
		m_OsWindows = (
				cmdline.endsWith(".bat") ||
				cmdline.endsWith(".exe") ||
				cmdline.endsWith(".cmd") ||
				cmdline.charAt(1) == ':' ||
				cmdline.startsWith("\\"));
	}

	/**
	 * A non-numeric key makes Integer.parseInt throw NumberFormatException. An unknown group id
	 * throws AgentListNotFoundException, which determineRuningPlatform catches.
	 */
	private void initNodeIdNodelstmst(IAttrHolder jobdtlRec) {
		String nodegrp_keyname = NodeGroupsTable.instance().keyName();
		String keyval = jobdtlRec.getAttr(nodegrp_keyname);
		if (keyval == null || keyval.isEmpty()) {
			return ;
		}
		int key = Integer.parseInt(keyval);

		NodeGroup nodegrpDetails = NodeGroupsTable.instance().get(key);

		if (nodegrpDetails == null){
			throw new AgentListNotFoundException(keyval);
		}
		m_nodegrp = nodegrpDetails.name();
		String validatedName = FieldValidation.instance().validateAndReturnFixedValue("NODEGRP", m_nodegrp);
		// When validation changes the name beyond case, WRN2304 is reported if its length changed
		// and INF2030 otherwise, and the validated name is then used.
		if (!m_nodegrp.equalsIgnoreCase(validatedName)) {
			String msgID;
			if (m_nodegrp.length() != validatedName.length()) {
				msgID = "WRN2304";
			} else {
				msgID = "INF2030";
			}
			Reporter.addMessage(m_messages, msgID, getJobname4Report(), new String[]{getJobname4Report(), m_nodegrp, validatedName});
			m_nodegrp = validatedName;
		}

		addNodeGroupAction(nodegrpDetails, validatedName);

		m_OsWindows = nodegrpDetails.isWindows();
	}

	private static class AgentListNotFoundException extends RuntimeException {
		private final String nodelstmstId;

		public AgentListNotFoundException(String nodlstmstId) {
			this.nodelstmstId = nodlstmstId;
		}

		public String getAgentListId() {
			return nodelstmstId;
		}
	}

	/**
	 * Uses the node's full name. If validation would change it, WRN0021 is reported for JOBs, but
	 * m_nodegrp keeps the unvalidated name.
	 */
	private void initNodeIdNodemst(IAttrHolder jobdtlRec) {
		String nodeid_keyname = NodesTable.instance().keyName();
		String keyval = jobdtlRec.getAttr(nodeid_keyname);

		NodesTable.Node nodeDetails = null;
		if (keyval != null && !keyval.isEmpty()) {
			int key = Integer.parseInt(keyval);
			nodeDetails = NodesTable.instance().get(key);
		}

		if (nodeDetails != null) {
			m_nodegrp = nodeDetails.fullName();
			String newName = FieldValidation.instance().validateAndReturnFixedValue("NODEID", m_nodegrp);

			if (!m_nodegrp.equalsIgnoreCase(newName) && this.type().equals(SchedEntity.TYPE.JOB)) {
				Reporter.addMessage(m_messages, "WRN0021", getJobname4Report(), new String[]{m_origJobName, m_nodegrp});
			}
			m_OsWindows = nodeDetails.isWindows();
		}
	}

	/**
	 * An agent list with no members is warned about once across all jobs; otherwise, each missing
	 * member is reported for this job and a node-group action records the members.
	 */
	private void addNodeGroupAction(NodeGroup nodegrpDetails, String validatedName) {
		if (nodegrpDetails.getMembers().isEmpty()) {
			reportEmptyAgentList(nodegrpDetails);
		} else {
			reportMissingMembers(nodegrpDetails);
			Reporter.addNodeGroupAction(validatedName, nodegrpDetails.getMembers(), m_origJobName);
		}
	}

	private void reportEmptyAgentList(NodeGroup nodegrpDetails) {
		String name = nodegrpDetails.name();

		// The shared agent-list name set in the source definitions makes the warning fire only for
		// the first job that uses this list.
		if (m_sourceDefs.getAgentListNames().contains(name)) {
			return;
		}
		m_sourceDefs.addAgentListNames(name);

		MessageRegistry messageRegistry = new MessageRegistry();
		messageRegistry.addMessage("Agent List", "WRN2315", new String[]{name});
	}

	private void reportMissingMembers(NodeGroup nodegrpDetails) {
		Set<Integer> missingMembers = nodegrpDetails.getMissingMembers();
		for (Integer memberId : missingMembers) {
			Reporter.addMessage(m_messages, "WRN2313", getJobname4Report(), new String[]{nodegrpDetails.name(), memberId.toString()});
		}
	}

    public String getNodeid() {
    	return m_nodegrp;
    }

	/**
	 * No cd is emitted for an empty or one-character directory. On Windows, a drive letter uses
	 * "cd /d " and a leading backslash (quoted or not) uses "pushd ". For example, "D:\work" gives
	 * "cd /d D:\work& ".
	 */
	private String buildChangeDirCommand() {
		
		String workDir = m_jobdtl_rec.getAttr("JOBDTL_WORKDIR");
		if (workDir.isEmpty() || workDir.length() == 1) {
			return null;
		}
		
		StringBuilder sb = new StringBuilder();
		String changeDirCommand = "cd ";
		
		if (runningOnWindows()) {
			if (workDir.contains(":")) {
				changeDirCommand = changeDirCommand + "/d ";
			}
			else {
				if (workDir.startsWith("\\") || workDir.startsWith("\"\\")) {
					changeDirCommand = "pushd ";
				}
			}
		}
		sb.append(changeDirCommand);

		if (shouldBeQuoted(workDir)) {
			sb.append(GlobalFunctions.AddQuotes(workDir));
		}
		else {
			sb.append(workDir);
		}
		sb.append(cmdSep());
		
		return sb.toString();		
	}

	/**
	 * A path is quoted only if it has a space, does not start with a quote, and has no <...>
	 * reference.
	 */
	private boolean shouldBeQuoted(String pathString) {
		
		return (!pathString.startsWith("\"") && pathString.contains(" ")) && !containsTidalVar(pathString);		
	}

	private String getOrigCmdLine() {

		return m_jobdtl_rec.getAttr("JOBDTL_CMD");
	}

	public List<AssistingJob> getAssistingJobs() {

		return m_sourceDefs.getAssistingJobs(m_id);
	}

	/************************
	 * 
	 * Control Resources.
     * not supported for Tidal
	 */	
    @Override
    public List<Properties> getCtrlResources(){

    	// Always empty, since control resources are not mapped.
    	return new ArrayList<Properties>();
    }

	/************************
	 * 
	 * Quantitative Resources.
	 */    
    @Override
    public List<Properties> getQuantResources(){

		// Each quantitative resource is also logged as a QR action; a null list is returned as is.
		ArrayList<Properties> qrs = (ArrayList<Properties>) m_sourceDefs.getQuantResources(m_id);
        if(qrs != null) {
            for (Properties qr : qrs) {
                addQRAction(qr);
            }
        }

		return qrs;
    }
    
	/**
	 * The action names the job as "name (id)", with the resource name and quantity and status "0".
	 */
	private void addQRAction(Properties qr) {
		String name = qr.getProperty("NAME");
		String quantity = qr.getProperty("QUANT");

		HashMap<String, String> quantAction = new HashMap<String, String>();
		quantAction.put("ACTENTTYPE", "QR");
		quantAction.put("JOBID", m_origJobName + " (" + m_id + ")");
		quantAction.put("ACTENTNAME", name);
		quantAction.put("ACTENTQTY", quantity);
		quantAction.put("ACTSTATUS", "0");

		Reporter.addAction(quantAction);
		
	}

	/**
	 * @return 
	 * 		the jobdtl record
	 */	
	IAttrHolder getJobdtlRec() {
		
		return m_jobdtl_rec;
	}
	
	/**
	 * Treats a message as a warning when its text starts with any message ID whose type is "W"; an
	 * empty list returns false at once.
	 */
	public boolean hasWarnings () {
		if(m_messages.isEmpty()) {
			return false;
		}
		
		HashMap<String, MessageId> messageIds = MessageIdTable.instance().getMessageIds();
		
		for(String id: messageIds.keySet()) {
			if(messageIds.get(id).getMessageType(id).equals("W")) {
				for (String currMessage: m_messages) {
					if(currMessage.startsWith(id)) {
						return true;
					}
				}
			}
		}		
		return false;
	}

	@Override
	public LinkedHashMap<String, String> getAutoedits() {
		
		return m_jobAutoedits;
	}

	@Override
	public String getOriginalJobName() {
		
		return m_jobmst_rec.getAttr("JOBMST_NAME");
	}

	@Override
	public List<Properties> getShouts() {
		
		return null;
	}

	@Override
	public List<String> getOptionalAttributes() {
		
		return m_optionalAttr;
	}


	/**
	 * Duplicates are removed through a HashSet, so the original order is not kept.
	 */
	public ArrayList<String> getMessages() {
        ArrayList <String> messages = new ArrayList<String>(
                new HashSet<String>(m_messages));

		return  messages;
	}

	public void addMessage(String msgId, String ... msgArgs) {
		Reporter.addMessage(m_messages, msgId, getJobname4Report(), msgArgs);
	}

	/**
	 * Before answering, pulls any messages the source definitions hold for this id into the job's
	 * list.
	 */
	public boolean hasMessages() {
		
		List<List<String>> messages = m_sourceDefs.getMessages(m_id);

		if (messages != null && !messages.isEmpty()) {
			reportSourceDefsMessages(messages);
		}

		return !m_messages.isEmpty();
	}

    /**
     * For example, JOBMST_NAME "JobA" with id 42 gives "JobA (42)".
     */
    String getJobname4Report() {

        return m_origJobName + " (" + m_id + ")";
    }

	private void addOptionalAttr(String attrName) {
		if (!m_optionalAttr.contains(attrName)) {
			m_optionalAttr.add(attrName);
		}
	}
	
	/**
	 * True only when the rules convert to Job type and some non-null filter is a substring of
	 * JOBDTL_CMD.
	 */
	private boolean isTaskTypeJob() {
		
		boolean ret = false;		
		if(m_rules.getTaskTypeHandler().isToJobType()){
			for (String taskTypeFilter:m_rules.getTaskTypeHandler().getTaskTypeFilters()){
				if ((taskTypeFilter!=null)&&(getOrigCmdLine().contains(taskTypeFilter))){
					ret = true;
					break;
				}				
			}
		}
		
		return ret;
	}

	/**
	 * If memname and memlib are already set, returns true at once. Otherwise, the command, minus
	 * surrounding quotes, is split at its last directory separator, for example "/opt/app/run.sh"
	 * into memlib "/opt/app" and memname "run.sh". A command with no separator returns false.
	 */
	private boolean toTaskTypeJob() {

        if(m_memname != null && m_memlib != null) {
            return true;
        }
        char dirSep = runningOnWindows() ? '\\' : '/';
        String cmdLine = getOrigCmdLine();
        if (cmdLine.indexOf(dirSep) < 0) {
            return false;
        }

        if (cmdLine.startsWith("\"") && cmdLine.endsWith("\"")) {
            cmdLine = cmdLine.substring(1, cmdLine.length() - 1);
        }

        m_memname = expandAutoedits(cmdLine.substring(cmdLine.lastIndexOf(dirSep) + 1).trim());
        // A name or library that validation would change is reported (INF2019 or INF2020),
        // cleared, and causes a false result.
        if (!FieldValidation.instance().validateAndReturnFixedValue("MEMNAME", m_memname).equals(m_memname)) {
            Reporter.addMessage(m_messages, "INF2019", getJobname4Report(), new String[]{m_jobName, m_memname});
            m_memname = "";
            return false;
        } else {
            m_memlib = expandAutoedits(cmdLine.substring(0, cmdLine.lastIndexOf(dirSep)).trim());
            if (!FieldValidation.instance().validateAndReturnFixedValue("MEMLIB", m_memlib).equals(m_memlib)) {
                Reporter.addMessage(m_messages, "INF2020", getJobname4Report(), new String[]{m_jobName, m_memlib});
                m_memlib = "";
                return false;
            }
        }

        // The working directory, expanded and stripped of surrounding quotes, becomes OVERLIB and
        // is marked optional when it is non-empty.
        m_overlib = expandAutoedits(m_jobdtl_rec.getAttr("JOBDTL_WORKDIR").trim());
        if (!m_overlib.isEmpty()) {
            while (m_overlib.startsWith("\"")) {
                m_overlib = m_overlib.substring(1);
            }

            while (m_overlib.endsWith("\"")) {
                m_overlib = m_overlib.substring(0, m_overlib.length() - 1);
            }
        }

        while (m_overlib.startsWith("\"")) {
            m_overlib = m_overlib.substring(1);
        }
        while (m_overlib.endsWith("\"")) {
            m_overlib = m_overlib.substring(0, m_overlib.length() - 1);
        }

        if (!m_overlib.isEmpty()) {
            addOptionalAttr("OVERLIB");
        }

        return !m_memlib.isEmpty() && !m_memname.isEmpty();
    }

	/**
	 * Matches one line of comma-separated name=value pairs whose names are non-empty and which
	 * contain no extra "=" or line breaks; values may be empty. For example, "A=1,B=" matches,
	 * while "A=1=2" and "A" do not.
	 */
	boolean isAssignmentString(String input){

		return  input != null && input.matches("^[^=,\\r\\n]+=[^=,\\r\\n]*(,[^=,\\r\\n]+=[^=,\\r\\n]*)*");


	}

	/**
	 * A single-line assignment string becomes one %%name variable per pair, for example "X=1,Y=2"
	 * gives %%X=1 and %%Y=2. Anything else becomes numbered %%PARM1, %%PARM2 variables.
	 */
	private void createJobAutoedits() {

		if(m_originalJobDtlParams.isEmpty()) {
			return;
		}
		int varCount = 0;
        String[] rawParams = handleVarsWithNewLines(m_originalJobDtlParams);

		boolean isAssignmentString = isAssignmentString(m_originalJobDtlParams);
		boolean isAsignment = isAssignmentString && rawParams.length == 1;

		if (isAsignment){
            String[] splitLine = m_originalJobDtlParams.split(",");
			for (int j=0;j<splitLine.length;j++){

				// A pair wrapped in single or double quotes has the quotes removed before it is
				// split at its first "=".
				if ((splitLine[j].startsWith("'") && splitLine[j].endsWith("'")) ||  (splitLine[j].startsWith("\"") && splitLine[j].endsWith("\""))  ){
					splitLine[j] = splitLine[j].substring(1, splitLine[j].length()-1);
				}
				String varName = splitLine[j].substring(0, splitLine[j].indexOf('='));
				
				boolean useJobMstVars = type() != SchedEntity.TYPE.JOB && m_jobmst_rec.isFieldExist("JOBMST_VARS");
				
                // A name containing a space, when the parameters do not come from JOBMST_VARS,
                // stops the method at once; pairs already stored remain.
                if(varName.indexOf(' ') >= 0 && !useJobMstVars) {
                    isAsignment=false;
					return;
                }
				String varVal = splitLine[j].substring(splitLine[j].indexOf('=') + 1);

				String validatedAutoeditName = FieldValidation.instance().validateAndReturnFixedValue("VARIABLE_NAME", "%%" + varName.trim(), true, "Variable", getJobname4Report(), m_messages);

				m_jobAutoedits.put(validatedAutoeditName, expandAutoedits(varVal));
				
			}

		}

		if (!isAsignment) {

			for (String rawParam : rawParams) {
				// Positional variables are skipped for Command jobs and embedded scripts, whose
				// parameters stay on the command line; a job turned into Dummy still gets them.
				if (convertedToEmbedded || (m_taskType != null && m_taskType.equals("Command"))) {
					continue;
				}

                ArrayList<String> lineArgs = handleVarNamesWithSpaces(rawParam);
				if (lineArgs == null) {
					ConversionLogger.getLogger().warning(String.format("Failed to parse parameter: '%s', job: '%s'", rawParam, getJobName()));
					continue;
				}
				for (String var : lineArgs) {
					if ((var == null) || (var.isEmpty())) {
						continue;
					}
					// Undoes the wrapping done by handleVarNamesWithSpaces, leaving the bare <...>
					// reference for expansion.
					var = var.replaceAll("(\"" + SPECIAL_MARKER + "(<.*?>)" + SPECIAL_MARKER + "\")", "$2");
					varCount++;

					String workingVar = expandAutoedits(var);

					// The counter runs across all lines, so the third non-empty argument overall
					// becomes %%PARM3.
					String validatedAutoeditName = FieldValidation.instance().validateAndReturnFixedValue("VARIABLE_NAME", "%%PARM" + varCount, true, "Variable", getJobname4Report(), m_messages);

					m_jobAutoedits.put(validatedAutoeditName, workingVar);

				}
			}
		}
	}

	/**
	 * Unquoted line-break runs are replaced by the marker and the string is split there. If no
	 * unquoted break exists, the split is on any line break instead, including ones inside quotes.
	 */
	private String[] handleVarsWithNewLines(String varsString) {
		String newLinesRegex = "[\r\n]+";
		String modifiedString = replaceAllButQuoted(varsString, newLinesRegex, SPECIAL_MARKER);
		String splitString = SPECIAL_MARKER;
        if(!modifiedString.contains(SPECIAL_MARKER)) { // no bmc special markers inside strings that should be quoted
			splitString = newLinesRegex;
		}

		return  modifiedString.split(splitString);
	}


    /**
     * Wraps each unquoted <...> in a quoted marker pair, such as "SPECIAL_MARKER<My
     * Var>SPECIAL_MARKER" in quotes, so that argument splitting keeps a name with spaces as one
     * argument.
     */
    private ArrayList<String> handleVarNamesWithSpaces(String parsedParams){

        String regexToReplace = "(<.*?>)";
        String replacement ="\"" + SPECIAL_MARKER + "$1" + SPECIAL_MARKER + "\"";
        parsedParams = replaceAllButQuoted(parsedParams, regexToReplace, replacement);

        return GlobalFunctions.string2ArgArr(parsedParams, runningOnWindows(), true);
    }

    private String replaceAllButQuoted(String inutpString, String regexToReplace, String replacement) {
        return new NonQuotedStringReplacer().replaceAllButQuoted(inutpString, regexToReplace, replacement);
    }


	/**
	 * The loop runs while any <...> remains; the greedy pattern picks the last reference first.
	 * "Group.X" becomes %%X, with WRN1006 if no ancestor defines it. "name.N" with numeric N reads
	 * VARMST record N. Another dotted suffix goes to resolveAdditionalVariables. A name without a
	 * dot after its first character reports WRN1006.
	 */
	public String expandAutoedits(String workingVar) {

		Pattern p = Pattern.compile(".*(<([^>]+)>).*", Pattern.DOTALL);
		String autoeditName;
		String varName;
		Matcher m;

		// Concatenation and system-variable resolution run once before the loop, so references
		// they produce are expanded too.
		workingVar = concatAutoedits(workingVar);
		workingVar = m_sourceDefs.resolveSystemVariables(workingVar);
		while ((m = p.matcher(workingVar)).matches()){
			varName = m.group(2);
			autoeditName = ("%%" + varName);
			if (varName.startsWith("Group.")) {
				autoeditName = ("%%" + varName.substring(varName.indexOf('.') + 1));
				if (!isInheritedVar(autoeditName)) {
					Reporter.addMessage(m_messages, "WRN1006", getJobname4Report(), new String[]{m_origJobName, varName, autoeditName});
				}
			}
			else {
				if (varName.indexOf('.') > 0) {
					int intVal;
					try {
						intVal = Integer.parseInt(varName.substring(varName.indexOf('.') + 1));

					} catch (NumberFormatException ex) {
						intVal = -1;
						workingVar = resolveAdditionalVariables(workingVar, varName);
					}

					if (intVal >= 0) {
						// For example, "<PATH.12>", where VARMST 12 is named PATH, stores %%PATH
						// with its value expanded recursively. A missing record stores %%PATH with
						// the not-found placeholder and reports WRN2312.
						String autoeditValue = "VARIABLE_VALUE_NOT_FOUND";
						IAttrHolder temp = m_sourceDefs.getRecordByID("VARMST", intVal);
						if (temp != null) {
							autoeditName = "%%" + temp.getAttr("VARMST_NAME");
							autoeditValue = temp.getAttr("VARMST_VALUE");
						} else {
							autoeditName = "%%" + varName.substring(0, varName.indexOf('.'));
                            Reporter.addMessage(m_messages, "WRN2312", getJobname4Report(), new String[]{getJobName(), varName});
                        }

                        autoeditName = FieldValidation.instance().validateAndReturnFixedValue("VARIABLE_NAME", autoeditName.trim(), true, "Variable", getJobname4Report(), m_messages);

                        m_jobAutoedits.put(autoeditName, expandAutoedits(autoeditValue));
                    }
                }
                else {
					Reporter.addMessage(m_messages, "WRN1006", getJobname4Report(), new String[]{m_origJobName, varName, autoeditName});
					ConversionLogger.getLogger().info("Un Expected Variable: " + varName + " was found.");
				}
			}

			// Every occurrence of the matched reference is replaced by the validated name. When
			// resolveAdditionalVariables has already replaced it, this check skips the step.
			if (workingVar.contains(m.group(1))) {
				autoeditName = FieldValidation.instance().validateAndReturnFixedValue("VARIABLE_NAME", autoeditName.trim(), true, "Variable", getJobname4Report(), m_messages);
				workingVar = workingVar.replace(m.group(1), autoeditName);
			}
		}

        return workingVar;
    }


	private String concatAutoedits(String workingVar) {
		return new AutoEditsConcatenator(Pattern.compile("(<[^>]*?>)")).concat(workingVar);
	}

	/**
	 * A cached reference is reused only while its autoedit is still in the map. Otherwise, a
	 * Variable is built, its assisting autoedits are merged, unsupported kinds report WRN2311, and
	 * the reference is replaced and cached.
	 */
	private String resolveAdditionalVariables(String unresolved, String variableReference) {

		String resolved = unresolved;
		String replacementAutoeditName;
		String autoeditName;
		if(resolvedParams.containsKey(variableReference)) {

			replacementAutoeditName = resolvedParams.get(variableReference);
			if (m_jobAutoedits.containsKey(replacementAutoeditName)) {
				resolved = unresolved.replace("<" + variableReference + ">", replacementAutoeditName);
				return resolved;
			}
		}
		
		try {
			Variable variable = VariableFactory.makeVariable(variableReference, m_sourceDefs.getVariableNamer());
			LinkedHashMap<String,String> assistingAutoedits = variable.getAssistingAutoedits();
			m_jobAutoedits.putAll(assistingAutoedits);

			if (variable.isNotSupported()) {
				Reporter.addMessage(m_messages, "WRN2311", getJobname4Report(), new String[]{m_jobName, variableReference, variable.getReplacementAutoeditName(), variable.getReplacementAutoeditValue()});
			}
			resolved = unresolved.replace("<" + variableReference + ">", variable.getReplacementAutoeditName());
			resolvedParams.put(variableReference, variable.getReplacementAutoeditName());

		} catch (VariableClassifier.VariableIdNotFoundException e) {
			String variableName = variableReference;
			if (variableReference.indexOf('.') >= 0) {
				variableName = variableReference.substring(0, variableReference.indexOf('.'));
			}
			autoeditName = "%%" + variableName;
            String autoEditValidName = validateAutoeditName(autoeditName);
            m_jobAutoedits.put(autoEditValidName, "VARIABLE_VALUE_NOT_FOUND");
            Reporter.addMessage(m_messages, "WRN2312", getJobname4Report(), new String[]{getJobName(), variableReference});
            resolved = unresolved.replace("<" + variableReference + ">", autoEditValidName);
        }
        return resolved;
    }

    private String validateAutoeditName(String variableReference) {
        return FieldValidation.instance().validateAndReturnFixedValue("VARIABLE_NAME", variableReference.trim(), true, "Variable", getJobname4Report(), m_messages);
    }

    /**
     * Searches this job's map and then every ancestor's, so a child can use variables its parent
     * created during its own init.
     */
    protected boolean isInheritedVar(String varName) {
		return m_jobAutoedits.containsKey(varName) || (m_parent != null && m_parent.isInheritedVar(varName));
	}

	@Override
	public boolean isDSJob() {
		return true;
	}

	/**
	 * Lists detail fields first and then master fields, one non-blank field per line, padded to 20
	 * characters, followed by a tab, ": ", the value and a CRLF.
	 */
	public String getOriginalJobData() {

		StringBuilder jobData = new StringBuilder();

		if (m_jobdtl_rec != null) {
			attrHolderToString(jobData, m_jobdtl_rec);
		}
		if (m_jobmst_rec != null) {
			attrHolderToString(jobData, m_jobmst_rec);
		}

		return jobData.toString();
	}

	private void attrHolderToString(StringBuilder jobData, IAttrHolder jobAttributes) {

		if (jobAttributes != null) {
			String[] header = jobAttributes.getCsvHeader().split(",");
			for (String field : header) {
				String attr = jobAttributes.getAttr(field);
				if (attr != null && !attr.trim().isEmpty()) {
					jobData.append(String.format("%-20s\t: %s%s", field, attr, "\r\n"));
				}
			}
		}

	}

	@Override
	public void addAutoEdits(String varName, String value) {
		addVariable(varName, value);
	}

	/**
	 * The value is expanded before it is stored, while the name is stored as given without
	 * validation.
	 */
	public void addVariable(String varName, String value) {

		String expendedValue = expandAutoedits(value);
		m_jobAutoedits.put(varName, expendedValue);
	}

    public void setAttribute(String attrName, String attrValue) {
        attributes.put(attrName, attrValue);
    }

}
