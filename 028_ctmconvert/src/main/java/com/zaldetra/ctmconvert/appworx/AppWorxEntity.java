/*
 * Models one AppWorx job or chain as a Swing tree node, so chain membership comes from the node's
 * parent. Its job and chain rows come from the constructor, or the job row is found through the
 * chain row's so_module_1. Getters look up schedules, arguments, prompts, the library and
 * conditions in tables from EntityTableManager, keyed by the entity name or the display name, and
 * most of them cache the result on first use. Callers add in and out conditions, on statements and
 * autoedits, and warnings collect in the messages list.
 */
package com.zaldetra.ctmconvert.appworx;

import com.zaldetra.ctmconvert.appworx.EntityTableManager.EntityType;
import com.zaldetra.ctmconvert.common.AttrHolder;
import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.Reporter;
import com.zaldetra.ctmconvert.common.log.ConversionLogger;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Properties;

import javax.swing.tree.DefaultMutableTreeNode;

public class AppWorxEntity extends DefaultMutableTreeNode {

    private static final long serialVersionUID = 1L;
    private IAttrHolder chainDetails;
    private IAttrHolder jobDetails;
    private AttrHolderList schedAttrs;
    private String entityName;
    /**
     * Shared by all instances and advanced once by each entity's first getEntityID call, so IDs
     * count up in the order they are first requested.
     */
    private static int uniqueNumber = 0;
    private String entityID; // "EID<unique number>@<display name>"
    private ArrayList<Properties> inConds = new ArrayList<Properties>();
    private ArrayList<Properties> outConds = new ArrayList<Properties>();
    private ArrayList<Properties> onStatements = new ArrayList<Properties>();
    private LinkedHashMap<String, String> autoedits = new LinkedHashMap<String, String>();
    private ArrayList<String> messages = new ArrayList<String>();
    private AttrHolderList chainArgs = null;
    private AttrHolderList jobPrompts = null;
    private IAttrHolder library;
    private AttrHolderList conditions = null;
    /**
     * Stays null until a single condition is resolved by getConditions, or until
     * hasAppworxToControlMConditions defaults it to false.
     */
    private Boolean appworxToControlMConditions = null;

    /**
     * With no job or chain row, both the entity name and the display name are the given name.
     */
    public AppWorxEntity(String name) {
	this.entityName = name;
	this.setUserObject(getEntityDisplayName());
    }

    /**
     * The job row must be resolved before getSched, because getSched caches the entity name and
     * that name comes from the job row first.
     */
    public AppWorxEntity(IAttrHolder chainDetails, IAttrHolder jobDetails) {
	this.chainDetails = chainDetails;
	this.jobDetails = jobDetails;
	if (this.jobDetails == null)
	    initializeJobDetails();
	getSched();
	this.setUserObject(getEntityDisplayName());
    }

    /**
     * Filters the schedule table on so_module equal to the entity name; the list is cached even
     * when it is empty.
     */
    public AttrHolderList getSched() {
	if (this.schedAttrs == null) {
	    CsvFileTable schedTable = EntityTableManager.get(EntityType.aw_module_sched);
	    Properties filter = new Properties();

	    filter.setProperty("so_module", getEntityName());
	    this.schedAttrs = schedTable.getAttrHoldersList(filter);
	}
	return this.schedAttrs;
    }

    /**
     * Exactly one job row must match so_module_1; when none or several match, the case is logged
     * and jobDetails stays null.
     */
    private void initializeJobDetails() {
	if (chainDetails != null) {
	    CsvFileTable jobTable = EntityTableManager.get(EntityType.so_job_table);
	    AttrHolderList jobs = jobTable.getAttrHoldersList("so_module",
		    chainDetails.getAttr("so_module_1"));
	    if (jobs.size() > 1) {
		ExceptionHandler.writeToExceptionFile(
			"More then one jobTable for: " + chainDetails.getAttr("so_module_1"));
	    } else if (jobs.isEmpty()) {
		ExceptionHandler.writeToExceptionFile(
			"No entry in the jobTable for: " + chainDetails.getAttr("so_module_1"));
	    } else {
		jobDetails = jobs.get(0);
	    }
	}
    }

    /**
     * The job's so_module wins over the chain's so_module_1, and the chosen value is cached.
     */
    public String getEntityName() {
	if (this.entityName == null) {
	    if (this.jobDetails != null)
		entityName = this.jobDetails.getAttr("so_module");
	    else if (this.chainDetails != null)
		entityName = this.chainDetails.getAttr("so_module_1");
	}
	return this.entityName;
    }

    /**
     * The chain row's so_task_name comes first, so the same job shown in two chains gets a
     * different display name in each.
     */
    public String getEntityDisplayName() {
	String displayName = "";
	if (this.chainDetails != null)
	    displayName = this.chainDetails.getAttr("so_task_name");
	else if (this.jobDetails != null)
	    displayName = this.jobDetails.getAttr("so_module");
	else
	    displayName = getEntityName();
	return displayName;
    }

