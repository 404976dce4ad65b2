/*
 * Wraps one AppWorx entity (a table, smart table, sub-table or job) as a SchedEntity, building its
 * converted attributes in the constructor. initialize fills m_properties according to the entity
 * type, resolves the task type and priority, and derives the APPLICATION, GROUP, DESCRIPTION,
 * OWNER and AUTHOR fields from source job values. handleAppWorxCondition then turns each source
 * condition into autoedits, on-statements, pre-command assisting jobs or warning messages. Child
 * wrappers, tags, scheduling jobs and autoedits are computed on demand through
 * AppWorxSchedConvertor and AppWorxVariablesHandler. Every step reports into the shared m_messages
 * list, which hasWarnings and hasMessages inspect.
 */
package com.zaldetra.ctmconvert.appworx;

import com.zaldetra.ctmconvert.common.AssistingJob;
import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.CtmPriority;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.MessageIdTable;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.Reporter;
import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.log.ConversionLogger;
import com.zaldetra.ctmconvert.common.message_id.MessageId;
import com.zaldetra.ctmconvert.rules.RulesDataSet;
import com.zaldetra.ctmconvert.vc.FieldValidation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.swing.tree.TreeNode;

public class AppWorxJob implements SchedEntity
{
	private final SchedEntity.TYPE m_entityType;
	private final AppWorxEntity m_entityData;
	/**
	 * Becomes false only when the wrapped entity data is null; all attributes then stay unset.
	 */
	private boolean m_validEntity = true;
	/**
	 * Not final because convertTaskType replaces the whole object with one returned by a task-type
	 * handler.
	 */
	private Properties m_properties = new Properties();
	/**
	 * Names of attributes set through setOptionalAttribute, kept without duplicates and returned
	 * by getOptionalAttributes.
	 */
	private final ArrayList<String> m_optionalProperties = new ArrayList<String>();
	
	/**
	 * Starts as the entity's own map, not a copy, so condition handling adds entries to it; it can
	 * be null until a SUBVAR condition creates it.
	 */
	private LinkedHashMap<String, String> m_autoedits;
	/**
	 * Null until the first getChildren call, and getSchedulingJobs descends into children only
	 * after that call has built the list.
	 */
	private ArrayList<SchedEntity> m_children;
	/**
	 * Either handed in by the parent or resolved lazily in getNodePlatform; once non-null it is
	 * never looked up again.
	 */
	private String m_nodePlatform; // cache
	
	private final RulesDataSet rules;
	private final ArrayList<String> m_messages = new ArrayList<String>();
	/**
	 * Created on first use and grown on every getSchedulingJobs call; the set keeps insertion
	 * order and drops repeats.
	 */
	private LinkedHashSet<AssistingJob> m_schedulingJobs;
	/**
	 * Assisting jobs that run a pre-command for a sub-table; getAssistingJobs returns them only
	 * for SUB_TABLE entities.
	 */
	private final LinkedHashSet<AssistingJob> m_preCmdJobs = new LinkedHashSet<AssistingJob>();
	
	/**
	 * One calculator shared by every instance, used to map the source default priority.
	 */
	private static final CtmPriority priorityCalculator = new CtmPriority(99,1);
	/**
	 * Read once from the rules in initialize and applied both to this job and to any pre-command
	 * job it creates.
	 */
	private String maxwait = "";
	/**
	 * Set by handleOtherJobs when the script mapping is chosen, and passed on to the variables
	 * handler in getAutoedits.
	 */
	private boolean isScriptJob = false; 
	/**
	 * Static counter shared by all instances and never reset, so each generated CID condition name
	 * within a run gets a distinct number.
	 */
	private static int uniqueNumber = 0;

	/**
	 * The rules and platform fields are assigned before initialize because initialize reads both.
	 * The entity's own messages are appended after initialize, so they follow the messages
	 * produced during conversion.
	 */
	public AppWorxJob(SchedEntity.TYPE m_entityType, AppWorxEntity v_entity, RulesDataSet v_rules, String v_platform_should_set_by_parent)
    {
		this.m_entityType = m_entityType;
		this.m_entityData = v_entity;
		rules = v_rules;
		m_nodePlatform = v_platform_should_set_by_parent;
		initialize();
		m_messages.addAll(v_entity.getMessages());	
    }
	
	public AppWorxEntity getEntityData()
	{
	    return this.m_entityData;
	}
	
