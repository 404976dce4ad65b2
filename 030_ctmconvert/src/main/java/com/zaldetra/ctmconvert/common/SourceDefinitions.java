/*
 * Contract a source-product loader fulfils so the converter can walk its data. It gives top-level
 * entities, children by node path, and SchedEntity jobs spawned from attribute holders. It also
 * gives field names, filters, dependencies, and per-job conditions, resources and tags. The
 * default addMessage sends a general message through Reporter.addMessage into the
 * getGeneralMessages list, with the display name in the job ID column. It does nothing when that
 * list is null.
 */
package com.zaldetra.ctmconvert.common;

import com.zaldetra.ctmconvert.common.exceptions.ConvertorCancelClickException;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Set;

public interface SourceDefinitions {

	 AttrHolderList getTopLevelEntities();
	public AttrHolderList getChildren(String nodePath);

	public void finalize_();

	public void init() throws ConvertorCancelClickException;

	public SchedEntity spawnJob(String id, IAttrHolder ent);

	public SchedEntity spawnJob(SchedEntity theSmartTable, IAttrHolder cur);

	public String getEntNameFieldName();

	public String getIdFieldName();

	public String getParentEntFieldName();

	public boolean hasChildren(String entName);

	public void createDependencies(String entName);

	public void applyFilter(String string);

	public List<Properties> getJobInconds(SchedEntity job);

	public List<Properties> getJobOutconds(SchedEntity job);

	public List<Properties> getJobOnstmts(SchedEntity job);
	
	public List<Properties> getJobControlRes(SchedEntity job);

	public Set<Properties> createTags(String jobName);

	public boolean isStandAloneGrouped();

	public boolean isContainerEntity(IAttrHolder ent);

	public ArrayList<String> getGeneralMessages();
	public default void addMessage(String displayNameForReport, String messageID, String ... args) {
		final List<String> generalMessages = getGeneralMessages();
		if(generalMessages != null){
			Reporter.addMessage(generalMessages, messageID, displayNameForReport, args);
		}
	}
	
	public default void postActions() {

	}

}
