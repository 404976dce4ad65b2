/*
 * Converts one source scheduling entity into target attributes: a job set becomes a SMART_TABLE,
 * and each filtered job in it becomes a JOB whose parent is that table. Both constructors run
 * init, which reads values through getAttrWithDefault with fallbacks to the parent and to
 * defaults. init fills the attribute, tag, auto-edit, shout and message stores in a fixed order,
 * because later steps read earlier results. Static fields cache rule-derived settings and early
 * messages for every instance until destroy clears them. Callers read results through getters,
 * while children, conditions, ON statements, tags and resources are fetched on request.
 */
package com.zaldetra.ctmconvert.tng;

import com.zaldetra.ctmconvert.common.AssistingJob;
import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.CtmPriority;
import com.zaldetra.ctmconvert.common.DateUtils;
import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.MessageIdTable;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.Reporter;
import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.SourceDefinitions;
import com.zaldetra.ctmconvert.common.exceptions.ConvertorException;
import com.zaldetra.ctmconvert.common.message_id.MessageId;
import com.zaldetra.ctmconvert.rules.FieldEditor;
import com.zaldetra.ctmconvert.rules.RuleManager;
import com.zaldetra.ctmconvert.rules.RulesDataSet;
import com.zaldetra.ctmconvert.vc.FieldValidation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

public class TngJob implements SchedEntity {
	/**
	 * Messages for this entity. init creates the list and first moves in any messages buffered in
	 * m_ext_messages, so hasMessages and hasWarnings rely on init having run.
	 */
	private ArrayList<String> m_messages = null;

	private boolean m_isValid = true;

	private final TYPE m_type;

	/**
	 * Shared buffer filled by addReporterMessage for messages raised before the entity they belong
	 * to exists. The next entity whose init runs takes all of them and resets the buffer to null.
	 */
	private static ArrayList<String> m_ext_messages = null;

	private TngDefs m_sourceDefs = null;

	private RulesDataSet m_rules = null;

	private final IAttrHolder m_sourceAttr;

	private String m_origEntityName;

	private String m_origTableName;

	private String m_origEntityNumber;

	/**
	 * Set by resolveSchedulingCriteria when the final DAYS value is exactly ALL, ignoring case. It
	 * is read through getJobRunsEveryDay.
	 */
	private boolean m_JobRunsEveryDay = false;

	/**
	 * Cache for getTags; it stays null until the first getTags call.
	 */
	private List<Properties> m_tags = null;

	/**
	 * Converted target attributes keyed by target field name, such as JOBNAME, TABLE_NAME,
	 * TASKTYPE or CMDLINE. They are written during init and through addAttribute, and read by
	 * getAttr and the named getters.
	 */
	private final HashMap<String, String> m_jobAttr = new HashMap<>();

	/**
	 * Scheduling values that a SMART_TABLE routes to its tags instead of its own attributes.
	 * putOptionalAttribute with appendToTag and the active date resolvers fill it, and getTags
	 * merges it into each tag.
	 */
	private final HashMap<String, String> m_tagAttr = new HashMap<>();

	/**
	 * Owning table for a JOB, null for a SMART_TABLE. getAttrWithDefault, the group, application
	 * and owner resolvers, resolveMaxwait and getTablePathForSons read it.
	 */
	private TngJob m_parent;

	/**
	 * Shared across instances: set by the first setDateFormat call from the DATE_FORMAT rule and
	 * kept until destroy.
	 */
	private static TngGlobals.DATE_FORMAT m_dateFormat = null;

	/**
	 * Auto-edit variables in insertion order, such as %%PARM1 from isTasktypeHandled, the original
	 * task type saved by setDummy, or values from the SAP handler.
	 */
	private final LinkedHashMap<String, String> m_autoedits = new LinkedHashMap<>();

	/**
	 * Shout definitions in the order init adds them: LATETIME from resolveTimeTo, then LATESUB,
	 * then EXECTIME.
	 */
	private final List<Properties> m_shouts = new ArrayList<>();

	/**
	 * Names of attributes that putOptionalAttribute wrote into m_jobAttr. SMART_TABLE values
	 * routed only to tags are not listed.
	 */
	private final List<String> m_optionalAttributesUsed = new ArrayList<>();

	/**
	 * Whether getAttrWithDefault strips one surrounding pair of double quotes.
	 */
	private static enum QUOTES_HANDLING {
		REMOVE_DELIMITER, LEAVE_DELIMITER
	}

	/**
	 * Whether getAttrWithDefault strips one surrounding pair of parentheses; this step runs after
	 * the quote step.
	 */
	private static enum PARENTHESES_HANDLING {
		REMOVE_DELIMITER, LEAVE_DELIMITER
	}

	/**
	 * Resource split chosen once from the RESOURCE_MODE rule. getResources uses it to send each
	 * resource to the quantitative list or the control list, or in AUTO mode to split them by
	 * quantity.
	 */
	private static TngGlobals.RESOURCE_MODE m_resourceMode = null;

	/**
	 * Week day names ordered from the FIRST_DAY_OF_WEEK rule. The first init builds the array, and
	 * later keys reuse it to map weekday names to indices.
	 */
	private static String[] m_weekDaysArray = null;

	/**
	 * MAXWAIT rule value cached by getMaxWaitFromConfiguration, or DEFAULT_MAX_WAIT when the rule
	 * is missing or empty.
	 */
	private static String m_maxWait = null;

	private static final String DEFAULT_MAX_WAIT = "03";

	/**
	 * Null until getToJobParam reads the task type handler. After that it holds, for the rest of
	 * the run, whether commands may become Job task types.
	 */
	private static Boolean toJob = null;

	/**
	 * Null until setDummy first reads the task type handler. After that it holds whether each
	 * non-Dummy JOB is turned into a Dummy task type.
	 */
	private static Boolean toDummy = null;
	/**
	 * The command from SUBFILE followed by each non-NULL parameter after PARAMS mapping.
	 * resolveCmdLineForJob fills it, and init hands it to the SAP handler.
	 */
	private final List<String> m_paramsList = new ArrayList<>();
	
	/**
	 * Name and value pairs that the SAP handler derives from the command line and then applies to
	 * attributes and auto-edits.
	 */
	protected HashMap<String, String> autoEditAttrNameAutoEditAttrValue = new HashMap<>();

	/**
	 * Builds a SMART_TABLE from a job set record. sourceDef must be a TngDefs, otherwise the cast
	 * throws ClassCastException. The whole conversion in init runs during construction.
	 */
	TngJob(final String tableName, final IAttrHolder attributes, final SourceDefinitions sourceDef) {
		m_sourceDefs = (TngDefs) sourceDef;
		m_sourceAttr = attributes;
		m_isValid = true;
		m_type = TYPE.SMART_TABLE;

		init();
	}

	/**
	 * Builds a JOB inside parent. The parent must already have finished init, because group and
	 * application are copied from its converted attributes.
	 */
	public TngJob(final TngJob parent, final IAttrHolder attributes, final TngDefs sourceDef) {
		m_sourceDefs = sourceDef;
		m_parent = parent;

		m_sourceAttr = attributes;
		m_type = TYPE.JOB;

		init();
	}

	/**
	 * Derives the table owner from the job set's SUBUSER through the field editor rules. It strips
	 * one pair of surrounding double quotes, then validates the result into OWNER.
	 */
	private void resolveOwnerForSmartFolder() {
		String jobOwner = applyFieldConversionForSchedEndity("OWNER", smartFolderFieldGetter());
		if (jobOwner.startsWith("\"") && jobOwner.endsWith("\""))
			jobOwner = jobOwner.substring(1, jobOwner.length() - 1);
		m_jobAttr.put("OWNER", FieldValidation.instance().validateAndReturnFixedValue("OWNER", jobOwner, true,
				null, null, m_messages));

	}

	/**
	 * Runs the conversion for this entity. Name, messages and task type come first because message
	 * keys and later resolvers depend on them, then the scheduling resolvers. SAP handling follows
	 * because it reads CMDLINE. setDummy comes after that because it must see the final TASKTYPE,
	 * and the Tandem handler runs last.
	 */
	void init() {

		// Rules are taken once per entity, so rule changes after construction do not affect this
		// instance.
		m_rules = RuleManager.instance().getCurrentRules();

		String entity_id = "JOB_ID";
		if (m_type != TYPE.JOB) {
			entity_id = "JOBSET_ID";
		}

		// The original name keeps its quotes and case; only one surrounding pair of parentheses is
		// removed.
		m_origEntityName = this.getAttrWithDefault(entity_id, null, null, null, null,
				TngGlobals.CASE_HANDLING.LEAVE_CASE, QUOTES_HANDLING.LEAVE_DELIMITER,
				PARENTHESES_HANDLING.REMOVE_DELIMITER);

		if (m_type == TYPE.JOB) {
			m_origEntityNumber = this.getAttrWithDefault("JNO_ID", null, null, null, null,
					TngGlobals.CASE_HANDLING.LEAVE_CASE, QUOTES_HANDLING.LEAVE_DELIMITER,
					PARENTHESES_HANDLING.REMOVE_DELIMITER);
		}

		// getOriginalJobId reads JOBSET_ID and JNO_ID straight from the source record. It
		// therefore works here even though m_origTableName is still unset.
		ConvertorException.setCurrentEntity("(" + m_type + ") " + this.getOriginalJobId());
		ConvertorException.setCurrentEntityState("Evaluation Started", false);
		// Computed only by the first entity of a run. An unrecognised first-day rule aborts
		// construction with NullPointerException.
		if (m_weekDaysArray == null) {
			String firstDay = m_rules.getStringRule("TNG rules", new String[] { "FIRST_DAY_OF_WEEK" });
			String firstDayCTMFormat = GlobalFunctions.FullDayNameToCtmName(firstDay);

			if (firstDayCTMFormat == null) {
				throw new NullPointerException("first name of week is not recognize ");
			}
			m_weekDaysArray = GlobalFunctions.getWeekDaysArray(firstDayCTMFormat);
		}

		retrieveResourceMode();
		// Pending external messages are copied in before any resolver reports, so they come before
		// this entity's own messages.
		if (m_messages == null) {
			m_messages = new ArrayList<>();
			// Append messages that were reported before this entity was created
			if (m_ext_messages != null) {
				m_messages.addAll(m_ext_messages);
				m_ext_messages = null;
			}

		}

		// Sets the starting TASKTYPE of a JOB; resolveCmdLineForJob and setDummy may replace it
		// later.
		determineTaskType();

		// Set Table name
		m_origTableName = m_sourceAttr.getAttr("JOBSET_ID");
		// TABLE_NAME comes from JOBSET_ID for both kinds. JOBNAME is the validated name; for a
		// JOB, an underscore and JNO_ID are appended after validation. JOB_ID BACKUP with JNO_ID 3
		// gives BACKUP_3 when validation leaves BACKUP unchanged.
		m_jobAttr.put("TABLE_NAME",
				FieldValidation.instance().validateAndReturnFixedValue("TABLE_NAME", m_origTableName));

		// Set JOB name
		m_jobAttr.put("JOBNAME",
				FieldValidation.instance().validateAndReturnFixedValue("JOBNAME", m_origEntityName)
						+ (m_type == TYPE.JOB ? "_" + m_origEntityNumber : ""));

		// Smart Tables
		if (m_type == TYPE.SMART_TABLE) {
			// A table takes group and application from its own JOBSET_ID, optionally split by the
			// APPLICATION_SEP rule.
			resolveGroupandApplicationForTable();
			resolveOwnerForSmartFolder();
			// override child's tags
			if (!m_tagAttr.isEmpty())
				m_tagAttr.clear();
		}

		// Jobs
		if (m_type == TYPE.JOB) {
			// Node and command are resolved before the shared resolvers. Group and application are
			// copied from the parent's converted values.
			resolveNodeIDForJob();
			resolveCmdLineForJob();
			resolveOwnerForJob();
			resolveGroupForJob();
			resolveApplicationForJob();
			resolveCyclic();
		}

		// Every entity the constructors build is a JOB or a SMART_TABLE, so both go through these
		// resolvers. resolveTimeTo runs before the two shout resolvers, so the LATETIME shout is
		// listed first.
		if (m_type != TYPE.TABLE) {
			resolveAuthor();
			resolveActiveFrom();
			resolveActiveTill();
			resolvePriority();
			resolveSchedulingCriteria();
			resolveTimeFrom();
			resolveTimeTo();
			resolveDescription();
			resolveConfirm();
			resolveMaxwait();
			resolveFailCond();

			resolveShoutLateSub();
			resolveShoutExecTime();
		}

		// Only a SMART_TABLE gets TABLE_USERDAILY.
		if (m_type != TYPE.JOB) {
			resolveUserDaily();
		}

		// Runs after resolveCmdLineForJob because it inspects CMDLINE, which a SMART_TABLE does
		// not have at this point. A recognised SAP command fills the SAP auto-edits and records a
		// SAPACC action named after the %%SAPR3-ACCOUNT auto-edit. It then drops every message
		// containing WRN1005.
		if (m_rules.getBooleanRule("TNG rules", new String[] { "SAP_AVAILABLE" })) {
			String command = m_jobAttr.get("CMDLINE");
			TNGSAPConverterHandler tngSAPConverterHandler = new TNGSAPConverterHandler();
			if (command != null && tngSAPConverterHandler.isSAPJob(command)) {
				tngSAPConverterHandler.buildAutoEditAttrNameAutoEditAttrValueMapFromCommand(m_jobAttr.get("JOBNAME"),autoEditAttrNameAutoEditAttrValue, m_messages, m_rules, m_paramsList, command);
				tngSAPConverterHandler.convert(m_jobAttr, m_autoedits, m_optionalAttributesUsed,  m_rules,autoEditAttrNameAutoEditAttrValue);
				Map<String, String> action = new HashMap<>();
				action.put("ACTENTTYPE", "SAPACC");
				action.put("JOBID", m_jobAttr.get("JOBNAME"));
				action.put("ACTENTNAME", m_autoedits.get("%%SAPR3-ACCOUNT"));
				action.put("ACTSTATUS", "0");
				Reporter.addAction(action);
				//remove warning message 1005
				m_messages.removeIf(m-> m.contains("WRN1005"));
			}
		}

		// dummy setting must happen after all other setting.
		if (m_type == TYPE.JOB) {
			// setDummy leaves an existing Dummy as it is; otherwise it may record the current
			// TASKTYPE before replacing it. It therefore runs after every step that sets TASKTYPE.
			setDummy();
		}

		// Tandem Jobs
		if (this.isTandemJob()) {
			
				// The Tandem handler receives this entity and the JOBPARM record for the same job
				// set, job and number key.
				String jobName = m_sourceAttr.getAttr("JOB_ID");
				String jobSet = m_sourceAttr.getAttr("JOBSET_ID");
				String jno = m_sourceAttr.getAttr("JNO_ID");

				IAttrHolder jobParmAttr = JobParmTable.instance().getParams(jobSet, jobName, jno);
				TandemHandler tandemHandler = new TandemHandler(this, jobParmAttr, m_sourceDefs);
				tandemHandler.execute();
		}
		ConvertorException.setCurrentEntityState("Evaluation Completed", true);
	}