	/**
	 * Fills the converted attributes in order: fields specific to the entity type first, then the
	 * priority and field-editor values, and the conditions last.
	 */
	private void initialize()
	{
		if (m_entityData == null)
		{
			m_validEntity = false;
			return;
		}
		
		m_autoedits = m_entityData.getAutoedits();
		
		// The MAXWAIT value comes from the rules; AppWorx data does not supply it.
		maxwait = rules.getStringRule("AppWorx rules", new String[] {"MAXWAIT"});
		
		// Collects source job values that the rules' field editor combines into the APPLICATION,
		// GROUP, DESCRIPTION, OWNER and AUTHOR attributes; it stays empty when the entity has no
		// job details.
		final HashMap<String, String> competitorValues = new HashMap<String, String>();
		String tableName;
		// Table
		switch (m_entityType)
		{
		// Tables and smart tables use their validated display name as both the table name and the
		// job name.
		case SMART_TABLE:
		case TABLE:	
			tableName = FieldValidation.instance().validateAndReturnFixedValue("TABLE_NAME", m_entityData.getEntityDisplayName());
			m_properties.setProperty("TABLE_NAME", tableName);
			m_properties.setProperty("JOBNAME", tableName);	
			m_properties.setProperty("TABLE_USERDAILY", "");
			break;
		// A sub-table records the slash-separated path of its ancestors as its parent.
		case SUB_TABLE:
            m_properties.setProperty("JOBNAME", FieldValidation.instance().validateAndReturnFixedValue("JOBNAME", m_entityData.getEntityDisplayName()));
            m_properties.setProperty("PARENT_TABLE", getParentName());
			break;
		case JOB:
		    m_properties.setProperty("JOBNAME", FieldValidation.instance().validateAndReturnFixedValue("JOBNAME", m_entityData.getEntityDisplayName()));
			m_properties.setProperty("PARENT_TABLE", getParentName());
			// Jobs start non-cyclic with OR tag relationship and open active dates; the task-type
			// conversion below may replace these.
			m_properties.setProperty("CYCLIC", "0");
			m_properties.setProperty("TAG_RELATIONSHIP", "OR");
			m_properties.setProperty("ACTIVE_FROM", "");
			m_properties.setProperty("ACTIVE_TILL", "");
			if (m_entityData.getJobDetails() != null)
			{
				String nodeName = m_entityData.getJobDetails().getAttr("so_node");
				// A node flagged for multiple execution marks the job to run on several agents.
				if (NodesTable.instance().getMutiExecutionFlag(nodeName))
				{
					m_properties.setProperty("MULTY_AGENT", "Y");
				}
				m_properties.setProperty("NODEID", FieldValidation.instance().validateAndReturnFixedValue("NODEID", NodesTable.instance().getNodeName(nodeName)));
				Properties nodeProperties = NodesTable.instance().getNodeProperties(nodeName);
				// When the source node is a node group, an action linking this job's ID to the
				// group name is reported rather than changing any attribute.
				if (nodeProperties != null && nodeProperties.getProperty("Group").equals("Y"))
				{
					HashMap<String, String> nodeGrpAction = new HashMap<String, String>();
					nodeGrpAction.put("ACTENTTYPE", "NODEGRP");
					nodeGrpAction.put("JOBID", originalProductID());
					nodeGrpAction.put("ACTENTNAME", nodeName);
					nodeGrpAction.put("ACTSTATUS", "0");
					Reporter.addAction(nodeGrpAction);
				}
				// The handlers may return a new Properties object, so attributes set above survive
				// only if the handler carries them over; MAXWAIT is set after this call so that it
				// lands on the final object.
				convertTaskType();
			}
			else
			{
				// Without job details there is nothing to run, so the job becomes a Dummy and
				// warning WRN11025 names the job, its parent and the job table.
				m_properties.setProperty("TASKTYPE", "Dummy");
				Reporter.addMessage(m_messages, "WRN11025", originalProductID(), new String[] { getJobName(), getParentName(), EntityTableManager.EntityType.so_job_table.toString() });
			}
			setOptionalAttribute("MAXWAIT", this.maxwait);
			break;
		default:
			break;
		}
		
		if (m_entityData.getJobDetails() != null)
		{
			competitorValues.put("Application", m_entityData.getJobDetails().getAttr("so_application"));
			competitorValues.put("Queue", m_entityData.getJobDetails().getAttr("so_queue"));
			competitorValues.put("Login", m_entityData.getJobDetails().getAttr("so_login"));
			competitorValues.put("Job_description", m_entityData.getJobDetails().getAttr("so_job_descr"));
			// Integer.parseInt throws NumberFormatException for a null or non-numeric value, for
			// example "abc". The catch then reports WRN11022 with the raw value and leaves
			// PRIORITY unset.
			try {
				String prio = m_entityData.getJobDetails().getAttr("so_default_pri");
				m_properties.setProperty("PRIORITY", priorityCalculator.calculatePriority(Integer.parseInt(prio)));
			}
			catch(NumberFormatException ex) {
				Reporter.addMessage(m_messages, "WRN11022", originalProductID(), new String[] { m_entityData.getJobDetails().getAttr("so_default_pri"), "so_default_pri", "PRIORITY" });
				ExceptionHandler.writeToExceptionFile(ex);
			}
		}
		// Each of the five fields is generated from competitorValues by the field editor and then
		// passed through field validation, which may adjust the value.
		m_properties.setProperty("APPLICATION", FieldValidation.instance().validateAndReturnFixedValue("APPLICATION", rules.getFieldEditor().generateCTMField("APPLICATION", competitorValues)));
		m_properties.setProperty("GROUP", FieldValidation.instance().validateAndReturnFixedValue("GROUP", rules.getFieldEditor().generateCTMField("GROUP", competitorValues)));
		m_properties.setProperty("DESCRIPTION", FieldValidation.instance().validateAndReturnFixedValue("DESCRIPTION", rules.getFieldEditor().generateCTMField("DESCRIPTION", competitorValues)));
		m_properties.setProperty("OWNER", FieldValidation.instance().validateAndReturnFixedValue("OWNER", rules.getFieldEditor().generateCTMField("OWNER", competitorValues)));
		m_properties.setProperty("AUTHOR", FieldValidation.instance().validateAndReturnFixedValue("AUTHOR", rules.getFieldEditor().generateCTMField("AUTHOR", competitorValues)));

		// Conditions are handled last because they read the node platform and add to autoedits and
		// on-statements.
		handleAppWorxCondition();
		return;
	}

