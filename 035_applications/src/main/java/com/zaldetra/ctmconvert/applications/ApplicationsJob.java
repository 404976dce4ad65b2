package com.zaldetra.ctmconvert.applications;

import com.zaldetra.ctmconvert.common.AssistingJob;
import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.MessageIdTable;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.Reporter;
import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.message_id.MessageId;
import com.zaldetra.ctmconvert.rules.FieldEditor;
import com.zaldetra.ctmconvert.rules.RuleManager;
import com.zaldetra.ctmconvert.rules.RulesDataSet;
import com.zaldetra.ctmconvert.vc.FieldValidation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Properties;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Wraps one ApplicationsEntitiy as a SchedEntity. Converted attributes are kept as strings in
 * properties, and the entity type decides which of them are set in initialize().
 */
public class ApplicationsJob implements SchedEntity {

	final static String CYCLIC_PROPERTY = "CYCLIC";
	final static String JOBNAME_PROPERTY = "JOBNAME";
	final static String PARENT_TABLE_PROPERTY = "PARENT_TABLE";
	final static String TABLE_NAME_PROPERTY = "TABLE_NAME";
	final static String TASKTYPE_PROPERTY = "TASKTYPE";
	final static String APPLICATION_PROPERTY = "APPLICATION";
	final static String GROUP_PROPERTY = "GROUP";
	final static String DESCRIPTION_PROPERTY = "DESCRIPTION";
	final static String OWNER_PROPERTY = "OWNER";
	final static String AUTHOR_PROPERTY = "AUTHOR";
	final static String TAG_RELATIONSHIP_PROPERTY = "TAG_RELATIONSHIP";
	final static String ACTIVE_FROM_PROPERTY = "ACTIVE_FROM";
	final static String ACTIVE_TILL_PROPERTY = "ACTIVE_TILL";
	final static String MAXWAIT_PROPERTY = "MAXWAIT";
	final static String AUTOEDIT_COMMAND = "%%$BMCWAIORIGTYPE";

	final static String TABLE_USERDAILY_PROPERTY = "TABLE_USERDAILY";

	protected SchedEntity.TYPE entityType;
	protected ApplicationsEntitiy entityData;
	protected SchedEntity entityParent; // null for tables
	protected ApplicationsDefs sourceDefinitions;
	protected boolean validEntity = true;
	protected Properties properties = new Properties(); // <attrName, value>
	protected ArrayList<String> optionalProperties = new ArrayList<>();
	protected ArrayList<SchedEntity> children;
	protected RulesDataSet rules;
	protected ArrayList<String> messages = new ArrayList<>();
	protected ArrayList<Properties> inConds;
	protected ArrayList<Properties> outConds;
	protected LinkedHashMap<String, String> autoedits;
	protected ArrayList<Properties> onStmts;

	/**
	 * Constructs a new <code>ApplicationsJob</code> based on the job specific data passed in
	 * @param data ApplicationsEntitiy to parse data from 
	 * @param type the type of entity represented by this job
	 * @param sourceDef reference to the {@link ApplicationsDefs} that this job belongs to
	 */
	public ApplicationsJob(ApplicationsEntitiy data, SchedEntity.TYPE type, ApplicationsDefs sourceDef) {
		entityData = data;
		entityType = type;
		sourceDefinitions = sourceDef;
		initialize();
	}
	
	/**
	 * Constructs a new <code>ApplicationsJob</code> based on the job specific data passed in
	 * @param data ApplicationsEntitiy to parse data from 
	 * @param type the type of entity represented by this job
	 * @param parent parent of this job, null for table (smart-table)
	 * @param sourceDef reference to the {@link ApplicationsDefs} that this job belongs to
	 */
	public ApplicationsJob(ApplicationsEntitiy data, SchedEntity.TYPE type, SchedEntity parent, ApplicationsDefs sourceDef) {
		entityData = data;
		entityType = type;
		entityParent = parent;
		sourceDefinitions = sourceDef;
		initialize();
	}
	