	/**
	 * Checks if the job is Tandem job or not.
	 */
	private boolean isTandemJob() {
		
			String jobName = m_sourceAttr.getAttr("JOB_ID");
			String jobSet = m_sourceAttr.getAttr("JOBSET_ID");
			String jno = m_sourceAttr.getAttr("JNO_ID");

			final IAttrHolder jobParmAttr = JobParmTable.instance().getParams(jobSet, jobName, jno);
			String jobParmProgname = null;
			if (jobParmAttr != null)
				jobParmProgname = jobParmAttr.getAttr("PROGNAME");

			// A job counts as Tandem only when its JOBPARM record exists and PROGNAME is neither
			// empty nor the literal NULL.
			boolean isTandemJob = true;
			if (jobParmProgname == null || jobParmProgname.isEmpty()
					|| jobParmProgname.equals("NULL"))
				isTandemJob = false;

			return isTandemJob;
	}

	/**
	 * When the APPLICATION_SEP rule is set and found in JOBSET_ID, the text before the first match
	 * is the application and the rest is the group. Otherwise both come from the whole JOBSET_ID.
	 */
	private void resolveGroupandApplicationForTable() {

		String sep = m_rules.getStringRule("TNG rules", new String[] { "APPLICATION_SEP" });

		String app = "";
		String grp = "";
		boolean hasSeperator = false;
		if (sep != null) {
			String jobset = m_sourceAttr.getAttr("JOBSET_ID");
			if (jobset.contains(sep)) {
				// split treats sep as a regular expression, while contains matched it literally.
				// With sep _ and FIN_DAILY_X, the limit of 2 gives application FIN and group
				// DAILY_X.
				String[] appGroup = jobset.split(sep, 2);
				app = appGroup[0];
				grp = appGroup[1];
				hasSeperator = true;
			}

		}
		if (hasSeperator) {
			resolveGroupForTable(grp);
			resolveApplicationForTable(app);
		} else {
			resolveGroupForTable();
			resolveApplicationForTable();
		}

	}

	private void resolveApplicationForTable(String application) {
		// An empty part, as the application in _DAILY, becomes EMPTY_APPLICATION before
		// validation.
		if (application.isEmpty())
			application = "EMPTY_APPLICATION";

		m_jobAttr.put("APPLICATION", FieldValidation.instance().validateAndReturnFixedValue("APPLICATION",
				application));
	}

	private void resolveGroupForTable(String groupName) {
		// An empty part, as the group in FIN_, becomes EMPTY_GROUP before validation.
		if (groupName.isEmpty())
			groupName = "EMPTY_GROUP";
		m_jobAttr.put("GROUP", FieldValidation.instance().validateAndReturnFixedValue("GROUP", groupName));
	}

	/**
	 * Joins the non-null parts with a spaced dash. SET1, BACKUP, 3 gives SET1 - BACKUP - 3, and
	 * SET1, null, null gives SET1. jobSet must not be null.
	 */
	public static String buildJobIdKey(final String jobSet, final String jobId, final String jobNo) {

		String key = jobSet.toString();
		if (jobId != null)
			key = key.concat(" - ").concat(jobId.toString());
		if (jobNo != null)
			key = key.concat(" - ").concat(jobNo.toString());

		return key;
	}

	/**
	 * Key used in messages and actions. A JOB uses its set, original name and number; a
	 * SMART_TABLE uses its own original name alone.
	 */
	private String getOriginalJobId() {
		if (m_type == TYPE.JOB) {
			String jobSetID = m_sourceAttr.getAttr("JOBSET_ID");
			String jno = m_sourceAttr.getAttr("JNO_ID");

			return buildJobIdKey(jobSetID, this.getOriginalJobName(), jno);
		}
		return buildJobIdKey(getOriginalJobName(), null, null);
	}

	/**
	 * Resolved once per run. The RESOURCE_MODE rule must be present, or equalsIgnoreCase throws;
	 * an unknown value leaves AUTO.
	 */
	private void retrieveResourceMode() {

		if (m_resourceMode != null)
			return;

		final String mode = m_rules.getStringRule("TNG rules", new String[] { "RESOURCE_MODE" });

		// set default mode to AUTO if none were specified
		m_resourceMode = TngGlobals.RESOURCE_MODE.AUTO;

		if (mode.equalsIgnoreCase("Auto"))
			m_resourceMode = TngGlobals.RESOURCE_MODE.AUTO;
		else if (mode.equalsIgnoreCase("Quantitative Resource"))
			m_resourceMode = TngGlobals.RESOURCE_MODE.QUANTITATIVE;
		else if (mode.equalsIgnoreCase("Control Resource"))
			m_resourceMode = TngGlobals.RESOURCE_MODE.CTRL;
	}

	/**
	 * Returns the text after the prefix and code character, dropping one leading zero. MON#02 with
	 * prefix 3 gives 2, and MNTHD#007 with prefix 5 gives 07.
	 */
	private String getDayNum(String CritKey, Integer PrefixLen) {
		String dayNum = CritKey.substring(PrefixLen + 1);
		if (dayNum.length() > 1 && dayNum.startsWith("0")) {
			// remove leading 0 (i.e. for x#02 should return 2)
			dayNum = dayNum.substring(1);
		}
		return dayNum;
	}

	/**
	 * Returns the single character after the prefix, such as # in MON#1 or M in MNTHDM3. The key
	 * must be longer than the prefix, otherwise substring throws.
	 */
	private String getDayNumCode(String CritKey, Integer PrefixLen) {
		final String DayNumCode = CritKey.substring(PrefixLen, PrefixLen + 1);
		return DayNumCode;
	}

	/**
	 * Appends NewElement with a comma separator and returns the new length, or -1 when the element
	 * does not fit. An empty element changes nothing. The callers in this class ignore the result.
	 */
	private Integer appendSchedulingElement(StringBuilder SchedulingStr, final String NewElement,
			final Integer MaxLength, final String SchedulingEntityName) {
		if (NewElement.length() == 0) {
			return SchedulingStr.length();
		}
		// With MaxLength 5, appending 3 to 1,2 gives 1,2,3 and returns 5. Appending 4 to 1,2,3
		// would need 7 characters, so it returns -1 without a message.
		if (SchedulingStr.length() > 0) {
			// if adding the new element and a comma exceeds max length, return
			// -1
			if ((SchedulingStr.length() + 1 + NewElement.length()) > MaxLength) {
				return -1;
			}
			SchedulingStr.append(",");
		}

		// if string is too long, return -1. otherwise return new string length
		if ((SchedulingStr.length() + NewElement.length()) > MaxLength) {
			// Reached only when the builder was empty, because the comma branch already checked
			// the same length. A lone element that is too long is reported as WRN0007.
			Reporter.addMessage(m_messages, "WRN0007", this.getOriginalJobId(), new String[] {
					Params.instance().getVendorName(), SchedulingEntityName, SchedulingStr.toString(),
					NewElement.toString(), MaxLength.toString(), "" });
			return -1;
		}

		SchedulingStr.append(NewElement.toString());
		return SchedulingStr.length();
	}

	/**
	 * Ignores empty values. A JOB, or any call with appendToTag false, stores the validated value
	 * in m_jobAttr and records the name. A SMART_TABLE with appendToTag true stores it only in
	 * m_tagAttr, and every call in this class passes true.
	 */
	private void putOptionalAttribute(final String AttributeName, final String AttributeValue,
			final Boolean appendToTag) {
		if (AttributeValue.length() < 1) {
			return;
		}

		if (m_type == TYPE.JOB || !appendToTag) {
			m_jobAttr.put(AttributeName, FieldValidation.instance().validateAndReturnFixedValue(AttributeName,
					AttributeValue.toString(), true, null, null, m_messages));
			m_optionalAttributesUsed.add(AttributeName);
		}

		if (m_type == TYPE.SMART_TABLE && appendToTag)
			m_tagAttr.put(AttributeName, FieldValidation.instance().validateAndReturnFixedValue(AttributeName,
					AttributeValue.toString(), true, null, null, m_messages));
	}

	/**
	 * Skips empty names; otherwise it reports INF0006 and records a CAL action with zero quantity
	 * for the calendar.
	 */
	private void issueCalendarMessage(final String CalendarName, final String CalendarType) {
		if (CalendarName.length() < 1) {
			return;
		}
		Reporter.addMessage(m_messages, "INF0006", this.getOriginalJobId(), new String[] {
				CalendarName.toString(), CalendarType.toString() });

		HashMap<String, String> calendarAction = new HashMap<>();
		calendarAction.put("ACTENTTYPE", "CAL");
		calendarAction.put("JOBID", this.getOriginalJobId());
		calendarAction.put("ACTENTNAME", CalendarName);
		calendarAction.put("ACTENTQTY", "0");
		calendarAction.put("ACTSTATUS", "0");
		Reporter.addAction(calendarAction);
	}

	/**
	 * Tries the entity's own attribute first. If that is missing, empty or NULL, it tries the
	 * parent's converted attribute parentAttrCtm, then the parent's source attribute
	 * parentAttrOrig, then DefaultValue with an optional message. Delimiter and case handling are
	 * applied last, to whichever value won.
	 */
	private String getAttrWithDefault(final String Attribute, final String parentAttrCtm, final String parentAttrOrig,
			final String DefaultValue, final String MessageId, final TngGlobals.CASE_HANDLING caseHandle,
			final QUOTES_HANDLING removeQuotes, final PARENTHESES_HANDLING removeParentheses) {

		String attrValue = m_sourceAttr.getAttr(Attribute);
		String parentValue = "";

		if (attrValue == null) {
			attrValue = "";
		}

		// Example: STATION is NULL and the parent's converted NODEID is srv1, so srv1 is returned.
		// Without a parent, the default is used and INF0005 is reported.
		if (attrValue.isEmpty() || attrValue.equals("NULL")) {
			if (parentAttrCtm != null && m_parent != null) {
				parentValue = m_parent.getAttr(parentAttrCtm);
				if (parentValue == null) {
					parentValue = "";
				}
			}

			if ((parentValue.isEmpty() || parentValue.equals("NULL")) && parentAttrOrig != null
					&& m_parent != null) {
				parentValue = m_parent.m_sourceAttr.getAttr(parentAttrOrig);
			}

			if (parentValue == null) {
				parentValue = "";
			}

			attrValue = parentValue;

			// The message reports an empty original value together with the default that was used.
			if ((attrValue.isEmpty() || attrValue.equals("NULL")) && DefaultValue != null) {
				attrValue = DefaultValue;
				// report that the default value is used
				if (MessageId != null) {
					Reporter.addMessage(m_messages, MessageId, this.getOriginalJobId(), new String[] {
							Params.instance().getVendorName(), Attribute, "", DefaultValue });
				}
			}
		}

		// Quotes are handled first. The value ("a") keeps its quotes because it starts with a
		// parenthesis; it then loses the parentheses and "a" with quotes is returned.
		if (removeQuotes == QUOTES_HANDLING.REMOVE_DELIMITER && attrValue.startsWith("\"") && attrValue.endsWith("\"")) {
			attrValue = attrValue.substring(1, attrValue.length() - 1);
		}

		if (removeParentheses == PARENTHESES_HANDLING.REMOVE_DELIMITER && attrValue.startsWith("(") && attrValue.endsWith(")")) {
			attrValue = attrValue.substring(1, attrValue.length() - 1);
		}

		// Case is changed only after delimiter removal.
		if (caseHandle == TngGlobals.CASE_HANDLING.TOUPPER) {
			attrValue = attrValue.toUpperCase();
		} else if (caseHandle == TngGlobals.CASE_HANDLING.TOLOWER) {
			attrValue = attrValue.toLowerCase();
		}

		return attrValue;
	}

	/**
	 * NODEID comes from STATION, then the parent's NODEID or STATION, then DEFAULT_NODEID with
	 * INF0005. When the node names a station group, its member list is reported as a node group
	 * action.
	 */
	private void resolveNodeIDForJob() {
		final String nodeID = this.getAttrWithDefault("STATION", "NODEID", "STATION",
				"DEFAULT_NODEID", "INF0005", TngGlobals.CASE_HANDLING.LEAVE_CASE,
				QUOTES_HANDLING.REMOVE_DELIMITER, PARENTHESES_HANDLING.REMOVE_DELIMITER);

		m_jobAttr.put("NODEID", FieldValidation.instance().validateAndReturnFixedValue("NODEID", nodeID, true,
				null, null, m_messages));

		IAttrHolder stationGroupAttr = StationGroupTable.instance().getStationGroupAttr(nodeID);

		if (stationGroupAttr != null) {
			String stations = stationGroupAttr.getAttr("STATIONS");

			if (stations != null) {
				// The set ignores case, so members that differ only in case count once.
				Set<String> nodes = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
				nodes.addAll(Arrays.asList(parseStations(stations)));
				Reporter.addNodeGroupAction(nodeID, nodes, this.getOriginalJobId(), stations);
			}
		}

	}

	/**
	 * Removes every parenthesis and splits on commas with any surrounding spaces: (a, b ,c) gives
	 * a, b and c.
	 */
	private String[] parseStations(String stations) {
		final String PARENTHESES = "\\(|\\)";
		String stationsWithoutParentheses = stations.replaceAll(PARENTHESES, "");
		return stationsWithoutParentheses.split("\\s*,\\s*");
	}

