/*
 * Converts source scheduling definitions into target scheduling attributes for one table,
 * sub-table or job; each instance is one node of a tree whose children getChildren builds on
 * demand from the shared JobtracDefs. The constructors choose the node type and run init. For a
 * job, init derives the name, task type and library, then calls the schedule, time-window,
 * resource, dependency and referback readers in a fixed order. All of these write into shared
 * fields: the attribute map, the optional-attribute set, autoedits, messages, and lists of
 * conditions, ON statements, resources and shouts. The public getters later combine these lists
 * with the ones the definitions hold for the same job. The inner schedulingCriteria folds the
 * process-period and date fields of consecutive source lines into one criteria set, and after
 * every merge toJob rewrites the job's day, weekday, month, calendar and tag attributes from it.
 */
package com.zaldetra.ctmconvert.jobtrac;

import com.zaldetra.ctmconvert.common.AssistingJob;
import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.CtmPriority;
import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.MessageIdTable;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.Reporter;
import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.message_id.MessageId;
import com.zaldetra.ctmconvert.rules.FieldEditor;
import com.zaldetra.ctmconvert.rules.RuleManager;
import com.zaldetra.ctmconvert.rules.RulesDataSet;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The attribute map is filled once during construction, while the condition, message,
 * control-resource and ON statement getters query the definitions again on every call.
 */
public class JobtracJob implements SchedEntity
{

	/**
	 * Shared definitions for the whole conversion: the source of child attribute lines, calendars,
	 * duplicate-table checks, mapped resources, JCL steps, and the condition, ON statement and
	 * message lists merged in by the getters.
	 */
	private JobtracDefs m_sourceDefs;
	private String m_jobName;
	/**
	 * Single source line used by tables and sub-tables; getSclAttrAsStr reads it whenever the type
	 * is not JOB, and the list constructor leaves it null.
	 */
	private IAttrHolder m_sclAttr = null;
	/**
	 * All source lines sharing one JobID, in source order. For a JOB, attribute lookups scan these
	 * lines and take the first non-empty value, and the schedule, time and resource readers walk
	 * every line.
	 */
	private AttrHolderList m_fullSclAttributes = null;
	private JobtracJob m_parent = null;
	private TYPE m_type = null;
	/**
	 * Target attributes keyed by target field name and exposed through getAttr; init, the readers
	 * and schedulingCriteria.toJob all write into it, so a later write replaces an earlier value.
	 */
	private HashMap<String, String> m_attributes = new HashMap<String, String>();
	/**
	 * Names of attributes written through setOptionalAttribute. It is created on first use, so
	 * null means none; setOptionalAttributeToMandatory removes names from it.
	 */
	private HashSet<String> m_optionalAttributes = null;
	/**
	 * Messages collected during conversion, each added through Reporter.addMessage under this
	 * job's name; hasWarnings scans only this list.
	 */
	private ArrayList<String> m_messages;
	/**
	 * Stays null unless readTimeFrame finds a late-submission time, so getShouts may return null.
	 */
	private ArrayList<Properties> m_shouts;
	/**
	 * Table tags built by createTableTags; for a job, toJob replaces the contents with those
	 * parent tags that match the job's rbc names.
	 */
	private ArrayList<Properties> m_tags = new ArrayList<Properties>();
	private RulesDataSet m_rules = null;
	/**
	 * Lazily created lists. Null means this job itself contributed none, and the getters then fall
	 * back to, or merge with, the definitions' lists.
	 */
	private ArrayList<Properties> m_controlRes = null;
	private ArrayList<Properties> m_quantRes = null;
	private ArrayList<Properties> m_inConds;
	private ArrayList<Properties> m_outConds;
	private ArrayList<Properties> m_onstmt = null;
	/**
	 * Cleared only by validateJob when the event name is blank; init stops early in that case.
	 */
	private boolean m_isValid = true;
	/**
	 * Ordered autoedit name/value pairs, created lazily by whichever step first needs one; null
	 * when no step added any.
	 */
	private LinkedHashMap<String, String> m_autoedits;
	/**
	 * Static, so one calculator built from the global minimum and maximum priority serves every
	 * job; it is created on the first numeric priority seen.
	 */
	private static CtmPriority m_priorityCalculator = null;

	private static int iStepName = 0;	// Step Name position in filed list
	private static int iStepProc = 2;	// Step Proc position in filed list
	private static int iStepPGM = 3;	// Step Program position in filed list

	/**
	 * Set by readTimeFrame to P, N or empty according to the NEWDAY rule, and copied into PREV_DAY
	 * for non-DS jobs.
	 */
	String sacIndicator;

	// Get the current date in the format of yyMMdd(ex: 180424)
	DateFormat dateFormat = new SimpleDateFormat("yyMMdd");
	Date date = new Date();
	/**
	 * Taken when the object is built, and compared as a six-digit number in isRelevantDate against
	 * values assembled from a two-digit year, month and day.
	 */
	String currDate = dateFormat.format(date);
	/**
	 * Read from the rules in init and used by ccListToOnStmt to shift step numbers down by one;
	 * the DSTRGSET dummy path never sets it, so there it stays false.
	 */
	private boolean isCA11Active;

	/**
	 * Builds a top-level table. The table argument is not stored; the name comes from the
	 * FAKE_TABLE_NAME attribute in init, and m_fullSclAttributes stays null.
	 */
	public JobtracJob(String table, IAttrHolder sclAttributes, JobtracDefs jobtracDefs)
	{
		m_sourceDefs = jobtracDefs;
		m_sclAttr = sclAttributes;
		m_type = TYPE.SMART_TABLE;
		init();
	}

	/**
	 * The parent must be a JobtracJob or the cast throws; a line carrying FAKE_TABLE_NAME makes a
	 * sub-table, and any other line makes a job.
	 */
	public JobtracJob(SchedEntity parent, IAttrHolder sclAttributes, JobtracDefs sourceDefs)
	{
		m_parent = (JobtracJob) parent;
		m_sclAttr = sclAttributes;
		m_sourceDefs = sourceDefs;

		if (m_sclAttr.isFieldExist("FAKE_TABLE_NAME"))
		{
			m_type = TYPE.SUB_TABLE;
		}
		else
		{
			m_type = TYPE.JOB;
		}

		init();
	}

	/**
	 * Used by getChildren with all lines of one JobID. Only the first line decides the type, so
	 * the list must not be empty. m_parent is assigned before getParentName is called, and a
	 * parent named DSTRGSET yields the fixed dummy job instead of a normal conversion.
	 */
	public JobtracJob(SchedEntity parent, AttrHolderList jobAttributes, JobtracDefs jobtracDefs)
	{
		m_parent = (JobtracJob) parent;
		m_fullSclAttributes = jobAttributes;
		m_sourceDefs = jobtracDefs;

		if (m_fullSclAttributes.get(0).isFieldExist("FAKE_TABLE_NAME"))
		{
			m_type = TYPE.SUB_TABLE;
		}
		else
		{
			m_type = TYPE.JOB;
		}
		if ("DSTRGSET".equals(getParentName()))
		{
			initDummyJobForDSTrigGlobalVariable();
		}
		else
		{
			init();
		}
	}

	// create dummy job DSTRGSET
	private void initDummyJobForDSTrigGlobalVariable()
	{
		m_rules = RuleManager.instance().getCurrentRules();
		m_messages = new ArrayList<>();
		m_autoedits = new LinkedHashMap<>();

		// set job attributes
		m_attributes.put("TASKTYPE", "Job");
		m_attributes.put("OWNER", "DUMMYUSR");
		m_attributes.put("JOBNAME", "DSTRGSET");
		m_attributes.put("MEMNAME", "DSTRGSET");
		m_attributes.put("MEMLIB", "DUMMY");
		m_jobName = "DSTRGSET";

		// set autoedits
		m_sourceDefs.getDsTrigGlobalVariables().stream()
				.forEach(pair -> m_autoedits.put(String.format("\\M\\NO_APPL\\NO_GROUP\\DSNTRIG\\%s", pair.getKey()),
						pair.getValue()));
	}

	/**
	 * Main conversion, where the order of steps for a JOB matters. The name is fixed before
	 * validation so messages carry it. setSchedDefs creates the optional-attribute set that
	 * setJobToDS later edits. readTimeFrame sets TIMETO before setToCyclic compares against it.
	 * The dummy step runs last so it records the final task type and in-stream flags. Tables and
	 * sub-tables go straight to the folder attributes, and an invalid job returns before JOBNAME,
	 * TABLE_DSN and the other common attributes are written.
	 */
	private void init()
	{
		m_rules = RuleManager.instance().getCurrentRules();
		boolean useAltJcl = m_rules.getBooleanRule( "Jobtrac rules", new String[] { "UseAltJCL" });
		isCA11Active = m_rules.getBooleanRule( "Jobtrac rules", new String[] { "CA-11_IS_ACTIVE" });

		m_messages = new ArrayList<>();

		if (type() == TYPE.JOB)
		{
			// With UseAltJCL on and an alternate name present, the job name is that name minus its
			// first character, so "/PAYX" gives PAYX; an empty alternate name falls back to
			// EVENTNM.
			if (useAltJcl)
			{
				// the alternate name starts with a separator character, strip it
				m_jobName = getSclAttrAsStr("R_AlternateName");
				if (!m_jobName.isEmpty())
				{
					m_jobName = m_jobName.substring(1);
				}
				else
				{
					m_jobName = getSclAttrAsStr("EVENTNM");
				}
			}
			else
			{
				m_jobName = getSclAttrAsStr("EVENTNM");
			}

			validateJob();

			if (!isValid())	return;

			// An event name starting with 0 becomes a started task that loads the schedule table
			// named by the rest of the event name. With SCHEDTAB A.B, event 0DAILY gives MEMNAME
			// CTMJOBPR and MEMLIB "*,LIB=A.B,TABLE=DAILY".
			if (getSclAttrAsStr("EVENTNM").startsWith("0"))
			{
				m_attributes.put("TASKTYPE", "Started_Task");
				m_attributes.put("MEMNAME", "CTMJOBPR");

				String fullMemlib = "*,LIB=" + m_rules.getStringRule( "Mainframe",
									new String[] { "SCHEDTAB" }) + ",TABLE=" + getSclAttrAsStr("EVENTNM").substring(1);

				// When that text is longer than Globs.MEMLIB_MAX_LEN, the library name moves into
				// the %%SCHLIB autoedit and MEMLIB refers to the variable instead, becoming
				// "*,LIB=%%SCHLIB,TABLE=" plus the table name.
				if (fullMemlib.length() > Globs.MEMLIB_MAX_LEN.intValue())
				{
					if (m_autoedits == null)
					{
						m_autoedits = new LinkedHashMap<String, String>();
					}

					m_autoedits.put("%%SCHLIB", m_rules.getStringRule( "Mainframe", new String[] { "SCHEDTAB" }));
					fullMemlib = "*,LIB=%%SCHLIB,TABLE=" + getSclAttrAsStr("EVENTNM").substring(1);
				}

				m_attributes.put("MEMLIB", fullMemlib);
			}
			else
			{
				m_attributes.put("TASKTYPE", "Job");
				m_attributes.put("MEMNAME", m_jobName);

				// Event types D and E both get the DUMMY library; validateJob has already reported
				// E as an error, but the job stays valid.
				if (getSclAttrAsStr("EventType").equals("D")
						|| getSclAttrAsStr("EventType").equals("E")) //  Mark Dummy Job
				{
					m_attributes.put("MEMLIB", "DUMMY");
				}
				else
				{
					// DS jobs get no MEMLIB here; setJobToDS sets one only when the command parses
					// as a library and a member.
					if (!isDSJob())
					{
						m_attributes.put("MEMLIB", applyFieldConversion("MEMLIB"));
					}
				}
			}

			// Each reader adds to the shared fields: readResources and readDeps fill
			// in-conditions, out-conditions and control resources, and readReferback adds ON
			// statements, priority and scheduling environment.
			setSchedDefs();
			readTimeFrame();
			readResources();
			readDeps();
			readReferback();

			// For DS jobs the alternate name is ignored. Without UseAltJCL, a non-empty alternate
			// name becomes in-stream JCL that includes the alternate member from the JCLLIB rule
			// library.
			String alternateJCL = getSclAttrAsStr("R_AlternateName");
			if (isDSJob())
			{
				setJobToDS();
			}
			else if (!useAltJcl && !alternateJCL.isEmpty())
			{
				String jclLib = m_rules.getStringRule( "Mainframe", new String[] { "JCLLIB" });
				m_attributes.put("USE_INSTREAM_JCL", "Y");
				String inStream = String.format("//* %%%%INCLIB %s %%%%INCMEM %s", jclLib, alternateJCL.substring(1));
				setOptionalAttribute("INSTREAM_JCL", String.format("%04d%s", inStream.length(), inStream));
			}
			else
				m_attributes.put("USE_INSTREAM_JCL", "N");

			// Runs after the task type, library and in-stream flag are final, because the dummy
			// step saves their current values as autoedits before overwriting them.
			if (isDummyConversion())
			{
				setJobToRunAsDummy();
			}
		}
		else
		{
			populateFolderAttributes();
		}

		// Each run of whitespace in the name becomes one underscore, so "PAY  RUN" becomes
		// PAY_RUN.
		if (null != m_jobName)
		{
			/*
			* replace whitespace in the job name with underscores
			*/
			m_jobName = m_jobName.replaceAll("\\s+","_");
		}

		// Written for every node type, so tables, sub-tables and jobs all carry the SCHEDTAB
		// library.
		m_attributes.put("TABLE_DSN", m_rules.getStringRule( "Mainframe", new String[] { "SCHEDTAB" }));

		m_attributes.put("JOBNAME", m_jobName);

		String altJclDesc = "";
		// The description notes the original event name only when the alternate name replaced the
		// event name.
		if (useAltJcl && m_type == TYPE.JOB && !m_jobName.equals(getSclAttrAsStr("EVENTNM")))
		{
			altJclDesc =  " Original EVENT Name: " + getSclAttrAsStr("EVENTNM");
		}

		// DESCRIPTION, PRIORITY and MAXRERUN are filled only when no earlier step set them;
		// readReferback may have set PRIORITY, and setJobToDS may have set MAXRERUN.
		if (!m_attributes.containsKey("DESCRIPTION"))
		{
			m_attributes.put("DESCRIPTION", applyFieldConversion("DESCRIPTION") + altJclDesc );
		}

		m_attributes.put("TIMEZONE", "" );
		if (!m_attributes.containsKey("PRIORITY"))
		{
			m_attributes.put("PRIORITY", "");
		}

		// isCyclic first honours a CYCLIC attribute already set by setJobToDS or an EV process
		// period; otherwise a non-empty R_Interval makes a job cyclic.
		if (isCyclic())
		{
			setToCyclic();
		}
		else
		{
			m_attributes.put("CYCLIC", "0");

			if (m_type == TYPE.JOB)
			{
				if (!m_attributes.containsKey("MAXRERUN"))
				{
					m_attributes.put("MAXRERUN", "5");
				}
			}
		}

		m_attributes.put("APPLICATION", applyFieldConversion("APPLICATION"));
		m_attributes.put("OWNER", applyFieldConversion("OWNER"));

		String group = applyFieldConversion("GROUP");

		// GROUP is cut to its first 20 characters.
		if (group.length() > 20)
		{
			group = group.substring(0,20);
		}

		m_attributes.put("GROUP", group);
		m_attributes.put("AUTHOR", applyFieldConversion("AUTHOR"));
	}

	/**
	 * Tables and sub-tables take their name from FAKE_TABLE_NAME and their schedule tags from the
	 * table's calendars. WRN5009 is logged when the definitions know more than one table under
	 * this name.
	 */
	private void populateFolderAttributes() {
		m_jobName = m_sclAttr.getAttr("FAKE_TABLE_NAME");
		createTableTags();

		HashSet<String> dups = this.m_sourceDefs.getDuplicateTables(this.m_jobName);
		if ((dups != null) && (dups.size() > 1)) {
			Reporter.addMessage(m_messages, "WRN5009", this.m_jobName, new String[] { this.m_jobName, dups.toString() });
		}
		this.m_attributes.put("TABLE_USERDAILY", "");
	}

	private boolean isDummyConversion() {
		return m_rules.getTaskTypeHandler().isToDummy();
	}

	/**
	 * An E event type only logs ERR5002; a blank event name logs ERR0004 and marks the job
	 * invalid, so init stops.
	 */
	private void validateJob() {
		if (getSclAttrAsStr("EventType").equals("E"))
						Reporter.addMessage(m_messages, "ERR5002", m_jobName, new String[] { getSclAttrAsStr("EVENTNM"), getSclAttrAsStr("LibraryName") });

		if (getSclAttrAsStr("EVENTNM").trim().isEmpty()) {
			Reporter.addMessage(m_messages, "ERR0004", m_jobName, new String[] { "JOBTRAC", "EVENTNM", getSclAttrAsStr("EVENTNM"), getSclAttrAsStr("SCLmember") });
			m_isValid = false;
		}
	}

