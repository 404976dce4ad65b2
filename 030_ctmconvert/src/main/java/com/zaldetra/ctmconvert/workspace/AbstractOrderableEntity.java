/*
 * Holds the scheduling content of an entity that lives in folders: variables, attributes,
 * messages, actions, in and out conditions, resources, on-do statements, shouts and rule-based
 * calendars. Every list-backed add method skips an item already present by equals, so each list
 * keeps one copy per equal value in insertion order. Attributes, variables, messages and actions
 * are handed out as copies, while the condition, resource, on-do, shout and RBC getters return the
 * live lists. Parent links come from AbstractWorkspaceEntity; getPath walks them upward, and
 * setParent copies RBCs into a new folder when an entity moves.
 */
package com.zaldetra.ctmconvert.workspace;

import com.zaldetra.ctmconvert.common.message.Action;
import com.zaldetra.ctmconvert.common.message.NewMessage;
import com.zaldetra.ctmconvert.workspace.entities.ControlResource;
import com.zaldetra.ctmconvert.workspace.entities.Folder;
import com.zaldetra.ctmconvert.workspace.entities.IRBC;
import com.zaldetra.ctmconvert.workspace.entities.InCondition;
import com.zaldetra.ctmconvert.workspace.entities.OutCondition;
import com.zaldetra.ctmconvert.workspace.entities.QuantitativeResource;
import com.zaldetra.ctmconvert.workspace.entities.Shout;
import com.zaldetra.ctmconvert.workspace.entities.Variable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

public abstract class AbstractOrderableEntity extends AbstractWorkspaceEntity implements OrderableEntity
{
	/**
	 * Keyed by variable name, with insertion order kept so getVariables lists variables in the
	 * order they were first added.
	 */
	private LinkedHashMap<String, Variable> variablesMap = new LinkedHashMap<>();
	private Map<String, String> attributes = new HashMap<>();
	private List<NewMessage> messages = new ArrayList<>();
	private List<Action> actions = new ArrayList<>();
	private List<InCondition> inConditionList = new ArrayList<>();
	private List<OutCondition> outConditionList = new ArrayList<>();
	private List<QuantitativeResource> quantitativeResourceList = new ArrayList<>();
	private List<ControlResource> controlResourceList = new ArrayList<>();
	private List<IOnStatement> onDoList = new ArrayList<>();
	private List<Shout> shoutList = new ArrayList<>();
	private List<IRBC> rbcList = new ArrayList<>();
	
	/**
	 * Name of entity.
	 */
	protected String entityName = "";

	public AbstractOrderableEntity(WorkspaceId id) 
	{
		super(id);
	}

	@Override
	public String getName() 
	{
		return entityName;
	}
	
	@Override
	public void setName(String name) 
	{
		entityName = name;
	}


	@Override
	public void addVariable(Variable variable) {
		// A second variable with the same name replaces the first but keeps its original position,
		// since re-putting a key in a LinkedHashMap does not reorder it.
		this.variablesMap.put(variable.getName(), variable);
	}


	@Override
	public void addInCondition(InCondition cond) 
	{
		// Check that the condition is not already in the list.
		if (!inConditionList.contains(cond)) {
			inConditionList.add(cond);
	}

	}

	@Override
	public void addOutCondition(OutCondition cond) 
	{
		if (!outConditionList.contains(cond)) {
			outConditionList.add(cond);
	}
	}

	@Override
	public void removeOutCondition(String name) 
	{
		// Matches are collected first and removed afterwards, because removing while streaming
		// over the same list would throw a concurrent modification error; every condition whose
		// name equals the argument is removed, and a null name matches only null names.
		List<OutCondition> outCondToRemove = outConditionList.stream().filter(item -> Objects.equals(item.getName(), name)).collect(Collectors.toList());
		outCondToRemove.forEach(item -> outConditionList.remove(item));
	}

	@Override
	public void removeInCondition(String name) 
	{
		List<InCondition> inCondToRemove = inConditionList.stream().filter(item -> Objects.equals(item.getName(), name)).collect(Collectors.toList());
		inCondToRemove.forEach(item -> inConditionList.remove(item));
	}

	@Override
	public void addQuantitativeResource(QuantitativeResource res) 
	{
		if (!quantitativeResourceList.contains(res)) {
			quantitativeResourceList.add(res);
	}
	}

	@Override
	public void addControlResource(ControlResource res) 
	{
		if (!controlResourceList.contains(res)) {
			controlResourceList.add(res);
	}
	}

	@Override
	public void addOnDo(IOnStatement onStatement) 
	{
		if (!onDoList.contains(onStatement)) {
			onDoList.add(onStatement);
	}
	}

	@Override
	public void addShout(Shout shout) 
	{
		if (!shoutList.contains(shout)) {
			shoutList.add(shout);
	}
	}

	@Override
	public void addRBC(IRBC rbc) 
	{
		if (!rbcList.contains(rbc)) {
			rbcList.add(rbc);
	}
	}
	
	@Override
	public Map<String, String> getAttributes()
	{
		// A copy, so callers cannot change stored attributes; keys appear in the renamed forms
		// that addAttribute stores.
		return new HashMap<>(attributes);
	}