	/**
	 * Converts each source condition on its own and dispatches on the category returned by
	 * ConditionsResolver. SUBVAR categories become autoedits, DOSTMT becomes on-statements,
	 * NEW_JOB_NEEDED becomes a %%PRECMD autoedit or a pre-command job, and the other categories
	 * produce warnings.
	 */
	private void handleAppWorxCondition()
	{
		final String clCondValSep = "&";
		// Platforms starting with "U" (for example "Unix") chain commands with ";", while any
		// other platform, for example "Windows", uses "&".
		String nodeType = getNodePlatform();
		String commandSep = clCondValSep; 
		if(nodeType.startsWith("U"))
		{
			commandSep = ";";
		}
		
		final AttrHolderList conditions = m_entityData.getConditions();
		if(conditions.isEmpty())
			return;
		
		for (final IAttrHolder condition : conditions)
		{
			boolean ignorePerformedConditionds = rules.getBooleanRule("AppWorx rules", new String[] { "IGNORE_PERFORMED_CONDITIONS" });
			// When the rule to ignore performed conditions is on, a condition with so_performed
			// "Y" is reported as INF11005 and the return leaves the method, so no later condition
			// in the list is converted.
			if(ignorePerformedConditionds && null != condition)
			{
				String so_performed = condition.getAttr("so_performed");
				if (null != so_performed && so_performed.equalsIgnoreCase("Y"))
				{
					Reporter.addMessage(m_messages, "INF11005", originalProductID(), new String[] { condition.toString() });
					return;
				}
			}
			final boolean bIsJob = m_entityType.equals(SchedEntity.TYPE.JOB);
			// The condition is wrapped in a one-element list. The result's key is the category,
			// and its value is a list of property sets for that category.
			final Map.Entry<String, List<Properties>> convertedRow = ConditionsResolver.convertConditionRow(new AttrHolderList(Collections.singletonList(condition)), commandSep, bIsJob);
			if(null != convertedRow)
			{
				final String sType = convertedRow.getKey();
				// Each property name in a SUBVAR result becomes an autoedit name after validation
				// and prefixing; the map is created here if the entity had none.
				if ( sType.equals("SUBVAR") || sType.equals("SUBVAR_RUN") )
				{
					if(null == m_autoedits){
						m_autoedits = new LinkedHashMap<String, String>();
					}
					if(null != convertedRow.getValue()){
						for(final Properties prop : convertedRow.getValue()) {
							if(prop.containsKey("CONVERSION_MESSAGES_ARRAY")){
								this.addConditionsMessages(prop);
							}
							if(prop.containsKey("CONVERSION_ACTIONS_ARRAY")){
								this.addConditionsActions(prop);
							}
							for(String sAutoEditName : prop.stringPropertyNames())
							{
								String sAutoEditVal = prop.getProperty(sAutoEditName);
								final String validatedVariableName = GlobalFunctions.addMissingVariablePrefix(AppWorxVariablesHandler.validateVariableName(sAutoEditName));
								// an existing value is chained after the new one with the command separator
								if(null != m_autoedits.get(AppWorxVariablesHandler.validateVariableName(sAutoEditName))){
									sAutoEditVal = sAutoEditVal + " " + commandSep + " " + m_autoedits.get(AppWorxVariablesHandler.validateVariableName(sAutoEditName));
								}
								m_autoedits.put(validatedVariableName, sAutoEditVal);
								
								// For SUBVAR_RUN, a value containing "#", "{" or "appworx" in any
								// letter case triggers WRN11023, because the uppercase copy is
								// checked; for example "echo {x}" warns.
								if ( sType.equals("SUBVAR_RUN") ) {
									final String sUpper = sAutoEditVal.toUpperCase();
									if ( sUpper.contains("#") || sUpper.contains("{") || sUpper.contains("APPWORX") ) {
										Reporter.addMessage(m_messages, "WRN11023", originalProductID(), new String[] { condition.toString(), sAutoEditVal });
									}
								}
							}
						}
					}
				}
				else if(sType.equals("DOSTMT")) {
					if(null != convertedRow.getValue()){
                        for(final Properties prop : convertedRow.getValue()) {
                            if(prop.containsKey("CONVERSION_MESSAGES_ARRAY")){
                                this.addConditionsMessages(prop);
                            }
                            if(prop.containsKey("CONVERSION_ACTIONS_ARRAY")){
                                this.addConditionsActions(prop);
                            }
                            else {
                            	m_entityData.addOnStatement(prop);
                            }
                        }
					}
				}
				else if(sType.equals("NEW_JOB_NEEDED")) {
					// If several property sets carry %%PRECMD, the value from the last one wins.
					String precmdAutoEditValue = "";
					if(null != convertedRow.getValue()){
	                    for(final Properties prop : convertedRow.getValue()) {
	                        for(String sAutoEditName : prop.stringPropertyNames()) {
	                            if(sAutoEditName.equals("%%PRECMD")) {
	                                precmdAutoEditValue = prop.getProperty(sAutoEditName);
	                            }
	                        }
	                    }
					}
					if(precmdAutoEditValue.equals("")) {
					    ConversionLogger.getLogger().info("handleAppWorxCondition: NEW_JOB_NEEDED condition found but no %%PRECMD exists in convertedRow!!!");
					}
					else {
					    // The pre-command goes to every scheduling job when there are any.
					    // Otherwise a smart table gets warning WRN11021, a sub-table gets a new
					    // pre-command job, and a plain job gets nothing.
					    LinkedHashSet<AssistingJob> listSchedJobs = getSchedulingJobs();
					    if(listSchedJobs != null && !listSchedJobs.isEmpty())
					    {
					        // add the autoedit to all scheduling jobs.
	                        for(AssistingJob schedJob : listSchedJobs) {
	                            schedJob.setAutoedit("%%PRECMD", precmdAutoEditValue);
	                        }
					    }
					    else if(m_entityType.equals(SchedEntity.TYPE.SMART_TABLE)) {
						    Reporter.addMessage(m_messages, "WRN11021", originalProductID(), new String[] { condition.toString() });
						}
	                    else if(m_entityType.equals(SchedEntity.TYPE.SUB_TABLE))
                        {
	                        // Spaces in so_action become underscores for the new job name, so "RUN
	                        // HOST" yields "RUN_HOST_FOR_<job name>".
	                        String condAction = condition.getAttr("so_action").replace(" ", "_");
                            String sPreCMDJob = createPreCmdJob(precmdAutoEditValue, condAction);
                            Reporter.addMessage(m_messages, "INF11002", originalProductID(), new String[] { sPreCMDJob, getJobName(), condition.toString() });
                        }
					}
				}
				else if(sType.equalsIgnoreCase(("NC_COND"))){
					Reporter.addMessage(m_messages, "WRN11008", originalProductID(), new String[] { condition.toString() });
				}
				else if(sType.equals("NC_ACT")){
					IAttrHolder firstRow = condition;
					if(null != firstRow){
						// Of the unconverted actions, only "RUN HOST COMMAND" (in any letter case)
						// gets its own warning, WRN11026.
						final String sAction = firstRow.getAttr("so_action");
						if(sAction.equalsIgnoreCase("RUN HOST COMMAND")){
							Reporter.addMessage(m_messages, "WRN11026", originalProductID(), new String[] { condition.toString() });
						}
					}
					else {
						Reporter.addMessage(m_messages, "WRN11007", originalProductID(), new String[] { condition.toString() });	
					}
				}
				else if(sType.equals("NOT_CONVERTED_ACTION_RJ")){
					Reporter.addMessage(m_messages, "WRN11015", originalProductID(), new String[] { condition.toString() });
			    }
				else if(sType.equals("OLD_APPWORX_VALUE")){
					Reporter.addMessage(m_messages, "WRN11011", originalProductID(), new String[] { condition.toString() });
				}
				else if(sType.equals("NC_COND_1_SUBVAR")){
					Reporter.addMessage(m_messages, "WRN11010", originalProductID(), new String[] { condition.toString() });
				}
				else if(sType.equals("UNSUPPORTED_SUBVAR_USAGE")){
					Reporter.addMessage(m_messages, "WRN11012", originalProductID(), new String[] { condition.toString() });
				}
				else if(sType.equals("INVALID_OR_MISSING_DATA")){
					Reporter.addMessage(m_messages, "WRN11009", originalProductID(), new String[] { condition.toString() });
				}
				else if(sType.equals("NC_TIMING")){
					Reporter.addMessage(m_messages, "WRN11020", originalProductID(), new String[] { condition.toString() });
				}
				else if(sType.equals("CONDITIONS_GENERATED")){
					/*
					 * ...everything is OK...
					 */
					;
				}
			}
			else
			{
				// A null result from the resolver means the condition could not be converted at
				// all.
				Reporter.addMessage(m_messages, "WRN11005", originalProductID(), new String[] { condition.toString() });
			}
		}
	return;
	}

