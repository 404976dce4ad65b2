/*
 * SourceDefinitions that holds no data and does nothing. Every query returns a new empty list, set
 * or AttrHolderList, name-field getters return empty strings, boolean checks return false,
 * spawnJob returns null, and the lifecycle, filter and message methods have empty bodies. Each
 * collection is a new instance, so callers may add to what they get without affecting later calls.
 */
package com.zaldetra.ctmconvert.common.source_definition;

import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.SourceDefinitions;
import com.zaldetra.ctmconvert.common.exceptions.ConvertorCancelClickException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

public class NullSourceDefinitions implements SourceDefinitions {
	@Override
	public void addMessage(String displayNameForReport, String messageID, String... args) {

	}

	/**
	 * With an empty top-level list, a traversal starting here visits nothing; getChildren and
	 * hasChildren agree by giving empty and false for any id.
	 */
	@Override
	public AttrHolderList getTopLevelEntities() {
		return new AttrHolderList();
	}

	@Override
	public AttrHolderList getChildren(String id) {
		return new AttrHolderList();
	}

	@Override
	public void finalize_() {

	}

	/**
	 * Returns without doing anything, so the declared cancel exception is never thrown from here.
	 */
	@Override
	public void init() throws ConvertorCancelClickException {

	}

	/**
	 * Both spawnJob overloads return null, so callers must handle a missing entity instead of
	 * getting a placeholder.
	 */
	@Override
	public SchedEntity spawnJob(String tableName, IAttrHolder backMemAttr) {
		return null;
	}

	@Override
	public SchedEntity spawnJob(SchedEntity parentTable, IAttrHolder backMemAttr) {
		return null;
	}

	@Override
	public String getIdFieldName() {
		return "";
	}

	@Override
	public String getEntNameFieldName() {
		return "";
	}

	@Override
	public String getParentEntFieldName() {
		return "";
	}

	@Override
	public boolean hasChildren(String jobId) {
		return false;
	}

	@Override
	public void createDependencies(String stmTable) {

	}

	@Override
	public void applyFilter(String entityFilter) {
	}

	@Override
	public List<Properties> getJobInconds(SchedEntity job) {
		return new ArrayList<Properties>();
	}

	@Override
	public List<Properties> getJobOutconds(SchedEntity job) {
		return new ArrayList<Properties>();
	}

	@Override
	public List<Properties> getJobOnstmts(SchedEntity job) {
		return new ArrayList<Properties>();
	}

	@Override
	public List<Properties> getJobControlRes(SchedEntity job) {
		return new ArrayList<Properties>();
	}

	@Override
	public Set<Properties> createTags(String stmTable) {
		return new HashSet<Properties>();
	}

	@Override
	public boolean isStandAloneGrouped() {
		return false;
	}

	@Override
	public boolean isContainerEntity(IAttrHolder entAttr) {
		return false;
	}

	@Override
	public ArrayList<String> getGeneralMessages() {
		return new ArrayList<String>();
	}
}