	/**
	 * Converts CRITKEYS tokens into week days, days, months, specific MMDD dates and calendars,
	 * then applies CRITCAL and the CRITHACT holiday action. It writes the results through
	 * putOptionalAttribute and sets TAG_RELATIONSHIP for a JOB. Branch order matters: exact
	 * keywords such as WORKDAYS and WEEKDAYS are tested before the WORKD and WEEKD prefixes that
	 * would also match them.
	 */
	public void resolveSchedulingCriteria() {
		StringBuilder weekStr = new StringBuilder("");
		StringBuilder daysStr = new StringBuilder("");
		String weeksCal = "";
		String daysCal = "";
		String confCal = "";
		String confCalShift = "";
		String confCalShiftNum = "";
		String daysAndOr = "OR";
		String tag_relationship = "OR";
		List<String> Specific_Dates = new ArrayList<>();
		String dayNum = "";
		String dayNumCode = "";
		Integer dayIndex = 0, weekIndex = 0, monthIndex = 0, WeekNumber = 0;
		// Calendar names from the ALLDAYS and HOLIDAY rules, used by the day keys that do not take
		// the entity calendar.
		final String allDaysCal = m_rules.getStringRule("TNG rules", new String[] { "ALLDAYS" });
		final String holidaysCal = m_rules.getStringRule("TNG rules", new String[] { "HOLIDAY" });

		String[] monthsArray = GlobalFunctions.getMonthsArray();

		Boolean monthAll = true;

		// Month flags hold 0 or 1. While monthAll stays true, every month is set to 1 at the end.
		String[] monthStr = new String[monthsArray.length];
		// initialize all months to 0
		for (monthIndex = 0; monthIndex < monthsArray.length; monthIndex++) {
			monthStr[monthIndex] = "0";
		}

		// CRITKEYS is upper-cased, so all keyword and day-name comparisons below see upper case.
		String critKeys = this.getAttrWithDefault("CRITKEYS", null, null, "",
				null, TngGlobals.CASE_HANDLING.TOUPPER, QUOTES_HANDLING.REMOVE_DELIMITER,
				PARENTHESES_HANDLING.REMOVE_DELIMITER);
		String critCal = this.getAttrWithDefault("CRITCAL", null, null, "", null,
				TngGlobals.CASE_HANDLING.LEAVE_CASE, QUOTES_HANDLING.REMOVE_DELIMITER,
				PARENTHESES_HANDLING.REMOVE_DELIMITER);
		String critHact = this.getAttrWithDefault("CRITHACT", null, null, "",
				null, TngGlobals.CASE_HANDLING.TOUPPER, QUOTES_HANDLING.REMOVE_DELIMITER,
				PARENTHESES_HANDLING.REMOVE_DELIMITER);
		String calendar = this.getAttrWithDefault("CALENDAR", null, null, "", null,
				TngGlobals.CASE_HANDLING.LEAVE_CASE, QUOTES_HANDLING.REMOVE_DELIMITER,
				PARENTHESES_HANDLING.REMOVE_DELIMITER);

		// Consecutive separators produce empty tokens. They are skipped, but they still count in
		// critKeysArray.length, which the L cases use to decide whether a key stands alone.
		String[] critKeysArray = critKeys.split(" |,");

		for (Integer i = 0; i < critKeysArray.length; i++) {
			if (critKeysArray[i].length() < 1) {
				continue;
			}

			// set when the critkey is not supported
			Boolean valueNotImplemented = false;

			// A bare weekday such as MON adds its index, relative to the configured first day of
			// the week, to WEEKDAYS.
			if ((GlobalFunctions.getDayOfTheWeekIndex(m_weekDaysArray,
					critKeysArray[i].toString())) >= 0) {
				// weekday such as "MON"
				dayIndex = GlobalFunctions.getDayOfTheWeekCtmIndex(m_weekDaysArray,
						critKeysArray[i].toString());
				appendSchedulingElement(weekStr, dayIndex.toString(), Globs.WEEKSTR_MAX_LEN, "WEEKDAYS");
			} else if (critKeysArray[i].length() >= 3 && GlobalFunctions
					.getDayOfTheWeekIndex(m_weekDaysArray, critKeysArray[i].substring(0, 3)) >= 0) {
				// weekday such as "MON#1"
				dayIndex = GlobalFunctions.getDayOfTheWeekCtmIndex(m_weekDaysArray,
						critKeysArray[i].substring(0, 3));
				// A form such as MON#2 becomes D, the day index, W and 2, meaning the second such
				// weekday of the month; if MON has index 1 that is D1W2. It also sets DAYS_AND_OR
				// to AND.
				dayNum = getDayNum(critKeysArray[i], 3);
				dayNumCode = getDayNumCode(critKeysArray[i], 3);

				// MON#L alone sets DAYS to L1 through L7 and adds the weekday index with AND. With
				// other tokens present it is reported as WRN1001 and nothing is appended.
				if (dayNum.equalsIgnoreCase("L")) {
					// weekday such as 'MON#L'
					if (critKeysArray.length > 1) {
						dayNum = "";
						Reporter.addMessage(m_messages, "WRN1001", this.getOriginalJobId(),
								new String[] { Params.instance().getVendorName(), "CRITKEYS",
										critKeysArray[i].toString(), critKeys.toString(), ""});
					} else {
						daysAndOr = "AND";
						// check last day of the month falls on
						appendSchedulingElement(daysStr, "L1,L2,L3,L4,L5,L6,L7", Globs.DAYSSTR_MAX_LEN, "DAYS");
						// adds 'MON(dayIndex).. to weekstr
						dayNum = dayIndex.toString();
					}
				} else {
					// nth occurrence in month
					if (dayNumCode.equals("#")) {
						dayNum = "D" + dayIndex.toString() + "W" + dayNum;
					}

					daysAndOr = "AND";
				}

				appendSchedulingElement(weekStr, dayNum, Globs.WEEKSTR_MAX_LEN, "WEEKDAYS");
				daysCal = calendar.toString();

			} else if (critKeysArray[i].length() >= 4
					&& (critKeysArray[i].substring(0, 1).equalsIgnoreCase("X"))
					&& GlobalFunctions.getDayOfTheWeekIndex(m_weekDaysArray,
							critKeysArray[i].substring(1, 4)) >= 0) {
				// weekday such as "XMON#1"
				dayIndex = GlobalFunctions.getDayOfTheWeekCtmIndex(m_weekDaysArray,
						critKeysArray[i].substring(1, 4));
				// XMON#n lists every week from 1 to 6 except n. XMON#2, with MON at index 1, gives
				// D1W1,D1W3,D1W4,D1W5,D1W6. n must be numeric or L, otherwise parseInt throws.
				dayNum = getDayNum(critKeysArray[i], 4);
				dayNumCode = getDayNumCode(critKeysArray[i], 4);

				if (dayNumCode.equals("#")) {
					if (dayNum.equalsIgnoreCase("L")) {
						// weekday such as 'XMON#L'
						if (critKeysArray.length > 1) {
							dayNum = "";
							Reporter.addMessage(m_messages, "WRN1001", this.getOriginalJobId(),
									new String[] { Params.instance().getVendorName(), "CRITKEYS",
											critKeysArray[i].toString(), critKeys.toString(), ""});
						} else {
							// XMON#L alone adds -L1 through -L7 to DAYS and the weekday index with
							// AND.
							daysAndOr = "AND";
							// check the first occurrence of that day from last
							appendSchedulingElement(daysStr, "-L1,-L2,-L3,-L4,-L5,-L6,-L7", Globs.DAYSSTR_MAX_LEN,
									"DAYS");
							// adds 'MON(dayIndex).. to weekstr
							dayNum = dayIndex.toString();
							appendSchedulingElement(weekStr, dayNum, Globs.WEEKSTR_MAX_LEN, "WEEKDAYS");
						}
					} else {
						// exclude week number
						WeekNumber = Integer.parseInt(dayNum);
						for (weekIndex = 1; weekIndex <= 6; weekIndex++) {
							if (weekIndex != WeekNumber) {
								dayNum = "D" + dayIndex.toString() + "W" + weekIndex.toString();
								appendSchedulingElement(weekStr, dayNum, Globs.WEEKSTR_MAX_LEN, "WEEKDAYS");
							}
						}
					}

					weeksCal = calendar.toString();
				} else {
					// XMON keys whose code is not # are reported as unsupported.
					this.addMessage("WRN0005", this.getOriginalJobId(), this.getJobName(),
							"CRITKEYS=" + critKeysArray[i].toString());
				}

			} else if (critKeysArray[i].toString().equals("DAILY")) {
				// run daily

				daysStr.replace(0, daysStr.length(), "ALL");
				// DAILY, HOLIDAYS and WORKDAYS overwrite DAYS with ALL, discarding day entries
				// from earlier tokens. HOLIDAYS uses the HOLIDAY rule calendar; the other two use
				// the entity calendar.
				daysCal = calendar.toString();

			} else if (critKeysArray[i].toString().equals("HOLIDAYS")) {
				// Run on holidays

				daysStr.replace(0, daysStr.length(), "ALL");
				daysCal = holidaysCal.toString();

			} else if (critKeysArray[i].toString().equals("WORKDAYS")) {
				// run on work days
				daysStr.replace(0, daysStr.length(), "ALL");
				daysCal = calendar.toString();

			} else if (critKeysArray[i].startsWith("WORKD")) {
				// if code is '#' day is positive
				// if code is 'M', then the day point to the end of the month
				// if code is 'X', then the day is negative
				dayNum = getDayNum(critKeysArray[i], 5);
				// WORKD#3 gives D3, WORKD#L gives L1, WORKDM2 gives L2, WORKDX4 gives -4 and
				// WORKDXL gives -L1. If DAYS is exactly ALL, it is cleared first.
				dayNumCode = getDayNumCode(critKeysArray[i], 5);
				if (dayNumCode.equals("#")) {
					if (dayNum.equals("L")) {
						dayNum = "L1";
					} else {
						dayNum = "D" + dayNum;
					}
				} else if (dayNumCode.equals("M")) {
					dayNum = "L" + dayNum;
				} else if (dayNumCode.equals("X")) {
					if (dayNum.equalsIgnoreCase("L")) {
						dayNum = "-L1";
					} else {
						dayNum = "-" + dayNum;
					}
				}

				// if first item, clear the 'ALL'
				if (daysStr.toString().equalsIgnoreCase("ALL")) {
					daysStr.delete(0, daysStr.length());
				}

				appendSchedulingElement(daysStr, dayNum, Globs.DAYSSTR_MAX_LEN, "DAYS");
				// Without an entity calendar, the ALLDAYS rule calendar is used.
				daysCal = calendar.toString();
				if (daysCal.isEmpty())
					daysCal = allDaysCal.toString();

			} else if (critKeysArray[i].toString().equals("WEEKDAYS")) {
				// run weekdays
				appendSchedulingElement(weekStr, GlobalFunctions.getDayOfTheWeekCtmIndex(m_weekDaysArray,
						"MON").toString(), Globs.WEEKSTR_MAX_LEN, "WEEKDAYS");
				appendSchedulingElement(weekStr, GlobalFunctions.getDayOfTheWeekCtmIndex(m_weekDaysArray,
						"TUE").toString(), Globs.WEEKSTR_MAX_LEN, "WEEKDAYS");
				appendSchedulingElement(weekStr, GlobalFunctions.getDayOfTheWeekCtmIndex(m_weekDaysArray,
						"WED").toString(), Globs.WEEKSTR_MAX_LEN, "WEEKDAYS");
				appendSchedulingElement(weekStr, GlobalFunctions.getDayOfTheWeekCtmIndex(m_weekDaysArray,
						"THU").toString(), Globs.WEEKSTR_MAX_LEN, "WEEKDAYS");
				appendSchedulingElement(weekStr, GlobalFunctions.getDayOfTheWeekCtmIndex(m_weekDaysArray,
						"FRI").toString(), Globs.WEEKSTR_MAX_LEN, "WEEKDAYS");

				// WEEKDAYS adds the MON to FRI indices and uses the HOLIDAY rule calendar as
				// confCal. The IGNOREJOB shift set here is replaced by the CRITHACT chain below,
				// which sets confCalShift in every branch.
				confCal = holidaysCal.toString();
				confCalShift = "IGNOREJOB";

			} else if (critKeysArray[i].startsWith("WEEKD")) {
				// the number following the code holds the weekday;
				// '#L' stands for the last weekday
				dayNum = getDayNum(critKeysArray[i], 5);
				// WEEKD#3 adds 3 and WEEKD#L adds 5 to WEEKDAYS; other codes add the number
				// unchanged.
				dayNumCode = getDayNumCode(critKeysArray[i], 5);
				if (dayNumCode.equals("#")) {
					if (dayNum.equals("L")) {
						dayNum = "5";
					}
				}

				appendSchedulingElement(weekStr, dayNum, Globs.WEEKSTR_MAX_LEN, "WEEKDAYS");
				weeksCal = calendar.toString();
			} else if (critKeysArray[i].startsWith("MNTHD")) {
				// if code is '#' the day is counted from the start of the month
				// if code is 'M' the day is counted from the end of the month
				// if code is 'X' the day is excluded
				dayNum = getDayNum(critKeysArray[i], 5);
				// MNTHD#15 gives D15, MNTHD#L gives L1, MNTHDM2 gives L2 and MNTHDX10 gives -10.
				// These keys use the ALLDAYS rule calendar.
				dayNumCode = getDayNumCode(critKeysArray[i], 5);
				if (dayNumCode.equals("#")) {
					if (dayNum.equals("L")) {
						// LAST day of the month
						dayNum = "L1";

					} else {
						dayNum = "D" + dayNum;
					}
				} else if (dayNumCode.equals("M")) {
					dayNum = "L" + dayNum;
				} else if (dayNumCode.equals("X")) {
					dayNum = "-" + dayNum;
				}
				appendSchedulingElement(daysStr, dayNum, Globs.DAYSSTR_MAX_LEN, "DAYS");
				daysCal = allDaysCal.toString();
			} else if (critKeysArray[i].toString().equals("FOM")) {
				// run on First Of Month
				appendSchedulingElement(daysStr, "D1", Globs.DAYSSTR_MAX_LEN, "DAYS");
				// FOM and XFOM add D1 and -D1, and EOM and XEOM add L1 and -L1, all with the
				// ALLDAYS calendar. The WORK variants add the same values with the entity
				// calendar, and FOMWORK and XFOMWORK report WRN0018 when it is empty. The WEEK
				// variants are unsupported.
				daysCal = allDaysCal.toString();
			} else if (critKeysArray[i].toString().equals("XFOM")) {
				// run on First Of X Month(i.e. not on the first day of the
				// month)
				appendSchedulingElement(daysStr, "-D1", Globs.DAYSSTR_MAX_LEN, "DAYS");
				daysCal = allDaysCal.toString();
			} else if (critKeysArray[i].toString().equals("FOMWORK")) {
				// run on first workable day of the month
				appendSchedulingElement(daysStr, "D1", Globs.DAYSSTR_MAX_LEN, "DAYS");
				daysCal = calendar.toString();
				checkCalIsEmpty(daysCal, "DAYSCAL", critKeysArray[i].toString(), "Workdays");
			} else if (critKeysArray[i].toString().equals("XFOMWORK")) {
				// run on first workable day of X month
				appendSchedulingElement(daysStr, "-D1", Globs.DAYSSTR_MAX_LEN, "DAYS");
				daysCal = calendar.toString();
				checkCalIsEmpty(daysCal, "DAYSCAL", critKeysArray[i].toString(), "Workdays");
			} else if (critKeysArray[i].toString().equals("FOMWEEK")) {
				// run on first workable week day of the month
				valueNotImplemented = true;
			} else if (critKeysArray[i].toString().equals("XFOMWEEK")) {
				// run on first workable week day of X month
				valueNotImplemented = true;
			} else if (critKeysArray[i].toString().equals("EOM")) {
				// run on end of month
				appendSchedulingElement(daysStr, "L1", Globs.DAYSSTR_MAX_LEN, "DAYS");
				daysCal = allDaysCal.toString();
			} else if (critKeysArray[i].toString().equals("XEOM")) {
				// run on end of X month
				appendSchedulingElement(daysStr, "-L1", Globs.DAYSSTR_MAX_LEN, "DAYS");
				daysCal = allDaysCal.toString();
			} else if (critKeysArray[i].toString().equals("EOMWORK")) {
				// run on last working day of the month
				appendSchedulingElement(daysStr, "L1", Globs.DAYSSTR_MAX_LEN, "DAYS");
				daysCal = calendar.toString();
			} else if (critKeysArray[i].toString().equals("XEOMWORK")) {
				// run on last working day of X month
				appendSchedulingElement(daysStr, "-L1", Globs.DAYSSTR_MAX_LEN, "DAYS");
				daysCal = calendar.toString();
			} else if (critKeysArray[i].toString().equals("EOMWEEK")) {
				// run on last work week day of the month
				valueNotImplemented = true;
			} else if (critKeysArray[i].toString().equals("XEOMWEEK")) {
				// run on last work week day of X month
				valueNotImplemented = true;
			} else if (critKeysArray[i].length() >= 3 && GlobalFunctions
					.getMonthIndex(monthsArray, critKeysArray[i].substring(0, 3)) >= 0) {
				// Month keys give a 1-based index. JAN alone sets DAYS to ALL, JAN#15 as the only
				// token adds 15 to DAYS, and JANM3 adds L3.
				monthIndex = GlobalFunctions.getMonthIndex(monthsArray,
						critKeysArray[i].substring(0, 3));
				// if not exactly 3 letters then check for day
				if (critKeysArray[i].length() > 3) {
					dayNum = getDayNum(critKeysArray[i], 3);
					dayNumCode = getDayNumCode(critKeysArray[i], 3);
					if (dayNumCode.equals("#")) {
						// With other tokens present, JAN#15 becomes the specific date 0115, and
						// JAN#L the month's last day in the current year, such as 0131. Any other
						// day text reports WRN0006.
						if (critKeysArray.length > 1) {
							// convert day into on date to prevent conflict with any
							// combined month day check
							if (GlobalFunctions.isNumber(dayNum)) {
								Specific_Dates.add(String.format("%02d%02d", monthIndex,
										Integer.parseInt(dayNum)));
							} else if (dayNum.equals("L")) {
								// last day of the month in the current year
								Integer currYear = Calendar.getInstance().get(Calendar.YEAR);
								Calendar tempCal = Calendar.getInstance();
								tempCal.set(currYear, monthIndex - 1, 1);
								int lastDay = tempCal.getActualMaximum(Calendar.DAY_OF_MONTH);
								Specific_Dates.add(String.format("%02d%02d", monthIndex, lastDay));
							} else {
								// if not a number or 'L' then something is wrong so skip
								Reporter.addMessage(m_messages, "WRN0006", this.getOriginalJobId(),
										new String[] { Params.instance().getVendorName(), "CRITKEYS",
												critKeysArray[i].toString(), "day number" });
							}
						} else {
							appendSchedulingElement(daysStr, dayNum, Globs.DAYSSTR_MAX_LEN, "DAYS");
						}
					} else if (dayNumCode.equals("M")) {
						dayNum = "L" + dayNum;
						appendSchedulingElement(daysStr, dayNum, Globs.DAYSSTR_MAX_LEN, "DAYS");
					}
				} else {
					daysStr.replace(0, daysStr.length(), "ALL");
				}
				// A month flag is set only while no specific date has been collected, so a month
				// key that follows a dated token is not flagged.
				if (Specific_Dates.size() == 0) {
					monthStr[monthIndex - 1] = "1";
					monthAll = false;
				}

			} else if (critKeysArray[i].length() >= 4
					&& (critKeysArray[i].substring(0, 1).equalsIgnoreCase("X"))
					&& GlobalFunctions.getMonthIndex(monthsArray, critKeysArray[i].substring(1, 4)) >= 0) {
				// X month keys also flag their month with 1. XJAN flags January, and XJAN#5 adds
				// -5, XJAN#L adds -L1 and XJANM2 adds -L2 to DAYS.
				monthIndex = GlobalFunctions.getMonthIndex(monthsArray,
						critKeysArray[i].substring(1, 4));
				// if not exactly 4 letters then check for day (XJAN#1)
				if (critKeysArray[i].length() > 4) {
					dayNum = getDayNum(critKeysArray[i], 4);
					dayNumCode = getDayNumCode(critKeysArray[i], 4);
					if (dayNum.equals("L")) {
						dayNum = "L1";
					}
					if (dayNumCode.equals("M")) {
						dayNum = "L" + dayNum;
					}
					dayNum = "-" + dayNum;
					appendSchedulingElement(daysStr, dayNum, Globs.DAYSSTR_MAX_LEN, "DAYS");
				}
				daysCal = allDaysCal.toString();
				monthAll = false;
				monthStr[monthIndex - 1] = "1";
			} else if (critKeysArray[i].length() >= 5
					&& (critKeysArray[i].substring(2, 3).equalsIgnoreCase("/")
							|| critKeysArray[i].substring(4, 5).equalsIgnoreCase("/"))) {
				// The key is split on runs of dots or slashes into three parts. A key with fewer
				// parts, or a last part of four characters (a year-last form), is reported as
				// unsupported.
				String[] yy_mm_dd = critKeysArray[i].split("\\.+|/+");
				if (yy_mm_dd.length < 3 || yy_mm_dd[2].length() == 4) {
					// year-month-day format
					this.addMessage("WRN0005", this.getOriginalJobId(), this.getJobName(),
							"CRITKEYS=" + critKeysArray[i].toString());

				} else {
					final String yearString = (yy_mm_dd[0] == "**" || yy_mm_dd[0] == "****") ? ""
							: yy_mm_dd[0];

					if (yy_mm_dd[1].equals("**") && yy_mm_dd[2].equals("**")) {
						// run ALL year... set all months to all value and all
						// days to all value
						monthAll = true;
						daysStr.replace(0, daysStr.length(), "ALL");
					} else {
						// dates such as '**/01/02/' then we expect all jan
						// month to the 2th
						yy_mm_dd[1] = yy_mm_dd[1].replace("*", "\\d");
						yy_mm_dd[2] = yy_mm_dd[2].replace("*", "\\d");
						for (monthIndex = 1; monthIndex <= 12; monthIndex++) {
							// check if the current month match the filter
							String mm = String.format("%02d", monthIndex);
							if (mm.matches(yy_mm_dd[1].toString())) {
								for (dayIndex = 1; dayIndex <= 31; dayIndex++) {
									// check if the current day match the filter
									String dd = String.format("%02d", dayIndex);
									if (dd.matches(yy_mm_dd[2].toString())) {
										Specific_Dates.add(mm.toString() + dd.toString());
									}
								}
							}
						}
					}

				}
			} else if (critKeysArray[i].toString().equals("AND")) {
				// AND switches DAYS_AND_OR; OR is the default and changes nothing.
				daysAndOr = "AND";
			} else if (critKeysArray[i].toString().equals("OR")) {
				// OR is the default relationship
			} else {
				// no option matched so issue an error message, unless the we
				// handled this critkey
				valueNotImplemented = true;
			}

			// Unsupported tokens are reported as WRN0005 and otherwise ignored.
			if (valueNotImplemented) {
				this.addMessage("WRN0005", this.getOriginalJobId(), this.getJobName(),
						"CRITKEYS=" + critKeysArray[i].toString());
			}
		}

		// fall back to the job calendar when no calendar was set
		if (calendar != null && calendar.length() > 0 && Specific_Dates.size() == 0) {
			// When week days exist, the calendar goes to WEEKSCAL unless a weeks or days calendar
			// is already set. Otherwise it goes to DAYSCAL when that is empty.
			if (!weekStr.toString().isEmpty()) {
				if (weeksCal.isEmpty() && daysCal.isEmpty()) {
					weeksCal = calendar.toString();
				}
			} else {
				if (daysCal.isEmpty()) {
					daysCal = calendar.toString();
				}
			}

		}

		// CRITCAL replaces any confirmation calendar set by WEEKDAYS.
		if (critCal != null && critCal.length() > 0) {
			confCal = critCal.toString();
		}

		// Specific dates replace a leftover ALL in DAYS.
		if ((Specific_Dates.size() > 0) && daysStr.toString().equalsIgnoreCase("ALL")) {
			// clear DaysStr from the 'ALL' that was added in the beginning
			daysStr.replace(0, daysStr.length(), "");
		}

		// Maps CRITHACT to the shift: W gives NEXTDAY and P gives PREVDAY. S gives NOCONFCAL and
		// clears the confirmation calendar, and N gives NOCONFCAL with SHIFTNUM +01. O moves
		// confCal to DAYSCAL with DAYS ALL and no week days. Anything else gives IGNOREJOB.
		if (critHact.equalsIgnoreCase("W")) {
			// pass to the forward working day
			confCalShift = "NEXTDAY";
		} else if (critHact.equalsIgnoreCase("P")) {
			// push to the previous working day
			confCalShift = "PREVDAY";
		} else if (critHact.equalsIgnoreCase("S")) {
			// Move to last working day of the current cycle and delete the N
			// highest level calendar (aka confCal)
			confCalShift = "NOCONFCAL";
			confCal = "";
		} else if (critHact.equalsIgnoreCase("N")) {
			// Move to first working day of the next cycle and delete the N
			// highest level calendar (aka confCal). Move it 1 (day) forward
			confCalShift = "NOCONFCAL";
			confCalShiftNum = "+01";
		} else if (critHact.equalsIgnoreCase("O")) {
			// Run like there is no holidays calendar and specify the holidays
			// calendar as the working day calendar
			confCalShift = "IGNOREJOB";

			daysStr.replace(0, daysStr.length(), "ALL");

			daysCal = confCal.toString();
			confCal = "";
			weekStr.replace(0, weekStr.length(), "");
		} else {
			confCalShift = "IGNOREJOB";
		}

		if (daysStr.toString().equalsIgnoreCase("ALL")) {
			m_JobRunsEveryDay = true;
		}

		// CONFCAL is written from confCalForDraft. When no confirmation calendar exists and the
		// weeks or days calendar depends on another one, that dependency becomes confCal and
		// CONFCAL is written as not- plus its name, for example not-HOL.
		String confCalForDraft = confCal;

		if (!weeksCal.toString().isEmpty()) {
			TngCalendars.NamedCalendar tempCal = m_sourceDefs.getNamedCalendar(weeksCal.toString());
			if (tempCal != null) {
				addCalendarMessages(tempCal, confCal);
				if (tempCal.getDependsOn() != null && (confCal == null || confCal.isEmpty())) {
					confCal = tempCal.getDependsOn().getName();
					confCalForDraft = "not-" + confCal;
				}
			}
		}

		// Checked after WEEKSCAL, so a dependency found there has already filled confCal, and this
		// calendar then only adds messages.
		if (!daysCal.toString().isEmpty()) {
			TngCalendars.NamedCalendar tempCal = m_sourceDefs.getNamedCalendar(daysCal.toString());
			if (tempCal != null) {
				addCalendarMessages(tempCal, confCal);
				if (tempCal.getDependsOn() != null && (confCal == null || confCal.isEmpty())) {
					confCal = tempCal.getDependsOn().getName();
					confCalForDraft = "not-" + confCal;
				}
			}
		}

		// For a SMART_TABLE every call below stores into tag attributes; for a JOB it stores into
		// m_jobAttr.
		this.putOptionalAttribute("WEEKDAYS", weekStr.toString(), true);
		this.putOptionalAttribute("DAYS", daysStr.toString(), true);
		this.putOptionalAttribute("WEEKSCAL", weeksCal.toString(), true);
		this.putOptionalAttribute("DAYSCAL", daysCal.toString(), true);
		this.putOptionalAttribute("CONFCAL", confCalForDraft.toString(), true);
		this.putOptionalAttribute("SHIFT", confCalShift.toString(), true);
		this.putOptionalAttribute("SHIFTNUM", confCalShiftNum.toString(), true);
		if (m_type != TYPE.TABLE) {
			this.putOptionalAttribute("DAYS_AND_OR", daysAndOr.toString(), true);
		}

		// DATE joins the MMDD entries without separators, so 0115 and 0301 give 01150301. More
		// than SPECIFIC_DATES_MAX_LEN entries report WRN0011, but all of them are still written.
		// Mixing dates with other criteria reports WRN0013.
		if (Specific_Dates.size() > 0) {
			// date is MMDD
			String DateStr = "";
			for (Integer dateIndex = 0; dateIndex < Specific_Dates.size(); dateIndex++) {
				DateStr += Specific_Dates.get(dateIndex).substring(0, 2)
						+ Specific_Dates.get(dateIndex).substring(2, 4);
			}
			this.putOptionalAttribute("DATE", DateStr.toString(), true);
			// Certain dates were specified
			if (Specific_Dates.size() > Globs.SPECIFIC_DATES_MAX_LEN) {
				Reporter.addMessage(m_messages, "WRN0011", this.getOriginalJobId(),
						new String[] { Params.instance().getVendorName(),
								Integer.toString(Globs.SPECIFIC_DATES_MAX_LEN),
								Integer.toString(Specific_Dates.size()), DateStr.toString(), critKeys.toString() });
			}
			if (!daysStr.toString().isEmpty() || !weekStr.toString().isEmpty() || !daysCal.toString().isEmpty()
					|| !weeksCal.toString().isEmpty() || !confCal.toString().isEmpty()) {
				Reporter.addMessage(m_messages, "WRN0013", this.getOriginalJobId(),
						new String[] { Params.instance().getVendorName(), "CRITKEYS", critKeys.toString() });
			}
			monthAll = false;
		}
		// Each month attribute is written as 1 or 0; neither value is empty, so every month
		// attribute is stored.
		if (monthAll) {
			for (monthIndex = 0; monthIndex < monthsArray.length; monthIndex++) {
				monthStr[monthIndex] = "1";
			}
		}
		for (monthIndex = 0; monthIndex < monthsArray.length; monthIndex++) {
			this.putOptionalAttribute(monthsArray[monthIndex].toString(), monthStr[monthIndex].toString(), true);
		}

		// TAG_RELATIONSHIP is AND when any scheduling criterion or date exists, otherwise OR.
		if (m_type == TYPE.JOB) {
			if (weekStr.toString().length() > 0 || daysStr.toString().length() > 0
					|| weeksCal.toString().length() > 0 || daysCal.toString().length() > 0
					|| confCal.toString().length() > 0 || Specific_Dates.size() > 0) {
				tag_relationship = "AND";
			}
			m_jobAttr.put("TAG_RELATIONSHIP", tag_relationship);
		}
		
		// Calendars the source definitions did not convert are reported with INF0006 and a CAL
		// action; issueCalendarMessage skips empty names.
		if (!m_sourceDefs.isCalendarConverted(daysCal.toString())) {
			this.issueCalendarMessage(daysCal.toString(), "DAYSCAL");
		}

		if (!m_sourceDefs.isCalendarConverted(weeksCal.toString())) {
			this.issueCalendarMessage(weeksCal.toString(), "WEEKSCAL");
		}

		if (!m_sourceDefs.isCalendarConverted(confCal.toString())) {
			this.issueCalendarMessage(confCal.toString(), "CONFCAL");
		}
	}