    /**
     * The ID is built on the first call, for example "EID7@TASK_A", and is reused after that.
     */
    public String getEntityID() {
	if (this.entityID == null)
	    this.entityID = String.format("EID%d@%s", ++uniqueNumber, getEntityDisplayName());
	return this.entityID;
    }

    public boolean isChain() {
	return this.jobDetails.getAttr("so_command_type").equals("CHAIN");
    }

    public IAttrHolder getJobDetails() {
	return this.jobDetails;
    }

    public IAttrHolder getChainDetails() {
	return this.chainDetails;
    }

    /**
     * Null or empty conditions are ignored, as are those existInList reports as already present;
     * the two methods below follow the same rule.
     */
    public void addInCondition(Properties condition) {
	if ((condition != null) && (!condition.isEmpty())) {
	    if (!existInList(inConds, condition))
		inConds.add(condition);
	}
    }

    public void addOutCondition(Properties condition) {
	if ((condition != null) && (!condition.isEmpty())) {
	    if (!existInList(outConds, condition))
		outConds.add(condition);
	}
    }

    public void addOnStatement(Properties onStatement) {
	if ((onStatement != null) && (!onStatement.isEmpty())) {
	    if (!existInList(onStatements, onStatement))
		onStatements.add(onStatement);
	}
    }

    public void addAutoedit(String name, String value) {
	autoedits.put(name, value);
    }

    /**
     * Returns true as soon as one list entry passes the key-by-key check without a break; an empty
     * list gives false.
     */
    private static boolean existInList(ArrayList<Properties> list, Properties properties) {
	boolean toRet = false;
	if (!list.isEmpty()) {
	    for (Properties entry : list) {
		toRet = true; // best hope we'll find such and entry in the
		// list

		for (String key : entry.stringPropertyNames()) {
		    if (!properties.contains(key) && !entry.getProperty(key).equals(properties.getProperty(key))) {
			toRet = false; // one of the entries was not there
			break;
		    }
		}
		if (toRet) {
		    return toRet;
		}
	    }
	}
	return toRet;
    }

    public ArrayList<Properties> getInCondition() {
	return this.inConds;
    }

    public ArrayList<Properties> getOutCondition() {
	return this.outConds;
    }

    public ArrayList<Properties> getOnStatements() {
	return this.onStatements;
    }

    public LinkedHashMap<String, String> getAutoedits() {
	return this.autoedits;
    }

    public ArrayList<String> getMessages() {
	return this.messages;
    }

    /**
     * The parent must be an AppWorxEntity. Rows are matched on the parent's entity name and this
     * node's display name, and the result is cached.
     */
    public AttrHolderList getChainArgs() {
	if (this.chainArgs == null) {
	    CsvFileTable chainArgsTable = EntityTableManager.get(EntityType.so_chain_args);
	    Properties where = new Properties();
	    where.setProperty("so_module",
		    ((AppWorxEntity) this.getParent()).getEntityName());
	    where.setProperty("so_task_name", this.getEntityDisplayName());
	    this.chainArgs = chainArgsTable.getAttrHoldersList(where);
	}
	return this.chainArgs;
    }

    public String[] getParentChainPrompts() {
	CsvFileTable jobPromptsTable = EntityTableManager.get(EntityType.so_job_prompts);
	AttrHolderList chainPrompts = jobPromptsTable.getAttrHoldersList("so_module",
		((AppWorxEntity) this.getParent()).getEntityName());
	// Each description goes in the slot given by its so_prompt number. The array has one slot more
	// than the larger of the prompt count and the highest so_prompt number, and slots with no
	// matching prompt stay null.
	int size = chainPrompts.size();
	for (IAttrHolder arg : chainPrompts)
	    size = Math.max(size, Integer.valueOf(arg.getAttr("so_prompt")));
	// For example, prompts numbered 1, 2 and 3 give size 3 and a four-slot array with slot 0 left
	// null.
	String promptsArray[] = new String[size + 1];
	for (IAttrHolder arg : chainPrompts)
	    promptsArray[Integer.valueOf(arg.getAttr("so_prompt"))] = arg
	    .getAttr("so_prompt_descr");
	return promptsArray;
    }

    public AttrHolderList getJobPrompts() {
	if (this.jobPrompts == null) {
	    CsvFileTable jobPromptsTable = EntityTableManager.get(EntityType.so_job_prompts);
	    this.jobPrompts = jobPromptsTable.getAttrHoldersList("so_module", this.getEntityName());
	}
	return this.jobPrompts;
    }