	/**
	 * Constructs a new <code>ApplicationsJob</code> without any data, extending classes responsibility to initialize
	 * @param type the type of entity represented by this job
	 */
	protected ApplicationsJob(TYPE type){
		// Calls neither initialize() nor any data setter. entityData, sourceDefinitions, rules and
		// the condition lists stay null until the subclass sets them.
		entityType = type;
	}
	
	/**
	 * Initializes the job
	 */
	private void initialize() {
		rules = RuleManager.instance().getCurrentRules();
		
		String fixedValue;
		HashMap<String, String> competitorValues = new HashMap<String, String>();

		

		switch (entityType) {
			case SMART_TABLE:
			case TABLE:
				// The single fixed value serves as both TABLE_NAME and JOBNAME, so getTableName()
				// and getJobName() agree for tables.
				fixedValue = FieldValidation.instance().validateAndReturnFixedValue(TABLE_NAME_PROPERTY, entityData.getEntityName());
				properties.setProperty(TABLE_NAME_PROPERTY, fixedValue);
				properties.setProperty(JOBNAME_PROPERTY, fixedValue);
				// Tables start with an empty TABLE_USERDAILY, so getAttr returns "" rather than
				// null.
				properties.setProperty(TABLE_USERDAILY_PROPERTY, "");
				break;

			case SUB_TABLE:
				properties.setProperty(JOBNAME_PROPERTY, FieldValidation.instance().validateAndReturnFixedValue(JOBNAME_PROPERTY, entityData.getEntityName()));
				// Must follow the JOBNAME line, because getTablePathForSons builds the path from
				// getJobName().
				properties.setProperty(PARENT_TABLE_PROPERTY, getParentName());
				break;

			case JOB:
				properties.setProperty(JOBNAME_PROPERTY, FieldValidation.instance().validateAndReturnFixedValue(JOBNAME_PROPERTY, entityData.getEntityName()));
				properties.setProperty(PARENT_TABLE_PROPERTY, getParentName());
				// isCyclic() treats only "1" as cyclic.
				properties.setProperty(CYCLIC_PROPERTY, "0"); // 0 = not cyclic
				properties.setProperty(TAG_RELATIONSHIP_PROPERTY, "OR");
				properties.setProperty(ACTIVE_FROM_PROPERTY, "");
				properties.setProperty(ACTIVE_TILL_PROPERTY, "");
				// Set as optional so MAXWAIT appears in getOptionalAttributes().
				this.setOptionalAttribute(MAXWAIT_PROPERTY, "0");

				autoedits = new LinkedHashMap<String, String>();

				// Assumes the entity data contains a Variables element. If it has none, item(0) is
				// null and the call throws NullPointerException. Field elements are matched at any
				// depth below Variables.
				NodeList fields = ((Element) entityData.getEntityData().getElementsByTagName("Variables").item(0)).getElementsByTagName("Field");
				for (int i = 0; i < fields.getLength(); i++) {
					Element attr = (Element) fields.item(i);
					// A Field without an AUTOEDIT attribute yields "" from DOM getAttribute, so it
					// is skipped. A repeated AUTOEDIT name keeps its first position but takes the
					// last VALUE.
					if (!attr.getAttribute("AUTOEDIT").isEmpty()) {
						autoedits.put(attr.getAttribute("AUTOEDIT"), attr.getAttribute("VALUE"));
					}
				}
				properties.setProperty(TASKTYPE_PROPERTY, "Job");

				// TASKTYPE was just set to "Job", so the "Dummy" check passes here. Unless the GUI
				// version is "7", the original type is kept under AUTOEDIT_COMMAND before the type
				// is forced to "Dummy".
				if (RuleManager.instance().getCurrentRules().getTaskTypeHandler().isToDummy()) {
					if (Params.instance().getGUIVersion().equals("7") == false && !properties.getProperty(TASKTYPE_PROPERTY).equals("Dummy")) {
						autoedits.put(AUTOEDIT_COMMAND, properties.getProperty(TASKTYPE_PROPERTY));
					}
					properties.setProperty(TASKTYPE_PROPERTY, "Dummy");
				}

				// Applied last, so a generic property overwrites any default above with the same
				// key, such as MAXWAIT or CYCLIC. Every key set here is also recorded as optional.
				Properties genericJobsProperties = ApplicationsHierarchyTree.instance().getGenericJobsProperties();
				for (Object key : genericJobsProperties.keySet()) {
					setOptionalAttribute((String) key, genericJobsProperties.getProperty((String) key));
				}
				
				break;

			default:
				break;
		}

		if (entityData != null) {
			competitorValues.put("CONFIGURATION", "");
		}
		
		// The field editor reads source values through resolveCompetitorFieldForFieldEditor, which
		// subclasses override. That override runs during this constructor, before the subclass's
		// own field initializers have run, so it must not depend on subclass fields.
		FieldEditor.SourceFieldGetter entityGetter = new FieldEditor.SourceFieldGetter() {
			@Override
			public String getField(String fieldName){
				return resolveCompetitorFieldForFieldEditor(fieldName);
			}
		};
		// These five fields are generated for every entity type, including types the switch
		// ignores. Each generated value is then passed through FieldValidation before it is
		// stored.
		properties.setProperty(APPLICATION_PROPERTY, FieldValidation.instance().validateAndReturnFixedValue(
				APPLICATION_PROPERTY,
				rules.getFieldEditor().generateCTMField(APPLICATION_PROPERTY, entityGetter)
				)
		);
		
		properties.setProperty(GROUP_PROPERTY, FieldValidation.instance().validateAndReturnFixedValue(
				GROUP_PROPERTY, 
				rules.getFieldEditor().generateCTMField(GROUP_PROPERTY, entityGetter)
				)
		);

		properties.setProperty(DESCRIPTION_PROPERTY, FieldValidation.instance().validateAndReturnFixedValue(
				DESCRIPTION_PROPERTY, 
				rules.getFieldEditor().generateCTMField(DESCRIPTION_PROPERTY, entityGetter)
				)
		);

		properties.setProperty(OWNER_PROPERTY, FieldValidation.instance().validateAndReturnFixedValue(
				OWNER_PROPERTY, 
				rules.getFieldEditor().generateCTMField(OWNER_PROPERTY, entityGetter)
				)
		);

		properties.setProperty(AUTHOR_PROPERTY, FieldValidation.instance().validateAndReturnFixedValue(
				AUTHOR_PROPERTY, 
				rules.getFieldEditor().generateCTMField(AUTHOR_PROPERTY, entityGetter)
				)
		);
		
		// copy messages & actions collected for this job
		ArrayList<String> tmpMessages = sourceDefinitions.getJobMessages(getJobId());
		if (tmpMessages != null) {
			this.messages.addAll(tmpMessages);
		}

		ArrayList<HashMap<String, String>> actions = sourceDefinitions.getJobActions(getJobId());
		if (actions != null) {
			for (HashMap<String, String> action : actions) {
				// Actions are reported once per construction. Building the same entity twice
				// reports its actions twice.
				Reporter.addAction(action);
			}
		}
	}
	
