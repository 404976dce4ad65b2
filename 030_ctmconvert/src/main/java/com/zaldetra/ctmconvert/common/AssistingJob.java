/*
 * Holds an extra job made during conversion, either tied to the entity it assists or standing
 * alone with a type of its own. Callers fill it through the setters, several of which return the
 * job for chaining. The SchedEntity getters give its own values; for table, parent, application
 * and group they fall back to the assisted entity when no attribute of its own is set. Its
 * placement is a flag, sibling by default or child after setAsChildAssistingJob, and it decides
 * what getParent and getParentName return. copy gives an independent twin.
 */
package com.zaldetra.ctmconvert.common;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * A job the conversion adds to carry out what a source entity (the assisted one) needs: a file
 * watcher, a recovery job, an end-of-folder job and the like. It is written next to the assisted
 * entity (a sibling, the default) or, after setAsChildAssistingJob, inside it. Its own attributes,
 * conditions, on-statements and variables are set by the caller; the table, parent, application
 * and group it lacks are those of the assisted entity.
 */
public class AssistingJob implements SchedEntity {

	/**
	 * Null for a job built from a type alone; every fallback then returns the job's own value,
	 * which may be null.
	 */
	private final SchedEntity assisted;
	/**
	 * Always JOB when the job is built from an assisted entity.
	 */
	private final TYPE type;
	private boolean isChild;
	private TYPE parentType;

	private LinkedHashMap<String, String> attributes = new LinkedHashMap<>();
	private LinkedHashMap<String, String> autoedits = new LinkedHashMap<>();
	/**
	 * Names, each listed once, of entries in attributes that are written only for a matching
	 * application type.
	 */
	private List<String> optionalAttributes = new ArrayList<>();
	private List<Properties> inConds = new ArrayList<>();
	private List<Properties> outConds = new ArrayList<>();
	private List<Properties> onStmts = new ArrayList<>();
	/**
	 * Keys are on-statements and values their do-actions, kept in insertion order.
	 */
	private LinkedHashMap<Properties, List<Properties>> onDoStmts = new LinkedHashMap<>();
	/**
	 * setM_tags may set this to null, and copy keeps that null.
	 */
	private List<Properties> tags = new ArrayList<>();
	private List<Properties> quantResources = new ArrayList<>();
	private List<Properties> ctrlResources = new ArrayList<>();
	private List<Properties> shouts = new ArrayList<>();
	/**
	 * Any message makes both hasWarnings and hasMessages return true.
	 */
	private ArrayList<String> messages = new ArrayList<>();

	public AssistingJob(SchedEntity assisted) {
		this.assisted = assisted;
		this.type = TYPE.JOB;
	}

	/**
	 * An assisting job of the given type that assists no entity.
	 */
	public AssistingJob(TYPE type) {
		this.assisted = null;
		this.type = type;
	}

	/**
	 * Places this job inside the assisted entity (of type parentType) instead of next to it.
	 */
	public void setAsChildAssistingJob(TYPE parentType) {
		this.isChild = true;
		this.parentType = parentType;
	}

	public boolean isChildAssistingJob() {
		return isChild;
	}

	public boolean isSiblingAssistingJob() {
		return !isChild;
	}

	/**
	 * A copy with its own attributes, variables, conditions and statements, assisting the same
	 * entity at the same place.
	 */
	public AssistingJob copy() {
		// Goes through the matching constructor, so the copy assists the same entity or, when
		// there is none, keeps the same type.
		AssistingJob copy = assisted != null ? new AssistingJob(assisted) : new AssistingJob(type);
		copy.isChild = isChild;
		copy.parentType = parentType;
		copy.attributes = new LinkedHashMap<>(attributes);
		copy.autoedits = new LinkedHashMap<>(autoedits);
		copy.optionalAttributes = new ArrayList<>(optionalAttributes);
		copy.inConds = copyAll(inConds);
		copy.outConds = copyAll(outConds);
		copy.onStmts = copyAll(onStmts);
		// The on-statement keys are copied too, so the copy shares no Properties object with this
		// job.
		onDoStmts.forEach((on, dos) -> copy.onDoStmts.put(copyOf(on), copyAll(dos)));
		// Null tags stay null in the copy.
		copy.tags = tags == null ? null : copyAll(tags);
		copy.quantResources = copyAll(quantResources);
		copy.ctrlResources = copyAll(ctrlResources);
		copy.shouts = copyAll(shouts);
		// Messages are immutable strings, so a new list is enough.
		copy.messages = new ArrayList<>(messages);
		return copy;
	}

	private static List<Properties> copyAll(List<Properties> list) {
		List<Properties> ret = new ArrayList<>();
		list.forEach(properties -> ret.add(copyOf(properties)));
		return ret;
	}

	private static Properties copyOf(Properties properties) {
		Properties ret = new Properties();
		ret.putAll(properties);
		return ret;
	}

	// ---------------------------------------------------------------- setters

	public AssistingJob setAttribute(String name, String value) {
		// Replaces any earlier value of the same name; returning this allows chained calls.
		attributes.put(name, value);
		return this;
	}

	@Override
	public void addAttribute(String key, String value) {
		setAttribute(key, value);
	}

	/**
	 * An attribute that is written only for this job's application type, e.g. APPL_TYPE.
	 */
	public void setOptionalAttribute(String name, String value) {
		// Stored with the other attributes so getAttr finds it; only the name list marks it as
		// optional.
		attributes.put(name, value);
		if (!optionalAttributes.contains(name)) {
			optionalAttributes.add(name);
		}
	}

	public void setJobName(String jobName) {
		attributes.put("JOBNAME", jobName);
	}