	void readTimeFrame()
	{
		if (m_type != TYPE.JOB) return;
		String timeFrom = "", timeTo = "", lateSubTime = "";
		for (IAttrHolder currSclLine : m_fullSclAttributes)
		{
			String threshold = currSclLine.getAttr("Threshold");
			String time = currSclLine.getAttr("Time");
			if (time.equalsIgnoreCase("ASAP")) continue;
			// A star time counts only with threshold T, where it is turned into ASAP and
			// contributes nothing further; with any other threshold WRN0005 is logged. Lines that
			// already say ASAP are skipped outright.
			if (time.equals("*")) {
				if (threshold.equals("T")) {
					time = "ASAP";
				} else
					Reporter.addMessage(m_messages, "WRN0005", m_jobName, new String[] { this.m_jobName, this.m_jobName, "Time=*" });
			} else
			{
				// Times must be exactly four digits forming a valid hhmm. A non-blank bad time
				// logs WRN0006, while a blank one is ignored silently.
				if (!isValidTimeHHMM(time))
				{
					if (!time.trim().isEmpty())
					{
						Reporter.addMessage(m_messages, "WRN0006", m_jobName, new String[] { "JOBTRAC", "Time", time, "TIME" });
						continue;
					}
				} else
				{
					if (threshold.equals("A")) {
						// The hhmm strings are compared as integers, so 0900 counts as 900 and is
						// later than 0630.
						if ((timeTo.isEmpty()) || (Integer.valueOf(timeTo).intValue() < Integer.valueOf(time).intValue()))
							timeTo = time;
					}
					if ((threshold.isEmpty()) || (threshold.equals("S"))) {
						if ((timeFrom.isEmpty()) || (Integer.valueOf(timeFrom).intValue() > Integer.valueOf(time).intValue()))
							timeFrom = time;
					}
					if ((threshold.isEmpty()) || (threshold.equals("T"))) {
						if ((!time.isEmpty()) &&
							((lateSubTime.isEmpty()) || (Integer.valueOf(lateSubTime).intValue() > Integer.valueOf(time).intValue())))
							lateSubTime = time;
					}
				}
			}
		}

		// NEWDAY has the form +hhmm or -hhmm, and its digits are read from positions 1 to 4. With
		// +0600, a TIMEFROM before 0600 gives P; with -0200, a TIMEFROM after 2200 (2400 minus
		// 0200) gives N.
		if (!timeFrom.isEmpty())
		{
			m_attributes.put("TIMEFROM", timeFrom);
			sacIndicator = "";
			String newday = m_rules.getStringRule( "Jobtrac rules", new String[] { "NEWDAY" });
			if (newday.substring(0, 1).equals("+"))
			{
				if (Integer.valueOf(timeFrom).intValue() < Integer.valueOf(newday.substring(1, 5)).intValue()) {
					sacIndicator = "P";
				}
			}
			else if (newday.substring(0, 1).equals("-"))
			{
				if (Integer.valueOf(timeFrom).intValue() > 2400 - Integer.valueOf(newday.substring(1, 5)).intValue()) {
					sacIndicator = "N";
				}
			}
			if (!sacIndicator.isEmpty())
			{
				// DS jobs get no PREV_DAY; they receive WRN5028, naming the time and the NEWDAY
				// rule, instead.
				if (!isDSJob())
					m_attributes.put("PREV_DAY", sacIndicator);
				else {
					Reporter.addMessage(m_messages, "WRN5028", this.m_jobName, new String[]{this.m_jobName, timeFrom, newday});
				}
			}
		}
		if (!timeTo.isEmpty()) {
			m_attributes.put("TIMETO", timeTo);
		}
		// The late-submission time becomes one shout with urgency R. A time of 0930 yields
		// "Submission of job NAME delayed beyond 09:30", sent to EM for DS jobs and to OPER
		// otherwise.
		if (!lateSubTime.isEmpty()) {
			Properties lateSubShout = new Properties();
			lateSubShout.put("DEST", isDSJob() ? "EM" : "OPER");
			lateSubShout.put("MESSAGE", String.format("Submission of job %s delayed beyond %02d:%02d", new Object[] { this.m_jobName, Integer.valueOf(Integer.valueOf(lateSubTime).intValue() / 100), Integer.valueOf(Integer.valueOf(lateSubTime).intValue() % 100) }));
			lateSubShout.put("TIME", lateSubTime);
			lateSubShout.put("URGENCY", "R");
			lateSubShout.put("WHEN", "LATESUB");

			if (m_shouts == null) {
				m_shouts = new ArrayList();
			}

			m_shouts.add(lateSubShout);
		}
	}

	/**
	 * Delegates to the field editor of the current rules, which pulls any source fields it needs
	 * back through getSourceAttr.
	 */
	public String applyFieldConversion(String field)
	{
		return m_rules.getFieldEditor().generateCTMField(field, new FieldEditor.SourceFieldGetter()
		{
			public String getField(String fieldName)
			{
				return getSourceAttr(fieldName);
			}
		});
	}

	public String getSourceAttr(String field)
	{
		String value = getSclAttrAsStr(field).trim();

		// Fall back to @SETLOC for an empty LocationID
		if (value.isEmpty() && field.equals("LocationID"))
		{
			value = getSclAttrAsStr("@SETLOC").trim();
		}

		return value;
	}

	public String getApplication()
	{
		return m_attributes.get("APPLICATION");
	}

	public List<AssistingJob> getAssistingJobs()
	{
		return null;
	}

	public String getAttr(String attrName)
	{
		return m_attributes.get(attrName);
	}

	public LinkedHashMap<String, String> getAutoedits()
	{
		return m_autoedits;
	}

	/**
	 * Jobs have no children. For a table, every definition line whose SCLmember equals the table's
	 * FAKE_TABLE_NAME is grouped by JobID, in the order IDs first appear, and each group becomes
	 * one job with this node as parent. Each call builds new child objects, so their whole
	 * conversion, including reported actions, runs again.
	 */
	public List<SchedEntity> getChildren()
	{
		List<SchedEntity> toRet = new ArrayList<SchedEntity>();
		LinkedHashMap<Integer, AttrHolderList> attrMap = new LinkedHashMap<Integer, AttrHolderList>();

		if (m_type == TYPE.JOB)
		{
			return null;
		}

		AttrHolderList allChildrenAttrs = m_sourceDefs.getAtrsListByNameValue("SCLmember", m_sclAttr
				.getAttr("FAKE_TABLE_NAME"));

		for (IAttrHolder currAttrs : allChildrenAttrs)
		{
			int id = currAttrs.getAttrAsInt("JobID");

			if (attrMap.get(id) == null)
			{
				attrMap.put(id, new AttrHolderList());
			}

			attrMap.get(id).add(currAttrs);
		}

		for (Integer currKey : attrMap.keySet())
		{
			toRet.add(new JobtracJob(this, attrMap.get(currKey), m_sourceDefs));
		}

		return toRet;
	}

	/**
	 * When this job built its own control resources, the definitions' list is appended to that
	 * stored list and the stored list is returned; otherwise the definitions' list is returned
	 * unchanged.
	 */
	public List<Properties> getCtrlResources()
	{
		if (m_controlRes == null) return m_sourceDefs.getJobControlRes(this);

		List<Properties> list = m_sourceDefs.getJobControlRes(this);
		if (null != list)
		{
			m_controlRes.addAll(list);
		}
		return m_controlRes;
	}

	public String getGroup()
	{
		return m_attributes.get("GROUP");
	}

	/**
	 * Definition in-conditions are kept once per NAME plus ODATE, the first occurrence winning,
	 * and each kept global condition is reported as a GLOBALCOND action. This job's own conditions
	 * from readDeps and readResources come first in the result, followed by the filtered
	 * definitions, and updateConds then normalises the names. Example: two definition entries
	 * named A-B with ODAT keep only the first.
	 */
	public List<Properties> getInConds()
	{
		ArrayList<Properties> condsFromDefs = (ArrayList<Properties>) this.m_sourceDefs.getJobInconds(this);
		ArrayList<Properties> tempConds = new ArrayList<>();
		HashSet<String> addedConds = new HashSet<>();

		for (Properties currCond : condsFromDefs)
		{
			String testStr = (String) currCond.get("NAME") + (String) currCond.get("ODATE");
			if (!addedConds.contains(testStr))
			{
				tempConds.add(currCond);
				addedConds.add(testStr);
				/**
				 * Report global conditions as actions
				 */
				if (m_sourceDefs.isGlobCond(currCond.getProperty("NAME")))
				{
					HashMap<String, String> action = new HashMap<>();
					action.put("ACTENTTYPE", "GLOBALCOND");
					action.put("JOBID", m_jobName);
					action.put("ACTENTNAME", currCond.getProperty("NAME"));
					action.put("ACTENTQTY", "0");
					action.put("ACTSTATUS", "0");

					Reporter.addAction(action);
				}
			}
		}

		condsFromDefs = tempConds;

		if (m_inConds == null)
		{
			return updateConds(condsFromDefs, true);
		}
		else
		{
			ArrayList<Properties> allConds = new ArrayList<>(m_inConds);
			allConds.addAll(condsFromDefs);
			return updateConds(allConds, true);
		}
	}

	/**
	 * Upper-cases every NAME in place, so the Properties objects passed in are themselves changed.
	 */
	List<Properties> updateConds(ArrayList<Properties> origConds, boolean isInconds)
	{
		for (int i = 0; i < origConds.size(); i++)
		{
			String condName = origConds.get(i).getProperty("NAME");

			if (!condName.equals(condName.toUpperCase()))
			{
				origConds.get(i).setProperty("NAME", condName.toUpperCase());
			}
		}

		/**
		 * For in-conditions of a DS job, relative ODATE values (-,+) are turned into PREV and NEXT.
		 */
		if (isDSJob() && isInconds)
		{
			// For a DS job's in-conditions, an ODATE starting with - becomes PREV and one starting
			// with + becomes NEXT, so -001 becomes PREV. The new entry carries only NAME, ODATE
			// and AND_OR, and INF5001 logs the old and new forms.
			ArrayList<Properties> dsInConds = new ArrayList<>();

			for (Properties cond : origConds)
			{
				// check for prev,next month day values in odate
				if (cond.getProperty("ODATE").startsWith("-") || cond.getProperty("ODATE").startsWith("+"))
				{
					Properties newCond = new Properties();
					newCond.setProperty("NAME", cond.getProperty("NAME"));
					if (cond.getProperty("ODATE").startsWith("-"))
					{
						newCond.setProperty("ODATE", "PREV");
					}
					else if (cond.getProperty("ODATE").startsWith("+"))
					{
						newCond.setProperty("ODATE", "NEXT");
					}
					else
					{
						newCond.setProperty("ODATE", cond.getProperty("ODATE"));
					}
					newCond.setProperty("AND_OR", cond.getProperty("AND_OR"));

					dsInConds.add(newCond);
					Reporter.addMessage(m_messages, "INF5001", m_jobName, new String[] { cond.toString(),
							newCond.toString() });
				}
				else
				{
					dsInConds.add(cond);
				}
			}

			return dsInConds;

		}
		else
		{
			return origConds;
		}
	}

	public String getJobName()
	{
		return m_jobName;
	}

	/**
	 * Appends the definitions' messages for this job name to this job's own list and returns that
	 * list; with no own list, the definitions' list is returned as is.
	 */
	public ArrayList<String> getMessages()
	{
		ArrayList<String> fromDefs = this.m_sourceDefs.getJobMessages(m_jobName);
		if (m_messages == null)
			return fromDefs;
		if (fromDefs != null)
			m_messages.addAll(fromDefs);

		return m_messages;
	}

	/**
	 * Builds the ON statements into m_onstmt, which may already hold entries from setJobToDS,
	 * readDeps and ccListToOnStmt. Non-DS jobs get an optional rerun statement and a sysout
	 * statement, and jobs with a numeric MaximumConditionCode get a code statement. The
	 * definitions' statements are then appended, and a sort moves every ANYSTEP entry ahead of the
	 * rest. The sysout statement is added only after sorting, so it stays last.
	 */
	public List<Properties> getOnStmt()
	{
		Properties sysoutStmt = null;

		if (m_onstmt == null)
		{
			m_onstmt = new ArrayList<>();
		}
		if (m_type == TYPE.JOB)
		{
			if (!isDSJob())
			{
				/**
				 * adding ctrl-m stmt below
				 */
				boolean addCtrStmt = m_rules.getBooleanRule( "Mainframe",
									new String[] { "CONTROLRINSTALLED" });

				// With CONTROLRINSTALLED on, a job that is not a started task gets a DOIFRERUN
				// entry, plus ACTION RERUN when AUTORESTARTFROMFAILINGSTEP is on and the job is
				// not cyclic. For a started task without RERUN the entry stays empty, and empty
				// entries are dropped.
				if (addCtrStmt)
				{
					Properties ctrStmt = new Properties();
					boolean stcJob = m_attributes.get("TASKTYPE").equals("Started_Task");

					if (!stcJob)
					{
						ctrStmt.put("DOIFRERUN", "Y");
						ctrStmt.put("FPGMS", "$EXERR");
						ctrStmt.put("CONFIRM", "1");
				    }

					boolean restartFromFail = m_rules.getBooleanRule( "Mainframe",
										new String[] { "AUTORESTARTFROMFAILINGSTEP" });

					if (restartFromFail && !isCyclic()) {
						ctrStmt.put("ACTION", "RERUN");
					}

					if (!ctrStmt.isEmpty())
					{
						ctrStmt.put("PGMS", "ANYSTEP");
						ctrStmt.put("CODE", "EXERR");
						m_onstmt.add(ctrStmt);
					}
				}

				/**
				 * Adding doSysout stmt below, using the SYSOUT classes from the rules file
				 */
				String sysoutFrom = m_rules.getStringRule( "Mainframe",
									new String[] { "SYSOUTFROMCLASS" });

				String sysoutTo = m_rules.getStringRule( "Mainframe",
									new String[] { "SYSOUTTOCLASS" });

				String sysoutOpt = m_rules.getStringRule( "Mainframe",
									new String[] { "SYSOUTOPTION" });

				// The sysout statement applies to any step and any code, moving output from
				// SYSOUTFROMCLASS to SYSOUTTOCLASS; the OPTION key is left out when SYSOUTOPTION
				// is None.
				sysoutStmt = new Properties();
				sysoutStmt.put("ACTION", "DOSYSOUT");
				sysoutStmt.put("PGMS", "ANYSTEP");
				sysoutStmt.put("CODE", "*****,****");
				sysoutStmt.put("PAR", sysoutTo);
				sysoutStmt.put("FROM", sysoutFrom);

				if (!sysoutOpt.equals("None"))
				{
					sysoutStmt.put("OPTION", sysoutOpt);
				}
			}

			//	Added condcode stmt below
			String ccdeStr = getSclAttrAsStr("MaximumConditionCode").trim();

			// MaximumConditionCode must be a whole number. Below the MAXCC rule value the job gets
			// NOTOK for codes above it; otherwise it gets OK for codes below the value plus one.
			// With MAXCC 4, code 2 gives NOTOK ">C0002" and code 8 gives OK "<C0009". A missing or
			// non-numeric MAXCC counts as 0.
			if (!ccdeStr.isEmpty() && ccdeStr.matches("^-?[0-9]+$"))
			{
				Integer ccdeInt = 0, maxCcInt = 0;
				String doStr, opStr;
				ccdeInt = Integer.valueOf(ccdeStr);
				String maxCcStr = m_rules.getStringRule( "Mainframe", new String[] { "MAXCC" });

				if (!maxCcStr.isEmpty() && maxCcStr.matches("-?[0-9]+")) {
					maxCcInt = Integer.valueOf(maxCcStr);
				}
				if (ccdeInt < maxCcInt)
				{
					doStr = "NOTOK";
					opStr = ">";
				}
				else
				{
					doStr = "OK";
					opStr = "<";
					ccdeInt++;
				}

				// Non-DS codes are written as the operator, C and four digits, capped at 4096, so
				// 5000 yields "<C4096". DS jobs instead get a COMPSTAT expression on statement *,
				// such as "COMPSTAT < 9".
				int iMaxPossibleCC = isDSJob() ? 9999 : 4096;
				Properties ccdeStmt = new Properties();
				ccdeStmt.put("ACTION", doStr);

				if (isDSJob())
				{
					if (opStr.isEmpty()) opStr = "=";

					ccdeStmt.put("CODE", "COMPSTAT "+ opStr + " " + ccdeInt);
					ccdeStmt.put("STMT", "*");
				}
				else
				{
					ccdeStmt.put("PGMS", "ANYSTEP");
					ccdeStmt.put("CODE", String.format("%sC%04d", new Object[] { opStr, Integer.valueOf(ccdeInt > iMaxPossibleCC? iMaxPossibleCC : ccdeInt) }));
				}
				m_onstmt.add(ccdeStmt);
			}

		}

		// The definitions' statements are appended to the same stored list on each call.
		List<Properties> list = m_sourceDefs.getJobOnstmts(this);
		if (null != list)
		{
			m_onstmt.addAll(list);
		}		// sorting the onstmt list so that ANYSTEP onstmts come first
		// Collections.sort is stable, so only the ANYSTEP/other split changes the order; each
		// group keeps its insertion order.
		Collections.sort(m_onstmt, new Comparator<Properties>()
		{
			@Override
			public int compare(Properties on1, Properties on2)
			{
				boolean o1ANY = false, o2ANY = false;
				int retval = 0;
				if (on1 != null)
				{
					if (on1.get("PGMS") != null)
					{
						o1ANY = on1.get("PGMS").equals("ANYSTEP");
					}
				}
				if (on2 != null)
				{
					if (on2.get("PGMS") != null)
					{
						o2ANY = on2.get("PGMS").equals("ANYSTEP");
					}
				}
				if (o1ANY == o2ANY)
				{
					retval = 0;
				}
				else if (o1ANY)
				{
					retval = -1;
				}
				else
				{
					retval = 1;
				}
				return retval;
			}
		});
		if (sysoutStmt != null)
			m_onstmt.add(sysoutStmt);
		return m_onstmt;
	}

	/**
	 * Pairs each ON statement from getOnStmt with its DO list, in the same order, and returns null
	 * when there are none. A DOIFRERUN key takes precedence over ACTION. DOSYSOUT gives a
	 * ChangeClass DO with PAR and FROM, plus a second DO carrying OPTION when present. DOIFRERUN
	 * copies FPGMS and CONFIRM and adds a RERUN DO when the ON also says RERUN. Any other action
	 * copies the fixed key list of setDoProperties.
	 */
	public LinkedHashMap<Properties, List<Properties>> getOnDoStmt()
	{
		LinkedHashMap<Properties, List<Properties>> onDoMap = null;

		List<Properties> onList = getOnStmt();

		if (onList != null && !onList.isEmpty())
		{
			onDoMap = new LinkedHashMap<>();

			for (Properties on : onList)
			{
				List<Properties> doList = new ArrayList<>();
				Properties doStmt = new Properties();

				doList.add(doStmt);

				String action;

				if (on.getProperty("DOIFRERUN") != null)
				{
					action = "DOIFRERUN";
					doStmt.setProperty("ACTION", "DOIFRERUN");
				}
				else
				{
					action = on.getProperty("ACTION");
					doStmt.setProperty("ACTION", action);
				}
				// Do sysout
				if (action == "DOSYSOUT")
				{
					doStmt.setProperty("OPTION", "ChangeClass");
					doStmt.setProperty("PAR", on.getProperty("PAR"));

					String sysoutFrom = on.getProperty("FROM");

					if (sysoutFrom != null && !sysoutFrom.isEmpty())
					{
						doStmt.setProperty("FROM", sysoutFrom);
					}

					String sysoutOption = on.getProperty("OPTION");

					if (sysoutOption != null && !sysoutOption.isEmpty())
					{
						Properties secondDoStmt = new Properties();

						secondDoStmt.setProperty("ACTION", action);
						secondDoStmt.setProperty("OPTION", sysoutOption);
						doList.add(secondDoStmt);
					}
				}
				// Do if rerun
				else if (action == "DOIFRERUN")
				{
					doStmt.setProperty("FPGMS", on.getProperty("FPGMS"));
					doStmt.setProperty("CONFIRM", on.getProperty("CONFIRM"));

					boolean doRerun = on.getProperty("ACTION") == "RERUN";

					if (doRerun)
					{
						Properties secondDoStmt = new Properties();

						secondDoStmt.setProperty("ACTION", "RERUN");
						doList.add(secondDoStmt);
					}
				}
				else
					setDoProperties(on, doStmt);

				onDoMap.put(on, doList);
			}
		}

		return onDoMap;
	}