	/** 
	 * Returns a String representation of a field for the competitor product for the purpose of using {@link FieldEditor} to generate a field value.
	 * This implementation always returns null, extending classes must override to provide a valid value
	 * @param fieldName the field to retrieve a value for
	 * @return String representing the modeled value of the competitor field in the scheduling product
	 */
	protected String resolveCompetitorFieldForFieldEditor(String fieldName){
		return null;
	}
	
	/** 
	 * Sets the value of a property that isn't required in the model.
	 * 
	 * @param name
	 * @param value
	 */
	protected void setOptionalAttribute(String name, String value) {
		// Keeps each name once, in the order it was first set. Setting it again only replaces the
		// value.
		if (!optionalProperties.contains(name)) {
			optionalProperties.add(name);
		}
		properties.setProperty(name, value);
	}

	// -------------------------------------------------------------------------
	// Implementation of SchedEntity interface
	// -------------------------------------------------------------------------

	/**
	 * Returns the type of this <code>SchedEntity</code>
	 * 
	 * @return {@link SchedEntity#TYPE}
	 */
	public SchedEntity.TYPE type() {
		return entityType;
	}

	/**
	 * Returns the original ID of this <code>SchedEntity</code> as it appeared in its original source product.
	 * 
	 * @return ID from source product
	 */
	public String originalProductID() {
		return null;
	}

