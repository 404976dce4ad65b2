package com.zaldetra.toolbox.compare.csv_compare;

/**
 * A name present in both inputs under one action type with different counts; count1 is from the
 * first input.
 */
public class CountChange
{
	/**
	 * Example: "Changes in count for  [actionName=X, actionType=T, count in first File=2, count in
	 * second File=3]".
	 */
	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		builder.append("Changes in count for  [actionName=");
		builder.append(actionName);
		builder.append(", actionType=");
		builder.append(actionType);
		builder.append(", count in first File=");
		builder.append(count1);
		builder.append(", count in second File=");
		builder.append(count2);
		builder.append("]");
		return builder.toString();
	}

	private String actionType;
	private String actionName;
	private int count1;
	private int count2;

	public CountChange(String actionType, String actionName, int count1, int count2)
	{
		this.actionType = actionType;
		this.actionName = actionName;
		this.count1 = count1;
		this.count2 = count2;

	}

	public String getActionType()
	{
		return actionType;
	}

	public String getActionName()
	{
		return actionName;
	}

	public int getfirstCount()
	{
		return count1;
	}

	public int getSecondCount()
	{
		return count2;
	}

}
