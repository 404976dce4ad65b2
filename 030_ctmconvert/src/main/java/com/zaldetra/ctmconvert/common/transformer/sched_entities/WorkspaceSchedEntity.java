/*
 * Adapts a workspace entity into a scheduling entity, building in-conditions, out-conditions and
 * ON/DO actions from the entity's dependency list, and reading tags, auto-edits, messages and path
 * from the entity. Direction decides the kind: dependencies where this entity is entity B become
 * in-conditions, and those where it is entity A become out-conditions or NOT OK actions, chosen by
 * relation type. getInConds also queues removal out-conditions that getOutConds emits first, so
 * getInConds must run before getOutConds for them to appear.
 */
package com.zaldetra.ctmconvert.common.transformer.sched_entities;

import com.zaldetra.ctmconvert.common.conditions.Condition;
import com.zaldetra.ctmconvert.common.conditions.InCondition;
import com.zaldetra.ctmconvert.common.conditions.OutCondition;
import com.zaldetra.ctmconvert.common.conditions.Sign;
import com.zaldetra.ctmconvert.common.transformer.workspaces.WorkspaceEntity;
import com.zaldetra.ctmconvert.common.transformer.workspaces.WorkspacePath;
import com.zaldetra.ctmconvert.ondo.Do;
import com.zaldetra.ctmconvert.ondo.DoCondition;
import com.zaldetra.ctmconvert.ondo.OnStatement;

import dependencies.DependencyAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Properties;

public class WorkspaceSchedEntity extends DefaultSchedEntity {
	protected final WorkspaceEntity entity;

	/**
	 * Filled only by getInConds and read by getOutConds; entries pile up across calls and are not
	 * checked for duplicate names.
	 */
	private final List<Properties> deleteOutConditionList = new ArrayList<>();

	public WorkspaceSchedEntity(WorkspaceEntity entity, TYPE type) {
		super(entity.getName(), type);
		this.entity = entity;
		// Copies every workspace attribute into the base map through DefaultSchedEntity's
		// addAttribute, even when a subclass overrides addAttribute.
		entity.getAttributes().forEach(super::addAttribute);
	}

	@Override
	public LinkedHashMap<String, String> getAutoedits() {
		return entity.getAutoEditsList();
	}

	@Override
	public List<Properties> getTags() {
		return new ArrayList<>(entity.getScheduling());
	}

	@Override
	public List<Properties> getInConds() {
		List<Properties> inConditions = new ArrayList<>();
		List<DependencyAdapter> dependencies = entity.getAllDependencyList();
		for (DependencyAdapter dependency : dependencies) {
			if (isInCondition(dependency)) {
				InCondition inCondition = new InCondition(dependency.getConditionName(),"AND", "ODAT");
				addToList(inConditions, inCondition);
				// For example, a dependency named C1 with this entity as B and the delete flag set
				// yields the in-condition C1 (AND, ODAT) and queues C1 for removal on ODAT.
				if (dependency.isAddDeleteCond()) {
					OutCondition outCondition = new OutCondition(dependency.getConditionName(), "ODAT", Sign.Remove);
					deleteOutConditionList.add(outCondition.getProperties());
				}
			}
		}
		return inConditions;
	}

	private boolean isInCondition(DependencyAdapter dependency) {
		// Checks only direction and not relation type, so any dependency ending at this entity
		// becomes an in-condition.
		return entity.getId().equals(dependency.getEntityB().getId());
	}

	@Override
	public List<Properties> getOutConds() {
		List<Properties> outList = new ArrayList<>();
		// Queued removals go in first, so addToList drops an added out-condition that has the same
		// name as a removal.
		outList.addAll(deleteOutConditionList);
		List<DependencyAdapter> dependentyList = entity.getAllDependencyList();
		for (DependencyAdapter dependency : dependentyList) {
			if (isOutCondition(dependency)) {
				OutCondition outCondition = new OutCondition(dependency.getConditionName(), "ODAT", Sign.Add);
				addToList(outList, outCondition);
			}
		}
		return outList;
	}

	// Adds the condition only if no condition with the same name is already in the list
	private void addToList(List<Properties> condList, Condition condition) {
		// Names are compared exactly, and each condition already in the list must carry a NAME
		// property.
		boolean toAddCond = true;
		for (Properties cond : condList) {
			if (cond.getProperty("NAME").equals(condition.getName())){
				toAddCond = false;
			}
		}
		if (toAddCond){
			condList.add(condition.getProperties());
		}
	}

	private boolean isOutCondition(DependencyAdapter dependency) {
		return entity.getId().equals(dependency.getEntityA().getId()) && dependency.getRelationType().equals("OUT_COND");
	}

	@Override
	public LinkedHashMap<Properties, List<Properties>> getOnDoStmt() {
		LinkedHashMap<Properties, List<Properties>> onDoList = new LinkedHashMap<>();
		List<DependencyAdapter> dependentyList = entity.getAllDependencyList();
		// A single NOT OK statement collects every matching Do. Dependencies flagged ended-OK add
		// nothing, and when nothing matches the map stays empty.
		OnStatement onNotOk = OnStatement.createOnNotOkStatement();
		for (DependencyAdapter dependency : dependentyList) {
			if (isOnDoCondition(dependency)) {
				DoCondition doCondiotn = Do.createDoCondition(dependency.getConditionName(), DoCondition.AddRemoveSign.ADD);
				if (!dependency.isEnded_OK_Status()) {
					onNotOk.addDo(doCondiotn);
					OnStatement.addOnToOnMap(onDoList, onNotOk);
				}
			}
		}
		return onDoList;
	}

	private boolean isOnDoCondition(DependencyAdapter dependency) {
		return entity.getId().equals(dependency.getEntityA().getId()) && dependency.getRelationType().equals("ON_DO_COND");
	}

	@Override
	public String getParentName() {
		WorkspacePath path = entity.getPath();
		return path.getAbsolutPath();
	}

	@Override
	public ArrayList<String> getMessages() {
		ArrayList<String> messages = new ArrayList<>();
		if (entity.getMessages() != null) {
			messages.addAll(entity.getMessages());
		}
		return messages;
	}

	@Override
	public boolean hasMessages() {
		List<String> messages =  entity.getMessages();
		return messages != null && !messages.isEmpty();
	}

	@Override
	public boolean hasWarnings() {
		List<String> messages =  entity.getMessages();
		return messages != null && !messages.isEmpty();
	}

	@Override
	public String getOriginalJobName(){
		return entity.getName();
	}

}