	/**
	 * Copies only those listed keys that are present with a value; other keys of the ON statement
	 * are not carried into the DO.
	 */
	private void setDoProperties(Properties onProp, Properties doProp)
	{
		String[] propertiesToAdd =
		{ "ATTACH_SYSOUT", "DEST", "CC_DEST", "MESSAGE", "SUBJECT", "URGENCY", "NAME", "ODATE", "TABLE_NAME", "VALUE",
				"SIGN" };

		for (String key : propertiesToAdd)
		{
			if (onProp.containsKey(key) && onProp.get(key) != null)
			{
				doProp.setProperty(key, onProp.getProperty(key));
			}
		}
	}

	public List<String> getOptionalAttributes()
    {
		return m_optionalAttributes == null? null : new ArrayList<String>(m_optionalAttributes);
	}

	/**
	 * Jobs answer with EVENTNM and tables with FAKE_TABLE_NAME. Condition and resource names built
	 * in this class use this value, so they stay tied to the event name even when an alternate
	 * name replaced the job name.
	 */
	@Override
	public String getOriginalJobName()
	{
		if (m_type == TYPE.JOB)
		{
			return getSclAttrAsStr("EVENTNM");
		}
		else
		{
			return m_sclAttr.getAttr("FAKE_TABLE_NAME");
		}
	}

	/**
	 * When CLEANUPCONDITIONS is on and CONDITION_NAME is JOBA_JOBB, every distinct in-condition is
	 * mirrored into m_outConds as a DEL out-condition with the same NAME and ODATE, and it stays
	 * there. Definition out-conditions are then kept once per upper-cased NAME plus ODATE, with
	 * global ones reported as actions, and merged into m_outConds, skipping entries equal to one
	 * already present.
	 */
	public List<Properties> getOutConds()
	{
		ArrayList<Properties> condsFromDefs = (ArrayList<Properties>) this.m_sourceDefs.getJobOutconds(this);
		ArrayList<Properties> tempConds = new ArrayList<>();
		HashSet<String> addedConds = new HashSet<>();
		boolean clearConds = m_rules.getBooleanRule( "Jobtrac rules", new String[] { "CLEANUPCONDITIONS" });

		clearConds = clearConds && m_rules.getStringRule( "Jobtrac rules",
						new String[] { "CONDITION_NAME" }).equals("JOBA_JOBB");

		if (clearConds)
		{
			/**
			 * Add the cleanup conditions: for each unique in-condition, a DEL out-condition with the same name and
			 * odate is added to the job's out-conditions.
			 */
			ArrayList<Properties> inConds = (ArrayList<Properties>) this.getInConds();

			if (inConds != null && !inConds.isEmpty())
			{
				// Properties compares by content, so the set and the contains checks drop
				// conditions whose keys and values are identical.
				HashSet<Properties> inCondsHash = new HashSet<>(inConds);

				if (m_outConds == null)
				{
					m_outConds = new ArrayList<>();
				}

				// Example: an in-condition with NAME A, ODATE ODAT and AND_OR AND yields an
				// out-condition with NAME A, ODATE ODAT and SIGN DEL.
				for (Properties inCond : inCondsHash)
				{
					Properties tmpProperties = new Properties();

					tmpProperties.put("NAME", inCond.get("NAME"));
					tmpProperties.put("ODATE", inCond.get("ODATE"));
					tmpProperties.put("SIGN", "DEL");

					if (!m_outConds.contains(tmpProperties))
					{
						m_outConds.add(tmpProperties);
					}
				}
			}
		}

		for (Properties currCond : condsFromDefs)
		{
			String testStr = ((String) currCond.get("NAME")).toUpperCase() + (String) currCond.get("ODATE");
			if (!addedConds.contains(testStr))
			{
				tempConds.add(currCond);
				addedConds.add(testStr);
				/**
				 * Report global conditions as actions
				 */
				if (m_sourceDefs.isGlobCond(currCond.getProperty("NAME")))
				{
					HashMap<String, String> action = new HashMap<>();
					action.put("ACTENTTYPE", "GLOBALCOND");
					action.put("JOBID", m_jobName);
					action.put("ACTENTNAME", currCond.getProperty("NAME"));
					action.put("ACTENTQTY", "0");
					action.put("ACTSTATUS", "0");
					Reporter.addAction(action);
				}
			}
		}

		condsFromDefs = tempConds;

		if (m_outConds == null)
		{
			return updateConds(condsFromDefs, false);
		}
		else
		{
			for (Properties tmpCond : condsFromDefs)
			{
				if (!m_outConds.contains(tmpCond))
				{
					m_outConds.add(tmpCond);
				}
			}
			return updateConds(m_outConds, false);
		}
	}

	/**
	 * Empty for a top-level table.
	 */
	public String getParentName()
	{
		return this.m_parent == null ? "" : this.m_parent.getJobName();
	}

	public SchedEntity getParent()
	{
		return m_parent;
	}

	public List<Properties> getQuantResources()
	{
		return m_quantRes;
	}

	public List<Properties> getShouts()
	{
		return m_shouts;
	}

	/**
	 * Top-level tables name themselves; every other node takes its parent's job name.
	 */
	public String getTableName()
	{
		if (m_type == TYPE.SMART_TABLE)
		{
			return m_sclAttr.getAttr("FAKE_TABLE_NAME");
		}
		else
		{
			return m_parent.getJobName();
		}
	}

	public String getTablePathForSons()
	{
		return null;
	}

	public List<Properties> getTags()
	{
		return m_tags;
	}

	/**
	 * True when either the definitions hold messages for this job name or this job logged its own.
	 */
	public boolean hasMessages()
	{
		return ((m_sourceDefs.getJobMessages(m_jobName) != null) && (!m_sourceDefs.getJobMessages(m_jobName).isEmpty())) ||
				(m_messages != null) &&
				(m_messages.size() > 0);
	}

	/**
	 * Checks only this job's list: for every known message ID whose type is W, any message
	 * starting with that ID makes the result true. Messages from the definitions count only after
	 * getMessages has appended them.
	 */
	public boolean hasWarnings()
	{
		boolean toRet = false;

		if (m_messages.isEmpty())
		{
			return toRet;
		}

		HashMap<String, MessageId> messageIds = MessageIdTable.instance().getMessageIds();

		for (String id : messageIds.keySet())
		{
			if (!messageIds.get(id).getMessageType(id).equals("W"))
			{
				continue;
			}

			for (String currMessage : m_messages)
			{
				if (currMessage.startsWith(id))
				{
					return true;
				}
			}
		}

		return toRet;
	}

	public boolean isCyclic()
	{
		String cyclic = m_attributes.get("CYCLIC");

		if (cyclic == null)
		{
			return m_type == TYPE.JOB && !getSclAttrAsStr("R_Interval").isEmpty();
		}

		return cyclic.equals("1");
	}

	public boolean isValid()
	{
		return m_isValid;
	}

	public String originalProductID()
	{
		return null;
	}

	@Override
	public TYPE type()
	{
		return m_type;
	}

	/**
	 * Tables and sub-tables read their single line and return empty when the field is absent. Jobs
	 * scan their lines in order and return the first non-empty value, so lines with Time empty and
	 * 0800 yield 0800; with no value anywhere the result is empty.
	 */
	public String getSclAttrAsStr(String attr)
	{
		if (m_type != TYPE.JOB)
		{
			return m_sclAttr.isFieldExist(attr) ? m_sclAttr.getAttr(attr) : "";
		}
		else
		{
			for (IAttrHolder currAttrs : m_fullSclAttributes)
			{
				if (!currAttrs.getAttr(attr).isEmpty())
				{
					return currAttrs.getAttr(attr);
				}
			}

			return "";
		}
	}

	/**
	 * One value per line, empty ones included, in source order; identical values collapse, so two
	 * lines with R_IP "abc" contribute "abc" once.
	 */
	private LinkedHashSet<String> getSclAttrAsStrList(String attr)
	{
		LinkedHashSet<String> toRet = new LinkedHashSet<String>();

		for (IAttrHolder currAttrs : m_fullSclAttributes)
		{
			toRet.add(currAttrs.getAttr(attr));
		}

		return toRet;
	}

	/**
	 * Only JOB nodes qualify: event type C always, and event type D only when R_IP and R_NODE are
	 * both non-empty, because && binds tighter than ||.
	 */
	public boolean isDSJob()
	{
		String eventType = getSclAttrAsStr("EventType");
		String command = getSclAttrAsStr("R_IP");
		String node = getSclAttrAsStr("R_NODE");

		return m_type == TYPE.JOB &&
				(eventType.equals("C") || eventType.equals("D") && !command.isEmpty() && !node.isEmpty());
	}

	/**
	 * Event type D jobs are left alone here. Unless the GUI version is 7, the current task type,
	 * OVERLIB, in-stream flag and started-task state are first saved as autoedits. Then DS jobs
	 * become task type Dummy, while other jobs get OVERLIB DUMMY and no in-stream JCL, and started
	 * tasks become plain jobs.
	 */
	private void setJobToRunAsDummy()
	{
		if (getSclAttrAsStr("EventType").equals("D"))
		{
			return;
		}
		if (!Params.instance().getGUIVersion().equals("7"))
		{
			if (m_autoedits == null)
			{
				m_autoedits = new LinkedHashMap<String, String>();
			}

			if (isDSJob())
			{
				if (m_attributes.containsKey("TASKTYPE"))
				{
					m_autoedits.put("%%$BMCWAIORIGTYPE", m_attributes.get("TASKTYPE"));
				}
			}
			else
			{
				if (m_attributes.containsKey("OVERLIB"))
				{
					m_autoedits.put("%%$BMCWAIORIGTYPE", m_attributes.get("OVERLIB"));
				}

				if (m_attributes.containsKey("USE_INSTREAM_JCL"))
				{
					m_autoedits.put("%%$BMCWAIORIGUSEISJCL", m_attributes.get("USE_INSTREAM_JCL"));
				}

				if (m_attributes.get("TASKTYPE").equals("Started_Task"))
				{
					m_autoedits.put("%%$BMCWAIORIGUSEISSTC", "Y");
				}
			}
		}

		if (isDSJob())
		{
			m_attributes.put("TASKTYPE", "Dummy");
		}
		else
		{
			setOptionalAttribute("OVERLIB", "DUMMY");
			m_attributes.put("USE_INSTREAM_JCL", "N");
			if (m_attributes.get("TASKTYPE").equals("Started_Task"))
			{
				m_attributes.put("TASKTYPE", "Job");
			}
		}
	}

	/**
	 * Gives a DS job its node, command and optional retry settings. The node drops a NODE= prefix
	 * and the command joins the R_IP parts. R_EnvironmentalDependenciesList may add a retry or
	 * cycle plus one autoedit. The command then decides the task type: Job or Command, or Dummy
	 * for event type D. Finally ACTIVE_FROM and ACTIVE_TILL are made mandatory.
	 */
	private void setJobToDS()
	{
		// Node ID
		String nodeId = getSclAttrAsStr("R_NODE").trim();

		if (nodeId.startsWith("NODE="))
		{
			nodeId = nodeId.substring("NODE=".length());
		}

		// Command line
		StringBuilder cmdline = new StringBuilder();

		// Each part is appended, and a leading IP= on the assembled text is removed. A space
		// follows any part shorter than its full width (33 characters with IP=, 32 without), so
		// full-width parts join the next part directly. Example: parts "IP=run.sh" and "-x" give
		// "run.sh -x " before trimming.
		for (String partial : getSclAttrAsStrList("R_IP"))
		{
			cmdline.append(partial);

			if (cmdline.toString().startsWith("IP="))
			{
				cmdline.delete(0, 3);
			}

			if (!partial.isEmpty() && partial.length() < (partial.startsWith("IP=") ? 33 : 32))
			{
				cmdline.append(' ');
			}
		}

		// Extras
		StringBuilder extras = new StringBuilder();

		// Parts are trimmed and joined without separators, and a leading DS= on the joined text is
		// dropped.
		for (String partial : getSclAttrAsStrList("R_EnvironmentalDependenciesList"))
		{
			extras.append(partial.trim());

			if (extras.toString().startsWith("DS="))
			{
				extras.delete(0, 3);
			}
		}

		String extrString = extras.toString().trim();
		// The text must look like name/retry/hhmm/value. "FLAG/3/0030/YES" gives retry 3 and a
		// 30-minute interval, so the job cycles every 30 minutes with MAXRERUN 3 and an ON
		// statement OK with SPCYC, and %%FLAG=YES is added as an autoedit. With interval 0 the
		// statement is NOTOK with RERUN instead; with retry 0 only the autoedit is added.
		if (extrString.matches("[^/]+/[0-9]+/[0-9]+/.+"))
		{
			// The limit of 4 keeps any further slashes inside the value.
			String[] extrArr = extrString.split("/", 4);

			String varName = extrArr[0];

			Integer retry = 0;
			if (!extrArr[1].isEmpty()) retry = Integer.valueOf(extrArr[1]);

			Integer interval = 0;
			if (!extrArr[2].isEmpty()) interval = hhmm2numOfMinutes(extrArr[2]);

			String varVal = extrArr[3];

			if (retry > 0)
			{
				Properties tmpStmt = new Properties();

				if (interval > 0)
				{
					// cyclic
					m_attributes.put("CYCLIC","1");
					m_attributes.put("CYCLIC_TYPE","Interval");
					m_attributes.put("INTERVAL",interval.toString());
					m_attributes.put("IND_CYCLIC","END");

					tmpStmt.setProperty("CODE","OK");
					tmpStmt.setProperty("STMT","*");
					tmpStmt.setProperty("ACTION","SPCYC");

				}
				else
				{
					tmpStmt.setProperty("CODE","NOTOK");
					tmpStmt.setProperty("STMT","*");
					tmpStmt.setProperty("ACTION","RERUN");
				}
				m_attributes.put("MAXRERUN",retry.toString());

				if (m_onstmt == null)
				{
					m_onstmt = new ArrayList<Properties>();
				}
				m_onstmt.add(tmpStmt);

			}

			if (m_autoedits == null)
			{
				m_autoedits = new LinkedHashMap<String, String>();
			}

			m_autoedits.put("%%"+varName,varVal);
		}

		String command = cmdline.toString().trim();
		RulesDataSet rules = RuleManager.instance().getCurrentRules();

		/**
		 * Convert to Command type if the task type handler says so
		 */
		boolean convertToCmdline = rules.getTaskTypeHandler().isToCommandType();

		/**
		 * Semicolon separated commands are combined into an embedded script which is set as INSTREAM_JCL
		 */
		if (!convertToCmdline)
		{
			// Without command-type conversion, semicolon-separated commands become an embedded
			// script with one command per line. "a ; b;c" becomes lines a, b and c as in-stream
			// JCL, with task type Job and MEMNAME set to the job name.
			if (command.contains(";"))
			{
				StringBuilder embeddedScript = new StringBuilder();
				String[] commandsArray = command.split("\\s*;\\s*");

				for (int i = 0; i < commandsArray.length; i++)
				{
					embeddedScript.append(commandsArray[i]).append("\n");
				}
				m_attributes.put("TASKTYPE", "Job");
				m_attributes.put("MEMNAME", getJobName());
				m_attributes.put("USE_INSTREAM_JCL", "Y");
				setOptionalAttribute("INSTREAM_JCL", embeddedScript.toString());
			}
			else
			{
				/**
				 * If command contains the commands mentioned in taskTypeFilters then convert command to JOB type.
				 */
				convertToCmdline = true;

				// The command stays a command unless it contains one of the task-type filter
				// strings. In that case it is parsed by GlobalFunctions.cmdline2ArgArr, and only a
				// null result falls back to a command.
				for (String taskTypeFilter : rules.getTaskTypeHandler().getTaskTypeFilters())
				{
					convertToCmdline = convertToCmdline && !command.contains(taskTypeFilter);
				}

				if (!convertToCmdline)
				{
					// When a list comes back, element 0 becomes MEMLIB, element 1 MEMNAME, and
					// each further element an autoedit %%PARM1, %%PARM2 and so on; the format's
					// %%%% prints as %%.
					ArrayList<String> cmdArgs = GlobalFunctions.cmdline2ArgArr(command, true);

					convertToCmdline = cmdArgs == null;

					if (!convertToCmdline)
					{
						// command line such as lib(job)
						m_attributes.put("TASKTYPE", "Job");
						m_attributes.put("MEMLIB", cmdArgs.get(0));
						m_attributes.put("MEMNAME", cmdArgs.get(1));

						if (m_autoedits == null)
						{
							m_autoedits = new LinkedHashMap<String, String>();
						}

						for (int i = 2; i < cmdArgs.size(); i++)
						{
							m_autoedits.put(String.format("%%%%PARM%d", i - 1), cmdArgs.get(i));
						}
					}
				}
			}
		}
		// Command jobs carry the whole trimmed command line in CMDLINE and the job name as
		// MEMNAME.
		if (convertToCmdline)
		{
			m_attributes.put("TASKTYPE", "Command");
			m_attributes.put("CMDLINE", command);
			m_attributes.put("MEMNAME", getJobName());
		}

		// Event type D DS jobs end as Dummy; unless the GUI version is 7, the task type chosen
		// above is first saved as an autoedit.
		if (getSclAttrAsStr("EventType").equals("D"))
		{
			if (!Params.instance().getGUIVersion().equals("7"))
			{
				if (m_autoedits == null)
				{
					m_autoedits = new LinkedHashMap<>();
				}
				m_autoedits.put("%%$BMCWAIORIGTYPE", m_attributes.get("TASKTYPE"));
			}

			m_attributes.put("TASKTYPE", "Dummy");
		}

		m_attributes.put("NODEID", nodeId);

		// A value already set as optional by a dated process period is kept and leaves the
		// optional set; otherwise an empty value is written.
		setOptionalAttributeToMandatory("ACTIVE_FROM", "");
		setOptionalAttributeToMandatory("ACTIVE_TILL", "");
	}

	/**
	 * Needs m_optionalAttributes to exist. For a job with at least one source line, init ensures
	 * this, because setSchedDefs writes optional attributes through toJob before setJobToDS runs.
	 */
	private void setOptionalAttributeToMandatory(String attribute, String defaultValue)
	{
		if (!m_optionalAttributes.remove(attribute))
		{
			m_attributes.put(attribute, defaultValue);
		}
	}

	/**
	 * Every table gets an ALL tag first, then one tag per calendar the definitions hold for
	 * FAKE_TABLE_FULL_NAME.
	 */
	private void createTableTags()
	{
		m_tags.add(createTagFromDates(null, "ALL"));

		HashMap<String, ArrayList<String>> cals = m_sourceDefs.getCals(m_sclAttr.getAttr("FAKE_TABLE_FULL_NAME"));
		if (cals != null)
		{
			for (String currCal : cals.keySet())
			{
				m_tags.add(createTagFromDates(cals.get(currCal), currCal));
			}
		}
	}