	/**
	 * Reports WRN0018 with the calendar type and key when the calendar a key relies on is empty.
	 */
	private void checkCalIsEmpty(final String cal, final String calType, final String critKeys,
			final String calText){
		if (cal.isEmpty()) {
			Reporter.addMessage(m_messages, "WRN0018",
					this.getOriginalJobId(), new String[] { Params.instance().getVendorName(), calType, "CRITKEYS",
							 critKeys.toString(),  calText });
		}
	}

	/**
	 * PRIORITY comes from the entity or its parent, and the value 1 leaves it unset. One-digit
	 * values use a 0 to 9 CtmPriority scale and longer ones 0 to 99. A non-numeric value is
	 * converted as 0.
	 */
	private void resolvePriority() {

		String priority = this.getAttrWithDefault("PRIORITY", "PRIORITY", "PRIORITY", null,
				null, TngGlobals.CASE_HANDLING.LEAVE_CASE, QUOTES_HANDLING.REMOVE_DELIMITER,
				PARENTHESES_HANDLING.REMOVE_DELIMITER);

		// priority 1 is left unset
		if (priority.equals("1")) {
			priority = "";
		}

		// convert to CTM priority
		if (priority.length() > 0) {
			CtmPriority ctmPriority;
			if (priority.length() == 1) {
				ctmPriority = new CtmPriority(0, 9);
			} else {
				ctmPriority = new CtmPriority(0, 99);
			}
			Integer priorityNumber = 0;
			try {
				priorityNumber = Integer.parseInt(priority);
			} catch (NumberFormatException ex) {
			}
			m_jobAttr.put("PRIORITY", ctmPriority.calculatePriority(priorityNumber).toString());
		}

	}

