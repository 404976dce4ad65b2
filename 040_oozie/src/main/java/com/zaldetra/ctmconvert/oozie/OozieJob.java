/*
 * Converts one Oozie entity into a flat scheduling entity: a coordinator or workflow file becomes
 * a table or sub-table, and an action element becomes a job. Each constructor sets the entity type
 * and calls initialize. That method loads the entity's property sets, fills type-specific
 * properties (task type and Hadoop autoedits for jobs), reports unsupported Oozie nodes as
 * messages, and generates APPLICATION, GROUP and similar fields from the current rules.
 * getChildren builds child OozieJob objects lazily, passing this object as their parent. A child
 * without a file reuses its parent's full properties, and table paths and bundle names are read up
 * the parent chain, so a parent must be fully built before its children. The properties,
 * autoedits, onStmts and messages held here are what the SchedEntity getters return.
 */
package com.zaldetra.ctmconvert.oozie;

import com.zaldetra.ctmconvert.common.AssistingJob;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.MessageIdTable;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.Reporter;
import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.SourceDefinitions;
import com.zaldetra.ctmconvert.common.message_id.MessageId;
import com.zaldetra.ctmconvert.rules.RuleManager;
import com.zaldetra.ctmconvert.rules.RulesDataSet;
import com.zaldetra.ctmconvert.vc.FieldValidation;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Properties;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class OozieJob implements SchedEntity {

	/**
	 * SMART_TABLE from the first constructor; SUB_TABLE or JOB from the second, depending on
	 * whether the entity has a file.
	 */
	private TYPE entityType;
	private OozieEntity entityData;
	private OozieJob entityParent;
	/**
	 * Cache of the first bundle found for a coordinator; filled by getBundleName.
	 */
	private OozieEntity entityBundle;
	/**
	 * The entity's own .properties file; for a coordinator, the same object as
	 * entityFullProperties.
	 */
	private OozieProperties entityProperties;
	/**
	 * Properties used to resolve and annotate strings; taken from the hierarchy mapping, or shared
	 * with the parent for entities without a file.
	 */
	private OozieProperties entityFullProperties;
	private SourceDefinitions sourceDefinitions;
	private boolean validEntity = true;
	private Properties properties = new Properties();
	/**
	 * Names set through setOptionalAttribute, each kept once, in first-set order.
	 */
	private ArrayList<String> optionalProperties = new ArrayList<String>();
	/**
	 * Stays null until getChildren is first called on a non-JOB entity.
	 */
	private ArrayList<SchedEntity> children;
	private RulesDataSet rules = null;
	private ArrayList<String> messages = new ArrayList<String>();
	/**
	 * Keeps insertion order; keys are full autoedit names such as %%HDP-EXEC_TYPE.
	 */
	private LinkedHashMap<String, String> autoedits;
	/**
	 * DOMAIL statements built from email actions; created on first use and returned first by
	 * getOnStmt.
	 */
	private ArrayList<Properties> onStmts;

	/**
	 * In case of a table
	 *
	 * @param oozieType
	 * @param entityName
	 * @param sourceDef
	 */
	public OozieJob(String oozieType, String entityName, SourceDefinitions sourceDef) {
		entityType = SchedEntity.TYPE.SMART_TABLE;
		// No separator is inserted between the datasource path and oozieType, so that path must
		// already end with one.
		entityData = new OozieEntity(new File(Params.instance().getDatasourcePath() + oozieType + Globs.DIRSEP + entityName));
		sourceDefinitions = sourceDef;
		initialize();
	}

	/**
	 * In case of a sub table or a job during system tree-run
	 *
	 * @param data
	 * @param parent
	 * @param sourceDef
	 */
	public OozieJob(OozieEntity data, OozieJob parent, SourceDefinitions sourceDef) {
		entityData = data;
		entityParent = parent;
		// An entity that carries a file is a sub-workflow or workflow and becomes a SUB_TABLE; a
		// file-less entity is an action and becomes a JOB.
		entityType = entityData.getEntityFile() != null ? SchedEntity.TYPE.SUB_TABLE : SchedEntity.TYPE.JOB;
		sourceDefinitions = sourceDef;
		initialize();
	}

	/**
	 * Job initialization
	 */
	private void initialize() {
		autoedits = new LinkedHashMap<String, String>();

		rules = RuleManager.instance().getCurrentRules();
		// Full properties must load first: for a coordinator, initEntityProperties reuses that
		// same object, and with the order reversed it would store null.
		initEntityFullProperties();
		initEntityProperties();
		
		switch (entityType) {
			case SMART_TABLE:
			case TABLE:
			// The validated table name also becomes JOBNAME, so getJobName and getTablePathForSons
			// return it for a table.
			String tableName = FieldValidation.instance().validateAndReturnFixedValue("TABLE_NAME", entityData.getEntitiyName());
				properties.setProperty("TABLE_NAME", tableName);
				properties.setProperty("JOBNAME", tableName);
				properties.setProperty("TABLE_USERDAILY", "");
				if (entityData.getEntityApplicationType().equals("coordinator") ) {
					handleEventsStatments();
				}
				handleStartEndAttributes();
				setTimeZone();
				break;
			case SUB_TABLE:
				// JOBNAME must be set before the next line, because for a SUB_TABLE
				// getTablePathForSons appends this entity's own job name.
				properties.setProperty("JOBNAME" ,  FieldValidation.instance().validateAndReturnFixedValue("JOBNAME", entityData.getEntitiyName()));
				properties.setProperty("PARENT_TABLE", getTablePathForSons());
				handleStartEndAttributes();

				break;
			case JOB:
				properties.setProperty("JOBNAME" , FieldValidation.instance().validateAndReturnFixedValue("JOBNAME", entityData.getEntitiyName()));
				// For a JOB the table path is the parent's path. Setting it before convertTaskType
				// makes getJobID add the prefix to every message reported later.
				properties.setProperty("PARENT_TABLE", getTablePathForSons());
				properties.setProperty("CYCLIC", "0");
				properties.setProperty("TAG_RELATIONSHIP", "OR");
				properties.setProperty("ACTIVE_FROM", "");
				properties.setProperty("ACTIVE_TILL", "");
				setOptionalAttribute("MAXWAIT", "0");
				convertTaskType();
				// When the rules turn tasks into dummies, the converted type is kept in an
				// autoedit, except for GUI version "7" or a type that is already Dummy. TASKTYPE
				// is then forced to Dummy.
				if (rules.getTaskTypeHandler().isToDummy()) {
					if (!(Params.instance().getGUIVersion().equals("7")) && !properties.getProperty("TASKTYPE").equals("Dummy")) {
						autoedits.put("%%$BMCWAIORIGTYPE", properties.getProperty("TASKTYPE"));
					}
					properties.setProperty("TASKTYPE", "Dummy");
				}

				setOptionalAttribute("MAXWAIT", rules.getStringRule("Oozie rules", new String[] { "MAXWAIT" }));
				break;
			default:
				break;
		}
		// Values that the field editor can substitute: the bundle name and the top segment of the
		// table path.
		HashMap<String, String> competitorValues = new HashMap<String, String>();
		if (entityData != null) {
			competitorValues.put("bundle", getBundleName());
			// For a table path "coordA/wf1", the first segment "coordA" is used.
			competitorValues.put("coordinator", getTablePathForSons().split("/")[0]);
		}

		// kill and decision nodes directly below a workflow root are not converted; each one
		// present adds WRN12015 with the tag name.
		if (entityData.getEntityApplicationType().equals("workflow")) {
			boolean isKillNodeExist = GlobalFunctions.getFirstChildElementByTagName(entityData.getEntitiyData(), "kill") != null;
			if (isKillNodeExist) {
				Reporter.addMessage(messages, "WRN12015", getJobID(), new String[] { "kill" });
			}
			boolean isSwitchNodeExist = GlobalFunctions.getFirstChildElementByTagName(entityData.getEntitiyData(), "decision") != null;
			if (isSwitchNodeExist) {
				Reporter.addMessage(messages, "WRN12015", getJobID(), new String[] { "decision" });
			}
		}
		if (entityData.getEntityApplicationType().equals("action") || entityData.getEntityApplicationType().equals("coordinator")) {
			// An sla:info child of an action or coordinator is reported the same way.
			boolean isSlaNodeExist = GlobalFunctions.getFirstChildElementByTagName(entityData.getEntitiyData(), "sla:info") != null;
			if (isSlaNodeExist) {
				Reporter.addMessage(messages, "WRN12015", getJobID(), new String[] { "sla:info" });
			}
		}

		// Each field is generated by the rules' field editor from competitorValues and then passed
		// through field validation before it is stored.
		properties.setProperty("APPLICATION", FieldValidation.instance().validateAndReturnFixedValue("APPLICATION", rules.getFieldEditor().generateCTMField("APPLICATION", competitorValues)));
		properties.setProperty("GROUP", FieldValidation.instance().validateAndReturnFixedValue("GROUP", rules.getFieldEditor().generateCTMField("GROUP", competitorValues)));
		properties.setProperty("DESCRIPTION", FieldValidation.instance().validateAndReturnFixedValue("DESCRIPTION", rules.getFieldEditor().generateCTMField("DESCRIPTION", competitorValues)));
		properties.setProperty("OWNER", FieldValidation.instance().validateAndReturnFixedValue("OWNER", rules.getFieldEditor().generateCTMField("OWNER", competitorValues)));
		properties.setProperty("AUTHOR", FieldValidation.instance().validateAndReturnFixedValue("AUTHOR", rules.getFieldEditor().generateCTMField("AUTHOR", competitorValues)));

	}

	/**
	 * Sets no property; a non-empty coordinator timezone only produces WRN12014.
	 */
	private void setTimeZone() {
		String timeZone = getTimeZone();
		if (timeZone != null && !timeZone.isEmpty()) {
			Reporter.addMessage(messages, "WRN12014", getJobID(), new String[] {});
		}
	}
	/**
	 * Returns "" for non-coordinators and for coordinators without a timezone attribute.
	 */
	private String getTimeZone() {
		String timeZone = "";
		Element element = entityData.getEntitiyData();
		if (entityData.getEntityApplicationType().equals("coordinator")) {
			Attr tz = element.getAttributeNode("timezone");
			if(tz != null) {
				timeZone = tz.getValue();
			}
		} 
		return timeZone;
	}

	/**
	 * Only reports; event definitions are not converted. Each lookup has its own try, so a failure
	 * on input-events still lets output-events be checked. Exceptions are logged, not thrown.
	 */
	private void handleEventsStatments() {
		Element inputEventsElement = null;
		try {
			//check on the table (coordinator) level the statmant  <input-events>
			inputEventsElement = GlobalFunctions.getFirstChildElementByTagName(entityData.getEntitiyData(), "input-events");
			if (inputEventsElement != null) {
				Reporter.addMessage(messages, "WRN12010", getJobID(), new String[] {});
			}
		} catch (Exception e) {
			ExceptionHandler.writeToExceptionFile(e);
		} 
		Element outputEventsElement = null;
		try {
			//check on the table (coordinator) level the statmant  <output-events>
			outputEventsElement = GlobalFunctions.getFirstChildElementByTagName(entityData.getEntitiyData(), "output-events");
			if (outputEventsElement != null) {
				Reporter.addMessage(messages, "WRN12011", getJobID(), new String[] {});
			}
		} catch (Exception e) {
			ExceptionHandler.writeToExceptionFile(e);
		} 

	}

	private void handleStartEndAttributes() {
		Element element = entityData.getEntitiyData();
		// start maps to TIMEFROM and end to TIMETO.
		setStartEndAttributes(element.getAttributeNode("start"), "TIMEFROM");
		setStartEndAttributes(element.getAttributeNode("end"), "TIMETO");
	}

	/**
	 * A missing or empty attribute is skipped. The value is resolved first, then must look like
	 * date, letter, HH:MM, letter. For example, "2015-03-01T06:30Z" gives substrings 11-13 "06"
	 * and 14-16 "30", stored as "0630". A match on a non-coordinator is stored but also reported
	 * as WRN12012. A non-match is reported as WRN12013 and leaves the property unset.
	 */
	private void setStartEndAttributes(Attr attr, String GLOBS_START_END) {
		if (attr != null && !attr.getValue().isEmpty()) {
			String tempValue = entityFullProperties.resolveString(attr.getValue());
			if(tempValue.matches("\\d{4}-\\d{2}-\\d{2}[A-Za-z](\\d{2}):(\\d{2})[A-Za-z]")) { 
				String Hours = tempValue.substring(11,13);
				String Minutes = tempValue.substring(14,16);
				String Value = Hours + Minutes;
				properties.setProperty(GLOBS_START_END, Value);
				if(!entityData.getEntityApplicationType().equals("coordinator")) {
					Reporter.addMessage(messages, "WRN12012", getJobID(), new String[] {entityData.getEntitiyName(), entityData.getEntityApplicationType(), GLOBS_START_END + ": " + tempValue });
				}
			} else {
				Reporter.addMessage(messages, "WRN12013", getJobID(), new String[] {GLOBS_START_END + ": " + tempValue });
			}

		}
	}

	/**
	 * Loads the entity's own properties file; a coordinator uses its full properties.
	 * @return the entity properties
	 */
	private OozieProperties initEntityProperties() {
		if (entityProperties == null) {
			try {
				File entityFile = entityData.getEntityFile();
				String path = null;
				if (entityFile != null) {
					// Swaps every ".xml" in the path, so "/src/wf/flow.xml" is read as
					// "/src/wf/flow.properties".
					path = entityFile.getAbsolutePath().replace(".xml", ".properties");
				}

				if (entityData.getEntityApplicationType().equals("coordinator")) {
					entityProperties = entityFullProperties;
				} else {
					entityProperties = new OozieProperties(path);
				}

			} catch (IOException e) {
				ExceptionHandler.writeToExceptionFile(e);
			}
		}
		return entityProperties;
	}

	/**
	 * Entities with a file get their property set from the hierarchy mapping for that file and
	 * application type. Entities without a file share the parent's object, so such an entity needs
	 * a non-null parent whose properties are already loaded.
	 */
	public OozieProperties initEntityFullProperties() {
		if (entityFullProperties == null) {
			try {
				File entityFile = entityData.getEntityFile();
				if (entityFile != null) {
					entityFullProperties = OozieHierarchyMapping.instance().getProperties(entityFile, entityData.getEntityApplicationType());
				} else {
					entityFullProperties = entityParent.entityFullProperties;
				}
			} catch (IOException e) {
				ExceptionHandler.writeToExceptionFile(e);
			}
		}

		return entityFullProperties;
	}

	/**
	 * A coordinator looks up its parent bundles by file name, keeps the first and caches it,
	 * adding WRN12009 when there is more than one. Any other entity asks its parent, so a workflow
	 * reports the bundle of its coordinator. A root with no bundle returns "", and that result is
	 * not cached.
	 */
	public String getBundleName() {
		String toRet = "";
		if (entityBundle == null) {
			if (entityData.getEntityApplicationType().equals("coordinator")) {
				ArrayList<OozieEntity> bundlesList = OozieHierarchyMapping.instance().getEntityParents("coordinator", entityData.getEntityFile().getName());
				if (bundlesList != null && !bundlesList.isEmpty()) {
					entityBundle = bundlesList.get(0);
					toRet = entityBundle.getEntitiyName();
					if (bundlesList.size() > 1) {
						Reporter.addMessage(messages, "WRN12009", getJobID(), new String[] {});
					}
				}
			} else {
				if (entityParent != null) {
					toRet = entityParent.getBundleName();
				}
			}

		} else {
			toRet = entityBundle.getEntitiyName();
		}

		return toRet;
	}

	/**
	 * Sets TASKTYPE, MEMNAME and CMDLINE. An element that is not an action becomes a Dummy task
	 * with an empty command line. For an action, the name of its first child element picks the
	 * Hadoop execution type and the helper that fills that type's autoedits. The fs and email
	 * branches set their own task fields and return early. sub-workflow returns without setting
	 * any task field.
	 */
	private void convertTaskType() {
		Element data = entityData.getEntitiyData();
		String type = data.getNodeName();
		String taskType="Dummy";
		String memName = getJobName();
		String cmdLine="";
		if (type.equals("action")) {
			taskType = "Job";
			String oozieJobAction = GlobalFunctions.getFirstChildElement(data).getNodeName();
			String hadoopExecType = "";
			if (oozieJobAction.toLowerCase().equals("java") || oozieJobAction.toLowerCase().equals("map-reduce")) {
				hadoopExecType = "MAP_REDUCE";
				setJavaMapReduceAutoedits();
			} else if (oozieJobAction.toLowerCase().equals("pig")) {
				hadoopExecType = "PIG";
				setPigAutoedits();
			} else if (oozieJobAction.toLowerCase().equals("hive")) {
				hadoopExecType = "HIVE";
				setHiveAutoedits();
			} else if (oozieJobAction.toLowerCase().equals("sqoop")) {
				hadoopExecType = "SQOOP";
				setSqoopAutoedits();
			} else if (oozieJobAction.toLowerCase().equals("fs")) {
				setCommandOSJob();
				return;
			} else if (oozieJobAction.toLowerCase().equals("email")) {
				setDummyDoMAilJob();
				return;
			} else if (oozieJobAction.toLowerCase().equals("sub-workflow")) {
				return ;

			} else {
				// Unrecognised action types still go through the account, prepare, properties and
				// files steps below.
				hadoopExecType = "Something Else";
			}
			// Must be stored before setPrepareAutoedits, setPropertiesAutoedits,
			// setFilesAndArchives and the check below, because they read this key back with
			// equalsIgnoreCase.
			autoedits.put("%%HDP-EXEC_TYPE", hadoopExecType);
			String account = "DEFAULT_ACCOUNT";
			String jobTracker = GlobalFunctions.getFirstDescendantTextByTagName(data, "job-tracker");
			String nameNode = GlobalFunctions.getFirstDescendantTextByTagName(data, "name-node");
			// With job-tracker "jt1" and name-node "nn1" the account is "jt1_nn1". If either is
			// missing, DEFAULT_ACCOUNT is used. getAutoedits later validates it as a connection
			// profile.
			if (jobTracker != null && nameNode != null) {
				account = jobTracker + "_" + nameNode;
			}
			autoedits.put("%%HDP-ACCOUNT" , account);
			properties.setProperty("OWNER", account);
			// Registers the Hadoop account with the Reporter as an action entry linked to this job
			// name.
			HashMap<String, String>action = new HashMap<String, String>();
			action.put("ACTENTTYPE", "HADPACC");
			action.put("JOBID" ,getJobName());
			action.put("ACTENTNAME" ,account );
			action.put("ACTSTATUS","0");
			Reporter.addAction(action);
			// Prepare-block delete paths become rm pre-commands; for Sqoop, mkdir paths are
			// appended after them as put pre-commands.
			setPrepareAutoedits("delete", "rm");
			if(hadoopExecType.equalsIgnoreCase("SQOOP")) {
				setPrepareAutoedits("mkdir", "put");
			}
			setPropertiesAutoedits();
			setFilesAndArchives();
			if(autoedits.get("%%HDP-EXEC_TYPE").equalsIgnoreCase("MAP_REDUCE")) {
				setReportsMessages();
			}
			setOptionalAttribute("APPL_FORM", "Hadoop");
			setOptionalAttribute("APPL_TYPE", "HADOOP");
			setOptionalAttribute("APPL_VER", "ANY");
			setOptionalAttribute("CM_VER", "8.0.0");
			properties.setProperty("MEMLIB", "Not in use for Hadoop jobs");

		}


		// Reached only for non-action elements and Hadoop actions; in both cases cmdLine is still
		// empty.
		properties.setProperty("TASKTYPE", taskType);
		properties.setProperty("MEMNAME", memName);
		//Validate Command Line
		FieldValidation.instance().cmdLineValidateAndReportMessages(cmdLine, getJobID(), messages);
		properties.setProperty("CMDLINE", cmdLine);
	}

	/**
	 * Needs a <to> element; without one the method returns and adds no ON statement. The recipient
	 * is annotated and then resolved, cc is only resolved, and subject and body are only
	 * annotated. The resulting DOMAIL statement is returned by getOnStmt.
	 */
	private void setDummyDoMAilJob() {
		Element data = entityData.getEntitiyData();
		String to = GlobalFunctions.getFirstDescendantTextByTagName(data, "to");
		String cc = GlobalFunctions.getFirstDescendantTextByTagName(data, "cc");
		String subject = GlobalFunctions.getFirstDescendantTextByTagName(data, "subject");
		String body = GlobalFunctions.getFirstDescendantTextByTagName(data, "body");
		if(to == null) { return ;}
		Properties domail = new Properties();
		domail.put("STMT", "*");
		domail.put("CODE", "*");
		domail.put("ACTION", "DOMAIL");
		to= entityFullProperties.annotateString(to);
		domail.put("DEST", entityFullProperties.resolveString(to));
		if(cc != null) {domail.put("CC_DEST", entityFullProperties.resolveString(cc));}
		if(subject != null) {domail.put("SUBJECT",entityFullProperties.annotateString(subject));}
		if(body != null) {domail.put("MESSAGE",entityFullProperties.annotateString(body));}
		domail.put("URGENCY", "R");
		domail.put("ATTACH_SYSOUT", "No");
		if(onStmts == null) { onStmts = new ArrayList<Properties>(); }
		onStmts.add(domail);
		properties.setProperty("TASKTYPE", "Dummy");

		// NODEID is generated from an empty value map, so only rule text that needs no competitor
		// values can fill it.
		properties.setProperty("NODEID" , FieldValidation.instance().validateAndReturnFixedValue("NODEID", rules.getFieldEditor().generateCTMField("NODEID", new HashMap<String,String>())));

	}

	/**
	 * Turns each child of the fs element into an hdfs dfs command, with commands joined by " && ".
	 * A delete of /a followed by a mkdir of /b gives "hdfs dfs -rm /a  && hdfs dfs -mkdir /b ".
	 * Paths and permissions are annotated through the full properties.
	 */
	private void setCommandOSJob() {
		Element data = entityData.getEntitiyData();
		StringBuilder commandLine = new StringBuilder();
		Element fsElement =  GlobalFunctions.getFirstChildElementByTagName(data, "fs");
		ArrayList<Element> childs = GlobalFunctions.getChildsElement(fsElement);
		for(Element child : childs) {
			// indexOf finds the first occurrence, so only the first child gets no separator in
			// front.
			if(childs.indexOf(child) != 0) { commandLine.append(" && ");}
			String command = child.getNodeName();
			commandLine.append("hdfs dfs ");
			if (command.equalsIgnoreCase("delete")) {
				commandLine.append("-rm ");
				String arg = child.getAttribute("path");
				arg  =  entityFullProperties.annotateString(arg);
				commandLine.append(arg).append(" ");
			} else if (command.equalsIgnoreCase("mkdir")) {
				commandLine.append("-mkdir ");
				String arg = child.getAttribute("path");
				arg  =  entityFullProperties.annotateString(arg);
				commandLine.append(arg).append(" ");
			} else if (command.equalsIgnoreCase("move")) {
				commandLine.append("-mv ");
				String src = child.getAttribute("source");
				String target = child.getAttribute("target");
				src  =  entityFullProperties.annotateString(src);
				target  =  entityFullProperties.annotateString(target);
				commandLine.append(src).append(" ").append(target).append(" ");
			} else if(command.equalsIgnoreCase("chmod")) {
				commandLine.append("-chmod ");
				String path = child.getAttribute("path");
				String permissions = child.getAttribute("permissions");
				String dirFiles = child.getAttribute("dir-files");
				path = entityFullProperties.annotateString(path);
				permissions = entityFullProperties.annotateString(permissions);
				// -R is added only when dir-files equals "true", ignoring case; permissions come
				// before the path, as chmod expects.
				if(!dirFiles.isEmpty() && dirFiles.equalsIgnoreCase("true")) {
					commandLine.append("-R ");
				}
				commandLine.append(permissions).append(" ");
				commandLine.append(path).append(" ");
			}
		}
		//Command
		FieldValidation.instance().cmdLineValidateAndReportMessages(commandLine.toString(), getJobID(), messages);
		properties.setProperty("TASKTYPE", "Command");
		properties.setProperty("MEMNAME", "hdfs");
		properties.setProperty("CMDLINE", commandLine.toString());
		properties.setProperty("NODEID",  FieldValidation.instance().validateAndReturnFixedValue("NODEID", rules.getFieldEditor().generateCTMField("NODEID", new HashMap<String,String>())));

	}

	/**
	 * Called only for MAP_REDUCE; capture-output and java-opts are not converted, so each one
	 * found adds WRN12004 with its tag name.
	 */
	private void setReportsMessages() {
		Element data = entityData.getEntitiyData();
		if ((GlobalFunctions.getFirstDescendantTextByTagName(data, "capture-output")) != null) {
			Reporter.addMessage(messages,"WRN12004" , getJobID(),new String[] {"capture-output"});
		} 
		if((GlobalFunctions.getFirstDescendantTextByTagName(data, "java-opts")) != null) {
			Reporter.addMessage(messages,"WRN12004" , getJobID(),new String[] {"java-opts"});
		}
	}

	/**
	 * For MAP_REDUCE, file and archive entries only produce warnings. For other types they are
	 * joined by commas, so ["a.py","b.txt"] gives %%HDP-FILES "a.py,b.txt". An empty list sets no
	 * autoedit.
	 */
	private void setFilesAndArchives() {
		Element data = entityData.getEntitiyData();
		ArrayList<String> files = GlobalFunctions.getAllDescendantsTextByTagName(data, "file");
		ArrayList<String> archives = GlobalFunctions.getAllDescendantsTextByTagName(data, "archive");
		//Checked if this is a MapReduce and if so report the file or archive 
		if(autoedits.get("%%HDP-EXEC_TYPE").equalsIgnoreCase("MAP_REDUCE")) {
			if(files.size() > 0 ) {
				Reporter.addMessage(messages, "WRN12002", getJobID(), new String[] {"file"});
			} 
			if (archives.size() > 0) {
				Reporter.addMessage(messages, "WRN12003",getJobID(), new String[] {"archive"});
			}
		} else {
			String allFiles = GlobalFunctions.join(files, ",");
			String allarchives = GlobalFunctions.join(archives, ",");
			if(!allFiles.isEmpty() ) {
				autoedits.put("%%HDP-FILES", allFiles);
			} 
			if (!allarchives.isEmpty()) {
				autoedits.put("%%HDP-ARCHIVES", allarchives);
			}
		}

	}
	private void setJavaMapReduceAutoedits() {
		Element data = entityData.getEntitiyData();
		NodeList filePathElement = data.getElementsByTagName("file");
		String filePath = null;
		if(filePathElement != null && filePathElement.getLength() > 0) {
			filePath = filePathElement.item(0).getTextContent();

		} else {
			// The placeholder does not end in .jar, so an action without a file always gets
			// WRN12007.
			filePath = "DEFAULT_PATH";
		}
		filePath = entityFullProperties.resolveString(filePath);
		if(!filePath.endsWith(".jar")) {
			Reporter.addMessage(messages, "WRN12007",getJobID(), new String[] {});
		}

		autoedits.put("%%HDP-JAVA_JAR_NAME", filePath);
		String mainClass = GlobalFunctions.getFirstDescendantTextByTagName(data, "main-class");
		if (mainClass != null) {
			autoedits.put("%%HDP-JAVA_MAIN_CLASS", mainClass);
		}

		ArrayList<String> argList = GlobalFunctions.getAllDescendantsTextByTagName(data, "arg");
		for (int i = 0; i < argList.size(); i++) {
			// "%%%%" in the format produces "%%", so the first argument becomes
			// %%HDP-JAVA-N001-ARG; numbering starts at 1 and uses three digits.
			autoedits.put(String.format("%%%%HDP-JAVA-N%03d-ARG",i+1), argList.get(i));
		}
	}

	private void setHiveAutoedits() {
		Element data = entityData.getEntitiyData();
		String script = GlobalFunctions.getFirstDescendantTextByTagName(data, "script");
		if (script != null) {
			autoedits.put("%%HDP-HIVE_SCRIPT_NAME", script);
		}
		ArrayList<String> paramList = GlobalFunctions.getAllDescendantsTextByTagName(data, "param");
		for (int i = 0; i < paramList.size(); i++) {
			// "x=1" gives NAME "x" and VAL "1". "x", "x=" and "a=b=c" do not split into exactly
			// two parts, so only NAME is written for them.
			String[] keyValue = paramList.get(i).split("=");
			autoedits.put(String.format("%%%%HDP-HIVE_SCRIPT_PARAM-N%03d-NAME",i+1), keyValue[0]);
			if (keyValue.length == 2) {
				autoedits.put(String.format("%%%%HDP-HIVE_SCRIPT_PARAM-N%03d-VAL",i+1), keyValue[1]);
			}
		}
	}

	private void setSqoopAutoedits() {
		Element data = entityData.getEntitiyData();
		// The command is followed by each arg, each with a trailing space. With neither present,
		// an empty command is still stored.
		StringBuilder sqoopCommand = new StringBuilder();
		String command = GlobalFunctions.getFirstDescendantTextByTagName(data, "command");
		if (command != null) {
			sqoopCommand.append(command).append(" ");
		}
		ArrayList<String> argList = GlobalFunctions.getAllDescendantsTextByTagName(data, "arg");
		for (String arg : argList) {
			sqoopCommand.append(arg).append(" ");
		}
		autoedits.put("%%HDP-SQOOP_COMMAND", sqoopCommand.toString());
	}

	private void setPropertiesAutoedits() {
		Element data = entityData.getEntitiyData();
		NodeList nodeList = data.getElementsByTagName("property");
		//Warning on property for map reduce (no autoedits)
		if (nodeList.getLength() > 0 && autoedits.get("%%HDP-EXEC_TYPE").equalsIgnoreCase("MAP_REDUCE")) {
			Reporter.addMessage(messages, "WRN12001", getJobID(), new String[] {"property"});
			return;
		}
		int propIndex = 1;
		// propIndex grows only for properties that have both a name and a value, so the numbers
		// have no gaps when some properties are skipped.
		for (int i = 0; i < nodeList.getLength(); i++) {
			Node childNode = nodeList.item(i);
			if (childNode instanceof Element) {
				String propertyName = GlobalFunctions.getFirstDescendantTextByTagName((Element)childNode, "name");
				String propertyValue = GlobalFunctions.getFirstDescendantTextByTagName((Element)childNode, "value");
				if (propertyName != null && propertyValue != null) {
					autoedits.put(String.format("%%%%HDP-PROP-N%03d-NAME",propIndex), propertyName);
					autoedits.put(String.format("%%%%HDP-PROP-N%03d-VAL",propIndex), propertyValue);
					propIndex++;
				}
			}
		}
	}

	/**
	 * Adds one CMD/ARG pair for each path attribute of the given tag, with the path annotated.
	 */
	private void setPrepareAutoedits(String TagNAme, String preCommand) {
		Element data = entityData.getEntitiyData();
		ArrayList<String> deleteList = GlobalFunctions.getAllDescendantsAttributeByTagName(data, TagNAme, "path");
		int start = 1;
		// Skips numbers already used, so a second call continues the sequence: two deletes fill
		// N001 and N002, and a following Sqoop mkdir starts at N003.
		while (autoedits.containsKey(String.format("%%%%HDP-PRE_CMD_ACTION-N%03d-CMD", start))) {
			start++;
		}
		for (int i = 0; i < deleteList.size(); i++) {
			autoedits.put(String.format("%%%%HDP-PRE_CMD_ACTION-N%03d-CMD",i+start), preCommand);
			String cmd = deleteList.get(i);
			cmd = entityFullProperties.annotateString(cmd);
			autoedits.put(String.format("%%%%HDP-PRE_CMD_ACTION-N%03d-ARG",i+start), cmd);
		}
	}

	private void setPigAutoedits() {
		Element data = entityData.getEntitiyData();
		String pigScript = GlobalFunctions.getFirstDescendantTextByTagName(data, "script");
		if (pigScript != null) {
			autoedits.put("%%HDP-PIG_PROG_NAME" , pigScript);
		}
		addPigArguments(data);
	}

	/**
	 * Same name/value split as Hive parameters, except that the value is annotated before it is
	 * stored.
	 */
	private void addPigArguments(Element data) {
		ArrayList<String> argList = GlobalFunctions.getAllDescendantsTextByTagName(data, "param");
		for (int i = 0; i < argList.size(); i++) {
			String[] Splitedval = argList.get(i).split("=");
			autoedits.put(String.format("%%%%HDP-PIG_PARAM-N%03d-NAME", i + 1), Splitedval[0]);
			if (Splitedval.length == 2) {
				//Annotate value
				Splitedval[1] = entityFullProperties.annotateString(Splitedval[1]);
				autoedits.put(String.format("%%%%HDP-PIG_PARAM-N%03d-VAL", i + 1), Splitedval[1]);
			}
		}
	}

	/**
	 * Records the name for getOptionalAttributes, without duplicates, and always overwrites the
	 * value.
	 */
	private void setOptionalAttribute(String name, String value) {
		if (!optionalProperties.contains(name)) {
			optionalProperties.add(name);
		}
		properties.setProperty(name, value);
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
	 * With PARENT_TABLE "c1/wf1" and JOBNAME "a1" the ID is "c1/wf1_a1"; an entity without
	 * PARENT_TABLE uses the bare job name.
	 */
	public String getJobID() {
		return (properties.containsKey("PARENT_TABLE") ? properties.getProperty("PARENT_TABLE") + "_" : "") + getJobName();
	}



	/**
	 * Built once and then returned as is; for a JOB, children stays null and null is returned. A
	 * coordinator's children come from the hierarchy mapping and are filtered by "Workflow name";
	 * a null entry adds WRN12008. Other entities take every descendant action element and filter
	 * it by "Action name".
	 */
	@Override
	public List<SchedEntity> getChildren() {
		if (!type().equals(TYPE.JOB) && children == null) {
			children = new ArrayList<SchedEntity>();
			HashMap<String, String> filterDetails = new HashMap<String, String>();
			if (entityData.getEntityApplicationType().equals("coordinator")) {
				for (OozieEntity child : OozieHierarchyMapping.instance().getEntityChildrens(entityData.getEntityApplicationType(), entityData.getEntityFile().getName())) {
					if (child != null) {
						//Filter checked 
						filterDetails.put("Workflow name", child.getEntitiyName());
						if(rules.getFilterHandler().isFilter(filterDetails)) {
							children.add(new OozieJob(child, this, sourceDefinitions));
						}
					} else {
						Reporter.addMessage(messages, "WRN12008", getJobID(), new String[]{entityData.getEntityFile().getName()});
					}
				}
			} else {
				Element data = entityData.getEntitiyData();
				NodeList childrenElements = data.getElementsByTagName("action");
				for (int i = 0; i < childrenElements.getLength(); i++) {
					Element childData = (Element)childrenElements.item(i);
					String name = childData.getAttribute("name");
					//Filter checked 
					filterDetails.put("Action name", name);
					if(rules.getFilterHandler().isFilter(filterDetails)) {
						NodeList subFlowPath = childData.getElementsByTagName("app-path");
						// An action with exactly one app-path descendant is a sub-workflow, looked
						// up by the action name and reported as WRN12008 if unknown. Any other
						// action becomes a JOB built from its own element.
						if (subFlowPath != null && subFlowPath.getLength() == 1) { // subflow
							OozieEntity child = OozieHierarchyMapping.instance().getSubWorkflowEntity(name);
							if (child == null) {
								Reporter.addMessage(messages, "WRN12008", getJobID(), new String[]{name});
							} else {
								children.add(new OozieJob(child, this, sourceDefinitions));
							}
						} else { // job
							children.add(new OozieJob(new OozieEntity(childData, name), this, sourceDefinitions));
						}
					}
				}
			}
		}
		return children;
	}

	@Override
	public List<AssistingJob> getAssistingJobs() { // no assisting jobs for oozie
		return null;
	}

	@Override
	public String getAttr(String attrName) {
		return properties.getProperty(attrName);
	}

	@Override
	public List<Properties> getInConds() {
		// Only JOB entities whose element is an action have in-conditions; all others return null.
		if (type().equals(TYPE.JOB)) {
			if (entityData.getEntitiyData().getNodeName().equals("action")) {
				return sourceDefinitions.getJobInconds(this);
			}
		}
		return null;
	}

	/**
	 * Out-conditions marked ON_STMT are left out here and returned by getOnStmt instead. The
	 * result is never null.
	 */
	@Override
	public List<Properties> getOutConds() {
		List<Properties> tmpList = null;
		if (type().equals(TYPE.JOB)) {
			if (entityData.getEntitiyData().getNodeName().equals("action")) {
				tmpList = sourceDefinitions.getJobOutconds(this);
			}
		}
		ArrayList<Properties> toRet = new ArrayList<Properties>();
		if (tmpList != null) {
			for (Properties tmpProps : tmpList) {
				if (!tmpProps.getProperty("CTM_OUT_TYPE", "").equals("ON_STMT")) {
					toRet.add(tmpProps);
				}
			}
		}

		return toRet;
	}

	@Override
	public List<Properties> getTags() {
		return getTags(false);
	}

	/**
	 * Only the root builds tags: a coordinator takes its rule-based calendar from RbcGenerator,
	 * and other roots get an empty one. Children return the root's list by going up the parent
	 * chain, through the no-argument overload.
	 */
	public List<Properties> getTags(boolean suppressMessages) {
		ArrayList<Properties> toRet = null;
		if (getParent() == null) {
			Properties  rbc;
			if (entityData.getEntityApplicationType().equals("coordinator")) {
				rbc = RbcGenerator.instance().getRbc(entityData.getEntitiyName());
				if (!suppressMessages) {
					// The local messages variable hides the field, so the field is written as
					// this.messages. In each stored message the first element is the ID and the
					// rest are its arguments.
					HashSet<ArrayList<String>> messages = RbcGenerator.instance().getMessages(entityData.getEntitiyName());
					if (messages != null) {
						for (ArrayList<String> message : messages) {
							String msgid = message.remove(0);
							String[] args = new String[message.size()];
							args = message.toArray(args);
							Reporter.addMessage(this.messages, msgid, properties.getProperty("JOBNAME"), args);
						}
					}
				}
			} else {
				rbc = RbcGenerator.getEmptyRbc();
			}

			toRet = new ArrayList<Properties>();
			toRet.add(rbc);

		} else {
			toRet = (ArrayList<Properties>) this.getParent().getTags();
		}
		return toRet;

	}

	@Override
	public List<Properties> getQuantResources() { // not used in oozie
		return null;
	}

	@Override
	public List<Properties> getCtrlResources() { // not used in oozie
		return null;
	}

	@Override
	public List<Properties> getOnStmt() {
		// A new list on each call: email DOMAIL statements first, then out-conditions marked
		// ON_STMT.
		ArrayList<Properties> toRet = new ArrayList<Properties>();
		if (onStmts != null) { toRet.addAll(onStmts);}
		List<Properties> tmpList = null;
		if (type().equals(TYPE.JOB)) {
			if (entityData.getEntitiyData().getNodeName().equals("action")) {
				tmpList = sourceDefinitions.getJobOutconds(this);
			}
		}
		if (tmpList != null) {
			for (Properties tmpProps : tmpList) {
				if (tmpProps.getProperty("CTM_OUT_TYPE", "").equals("ON_STMT")) {
					toRet.add(tmpProps);
				}
			}
		}

		return toRet;
	}

	@Override
	public LinkedHashMap<Properties, List<Properties>> getOnDoStmt() { // not used in oozie
		return null;
	}

	@Override
	public List<Properties> getShouts() { // no shouts in oozie
		return null;
	}

	@Override
	public String getJobName() {
		return  properties.getProperty("JOBNAME");
	}

	@Override
	public String getOriginalJobName() {
		return properties.getProperty("JOBNAME");
	}

	@Override
	public String getParentName() {
		return getTablePathForSons();
	}

	/**
	 * For coordinator c1, sub-workflow wf1 and action a1: c1 gives "c1", wf1 gives "c1/wf1", and
	 * a1 gives its parent's "c1/wf1". getParentName returns the same value.
	 */
	public String getTablePathForSons() {
		if (entityParent != null) {
			if (entityType == TYPE.JOB) {
				return  entityParent.getParentName();
			} else if (entityType == TYPE.SUB_TABLE) {
				return entityParent.getParentName() + "/" + getJobName();
			}
		}
		return  getJobName();
	}
	@Override
	public boolean isValid() {
		return validEntity;
	}

	/**
	 * A message counts as a warning when it starts with an ID whose message type is "W". An empty
	 * list returns false without loading the ID table.
	 */
	@Override
	public boolean hasWarnings() {
		if (messages.isEmpty()) {
			return false;
		}
		HashMap<String, MessageId> messageIds = MessageIdTable.instance().getMessageIds();  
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
	 * Only "1" counts as cyclic; jobs are set to "0", and an unset value gives false.
	 */
	@Override
	public boolean isCyclic() {
		String cyclic = properties.getProperty("CYCLIC");
		if (cyclic == null) {
			return false;
		}
		return cyclic.equals("1");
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
	/**
	 * Each call resolves every stored value through the full properties and validates it, writing
	 * the result back. Putting a key that already exists does not change a LinkedHashMap's
	 * structure or order, so this is allowed during iteration. Keys from the entity's own
	 * properties are then added with dots replaced by underscores, so "queue.name" becomes
	 * %%queue_name.
	 */
	@Override
	public LinkedHashMap<String, String> getAutoedits() {
		autoedits.keySet().forEach((key1) -> {
			String resolvedValue = entityFullProperties.resolveString(autoedits.get(key1));
			String validatedValue = validateAutoedit(key1, resolvedValue);
			autoedits.put(key1,validatedValue);
		});
		for (String key : entityProperties.getPropertiesOrder()) {
			autoedits.put("%%" + key.replace(".", "_") ,  entityProperties.getAnnotatedProperty(key));
		}
		return autoedits;
	}

	private String validateAutoedit(String autoEditName, String value) {
		// Only the account autoedit is validated, using the CONNECTION_PROFILE field rules; other
		// values pass through unchanged.
		if (autoEditName.equals("%%HDP-ACCOUNT")) {
			return (FieldValidation.instance().validateAndReturnFixedValue("CONNECTION_PROFILE", value));
		}
		return value;
	}

	@Override
	public List<String> getOptionalAttributes() {
		return optionalProperties;
	}

	/**
	 * Returns the live list that all methods of this object add to.
	 */
	@Override
	public ArrayList<String> getMessages() {
		return messages;
	}
	@Override
	public OozieJob getParent() {
		return entityParent;
	}
}