	/**
	 * An ALL name, or a calendar without dates, yields a tag for every day and weekday with all
	 * month flags 1. Otherwise the dates are concatenated without separators into DATE and all
	 * month flags are 0, so 0115 and 0215 give 01150215.
	 */
	private Properties createTagFromDates(ArrayList<String> dates, String name)
	{
		Properties toRet = new Properties();
		String flagVal;

		if ((name.equals("ALL")) || (dates == null) || (dates.isEmpty()))
		{
			toRet.put("WEEKDAYS", "ALL");
			toRet.put("DAYS", "ALL");
			flagVal = "1";
		}
		else
		{
			String dateStr = "";
			for (String currdate : dates)
			{
				dateStr = dateStr + currdate;
			}

			toRet.put("DATE", dateStr);
			flagVal = "0";
		}

		toRet.put("JAN", flagVal);
		toRet.put("FEB", flagVal);
		toRet.put("MAR", flagVal);
		toRet.put("APR", flagVal);
		toRet.put("MAY", flagVal);
		toRet.put("JUN", flagVal);
		toRet.put("JUL", flagVal);
		toRet.put("AUG", flagVal);
		toRet.put("SEP", flagVal);
		toRet.put("OCT", flagVal);
		toRet.put("NOV", flagVal);
		toRet.put("DEC", flagVal);

		toRet.put("DAYS_AND_OR", "OR");
		toRet.put("LEVEL", "TABLE");
		toRet.put("MAXWAIT", "00");
		toRet.put("NAME", name);
		toRet.put("RETRO", "0");
		toRet.put("SHIFT", "IGNOREJOB");
		toRet.put("SHIFTNUM", "+00");

		return toRet;
	}

	/**
	 * Holiday handling sets the default CONFCAL and SHIFT. handleDates then merges the Date values
	 * into jobSc, and handleProcessPeriod merges each line's process period into the same jobSc.
	 * Calendar actions are reported only after DAYSCAL, WEEKSCAL and CONFCAL are final.
	 */
	private void setSchedDefs()
	{
		schedulingCriteria jobSc = new schedulingCriteria();

		handleHolidayAction();
		handleDates(jobSc);
		handleProcessPeriod(jobSc);
		addCalendarActions();

		// AND between days and weekdays is kept only when DAYS and WEEKDAYS are both present and
		// non-empty; otherwise the relation becomes OR.
		if(m_attributes.containsKey("DAYS_AND_OR") && m_attributes.get("DAYS_AND_OR").equals("AND") &&
                ( !m_attributes.containsKey("WEEKDAYS") || m_attributes.get("WEEKDAYS").isEmpty() ||
                  !m_attributes.containsKey("DAYS")    || m_attributes.get("DAYS").isEmpty()     ))
        {
            m_attributes.put("DAYS_AND_OR", "OR");
        }
	}

	/**
	 * Reports one CAL action per calendar attribute that is present, naming the calendar in
	 * ACTENTNAME.
	 */
	private void addCalendarActions()
    {
        /*
         * adding actions for calendars
         */
		String[] possibleCalendars = new String[] { "DAYSCAL", "WEEKSCAL", "CONFCAL"};
		for (int i = 0; i < possibleCalendars.length; i++)
		{
			if (m_attributes.containsKey(possibleCalendars[i]))
			{
				HashMap<String, String> action = new HashMap<>();
				action.put("ACTENTTYPE", "CAL");
				action.put("JOBID", m_jobName);
				action.put("ACTENTNAME", m_attributes.get(possibleCalendars[i]));
				action.put("ACTENTQTY", "0");
				action.put("ACTSTATUS", "0");
				Reporter.addAction(action);
			}

		}
    }

    /**
     * Walks the lines in order, parses each ProcessPeriod into a fresh criteria set, and merges it
     * into jobSc using the previous line's ConditionalOperator, so the operator on one line links
     * it to the next. The walk stops after the first line whose operator is blank. Every merge
     * calls toJob, so the job's attributes always reflect the criteria merged so far.
     */
    private void handleProcessPeriod(schedulingCriteria jobSc)
	{
		schedulingCriteria sc = null;
		String prevOperator = "";
		boolean wasMonthDefined = false;

		for (int pi = 0; pi < m_fullSclAttributes.size(); pi++)
		{
			sc = new schedulingCriteria();

			String operator = m_fullSclAttributes.get(pi).getAttr("ConditionalOperator").trim();
			String origRawProcP = m_fullSclAttributes.get(pi).getAttr("ProcessPeriod").trim();
			// Positional mask letters for Monday through Sunday; a weekday-mask value must match
			// these letters position by position.
			char weekDayCharArr[] = { 'M', 'T', 'W', 'T', 'F', 'S', 'S' }; // order important, actual index of days
			String shortWeekDaysExpr = "(MON|TUE|WED|THU|FRI|SAT|SUN)";
			String longWeekDaysExpr = "(MON|TUES|WEDNES|THURS|FRI|SATUR|SUN)DAY";

			wasMonthDefined = false;
			// The cycle calendar comes from @CYC without "(OVR)"; names of five characters or
			// fewer get a CYC prefix, so 01 becomes CYC01.
			String cycCal = getSclAttrAsStr("@CYC").trim();
			cycCal = cycCal.replace("(OVR)","");
			if (cycCal.length() <= 5)
			{
				cycCal = "CYC" + cycCal;
			}
			String locId = getSclAttrAsStr("LocationID");
			if (locId.trim().isEmpty())
			{
				locId = getSclAttrAsStr("@SETLOC");
			}

			// WORKD plus the location, using @SETLOC when LocationID is blank, so location 01
			// gives WORKD01.
			String workdCal = "WORKD" + locId;
			// A leading = is ignored, so =DAILY and DAILY are handled alike.
			String rawProcP = origRawProcP.startsWith("=") ? origRawProcP.substring(1) : origRawProcP;

			boolean isWeekDaysField = false;

			// A value is a weekday mask when each of its characters, at most seven, is either the
			// letter for its position or a dot. M.W.F.. qualifies, MONDAY fails at its second
			// character, an empty value fails, and anything longer than seven characters never
			// qualifies.
			for (int i = 0; i < (weekDayCharArr.length > rawProcP.trim().length() ? rawProcP.trim().length() : weekDayCharArr.length); i++)
			{
				if (rawProcP.trim().charAt(i) == weekDayCharArr[i] || rawProcP.trim().charAt(i) == '.')
				{
					if (i == rawProcP.trim().length() - 1) { // if we are on last character - all previous iterations of
					                                         // forloop was valid
						isWeekDaysField = true;
					}
				}
				else
				{
					break;
				}
			}

			if (rawProcP.equals("DAILY"))
			{
				/**
				 * Setting all the days and all months for this daycriteria
				 */
				String[] monthsArr = GlobalFunctions.getMonthsArray();

				for (int i = 1; i <= monthsArr.length; i++)
				{
					sc.set_month(i, true);
				}
				sc.set_days("daysN", 1, 31, true);
				wasMonthDefined = true;
			}
			else if(isWeekDaysField){
				// Position i maps to weekday (i+1) mod 7, so Monday through Saturday become 1 to 6
				// and Sunday becomes 0; M.W.F.. selects 1, 3 and 5.
				for (Integer i = 0; i < rawProcP.trim().length(); i++)
				{
					if (rawProcP.charAt(i) != '.')
					{
						sc.set_wDays("wDaysN", (i+1) % 7, true);
					}
				}
			}
			else if (rawProcP.matches(longWeekDaysExpr))
			{
				// Long day names take the index of the first entry of
				// GlobalFunctions.getWeekDaysArray("SUN") that the value starts with.
				String[] daysArr = GlobalFunctions.getWeekDaysArray("SUN");

				for (Integer i = 0; i < daysArr.length; i++)
				{
					if (rawProcP.startsWith(daysArr[i]))
					{
						sc.set_wDays("wDaysN", i, true);
						break;
					}
				}
			}
			else if (rawProcP.matches(shortWeekDaysExpr + "#[0-5]{1,2}"))
			{
				// DDD#n selects the nth such weekday of the month, so FRI#2 is the second Friday.
				String tmpArr[] = rawProcP.split("#");

				String day = tmpArr[0];
				int week = Integer.valueOf(tmpArr[1]);

				Integer dayInt = GlobalFunctions.getDayOfTheWeekIndex(GlobalFunctions.getWeekDaysArray("SUN"), day);
				sc.set_monthWeekDays(dayInt, week);

			}
			else if (rawProcP.matches(shortWeekDaysExpr + "#LAST"))
			{
				// DDD#LAST means that weekday within the last seven days of the month, combined
				// with AND. After an X operator the weekday itself is not set: jobSc must already
				// hold only that weekday, otherwise WRN5012 is logged, and both sets are flagged
				// as having weekdays so set_relation does not fill in all of them.
				String tmpArr[] = rawProcP.split("#");

				String day = tmpArr[0];
				Integer dayInt = GlobalFunctions.getDayOfTheWeekIndex(GlobalFunctions.getWeekDaysArray("SUN"), day);
				sc.set_days("daysLn", 1, 7, true);

				if (prevOperator.startsWith("X"))
				{
					if (!jobSc.valWdaysVal(dayInt))
					{
						Reporter.addMessage(m_messages, "WRN5012", m_jobName, new String[]
						{ rawProcP, prevOperator });
					}
					jobSc.wDaysSet = true;
					sc.wDaysSet = true;
				}
				else
				{
					sc.set_wDays("wDaysN", dayInt, true);
				}
				sc.set_relation("AND");

			}

			else if (rawProcP.matches(shortWeekDaysExpr + "M[0-5]{1,2}"))
			{
				// DDDMn combines the weekday with the nth seven-day block of the month: weeks 1 to
				// 4 cover days 1-7 through 22-28, and week 5 covers days 29-31. Other week numbers
				// add no days, so set_relation then allows all 31.
				String day = rawProcP.substring(0, 3);
				Integer dayInt = GlobalFunctions.getDayOfTheWeekIndex(GlobalFunctions.getWeekDaysArray("SUN"), day);

				int week = Integer.valueOf(rawProcP.substring(4).trim());

				sc.set_wDays("wDaysN", dayInt, true);
				if (week == 1) sc.set_days("daysLn", 1, 7, true);
				if (week == 2) sc.set_days("daysLn", 8, 14, true);
				if (week == 3) sc.set_days("daysLn", 15, 21, true);
				if (week == 4) sc.set_days("daysLn", 22, 28, true);
				if (week == 5) sc.set_days("daysLn", 29, 31, true);
				sc.set_relation("AND");
			}

			else if (rawProcP.matches("X" + shortWeekDaysExpr + "#LAST"))
			{
				// XDDD#LAST excludes the weekday in the last seven days, which also sets the WORKD
				// day calendar. A conditional operator on this line is dropped with WRN5022, which
				// ends the walk after this line.
				String day = rawProcP.substring(1, 4);
				;
				Integer dayInt = GlobalFunctions.getDayOfTheWeekIndex(GlobalFunctions.getWeekDaysArray("SUN"), day);

				sc.set_wDays("wDaysN", dayInt, true);
				sc.set_days("daysxLn", 1, 7, true);
				sc.set_relation("AND");
				if (!operator.trim().isEmpty())
				{
					operator = "";
					Reporter.addMessage(m_messages, "WRN5022", m_jobName, new String[]
					{ rawProcP });
				}
			}
			else if (rawProcP.matches("X" + shortWeekDaysExpr + "#[0-5]{1,2}"))
			{
				// XDDD#n is written as every other week number from 1 to 5, so XMON#2 selects
				// Mondays of weeks 1, 3, 4 and 5.
				String day = rawProcP.substring(1, 4);
				Integer dayInt = GlobalFunctions.getDayOfTheWeekIndex(GlobalFunctions.getWeekDaysArray("SUN"), day);

				int week = Integer.valueOf(rawProcP.substring(5).trim());

				for (int i = 1; i < 6; i++)
				{
					if (i != week)
					{
						sc.set_monthWeekDays(dayInt, i);
					}
				}
			}
			else if (rawProcP.equals("EOY"))
			{
				// EOY is the fixed day 31 of month 12, confirmed against the WORKD calendar and
				// shifted to the previous day.
				sc.set_dates(31, 12);
				wasMonthDefined = true;
				sc.set_confcal(workdCal);
				sc.set_shift("PREVDAY");
			}
			else if (rawProcP.equals("EOM"))
			{
				// EOM writes L1 on the WORKD day calendar, XEOM writes -L1, FOM writes D1, LASTDAY
				// writes L1 without a calendar, and WORKDAYS only sets the calendar.
				sc.set_days("daysLn", 1, 1, true);

				sc.set_dcal(workdCal);
			}
			else if (rawProcP.equals("XEOM"))
			{
				sc.set_days("daysxLn", 1, 1, true);

				sc.set_dcal(workdCal);
			}
			else if (rawProcP.equals("FOM"))
			{
				sc.set_days("daysDn", 1, 1, true);

				sc.set_dcal(workdCal);
			}
			else if (rawProcP.equals("LASTDAY"))
			{
				sc.set_days("daysLn", 1, 1, true);
			}
			else if (rawProcP.equals("WORKDAYS"))
			{
				sc.set_dcal(workdCal);
			}
			else if (rawProcP.matches("WORKDAYM[0-3][0-9]"))
			{
				// The two digits count days on the WORKD calendar: WORKDAYM02 writes L2,
				// WORKDAY#05 writes D5, WORKDAYX05 writes -D5, WORKDAY>05 writes D6 to D31 and
				// WORKDAY<05 writes D1 to D4.
				sc.set_dcal(workdCal);
				String num = rawProcP.split("M")[1]; // WorkdayMnn
				sc.set_days("daysLn", Integer.parseInt(num), Integer.parseInt(num), true);
			}
			else if (rawProcP.matches("WORKDAY#[0-3][0-9]"))
			{
				String tmpArr[] = rawProcP.split("#");
				String days = tmpArr[1]; // Workday#nn

				sc.set_dcal(workdCal);
				sc.set_days("daysDn", Integer.parseInt(days), Integer.parseInt(days), true);
			}
			else if (rawProcP.matches("WORKDAYX[0-3][0-9]"))
			{
				String tmpArr[] = rawProcP.split("X");
				String days = tmpArr[1]; // WorkdayXnn

				sc.set_dcal(workdCal);
				sc.set_days("daysxDn", Integer.parseInt(days), Integer.parseInt(days), true);
			}
			else if (rawProcP.matches("WORKDAY>[0-3][0-9]"))
			{
				String tmpArr[] = rawProcP.split(">");
				String days = tmpArr[1]; // Workday>nn

				sc.set_dcal(workdCal);
				sc.set_days("daysDn", Integer.parseInt(days) + 1, 31, true);
			}
			else if (rawProcP.matches("WORKDAY<[0-3][0-9]"))
			{
				String tmpArr[] = rawProcP.split("<");
				String days = tmpArr[1]; // Workday<nn

				sc.set_dcal(workdCal);
				sc.set_days("daysDn", 1, Integer.parseInt(days) - 1, true);
			}
			else if (rawProcP.matches("QTR[1-4]"))
			{
				// QTRn marks only the quarter's first month, month (n-1)*3+1, with D1 on the WORKD
				// calendar, so QTR3 selects month 7.
				String qtrString = rawProcP.substring(3);
				Integer qtrInt = Integer.valueOf(qtrString);
				String[] monthsArr = GlobalFunctions.getMonthsArray();

				wasMonthDefined = true;
				sc.set_dcal(workdCal);
				sc.set_days("daysDn", 1, 1, true);

				for (int i = 0; i < monthsArr.length; i++)
				{
					sc.set_month(i + 1, (i + 1 == (qtrInt - 1) * 3 + 1));
				}
			}
			else if (rawProcP.matches("QTR[1-4]A"))
			{
				// QTRnA selects all three months of the quarter with the ALLDAYS calendar, so
				// QTR2A gives months 4, 5 and 6.
				Integer qtrInt = Integer.valueOf(rawProcP.substring(3, 4));
				String[] monthsArr = GlobalFunctions.getMonthsArray();

				wasMonthDefined = true;
				sc.set_dcal("ALLDAYS");

				for (int i = 0; i < monthsArr.length; i++)
				{
					sc
							.set_month(i + 1, (i + 1 >= (qtrInt - 1) * 3 + 1 && i + 1 < qtrInt * 3 + 1));
				}
			}
			else if (rawProcP.matches("([0-9]{2}|\\*{2})/([0-9]{2}|\\*{2})/([0-9]{2}|\\*{2})"))
			{
				String tmpArr[] = rawProcP.split("/");
				String month = tmpArr[0], day = tmpArr[1], year = tmpArr[2];

				String dateFormat = getSclAttrAsStr("@DATEFORM");
				if (dateFormat.trim().isEmpty())
				{
					dateFormat = m_rules.getStringRule( "Jobtrac rules",
										new String[] { "DATE_FORMAT" });
				}
				else if (dateFormat.equalsIgnoreCase("I"))
				{
					dateFormat = "ddmm";
				}
				else
				{
					dateFormat = "mmdd";
				}

				if (dateFormat.equals("ddmm"))
				{
					String tmp = day;
					day = month;
					month = tmp;
				}
				if (!isValidDate(day, month, year))
				{
					Reporter.addMessage(m_messages, "WRN0006", m_jobName, new String[]
					{ "JOBTRAC", "ProcessPeriod", rawProcP, "DATE" });
				}
				else if (isRelevantDate(day, month, year))
				{
					if (!month.matches("\\*{2}") && !day.matches("\\*{2}"))
					{
						sc.set_dates(Integer.parseInt(day), Integer.parseInt(month));
						wasMonthDefined = true;
					}
					else
					{
						// A leading zero is removed, so 05 is day 5.
						day = day.replaceAll("^0", "");
						if (day.matches("\\*+"))
						{
							sc.set_dcal("ALLDAYS");
						}
						else
						{
							sc.set_days("daysN", Integer.parseInt(day), Integer.parseInt(day), true);
						}
						String[] monthsArr = GlobalFunctions.getMonthsArray();
						for (int i = 0; i < monthsArr.length; i++)
						{
							if (!month.matches("\\*+") && (Integer.valueOf(month) != i + 1))
							{
								sc.set_month(i + 1, false);
							}
							else
							{
								sc.set_month(i + 1, true);
							}
						}
						wasMonthDefined = true;
					}

					if (!year.matches("\\*{2}"))
					{
						// A given year limits the job to that whole year through ACTIVE_FROM and
						// ACTIVE_TILL, running from 0101 to 1231, with century 20 for years below
						// 50 and 19 otherwise.
						setOptionalAttribute("ACTIVE_FROM", (Integer.valueOf(year).intValue() < 50 ? "20"
										: "19") + year + "0101");
						setOptionalAttribute("ACTIVE_TILL", (Integer.valueOf(year).intValue() < 50 ? "20"
										: "19") + year + "1231");
					}
				}
			}
			else if (rawProcP.matches("WEEKDAY#[1-7]"))
			{
				// WEEKDAY#n writes a D entry at weekday n mod 7 on the WORKD weekly calendar, so 7
				// becomes index 0. WEEKDAYXn writes the excluded form, and WEEKDAY#L writes an L
				// entry at weekday index 1.
				sc.set_wDays("wDaysDn", Integer.parseInt(rawProcP.substring(8).trim()) % 7, true);
				sc.set_wcal(workdCal);
			}
			else if (rawProcP.matches("WEEKDAYX[1-7]"))
			{
				sc.set_wDays("wDaysxDn", Integer.parseInt(rawProcP.substring(8).trim()) % 7, true);
				sc.set_wcal(workdCal);
			}
			else if (rawProcP.length() > 8 && rawProcP.substring(0, 9).equals("WEEKDAY#L"))
			{
				sc.set_wDays("wDaysLn", 1, true);
				sc.set_wcal(workdCal);
			}
			else if (rawProcP.matches("EV[1-6]" + shortWeekDaysExpr + "\\([1-4]\\)"))
			{
				// EV2MON(3) reads MON from positions 3 to 5 and 3 from position 7, selecting the
				// third Monday. The job becomes cyclic without an interval, gets MAXWAIT 99, and
				// only month 1 is selected.
				String day = rawProcP.substring(3, 6);
				Integer dayInt = GlobalFunctions.getDayOfTheWeekIndex(GlobalFunctions.getWeekDaysArray("SUN"), day);

				int week = Integer.valueOf(rawProcP.substring(7, 8));

				sc.set_monthWeekDays(dayInt, week);

				setToCyclicForEVndayPP();
				setOptionalAttribute("MAXWAIT", "99");

				String[] monthsArr = GlobalFunctions.getMonthsArray();
				sc.set_month(1, true);

				for (int i = 1; i < monthsArr.length; i++)
				{
					sc.set_month(i + 1, false);
				}
				wasMonthDefined = true;
			}
			else if (rawProcP.equals("CYCLAST"))
			{
				// CYCLAST writes day 1 counted from the end (L) of any period, on the cycle
				// calendar.
				sc.set_periodDaysMonth("1", "*", "L", "");
				sc.set_dcal(cycCal);
			}
			else if (rawProcP.matches("CYCDAYM[0-9]{1,3}"))
			{
				// The three CYCDAY forms cap the day at 63 with WRN5031 and strip leading zeros.
				// CYCDAYM007 writes L7P*, CYCDAY#007 writes D7P* and CYCDAYX007 writes -D7P*, all
				// on the cycle calendar.
				String days = rawProcP.substring("CYCDAYM".length()).trim();
				if (Integer.valueOf(days) > 63)
				{
					Reporter.addMessage(m_messages, "WRN5031", m_jobName, new String[]
					{ m_jobName, m_jobName, days });
					days = "63";
				}
				while (days.startsWith("0"))
				{
					days = days.substring(1);
				}
				sc.set_periodDaysMonth(days, "*", "L", "");
				sc.set_dcal(cycCal);
			}
			else if (rawProcP.matches("CYCDAY#[0-9]{1,3}"))
			{
				String days = rawProcP.substring("CYCDAY#".length()).trim();

				if (Integer.valueOf(days) > 63)
				{
					Reporter.addMessage(m_messages, "WRN5031", m_jobName, new String[]
					{ m_jobName, m_jobName, days });
					days = "63";
				}
				while (days.startsWith("0"))
				{
					days = days.substring(1);
				}
				sc.set_periodDaysMonth(days, "*", "D", "");
				sc.set_dcal(cycCal);
			}
			else if (rawProcP.matches("CYCDAYX[0-9]{1,3}"))
			{
				String days = rawProcP.substring("CYCDAYX".length()).trim();
				if (Integer.valueOf(days) > 63)
				{
					Reporter.addMessage(m_messages, "WRN5031", m_jobName, new String[]
					{ m_jobName, m_jobName, days });
					days = "63";
				}
				while (days.startsWith("0"))
				{
					days = days.substring(1);
				}
				sc.set_periodDaysMonth(days, "*", "D", "-");
				sc.set_dcal(cycCal);
			}
			else if (rawProcP.matches("CYCLE[0-9]{1,2}"))
			{
				// CYCLEnn names a period by its number in upper-case hexadecimal, covering every
				// day of it: CYCLE10 writes D*PA and CYCLE15 writes D*PF.
				Integer cycleInt = Integer.valueOf(rawProcP.substring("CYCLE".length()).trim());
				sc.set_periodDaysMonth("*", Integer.toString(cycleInt, 16).toUpperCase(), "D", "");
				sc.set_dcal(cycCal);
			}
			else if (rawProcP.matches("UDEF[0-9A-Z#@$]{1}"))
			{
				// UDEF plus one character is kept as an rbc name, which toJob matches against the
				// parent's tag names.
				sc.set_rbc(rawProcP.trim());
			}
			else if (jobSc.isDateSched() && rawProcP.isEmpty())
			{
				// do nothing
			}
			else if (jobSc.isDateSched() && !rawProcP.isEmpty() && m_fullSclAttributes.size() > 1)
			{
				// Marking sc as date-scheduled makes mergeDateSched fail, which is then reported
				// as WRN5012.
				sc.setDateSched(true);
			}
			else
			{
				// Any other value is taken as the name of a day calendar and noted with INF5003.
				sc.set_dcal(rawProcP);
				Reporter.addMessage(m_messages, "INF5003", m_jobName, new String[]
				{ m_jobName, rawProcP });
			}

			// For a single-line job the line is flagged as having days, so set_relation AND fills
			// only missing weekdays; multi-line jobs instead mark the line as date-scheduled.
			if (jobSc.isDateSched() && !rawProcP.isEmpty())
			{
				if (m_fullSclAttributes.size() == 1)
				{
					sc.daysSet = true;
					sc.set_relation("AND");
				}
				else
				{
					sc.setDateSched(true);
				}
			}

			// A line that defined no months gets all twelve when jobSc has none yet or the
			// previous operator starts with +. Otherwise it adds none, and mergeMonth leaves
			// jobSc's months as they are.
			if (!wasMonthDefined)
			{
				String[] monthsArr = GlobalFunctions.getMonthsArray();

				boolean hasMonth = false;

				for (int i = 1; i <= monthsArr.length; i++)
				{
					if (jobSc.getMonth(i))
					{
						hasMonth = true;
					}
				}
				if (!hasMonth || (prevOperator.startsWith("+")))
				{
					for (int i = 1; i <= monthsArr.length; i++)
					{
						sc.set_month(i, true);
					}
				}

				wasMonthDefined = true;
			}
			// Add all schedulings criterias merged
			if (!jobSc.merge(sc, prevOperator))
			{
				// A false merge result means at least one part conflicted; the parts that did
				// merge stay merged.
				Reporter.addMessage(m_messages, "WRN5012", m_jobName, new String[]
				{ rawProcP, prevOperator });
			}
			// Settings prev operator
			if (prevOperator.startsWith("+") && operator.equals("/"))
			{
				// + followed by / becomes +/, which still starts with + for merges that test
				// startsWith, but no longer equals + for mergeMonth and mergeRbcAndOr.
				prevOperator = "+/";
			}
			else
			{
				prevOperator = operator;
			}
			// checking possible exit
			if (operator.trim().isEmpty())
			{
				// A blank operator ends the chain, and later lines are not read.
				break;
			}
		}
	}

