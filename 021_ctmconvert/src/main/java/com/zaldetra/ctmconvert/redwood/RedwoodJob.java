/*
 * Converts one object from the source scheduler's CSV export tables, keyed by OBJ#, into a
 * SchedEntity that is a table, smart table, step sub-table or job. Each constructor ends in
 * initialize(), which fills the properties map from field-editor rules, builds step-order
 * conditions, sets the job name and task type, adds tags and attributes from time window and
 * submission frame data, and turns file events into assisting file watcher jobs. Child entities
 * are built lazily by getChildren() with this object as their parent. Parent names resolve upward
 * and are cached. Report messages collect in the messages list, and hasWarnings() reads them.
 */
package com.zaldetra.ctmconvert.redwood;

import com.zaldetra.ctmconvert.common.AssistingJob;
import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.MessageIdTable;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.Reporter;
import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.log.ConversionLogger;
import com.zaldetra.ctmconvert.common.message_id.MessageId;
import com.zaldetra.ctmconvert.rules.RuleManager;
import com.zaldetra.ctmconvert.rules.RulesDataSet;
import com.zaldetra.ctmconvert.vc.FieldValidation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class RedwoodJob implements SchedEntity {

	private ArrayList<String> optionalProperties = new ArrayList<String>();
	private ArrayList<String> messages = new ArrayList<String>();
	private SchedEntity.TYPE entityType;
	private Properties properties = new Properties();
	private boolean validEntity = true;
	private ArrayList<SchedEntity> children;
	private ArrayList<AssistingJob> assistingJobs;
	/**
	 * Set by the first two constructors and left null by the step constructor, which sets stepData
	 * instead; most lookups branch on which of the two is non-null.
	 */
	private IAttrHolder entityData; /* At job level. */
	private IAttrHolder stepData; /* At sub-job level */
	private RedwoodJob entityParent;
	private ArrayList<Properties> inConds;
	private ArrayList<Properties> outConds;
	private LinkedHashMap<String, String> autoedits;
	private ArrayList<Properties> onStmts;
	private List<Properties> rbcs;
	private RulesDataSet rules;
	/**
	 * The %s takes the original job name, so a job named LOAD orders the table "LOAD" for the
	 * current order date.
	 */
	private String ctmorderFormat = "ctmorder -TABLE \"%s\" -NAME \"*\" -ODATE ODAT";
	/**
	 * Shared by all instances: each file watcher condition name takes the current value and then
	 * increments it, so successive events get #000, #001 and so on.
	 */
	public static int uniqueNumber = 0;
	private String uniqueTableOrParentName;
	/**
	 * Cache filled by the first getParentName() call; later changes to JOBNAME do not alter it.
	 */
	private String validatedParentName;
	
	/**
	 * Builds a top-level entity with no parent; its parent name is then derived from its own data.
	 */
	public RedwoodJob(SchedEntity.TYPE type, IAttrHolder data) {
		entityType = type;
		entityData = data;
		initialize();
	}

	public RedwoodJob(SchedEntity.TYPE type, IAttrHolder data,
	                  RedwoodJob parent) {
		entityType = type;
		entityData = data;
		entityParent = parent;
		initialize();
	}

	/**
	 * Builds a sub-table from a step row. entityData stays null, so initialize() takes vendor
	 * details from the parent's entityData and skips scheduling and event lookups; the parent must
	 * be non-null.
	 */
	public RedwoodJob(IAttrHolder data, RedwoodJob parent) {
		entityType = SchedEntity.TYPE.SUB_TABLE;
		stepData = data;
		entityParent = parent;
		initialize();
	}

	/**
	 * The order of steps matters: rules are fetched before any field is generated, conditions
	 * exist before handleEvents() moves them, and JOBNAME is set before getParentName() is first
	 * called, because parent names are built from it.
	 */
	private void initialize() {
		assistingJobs = new ArrayList<AssistingJob>();
		rules = RuleManager.instance().getCurrentRules();

		HashMap<String, String> competitorValues = null;
		if (null != stepData) {
			// A step reuses its parent's vendor details, with Name replaced by the step name so
			// that generated fields refer to the step.
			competitorValues = RedwoodDefs
				.getVendorDetaildForConfiguration(entityParent.entityData);
			competitorValues.put("Name", stepData.getAttr("STEPNAME"));
		} else {
			competitorValues = RedwoodDefs.getVendorDetaildForConfiguration(entityData);
		}

		autoedits = new LinkedHashMap<String, String>();
		rbcs = new ArrayList<Properties>();
		generateConditions();

		/* Fill out the common stuff. */
		properties.setProperty("APPLICATION", FieldValidation.instance().validateAndReturnFixedValue(
				"APPLICATION",
				rules.getFieldEditor().generateCTMField("APPLICATION",
						competitorValues)));
		properties.setProperty("GROUP", FieldValidation.instance().validateAndReturnFixedValue("GROUP",
				rules.getFieldEditor().generateCTMField("GROUP",
						competitorValues)));
		properties.setProperty("OWNER", FieldValidation.instance().validateAndReturnFixedValue("OWNER",
				rules.getFieldEditor().generateCTMField("OWNER",
						competitorValues)));
		properties.setProperty("AUTHOR", FieldValidation.instance().validateAndReturnFixedValue("AUTHOR",
				rules.getFieldEditor().generateCTMField("AUTHOR",
						competitorValues)));
		properties.setProperty("DESCRIPTION", FieldValidation.instance().validateAndReturnFixedValue(
				"DESCRIPTION",
				rules.getFieldEditor().generateCTMField("DESCRIPTION",
						competitorValues)));

		switch (entityType) {
			case SMART_TABLE:
			case TABLE:
				String originalName = entityData.getAttr("NAME");
				// Passing true asks for a table name not already in use; when the returned name
				// differs, INF0017 records the rename.
				String tableName = RedwoodDefs.getUniqueTableName(originalName, true);
				properties.setProperty("JOBNAME", tableName);
				properties.setProperty("TABLE_NAME", tableName);
				if (!originalName.equals(tableName)) {
					Reporter.addMessage(messages, "INF0017",
							getTablePathForSons(), new String[]{"JOBNAME",
									"NAME",
									originalName, tableName, "since '" + originalName +
									"' is already in use. Control-M does not allow duplicate folder names"});
				}
				break;
			case SUB_TABLE:
				String subTableName = "";
				if (null != stepData) {
					subTableName = stepData.getAttr("STEPNAME");
				} else {
					subTableName = entityData.getAttr("NAME");
				}

				// JOBNAME must be set before the next line, because a sub-table's parent name is
				// its parent's path plus "/" plus its own JOBNAME.
				properties.setProperty("JOBNAME", FieldValidation.instance.validateAndReturnFixedValue(
						"TABLE_NAME",
						subTableName));
				properties.setProperty("PARENT_TABLE", getParentName());
				break;

			case JOB:
				String jobName = entityData.getAttr("NAME");
				properties.setProperty("JOBNAME", jobName);
				// JOBNAME is set first because a top-level job derives its parent name from it.
				// getParentName() caches the result here, so an _Ordering suffix added later by
				// convertTaskType() does not reach PARENT_TABLE.
				properties.setProperty("PARENT_TABLE", getParentName());
				// Defaults only: scheduling job attributes merged further down with putAll can
				// replace CYCLIC and the other values set here.
				properties.setProperty("CYCLIC", "0");
				properties.setProperty("TAG_RELATIONSHIP", "OR");
				properties.setProperty("ACTIVE_FROM", "");
				properties.setProperty("ACTIVE_TILL", "");
				properties.setProperty("NODEID", FieldValidation.instance().validateAndReturnFixedValue("NODEID", ""));

				setOptionalAttribute("MAXWAIT", rules.getStringRule(
						"Redwood rules", new String[]{"MAXWAIT"}));

				convertTaskType();
				break;
			default:
				break;
		}

		/* Look for any scheduling data we can get. */
		if (null != entityData) {
			// Only the first RWS_JOB row for this OBJ# is used for its time window and submission
			// frame names.
			AttrHolderList jobs = CsvTablesManager.get(
					CsvTablesManager.TableName.RWS_JOB).getAttrHoldersList(
					"OBJ#", entityData.getAttr("OBJ#"));

			if (!jobs.isEmpty()) {
				String winName = jobs.get(0).getAttr("WIN$NAME"); // Time Window
				String subName = jobs.get(0).getAttr("SUB$NAME"); // Submission
				// Frame
				SchedulingConverter.SchedlingAttributes schedulingData = SchedulingConverter
					.instance().getSchedulingData(winName);

				if (null != schedulingData) {
					// Time window data always appends its single tag (appendRbc true), while the
					// submission frame's single tag below is added only if no tag has been
					// collected by then.
					addSchedulingAttributes(winName, schedulingData, true);
				} else {
					ConversionLogger.getLogger().info(
							"There is not Time Window data for job "
							+ getOriginalJobName());
				}

				schedulingData = SchedulingConverter.instance().getSchedulingData(
						subName);

				if (null != schedulingData) {
					addSchedulingAttributes(subName, schedulingData, false);
				} else {
					ConversionLogger.getLogger().info(
							"There is not Submission Frame data for job "
							+ getOriginalJobName());
				}
			}

		}
		
		// Calling getChildren() here builds the whole subtree, and each child runs its own
		// initialize(). A non-job gathers its children's tags except the "*" wildcard, skipping
		// tags equal to one already held; two children both tagged NAME=DAILY add only one tag.
		if (!type().equals(SchedEntity.TYPE.JOB)) {
			for (SchedEntity child : getChildren()) {
				for (Properties childRbc : child.getTags()) {
					if (!childRbc.getProperty("NAME").equals("*")) {
						if (!rbcs.contains(childRbc)) {
							rbcs.add(childRbc);
						}
					}	
				}
			}
		}
		
		// Every entity leaves initialize() with at least one tag. A smart table takes its tag from
		// the "EMPTY_RBC" scheduling entry, which must exist or the getRbc() call below throws. Any
		// other entity gets NAME "*".
		if (rbcs.isEmpty()) {
			Properties rbc = new Properties();
			if (entityType.equals(SchedEntity.TYPE.SMART_TABLE)) {
				SchedulingConverter.SchedlingAttributes attributes = SchedulingConverter.instance().getSchedulingData("EMPTY_RBC");
				rbc = attributes.getRbc();
				properties.setProperty("TABLE_USERDAILY", "");
			} else {
				rbc.setProperty("NAME", "*");
			}
			rbcs.add(rbc);
		}
		
		if (null != entityData) {
			// Only entities built from object data can have events; step sub-tables skip this.
			handleEvents();
		}
	}

	/**
	 * For each RWS_OWEVT row of this object, the event name is looked up in RWS_SEVT by EVT$NAME
	 * and in RWS_EVT by NAME. An event with a file name becomes an assisting file watcher job;
	 * without one, it only produces WRN0016.
	 */
	private void handleEvents() {
		// Check for events.
		AttrHolderList events = CsvTablesManager
			.get(CsvTablesManager.TableName.RWS_OWEVT).getAttrHoldersList(
					"OBJ#", entityData.getAttr("OBJ#"));

		for (IAttrHolder event : events) {
			String eventName = event.getAttr("EVT$NAME");
			AttrHolderList sevtData = CsvTablesManager.get(
					CsvTablesManager.TableName.RWS_SEVT).getAttrHoldersList(
					"EVT$NAME", eventName);
			AttrHolderList evtData = CsvTablesManager.get(
					CsvTablesManager.TableName.RWS_EVT).getAttrHoldersList(
					"NAME", eventName);
			String fileName = "";
			String interval = "";
			// R_FILENAME counts only when RWS_EVT has exactly one row, and a non-empty FILENAME
			// from the first RWS_SEVT row replaces it. The check interval also comes from that
			// first RWS_SEVT row.
			if (evtData.size() == 1) {
				fileName = evtData.get(0).getAttr("R_FILENAME");
			}
			if (!sevtData.isEmpty()) {
				if (!sevtData.get(0).getAttr("FILENAME").isEmpty())
					fileName = sevtData.get(0).getAttr("FILENAME");
				interval = sevtData.get(0).getAttr("CHK_INT");
			}
			if (sevtData.isEmpty()) {
					ConversionLogger.getLogger().info(
							"No definition found for '" + eventName
							+ "' in  RWS_SEVT table.");
			}
			// Duplicates are only reported; the first row is still used.
			if (1 < sevtData.size()) {
					ConversionLogger.getLogger().info(
							 "A multiple definition found for '" +
							 eventName + "' in  RWS_SEVT table.");
					Reporter.addMessage(messages, "WRN14013",
							getTablePathForSons(),
							new String[]{eventName, "RWS_SEVT"});
			}
			if (evtData.isEmpty()) {
				ConversionLogger.getLogger().info(
						"No definition found for '" + eventName
						+ "' in  RWS_EVT table.");
			}
			if (1 < evtData.size()) {
				ConversionLogger.getLogger().info(
						 "A multiple definition found for '" +
						 eventName + "' in  RWS_EVT table.");
				Reporter.addMessage(messages, "WRN14013",
						getTablePathForSons(),
						new String[]{eventName, "RWS_EVT"});
			}

			if (!fileName.isEmpty()) { // Event is a file watcher job.
				String assistingName = FieldValidation.instance().validateAndReturnFixedValue("JOBNAME",eventName);

				if (interval.isEmpty()) {
					// A missing check interval falls back to 60.
					interval = "60";
				}

				AssistingJob assistingJob = new AssistingJob(this);
				assistingJob.setAttribute("JOBNAME", assistingName);
				assistingJob.setAttribute("MEMNAME", assistingName);
				assistingJob.setAttribute("TASKTYPE", "Job");
				// An event on a smart table sends its watcher to the standalone events table; any
				// other entity keeps the watcher in its own table and parent path.
				assistingJob.setAttribute("TABLE_NAME",
						type() == TYPE.SMART_TABLE ? "StandAloneJobs_REDWOOD_EVENTS"
								: getTableName());
				assistingJob.setAttribute("STANDALONE_TABLE_NAME",
						"StandAloneJobs_REDWOOD_EVENTS");
				assistingJob
						.setAttribute(
								"PARENT_TABLE",
								type() == TYPE.SMART_TABLE ? "StandAloneJobs_REDWOOD_EVENTS"
										: getParentName());
				assistingJob.setAttribute("TAG_RELATIONSHIP", "OR"); // default value
				assistingJob.setAttribute("MEMLIB", "Not in use for File Watcher jobs");
				assistingJob.setOptionalAttribute("APPL_FORM", "File Watcher");
				assistingJob.setOptionalAttribute("APPL_TYPE", "FileWatch");
				assistingJob.setOptionalAttribute("APPL_VER", "9.0.00.300");
				assistingJob.setOptionalAttribute("CM_VER", "8.0.00");

				// File Watcher default values
				assistingJob.setAutoedit("%%FileWatch-FILE_PATH", fileName);
				assistingJob.setAutoedit("%%FileWatch-MIN_DET_SIZE", "0");
				assistingJob.setAutoedit("%%FileWatch-INT_FILE_SEARCHES", interval);
				assistingJob.setAutoedit("%%FileWatch-INT_FILESIZE_COMPARISON", "10");
				assistingJob.setAutoedit("%%FileWatch-NUM_OF_ITERATIONS", "3");
				assistingJob.setAutoedit("%%FileWatch-TIME_LIMIT", "0");
				assistingJob.setAutoedit("%%FileWatch-MIN_AGE", "NO_MIN_AGE");
				assistingJob.setAutoedit("%%FileWatch-MAX_AGE", "NO_MAX_AGE");
				assistingJob.setAutoedit("%%FileWatch-PATH", "Not in use for File Watcher jobs");
				assistingJob.setAutoedit("%%FileWatch-MODE", "CREATE");
				assistingJob.setAutoedit("%%FileWatch-FILESIZE_WILDCARD", "Y");
				assistingJob.setAutoedit("%%FileWatch-START_TIME", "NOW");
				assistingJob.setAutoedit("%%FileWatch-STOP_TIME", "0");
				assistingJob.setAutoedit("%%FileWatch-TIME_LIMIT", Integer
						.toString(1380));

				// Send the file watch job the regular job's conditions
				for (int i = 0; i < (getInConds()).size(); i++) {
					assistingJob.addInCondition((getInConds()).remove(i));
				}

				// With watcher EVT1, job JOB_A and counter 7 this gives "EVT1-TO-JOB_A#007"; %03d
				// pads to three digits, and 1000 prints as #1000.
				String condName = String.format("%s-TO-%s#%03d",
						assistingName,
						getJobName(),uniqueNumber++);

				Properties fileWatchCond = new Properties();
				fileWatchCond.put("NAME", condName);
				fileWatchCond.put("ODATE", "ODAT");
				fileWatchCond.put("SIGN", "ADD");
				fileWatchCond.setProperty("AND_OR", "AND");
				assistingJob.addOutCondition(fileWatchCond);
				// The same Properties object is the watcher's out-condition and this entity's
				// in-condition, which links the job to the watcher's completion.
				getInConds().add(fileWatchCond);

				Reporter.addMessage(messages, "INF0011",
						getTablePathForSons(), new String[]{
								Params.instance().getVendorName(),
								getJobName(),
								getParentName(),
								"Events",
								assistingJob.getJobName()});
				assistingJobs.add(assistingJob);
				// A cyclic job gets INF14002 because its event watcher is added next to it.
				if (type() == TYPE.JOB) {
					if (isCyclic()) {
						Reporter.addMessage(messages, "INF14002",
								getTablePathForSons(), new String[] {
										assistingJob.getJobName(), getJobName()
										});

					}
				}
			} else {
				Reporter.addMessage(messages, "WRN0016",
						getTablePathForSons(),
						new String[]{Params.instance().getVendorName(), "Events"
								,"the filename value in the event definition is empty."} );

			}
		}
	}

	/**
	 * Convert the job's "Task Type" from its source definition.
	 */
	private void convertTaskType() {

		AttrHolderList srcList = CsvTablesManager.get(CsvTablesManager.TableName.RWS_SRC).getAttrHoldersList("OBJ#",
				entityData.getAttr("OBJ#"));
		// The task type is chosen in this order: TYPE "3" makes an ordering job. Otherwise, a
		// single source row containing "ACTION = " goes to setSAPProperties with the text after
		// it, so "  ACTION = run_copy" yields "run_copy". Any other case is treated as a script.
		if (entityData.getAttr("TYPE").equals("3")) {
			setOrderingJobProperties();
		} else if (srcList.size() == 1 && srcList.get(0).getAttr("SOURCE").contains("ACTION = ")) {
			// RBE job type
			setSAPProperties(srcList.get(0).getAttr("SOURCE").replaceAll("\\s*ACTION = (.*)", "$1"));
		} else {
			setJobProperties(srcList);
		}

			// Whatever the case above chose, the task-type rule can still force the job to Dummy.
			if(rules.getTaskTypeHandler().isToDummy()){
				setToDummy();
		}
	}

	/**
	 * For a job named LOAD: JOBNAME becomes LOAD_Ordering, CMDLINE orders table "LOAD", and
	 * MEMNAME, set afterwards, takes LOAD_Ordering.
	 */
	private void setOrderingJobProperties() {
		properties.setProperty("JOBNAME", getOriginalJobName() + "_Ordering");
		properties.setProperty("TASKTYPE", "Command");
		properties.setProperty("CMDLINE", String.format(ctmorderFormat, getOriginalJobName()));
		properties.setProperty("MEMNAME", getJobName());
		Reporter.addMessage(messages, "INF14001", getTablePathForSons(), new String[]{});
	}

	/**
	 * Sized one past the larger of the row count and the highest LINE value, so every LINE value
	 * of the script rows has a slot.
	 */
	static String[] newScriptLines(AttrHolderList srcList) {
		// With three rows whose LINE values are 1, 2 and 5, maxLine becomes 5 and the array has 6
		// slots; rows without a LINE value do not raise the size.
		int maxLine = srcList.size();
		for (IAttrHolder srcLine : srcList) {
			Integer lineNum = srcLine.getAttrAsInt("LINE");
			if (lineNum != null && lineNum.intValue() > maxLine) {
				maxLine = lineNum.intValue();
			}
		}
		return new String[maxLine + 1];
	}

	/**
	 * Builds in-stream script text from the RWS_SRC rows. A single row is used as is, whatever its
	 * LINE value. With several rows, each is placed by its LINE value and rows without one are
	 * dropped. The job stays a real Job only when a single row is non-empty or a shell header
	 * appears among several rows.
	 */
	private void setJobProperties(AttrHolderList srcList) {
		boolean toDummy = true;
		boolean script = true;
		StringBuilder embeddedScript = new StringBuilder();
		// A repeated LINE keeps the later row.
		String[] orderedScript = newScriptLines(srcList);

		// search the source lines for a shell script header
		// #!.*/(sh|ksh|csh|tcsh|bash)
		if (srcList.size() == 0) { // empty script
			script = false;
		} else if (srcList.size() == 1) { // one-liner
			String line = srcList.get(0).getAttr("SOURCE");
			if (line != null && !line.isEmpty()) {
				embeddedScript.append(line).append("\n");
				toDummy = false;
			} else { // empty line source
				script = false;
			}
		} else if (srcList.size() > 1) {
			for (IAttrHolder srcLine : srcList) {
				Integer lineNum = srcLine.getAttrAsInt("LINE");
				if (lineNum != null) {
					String line = srcLine.getAttr("SOURCE");
					// matches() needs the whole line to fit, so "#!/bin/ksh" counts as a header
					// but "#!/bin/ksh -x" does not.
					if (line.matches("\\s*#!.*/(sh|ksh|csh|tcsh|bash)"))
						toDummy = false;

					orderedScript[lineNum] = line;
				}
			}
			// The slots are read in LINE order; empty slots and lines holding only a single quote
			// are left out.
			for (String line : orderedScript) {
				if (line != null && !line.equals("'")) {
					embeddedScript.append(line).append("\n");
				}
			}
		}
		if (script) {
			// insert script as in-stream JCL
			properties.setProperty("TASKTYPE", "Job");
			properties.setProperty("MEMNAME", getJobName());
			properties.setProperty("USE_INSTREAM_JCL", "Y");
			this.setOptionalAttribute("INSTREAM_JCL", embeddedScript.toString());
			// The script is still attached as in-stream text, but the job becomes Dummy and
			// WRN14001 records it.
			if (toDummy) {
				setToDummy();
				Reporter.addMessage(messages, "WRN14001", getTablePathForSons(), new String[]{getJobName()});
			}
		} else { // no script
			// With no script at all, the job becomes Dummy directly and no warning is added.
			properties.setProperty("TASKTYPE", "Dummy");
		}
	}

	private void setSAPProperties(String action) {
		// Only the action run_copy, in any letter case, is converted; any other action gets
		// WRN14010 and leaves TASKTYPE unset.
		if(action.equalsIgnoreCase("run_copy")) {
			properties.setProperty("TASKTYPE", "Job");
			for (Map.Entry<String, String> apl : Globs.SAP_TYPE_FORM_VERSION
					.entrySet()) {
				this.setOptionalAttribute(apl.getKey(), apl.getValue());
			}
			// get SAP values
			AttrHolderList paramList = CsvTablesManager.get(
					CsvTablesManager.TableName.RWS_PAR).getAttrHoldersList(
					"OBJ#", entityData.getAttr("OBJ#"));
			for (IAttrHolder param : paramList) {
				if (param.getAttr("NAME").equals("SOURCE_JOBNAME")) {
					// The pattern keeps the last single-quoted part of the value: "'JOB1'" gives
					// JOB1, "x'A'y'B'" gives B, and a value without quotes is kept unchanged.
					autoedits.put("%%SAPR3-JOBNAME", param.getAttr("DEFAULT$")
							.replaceAll(".*'(.*?)'.*", "$1"));
				} else if (param.getAttr("NAME").equals("SOURCE_JOBCOUNT")) {
					autoedits.put("%%SAPR3-JOBCOUNT", param.getAttr("DEFAULT$")
							.replaceAll(".*'(.*?)'.*", "$1"));
				} else if (param.getAttr("NAME").equals("STEP_NUMBER")) {
					// The start step is added only when getAttrAsInt returns a value.
					Integer startStep = param.getAttrAsInt("DEFAULT$");
					if (startStep != null) {
						autoedits.put("%%SAPR3-START_STEP",
								String.valueOf(startStep));
					}
				} else if (param.getAttr("NAME").equals("TARGET_JOBNAME")) {
					String newJobName = param.getAttr("DEFAULT$").replaceAll(
							".*'(.*?)'.*", "$1");
					if (!newJobName.isEmpty()) {
						autoedits.put("%%SAPR3-JOB_COPY_TARGET_VAL", newJobName);
					}
				} else if (param.getAttr("NAME").equals("TARGET_SERVER")) {
					String targetServer = param.getAttr("DEFAULT$").replaceAll(
							".*'(.*?)'.*", "$1");
					if (!targetServer.isEmpty()) {
						autoedits.put("%%SAPR3-TARGET_SERVER", targetServer);
					}
				}
			}
			// SAP account
			String sapAccount = "";
			AttrHolderList jobs = CsvTablesManager.get(
					CsvTablesManager.TableName.RWS_JOB).getAttrHoldersList(
					"OBJ#", entityData.getAttr("OBJ#"));
			if (!jobs.isEmpty()) {
				// The account is SCH$NAME from the first RWS_JOB row, or DEFAULT_ACCOUNT when that
				// is empty. It replaces the OWNER produced by the field editor.
				sapAccount = jobs.get(0).getAttr("SCH$NAME");
			}
			if (sapAccount.isEmpty()) {
				sapAccount = "DEFAULT_ACCOUNT";
			}
			properties.setProperty("OWNER", sapAccount);
			properties.setProperty("MEMNAME", getJobName());
			properties.setProperty("MEMLIB", "Not in use for SAP jobs");

			autoedits.put("%%SAPR3-ACCOUNT", sapAccount);
			autoedits.put("%%SAPR3-JOB_MODE", "RUN_COPY");
			autoedits.put("%%SAPR3-JOB_COUNT", "Specific_Job");

		}else {
			Reporter.addMessage(messages, "WRN14010", getTablePathForSons(),new String[] {action});
		}
	}

	/**
	 * Unless the GUI version is "7", the current task type is stored in an autoedit before being
	 * replaced, so it must already be set. A job that is already Dummy stores nothing.
	 */
	private void setToDummy() {
		if (!Params.instance().getGUIVersion().equals("7")
				&& !properties.getProperty("TASKTYPE").equals("Dummy")) {
			if (null == autoedits) {
				autoedits = new LinkedHashMap<String, String>();
			}

			autoedits.put("%%$BMCWAIORIGTYPE",
					properties.getProperty("TASKTYPE"));
		}

		properties.setProperty("TASKTYPE", "Dummy");
	}

	/**
	 * Merges one scheduling definition into this entity: its tag list is always added, its single
	 * tag only under appendRbc or when no tags exist yet, and its job attributes replace matching
	 * properties. Its messages are copied into this entity's report.
	 */
	private void addSchedulingAttributes(String name,
	                                     SchedulingConverter.SchedlingAttributes attributes, boolean appendRbc) {
		if (null != attributes) {
			List<Properties> rbcList = attributes.getRbcs();
			if (null != rbcList) {
				rbcs.addAll(rbcList);
			}

			Properties rbc = attributes.getRbc();
			if (null != rbc) {
				if (rbcs.isEmpty() || appendRbc) {
					rbcs.add(rbc);
				}
			}

			Properties jobAttributes = attributes.getJobAttributes();
			if (null != jobAttributes) {
				properties.putAll(jobAttributes);
				// A submission frame (appendRbc false) that carries CYCLIC for a table or
				// sub-table raises WRN14009.
				if (!appendRbc && type() != SchedEntity.TYPE.JOB
						&& jobAttributes.containsKey("CYCLIC")) {
					Reporter.addMessage(messages, "WRN14009", getTablePathForSons(), new String[]{
							name
					});
				}
			}

			Map<String, List<String[]>> schedulingMessages = attributes.getMessages();
			if (null != schedulingMessages && !schedulingMessages.isEmpty()) {
				for (String msgID : schedulingMessages.keySet()) {
					for (String[] params : schedulingMessages.get(msgID)) {
						Reporter.addMessage(messages, msgID, getTablePathForSons(), params);
					}
				}
			}
		}
	}

	/**
	 * Records the name once in the optional list, however often it is set; the value is
	 * overwritten each time.
	 */
	private void setOptionalAttribute(String name, String value) {
		if (!this.optionalProperties.contains(name)) {
			this.optionalProperties.add(name);
		}
		this.properties.setProperty(name, value);
	}

	@Override
	public TYPE type() {
		return entityType;
	}

	@Override
	public String originalProductID() {
		return null;
	}

	/**
	 * Built on the first call and cached. A top-level entity gets one sub-table per RWS_STEP row,
	 * and a step sub-table gets one JOB per RWS_CALL row matching its OBJ# and STEP#, read from
	 * the first RWS_OBJ row for C_OBJ#. For a JOB nothing is assigned here, so the result is null.
	 */
	@Override
	public List<SchedEntity> getChildren() {
		if (entityType != SchedEntity.TYPE.JOB) {
			if (null == children) {
				children = new ArrayList<>();
				if (null != entityData) {
					AttrHolderList steps = CsvTablesManager.get(CsvTablesManager.TableName.RWS_STEP).getAttrHoldersList("OBJ#",
							entityData.getAttr("OBJ#"));

					for (IAttrHolder step : steps) {
						children.add(new RedwoodJob(step, this));
					}
				} else if (null != stepData) {
					Properties select = new Properties();
					select.put("OBJ#", stepData.getAttr("OBJ#"));
					select.put("STEP#", stepData.getAttr("STEP#"));
					AttrHolderList jobs = CsvTablesManager.get(CsvTablesManager.TableName.RWS_CALL)
						.getAttrHoldersList(select);

					for (IAttrHolder job : jobs) {
						IAttrHolder jobData = CsvTablesManager.get(CsvTablesManager.TableName.RWS_OBJ)
							.getAttrHoldersList("OBJ#",
									job.getAttr("C_OBJ#"))
								.get(0);
						children.add(new RedwoodJob(
								SchedEntity.TYPE.JOB, jobData, this));
					}
				} else {
					ConversionLogger.getLogger().info(getOriginalJobName() + " has no definition data");
				}
			}
		}

		return children;
	}

	public List<AssistingJob> getAssistingJobs() {
		return assistingJobs;
	}

	@Override
	public String getAttr(String attrName) {
		return properties.getProperty(attrName);
	}

	/**
	 * Chains sibling steps by SEQ#, and only when the parent object has more than one step. For
	 * parent P with steps A (seq 1) and B (seq 2), A adds out-condition "P@A_1", and B waits on
	 * "P@A_1" and adds "P@B_2". The parent's JOBNAME is already set because parents build children
	 * after choosing their name.
	 */
	private void generateConditions() {
		inConds = new ArrayList<>();
		outConds = new ArrayList<>();

		if (null != stepData) {
			AttrHolderList parentSteps = CsvTablesManager.get(CsvTablesManager.TableName.RWS_STEP).getAttrHoldersList("OBJ#",
					stepData.getAttr("OBJ#"));

			/* If there's more than one sibling step */
			if (parentSteps.size() > 1) {
				/* Create InCond for any sibling preceding this step. */
				int currSeq = Integer.valueOf(stepData.getAttr("SEQ#"));
				String predecessorName = "";
				int predecessorSeq = 0;

				for (IAttrHolder step : parentSteps) {
					int siblingSeq = Integer.valueOf(step.getAttr("SEQ#"));

					if (currSeq - 1 == siblingSeq) {
						predecessorSeq = siblingSeq;
						predecessorName = step.getAttr("STEPNAME");
						break;
					}
				}

				// A step whose predecessor has seq 0, or that has no predecessor, gets no
				// in-condition.
				if (predecessorSeq > 0) {
					Properties inCond = new Properties();
					inCond.setProperty("NAME", FieldValidation.instance().validateAndReturnFixedValue("NAME",
							entityParent.getJobName() + "@" + predecessorName + "_" + predecessorSeq));
					inCond.setProperty("AND_OR", "AND");
					inCond.setProperty("ODATE", "ODAT");
					inConds.add(inCond);
				}

				/* Create OutCond. */
				Properties outCond = new Properties();
				outCond.setProperty("NAME", FieldValidation.instance().validateAndReturnFixedValue("NAME",
						entityParent.getJobName() + "@" + stepData.getAttr("STEPNAME") + "_" + currSeq));
				outCond.setProperty("SIGN", "ADD");
				outCond.setProperty("ODATE", "ODAT");

				outConds.add(outCond);
			}
		}
	}

	@Override
	public List<Properties> getInConds() {
		return inConds;
	}

	@Override
	public List<Properties> getOutConds() {
		return outConds;
	}

	@Override
	public List<Properties> getTags() {
		return rbcs;
	}

	@Override
	public List<Properties> getQuantResources() {
		return null;
	}

	@Override
	public List<Properties> getCtrlResources() {
		return null;
	}

	@Override
	public List<Properties> getOnStmt() {
		return onStmts;
	}

	@Override
	public LinkedHashMap<Properties, List<Properties>> getOnDoStmt() {
		return null;
	}

	@Override
	public List<Properties> getShouts() {
		return null;
	}

	@Override
	public String getJobName() {
		return properties.getProperty("JOBNAME");
	}

	@Override
	public String getOriginalJobName() {
		// Empty when neither object data nor step data is present.
		String jobName = "";

		if (null != entityData) {
			jobName = entityData.getAttr("NAME");
		} else if (null != stepData) {
			jobName = stepData.getAttr("STEPNAME");
		}

		return jobName;
	}

	@Override
	public String getParentName() {
		if (null == validatedParentName) {
			validatedParentName = calculateAndValidateParentName();
		}
		return validatedParentName;
	}
	
	@Override
	public SchedEntity getParent() {
	    return entityParent;
	}

	/**
	 * A child job takes its parent's path, and a sub-table appends its own name, so table T with
	 * step S gives "T/S" for both S and its jobs; these paths return without validation. A
	 * top-level job with no time window and no submission frame is also marked as an on-demand
	 * standalone job.
	 */
	private String calculateAndValidateParentName() {
		if (null != entityParent) {
			if (entityType == SchedEntity.TYPE.JOB) {
				return entityParent.getParentName();
			} else if (entityType == SchedEntity.TYPE.SUB_TABLE) {
				return entityParent.getParentName() + "/" + getJobName();
			}
		} else if (type() == TYPE.JOB) {
			// Jobs without a Time Window or Submission Frame go to the
			// "StandAloneJobs_ON_DEMAND" table.
			String objectID = entityData.getAttr("OBJ#");
			AttrHolderList jobData = CsvTablesManager.get(
					CsvTablesManager.TableName.RWS_JOB).getAttrHoldersList(
					"OBJ#", objectID);

			if (null == jobData || jobData.isEmpty()
			    || (jobData.get(0).getAttr("WIN$NAME").isEmpty() && jobData
			    .get(0).getAttr("SUB$NAME").isEmpty())) {
				properties.setProperty("TABLE_USERDAILY", "ON_DEMAND");
				properties.setProperty("STANDALONE_TABLE_NAME",
						"StandAloneJobs_ON_DEMAND");
			}
			if (null == uniqueTableOrParentName) {
				// Passing false asks RedwoodDefs for a unique table name for the job, computed
				// once per entity.
				uniqueTableOrParentName = RedwoodDefs.getUniqueTableName(
						getJobName(), false);
			}
		} else { // top-level table: just reuse the name
			uniqueTableOrParentName = getJobName();
		}

		return FieldValidation.instance().validateAndReturnFixedValue("TABLE_NAME",
				uniqueTableOrParentName, true, "OBJ#", getOriginalJobName(),
				getMessages());
	}

	/**
	 * Jobs under a parent append their own name, for example "T/S/JOB1"; other entities use their
	 * parent name as is. Calling it during initialize() caches the parent name.
	 */
	public String getTablePathForSons() {
		return getParentName()
			+ (null != entityParent && entityType == SchedEntity.TYPE.JOB ? "/"
					+ getJobName()
					: "");
	}

	@Override
	public boolean isValid() {
		return validEntity;
	}

	/**
	 * Returns true on the first message starting with an ID whose type is "W"; each message is
	 * checked against every such ID.
	 */
	@Override
	public boolean hasWarnings() {

		if (messages.isEmpty()) {
			return false;
		}

		HashMap<String, MessageId> messageIds = MessageIdTable.instance()
			.getMessageIds();

		for (String id : messageIds.keySet()) {
			if (messageIds.get(id).getMessageType(id).equals("W")) {
				for (String currMessage : messages) {
					if (currMessage.startsWith(id)) {
						return true;
					}
				}
			}
		}

		return false;
	}

	@Override
	public boolean hasMessages() {
		return !messages.isEmpty();
	}

	@Override
	public boolean isDSJob() {
		return true;
	}

	@Override
	public String getTableName() {
		return getJobName();
	}

	/**
	 * Only the exact value "1" counts as cyclic; a missing value or "0" does not.
	 */
	public boolean isCyclic() {
		String cyclic = properties.getProperty("CYCLIC");

		if (null == cyclic) {
			return false;
		} else {
			return cyclic.equals("1");
		}
	}

	@Override
	public String applyFieldConversion(String field) {
		return null;
	}

	@Override
	public String getApplication() {
		return properties.getProperty("APPLICATION");
	}

	@Override
	public String getGroup() {
		return properties.getProperty("GROUP");
	}

	public LinkedHashMap<String, String> getAutoedits() {
		return autoedits;
	}

	public List<String> getOptionalAttributes() {
		return optionalProperties;
	}

	/**
	 * Returns the live list, which FieldValidation also receives and may add to.
	 */
	public ArrayList<String> getMessages() {
		return messages;
	}

}