	public void setAutoedit(String name, String value) {
		autoedits.put(name, value);
	}

	@Override
	public void addAutoEdits(String key, String value) {
		setAutoedit(key, value);
	}

	public void addAllAutoedits(Map<String, String> variables) {
		// A null map adds nothing.
		if (variables != null) {
			autoedits.putAll(variables);
		}
	}

	@Override
	public void removeAutoEdits(String key) {
		autoedits.remove(key);
	}

	public AssistingJob addInCondition(Properties inCondition) {
		inConds.add(inCondition);
		return this;
	}

	public AssistingJob addOutCondition(Properties outCondition) {
		outConds.add(outCondition);
		return this;
	}

	/**
	 * An on-statement holding its do-action in the same properties.
	 */
	public AssistingJob addOnStmt(Properties onStatement) {
		onStmts.add(onStatement);
		return this;
	}

	public void addControlResource(Properties controlResource) {
		ctrlResources.add(controlResource);
	}

	@Override
	public void addOnDoStmt(Properties on, List<Properties> dos) {
		// Properties compare by content, so adding an equal on-statement again replaces its
		// earlier do-actions.
		onDoStmts.put(on, dos);
	}

	/**
	 * The job's scheduling tags (rule-based calendars); null for a job that only runs when
	 * ordered by another.
	 */
	public void setM_tags(List<Properties> tags) {
		this.tags = tags;
	}

	// ---------------------------------------------------------------- SchedEntity

	@Override
	public TYPE type() {
		return type;
	}

	@Override
	public String originalProductID() {
		return assisted != null ? assisted.originalProductID() : "";
	}

	@Override
	public List<SchedEntity> getChildren() {
		// Always a new empty list; the same holds for getAssistingJobs below.
		return new ArrayList<>();
	}

	@Override
	public List<AssistingJob> getAssistingJobs() {
		return new ArrayList<>();
	}

	@Override
	public String getAttr(String attrName) {
		return attributes.get(attrName);
	}

	@Override
	public List<Properties> getInConds() {
		// These getters return the live lists, so a caller's changes change the job itself.
		return inConds;
	}

	@Override
	public List<Properties> getOutConds() {
		return outConds;
	}

	@Override
	public List<Properties> getTags() {
		return tags;
	}

	@Override
	public List<Properties> getQuantResources() {
		return quantResources;
	}

	@Override
	public List<Properties> getCtrlResources() {
		return ctrlResources;
	}

	@Override
	public List<Properties> getOnStmt() {
		return onStmts;
	}

	@Override
	public LinkedHashMap<Properties, List<Properties>> getOnDoStmt() {
		return onDoStmts;
	}

	@Override
	public List<Properties> getShouts() {
		return shouts;
	}

	@Override
	public String getJobName() {
		return attributes.get("JOBNAME");
	}

	@Override
	public String getOriginalJobName() {
		// The job name serves as the original name and as the unique ID alike.
		return getJobName();
	}

	@Override
	public String generateUniqueID() {
		return getJobName();
	}

	/**
	 * PARENT_TABLE when set; otherwise inside the assisted entity for a child, next to it for a
	 * sibling.
	 */
	@Override
	public String getParentName() {
		// PARENT_TABLE wins when set. Without it and without an assisted entity, the result is
		// null.
		String parentTable = attributes.get("PARENT_TABLE");
		if (parentTable != null || assisted == null) {
			return parentTable;
		}
		return isChild ? assisted.getTablePathForSons() : assisted.getParentName();
	}

	@Override
	public SchedEntity getParent() {
		if (assisted == null) {
			return null;
		}
		// A child's parent is the assisted entity itself; a sibling shares the assisted entity's
		// parent.
		return isChild ? assisted : assisted.getParent();
	}

	@Override
	public String getTablePathForSons() {
		// Jobs placed inside this one would go to its own table.
		return getTableName();
	}

	@Override
	public boolean isValid() {
		return true;
	}

	@Override
	public boolean hasWarnings() {
		return !messages.isEmpty();
	}

	@Override
	public boolean hasMessages() {
		return !messages.isEmpty();
	}

	@Override
	public boolean isDSJob() {
		// A job with no assisted entity counts as a DS job; otherwise it follows the assisted
		// entity.
		return assisted == null || assisted.isDSJob();
	}

	/**
	 * TABLE_NAME when set, else the assisted entity's table.
	 */
	@Override
	public String getTableName() {
		String tableName = attributes.get("TABLE_NAME");
		if (tableName != null || assisted == null) {
			return tableName;
		}
		return assisted.getTableName();
	}

	@Override
	public boolean isCyclic() {
		// Only the exact text 1 marks the job as cyclic.
		return "1".equals(attributes.get("CYCLIC"));
	}

	@Override
	public String applyFieldConversion(String string) {
		// Delegates so the field conversion matches the assisted entity's; with no assisted entity
		// the text comes back unchanged.
		return assisted != null ? assisted.applyFieldConversion(string) : string;
	}

	@Override
	public String getApplication() {
		String application = attributes.get("APPLICATION");
		return application != null || assisted == null ? application : assisted.getApplication();
	}

	@Override
	public String getGroup() {
		String group = attributes.get("GROUP");
		return group != null || assisted == null ? group : assisted.getGroup();
	}

	@Override
	public LinkedHashMap<String, String> getAutoedits() {
		return autoedits;
	}

	@Override
	public List<String> getOptionalAttributes() {
		return optionalAttributes;
	}

	@Override
	public ArrayList<String> getMessages() {
		return messages;
	}

	@Override
	public String toString() {
		return "AssistingJob [" + getJobName() + "]";
	}
}