	/**
	 * Merges each line's Date value into jobSc with operator " ". Star lines are skipped, the
	 * first ASAP adds one ALL tag, *+n with one or two digits sets FROM_DAYSOFFSET, and *- values
	 * are ignored. Four-character values of digits or stars become dates or monthly days. One
	 * criteria set is reused across lines, so each merge repeats earlier dates, which set_dates
	 * ignores as duplicates.
	 */
	private void handleDates(schedulingCriteria jobSc)
	{
		ArrayList<String> rawValues = new ArrayList<>();

		for (int i = 0; i < m_fullSclAttributes.size(); i++)
		{
			rawValues.add(m_fullSclAttributes.get(i).getAttr("Date"));
		}

		String dateFormat = m_rules.getStringRule( "Jobtrac rules",
							new String[] { "DATE_FORMAT" });
		boolean tagAllAdded = false;
		String currRawDate;

		schedulingCriteria sc = new schedulingCriteria();

		for (int i = 0; i < rawValues.size(); i++)
		{
			currRawDate = rawValues.get(i);
			if (currRawDate.equals("*")) {
				continue;
			}
			if (currRawDate.equals("ASAP"))
			{
				if (tagAllAdded) {
					// do nothing
				} else {
					tagAllAdded = true;
					m_tags.add(createTagFromDates(null, "ALL"));
				}
			}
			else if (currRawDate.startsWith("*+"))
			{
				String offset = currRawDate.substring(2);
				if (offset.matches("[0-9]{1,2}")) {
					setOptionalAttribute("FROM_DAYSOFFSET", offset);
				}
			}
			else if (currRawDate.startsWith("*-"))
			{
				// do nothing
			}
			else
			{
				// The order is mmdd unless the DATE_FORMAT rule is ddmm. Example: 0315 gives day
				// 15 of month 3, **15 gives day 15 of every month, and 03** gives the ALLDAYS
				// calendar in month 3 only.
				if ((currRawDate.length() == 4) &&
						(currRawDate.matches("[0-9\\*]+")))
				{
					String day = currRawDate.substring(2, 4);
					String month = currRawDate.substring(0, 2);

					if (dateFormat.equals("ddmm"))
					{
						String tmp = day;
						day = month;
						month = tmp;
					}
					// With no year, isValidDate checks against a leap year, so day 29 of month 2
					// passes.
					if (!isValidDate(day, month, "*"))
					{
						Reporter.addMessage(m_messages, "WRN0006", m_jobName, new String[] {
								"JOBTRAC", "Date", currRawDate, "DATE" });
					}
					else
					{
						if (!day.equals("**") && !month.equals("**")) sc.set_dates(Integer.parseInt(day), Integer.parseInt(month));
						else
						{
							if (day.equals("**"))
							{
								sc.set_dcal("ALLDAYS");
							}
							else
							{
								sc.set_days("daysN", Integer.parseInt(day), Integer.parseInt(day), true);
							}
							String[] monthsArr = GlobalFunctions.getMonthsArray();

							for (int j = 0; j < monthsArr.length; j++)
							{
								if (!month.equals("**") && (Integer.valueOf(month) != j + 1))
								{
									sc.set_month(j + 1, false);
								}
								else
								{
									sc.set_month(j + 1, true);
								}
							}
						}

						sc.setDateSched(true);
						String prevOperator = " ";
						jobSc.merge(sc, prevOperator);
					}
				}
			}
		}
	}

	/**
	 * Records the name as optional and stores the value; calling it again for the same name just
	 * replaces the value.
	 */
	private void setOptionalAttribute(String name, String value)
	{
		if (m_optionalAttributes == null)
		{
			m_optionalAttributes = new HashSet<String>();
		}

		this.m_optionalAttributes.add(name);
		this.m_attributes.put(name, value);
	}

	/**
	 * Removes the name from both the optional set and the attribute map.
	 */
	private void removeOptionalAttribute(String name)
	{
		if (m_optionalAttributes != null)
		{
			m_optionalAttributes.remove(name);
		}

		m_attributes.remove(name);
	}

	/**
	 * Mapped no-job resources become control resources of type E with ONFAIL R, and mapped job
	 * resources become DEL out-conditions with ODAT. Both R_ResourceList fields are handed entry
	 * by entry to processResourceEntry.
	 */
	private void readResources()
	{
		ArrayList<String> mappedRes = m_sourceDefs.getMappedNoJob(getOriginalJobName());

		if (mappedRes != null)
		{
			for (String currRes: mappedRes) {

				if (m_controlRes == null)
				{
					m_controlRes = new ArrayList<Properties>();
				}

				Properties toAdd = new Properties();
				// Names carry the event name, so resource R for event PAYJOB gives R_PAYJOB.
				toAdd.put("NAME", currRes + "_" + getOriginalJobName());
				toAdd.put("TYPE", "E");
				toAdd.put("ONFAIL", "R");
				m_controlRes.add(toAdd);
			}
		}

		mappedRes = m_sourceDefs.getMappedJobRes(getOriginalJobName());
		if (mappedRes != null)
		{
			for (String currRes: mappedRes) {

				if (m_outConds == null)
				{
					m_outConds = new ArrayList<Properties>();
				}

				Properties toAdd = new Properties();
				toAdd.put("NAME", currRes + "_" + getOriginalJobName());
				toAdd.put("ODATE", "ODAT");
				toAdd.put("SIGN", "DEL");
				m_outConds.add(toAdd);
			}
		}

		// mandatory (JOB , NOJOB)
		LinkedHashSet<String> usedRes = getSclAttrAsStrList("R_ResourceList");

		if (!usedRes.isEmpty())
		{
			for (String rawRes : usedRes)
			{
				if (!rawRes.isEmpty())
				{
					rawRes = rawRes.substring(1); // Remove the first character

					// each remaining character is a resource name
					Pattern pattern = Pattern.compile("(.)(.*)");
					Matcher matcher = pattern.matcher(rawRes);

					// Each pass peels one character off the front; once the rest is empty the
					// pattern no longer matches and the loop ends, so XAB yields A and then B.
					while (matcher.matches())
					{
						String currRes = matcher.group(1);
						rawRes = matcher.group(2);
						matcher = pattern.matcher(rawRes);

						Properties resProps = m_sourceDefs.getResEntryByName(currRes);

						processResourceEntry(resProps, currRes);
					}
				}
			}
		}

		// optional (JOB , NOJOB, GENERIC)
		usedRes = getSclAttrAsStrList("R_ResourceList2");

		if (!usedRes.isEmpty())
		{
			for (String rawRes : usedRes)
			{
				if (!rawRes.isEmpty()) {
					rawRes = rawRes.substring(3); // Remove the first 3 characters
					// The rest is split on commas, and each piece is looked up by name.
					String[] resList = rawRes.split(",");

					for (int i = 0; i < resList.length; i++) {
						Properties resProps = m_sourceDefs.getResEntryByName(resList[i]);
						processResourceEntry(resProps, resList[i]);
					}
				}
			}
		}
	}

	/**
	 * Unknown names are ignored. JOB rules add an AND in-condition resource_event with ODAT. NOJOB
	 * rules for another event add a control resource of type S. Types starting with GENERIC add
	 * one unit of resource_GENERIC plus a QR action. Every other case, including a NOJOB rule for
	 * this job's own event, logs WRN0005, with a second WRN0005 when the operation is PURGE or
	 * CANCEL.
	 */
	private void processResourceEntry(Properties resProps, String resName)
	{
		if (resName == null || resProps == null)
		{
			return;
		}
		String rule = (String) resProps.get("RES_KEY_RULE_TYPE");
		// Job rule type
		if (rule.equals("JOB"))
		{
			if (m_inConds == null)
			{
				m_inConds = new ArrayList<Properties>();
			}
			Properties newCond = new Properties();
			newCond.put("NAME", resName + "_" + resProps.get("RES_KEY_EVENT_NAME"));
			newCond.put("AND_OR", "AND");
			newCond.put("ODATE", "ODAT");
			m_inConds.add(newCond);
		}
		// NoJob rule type
		else if (rule.equals("NOJOB") && !resProps.getProperty("RES_KEY_EVENT_NAME").equals(getOriginalJobName()))
		{
			Properties ctrlRes = new Properties();
			ctrlRes.put("NAME", resName + "_" + resProps.getProperty("RES_KEY_EVENT_NAME"));
			ctrlRes.put("TYPE", "S");
			ctrlRes.put("ONFAIL", "R");
			if (m_controlRes == null)
			{
				m_controlRes = new ArrayList<Properties>();
			}
			m_controlRes.add(ctrlRes);
		}
		// generic Rule type
		else if (rule.startsWith("GENERIC"))
		{
			Properties quantRes = new Properties();
			quantRes.put("NAME", resName + "_GENERIC");
			quantRes.put("QUANT", "1");
			if (m_quantRes == null)
			{
				m_quantRes = new ArrayList<Properties>();
			}
			m_quantRes.add(quantRes);
			addQRAction(quantRes);
		}
		else
		{
			Reporter.addMessage(m_messages, "WRN0005", m_jobName, new String[]
			{ m_jobName, m_jobName, "RESOURCE RULE with TYPE=" + resProps.get("RES_KEY_RULE_TYPE") });

			String action = (String) resProps.get("RES_KEY_OPERATION_TYPE");
			action = action.trim();
			if ((action.equals("PURGE")) || (action.equals("CANCEL")))
			{
				Reporter.addMessage(m_messages, "WRN0005", m_jobName, new String[]
				{ m_jobName, m_jobName, "RESOURCE OPERATION=" + action });
			}
		}
	}

	/**
	 * Reports the quantitative resource and its quantity as a QR action for this job.
	 */
	private void addQRAction(Properties quantRes)
	{
		String name = quantRes.getProperty("NAME");
		String quantity = quantRes.getProperty("QUANT");
		HashMap<String, String> quantAction = new HashMap<>();

		quantAction.put("ACTENTTYPE", "QR");
		quantAction.put("JOBID", m_jobName);
		quantAction.put("ACTENTNAME", name);
		quantAction.put("ACTENTQTY", quantity);
		quantAction.put("ACTSTATUS", "0");
		Reporter.addAction(quantAction);
	}

	/**
	 * Sets only the cyclic flags, with no INTERVAL, and leaves a job that is already cyclic
	 * unchanged.
	 */
	private void setToCyclicForEVndayPP()
	{
		if (m_attributes.containsKey("CYCLIC") && (m_attributes.get("CYCLIC").equals("1"))) {
			return;
		}
		m_attributes.put("CYCLIC", "1");
		m_attributes.put("CYCLIC_TYPE", "Interval");
		m_attributes.put("IND_CYCLIC", "END");
	}

