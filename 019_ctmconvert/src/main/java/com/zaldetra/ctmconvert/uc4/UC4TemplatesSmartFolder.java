/*
 * Stands in as the parent node for the UC4 templates. It always reports type SMART_TABLE and the
 * fixed job name TemplatesSmartFolder, while every other getter returns null or false. Callers
 * that read its children, conditions, attributes or parent must handle null rather than expect an
 * empty list.
 */
package com.zaldetra.ctmconvert.uc4;

import com.zaldetra.ctmconvert.common.AssistingJob;
import com.zaldetra.ctmconvert.common.SchedEntity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Properties;

/*
 * Placeholder smart folder entity for the sons of the UC4 templates table.
 * Apart from its type and job name, all its attributes are empty.
 * */
public class UC4TemplatesSmartFolder implements SchedEntity  {

	@Override
	public TYPE type() 
	{
		return TYPE.SMART_TABLE;
	}

	public String getJobName()
	{
		return "TemplatesSmartFolder";
	}


	public String originalProductID() 
	{
		return null;
	}

	/**
	 * Returns null rather than an empty list, so code that iterates children must check for null
	 * first.
	 */
	@Override
	public List<SchedEntity> getChildren() 
	{
		return null;
	}

	public List<AssistingJob> getAssistingJobs() 
	{
		return null;
	}

	@Override
	public String getAttr(String attrName)
	{
		return null;
	}

	public List<Properties> getInConds() 
	{
		return null;
	}

	public List<Properties> getOutConds()
	{
		return null;
	}


	public List<Properties> getTags() 
	{
		return null;
	}


	public List<Properties> getQuantResources() 
	{
		return null;
	}

	public List<Properties> getCtrlResources() 
	{
		return null;
	}

	public List<Properties> getOnStmt() 
	{
		return null;
	}

	public LinkedHashMap<Properties, List<Properties>> getOnDoStmt() 
	{
		return null;
	}

	public List<Properties> getShouts()
	{
		return null;

	}

	@Override
	public String getOriginalJobName() 
	{
		return null;
	}

	public String getParentName() 
	{
		return null;
	}

	@Override
	public SchedEntity getParent() 
	{
		return null;
	}

	public String getTablePathForSons() 
	{
		return null;
	}

	/**
	 * Always reports itself as not valid, with no warnings or messages.
	 */
	public boolean isValid() 
	{
		return false;
	}

	public boolean hasWarnings() 
	{
		return false;
	}

	public boolean hasMessages() 
	{
		return false;
	}

	public boolean isDSJob()
	{
		return false;
	}

	public String getTableName() 
	{
		return null;
	}

	public boolean isCyclic()
	{
		return false;
	}

	/**
	 * Returns null for any field instead of passing the field through.
	 */
	public String applyFieldConversion(String field)
	{
		return null;
	}

	public String getApplication() 
	{
		return null;
	}

	public String getGroup()
	{
		return null;
	}

	public LinkedHashMap<String, String> getAutoedits() 
	{
		return null;
	}

	public List<String> getOptionalAttributes() {
		return null;
	}

	/**
	 * Returns null, not an empty message list.
	 */
	public ArrayList<String> getMessages() {
		return null;
	}

}