	/**
	 * Defaults are CYCLIC NO, CYCFREQ 60 and CYCCOUNT 0. For a cyclic job, CYCFREQ abc reports
	 * WRN0010 and becomes 60, and CYCCOUNT 150 reports WRN0001 and is capped to 99. A non-cyclic
	 * job gets only CYCLIC 0.
	 */
	private void resolveCyclic() {

		final String cyclic = this.getAttrWithDefault("CYCLIC", null, null, "NO",
				null, TngGlobals.CASE_HANDLING.TOUPPER, QUOTES_HANDLING.REMOVE_DELIMITER,
				PARENTHESES_HANDLING.REMOVE_DELIMITER);
		String interval = this.getAttrWithDefault("CYCFREQ", null, null, "60",
				null, TngGlobals.CASE_HANDLING.TOUPPER, QUOTES_HANDLING.REMOVE_DELIMITER,
				PARENTHESES_HANDLING.REMOVE_DELIMITER);
		String maxrerun = this.getAttrWithDefault("CYCCOUNT", null, null, "0", null,
				TngGlobals.CASE_HANDLING.TOUPPER, QUOTES_HANDLING.REMOVE_DELIMITER,
				PARENTHESES_HANDLING.REMOVE_DELIMITER);

		if (cyclic.equalsIgnoreCase("YES")) {
			m_jobAttr.put("CYCLIC", "1");
			m_jobAttr.put("CYCLIC_TYPE", "Interval");
			// Starts as START; isCyclic changes it to TARGET whenever it is called on a cyclic
			// job.
			m_jobAttr.put("IND_CYCLIC",
					"START");

			if (!GlobalFunctions.isNumber(interval)) {

				Reporter.addMessage(m_messages, "WRN0010", this.getOriginalJobId(),
						new String[] { Params.instance().getVendorName(), "CYCFREQ",
								interval.toString(), "INTERVAL", "60" });
				interval = "60";
			}
			m_jobAttr.put("INTERVAL", interval);

			// Check maxrerun
			if (!GlobalFunctions.isNumber(maxrerun)) {
				Reporter.addMessage(m_messages, "WRN0010", this.getOriginalJobId(),
						new String[] { Params.instance().getVendorName(), "CYCCOUNT",
								maxrerun.toString(), "MAXRERUN", String.format("%d", 99) });
				maxrerun = String.format("%d", 99);
			}

			if (Integer.parseInt(maxrerun) > 99) {
				// Number of cycles is greater than 99
				Reporter.addMessage(m_messages, "WRN0001", this.getOriginalJobId(),
						new String[] { maxrerun, String.format("%d", 99) });
				// Limited to maximum
				maxrerun = String.format("%d", 99);
			}

			m_jobAttr.put("MAXRERUN", maxrerun);

		} else {
			m_jobAttr.put("CYCLIC", "0");
		}
	}

	/**
	 * ABENDACTION CONTINUE, from the entity or the parent's source value, adds ON NOTOK statements
	 * that set conditions and skips FAILCOND. Otherwise only a JOB goes on to turn FAILCOND into
	 * ON statements on the completion status.
	 */
	private void resolveFailCond() {

		Properties tmpStatement = new Properties();
		Integer failCondLow = 2;
		Integer failCondHigh = 9999;
		Integer sign = 1;
		String condName = "";

		final String abendAction = this.getAttrWithDefault("ABENDACTION", null, "ABENDACTION", "", null,
				TngGlobals.CASE_HANDLING.TOUPPER, QUOTES_HANDLING.REMOVE_DELIMITER,
				PARENTHESES_HANDLING.REMOVE_DELIMITER);

		// If ABENDACTION is "CONTINUE" add the following ON statement
		// ON
		// CODE::NOTOK (STMT '*') DO COND (NAME CND ODATE ODAT ADD)

		if (abendAction.equalsIgnoreCase("CONTINUE")) {

			// For a job that is not direct, one statement adds the default condition name for this
			// job or table. A direct job gets one statement for each out-condition whose SIGN is
			// not DEL.
			if (!DependenciesConvertor.isDirectJob()) {
				tmpStatement.setProperty("CODE", String.format("NOTOK"));
				tmpStatement.setProperty("STMT", "*");
				tmpStatement.setProperty("ACTION", "DOCOND");

				if (m_type == TYPE.JOB) {
					condName = DependenciesConvertor.instance().buildDefaultCondName(this.getOriginalJobSet(),
							this.getOriginalJobName(), this.getOriginalJobNumber());
				} else {
					condName = DependenciesConvertor.instance().buildDefaultCondName(this.getOriginalJobSet(), null,
							null);
				}

				tmpStatement.put("NAME", condName);
				tmpStatement.setProperty("ODATE", "ODAT");
				tmpStatement.put("SIGN", "ADD");
				this.getOnStmt(true).add(tmpStatement);
			} else {
				List<Properties> propList = DependenciesConvertor.instance().getOutConds(this);
				if (propList != null) {
					Iterator<Properties> iterProp = propList.iterator();
					while (iterProp.hasNext()) {
						Properties prop = iterProp.next();
						if (((String) prop.get("SIGN")).equals("DEL")) {
							continue;
						} else {
							tmpStatement = new Properties();
							tmpStatement.setProperty("CODE", String.format("NOTOK"));
							tmpStatement.setProperty("STMT", "*");
							tmpStatement.setProperty("ACTION", "DOCOND");
							condName = prop.getProperty("NAME");
							tmpStatement.put("NAME", condName);
							tmpStatement.setProperty("ODATE", "ODAT");
							tmpStatement.put("SIGN", "ADD");
							this.getOnStmt(true).add(tmpStatement);
						}
					}
				}
			}
			return;// otherwise process FAILCOND
		} else {
			if (m_type == TYPE.SMART_TABLE) {
				return;
			}
			final String failCond = this.getAttrWithDefault("FAILCOND", null, "FAILCOND", "", null,
					TngGlobals.CASE_HANDLING.TOUPPER, QUOTES_HANDLING.REMOVE_DELIMITER,
					PARENTHESES_HANDLING.REMOVE_DELIMITER);
			// 3,10 gives COMPSTAT LT 3 OK and COMPSTAT GT 10 OK. -5,+5 gives LT -5 OK, GT 5 OK,
			// and COMPSTAT = 0 NOTOK because 0 lies in the range. 1 alone keeps the high bound at
			// 9999, so nothing is added. A non-numeric bound keeps its default.
			if (failCond.length() > 0) {
				// The bounds are separated by a comma, and each may start with '+' or '-'. Without
				// a second bound the high bound stays 9999.
				String[] failCondRange = failCond.split(",");
				if (failCondRange[0].startsWith("+")) {
					sign = 1;
					failCondRange[0] = failCondRange[0].substring(1);
				}
				if (failCondRange[0].startsWith("-")) {
					sign = -1;
					failCondRange[0] = failCondRange[0].substring(1);
				}
				if (GlobalFunctions.isNumber(failCondRange[0])) {
					failCondLow = Integer.parseInt(failCondRange[0]);
				}
				failCondLow *= sign;

				if (failCondRange.length > 1) {
					if (failCondRange[1].startsWith("+")) {
						sign = 1;
						failCondRange[1] = failCondRange[1].substring(1);
					}
					if (failCondRange[1].startsWith("-")) {
						sign = -1;
						failCondRange[1] = failCondRange[1].substring(1);
					}
					if (GlobalFunctions.isNumber(failCondRange[1])) {
						failCondHigh = Integer.parseInt(failCondRange[1]);
					}
					failCondHigh *= sign;
				}

				// an empty range needs no ON statements
				if (failCondLow.intValue() == failCondHigh.intValue()) {
					return;
				}

				if (failCondLow != 1) {
					tmpStatement.setProperty("CODE", String.format("COMPSTAT LT %d", failCondLow));
					tmpStatement.setProperty("STMT", "*");
					tmpStatement.setProperty("ACTION", "OK");
					this.getOnStmt(true).add(tmpStatement);
					tmpStatement = new Properties();
				}

				if (failCondHigh != 9999) {
					tmpStatement.setProperty("CODE", String.format("COMPSTAT GT %d", failCondHigh));
					tmpStatement.setProperty("STMT", "*");
					tmpStatement.setProperty("ACTION", "OK");
					this.getOnStmt(true).add(tmpStatement);
					tmpStatement = new Properties();
				}

				if (failCondLow <= 0 && failCondHigh >= 0) {
					tmpStatement.setProperty("CODE", String.format("COMPSTAT = 0"));
					tmpStatement.setProperty("STMT", "*");
					tmpStatement.setProperty("ACTION", "NOTOK");
					this.getOnStmt(true).add(tmpStatement);
					tmpStatement = new Properties();
				}
			}
		}
	}

	/**
	 * Builds CMDLINE from the JOBPARM SUBFILE and PARM values unless the job is Tandem. No JOBPARM
	 * record, an empty SUBFILE or a SUBFILE equal to NULL reports WRN0012 and makes the job Dummy.
	 */
	private void resolveCmdLineForJob() {

		// Treat Tandem Job as non-Command job. Do not add Commands, command will be replaced by macro with params.
		if (this.isTandemJob())
			return;

		String cmdCommand = "";

			String jobName = m_sourceAttr.getAttr("JOB_ID");
			String jobSet = m_sourceAttr.getAttr("JOBSET_ID");
			String jno = m_sourceAttr.getAttr("JNO_ID");

			// Retrieve the command from the SUBFILE attribute in JOBPARM
			String jobParmCommand = "";
			final IAttrHolder jobParmAttr = JobParmTable.instance().getParams(jobSet, jobName, jno);
			if (jobParmAttr != null)
				jobParmCommand = jobParmAttr.getAttr("SUBFILE");
					// Discard jobs where SUBFILE is not defined
					if (jobParmCommand.isEmpty() || jobParmCommand.equalsIgnoreCase("NULL")) {
						Reporter.addMessage(m_messages, "WRN0012", this.getOriginalJobId(),
								new String[] { Params.instance().getVendorName(), "SUBFILE" });

						// Set job to be converted as Dummy job
						setTaskType("Dummy");

					} else {
						// A leading /INT word is removed before the command is used.
						jobParmCommand = removeSlashIntFromCmdLine(jobParmCommand);
						String params = "";
						boolean breakOnFirstNULL = false;
						// -1 means no count is stored for this job. The global maximum is then
						// used, and the loop stops at the first NULL parameter.
						int maxParams = JobParmTable.instance().getMaxParam(jobSet, jobName, jno);

						// if maxParams is not found, default to maximum number of parameters
						if (maxParams == -1) {
							maxParams = JobParmTable.instance().getMaxParam();
							breakOnFirstNULL = true;
						}
						
						// The list starts over with the command as its first entry.
						m_paramsList.clear();
						m_paramsList.add(jobParmCommand);
						String parmArray[] = new String[maxParams];
						
						// Example with a stored maximum of 3: PARM1 a b, PARM2 NULL and PARM3 x.
						// Each non-NULL value is quoted by AddQuotes unless it is already wrapped
						// in double quotes, and the values are joined by spaces. parmArray keeps
						// them at positions 0 and 2.
						for (int i = 1; i <= maxParams; i++) {
							String space = " ";

							String paramNumber = String.format("%d", i);
							String parmString = "PARM" + paramNumber;
							// The record is fetched again for each parameter. PARMn must be
							// present, otherwise equals throws.
							String param = JobParmTable.instance().getParams(jobSet, jobName, jno).getAttr(parmString);

							// stop at the first NULL parameter when the count is unknown
							if (param.equals("NULL") && breakOnFirstNULL) {
								// do not use after last space
								if (params.endsWith(space)) {
									// 32 is the space character, so the trailing separator of the
									// last kept parameter is dropped.
									int spacePlace = params.lastIndexOf(32);
									params = params.substring(0, spacePlace);
								}
								break;
							}

							// Add parameter if it is not NULL
							param = resolveConfiguredParams(param);

							if (!param.equals("NULL")) {
								m_paramsList.add(param);
								parmArray[i - 1] = param;
							
								// quote params in order to preserve spaces
								if (!param.startsWith("\"") || !param.endsWith("\"")) {
									param = GlobalFunctions.AddQuotes(param);
								}

								if (i == maxParams)
									space = "";
								params += param + space;
							}

							}

						String spaceBetweenCmdAndParameters = " ";
						if (params.isEmpty()) {
							spaceBetweenCmdAndParameters = "";
						}
						// If isTasktypeHandled turns the job into a Job task type, no CMDLINE is
						// stored. Otherwise TASKTYPE becomes Command, and the assembled line is
						// validated and stored.
						if (!isTasktypeHandled(jobParmCommand, parmArray)) {
							setTaskType("Command");

							cmdCommand = jobParmCommand + spaceBetweenCmdAndParameters + params;
							FieldValidation.instance().cmdLineValidateAndReportMessages(cmdCommand, jobName, m_messages);
							m_jobAttr.put("CMDLINE", cmdCommand);
						}
					}

	}