	/**
	 * Returns the children of this <code>SchedEntity</code> in a list.
	 * Some entities don't have children (e.g. Job), in this case the list is empty.
	 * 
	 * @return <code>List</code> of children for this <code>SchedEntity</code> 
	 */
	public List<SchedEntity> getChildren() {
		// Built once and cached. Later changes to entityData are not reflected in the list. Null
		// results from getApplicationsJob are skipped.
		if (children == null) {
			children = new ArrayList<>();
			switch (entityType) {
				case SMART_TABLE:
				case TABLE:
				case SUB_TABLE:
					for (ApplicationsEntitiy child = (ApplicationsEntitiy) entityData.getFirstChild(); child != null; child = (ApplicationsEntitiy) child.getNextSibling()) {
						ApplicationsJob job = getApplicationsJob(child);
						if(job != null) {
							children.add(job);
						}
					}
					break;
				default:
					break;
			}
		}
		return children;
	}
	
	/** 
	 * Returns an ApplicationsJob object wrapping a jobXml Element, implementation creates an ApplicationsJob with SchedEntity TYPE.JOB
	 * Extending classes need to override if a different TYPE is required
	 * @param data ApplicationsEntitiy containing job data 
	 * @return initialized ApplicationsJob object (for extending classes, can be cast to appropriate type)
	 */
	protected ApplicationsJob getApplicationsJob(ApplicationsEntitiy data){
		// Uses the constructor with this entity as parent, so the child's path follows this entity.
		return new ApplicationsJob(data, SchedEntity.TYPE.JOB, this, sourceDefinitions);
	}
	
	/**
	 * Returns a <code>List<code> object holding <code>AssistingJob</code> objects or null (if none available)
	 * 
	 * @return <code>List<AssistingJob></code> of assisting jobs for this <code>SchedEntity</code>
	 */
	public List<AssistingJob> getAssistingJobs() {
		return null;
	}

	/**
	 * Returns a <code>String</code> object representing attribute attrName or null if attribute is not available for this object
	 * 
	 * @param attrName the name of the required attribute
	 * @return the attribute as a <code>String</code> object or null if not available 
	 */
	public String getAttr(String attrName) {
		return this.properties.getProperty(attrName);
	}

	/**
	 * Returns a <code>List<code> object holding <code>Properties</code> objects, each represents an input condition
	 * 
	 * @return <code>List<Properties></code> of input conditions for this <code>SchedEntity</code>
	 */
	public List<Properties> getInConds() {
		return inConds;
	}

	/**
	 * Returns a <code>List<code> object holding <code>Properties</code> objects, each represents an output condition
	 * 
	 * @return <code>List<Properties></code> of output conditions for this <code>SchedEntity</code>
	 */
	public List<Properties> getOutConds() {
		return outConds;
	}

	/**
	 * Returns a <code>List<code> object holding <code>Properties</code> objects, each represents a tag
	 * 
	 * @return <code>List<Properties></code> of tags for this <code>SchedEntity</code>
	 */
	public List<Properties> getTags() {
		List<Properties> tags = new ArrayList<>();

		Properties tag = new Properties();
		// A job's tag is named after its parent path. A table's tag covers all days and sets every
		// month from getMonthsArray() to "1".
		if (entityType == SchedEntity.TYPE.JOB){
			tag.put("NAME", this.getParentName());
		}
		else{
			tag.put("NAME", this.getJobName());
			tag.put("DAYS", "ALL");
			String[] monthsArray = GlobalFunctions.getMonthsArray();
			for (int monthIndex = 0; monthIndex < monthsArray.length; monthIndex++) {
				tag.put(monthsArray[monthIndex].toString(), "1");
			}
		}
		
		tags.add(tag);

		return tags;
	}

	/**
	 * Returns a <code>List<code> object holding <code>Properties</code> objects, each represents a quantitative resource 
	 * 
	 * @return <code>List<Properties></code> of quantitative resource conditions for this <code>SchedEntity</code>
	 */
	public List<Properties> getQuantResources() {
		return null;
	}

	/**
	 * Returns a <code>List<code> object holding <code>Properties</code> objects, each represents a control resource 
	 * 
	 * @return <code>List<Properties></code> of control resource conditions for this <code>SchedEntity</code>
	 */
	public List<Properties> getCtrlResources() {
		return null;
	}
	