    /**
     * Returns null when the job has no command type or no command path row matches it; when
     * several match, the first is used and the case is logged.
     */
    public IAttrHolder getCommandRecord(CsvFileTable soCommandPasthTable) {
	IAttrHolder retVal = null;

	String commandType = this.jobDetails.getAttr("so_command_type");
	if (commandType == null || commandType.isEmpty()) {
	} else {
	    AttrHolderList commandPathRecord = soCommandPasthTable.getAttrHoldersList("so_commd_type",
		    commandType);
	    if (commandPathRecord == null || commandPathRecord.isEmpty()) {
	    } else {
		if (commandPathRecord.size() > 1) {
		    ConversionLogger.getLogger().info(String.format(
			    "More than one command path record defined for %s in folder %s",
			    commandType,
			    EntityType.so_command_paths.toString()));
		}
		retVal = commandPathRecord.get(0);
	    }
	}
	return retVal;
    }

    /**
     * A missing so_library or an unknown library adds a warning to messages. The result is cached
     * only when a library is found, and the first match is used.
     */
    public IAttrHolder getLibrary() {
	if (this.library == null) {
	    CsvFileTable librariesTable = EntityTableManager.get(EntityType.so_libraries);
	    String libraryName = this.jobDetails.getAttr("so_library");
	    if (libraryName == null || libraryName.isEmpty()) {
		Reporter.addMessage(this.messages, "WRN11030", this.getEntityID(),
			new String[] { this.jobDetails.getAttr("so_module"), EntityType.so_job_table.toString() });
	    } else {
		AttrHolderList libraries = librariesTable.getAttrHoldersList("so_library",
			libraryName);
		if (libraries.isEmpty()) {
		    Reporter.addMessage(this.messages, "WRN11029", this.getEntityID(),
			    new String[] { this.jobDetails.getAttr("so_library"), EntityType.so_libraries.toString() });
		} else {

		    this.library = libraries.get(0);
		    if (libraries.size() > 1) {
			ConversionLogger.getLogger().info(String.format("More than one libary defined for %s in folder %s",
				libraryName,
				EntityType.so_libraries.toString()));
		    }
		}
	    }
	}
	return this.library;
    }

    /**
     * Module-level rows (type M) are merged with rows for this node inside its parent chain (type
     * C), then ordered by so_soc_order.
     */
    public AttrHolderList getConditions() {
	if (this.conditions == null) {
	    AttrHolderList moduleConditions;
	    AttrHolderList chainConditions;

	    this.conditions = new AttrHolderList();
	    Properties where = new Properties();
	    CsvFileTable objectConditionsTable = EntityTableManager.get(EntityType.so_object_cond);
	    where.put("so_module", getEntityName());
	    where.put("so_obj_type", "M");
	    moduleConditions = objectConditionsTable.getAttrHoldersList(where);
	    chainConditions = new AttrHolderList();
	    // The same filter is reused, so the chain query adds so_task_name and replaces so_module
	    // and so_obj_type.
	    if (parent != null) {
		where.put("so_module", ((AppWorxEntity) parent).getEntityName());
		where.put("so_task_name", getEntityDisplayName());
		where.put("so_obj_type", "C");
		chainConditions = objectConditionsTable.getAttrHoldersList(where);
	    }

	    int size = 0;
	    AttrHolderList itemsCounterList = new AttrHolderList();
	    itemsCounterList.addAll(moduleConditions);
	    itemsCounterList.addAll(chainConditions);
	    for (IAttrHolder condition : itemsCounterList) {
		int currSocOrder = condition.getAttrAsInt("so_soc_order");
		size = (currSocOrder > size) ? currSocOrder : size;
	    }
	    // For example, module orders 1 and 3 plus chain order 2 give a four-slot array and the
	    // order 1, 2, 3. A chain row with the same order as a module row replaces it, and rows
	    // with order 0 or less land in slot 0 or fail.
	    if (size > 0) {
		IAttrHolder orderedConditionsArray[] = new AttrHolder[size + 1]; // +1
		// skip first reserved cell
		for (IAttrHolder condition : moduleConditions) {
		    orderedConditionsArray[condition.getAttrAsInt("so_soc_order")] = condition;
		}
		for (IAttrHolder condition : chainConditions) {
		    orderedConditionsArray[condition.getAttrAsInt("so_soc_order")] = condition;
		}

		for (IAttrHolder condition : orderedConditionsArray) {
		    if (condition != null) {
			this.conditions.add(condition);
		    }
		}
	    }

	    // handle only if there is one condition, discard otherwise
	    if (this.conditions.size() == 1) {
		String sCondition = this.conditions.get(0).getAttr("so_condition_1");
		String sAction = this.conditions.get(0).getAttr("so_action");

		// Only a single condition sets the flag from ConditionsResolver; with zero or several, the
		// flag keeps its earlier value.
		this.appworxToControlMConditions = ConditionsResolver.IsSupportedConditionActionPair(sCondition,
			sAction);
	    }
	}
	return this.conditions;
    }

    /**
     * The flag is set to false before getConditions runs, so it ends up false unless exactly one
     * condition is found.
     */
    public boolean hasAppworxToControlMConditions() {
	if (null == this.appworxToControlMConditions) {
	    this.appworxToControlMConditions = false;
	    getConditions();
	}

	return this.appworxToControlMConditions;
    }
}