	/**
	 * Removes a leading /INT word, matched ignoring case, when the first space is at index 5 or
	 * lower. /INT run.sh gives run.sh and reports INF0009, while /INTERNAL x, or /INT with no
	 * space, is returned unchanged.
	 */
	private String removeSlashIntFromCmdLine(String cmd) {
		String l_cmd = cmd.toString().toUpperCase();
		if (l_cmd.startsWith("/INT")) {
			Integer index = cmd.indexOf(' ') + 1;
			if (index != 0 && index <= cmd.length() && index <= 6) {
				l_cmd = cmd.substring(index);

				String removed = cmd.substring(0, index - 1);
				Reporter.addMessage(m_messages, "INF0009", this.getOriginalJobId(),
						new String[] { Params.instance().getVendorName(), cmd, removed });

			} else {
				l_cmd = cmd.toString();
			}
			return l_cmd;

		} else {
			return cmd;
		}

	}

	/**
	 * Acts only when commands may become Job task types. If the command contains any configured
	 * filter string, it is split into MEMLIB and MEMNAME, and each non-empty parameter becomes
	 * %%PARMn. A missing library or name reports INF0008, and the job stays a Command.
	 */
	private boolean isTasktypeHandled(final String cmd, final String[] parmArray) {
		// only relevant when commands may be converted to the Job task type
		if(!isToJob()) {
			return false;
		}
		boolean isCMDShouldbeJOB = false;
		for (String taskTypeFilter : m_rules.getTaskTypeHandler().getTaskTypeFilters()) {
			if (taskTypeFilter != null && cmd.contains(taskTypeFilter)) {
				isCMDShouldbeJOB = true;
				break;
			}
		}

		if (isCMDShouldbeJOB) {
			// task type should be Job
			String[] memLibandName = getMemLibAndName(cmd);
			if (memLibandName[0].equals("")) {
				Reporter.addMessage(m_messages, "INF0008", this.getOriginalJobId(),
						new String[] { Params.instance().getVendorName(), "MEMLIB", cmd.toString() });
				return false;
			}
			if (memLibandName[1].equals("")) {
				Reporter.addMessage(m_messages, "INF0008", this.getOriginalJobId(),
						new String[] { Params.instance().getVendorName(), "MEMNAME", cmd.toString() });
				return false;
			}
			setTaskType("Job");
			m_jobAttr.put("MEMLIB", memLibandName[0]);
			m_jobAttr.put("MEMNAME", memLibandName[1]);
			String value;
			for (int i = 0; i < parmArray.length; i++) {
				value = parmArray[i];
				if (value != null && value.length() > 0) {
					// The format yields %%PARM1 for index 0. Positions of NULL parameters are
					// skipped, so the numbering follows the original PARM numbers.
					m_autoedits.put(String.format("%%%%PARM%d", i + 1), value);
				}
			}
		}

		return (isCMDShouldbeJOB);
	}

	private String[] getMemLibAndName(final String cmd) {

		String memLib = "";
		String memName = "";
		// unix instead of windows
		char dirSep = '/';
		// A command that starts, after an optional quote, with / or $ is split on /; anything else
		// is split on backslash. /opt/app/run.sh gives /opt/app and run.sh. A command with no
		// separator gives an empty library.
		if (!cmd.matches("^[\"']?(/|\\$).*$"))
			dirSep = '\\';
		
		final int lastIndexOfDirSep = cmd.lastIndexOf(dirSep);
		if (lastIndexOfDirSep < 0) {
			memName = cmd;
		} else {
			memLib = cmd.substring(0, lastIndexOfDirSep);
			memName = cmd.substring(lastIndexOfDirSep + 1, cmd.length());
		}
		return new String[] { memLib, memName };
	}

	/**
	 * With PARAMS_AVAILABLE set, a parameter equal to a configured key is replaced by that key's
	 * value. The first matching pair wins, and other parameters are unchanged.
	 */
	private String resolveConfiguredParams(final String param) {
		if (!m_rules.getBooleanRule("TNG rules", new String[] { "PARAMS_AVAILABLE" })) {
			return param;
		}
		String tmpParam = param;
		ArrayList<Map.Entry<String, String>> parmConf = m_rules.getPairsListRule("TNG rules", new String[] { "PARAMS" });
		for (Map.Entry<String, String> entry : parmConf) {
			String key = entry.getKey();
			String value = entry.getValue();
			if (key.equals(param)) {
				tmpParam = param.replace(key, value);
				break;
			}
		}
		return tmpParam;
	}

	/**
	 * Converts EFFECTIVEDATE, without parent fallback, through handleDate. A JOB stores
	 * ACTIVE_FROM directly, while a SMART_TABLE puts the validated value in its tag attributes. An
	 * empty or NULL date gives an empty value.
	 */
	private void resolveActiveFrom() {

		final String dateFormat = m_rules.getStringRule("TNG rules", new String[] { "DATE_FORMAT" });
		setDateFormat(dateFormat);

		String activeFrom = "";

		String effectiveDate = this.getAttrWithDefault("EFFECTIVEDATE", null, null, "", null,
				TngGlobals.CASE_HANDLING.LEAVE_CASE, QUOTES_HANDLING.REMOVE_DELIMITER,
				PARENTHESES_HANDLING.REMOVE_DELIMITER);

		if (!effectiveDate.isEmpty() && !effectiveDate.equals("NULL")) {
			activeFrom = handleDate(effectiveDate, "EFFECTIVEDATE");
		} else {
			effectiveDate = "";
		}
		if (m_type == TYPE.JOB) {
			m_jobAttr.put("ACTIVE_FROM", activeFrom);
		}
		if (m_type == TYPE.SMART_TABLE) {
			m_tagAttr.put("ACTIVE_FROM", FieldValidation.instance().validateAndReturnFixedValue(
					"ACTIVE_FROM", activeFrom.toString(), true, null, null, m_messages));
		}

	}

	/**
	 * Splits on non-word characters, turns month names into numbers and joins the parts with
	 * dashes, so 15/Mar/yyyy gives 15-03-yyyy.
	 */
	private String dataAdjustment(String inputDate) {

			String[] dateArr = inputDate.split("\\W");

			for (int i = 0; i < dateArr.length; i++) {
				dateArr[i] = getNumericMonth(dateArr[i]);
			}

			List<String> retList = Arrays.asList(dateArr);
			return retList.toString().substring(1, retList.toString().length() - 1).replaceAll(", ", "-");
	}

	// converts a three letter month name to a two digit month number, other values are returned as is
	public static String getNumericMonth(String month) {
		String retVal = null;
		if (month.length() == 3) {
			String startWith = month.substring(0, 3).toUpperCase();
			switch (startWith) {
			case "JAN":
				retVal = String.valueOf(1);
				break;
			case "FEB":
				retVal = String.valueOf(2);
				break;
			case "MAR":
				retVal = String.valueOf(3);
				break;
			case "APR":
				retVal = String.valueOf(4);
				break;
			case "MAY":
				retVal = String.valueOf(5);
				break;
			case "JUN":
				retVal = String.valueOf(6);
				break;
			case "JUL":
				retVal = String.valueOf(7);
				break;
			case "AUG":
				retVal = String.valueOf(8);
				break;
			case "SEP":
				retVal = String.valueOf(9);
				break;
			case "OCT":
				retVal = String.valueOf(10);
				break;
			case "NOV":
				retVal = String.valueOf(11);
				break;
			case "DEC":
				retVal = String.valueOf(12);
				break;
			default:
				break;
			}
		}
		// Padded to two digits, so Mar gives 03 and Dec gives 12. Only values of exactly three
		// letters are checked, so Sept is returned unchanged.
		return retVal == null ? month : retVal.length() == 1 ? "0" + retVal : retVal;
	}

	/**
	 * Normalises separators and month names, then converts from d-M-yyyy for European or M-d-yyyy
	 * for American to the target date format. setDateFormat must run first, otherwise the source
	 * pattern is empty.
	 */
	private String handleDate(String inputDate, final String wlmDateFiled) {
		
		String retVal = "";
		String formatData = "";
		
		if (m_dateFormat == TngGlobals.DATE_FORMAT.EUROPEAN) {formatData = "d-M-yyyy";}
		if (m_dateFormat == TngGlobals.DATE_FORMAT.AMERICAN) {formatData = "M-d-yyyy";}
		
		//1.) Normalize separators and month names
		inputDate = inputDate.replaceAll("\\W", "-");
		inputDate = this.dataAdjustment(inputDate);
		//2.) Transform date to the supported format in CTM
		retVal = DateUtils.transformDateFormat(inputDate, formatData, DateUtils.DEFAULT_CONTROL_M_FORMAT);
		
		if(retVal=="") {
			
			Reporter.addMessage(m_messages, "WRN0006", this.getOriginalJobId(), new String[] {
					Params.instance().getVendorName(), wlmDateFiled,  inputDate.toString(), "date" });
			
		}
		
		return retVal;
	}

	/**
	 * Converts EXPIRESDATE into ACTIVE_TILL the same way as ACTIVE_FROM. For a JOB, AUTOSEL NO,
	 * which defaults to YES, overrides it with the previous year followed by 1231.
	 */
	private void resolveActiveTill() {

		final String dateFormat = m_rules.getStringRule("TNG rules", new String[] { "DATE_FORMAT" });
		setDateFormat(dateFormat);

		String activeTill = "";

		String expireDate = this.getAttrWithDefault("EXPIRESDATE", null, null, "", null,
				TngGlobals.CASE_HANDLING.LEAVE_CASE, QUOTES_HANDLING.REMOVE_DELIMITER,
				PARENTHESES_HANDLING.REMOVE_DELIMITER);

		if (!expireDate.isEmpty() && !expireDate.equals("NULL")) {
			activeTill = handleDate(expireDate, "EXPIRESDATE");
		} else {
			activeTill = "";
		}

		// AUTOSEL=NO deactivates the job by setting ACTIVE_TILL to the end of last year
		if (m_type == TYPE.JOB) {
			final String defaultAutoSel = "YES";
			final String autoSel = this.getAttrWithDefault("AUTOSEL", null, null, defaultAutoSel,
					null, TngGlobals.CASE_HANDLING.LEAVE_CASE, QUOTES_HANDLING.REMOVE_DELIMITER,
					PARENTHESES_HANDLING.REMOVE_DELIMITER);
			if (autoSel.equalsIgnoreCase("NO")) {
				final Integer currYear = Calendar.getInstance().get(Calendar.YEAR);
				activeTill = String.format("%4d1231", currYear - 1);
			}
		}

		if (m_type == TYPE.JOB) {
			m_jobAttr.put("ACTIVE_TILL", activeTill);
		}
		if (m_type == TYPE.SMART_TABLE) {
			m_tagAttr.put("ACTIVE_TILL", FieldValidation.instance().validateAndReturnFixedValue(
					"ACTIVE_TILL", activeTill.toString(), true, null, null, m_messages));
		}

	}
	
	/**
	 * EARLYTIME, falling back to the parent's source value, becomes HHMM: 07:30:00 gives 0730, and
	 * a two-part value such as 45:10 gives 0045. A value without a colon reports WRN0006, and 0000
	 * is not stored.
	 */
	private void resolveTimeFrom() {

			String timeFrom = this.getAttrWithDefault("EARLYTIME", null, "EARLYTIME", "",
					null, TngGlobals.CASE_HANDLING.LEAVE_CASE, QUOTES_HANDLING.REMOVE_DELIMITER,
					PARENTHESES_HANDLING.REMOVE_DELIMITER);
			if (!timeFrom.isEmpty() && !timeFrom.equals("NULL")) {
				String[] sepTime = timeFrom.split(":");

				if (sepTime.length > 2) {
					// hh:mm:ss
					timeFrom = sepTime[0].trim() + sepTime[1].trim();
				} else if (sepTime.length == 2) {
					// mm:ss
					timeFrom = "00" + sepTime[0].trim();
				} else {
					Reporter.addMessage(m_messages, "WRN0006", this.getOriginalJobId(),
							new String[] { Params.instance().getVendorName(), "EARLYTIME",
									timeFrom.toString(), "time" });
					timeFrom = "";
				}
			} else {
				timeFrom = "";
			}

			if (timeFrom.length() > 0) {
				if (!timeFrom.equals("0000")) {
					m_jobAttr.put("TIMEFROM", timeFrom);
				}
			}
	}

	/**
	 * MUSTCOMPTIME is parsed like EARLYTIME. A stored TIMETO also adds a LATETIME shout to EM with
	 * that time.
	 */
	private void resolveTimeTo() {

			String timeTo = this.getAttrWithDefault("MUSTCOMPTIME", null, "MUSTCOMPTIME",
					"", null, TngGlobals.CASE_HANDLING.LEAVE_CASE, QUOTES_HANDLING.REMOVE_DELIMITER,
					PARENTHESES_HANDLING.REMOVE_DELIMITER);

			if (!timeTo.isEmpty() && !timeTo.equals("NULL")) {
				String[] sepTime = timeTo.split(":");

				if (sepTime.length > 2) {
					// hh:mm:ss
					timeTo = sepTime[0].trim() + sepTime[1].trim();
				} else if (sepTime.length == 2) {
					// mm:ss
					timeTo = "00" + sepTime[0].trim();
				} else {
					Reporter.addMessage(m_messages, "WRN0006", this.getOriginalJobId(),
							new String[] { Params.instance().getVendorName(), "MUSTCOMPTIME",
									timeTo.toString(), "time" });
					timeTo = "";
				}
			} else {
				timeTo = "";
			}

			if (timeTo.length() > 0) {
				if (!timeTo.equals("0000")) {
					m_jobAttr.put("TIMETO", timeTo);
					
					// If TIMETO has value, then add shout statement
					// SHOUT WHEN LATETIME DEST EM, TIME 0157, MESSAGE 'Job name %%JOBNAME did not complete on time', URGENCY R
					Properties tmpProps = new Properties();
					tmpProps.setProperty("DEST", "EM");
					tmpProps.setProperty("WHEN", "LATETIME");
					tmpProps.setProperty("TIME", timeTo);
					tmpProps.setProperty("URGENCY", "R");
					tmpProps.setProperty("MESSAGE", "Job name %%JOBNAME did not complete on time");
					m_shouts.add(tmpProps);
				}
			}
	}