	/**
	 * Returns a <code>List<code> object holding <code>Properties</code> objects, each represents an ON statement
	 * 
	 * @return <code>List<Properties></code> of ON statement conditions for this <code>SchedEntity</code>
	 */
	public List<Properties> getOnStmt() {
		return onStmts;
	}
	
	/**
	 * Returns a LinkedHashMap object whose keys are Properties objects, each represents an ON statement
	 *  and whose values are List object holding <code>Properties</code> objects, each represents a <code>SchedEntity</code> used by ON statement
	 * 
	 * @return <code>LinkedHashMap<Properties, List<Properties>></code> of ON statements and their DO actions for this <code>SchedEntity</code>
	 */
	public LinkedHashMap<Properties, List<Properties>> getOnDoStmt(){
		return null;
	}

	/**
	 * Returns a <code>List<code> object holding <code>Properties</code> objects, each represents a shout
	 * 
	 * @return <code>List<Properties></code> of shouts for this <code>SchedEntity</code>
	 */
	public List<Properties> getShouts() {
		return null;
	}
	
	/**
	 * Returns a <code>String</code> object representing this <code>SchedEntity</code> name
	 * 
	 * @return string representing this <code>SchedEntity</code> name
	 */
	public String getJobName() {
		return properties.getProperty(JOBNAME_PROPERTY);
	}
	
	/**
	 * Returns a <code>String</code> object representing this <code>SchedEntity</code> ID
	 * 
	 * @return string representing this <code>SchedEntity</code> ID
	 */
	public String getJobId() {
		// The ID is the job name, so two entities with the same name share messages and actions in
		// ApplicationsDefs.
		return getJobName();
	}

	/**
	 * Returns a <code>String</code> object representing this <code>SchedEntity</code> past name (name before renaming)
	 * 
	 * @return string representing this <code>SchedEntity</code> past name
	 */
	public String getOriginalJobName() {
		return properties.getProperty(JOBNAME_PROPERTY);
	}

	/**
	 * Returns a <code>String</code> object representing this <code>SchedEntity</code> parent (calculated including parent name)
	 * 
	 * @return string representing this <code>SchedEntity</code> parent
	 */
	@Override
	public String getParentName() {
		return getTablePathForSons();
	}
	
	/**
	 * Returns <code>SchedEntity</code> object representing this <code>SchedEntity</code> parent
	 * 
	 * @return <code>SchedEntity</code> object representing this <code>SchedEntity</code> parent
	 */
	public SchedEntity getParent(){
		return this.entityParent;
	}
	
	/**
	 * Returns a <code>String</code> object representing this <code>SchedEntity</code> origin table path for its sub items 
	 * (table full path from /Applications)
	 * 
	 * @return string representing this <code>SchedEntity</code> table path  
	 */
	public String getTablePathForSons() {
		// A JOB with a parent uses its parent's path. A SUB_TABLE with a parent appends its own
		// name: parent path "A" and name "B" give "A/B". Without a parent, or for other types, the
		// result is the entity's own name.
		if(entityParent != null){
			if(this.entityType == SchedEntity.TYPE.JOB){
				return entityParent.getParentName();
			}
			else if (this.entityType == SchedEntity.TYPE.SUB_TABLE){
				return entityParent.getParentName() + "/" + getJobName() ;
			}
		}
		return getJobName();
	}

	/**
	 * Returns <code>boolean</code> object representing if this <code>SchedEntity</code> is valid
	 * 
	 * @return <code>boolean</code> representing if this <code>SchedEntity</code> is valid
	 */
	public boolean isValid() {
		return validEntity;
	}

