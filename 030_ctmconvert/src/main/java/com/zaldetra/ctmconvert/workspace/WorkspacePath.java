package com.zaldetra.ctmconvert.workspace;

import java.util.ArrayList;
import java.util.List;

/**
 * A class describing a physical path of a specific entity in the workspace.
 * This details how the entity can be referenced from other jobs.
 *
 */
public class WorkspacePath 
{

	private List<String> list = new ArrayList<>();
	
	public void add(String name)
	{
		list.add(name);
	}
	
	/**
	 * Joins the names with "/", with no leading or trailing slash. ["A","B"] gives "A/B", and an
	 * empty path gives "".
	 */
	public String getAbsolutPath()
	{
		String retVal = "";
		StringBuilder builder = new StringBuilder();
		
		for(String name : list)
		{
			builder.append(name).append("/");
		}
		
		if (!list.isEmpty()) 
		{
			builder.setLength(builder.length() - 1);
			retVal = builder.toString();
		}
		return retVal;
	}

	/**
	 * Prepends, so getPath can add names while walking up from the innermost parent.
	 */
	public void addToHead(String name) 
	{
		list.add(0, name);
	}
}
