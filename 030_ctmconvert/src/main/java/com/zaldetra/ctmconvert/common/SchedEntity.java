/*
 * Describes one scheduling entity from a source product, whether a job, table or folder, as a tree
 * node. It has a parent, children, attributes, conditions, resources, on/do statements and
 * autoedit variables, mostly as Properties lists. Default methods make the mutators throw unless a
 * vendor class overrides them, so entities are read-only by default. addOnDoStmt(OnStatement)
 * hands the two-argument addOnDoStmt to the statement as a callback, so it works only where that
 * form is implemented.
 */
package com.zaldetra.ctmconvert.common;

import com.zaldetra.ctmconvert.ondo.Capture;
import com.zaldetra.ctmconvert.ondo.OnStatement;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Optional;
import java.util.Properties;

public interface SchedEntity {
	public enum TYPE {
		SMART_TABLE, JOB, SUB_TABLE, TABLE, SMART_FOLDER, SUB_FOLDER;
	}

	TYPE type();

	String originalProductID();

	List<SchedEntity> getChildren();

	List<AssistingJob> getAssistingJobs();

	String getAttr(String attrName);

	List<Properties> getInConds();

	List<Properties> getOutConds();

	List<Properties> getTags();

	List<Properties> getQuantResources();

	List<Properties> getCtrlResources();

	List<Properties> getOnStmt();

	LinkedHashMap<Properties, List<Properties>> getOnDoStmt();

	/**
	 * Returns a new empty list on each call, so captures added to the result are lost unless an
	 * implementation overrides this.
	 */
	default List<Capture> getCaptures() {
		return new ArrayList<>();
	}

	List<Properties> getShouts();

	String getJobName();// jobName

	String getOriginalJobName();// jobName

	String getParentName();// to me, it is group name, or in z/OS case - at least SMART table name

	SchedEntity getParent();

	String getTablePathForSons();

	boolean isValid();

	boolean hasWarnings();

	boolean hasMessages();

	boolean isDSJob();

	String getTableName();// get the table-name of the table that I was situated in, or belongs to (if this
							// is a table)

	boolean isCyclic();

	String applyFieldConversion(String string);

	String getApplication();

	String getGroup();

	LinkedHashMap<String, String> getAutoedits();

	List<String> getOptionalAttributes();

	ArrayList<String> getMessages();

	default String getOriginalJobData() {
		return "Not Implemented Yet";
	}

	default void addAutoEdits(String key, String value) {
		throw new RuntimeException("addAutoEdits not implemented");
	}

	default void removeAutoEdits(String key) {
		throw new RuntimeException("removeAutoEdits not implemented");
	};

	default void addAttribute(String key, String value) {
		throw new RuntimeException("addAttribute not implemented");
	};

	default String generateUniqueID() {
		throw new RuntimeException("generateUniqueID not implemented");
	};

	/**
	 * A null autoedits map is treated as empty, so an unknown name and a missing map both give
	 * null.
	 */
	default String getVariable(String variableName) {
		return Optional.ofNullable(getAutoedits()).orElse(new LinkedHashMap<>()).get(variableName);
	};

	default void addOnDoStmt(Properties on, List<Properties> dos) {
		throw new UnsupportedOperationException("Method needs to be implemented in vendor");
	}
	
	default void addOnDoStmt(OnStatement onStatement) {
		onStatement.accept(this::addOnDoStmt);
	}
	
	default void addCapture(Capture capture) {
		throw new UnsupportedOperationException("Method needs to be implemented in vendor");
	}
	
	default boolean isJob() {
		return TYPE.JOB.equals(type());
	}

	/**
	 * Defined as the negation of isDSJob, so every entity is exactly one of the two.
	 */
	default boolean isMFJob() {
		return !isDSJob();
	}
	
}