	/**
	 * Expects the CONVERSION_MESSAGES_ARRAY value to be a list of Properties, each with a MSGID
	 * string and a RESVAR String array. A value of any other type fails the casts with a
	 * ClassCastException.
	 */
	private void addConditionsMessages(final Properties messagesProperties)
    {
        final ArrayList<Properties> messagesPropertiesArray = (ArrayList<Properties>) messagesProperties.get("CONVERSION_MESSAGES_ARRAY");
        if(messagesPropertiesArray == null || messagesPropertiesArray.isEmpty())
            return;
        for (final Properties msg : messagesPropertiesArray)
        {
            Reporter.addMessage(m_messages, msg.getProperty("MSGID"), originalProductID(), (String[]) msg.get("RESVAR"));
        }
    } // addConditionsMessages

    /**
     * Passes the list of action maps stored under CONVERSION_ACTIONS_ARRAY to AppWorxDefs, which
     * reports them with this entity's ID.
     */
    private void addConditionsActions(final Properties actionsProperties)
    {
        final ArrayList<HashMap<String, String>> actionsPropertiesArray = (ArrayList<HashMap<String, String>>) actionsProperties.get("CONVERSION_ACTIONS_ARRAY");
        if(actionsPropertiesArray == null || actionsPropertiesArray.isEmpty())
            return;
        AppWorxDefs.addActionsToReporter(m_messages, actionsPropertiesArray, originalProductID());
    }
    