	/**
	 * MUSTSTARTTIME, without parent fallback, is parsed like EARLYTIME and becomes a LATESUB shout
	 * to EM.
	 */
	private void resolveShoutLateSub() {

			String mustStartTime = this.getAttrWithDefault("MUSTSTARTTIME", null, null, "",
					null, TngGlobals.CASE_HANDLING.LEAVE_CASE, QUOTES_HANDLING.REMOVE_DELIMITER,
					PARENTHESES_HANDLING.REMOVE_DELIMITER);

			if (!mustStartTime.isEmpty() && !mustStartTime.equalsIgnoreCase("NULL")) {
				String[] sepTime = mustStartTime.split(":");

				if (sepTime.length > 2) {
					// hh:mm:ss
					mustStartTime = sepTime[0].trim() + sepTime[1].trim();
				} else if (sepTime.length == 2) {
					// mm:ss
					mustStartTime = "00" + sepTime[0].trim();
				} else {
					Reporter.addMessage(m_messages, "WRN0006", this.getOriginalJobId(),
							new String[] { Params.instance().getVendorName(), "MUSTSTARTTIME",
									mustStartTime.toString(), "time" });
					mustStartTime = "";
				}
			} else {
				mustStartTime = "";
			}

			if (mustStartTime.length() > 0) {
				if (!mustStartTime.equals("0000")) {
					// SHOUT WHEN LATESUB DEST EM, TIME 0305, MESSAGE 'Job name %%JOBNAME did not
					// start yet', URGENCY R
					Properties tmpProps = new Properties();
					tmpProps.setProperty("DEST", "EM");
					tmpProps.setProperty("WHEN", "LATESUB");
					tmpProps.setProperty("TIME", mustStartTime);
					tmpProps.setProperty("URGENCY", "R");
					tmpProps.setProperty("MESSAGE", "Job name %%JOBNAME did not start yet");
					m_shouts.add(tmpProps);
				}
			}
	}

	/**
	 * MAXTIME becomes minutes: 02:30:00 gives 150 and 45:00 gives 45. A non-numeric part reports
	 * WRN0006 and adds no shout. Values above Globs.MAXEXECTIME_int report WRN1009 and are capped.
	 * The shout time is > followed by the minutes, such as >150.
	 */
	private void resolveShoutExecTime() {
		Integer execTime = 0;
		boolean valueValid = true;

		// If MAXTIME has value, then add shout statement
		// SHOUT WHEN EXECTIME DEST EM, TIME '>50', MESSAGE 'Job name %%JOBNAME run time exceeded maximum', URGENCY R
			String maxTime = this.getAttrWithDefault("MAXTIME", null, null, "", null,
					TngGlobals.CASE_HANDLING.LEAVE_CASE, QUOTES_HANDLING.REMOVE_DELIMITER,
					PARENTHESES_HANDLING.REMOVE_DELIMITER);
			if (!maxTime.isEmpty() && !maxTime.equalsIgnoreCase("NULL")) {
				String[] sepTime = maxTime.split(":");

				if (sepTime.length > 2) {
					// hh:mm:ss
					if (GlobalFunctions.isNumber(sepTime[0].trim())) {
						execTime = Integer.parseInt(sepTime[0].trim()) * 60;
					} else {
						valueValid = false;
					}

					if (GlobalFunctions.isNumber(sepTime[1].trim())) {
						execTime += Integer.parseInt(sepTime[1].trim());
					} else {
						valueValid = false;
					}
				} else if (sepTime.length == 2) {
					// mm:ss
					if (GlobalFunctions.isNumber(sepTime[0].trim())) {
						execTime = Integer.parseInt(sepTime[0].trim());
					} else {
						valueValid = false;
					}
				} else {
					valueValid = false;
				}

				if (!valueValid) {
					Reporter.addMessage(m_messages, "WRN0006", this.getOriginalJobId(),
							new String[] { Params.instance().getVendorName(), "MAXTIME",
									maxTime.toString(), "time" });
					execTime = 0;
				}

			} else {
				maxTime = "";
			}

			if (execTime > 0) {
				// cap the value at the longest execution time accepted by CTM
				if (execTime > Globs.MAXEXECTIME_int) {
					final String maxTimeValue = String.format("%s (%s minutes)", maxTime.toString(), execTime);
					Reporter.addMessage(m_messages, "WRN1009", this.getOriginalJobId(),
							new String[] { this.getJobName(), this.getJobName(), maxTimeValue });
					execTime = Globs.MAXEXECTIME_int;
				}

				// SHOUT WHEN EXECTIME DEST EM, TIME ">00050", MESSAGE 'Job name %%JOBNAME run time exceeded maximum', URGENCY R

				Properties tmpProps = new Properties();
				tmpProps.setProperty("DEST", "EM");
				tmpProps.setProperty("WHEN", "EXECTIME");
				tmpProps.setProperty("TIME", ">" + execTime.toString());
				tmpProps.setProperty("URGENCY", "R");
				tmpProps.setProperty("MESSAGE", "Job name %%JOBNAME run time exceeded maximum");
				m_shouts.add(tmpProps);
			}
	}

	/**
	 * For tables AUTOSEL defaults to NO. YES puts SYSTEM in TABLE_USERDAILY, and anything else
	 * stores an empty value.
	 */
	private void resolveUserDaily() {
			final String defaultAutoSel = "NO";
			final String autoSel = this.getAttrWithDefault("AUTOSEL", null, null, defaultAutoSel,
					null, TngGlobals.CASE_HANDLING.LEAVE_CASE, QUOTES_HANDLING.REMOVE_DELIMITER,
					PARENTHESES_HANDLING.REMOVE_DELIMITER);
			if (autoSel.equalsIgnoreCase("YES")) {
				// Automatically placing new jobs in the current jobs list
				m_jobAttr.put("TABLE_USERDAILY", "SYSTEM");
			}
			// by default autosel is no and none needs to be placed.
			else {
				m_jobAttr.put("TABLE_USERDAILY", "");
			}
	}

	/**
	 * DESCRIPTION has no default, so a missing value becomes empty and no message is issued.
	 */
	private void resolveDescription() {
		final String description = this.getAttrWithDefault("DESCRIPTION", null, null, null,
				"INF0005", TngGlobals.CASE_HANDLING.LEAVE_CASE, QUOTES_HANDLING.REMOVE_DELIMITER,
				PARENTHESES_HANDLING.REMOVE_DELIMITER);
		m_jobAttr.put("DESCRIPTION", FieldValidation.instance().validateAndReturnFixedValue("DESCRIPTION",
				description));
	}

	/* CONFIRM */
	private void resolveConfirm() {

			// HOLD YES sets CONFIRM to the validated value 1; otherwise CONFIRM is not set at all.
			final String hold = this.getAttrWithDefault("HOLD", null, null, "NO",
					null, TngGlobals.CASE_HANDLING.TOUPPER, QUOTES_HANDLING.REMOVE_DELIMITER,
					PARENTHESES_HANDLING.REMOVE_DELIMITER);
			if (hold.equalsIgnoreCase("YES")) {
				m_jobAttr.put("CONFIRM", FieldValidation.instance().validateAndReturnFixedValue("CONFIRM", "1"));
			}
	}

	/**
	 * BACKLOG falls back to the parent's source value and then to YES. DEF reads the parent's
	 * BACKLOG directly, so it needs a parent. YES or RUN use the configured MAXWAIT, and any other
	 * value gives 0, so BACKLOG NO gives MAXWAIT 0.
	 */
	private void resolveMaxwait() {

		String maxwait = DEFAULT_MAX_WAIT;

			String backlog = this.getAttrWithDefault("BACKLOG", null, "BACKLOG", "YES",
					null, TngGlobals.CASE_HANDLING.TOUPPER, QUOTES_HANDLING.REMOVE_DELIMITER,
					PARENTHESES_HANDLING.REMOVE_DELIMITER);
			if (backlog.equalsIgnoreCase("DEF")) {
				backlog = m_parent.m_sourceAttr.getAttr("BACKLOG");
				if (backlog == null) {
					backlog = "YES";
				}
			}

			if (backlog.equalsIgnoreCase("YES") || backlog.equalsIgnoreCase("RUN")) {
				this.getMaxWaitFromConfiguration();
				maxwait = m_maxWait;
			} else {
				maxwait = "0";
			}
			this.putOptionalAttribute("MAXWAIT", maxwait.toString(), true);
	}

	/**
	 * Reads the rule once per run; a missing or empty rule falls back to 03.
	 */
	private void getMaxWaitFromConfiguration() {
		if (m_maxWait == null) {
			m_maxWait = m_rules.getStringRule("TNG rules", new String[] { "MAXWAIT" });
			if (m_maxWait == null || m_maxWait.equalsIgnoreCase("")) {
				m_maxWait = DEFAULT_MAX_WAIT;
			}
		}
	}

	/**
	 * Copies the parent's converted APPLICATION; a JOB without a parent gets none.
	 */
	private void resolveApplicationForJob() {
		if (m_parent != null) {
			String application = m_parent.getApplication();
			m_jobAttr.put("APPLICATION", application);
		}
	}

	/**
	 * Without a separator, the table's application is its JOBSET_ID, or DEFAULT_APPLICATION with
	 * INF0005.
	 */
	private void resolveApplicationForTable() {

			String application = this.getAttrWithDefault("JOBSET_ID", null, null,
					"DEFAULT_APPLICATION", "INF0005", TngGlobals.CASE_HANDLING.LEAVE_CASE,
					QUOTES_HANDLING.LEAVE_DELIMITER, PARENTHESES_HANDLING.REMOVE_DELIMITER);

			m_jobAttr.put("APPLICATION", FieldValidation.instance().validateAndReturnFixedValue("APPLICATION",
					application));

	}

	/**
	 * Copies the parent's converted GROUP; a JOB without a parent gets none.
	 */
	private void resolveGroupForJob() {
		if (m_parent != null) {
			String groupName = m_parent.getGroup();

			m_jobAttr.put("GROUP", groupName);
		}
	}

	/**
	 * Without a separator, the table's group is its JOBSET_ID, or DEFAULT_GROUP with INF0005.
	 */
	private void resolveGroupForTable() {

			String groupName = this.getAttrWithDefault("JOBSET_ID", null, null,
					"DEFAULT_GROUP", "INF0005", TngGlobals.CASE_HANDLING.LEAVE_CASE,
					QUOTES_HANDLING.LEAVE_DELIMITER, PARENTHESES_HANDLING.REMOVE_DELIMITER);

			m_jobAttr.put("GROUP", FieldValidation.instance().validateAndReturnFixedValue("GROUP", groupName));

	}

	/**
	 * AUTHOR goes through generateCTMField with a source getter that returns an empty value for
	 * every field.
	 */
	private void resolveAuthor() {
		final String author = this.applyFieldConversion("AUTHOR");
		m_jobAttr.put("AUTHOR", author);
	}

	/**
	 * OWNER comes from the job's SUBUSER through the field editor, with one pair of surrounding
	 * quotes removed before validation.
	 */
	private void resolveOwnerForJob() {
		String jobOwner = this.applyFieldConversion("OWNER");

		if (jobOwner.startsWith("\"") && jobOwner.endsWith("\""))
			jobOwner = jobOwner.substring(1, jobOwner.length() - 1);

		m_jobAttr.put("OWNER", FieldValidation.instance().validateAndReturnFixedValue("OWNER", jobOwner, true,
				null, null, m_messages));
	}

	/**
	 * For a JOB the initial TASKTYPE is Job when the rules allow converting to Job, otherwise
	 * Command.
	 */
	private void determineTaskType() {
		if (m_type == TYPE.JOB) {
			this.getToJobParam();
			if(this.isToJob()) {
				setTaskType("Job");
			} else {
				setTaskType("Command");
			}
		}
	}

	private void getToJobParam() {
		if (toJob == null) {
			if (m_rules.getTaskTypeHandler().isToJobType()) {
				toJob = true;
			} else {
				toJob = false;
			}
		}
	}

	/**
	 * Leaves Dummy jobs alone. When the rules convert to Dummy, it saves the previous TASKTYPE in
	 * %%$BMCWAIORIGTYPE unless the GUI version is 7, then sets TASKTYPE to Dummy.
	 */
	private void setDummy() {

		String sTaskType = m_jobAttr.get("TASKTYPE");
		if (null != sTaskType && sTaskType.equals("Dummy")) {
			return;
		}

		if (toDummy == null) {
			if (m_rules.getTaskTypeHandler().isToDummy()) {
				toDummy = true;
			} else {
				toDummy = false;
			}
		}
		if (toDummy ) {
			String guiVersion = Params.instance().getGUIVersion();
			// Unless the GUI version is 7, keep the original task type
			if(!guiVersion.equals("7")){
				m_autoedits.put("%%$BMCWAIORIGTYPE", m_jobAttr.get("TASKTYPE"));
			}
			setTaskType("Dummy");
		}
	}

	private Boolean isToJob() {
		this.getToJobParam();
		return toJob;
	}

	private void setTaskType(final String tasktype) {
		m_jobAttr.put("TASKTYPE", tasktype);
	}

	public String applyFieldConversion(final String field) {
		return applyFieldConversionForSchedEndity(field, this.jobFieldGetter());
	}

	/**
	 * For OWNER, source formats are substituted through fieldGetter and then string replacements
	 * apply. An empty result reports INF0002 and takes the configured default. Other fields use
	 * generateCTMField with a getter that supplies empty values.
	 */
	private String applyFieldConversionForSchedEndity(final String field, final FieldEditor.SourceFieldGetter fieldGetter) {
		if (field.equalsIgnoreCase("OWNER")) {
			String convertedString = m_rules.getFieldEditor().replaceFormats(field, fieldGetter);
			convertedString = m_rules.getFieldEditor().replaceStrings(convertedString, field);

			if (convertedString.isEmpty() && field.equalsIgnoreCase("OWNER")) {
				Reporter.addMessage(m_messages, "INF0002", this.getOriginalJobId(), new String[] { convertedString });
				convertedString = m_rules.getFieldEditor().getDefaultValue(field);
			}
			return convertedString;
		}
		return m_rules.getFieldEditor().generateCTMField(field, new FieldEditor.SourceFieldGetter() {

			@Override
			public String getField(final String fieldName) {
				return "";
			}
		});

	}

	/**
	 * Returns SUBUSER from the job's JOBPARM record. Def, ignoring case, takes the parent's source
	 * SUBUSER, and a value still equal to Def becomes empty. The requested field name is not used.
	 */
	private FieldEditor.SourceFieldGetter jobFieldGetter() {
		return new FieldEditor.SourceFieldGetter() {

			@Override
			public String getField(final String fieldName) {
				String valToCheck = "";

					String jobName = m_sourceAttr.getAttr("JOB_ID");
					String jobSet = m_sourceAttr.getAttr("JOBSET_ID");
					String jno = m_sourceAttr.getAttr("JNO_ID");

					final IAttrHolder jobParm = JobParmTable.instance().getParams(jobSet, jobName, jno);

					if (jobParm != null && jobParm.getAttr("SUBUSER") != null
							&& !jobParm.getAttr("SUBUSER").equals("NULL")) {
						valToCheck = jobParm.getAttr("SUBUSER");
						if (m_parent != null) {
							if (valToCheck.equalsIgnoreCase("Def")) {
								valToCheck = m_parent.m_sourceAttr.getAttr("SUBUSER");
							}
						}
					}

				if (valToCheck.equalsIgnoreCase("Def")) {
					valToCheck = "";
				}

				return valToCheck;
			}
		};
	}