	/**
	 * Does nothing when the job is already cyclic, for example from a DS retry interval.
	 * R_Interval, minus a leading =, must read hhmm[/hhmm[/S|A|E]]; otherwise WRN0005 is logged
	 * and CYCLIC is 0. Example: "=0130/1800/S" gives INTERVAL 90, IND_CYCLIC TARGET and TIMETO
	 * 1800, unless an earlier or equal TIMETO exists; a later TIMETO is cut back to 1800 with
	 * WRN5017.
	 */
	private void setToCyclic()
	{
		if (m_attributes.containsKey("CYCLIC") && m_attributes.get("CYCLIC").equals("1"))
		{
			return;
		}

		String rawIinterval = getSclAttrAsStr("R_Interval").trim();

		rawIinterval = rawIinterval.startsWith("=") ? rawIinterval.substring(1) : rawIinterval;

		if (!rawIinterval.matches("[0-9]+(/[0-9]*(/[SAE])?)?"))
		{
			Reporter.addMessage(m_messages, "WRN0005", m_jobName, new String[]
			{ m_jobName, m_jobName, "REFERBACK I=" + rawIinterval });
			m_attributes.put("CYCLIC", "0");
			return;
		}

		String[] intervalFields = rawIinterval.split("/");

		// Set interval
		if (intervalFields.length >= 1)
		{
			m_attributes.put("CYCLIC", "1");
			m_attributes.put("CYCLIC_TYPE", "Interval");
			m_attributes.put("INTERVAL", hhmm2numOfMinutes(intervalFields[0]).toString());
			m_attributes.put("IND_CYCLIC", "END");
		}

		// Set To value
		if (intervalFields.length >= 2 && !intervalFields[1].isEmpty())
		{
			String timeTo = m_attributes.get("TIMETO");

			if (timeTo != null && !timeTo.isEmpty())
			{
				if (hhmm2numOfMinutes(timeTo) > hhmm2numOfMinutes(intervalFields[1]))
				{
					Reporter.addMessage(m_messages, "WRN5017", m_jobName, new String[]
					{ intervalFields[1], timeTo });
					timeTo = intervalFields[1];
				}
			}
			else
			{
				timeTo = intervalFields[1];
			}

			if (!timeTo.trim().isEmpty())
			{
				if (!isValidTimeHHMM(timeTo))
				{
					Reporter.addMessage(m_messages, "WRN0006", m_jobName, new String[]
					{ "JOBTRAC", "R_Interval", timeTo, "TIME" });
				}
				else
				{
					m_attributes.put("TIMETO", timeTo);
				}
			}
		}

		// Dealing with third field which defines behavior of target time
		if (intervalFields.length >= 3 && !intervalFields[2].isEmpty())
		{
			if (intervalFields[2].trim().equals("S"))
			{
				m_attributes.put("IND_CYCLIC", "TARGET");
			}
			else if (intervalFields[2].trim().equals("A"))
			{
				m_attributes.put("IND_CYCLIC", "START");
			}
			else if (intervalFields[2].trim().equals("E"))
			{
				m_attributes.put("IND_CYCLIC", "END");
			}
		}
	}

	/**
	 * Digits only; anything else gives 0. The last two digits are minutes and the rest are hours,
	 * so 0145 gives 105, and 0075 gives 75 because minutes above 59 are not checked.
	 */
	private Integer hhmm2numOfMinutes(String hhmm)
	{
		// convert time format HHmm into the number of minutes

		if (!hhmm.matches("[0-9]+"))
		{
			return 0;
		}

		Integer tmpRaw = Integer.valueOf(hhmm);
		return tmpRaw % 100 + (tmpRaw / 100) * 60;
	}

	private void handleHolidayAction()
	{
		// [SHNWOP]
		String action = getSclAttrAsStr("HolidayAction").trim();
		String locId = getSclAttrAsStr("LocationID").trim();

		if (locId.trim().isEmpty())
		{
			locId = getSclAttrAsStr("@SETLOC").trim();
		}

		String workdCal = "WORKD" + locId;
		String holidCal = "HOLID" + locId;

		if (action.isEmpty() || action.equals(" "))
		{
			setOptionalAttribute("CONFCAL", holidCal);
		}
		else
		{
			if (action.equals("S"))
			{
				setOptionalAttribute("CONFCAL", holidCal);
				setOptionalAttribute("SHIFT", "NOCONFCAL");
			}
			else if (action.equals("H"))
			{
				setOptionalAttribute("CONFCAL", holidCal);
				setOptionalAttribute("SHIFT", "NOCONFCAL");
				Reporter.addMessage(m_messages, "WRN0005", m_jobName, new String[]
				{ m_jobName, m_jobName, "HOLIDAY ACTION HOLD=" + action });
			}
			else if (action.equals("N"))
			{
				setOptionalAttribute("CONFCAL", holidCal);
				setOptionalAttribute("SHIFT", "NEXTDAY");
			}
			else if (action.equals("W"))
			{
				setOptionalAttribute("CONFCAL", workdCal);
				setOptionalAttribute("SHIFT", "NEXTDAY");
			}
			else if (action.equals("O"))
			{
				setOptionalAttribute("CONFCAL", holidCal);
			}
			else if (action.equals("P"))
			{
				setOptionalAttribute("CONFCAL", workdCal);
				setOptionalAttribute("SHIFT", "PREVDAY");
			}
		}
	}

	//This method asserts whether the given date is relevant or not.
	// Returns true when the year is unspecified or when the date (yyMMdd, up to year 65) is after today
	private boolean isRelevantDate(String ppDay, String ppMonth, String ppYear)
	{

        // return true if year is unspecified
		if (ppYear.matches("\\*{2}")) return true;

        // return false if year is after 65
        if (Integer.valueOf(ppYear)>65) return false;

        String year = ppYear, month=ppMonth, day = ppDay;

        // Wildcards take the last month and last day, so a date with wildcards stays relevant
        // while its latest possible day is ahead: year 30 with month ** and day 15 becomes 301215.
        if (ppMonth.matches("\\*{2}")) month = "12";
        if (ppDay.matches("\\*{2}")) day = "31";

        // Both sides are yyMMdd numbers; leading zeros drop out of both, so 051231 compares as
        // 51231.
        if (Integer.valueOf(year+month+day) > Integer.valueOf(currDate))
        {
            return true;
        } else {
            return false;
        }
    }