    /**
     * Source command type "OAE" is built by the OEBS handler, and every other type by
     * handleOtherJobs; the dummy check runs afterwards and may still override TASKTYPE.
     */
    private void convertTaskType()
    {
        final String jobTypeInAppworx = m_entityData.getJobDetails().getAttr("so_command_type");
        if ("OAE".equals(jobTypeInAppworx)) {
            final OEBSJobHandler oebsHandler = new OEBSJobHandler(this);
            m_properties = oebsHandler.getJobProperties();
        }
        else {
            this.handleOtherJobs();
        }
        final boolean convertToDummy = this.isDummyJob();
        if (convertToDummy) {
            this.convertToDummyJob();
        }
    }
    
    /**
     * Starts from the rule-wide dummy setting. An inactive chain (so_act_flag "N") outside
     * "EntitesWithoutProcessFlows" forces a dummy and warns WRN11024. A job on a node whose
     * platform is neither "Unix" nor "Windows", including an unmapped default from the rules, is
     * also forced to dummy.
     */
    private boolean isDummyJob() {
        boolean convertToDummy = this.rules.getTaskTypeHandler().isToDummy();
        final String node = this.m_entityData.getJobDetails().getAttr("so_node");
        if (!this.getParentName().equals("EntitesWithoutProcessFlows") && this.m_entityData.getChainDetails().getAttr("so_act_flag").equals("N")) {
            convertToDummy = true;
            Reporter.addMessage(this.m_messages, "WRN11024", this.originalProductID(), new String[0]);
        }
        if (node != null && !node.isEmpty()) {
            final String nodePlatform = this.getNodePlatform();
            if (!nodePlatform.equals("Unix") && !nodePlatform.equals("Windows")) {
                convertToDummy = true;
            }
        }
        return convertToDummy;
    }
    
    /**
     * Produces a command-line job unless the rules ask for a job type and the mapper found a file
     * path. An empty path always falls back to the command line, and otherwise the script mapping
     * is used and isScriptJob is set.
     */
    private void handleOtherJobs()
    {
        final AppWorxTaskTypeFieldsMapping appWorxTaskTypeFieldsMapper = new AppWorxTaskTypeFieldsMapping(this.m_properties);
        boolean convertToCmdline = !this.rules.getTaskTypeHandler().isToJobType();
        final String program = this.m_entityData.getJobDetails().getAttr("so_program");
        final String nodePlatform = this.getNodePlatform();
        appWorxTaskTypeFieldsMapper.setFilePath(nodePlatform, this.m_entityData);
        appWorxTaskTypeFieldsMapper.setFileName(nodePlatform, this.m_entityData);
        final boolean isFilePathEmpty = appWorxTaskTypeFieldsMapper.isFilePathEmpty();
        if (isFilePathEmpty) {
            convertToCmdline = true;
        }
        if (convertToCmdline) {
            final CommandTaskHandler cmdBuilder = new CommandTaskHandler(this, appWorxTaskTypeFieldsMapper, this.m_entityData.getLibrary(), program);
            this.m_properties = cmdBuilder.getJobProperties();
        }
        else {
            this.isScriptJob = true;
            this.m_properties = appWorxTaskTypeFieldsMapper.getScriptMapping();
        }
    }
    
    /**
     * Except when the GUI version is "7", the task type chosen before the switch is kept in the
     * %%$BMCWAIORIGTYPE autoedit.
     */
    private void convertToDummyJob() {
        if (!Params.instance().getGUIVersion().equals("7")) {
            this.m_autoedits.put("%%$BMCWAIORIGTYPE", this.m_properties.getProperty("TASKTYPE"));
        }
        this.m_properties.setProperty("TASKTYPE", "Dummy");
    }
    