	/**
	 * Reads SUBUSER from the table's job set record instead; Def becomes empty.
	 */
	private FieldEditor.SourceFieldGetter smartFolderFieldGetter() {
		return new FieldEditor.SourceFieldGetter() {

			@Override
			public String getField(final String fieldName) {
				String valToCheck = "";

				String jobSet = m_sourceAttr.getAttr("JOBSET_ID");

				final IAttrHolder jobsetAttr = JobSetTable.instance().getJobsetAttributesById(jobSet);

				if (jobsetAttr != null && jobsetAttr.getAttr("SUBUSER") != null
						&& !jobsetAttr.getAttr("SUBUSER").equals("NULL")) {
					valToCheck = jobsetAttr.getAttr("SUBUSER");
				}

				if (valToCheck.equalsIgnoreCase("Def")) {
					valToCheck = "";
				}

				return valToCheck;
			}
		};
	}

	/**
	 * The first call decides for the whole run: a DATE_FORMAT rule of exactly American selects
	 * AMERICAN, and anything else selects EUROPEAN. The rule must be present.
	 */
	private void setDateFormat(final String dateFormat) {
		if (m_dateFormat != null) {
			return;
		}
		if (m_rules.getStringRule("TNG rules", new String[] { "DATE_FORMAT" }).equals("American")) {
			m_dateFormat = TngGlobals.DATE_FORMAT.AMERICAN;
		} else {
			m_dateFormat = TngGlobals.DATE_FORMAT.EUROPEAN;
		}
	}

	public String getApplication() {
		return m_jobAttr.get("APPLICATION");
	}

	/**
	 * The key is built from the converted table and job names plus the original number, for
	 * example SET1 - BACKUP_3 - 3.
	 */
	public List<AssistingJob> getAssistingJobs() {
		return m_sourceDefs.getAssistingJobs(buildJobIdKey(this.getTableName(), this.getJobName(),
				this.getOriginalJobNumber()));
	}

	public String getAttr(final String attrName) {
		return m_jobAttr.get(attrName);
	}

	public LinkedHashMap<String, String> getAutoedits() {
		return m_autoedits;
	}

	/**
	 * A JOB has no children. A table builds a new TngJob for each record of its JOBSET_ID that
	 * passes the source filter, so every call repeats their conversion and reporting. It returns
	 * null when the set has no jobs.
	 */
	public List<SchedEntity> getChildren() {
		if (m_type == TYPE.JOB) {
			return null;
		}

		AttrHolderList jobsList = JobTable.instance().getJobs().get(m_sourceAttr.getAttr("JOBSET_ID"));
		if (jobsList == null) {
			return null;
		}
		List<SchedEntity> list = new ArrayList<>();
		for (IAttrHolder currJob : jobsList) {
			if (this.isFilterNeeded(currJob)){
				list.add(new TngJob(this, currJob, m_sourceDefs));
			}
		}
		return list;
	}

	private boolean isFilterNeeded(final IAttrHolder currJob) {
		return m_sourceDefs.isFiltered(currJob, true);
	}

	public List<Properties> getCtrlResources() {
		return this.getResources(TngGlobals.RESOURCE_MODE.CTRL);
	}

	/**
	 * Only for a JOB. In AUTO mode a zero or non-numeric AMOUNT goes to the control list and a
	 * positive one to the quantitative list. In an explicit mode all records go to the matching
	 * list, and the other call returns null. Quantitative entries record a QR action on each call.
	 */
	private List<Properties> getResources(final TngGlobals.RESOURCE_MODE resMode) {
		if (m_type != TYPE.JOB) {
			return null;
		}

		if (!(m_resourceMode == TngGlobals.RESOURCE_MODE.AUTO || m_resourceMode == resMode)) {
			return null;
		}

		List<Properties> retList = new ArrayList<>();
		AttrHolderList list = JobResTable.instance().getJobResTableAttributesByKey(this.getOriginalJobSet(),
				this.getOriginalJobName(), this.getOriginalJobNumber());
		if (list == null) {
			return null;
		}

		for (IAttrHolder rec : list) {
			final String name = rec.getAttr("RES_ID");
			String quantity = rec.getAttr("AMOUNT");
			// USAGE must be present. PRIVATE maps to E, anything else to S.
			String ctrlType = this.getCtrlType(rec.getAttr("USAGE"));

			if (!GlobalFunctions.isNumber(quantity)) {
				// Job requires no resources
				quantity = "0";
			}

			int quan = Integer.parseInt(quantity);
			// if quantity is 0, then place the resource in Ctrl
			Properties props = new Properties();
			if (resMode == TngGlobals.RESOURCE_MODE.QUANTITATIVE) {
				if (quan == 0 && m_resourceMode == TngGlobals.RESOURCE_MODE.AUTO) {
					// Quantity zero will be treated as Control, so this
					// record is skipped here
					// and this will be treated as Control....
					continue;
				}

				String newVal = FieldValidation.instance().validateAndReturnFixedValue(
						"QUANTITATIVE_RESOURCE_NAME", name, true, null, null, m_messages);
				props.setProperty("NAME", newVal);
				props.setProperty("QUANT", quantity);

				this.addQRAction(props);
			} else {
				if (quan != 0 && m_resourceMode == TngGlobals.RESOURCE_MODE.AUTO) {
					continue;
				}

				String newValue = FieldValidation.instance().validateAndReturnFixedValue(
						"CONTROL_RESOURCE_NAME", name, true, null, null, m_messages);

				props.put("NAME", newValue);
				props.put("TYPE", ctrlType);
			}

			retList.add(props);
		}

		return retList;
	}

	// create control type from WLM one.
	private String getCtrlType(final String attr) {
		String type = "S";
		if (attr.equals(TngGlobals.PRIVATE)) {
			type = "E";
		}

		return type;
	}

	public String getGroup() {
		return m_jobAttr.get("GROUP");
	}

	public List<Properties> getInConds() {
		return DependenciesConvertor.instance().getInconds(this);
	}

	@Override
	public String getJobName() {
		return m_jobAttr.get("JOBNAME");
	}

	public ArrayList<String> getMessages() {
		return m_messages;
	}

	public List<Properties> getOnStmt() {
		return m_sourceDefs.getJobOnstmts(this);
	}

	public List<Properties> getOnStmt(final boolean create) {
		return m_sourceDefs.getJobOnstmts(this, create);
	}

	public LinkedHashMap<Properties, List<Properties>> getOnDoStmt() {
		return null;
	}

	public List<String> getOptionalAttributes() {
		return m_optionalAttributesUsed;
	}

	public String getOriginalJobName() {
		return m_origEntityName;
	}

	public String getOriginalJobNumber() {
		return m_origEntityNumber;
	}

	public String getOriginalJobSet() {
		return m_origTableName;
	}

	public boolean getJobRunsEveryDay() {
		return m_JobRunsEveryDay;
	}

	public List<Properties> getOutConds() {
		return DependenciesConvertor.instance().getOutConds(this);
	}

	public String getParentName() {
		return m_jobAttr.get("TABLE_NAME");
	}

	public SchedEntity getParent() {
		return m_parent;
	}

	public List<Properties> getQuantResources() {
		return this.getResources(TngGlobals.RESOURCE_MODE.QUANTITATIVE);
	}

	/**
	 * Numeric quantities are normalised through Integer, so 007 is reported as 7.
	 */
	private void addQRAction(final Properties qr) {
		final String name = qr.getProperty("NAME");
		String quantity = qr.get("QUANT").toString();

		if (GlobalFunctions.isNumber((String) qr.get("QUANT"))) {
			Integer qty = Integer.parseInt((String) qr.get("QUANT"));
			quantity = qty.toString();
		}

		HashMap<String, String> quantAction = new HashMap<>();
		quantAction.put("ACTENTTYPE", "QR");
		quantAction.put("JOBID", this.getOriginalJobId());
		quantAction.put("ACTENTNAME", name);
		quantAction.put("ACTENTQTY", quantity);
		quantAction.put("ACTSTATUS", "0");
		Reporter.addAction(quantAction);
	}

	public List<Properties> getShouts() {
		return m_shouts;
	}

	@Override
	public String getTableName() {
		return m_jobAttr.get("TABLE_NAME");
	}

	/**
	 * A root table uses its own job name, and a child appends its validated name to the parent's
	 * path, so table FIN with job BACKUP_3 gives FIN/BACKUP_3.
	 */
	public String getTablePathForSons() {
		String tablePathForSons;
		if (m_parent == null) {
			tablePathForSons = this.getJobName();
		} else {
			String fixedTableName = FieldValidation.instance().validateAndReturnFixedValue(
					"TABLE_NAME", this.getJobName(), true, null, null, m_messages);
			tablePathForSons = m_parent.getTablePathForSons() + "/" + fixedTableName;
		}
		return tablePathForSons;
	}

	/**
	 * Tags come from the original table name for a JOB and from the entity's own name for a
	 * SMART_TABLE. When the source has none, this call returns null, but m_tags is already an
	 * empty list, so later calls return that list.
	 */
	public List<Properties> getTags() {
		if (m_tags != null) {
			return m_tags;
		}
		m_tags = new ArrayList<>();

		Set<Properties> set = new HashSet<>();

		if (m_type == TYPE.JOB) {
			set = m_sourceDefs.getTags(m_origTableName);
		} else if (m_type == TYPE.SMART_TABLE) {
			set = m_sourceDefs.getTags(m_origEntityName);
		} else {
			set = null;
		}

		if (set == null) {
			return null;
		}
		Iterator<Properties> iterator = set.iterator();

		while (iterator.hasNext()) {
			Properties tag = iterator.next();
			String tagName = (String) tag.get("NAME");
			// NAME is replaced only when validation changed it.
			String newTagName = FieldValidation.instance().validateAndReturnFixedValue("TAG_NAME",
					tagName);
			// change NAME value only if necessary
			// to avoid creation of warnings message.
			if (newTagName.compareTo(tagName) != 0) {
				tag.remove("NAME");
				tag.put("NAME", newTagName);
			}
			m_tags.add(tag);
			// For a table with tag attributes, those attributes are merged into the tag. Its NAME
			// then becomes the first non-empty of DAYSCAL, WEEKSCAL and CONFCAL, validated as a
			// tag name. Empty calendar values were never stored, so their lookups return null.
			if (m_tagAttr != null && m_tagAttr.size() > 0) {
				tag.putAll(m_tagAttr);
				if ((newTagName = getCalendarName(m_tagAttr.get("DAYSCAL"))) != null) {
					tag.put("NAME", newTagName);
					continue;
				}
				if ((newTagName = getCalendarName(m_tagAttr.get("WEEKSCAL"))) != null) {
					tag.put("NAME", newTagName);
					continue;
				}
				if ((newTagName = getCalendarName(m_tagAttr.get("CONFCAL"))) != null) {
					tag.put("NAME", newTagName);
				}
			}
		}

		return m_tags;
	}

	/**
	 * Builds a valid tag name from the calendar name.
	 * 
	 * @param calendar
	 * @return the valid tag name built from calendar or null if calendar is
	 *         null or empty
	 */
	private String getCalendarName(final String calendar) {
		String calName = null;

		if (calendar != null && !calendar.isEmpty()) {
			calName = FieldValidation.instance().validateAndReturnFixedValue("TAG_NAME", calendar);
		}
		return calName;
	}

	public boolean hasMessages() {
		return !m_messages.isEmpty();
	}

	/**
	 * True when some message starts with an id whose type in the message id table is W.
	 */
	public boolean hasWarnings() {

		if (m_messages.isEmpty()) {
			return false;
		}

		final HashMap<String, MessageId> messageIds = MessageIdTable.instance().getMessageIds();

		for (final String id : messageIds.keySet()) {
			if (messageIds.get(id).getMessageType(id).equals("W")) {
				for (final String currMessage : m_messages) {
					if (currMessage.startsWith(id)) {
						return true;
					}
				}
			}
		}

		return false;
	}

	/**
	 * Besides answering, marks IND_CYCLIC as TARGET for a cyclic job.
	 */
	public boolean isCyclic() {
		boolean isCyclic = false;

		String cyclic = m_jobAttr.get("CYCLIC");
		if (cyclic != null) {
			isCyclic = cyclic.equalsIgnoreCase("1");
		}
		if (isCyclic) {
			m_jobAttr.put("IND_CYCLIC", "TARGET");
		}

		return isCyclic;
	}

	public boolean isValid() {
		return m_isValid;
	}

	public String originalProductID() {

		return null;
	}

	@Override
	public TYPE type() {
		return m_type;
	}

	/**
	 * Buffers a message for an entity keyed by set, job and number before that entity exists; the
	 * next entity constructed takes the message over.
	 */
	public static void addReporterMessage(String msgId, String jobSet, String jobId, String jobNo, String ...stringsArr ) {
		if (m_ext_messages == null) {
			m_ext_messages = new ArrayList<>();
		}
		Reporter.addMessage(m_ext_messages, msgId, buildJobIdKey(jobSet, jobId, jobNo), stringsArr);

	}

	/**
	 * Reports WRN0014 when a confirmation calendar is in use and this calendar depends on a
	 * different one. It then replays the messages stored on the calendar and recurses down the
	 * dependency chain with no confirmation calendar, so deeper levels only replay messages.
	 */
	private void addCalendarMessages(TngCalendars.NamedCalendar calendar, String confCal) {
		boolean confCalInUse = confCal!=null && !confCal.isEmpty();
		if(confCalInUse && calendar.getDependsOn()!=null && !calendar.getDependsOn().getName().isEmpty() && !calendar.getDependsOn().getName().equals(confCal)) {
			Reporter.addMessage(m_messages, "WRN0014", this.getOriginalJobId(),
					new String[] { "CA_WLM", "CONFCAL", confCal, calendar.getDependsOn().getName(), String.format("Holidays calendar or CRITICAL were already converted to Control-M CONFCAL. %s's depencdency on %s could not be implemented as CONFCAL",calendar.getName(),calendar.getDependsOn().getName()) });
		}
		for(String currId : calendar.getMessages().keySet()) {
			for (String[] msgElements : calendar.getMessages().get(currId)){
				Reporter.addMessage(m_messages, currId, this.getOriginalJobId(), msgElements);
			}
		}

		if(calendar.getDependsOn()!=null) {//recurse - handle dependsON calendars
			addCalendarMessages(calendar.getDependsOn(), null);
		}
	}

	/**
	 * Resets every cached static, so the next run rereads the rules and starts with no buffered
	 * messages.
	 */
	public static void destroy() {
		m_ext_messages = null;

		m_dateFormat = null;
		m_resourceMode = null;
		m_weekDaysArray = null;
		m_maxWait = null;
		toJob = null;
		toDummy = null;
	}

	public boolean isDSJob() {
		return true;
	}
	
	/**
	 * Public hooks for writing attributes, auto-edits and messages from outside the class;
	 * messages are keyed by the original job id.
	 */
	public void addAttribute(final  String attr, final  String value) {
		m_jobAttr.put(attr, value);
	}
	
	public void addAutoEdits(final String name, final String value) {
		m_autoedits.put(name, value);
	}
	
	public void addMessage(final String msgid, final String... stringsArr) {
		Reporter.addMessage(m_messages, msgid, this.getOriginalJobId(), stringsArr);
	}

}
