/*
 * Base SchedEntity that keeps only a name, a type and an insertion-ordered attribute map; most
 * other queries return a new empty collection, null or a fixed flag. The job, original, parent and
 * table name getters all return the constructor name. Application, group and cyclic state are read
 * from attributes added through addAttribute, and subclasses override the parts they can fill.
 */
package com.zaldetra.ctmconvert.common.transformer.sched_entities;

import com.zaldetra.ctmconvert.common.AssistingJob;
import com.zaldetra.ctmconvert.common.SchedEntity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public abstract class DefaultSchedEntity implements SchedEntity {
	private final SchedEntity.TYPE type;
	private final String name;
	/**
	 * LinkedHashMap keeps attributes in first-insertion order; a repeated key replaces the value
	 * but keeps its place.
	 */
	private final Map<String, String> attributes = new LinkedHashMap<>();

	public DefaultSchedEntity(String name, SchedEntity.TYPE type) {
		this.name = name;
		this.type = type;
	}

	@Override
	public SchedEntity getParent() {
		// No parent is tracked here, so entities of this base report none, while getParentName
		// returns the entity's own name.
		return null;
	};

	@Override
	public String getJobName() {
		return name;
	}
	
	@Override
	public TYPE type() {
		return type;
	}

	@Override
	public String originalProductID() {
		return "";
	}

	@Override
	public List<SchedEntity> getChildren() {
		return new ArrayList<>();
	}
	
	@Override
	public List<AssistingJob> getAssistingJobs() {
		return new ArrayList<>();
	}

	@Override
	public String getAttr(String key) {
		return attributes.get(key);
	}

	@Override
	public List<Properties> getInConds() {
		return new ArrayList<>();
	}

	@Override
	public List<Properties> getOutConds() {
		return new ArrayList<>();
	}

	@Override
	public List<Properties> getTags() {
		return new ArrayList<>();
	}

	@Override
	public List<Properties> getQuantResources() {
		return new ArrayList<>();
	}

	@Override
	public List<Properties> getCtrlResources() {
		return new ArrayList<>();
	}

	@Override
	public List<Properties> getOnStmt() {
		return new ArrayList<>();
	}

	@Override
	public LinkedHashMap<Properties, List<Properties>> getOnDoStmt() {
		return new LinkedHashMap<>();
	}

	@Override
	public List<Properties> getShouts() {
		return new ArrayList<>();
	}

	@Override
	public String getOriginalJobName() {
		return name;
	}

	@Override
	public String getParentName() {
		return name;
	}

	@Override
	public String getTablePathForSons() {
		return null;
	}

	@Override
	public boolean isValid() {
		return true;
	}

	@Override
	public boolean hasWarnings() {
		return false;
	}

	@Override
	public boolean hasMessages() {
		return false;
	}

	@Override
	public boolean isDSJob() {
		return true;
	}

	@Override
	public String getTableName() {
		return name;
	}

    @Override
    public boolean isCyclic() {
        // Only the exact value "1" counts as cyclic; a missing CYCLIC attribute defaults to "0",
        // and values like "Y" or "true" give false.
        return "1".equals(attributes.getOrDefault("CYCLIC", "0"));
    }
    
	@Override
	public String applyFieldConversion(String attrValue) {
		return null;
	}

	@Override
	public String getApplication() {
		return getAttr("APPLICATION");
	}

	@Override
	public String getGroup() {
		return getAttr("GROUP");
	}

	@Override
	public LinkedHashMap<String, String> getAutoedits() {
		return new LinkedHashMap<>();
	}

	@Override
	public List<String> getOptionalAttributes() {
		return new ArrayList<>();
	}

	@Override
	public ArrayList<String> getMessages() {
		return new ArrayList<>();
	}

	@Override
	public void addAttribute(String key, String value) {
		// Values stored here are read back by getAttr, getApplication, getGroup and isCyclic;
		// LinkedHashMap accepts a null key or value.
		attributes.put(key, value);
	}

	public void addTags(Properties tagProperties) {		
	}
}