	/**
	 * Returns <code>boolean</code> object representing if this <code>SchedEntity</code> has Warnings 
	 * 
	 * @return <code>boolean</code> representing if this <code>SchedEntity</code> has Warnings
	 */
	public boolean hasWarnings() {
		// A message counts as a warning when it starts with any message ID whose type is "W".
		// Matching is by prefix, so ID "AB" also matches a message starting "ABC". The scan costs
		// IDs times messages.
		if (messages.isEmpty()) {
			return false;
		}

		HashMap<String, MessageId> messageIds = MessageIdTable.instance().getMessageIds();
		String currMessage;
		for (String id : messageIds.keySet()) {
			if (messageIds.get(id).getMessageType(id).equals("W")) {
				for (int i = 0; i < messages.size(); i++) {
					currMessage = messages.get(i);

					if (currMessage.startsWith(id)) {
						return true;
					}
				}
			}
		}

		return false;
	}

	/**
	 * Returns <code>boolean</code> object representing if this <code>SchedEntity</code> has Messages
	 * 
	 * @return <code>boolean</code> representing if this <code>SchedEntity</code> has Messages
	 */
	public boolean hasMessages() {
		return !messages.isEmpty();
	}

	/**
	 * Returns <code>boolean</code> object representing if this <code>SchedEntity</code> is a Data Store Job
	 * 
	 * @return <code>boolean</code> representing if this <code>SchedEntity</code> is a DataStore Job
	 */
	public boolean isDSJob() {
		return true;
	}

	/**
	 * Returns <code>String</code> representing table name used by this job
	 * 
	 * @return <code>String</code> representing table name used by this job
	 */
	public String getTableName() {
		return getJobName();
	}

	/**
	 * Returns <code>boolean</code> object representing if this <code>SchedEntity</code> is cyclic
	 * 
	 * @return <code>boolean</code> representing if this <code>SchedEntity</code> is cyclic
	 */
	public boolean isCyclic() {
		// Null or any value other than "1", including the job default "0", means not cyclic.
		String cyclic = this.properties.getProperty(CYCLIC_PROPERTY);

		if (cyclic == null) {
			return false;
		} else {
			return cyclic.equals("1");
		}
	}
	
	/**
	 * Applies a field conversion on the field received; this implementation always returns null
	 * 
	 * @param fullField Field containing the field name and its value
	 * 
	 * @return String The field with its new value
	 */
	public String applyFieldConversion(String fullField){
		return null;
	}

	/**
	 * Returns <code>String</code> representing application name
	 * 
	 * @return <code>String</code> representing application name
	 */
	public String getApplication(){
		return properties.getProperty(APPLICATION_PROPERTY);
	}
	
	/**
	 * Returns <code>String</code> representing task's group
	 * 
	 * @return <code>String</code> representing task's group
	 */
	public String getGroup(){
		return properties.getProperty(GROUP_PROPERTY);
	}

	/**
	 * Returns <code>AUTOEDITS</code> LinkedHashMap
	 * 
	 * @return <code>LinkedHashMap<String, String></code> of autoedit names and values
	 */
	public LinkedHashMap<String, String> getAutoedits(){
		return autoedits;
	}
    
    /**
     * Returns <code>List<String></code> list of optional attributes
     * 
     * @return <code>List<String></code> list of optional attributes
     */
    public List<String> getOptionalAttributes(){
        // Returns the live list, so changes made by callers affect this entity.
        return this.optionalProperties;
    }
    
    /**
     *  The method gets the messages that were added
     * 
     * @return the ArrayList of messages
     */
    public ArrayList<String> getMessages() {
        // Returns the live list, so messages added by callers count in hasMessages() and
        // hasWarnings().
        return messages;
    }
    
    /**
     * Returns the value of the field with the given name under the given tag of the entity data.
     * If no field with the given name is found null is returned. 
     * 
     * @return <code>String</code> value of the field. 
     */
	protected String getEntityValueByName(String tag, String replaceString) {
		// Returns the VALUE of the first Field whose NAME equals replaceString. Returns null when
		// there is no entity data or no match. Throws NullPointerException when no element named
		// tag exists.
		String value = null; // return value
		if (entityData.getEntityData() != null) {
			NodeList fields = ((Element) entityData.getEntityData().getElementsByTagName(tag).item(0)).getElementsByTagName("Field");
			for (int i = 0; i < fields.getLength(); i++) {
				Element attr = (Element) fields.item(i);
				if (attr.getAttribute("NAME").equals(replaceString)) {
					value = attr.getAttribute("VALUE");
					break;
				}
			}
		}
		return value;
	}

}
