package com.zaldetra.toolbox.compare.csv_compare;

/**
 * One row of an actions CSV; only the action name is read back out.
 */
public class ActionRecord
{
	private String actionType;
	private String actionName;
	private String line;

	public ActionRecord(String actionType, String actionName, String line)
	{
		this.actionType = actionType;
		this.actionName = actionName;
		this.line = line;
	}

	public String getActionName()
	{
		return actionName;
	}
}