    /**
     * Looks up the job's node platform once and caches it, mapping "UNIX" to "Unix" and "NT" to
     * "Windows". Any other non-empty value is kept and reported as WRN11006, and an empty string
     * is kept as is. Only a null result falls back to the NODE_DEFAULT_PLATFORM rule.
     */
    public String getNodePlatform()
    {
        if (this.m_nodePlatform == null) {
            if (this.m_entityData.getJobDetails() != null) {
                this.m_nodePlatform = NodesTable.instance().getNodePlatform(this.m_entityData.getJobDetails().getAttr("so_node"));
                if (this.m_nodePlatform == null || this.m_nodePlatform.isEmpty()) {}
                else if (this.m_nodePlatform.equals("UNIX")) {
                    this.m_nodePlatform = "Unix";
                }
                else if (this.m_nodePlatform.equals("NT")) {
                    this.m_nodePlatform = "Windows";
                }
                else {
                    Reporter.addMessage(this.m_messages, "WRN11006", this.originalProductID(), new String[] { this.m_nodePlatform });
                }
            }
            if (this.m_nodePlatform == null) {
                this.m_nodePlatform = this.rules.getStringRule("AppWorx rules", new String[] { "NODE_DEFAULT_PLATFORM" });
            }
        }
        return this.m_nodePlatform;
    }

	/**
	 * Builds an assisting job that runs cmdline and links it to this entity through a shared
	 * condition: the assisting job adds it as an out condition, and this entity waits on it as an
	 * in condition. For condAction "RUN_HOST" and job "TBL1", the name is
	 * "CID7@RUN_HOST_FOR_TBL1@TBL1" when the counter reaches 7, or "RUN_HOST_FOR_TBL1@OK" under
	 * the JOBA_OK rule.
	 */
	private String createPreCmdJob(final String cmdline, final String condAction)
	{
        final AssistingJob preCmdJob = new AssistingJob(this);
        final String precmdJobname = String.format("%s_FOR_%s", condAction, getJobName());
        preCmdJob.setAttribute("JOBNAME", FieldValidation.instance().validateAndReturnFixedValue("JOBNAME", precmdJobname));
        preCmdJob.setAttribute("PARENT_TABLE", FieldValidation.instance().validateAndReturnFixedValue("PARENT_TABLE", getParentName()));
        preCmdJob.setAttribute("TABLE_NAME", FieldValidation.instance().validateAndReturnFixedValue("TABLE_NAME", getTableName()));

        // handles what kind of job this dummy will be
        boolean bConvertToDummy = rules.getTaskTypeHandler().isToDummy();
        if(bConvertToDummy)
        {
            if(!Params.instance().getGUIVersion().equals("7"))
            {
                preCmdJob.setAutoedit("%%$BMCWAIORIGTYPE", "Command");
            }
            preCmdJob.setAttribute("TASKTYPE", "Dummy");
        }
        else
        {
            preCmdJob.setAttribute("TASKTYPE", "Command");
        }

        preCmdJob.setAttribute("TAG_RELATIONSHIP", "AND");
        // getTags also reports scheduling-converter messages into this entity's list each time it
        // is called.
        final ArrayList<Properties> tags = new ArrayList<Properties>(getTags());
        preCmdJob.setM_tags(tags);

        // the command line of the assisting job
        preCmdJob.setAttribute("CMDLINE", cmdline);

        final boolean jobAOK = rules.getStringRule("AppWorx rules", new String[] { "CONDITION_NAME" }).equals("JOBA_OK");
        // The counter advances even when the JOBA_OK name replaces this one.
        String conditionName = "CID" + (++uniqueNumber) + "@" + precmdJobname + "@" + getJobName();
        if(jobAOK)
        {
            conditionName = precmdJobname + "@OK";
        }

        // create and add to it the outcond of the requested out condition
        final Properties outcond = new Properties();
        outcond.setProperty("NAME", FieldValidation.instance().validateAndReturnFixedValue("COND_NAME", conditionName));
        outcond.setProperty("SIGN", "ADD");
        outcond.setProperty("ODATE", "ODAT");
        preCmdJob.addOutCondition(outcond);            
        
        // create the set-off condition in the assisting job and add it to the original job
        final Properties incond = new Properties();
        // The in condition reuses the validated name so that it matches the out condition exactly.
        incond.setProperty("NAME", outcond.getProperty("NAME"));
        incond.setProperty("AND_OR", "AND");
        incond.setProperty("ODATE", "ODAT");
        
        this.getEntityData().addInCondition(incond);
        
        // handle missing MAXWAIT attribute
        preCmdJob.setOptionalAttribute("MAXWAIT", maxwait);
        
        m_preCmdJobs.add(preCmdJob);

        // Returns the validated job name, which can differ from the formatted name.
        return preCmdJob.getAttr("JOBNAME");
    }