	public void addAttribute(String name, String value) 
	{
		// Some incoming names are stored under other keys, e.g. addAttribute("FOLDER_NAME", "F1")
		// stores TABLE_NAME=F1, so hasAttribute("FOLDER_NAME") then returns false; names not
		// listed are stored unchanged.
		switch (name) {
			case "FOLDER_NAME":
				name = "TABLE_NAME";
				break;
			case "SUB_APPLICATION":
				name = "GROUP";
				break;
			case "CREATED_BY":
				name = "AUTHOR";
				break;
			case "RUN_AS":
				name = "OWNER";
				break;
			case "OVERRIDE_PATH":
				name = "OVERLIB";
				break;
			case "RULE_BASED_CALENDAR_RELATIONSHIP":
				name = "TAG_RELATIONSHIP";
				break;
			case "PARENT_FOLDER":
				name = "PARENT_TABLE";
				break;
			case "FOLDER_ORDER_METHOD":
				name = "TABLE_USERDAILY";
				break;
			case "FOLDER_DSN":
				name = "TABLE_DSN";
				break;
			default:
				break;
		}
		attributes.put(name, value);
	}


	public void removeAttribute(String name) 
	{
		// No renaming happens here, so removal must use the stored key, such as TABLE_NAME rather
		// than FOLDER_NAME.
		attributes.remove(name);
	}
	

	public void setDescription(String value)
	{
		attributes.put("DESCRIPTION", value);
	}
	
	
	@Override
	public List<Variable> getVariables() {
		return new ArrayList<>(this.variablesMap.values());
	}


	@Override
	public Variable removeVariable(final String variableName) {
		return this.variablesMap.remove(variableName);
	}


	@Override
	public WorkspacePath getPath()
	{
		// Names are prepended while walking up, so the outermost folder comes first and the
		// entity's own name is left out; an entity in folder B inside folder A gives "A/B" from
		// getAbsolutPath.
		WorkspacePath ret = new WorkspacePath();
		
		Optional<Folder> parent = getParent();
		while(parent.isPresent())
		{
			IWorkspaceEntity folder = parent.get();
			if(folder instanceof OrderableEntity)
			{
				OrderableEntity entity = (OrderableEntity)folder;
				ret.addToHead(entity.getName());
				
				parent = entity.getParent();
			}
		}
		
		return ret;
	}
	
	@Override
	public void setParent(Folder folder) 
	{
		// Read before super.setParent replaces it, so a move from one folder to another can be
		// detected.
		Optional<Folder> parent = super.getParent();
		
		super.setParent(folder);
		// RBCs are copied only when moving from an existing parent to a different folder; a first
		// assignment, the same folder or a null folder copies nothing.
		if(folder != null && parent.isPresent() && !parent.get().equals(folder))
		{
			if(folder instanceof OrderableEntity)
			{
				for(IRBC rbc: getRBCs())
				{
					OrderableEntity folderOrderableEntity = (OrderableEntity)folder;
					folderOrderableEntity.addRBC(rbc);
				}
			}
		}
	}

	@Override
	public List<NewMessage> getMessages()
	{
		return new ArrayList<>(messages);
	}
	
	@Override
	public void addMessage(NewMessage message) 
	{
		if(!messages.contains(message))
			messages.add(message);
	}
	
	@Override
	public List<Action> getActions()
	{
		return new ArrayList<>(actions);
	}
	
	public void addAction(Action action) 
	{
		if(!actions.contains(action))
			actions.add(action);
	}
	
	/**
	 * @return the inConditionList
	 */
	@Override
	public List<InCondition> getInConditions() {
		// Returns the live list, so changes made by the caller alter this entity and bypass the
		// duplicate check in addInCondition.
		return inConditionList;
	}

	/**
	 * @return the outConditionList
	 */
	@Override
	public List<OutCondition> getOutConditions() {
		return outConditionList;
	}


	@Override
	public List<ControlResource> getControlResources()
	{
		return controlResourceList;
	}
	
	@Override
	public List<IOnStatement> getOnDo() 
	{
		return onDoList;
	}

	@Override
	public List<Shout> getShouts() 
	{
		return shoutList;
	}

	@Override
	public List<IRBC> getRBCs() 
	{
		return rbcList;
	}
	
	@Override
	public List<QuantitativeResource> getQuantitativeResources()
	{
		return quantitativeResourceList;
	}
		
	@Override
	protected AbstractOrderableEntity clone() throws CloneNotSupportedException
	{
		// super.clone copies field references, so each collection is replaced below to keep later
		// adds on the copy from reaching the original; the elements themselves stay shared.
		AbstractOrderableEntity cloned = (AbstractOrderableEntity) super.clone(); 
		
		cloned.variablesMap = new LinkedHashMap<>(this.variablesMap);
		cloned.attributes = new HashMap<>(this.attributes);
		cloned.messages = new ArrayList<>(this.messages);
		cloned.actions = new ArrayList<>(this.actions);
		cloned.inConditionList = new ArrayList<>(this.inConditionList);
		cloned.outConditionList = new ArrayList<>(this.outConditionList);
		cloned.quantitativeResourceList = new ArrayList<>(this.quantitativeResourceList);
		cloned.controlResourceList = new ArrayList<>(this.controlResourceList);
		cloned.onDoList = new ArrayList<>(this.onDoList);
		cloned.shoutList = new ArrayList<>(this.shoutList);
		cloned.rbcList = new ArrayList<>(this.rbcList);
		cloned.entityName = new String(this.entityName);
		
		return cloned; 
	}
}
