/*
 * Base class for parsed draft entities. It holds attributes, path, name, the conditions the entity
 * waits on and produces, and its on/do actions. Each add also puts the condition name into a
 * sorted set, so each name is recorded once. equals and hashCode use the path only, which lets
 * entities from two separate parses be matched in maps and compared with removeAll.
 */
package com.zaldetra.toolbox.compare.condition_compare;

import com.zaldetra.toolbox.compare.condition_compare.entitites.Condition;
import com.zaldetra.toolbox.compare.condition_compare.entitites.DoCond;
import com.zaldetra.toolbox.compare.condition_compare.entitites.InCondition;
import com.zaldetra.toolbox.compare.condition_compare.entitites.MyAttribute;
import com.zaldetra.toolbox.compare.condition_compare.entitites.On;
import com.zaldetra.toolbox.compare.condition_compare.entitites.OutCondition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public abstract class DraftEntityImp implements DraftEntity, Pathable, Condionable, OnDoable {
	protected List<MyAttribute> attributes;
	private DraftPath entityPath;
	private String entityName;
	private List<InCondition> inConditions;
	private List<OutCondition> outConditions;
	private Map<On, List<DoCond>> ondo;
	
	/**
	 * TreeSets keep names sorted and unique, while the condition lists keep order and duplicates.
	 */
	private Set<String> inConditionsNameGroup;
	private Set<String> outConditionsNameGroup;
	private Set<String> onDoConditionsNameGroup;
	
	/**
	 * May hold duplicates; getRbcs returns a new HashSet, which drops them.
	 */
	protected List<String> rbc;

	public DraftEntityImp(List<MyAttribute> attributes, DraftPath entityPath, String entityName) {
		super();
		this.attributes = attributes;
		this.entityPath = entityPath;
		this.entityName = entityName;
		this.inConditions = new ArrayList<>();
		this.outConditions = new ArrayList<>();
		this.ondo = new HashMap<>();
		this.rbc = new ArrayList<>();
		this.inConditionsNameGroup = new TreeSet<>();
		this.outConditionsNameGroup = new TreeSet<>();
		this.onDoConditionsNameGroup = new TreeSet<>();
	}
	
	public Set<String> getInConditionGroupName(){
		return inConditionsNameGroup;
	}
	
	public Set<String> getOutConditionGroupName(){
		return outConditionsNameGroup;
	}
	
	public Set<String> getOnDoConditionGroupName(){
		return onDoConditionsNameGroup;
	}
	
	public String getName() {
		return entityName;
	}
	
	@Override
	public List<MyAttribute> getAttributes() {
		return attributes;
	}

	@Override
	public DraftPath getPath() {
		return entityPath;
	}

	/**
	 * Looks the name up in the attribute list through ValueGetter.
	 */
	public String getAttribueValue(String attribute) {
		ValueGetter valueGetter = new ValueGetter(attribute);
		String attributeValue = valueGetter.fromList(this.attributes);
		return attributeValue;
	}
	
	@Override
	public void addInCondition(InCondition inCondition) {
		this.inConditions.add(inCondition);	
		this.inConditionsNameGroup.add(inCondition.getName());
	}
	
	@Override
	public void addOutCondition(OutCondition outCondition) {
		this.outConditions.add(outCondition);
		this.outConditionsNameGroup.add(outCondition.getName());
	}

	/**
	 * Both branches add the name to onDoConditionsNameGroup; the else branch does it through
	 * addOnDoConditionsNames with a one-element list. Grouping by On depends on On's equals and
	 * hashCode.
	 */
	@Override
	public void addOnDo(On on, DoCond doCond) {
		if (this.ondo.containsKey(on)) {
			this.ondo.get(on).add(doCond);
			this.onDoConditionsNameGroup.add(doCond.getName());
		}
		else {
			List<DoCond> addToMap = new ArrayList<>();
			addToMap.add(doCond);
			this.ondo.put(on, addToMap);
			this.addOnDoConditionsNames(addToMap);
		}
	}

	private void addOnDoConditionsNames(List<DoCond> onDoConditionList) {
		for(DoCond doCond : onDoConditionList) {
			this.onDoConditionsNameGroup.add(doCond.getName());
		}
		
	}
	
	public void addRbc(String rbcName) {
		this.rbc.add(rbcName);
	}
	
	public Set<String> getRbcs(){
		return new HashSet<>(this.rbc);
	}

	/**
	 * This getter and the two below return the live collections. Adding through them changes the
	 * entity but skips the name sets.
	 */
	public Map<On, List<DoCond>> getOndo() {
		return ondo;
	}

	public List<InCondition> getInConditions() {
		return inConditions;
	}

	public List<OutCondition> getOutConditions() {
		return outConditions;
	}
	
	/**
	 * Returns a new list typed as Condition, so changes to it leave the entity untouched.
	 */
	public List<Condition> getInConditionsAsCondition() {
		return new ArrayList<>(inConditions);
	}
	
	public List<Condition> getOutConditionsAsCondition() {
		return new ArrayList<>(outConditions);
	}

	@Override
	public String toString() {
		return "DraftEntityImp [entityPath=" + entityPath + ", entityName=" + entityName + "]";
	}

	/**
	 * Hashes the path alone, to match equals: two entities with the same path but different
	 * conditions are equal.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((entityPath == null) ? 0 : entityPath.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		DraftEntityImp other = (DraftEntityImp) obj;
		if (entityPath == null) {
			if (other.entityPath != null)
				return false;
		} else if (!entityPath.equals(other.entityPath))
			return false;
		return true;
	}


}