	/**
	 * Records the name once, so later calls only overwrite the value.
	 */
	private void setOptionalAttribute(String name,String value)
	{
		if (!m_optionalProperties.contains(name))
			m_optionalProperties.add(name);
		m_properties.setProperty(name, value);
	}
	
	public SchedEntity.TYPE type()
	{
		return m_entityType;
	}

	/**
	 * The entity ID is attached to every message this class reports.
	 */
	public String originalProductID()
	{
		return m_entityData.getEntityID();
	}

	/**
	 * Builds the child wrappers once and only for smart tables and sub-tables; other types get an
	 * empty list. A child with command type "CHAIN" becomes a sub-table, and any other child,
	 * including one without job details, becomes a job. Children excluded by the rules' filter are
	 * dropped. Each child receives this entity's cached platform, which may still be null, in
	 * which case the child resolves its own.
	 */
	public List<SchedEntity> getChildren()
	{
		if (m_children == null)
		{
			m_children = new ArrayList<SchedEntity>();
			switch (m_entityType)
			{
			case SMART_TABLE:
			case SUB_TABLE:
				Enumeration<TreeNode> enumeration = m_entityData.children();
				while (enumeration.hasMoreElements())
				{
					final AppWorxEntity child = (AppWorxEntity) enumeration.nextElement();

					HashMap<String, String> filterDetails = new HashMap<String, String>();
					if(child.getChainDetails() != null)
					{
					    filterDetails.put("Module", child.getChainDetails().getAttr("so_module_1"));
					    filterDetails.put("Task_name", child.getChainDetails().getAttr("so_task_name"));
					}
					
					if(child.getJobDetails() != null)
					{
						IAttrHolder jobDetails = child.getJobDetails();
						// Chain details take precedence for Module and Task_name; without them
						// both values come from the job's so_module.
						if(!filterDetails.containsKey("Module"))
						{
							filterDetails.put("Module", jobDetails.getAttr("so_module"));
							filterDetails.put("Task_name", jobDetails.getAttr("so_module"));
						}
						filterDetails.put("Application", jobDetails.getAttr("so_application"));
						filterDetails.put("Queue", jobDetails.getAttr("so_queue"));
						filterDetails.put("Command_type", jobDetails.getAttr("so_command_type"));
						filterDetails.put("Login", jobDetails.getAttr("so_login"));
					}
					
					if(rules.getFilterHandler().isFilter(filterDetails))
					{
						IAttrHolder jobDetails = child.getJobDetails();
						if(jobDetails == null || !jobDetails.getAttr("so_command_type").equals("CHAIN"))
						{
							m_children.add(new AppWorxJob(SchedEntity.TYPE.JOB ,child, rules, this.m_nodePlatform));
						}
						else
						{
							m_children.add(new AppWorxJob(SchedEntity.TYPE.SUB_TABLE  ,child, rules, this.m_nodePlatform));
						}
					}		
				} // while enumeration
				break;
			default:
				break;
			}
		}		
		return m_children;
	}

	/**
	 * A smart table returns its scheduling jobs, a sub-table its pre-command jobs, and any other
	 * type an empty list.
	 */
	public List<AssistingJob> getAssistingJobs()
	{
		ArrayList<AssistingJob> toRet = new ArrayList<AssistingJob>();		
		if(type().equals(SchedEntity.TYPE.SMART_TABLE)) 
		{
			toRet.addAll(getSchedulingJobs());
		}
		else if(type().equals(SchedEntity.TYPE.SUB_TABLE)) 
		{
		    toRet.addAll(m_preCmdJobs);
		}
		return toRet;
	}

	public String getAttr(String attrName)
	{
		return m_properties.getProperty(attrName);
	}

	public List<Properties> getInConds()
	{
		return m_entityData.getInCondition();
	}

	public List<Properties> getOutConds()
	{
		return m_entityData.getOutCondition();
	}

	/**
	 * Merges the children's tags, skipping those that defer to the parent's scheduling RBC, with
	 * this entity's own RBCs. The own RBCs are left out only when children contributed tags and
	 * the own set is exactly one deferring RBC. Converter messages for this entity are reported on
	 * each call.
	 */
	@Override
	public List<Properties> getTags()
	{
		Set<Properties> myRbcs = AppWorxSchedConvertor.instance().getRBCs(this);
		LinkedHashSet<Properties> toRet = new LinkedHashSet<Properties>();
		for (SchedEntity child : getChildren())
		{
			for(Properties tag : child.getTags())
			{
				if (!GlobalFunctions.isUseParentSchedulingRbc(tag))
					toRet.add(tag);
			}
		}
		
		if (toRet.isEmpty() || (myRbcs.size() != 1) || !GlobalFunctions.isUseParentSchedulingRbc(myRbcs.iterator().next()))
			toRet.addAll(myRbcs);
		
		for (Map<String, String[]> message : AppWorxSchedConvertor.instance().getMessages(this))
		{
			message.forEach((msgId, msgParameters) -> {
				Reporter.addMessage(m_messages, msgId, originalProductID(), msgParameters);
			});
		}
		return new ArrayList<Properties>(toRet);
	}