	/**
	 * Non-numeric parts such as ** stand for day 1, month 1 and year 2004. Two-digit years above
	 * 50 go to the 1900s and the rest to the 2000s. The calendar is lenient by default, so an
	 * impossible date rolls over and fails the round-trip check: day 31 of month 4 becomes day 1
	 * of month 5.
	 */
	private boolean isValidDate(String day, String month, String year)
	{
		Integer dayInt = day.trim().matches("[0-9]+") ? Integer.valueOf(day) : 1;
		Integer monthInt = month.trim().matches("[0-9]+") ? Integer.valueOf(month) : 1;
		Integer yearInt = year.trim().matches("[0-9]+") ? Integer.valueOf(year) : 2004;

		if (yearInt < 100)
		{
			yearInt += (yearInt > 50 ? 1900 : 2000);
		}

		GregorianCalendar tmpCal = new GregorianCalendar(yearInt.intValue(), monthInt.intValue() - 1,
				dayInt.intValue());

		// Fields 5, 2 and 1 are Calendar.DAY_OF_MONTH, MONTH (zero-based) and YEAR.
		if (tmpCal.get(5) == dayInt && (tmpCal.get(2) + 1) == monthInt && tmpCal.get(1) == yearInt)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Requires exactly four digits with hours 00 to 23 and minutes 00 to 59: 2359 passes, while
	 * 2400 and 930 fail.
	 */
	private boolean isValidTimeHHMM(String hhmm)
	{
		if (!hhmm.matches("^[0-9]{4}$"))
		{
			return false;
		}
		Integer rawTimeInt = Integer.valueOf(hhmm);
		Integer minutes = rawTimeInt % 100;
		Integer hours = rawTimeInt / 100;

		if (minutes >= 0 && minutes < 60 && hours >= 0 && hours < 24) { return true; }

		return false;
	}

	/**
	 * Reads each DependencyList value one character at a time. E, D, J, Q and ? add AND
	 * in-conditions with ODAT, named EDIT_JCL-, DSNTRIG_, JCL-, Q_RELEAS- and VIEW_DOC- plus the
	 * event name. A adds an ANYSTEP ON statement treating codes U**** and S*** as OK, M sets
	 * CONFIRM, and O logs WRN0005; other characters add nothing. EJ for PAYJOB gives
	 * EDIT_JCL-PAYJOB and JCL-PAYJOB.
	 */
	private void readDeps()
	{

		LinkedHashSet<String> depsList = getSclAttrAsStrList("DependencyList");

		for (String currDep : depsList)
		{

			if (currDep.isEmpty())
			{
				continue;
			}

			String tmpDep = currDep;

			String dep = tmpDep.trim().substring(0, 1);
			tmpDep = tmpDep.substring(1);
			while (!dep.isEmpty()) {

				if (dep.equals("E"))
				{
					if (m_inConds == null)
					{
						m_inConds = new ArrayList<Properties>();
					}

					Properties newCond = new Properties();
					newCond.put("NAME", "EDIT_JCL-" + getOriginalJobName());
					newCond.put("AND_OR", "AND");
					newCond.put("ODATE", "ODAT");
					m_inConds.add(newCond);
				}
				else if (dep.equals("D"))
				{
					if (m_inConds == null)
					{
						m_inConds = new ArrayList<Properties>();
					}

					Properties newCond = new Properties();
					newCond.put("NAME", "DSNTRIG_" + getOriginalJobName());
					newCond.put("AND_OR", "AND");
					newCond.put("ODATE", "ODAT");
					m_inConds.add(newCond);
				}
				else if (dep.equals("A"))
				{
					if (m_onstmt == null)
					{
						m_onstmt = new ArrayList<Properties>();
					}
					Properties stmt = new Properties();
					stmt.put("PGMS", "ANYSTEP");
					stmt.put("PROCS", "");
					stmt.put("CODE", "U****,S***");
					stmt.put("ACTION", "OK");
					m_onstmt.add(stmt);
				}
				else if (dep.equals("J"))
				{
					if (m_inConds == null)
					{
						m_inConds = new ArrayList<Properties>();
					}
					Properties newCond = new Properties();
					newCond.put("NAME", "JCL-" + getOriginalJobName());
					newCond.put("AND_OR", "AND");
					newCond.put("ODATE", "ODAT");
					m_inConds.add(newCond);

				}
				else if (dep.equals("M"))
				{
					m_attributes.put("CONFIRM", "1");
				}
				else if (dep.equals("O"))
				{
					Reporter.addMessage(m_messages, "WRN0005", m_jobName, new String[]
					{ m_jobName, m_jobName, "Output release dependency (DEPS=O)" });
				}
				else if (dep.equals("P"))
				{
					// do nothing
				}
				else if (dep.equals("Q"))
				{
					if (m_inConds == null)
					{
						m_inConds = new ArrayList<Properties>();
					}

					Properties newCond = new Properties();
					newCond.put("NAME", "Q_RELEAS-" + getOriginalJobName());
					newCond.put("AND_OR", "AND");
					newCond.put("ODATE", "ODAT");
					m_inConds.add(newCond);
				}
				else if (dep.equals("?"))
				{
					if (m_inConds == null)
					{
						m_inConds = new ArrayList<Properties>();
					}

					Properties newCond = new Properties();
					newCond.put("NAME", "VIEW_DOC-" + getOriginalJobName());
					newCond.put("AND_OR", "AND");
					newCond.put("ODATE", "ODAT");
					m_inConds.add(newCond);
				}
				if (tmpDep.trim().length() == 0) {
					break;
				}

				dep = tmpDep.trim().substring(0, 1);
				tmpDep = tmpDep.substring(1);
			}
		}
	}

	/**
	 * Turns the referback fields into ON statements, priority, scheduling environment and
	 * warnings. CC lists need the JCL steps, which are looked up by the job name. A DS job, or a
	 * job without known steps, logs WRN5027 once and stops at the first non-empty list entry.
	 */
	private void readReferback()
	{
		LinkedHashSet<String> condCodeList = getSclAttrAsStrList("R_MaximumConditionCodeList");
		ArrayList<ArrayList<String>> sJobSteps = m_sourceDefs.getM_ccpfConvertor().getM_event_steps().get(m_jobName);

		for (String currConds : condCodeList)
		{
			if (currConds.isEmpty())
			{
				continue;
			}
			if (isDSJob())
			{
				Reporter.addMessage(m_messages, "WRN5027", m_jobName, new String[]
				{ "Coversion of CC= not supported for Distributed jobs", currConds.toString() });
				break;
			}
			else if (sJobSteps == null)
			{
				Reporter.addMessage(m_messages, "WRN5027", m_jobName, new String[]
				{ "JCL not available", currConds.toString() });
				break;
			}

			ccListToOnStmt(currConds, sJobSteps);
		}

		String priorityStr = getSclAttrAsStr("R_PRIORITY").trim();

		// Accepts PRIORITY=n or a bare number; anything else leaves PRIORITY at init's empty
		// default.
		if (!priorityStr.isEmpty() && priorityStr.matches("PRIORITY=[0-9]+")) {
			priorityStr = priorityStr.split("=")[1];
		}

		// invert the priority (100 - n + 1) and map it to the Control-M range

		if (priorityStr.matches("[0-9]+"))
		{
			Integer priorityInt = Integer.valueOf(priorityStr);

			if (m_priorityCalculator == null)
			{
				m_priorityCalculator = new CtmPriority(JobTracGlobals.MIN_PRIORITY, JobTracGlobals.MAX_PRIORITY);
			}

			// Source priority 1 becomes 100 and 100 becomes 1 before CtmPriority scales the value.
			priorityInt = 100 - priorityInt + 1;
			priorityStr = m_priorityCalculator.calculatePriority(priorityInt);
			m_attributes.put("PRIORITY", priorityStr);
		}

		String altSchenv = getSclAttrAsStr("R_SCHENV");

		// Only the text after the first = is used, trimmed, so SCHENV=BATCH gives BATCH.
		if (altSchenv.contains("="))
		{
			altSchenv = altSchenv.split("=",2)[1].trim();
			setOptionalAttribute("SCHEDULING_ENVIRONMENT", altSchenv);
		}

		// Each non-blank field in this list logs WRN0005 with its value, and none of them is
		// converted.
		String[] unsupportedFileds = new String[]
		{ "R_EmailList", "R_EmailPlus", "R_FLOWEND", "R_FLOWSTART", "R_REPORT" };

		for (String field : unsupportedFileds)
		{
			String value = getSclAttrAsStr(field);
			if (!value.trim().isEmpty())
			{
				Reporter.addMessage(m_messages, "WRN0005", m_jobName, new String[]
				{ m_jobName, m_jobName, "R_Referback " + field + "=" + value });
			}
		}

	}

	/**
	 * @param conds
	 *            CC list entry: a 3-character prefix followed by step,operator,value triples, e.g.
	 *            5,EQ,16,7,LT,16. The step is the sequential step number in the JCL.
	 * @param sJobSteps
	 *            the steps of the job's JCL
	 */
	private void ccListToOnStmt(String conds, ArrayList<ArrayList<String>> sJobSteps)
	{
		conds = conds.substring(3); // Remove the 3-character prefix
		// After the first triple, group 4 holds the rest, and the loop rematches it until the text
		// no longer starts with a triple, so "5,EQ,16,7,LT,16" is read as 5 EQ 16 and then 7 LT
		// 16.
		Pattern listPattern = Pattern.compile("([0-9]+),(EQ|NE|GT|LT|LE|GE),([0-9]+),?(.*)");
		Matcher matcher = listPattern.matcher(conds);

		while (matcher.matches())
		{
			// take the first step,operator,value triple; the rest is matched in the next iteration
			String step = matcher.group(1);
			String operator = matcher.group(2);
			String valueStr = matcher.group(3);

			conds = matcher.group(4);
			matcher = listPattern.matcher(conds);

			int stepno = Integer.parseInt(step);

			/**
			 * Substracting 1 from the stepno if the rule CA-11_IS_ACTIVE is set to Y
			 */
			if (isCA11Active)
			{
				// Requested step 5 then reads the fourth entry of the step list.
				stepno--;
			}

			/*
			 * The step number must not exceed the number of steps in the JCL
			 */
			if (stepno > sJobSteps.size())
			{
				// A step beyond the JCL's step count is skipped with WRN5027.
				Reporter.addMessage(m_messages, "WRN5027", m_jobName, new String[]
				{
						"The sequential step # requested, " + step + ", exceeds the total number of steps in the JCL ("
								+ sJobSteps.size() + ")", step + "," + operator + "," + valueStr });

				continue;
			}

			/**
			 * Getting step name and program from JCL by step number. Also check step name if step executes a PROC or
			 * program
			 */
			ArrayList<String> thisStep = sJobSteps.get(stepno - 1); // stepno - position in JCL

			String sStepName = thisStep.get(iStepName);

			// Only steps that run a program can be addressed. A PROC step, a step with neither
			// program nor PROC, or a blank step name logs WRN5027, and the triple is skipped.
			if (thisStep.get(iStepPGM).isEmpty())
			{
				if (!thisStep.get(iStepProc).isEmpty())
				{
					Reporter.addMessage(m_messages, "WRN5027", m_jobName,
							new String[]
							{ "Step " + sStepName + " executes a PROC",
									step + "," + operator + "," + valueStr });
				}
				else
				{
					Reporter.addMessage(m_messages, "WRN5027", m_jobName, new String[]
					{ "An Error has been encountered - no PGM or PROC found for " + sStepName,
							step + "," + operator + "," + valueStr });
				}

				continue;
			}
			else if (sStepName.isEmpty())
			{
				Reporter.addMessage(m_messages, "WRN5027", m_jobName, new String[]
				{ "Step number " + step + " has a blank stepname for CC= entry: " + step + ","
						+ operator + "," + valueStr });

				continue;
			}

			Properties stmt = new Properties();
			// The integer round trip drops leading zeros, so 016 is passed on as 16.
			Integer valueInt = Integer.valueOf(valueStr);

			if (m_onstmt == null)
			{
				m_onstmt = new ArrayList<Properties>();
			}
			// 0-operator, 1-value, 2-action

			String[] sOPandVAL = this.m_sourceDefs.getM_ccpfConvertor().convertOperatorAndValue(operator, String.valueOf(valueInt), isDSJob());
			stmt.put("PGMS", sStepName);
			// The code is the converted operator, C and the converted value, and the action is the
			// third element of the converter's result.
			stmt.put("CODE", String.format("%sC%s", new Object[]
			{ sOPandVAL[0], sOPandVAL[1] }));
			stmt.put("ACTION", sOPandVAL[2]);

			m_onstmt.add(stmt);
		}
	}

	/**
	 * A criteria set for one process-period line, or for the whole job. It records day-of-month
	 * entries, weekday entries, nth-weekday pairs, period entries, up to twelve fixed dates, month
	 * flags, the day, weekly and confirmation calendars, the shift, the relation between days and
	 * weekdays, and rbc names. merge folds another set in under an operator, and toJob writes the
	 * result into the enclosing job's attributes and tags.
	 */
	public class schedulingCriteria {

		public static final String daysN = "daysN";
		public static final String daysDn = "daysDn";
		public static final String daysLn = "daysLn";
		public static final String daysxN = "daysxN";
		public static final String daysxDn = "daysxDn";
		public static final String daysxLn = "daysxLn";
		/**
		 * Indexes 1 to 31 are days of the month and index 0 is unused; each map's keys are the
		 * entry types set for that day, such as daysN or daysxLn.
		 */
		private HashMap<String, Boolean>[] days = null;

		public static final String wDaysN = "wDaysN";
		public static final String wDaysDn = "wDaysDn";
		public static final String wDaysLn = "wDaysLn";
		public static final String wDaysxN = "wDaysxN";
		public static final String wDaysxDn = "wDaysxDn";
		public static final String wDaysxLn = "wDaysxLn";

		/**
		 * Seven weekday slots; the weekday-mask code stores Monday as 1 and Sunday as 0.
		 */
		private HashMap<String, Boolean>[] wDays = null;

		public static final String monthWeekDaysDays = "monthWeekDaysDays";
		public static final String monthWeekDaysWeeks = "monthWeekDaysWeeks";
		/**
		 * Up to 11 pairs of weekday and week number, in insertion order; numMonthWeekDays counts
		 * the slots in use.
		 */
		private HashMap<String, Integer>[] monthWeekDays = null;
		private int numMonthWeekDays = 0;

		public static final String periodDaysMonthDay = "periodDaysMonthDay";
		public static final String periodDaysMonthPeriod = "periodDaysMonthPeriod";
		public static final String periodDaysMonthDL = "periodDaysMonthDL";
		public static final String periodDaysMonthX = "periodDaysMonthX";
		public static final String periodDaysMonthDel = "periodDaysMonthDel";
		/**
		 * Up to 8 period entries, each holding a day, a period, D or L, an exclusion mark and a
		 * deletion flag Y or N; numPeriodDaysMonth counts the slots in use.
		 */
		private HashMap<String, String>[] periodDaysMonth = null;
		private int numPeriodDaysMonth = 0;

		/**
		 * Parallel arrays of fixed dates, where -1 marks a free slot and numDates counts used
		 * ones, so at most 12 dates fit.
		 */
		private int[] dayDates =
		{ -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 }; // 12 top
		private int[] monthDates =
		{ -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 }; // 12 top
		private int numDates = 0;

		/**
		 * Indexed 1 to 12; slot 0 is unused.
		 */
		private boolean[] month = new boolean[13];

		static final String monthNamesList = "JANFEBMARAPRMAYJUNJULAUGSEPOCTNOVDEC";

		/**
		 * Empty means not set; the merge methods treat an empty calendar or shift as compatible
		 * with anything.
		 */
		private String dcal = "";
		private String wcal = "";
		private String confcal = "";
		private String shift = "";
		/**
		 * Written to DAYS_AND_OR; set_relation with AND also fills whichever of days or weekdays
		 * is still empty.
		 */
		private String relation = "OR";
		private HashSet<String> rbc = null;
		private String rbcAndOr = "OR";

		/**
		 * Set when a day or period entry is added (daysSet) or a weekday or nth-weekday entry is
		 * added (wDaysSet); set_relation reads both to decide what to fill.
		 */
		private boolean daysSet = false;
		private boolean wDaysSet = false;
		/**
		 * Marks a set holding date-scheduled values; mergeDateSched refuses to merge two such
		 * sets.
		 */
		private boolean dateSched = false;

		/**
		 * Re-initialises every field, including those with declared defaults. The HashMap arrays
		 * are created unchecked, with one map per slot, so every slot starts non-null and empty.
		 */
		public schedulingCriteria() {
			days = new HashMap[32];

			for (int i = 0; i < 32; i++) {
				days[i] = new java.util.HashMap<>();
			}

			wDays = new HashMap[7];

			for (int i = 0; i < 7; i++) {
				wDays[i] = new java.util.HashMap<>();
			}

			monthWeekDays = new HashMap[11];

			for (int i = 0; i < 11; i++) {
				monthWeekDays[i] = new java.util.HashMap<>();
			}
			numMonthWeekDays = 0;

			periodDaysMonth = new HashMap[8];

			for (int i = 0; i < 8; i++)
				periodDaysMonth[i] = new java.util.HashMap<>();
			numPeriodDaysMonth = 0;
			for (int i = 0; i < 12; i++) {
				dayDates[i] = -1;
				monthDates[i] = -1;
			}

			numDates = 0;

			for (int i = 1; i < 13; i++) {
				month[i] = false;
			}

			dcal = "";
			wcal = "";
			confcal = "";
			shift = "";
			relation = "OR";
			rbc = new HashSet<>();
			rbcAndOr = "OR";
		}

		/**
		 * Lists days in ascending order, each type with its prefix: a plain number, D, L, or - for
		 * the exclusion types. Day 1 plain plus day 5 D gives "1,D5"; the trailing comma is
		 * removed.
		 */
		public String daysToString() {
			String objStr = "";
			for (int i = 1; i < 32; i++) {
				if (!days[i].keySet().isEmpty()) {
					for (Iterator<String> it = days[i].keySet().iterator(); it.hasNext();) {
						String key = it.next();
						if (key.equals("daysN")) {
							objStr = objStr + i + ",";
						} else if (key.equals("daysDn")) {
							objStr = objStr + "D" + i + ",";
						} else if (key.equals("daysLn")) {
							objStr = objStr + "L" + i + ",";
						} else if (key.equals("daysxN")) {
							objStr = objStr + "-" + i + ",";
						} else if (key.equals("daysxDn")) {
							objStr = objStr + "-D" + i + ",";
						} else if (key.equals("daysxLn")) {
							objStr = objStr + "-L" + i + ",";
						}
					}
				}
			}
			if ((!objStr.isEmpty()) && (objStr.substring(objStr.length() - 1, objStr.length()).equals(","))) {
				objStr = objStr.substring(0, objStr.length() - 1);
			}
			return objStr;
		}

		/**
		 * With SWEEK MON the indexes print unchanged. Otherwise plain and D types print index plus
		 * one (6 wraps to 0), and L types print index minus one (0 wraps to 6), so plain Monday at
		 * index 1 prints as 2.
		 */
		public String wDaysToString() {
			String objStr = "";
			for (int i = 0; i < 7; i++) {
				int iSweek = i;
				// IF SWEEK equals to "MON" then iSweek is "i" else iSweek is "i+1"
				iSweek = m_rules.getStringRule( "Jobtrac rules", new String[] { "SWEEK" }).equals(
									"MON") ? i : i + 1;

				if (iSweek > 6)
				{
					iSweek = 0;
				}
				// IF SWEEK equals to "MON" "iSweekL" is "i"
				// else iSweekL is "i-1"
				int iSweekL = m_rules.getStringRule( "Jobtrac rules",
									new String[] { "SWEEK" }).equals("MON") ? i : i - 1;
				if (iSweekL < 0)
				{
					iSweekL = 6;
				}
				if (!wDays[i].keySet().isEmpty()) {
					for (Iterator<String> it = wDays[i].keySet().iterator(); it.hasNext();) {
						String key = it.next();
						if (key.equals("wDaysN")) {
							objStr = objStr + iSweek + ",";
						} else if (key.equals("wDaysDn")) {
							objStr = objStr + "D" + iSweek + ",";
						} else if (key.equals("wDaysLn")) {
							objStr = objStr + "L" + iSweekL + ",";
						} else if (key.equals("wDaysxN")) {
							objStr = objStr + "-" + iSweek + ",";
						} else if (key.equals("wDaysxDn")) {
							objStr = objStr + "-D" + iSweek + ",";
						} else if (key.equals("wDaysxLn")) {
							objStr = objStr + "-L" + iSweekL + ",";
						}
					}
				}
			}
			if ((!objStr.isEmpty()) && (objStr.substring(objStr.length() - 1, objStr.length()).equals(","))) {
				objStr = objStr.substring(0, objStr.length() - 1);
			}
			return objStr;
		}

		/**
		 * Each pair prints as D, weekday, W, week, with the same plus-one shift unless SWEEK is
		 * MON, so weekday 1 in week 2 gives D2W2.
		 */
		public String monthWeekDaysToString() {
			String objStr = "";
			for (int i = 0; i < numMonthWeekDays; i++) {
				if (!monthWeekDays[i].keySet().isEmpty()) {
					// shift the day index by one unless SWEEK is MON
					int iSweek = m_rules.getStringRule( "Jobtrac rules",
									new String[] { "SWEEK" }).equals("MON") ? monthWeekDays[i]
									.get("monthWeekDaysDays") : monthWeekDays[i].get("monthWeekDaysDays") + 1;
					if (iSweek > 6)
					{
						iSweek = 0;
					}
					objStr = objStr + "D" + iSweek + "W"
							+ String.valueOf(monthWeekDays[i].get("monthWeekDaysWeeks")) + ",";
				}
			}
			if ((!objStr.isEmpty()) && (objStr.substring(objStr.length() - 1, objStr.length()).equals(","))) {
				objStr = objStr.substring(0, objStr.length() - 1);
			}
			return objStr;
		}

		/**
		 * Entries marked deleted are skipped; the others print as exclusion mark, D or L, day, P
		 * and period, such as -D5P* or D*PA.
		 */
		public String periodDaysMonthToString() {
			String objStr = "";
			for (int i = 0; i < numPeriodDaysMonth; i++) {
				if ((!periodDaysMonth[i].keySet().isEmpty()) && (periodDaysMonth[i].get("periodDaysMonthDel")
					.equals("N"))) {
					objStr = objStr
							+ periodDaysMonth[i].get("periodDaysMonthX")
							+ periodDaysMonth[i].get("periodDaysMonthDL")
							+ periodDaysMonth[i].get("periodDaysMonthDay")
							+ "P"
							+ periodDaysMonth[i].get("periodDaysMonthPeriod")
							+ ",";
				}
			}
			if ((!objStr.isEmpty()) && (objStr.substring(objStr.length() - 1, objStr.length()).equals(","))) {
				objStr = objStr.substring(0, objStr.length() - 1);
			}
			return objStr;
		}

		/**
		 * Writes month then day, two digits each, with no separators: day 15 of month 3 and day 1
		 * of month 12 give 03151201.
		 */
		public String datesToString() {
			String objStr = "";
			for (int i = 0; i < numDates; i++) {
				objStr = objStr + String.format("%02d", new Object[] { Integer.valueOf(monthDates[i]) });
				objStr = objStr + String.format("%02d", new Object[] { Integer.valueOf(dayDates[i]) });
			}
			return objStr;
		}

		/**
		 * For example, months 1 and 3 give JAN=Y,MAR=Y.
		 */
		public String monthToString() {
			String objStr = "";

			for (int i = 1; i < 13; i++) {
				if (month[i]) {

					objStr = objStr + "JANFEBMARAPRMAYJUNJULAUGSEPOCTNOVDEC".substring((i - 1) * 3, i * 3) + "=Y,";
				}
			}
			if ((!objStr.isEmpty()) && (objStr.substring(objStr.length() - 1, objStr.length()).equals(","))) {
				objStr = objStr.substring(0, objStr.length() - 1);
			}
			return objStr;
		}

		public String dcalToString() {
			return this.dcal;
		}

		public String wcalToString() {
			return this.wcal;
		}

		public String confcalToString() {
			return this.confcal;
		}

		public String shiftToString() {
			return this.shift;
		}

		public String relationToString() {
			return this.relation;
		}

		/**
		 * Multi-line text form of all fields, with days and period entries on one line and
		 * weekdays and nth-weekdays on another.
		 */
		@Override
		public String toString() {
			String objStr = "";

			objStr = objStr + "\ndays=";
			objStr = objStr + daysToString();
			if (!objStr.substring(objStr.length() - 1, objStr.length()).equals("="))
				objStr = objStr + ",";
			objStr = objStr + periodDaysMonthToString();
			if (objStr.substring(objStr.length() - 1, objStr.length()).equals(",")) {
				objStr = objStr.substring(0, objStr.length() - 1);
			}
			objStr = objStr + "\nwDays=";
			objStr = objStr + wDaysToString();
			if (!objStr.substring(objStr.length() - 1, objStr.length()).equals("=")) {
				objStr = objStr + ",";
			}
			objStr = objStr + monthWeekDaysToString();
			if (objStr.substring(objStr.length() - 1, objStr.length()).equals(",")) {
				objStr = objStr.substring(0, objStr.length() - 1);
			}
			objStr = objStr + "\nDates=";
			objStr = objStr + datesToString();
			objStr = objStr + "\nMonth=";
			objStr = objStr + monthToString();
			objStr = objStr + "\nDCAL=";
			objStr = objStr + dcalToString();
			objStr = objStr + "\nWCAL=";
			objStr = objStr + wcalToString();
			objStr = objStr + "\nCONFCAL=";
			objStr = objStr + confcalToString();
			objStr = objStr + "\nSHIFT=";
			objStr = objStr + shiftToString();
			objStr = objStr + "\nRELATION=";
			objStr = objStr + relationToString();

			return objStr;
		}

		/**
		 * With fixed dates present only DATE is written, and DAYS and DAYSCAL keep their previous
		 * values. Otherwise DAYS is rewritten, all 31 plain days becoming ALL, and DAYSCAL is set
		 * or removed. WEEKDAYS, the twelve month flags and DAYS_AND_OR are always written.
		 * WEEKSCAL, CONFCAL and SHIFT are written only when non-empty, so holiday defaults
		 * survive. Tags are rebuilt from the parent's, so the job must have a parent.
		 */
		public void toJob() {
			String objStr = "";
			Properties tagProperties = null;

			if (!datesToString().isEmpty())
				JobtracJob.this.setOptionalAttribute("DATE", datesToString());
			else {
				objStr = daysToString();
				if (!objStr.isEmpty()) {
					objStr = objStr + ",";
				}
				objStr = objStr + periodDaysMonthToString();
				if ((!objStr.isEmpty()) && (objStr.substring(objStr.length() - 1, objStr.length()).equals(","))) {
					objStr = objStr.substring(0, objStr.length() - 1);
				}
				if (objStr.equals("1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29,30,31")) {
					objStr = "ALL";
				}
				JobtracJob.this.setOptionalAttribute("DAYS", objStr);

				if (!dcalToString().isEmpty())
					JobtracJob.this.setOptionalAttribute("DAYSCAL", dcalToString());
				else {
					JobtracJob.this.removeOptionalAttribute("DAYSCAL");
				}
			}

			objStr = "";
			objStr = wDaysToString();
			if (!objStr.isEmpty()) {
				objStr = objStr + ",";
			}
			objStr = objStr + monthWeekDaysToString();
			if ((!objStr.isEmpty()) && (objStr.substring(objStr.length() - 1, objStr.length()).equals(","))) {
				objStr = objStr.substring(0, objStr.length() - 1);
			}
			// All seven weekdays become ALL in either SWEEK numbering.
			if (objStr.equals("0,1,2,3,4,5,6")) {
				objStr = "ALL";
			}
			/* If Sweek is not MON */
			if (objStr.equals("1,2,3,4,5,6,0")) {
				objStr = "ALL";
			}
			JobtracJob.this.setOptionalAttribute("WEEKDAYS", objStr);

			String[] monthsArr = GlobalFunctions.getMonthsArray();
			for (int im = 0; im < monthsArr.length; im++) {
				JobtracJob.this.setOptionalAttribute(monthsArr[im], getMonth(im + 1) ? "1" : "0");
			}
			if (!wcalToString().isEmpty()) {
				JobtracJob.this.setOptionalAttribute("WEEKSCAL", wcalToString());
			}
			if (!confcalToString().isEmpty()) {
				JobtracJob.this.setOptionalAttribute("CONFCAL", confcalToString());
			}
			if (!shiftToString().isEmpty()) {
				JobtracJob.this.setOptionalAttribute("SHIFT", shiftToString());
			}
			JobtracJob.this.setOptionalAttribute("DAYS_AND_OR", relationToString());

			// A parent tag is kept when its name equals an rbc name or starts with it followed by
			// _. Separately, a tag named ! plus the parent tag's name is added when that negated
			// name matches an rbc name in the same way. With no rbc names, no tags remain.
			JobtracJob.this.m_tags.clear();
			for (Properties currTag : JobtracJob.this.m_parent.getTags()) {
				String tagName = currTag.getProperty("NAME");
				String nTagName = "!" + tagName;

				for (String anRbc : rbc) {
					if ((tagName.equals(anRbc)) || (tagName.startsWith(anRbc + "_"))) {
						JobtracJob.this.m_tags.add(currTag);
					}
					if ((!nTagName.equals(anRbc)) && (!nTagName.startsWith(anRbc + "_")))
						continue;
					tagProperties = new Properties();
					tagProperties.put("NAME", nTagName);
					JobtracJob.this.m_tags.add(tagProperties);
				}
			}

			// TAG_RELATIONSHIP is OR when no tags matched, and the merged AND/OR value otherwise.
			if (JobtracJob.this.m_tags.isEmpty())
				JobtracJob.this.m_attributes.put("TAG_RELATIONSHIP", "OR");
			else
				JobtracJob.this.m_attributes.put("TAG_RELATIONSHIP", rbcAndOr);
		}

		/**
		 * Marks every day from start to end inclusive, so indexes must stay within 0 to 31. A
		 * start beyond the end marks nothing and leaves daysSet unchanged. Exclusion types also
		 * switch the day calendar to WORKD<loc>.
		 */
		public void set_days(String type, int dayRangeStart, int dayRangeEnd, Boolean val) {
			String locId = JobtracJob.this.getSclAttrAsStr("LocationID");
			if (locId.trim().isEmpty()) {
				locId = JobtracJob.this.getSclAttrAsStr("@SETLOC");
			}

			String workdCal = "WORKD" + locId;

			for (int i = dayRangeStart; i <= dayRangeEnd; i++) {
				this.days[i].put(type, val);
				this.daysSet = true;
			}
			if (type.startsWith("daysx"))
				set_dcal(workdCal);
		}

		/**
		 * The day must be 0 to 6; exclusion types switch the weekly calendar to WORKD<loc>.
		 */
		public void set_wDays(String type, int day, Boolean val) {
			String locId = JobtracJob.this.getSclAttrAsStr("LocationID");
			if (locId.trim().isEmpty()) {
				locId = JobtracJob.this.getSclAttrAsStr("@SETLOC");
			}

			String workdCal = "WORKD" + locId;

			this.wDays[day].put(type, val);
			this.wDaysSet = true;
			if (type.startsWith("wDaysx"))
				set_wcal(workdCal);
		}

		/**
		 * Returns false without storing once all 11 slots are used.
		 */
		public boolean set_monthWeekDays(Integer valDays, Integer valWeeks) {
			if (this.numMonthWeekDays < this.monthWeekDays.length) {
				this.monthWeekDays[this.numMonthWeekDays].put("monthWeekDaysDays", valDays);
				this.monthWeekDays[this.numMonthWeekDays].put("monthWeekDaysWeeks", valWeeks);
				this.numMonthWeekDays += 1;
				this.wDaysSet = true;
				return true;
			}
			return false;
		}

		/**
		 * Returns false once all 8 slots are used; new entries start undeleted and count as days
		 * being set.
		 */
		public boolean set_periodDaysMonth(String valDay, String valPeriod, String valDL, String valX) {
			if (this.numPeriodDaysMonth < this.periodDaysMonth.length) {
				this.periodDaysMonth[this.numPeriodDaysMonth].put("periodDaysMonthDay", valDay);
				this.periodDaysMonth[this.numPeriodDaysMonth].put("periodDaysMonthPeriod", valPeriod);
				this.periodDaysMonth[this.numPeriodDaysMonth].put("periodDaysMonthDL", valDL);
				this.periodDaysMonth[this.numPeriodDaysMonth].put("periodDaysMonthX", valX);
				this.periodDaysMonth[this.numPeriodDaysMonth].put("periodDaysMonthDel", "N");
				this.daysSet = true;
				this.numPeriodDaysMonth += 1;
				return true;
			}
			return false;
		}

		/**
		 * A date already present returns true without being stored twice; a new date fails once 12
		 * are stored.
		 */
		public boolean set_dates(int day, int month) {
			for (int i = 0; i < this.dayDates.length; i++) {
				if ((this.dayDates[i] == day) && (this.monthDates[i] == month)) {
					return true;
				}
			}
			if (this.numDates < this.dayDates.length) {
				this.dayDates[this.numDates] = day;
				this.monthDates[this.numDates] = month;
				this.numDates += 1;
				return true;
			}
			return false;
		}

		public void set_month(int a_month, boolean val) {
			this.month[a_month] = val;
		}

		public boolean getMonth(int a_month) {
			return this.month[a_month];
		}

		public void set_dcal(String cal) {
			this.dcal = cal;
		}

		public void set_wcal(String cal) {
			this.wcal = cal;
		}

		public void set_confcal(String cal) {
			this.confcal = cal;
		}

		public void set_shift(String shift) {
			this.shift = shift;
		}

		/**
		 * AND fills whichever side is still empty with all 31 plain days or all seven weekdays, so
		 * a weekday-only set becomes that weekday on any day of the month.
		 */
		public void set_relation(String rel) {
			this.relation = rel;
			if (rel.equals("AND")) {
				if (!this.daysSet)
					set_days("daysN", 1, 31, true);
				if (!this.wDaysSet) {
					set_wDays("wDaysN", 1, true);
					set_wDays("wDaysN", 2, true);
					set_wDays("wDaysN", 3, true);
					set_wDays("wDaysN", 4, true);
					set_wDays("wDaysN", 5, true);
					set_wDays("wDaysN", 6, true);
					set_wDays("wDaysN", 0, true);
				}
			}
		}

		public void set_rbc(String anRbc) {
			this.rbc.add(anRbc);
		}

		public void set_rbcAndOr(String andOr) {
			this.rbcAndOr = andOr;
		}

		public boolean isDateSched() {
			return this.dateSched;
		}

		public void setDateSched(boolean dateSched) {
			this.dateSched = dateSched;
		}

		/**
		 * Fails as soon as a day entry meets existing fixed dates. Under X each type is replaced
		 * by its opposite, plain to excluded and back, and D and L likewise, so X with plain day 5
		 * adds -5; any other operator copies the types unchanged.
		 */
		public boolean mergeDays(schedulingCriteria nsc, String operation) {
			for (int i = 1; i < 32; i++) {
				if (!nsc.days[i].keySet().isEmpty()) {
					if (this.numDates > 0)
						return false;
					for (Iterator<String> it = nsc.days[i].keySet().iterator(); it.hasNext();) {
						String key = it.next();
						if (operation.equals("X")) {
							if (key.equals("daysN")) {
								set_days("daysxN", i, i, true);
							} else if (key.equals("daysxN")) {
								set_days("daysN", i, i, true);
							} else if (key.equals("daysDn")) {
								set_days("daysxDn", i, i, true);
							} else if (key.equals("daysxDn")) {
								set_days("daysDn", i, i, true);
							} else if (key.equals("daysxLn")) {
								set_days("daysLn", i, i, true);
							} else if (key.equals("daysLn"))
								set_days("daysxLn", i, i, true);
						} else
							set_days(key, i, i, true);
					}
				}
			}
			return true;
		}

		/**
		 * Under X, a plain weekday that this set already holds as plain is a conflict and returns
		 * at once; other types flip as in mergeDays. Any other operator copies the entry, and +
		 * also forces the AND relation.
		 */
		public boolean mergeWDays(schedulingCriteria nsc, String operation) {
			for (int i = 0; i < 7; i++) {
				if (!nsc.wDays[i].keySet().isEmpty()) {
					for (Iterator<String> it = nsc.wDays[i].keySet().iterator(); it.hasNext();) {
						String key = it.next();
						if (operation.equals("X")) {
							if (key.equals("wDaysN")) {
								for (Iterator<String> it2 = this.wDays[i].keySet().iterator(); it2.hasNext();) {
									String key2 = it2.next();
									if (key2.equals("wDaysN")) {
										return false;
									}
								}
								set_wDays("wDaysxN", i, true);
							} else if (key.equals("wDaysxN")) {
								set_wDays("wDaysN", i, true);
							} else if (key.equals("wDaysDn")) {
								set_wDays("wDaysxDn", i, true);
							} else if (key.equals("wDaysxDn")) {
								set_wDays("wDaysDn", i, true);
							} else if (key.equals("wDaysLn")) {
								set_wDays("wDaysxLn", i, true);
							} else if (key.equals("wDaysxLn"))
								set_wDays("wDaysLn", i, true);
						} else {
							set_wDays(key, i, true);
							if (operation.equals("+"))
								set_relation("AND");
						}
					}
				}
			}
			return true;
		}

		/**
		 * True only when dayInt is the one weekday slot in use.
		 */
		public boolean valWdaysVal(Integer dayInt) {
			for (int i = 0; i < 7; i++) {
				if (i == dayInt.intValue()) {
					if (this.wDays[i].keySet().isEmpty())
						return false;
				} else if (!this.wDays[i].keySet().isEmpty())
					return false;
			}
			return true;
		}

		/**
		 * Copies every non-empty pair, failing once the 11 slots are full.
		 */
		public boolean mergeMonthWeekDays(schedulingCriteria nsc) {
			for (int i = 0; i < 11; i++) {
				if (!nsc.monthWeekDays[i].keySet().isEmpty()) {
					if (!set_monthWeekDays(nsc.monthWeekDays[i]
						.get("monthWeekDaysDays"), nsc.monthWeekDays[i]
						.get("monthWeekDaysWeeks")))
						return false;
				}
			}
			return true;
		}

		/**
		 * Fails when fixed dates exist. Under + or X, a new every-day-of-period-P entry (D, day *,
		 * period not *) consumes existing day-n-of-any-period entries: they are marked deleted and
		 * day n of period P is added, excluded under X. The mirror case works the other way round,
		 * and either case returns after the first such new entry. Other entries and operators are
		 * copied as they are, so existing D5P* plus new D*PA under + becomes D5PA.
		 */
		public boolean mergePeriodDaysMonth(schedulingCriteria nsc, String operator) {

			boolean itemFound = false;
			for (int i = 0; i < 8; i++) {
				if (!nsc.periodDaysMonth[i].keySet().isEmpty()) {
					if (this.numDates > 0)
						return false;
					if ((operator.startsWith("+")) || (operator.startsWith("X"))) {

						// new element: every day of a given period


						if ((nsc.periodDaysMonth[i].get("periodDaysMonthDL")
								.equals("D"))
								&& (nsc.periodDaysMonth[i].get("periodDaysMonthDay")
										.equals("*"))
								&& (nsc.periodDaysMonth[i].get("periodDaysMonthX")
										.isEmpty())
								&& (!nsc.periodDaysMonth[i]
										.get("periodDaysMonthPeriod").equals("*"))) {
							for (int j = 0; j < 8; j++) {

								// existing element: a given day of any period


								if ((!periodDaysMonth[j].keySet().isEmpty())
									&& (periodDaysMonth[j].get("periodDaysMonthDL")
										.equals("D"))
									&& (!periodDaysMonth[j].get("periodDaysMonthDay")
										.equals("*"))
									&& (periodDaysMonth[j].get("periodDaysMonthX")
										.isEmpty())
									&& (periodDaysMonth[j].get("periodDaysMonthPeriod")
										.equals("*"))) {
									periodDaysMonth[j].put("periodDaysMonthDel", "Y");
									itemFound = true;
									if ((operator.startsWith("+"))
										&& (!set_periodDaysMonth(periodDaysMonth[j]
											.get("periodDaysMonthDay"), nsc.periodDaysMonth[i]
											.get("periodDaysMonthPeriod"), nsc.periodDaysMonth[i]
											.get("periodDaysMonthDL"), nsc.periodDaysMonth[i]
											.get("periodDaysMonthX")))) {
										return false;
									}
									if ((operator.startsWith("X"))
										&& (!set_periodDaysMonth(periodDaysMonth[j]
											.get("periodDaysMonthDay"), nsc.periodDaysMonth[i]
											.get("periodDaysMonthPeriod"), nsc.periodDaysMonth[i]
											.get("periodDaysMonthDL"), "-")))
										return false;
								}
							}
							return true;

						} else if ((nsc.periodDaysMonth[i].get("periodDaysMonthDL")
									.equals("D"))
									&& (!nsc.periodDaysMonth[i].get("periodDaysMonthDay")
										.equals("*"))
									&& (nsc.periodDaysMonth[i].get("periodDaysMonthX")
										.isEmpty())
									&& (nsc.periodDaysMonth[i].get("periodDaysMonthPeriod")
										.equals("*"))) {
							for (int j = 0; j < 8; j++) {
								if ((!periodDaysMonth[j].keySet().isEmpty())
									&& (periodDaysMonth[j].get("periodDaysMonthDL")
										.equals("D"))
									&& (periodDaysMonth[j].get("periodDaysMonthDay")
										.equals("*"))
									&& (periodDaysMonth[j].get("periodDaysMonthX")
										.isEmpty())
									&& (!periodDaysMonth[j].get("periodDaysMonthPeriod")
										.equals("*"))) {


									periodDaysMonth[j].put("periodDaysMonthDel", "Y");
									itemFound = true;
									if ((operator.startsWith("+"))
										&& (!set_periodDaysMonth(nsc.periodDaysMonth[i]
											.get("periodDaysMonthDay"), periodDaysMonth[j]
											.get("periodDaysMonthPeriod"), nsc.periodDaysMonth[i]
											.get("periodDaysMonthDL"), nsc.periodDaysMonth[i]
											.get("periodDaysMonthX")))) {
										return false;
									}
									if ((operator.startsWith("X"))
										&& (!set_periodDaysMonth(nsc.periodDaysMonth[i]
											.get("periodDaysMonthDay"), periodDaysMonth[j]
											.get("periodDaysMonthPeriod"), nsc.periodDaysMonth[i]
											.get("periodDaysMonthDL"), "-"))) {
										return false;
									}
								}
							}
							// Under X with no matching entry, the day is still added, as an
							// exclusion over any period.
							if ((operator.startsWith("X")) && (!itemFound))
								if (!set_periodDaysMonth(nsc.periodDaysMonth[i].get("periodDaysMonthDay"), nsc.periodDaysMonth[i]
									.get("periodDaysMonthPeriod"), nsc.periodDaysMonth[i]
									.get("periodDaysMonthDL"), "-"))
									return false;
							return true;

						}

					}
					if (!set_periodDaysMonth(nsc.periodDaysMonth[i].get("periodDaysMonthDay"), nsc.periodDaysMonth[i]
						.get("periodDaysMonthPeriod"), nsc.periodDaysMonth[i]
						.get("periodDaysMonthDL"), nsc.periodDaysMonth[i]
						.get("periodDaysMonthX")))
						return false;
				}
			}
			return true;
		}

		/**
		 * Fixed dates can join only a set with no days, no months and no calendars; any of those
		 * makes the merge fail at once.
		 */
		public boolean mergeDates(schedulingCriteria nsc) {
			for (int i = 0; i < nsc.numDates; i++) {
				for (int d = 1; d < 32; d++) {
					if (!this.days[d].keySet().isEmpty()) {
						return false;
					}
				}
				String[] monthsArr = GlobalFunctions.getMonthsArray();

				for (int m = 1; m <= monthsArr.length; m++) {
					if (getMonth(m)) {
						return false;
					}
				}
				if (!this.dcal.isEmpty())
					return false;
				if (!this.wcal.isEmpty())
					return false;
				if (!this.confcal.isEmpty())
					return false;
				if (!set_dates(nsc.dayDates[i], nsc.monthDates[i]))
					return false;
			}
			return true;
		}

		/**
		 * Months are added, failing once fixed dates exist. With the operator exactly +, every
		 * month missing from the new set is cleared, so the result is the new set's months.
		 */
		public boolean mergeMonth(schedulingCriteria nsc, String operator) {
			for (int i = 1; i < 13; i++) {
				if (nsc.month[i]) {
					if (this.numDates > 0) {
						return false;
					}
					set_month(i, true);
				}

				if ((operator.equals("+")) && (!nsc.month[i]))
					set_month(i, false);
			}
			return true;
		}

		/**
		 * Applies these rules in order. Equal calendars are kept. An ALLDAYS calendar on a set
		 * with days or weekdays is dropped when the new set has none. An empty new calendar keeps
		 * the old one. Fixed dates refuse a new calendar. An empty or ALLDAYS old calendar takes
		 * the new one. A new ALLDAYS keeps the old one. Two different named calendars conflict.
		 */
		public boolean mergeDcal(schedulingCriteria nsc) {

			if (this.dcal.equals(nsc.dcal)) {
				return true;
			}

			// "ALLDAYS" old dcal && new dcal is empty
			if ((this.dcal.equals("ALLDAYS")) && (nsc.dcal.isEmpty())
					&& ((this.daysSet) || (this.wDaysSet))) {
				// then dcal becomes empty ("")
				set_dcal("");
				return true;
			}

			if (nsc.dcal.isEmpty()) {
				return true;
			}
			if (this.numDates > 0) {
				return false;
			}
			// old dcal is empty or "ALLDAYS"
			if ((this.dcal.isEmpty()) || (this.dcal.equals("ALLDAYS"))) {
				// Then dcal = new dcal
				set_dcal(nsc.dcal);
				return true;
			}
			// "ALLDAYS" new dcal only
			if ((!this.dcal.isEmpty()) && (nsc.dcal.equals("ALLDAYS"))) {
				return true;
			}
			return false;
		}

		/**
		 * The first non-empty weekly calendar wins; a different one later, or any new one once
		 * fixed dates exist, is a conflict.
		 */
		public boolean mergeWcal(schedulingCriteria nsc) {
			if (nsc.wcal.isEmpty()) {
				return true;
			}
			if (this.numDates > 0) {
				return false;
			}
			if (this.wcal.isEmpty()) {
				set_wcal(nsc.wcal);
				return true;
			}
			if (!this.wcal.equals(nsc.wcal))
				return false;
			return true;
		}

		/**
		 * Follows the same rule as mergeWcal, for the confirmation calendar.
		 */
		public boolean mergeConfcal(schedulingCriteria nsc) {
			if (nsc.confcal.isEmpty()) {
				return true;
			}
			if (this.numDates > 0) {
				return false;
			}
			if (this.confcal.isEmpty()) {
				set_confcal(nsc.confcal);
				return true;
			}
			if (!this.confcal.equals(nsc.confcal))
				return false;
			return true;
		}

		/**
		 * The first non-empty shift wins and a different later shift is a conflict; fixed dates
		 * play no part here.
		 */
		public boolean mergeShift(schedulingCriteria nsc) {
			if (nsc.shift.isEmpty()) {
				return true;
			}
			if (this.shift.isEmpty()) {
				set_shift(nsc.shift);
				return true;
			}
			if (!this.shift.equals(nsc.shift))
				return false;
			return true;
		}

		/**
		 * + or X forces AND. Otherwise an OR set adopts the new relation, an AND set accepts only
		 * AND, and AND meeting OR fails.
		 */
		public boolean mergeRelation(schedulingCriteria nsc, String operation) {
			if ((operation.startsWith("+")) || (operation.startsWith("X"))) {
				this.relation = "AND";
			} else {
				if (this.relation.equals("OR")) {
					this.relation = nsc.relation;
					return true;
				}
				if (nsc.relation.equals("AND")) {
					return true;
				}
				return false;
			}
			return true;
		}

		/**
		 * Only exactly + or X force AND. rbcAndOr starts as OR and never becomes empty here, so
		 * other operators change it only when the new set carries AND.
		 */
		public boolean mergeRbcAndOr(schedulingCriteria nsc, String operation) {
			if ((operation.equals("+")) || (operation.equals("X"))) {
				set_rbcAndOr("AND");
			} else {
				if (nsc.rbcAndOr.isEmpty()) {
					return true;
				}
				if ((!this.rbcAndOr.isEmpty()) && (!nsc.rbcAndOr.equals("AND"))) {
					return true;
				}
				set_rbcAndOr(nsc.rbcAndOr);
				return true;
			}
			return true;
		}

		/**
		 * X with any rbc name fails at the first name; otherwise the names are unioned.
		 */
		public boolean mergeRbc(schedulingCriteria nsc, String operation) {
			for (String anRbc : nsc.rbc) {
				if (operation.equals("X"))
					return false;
				this.rbc.add(anRbc);
			}
			return true;
		}

		/**
		 * Fails only when both sets are date-scheduled, but always marks this set as
		 * date-scheduled, so after any merge jobSc.isDateSched() is true.
		 */
		public boolean mergeDateSched(schedulingCriteria nsc, String operation) {
			if ((isDateSched()) && (nsc.isDateSched()))
				return false;
			setDateSched(true);
			return true;
		}

		/**
		 * Every part is merged even after an earlier part fails, so a false result can leave a
		 * partly merged set. + then forces AND, and toJob rewrites the job's attributes from the
		 * result on every call.
		 */
		public boolean merge(schedulingCriteria nsc, String operation) {
			boolean success = true;
			if (!mergeDays(nsc, operation))
				success = false;
			if (!mergeWDays(nsc, operation))
				success = false;
			if (!mergeMonthWeekDays(nsc))
				success = false;
			if (!mergePeriodDaysMonth(nsc, operation))
				success = false;
			if (!mergeDates(nsc))
				success = false;
			if (!mergeMonth(nsc, operation))
				success = false;
			if (!mergeDcal(nsc))
				success = false;
			if (!mergeWcal(nsc))
				success = false;
			if (!mergeConfcal(nsc))
				success = false;
			if (!mergeShift(nsc))
				success = false;
			if (!mergeRelation(nsc, operation))
				success = false;
			if (!mergeRbcAndOr(nsc, operation))
				success = false;
			if (!mergeRbc(nsc, operation))
				success = false;
			if (!mergeDateSched(nsc, operation))
				success = false;
			if (operation.startsWith("+"))
				set_relation("AND");
			toJob();
			return success;
		}
	}
}