	/**
	 * Adds this entity's scheduling jobs from the converter, then recurses into already-built
	 * children; the set drops repeats across calls.
	 */
	protected LinkedHashSet<AssistingJob> getSchedulingJobs()
	{
		if(m_schedulingJobs == null)
		{
			m_schedulingJobs = new LinkedHashSet<AssistingJob>();
		}
		Set<AssistingJob> schedJobs = AppWorxSchedConvertor.instance().getSchedJobs(this); 
		m_schedulingJobs.addAll(schedJobs);
		if(m_children != null)
		{
			for(SchedEntity child : m_children)
			{
				m_schedulingJobs.addAll(((AppWorxJob)child).getSchedulingJobs());
			}
		}
		return m_schedulingJobs;
	}

	public List<Properties> getQuantResources()
	{
		return Collections.emptyList();
	}

	public List<Properties> getCtrlResources()
	{
		return Collections.emptyList();
	}

	public List<Properties> getOnStmt()
	{
		return m_entityData.getOnStatements();
	}

	public LinkedHashMap<Properties, List<Properties>> getOnDoStmt()
	{
		return null;
	}

	public List<Properties> getShouts()
	{
		return Collections.emptyList();
	}

	public String getJobName()
	{
	    return m_properties.getProperty("JOBNAME");
	}

	public String getOriginalJobName()
	{
	    return m_properties.getProperty("JOBNAME");
	}

	public String getParentName()
	{
		return getTablePathForSons();
	}

	public SchedEntity getParent()
	{
		return null;
	}

	/**
	 * Joins the names on the tree path, excluding the root at index 0 and this entity at the last
	 * index. A path of [root, A, B, self] yields "A/B", and an entity directly under the root
	 * yields "".
	 */
	public String getTablePathForSons()
	{
		TreeNode[] nodesPath = m_entityData.getPath();
		StringBuilder path = new StringBuilder();
		if(nodesPath != null)
		{
			for(int index = 1; index < nodesPath.length - 1; ++index)
			{
				path.append(nodesPath[index].toString());
				if(index < nodesPath.length - 2)
				{
					path.append("/");
				}
			}
		}
		return path.toString();
	}

	public boolean isValid()
	{		
		return m_validEntity;
	}

	/**
	 * True when any message starts with a message ID whose type is "W"; the match is by prefix, so
	 * the message text must begin with the ID.
	 */
	public boolean hasWarnings()
	{
		if (m_messages.isEmpty())
			return false;

		final HashMap<String, MessageId> messageIds = MessageIdTable.instance().getMessageIds();
		return messageIds.keySet().stream().filter(id -> { return messageIds.get(id).getMessageType(id).equals("W"); })
				.anyMatch(id -> { return m_messages.stream().anyMatch(currMessage -> { return currMessage.startsWith(id); }); });
	}

	public boolean hasMessages()
	{
		return (!m_messages.isEmpty());
	}

	public boolean isDSJob()
	{
		return true;
	}

	public String getTableName()
	{
		return getJobName();
	}

	/**
	 * Only the exact value "1" counts as cyclic; jobs are set to "0" in initialize, and other
	 * types leave the value unset.
	 */
	public boolean isCyclic()
	{
		String cyclic = m_properties.getProperty("CYCLIC");
		if (cyclic == null)
		{
			return false;
		}
		return cyclic.equals("1");
	}

	public String applyFieldConversion(String field)
	{
		return null;
	}

    public String getApplication()
    {
        return m_properties.getProperty("APPLICATION");
    }

    public String getGroup()
    {
        return m_properties.getProperty("GROUP");
    }

	/**
	 * Builds a new variables handler on each call from the current autoedits, the script flag and
	 * the entity data.
	 */
	public LinkedHashMap<String, String> getAutoedits()
	{
		AppWorxVariablesHandler appWorxVariableHandler = new AppWorxVariablesHandler(this.getEntityData(), this.m_autoedits, originalProductID(), isScriptJob, this);
		return (LinkedHashMap<String, String>) appWorxVariableHandler.getVariables();
	}

	public List<String> getOptionalAttributes()
	{
		return m_optionalProperties;
	}

	public ArrayList<String> getMessages()
	{
		return m_messages;
	}
	
	/**
	 * Writes straight into the shared autoedit map, which getAutoedits later passes to the
	 * variables handler.
	 */
	public void addAutoedit(String key, String value)
	{
		m_autoedits.put(key, value);
	}

	public Properties getProperties()
    {
        return m_properties;
    }

	public SchedEntity.TYPE getEntityType()
	{
		return m_entityType;
	}
	
	/**
	 * Reports a message tagged with this entity's ID into the same list that hasWarnings scans.
	 */
	public void addMessage(String msgId, String... msgArgs)
	{
		Reporter.addMessage(m_messages, msgId, originalProductID(), msgArgs);
	}
}
