/*
 * Contract for a named, grouped input whose typed value can be read, set and watched for changes.
 */
package com.zaldetra.ctmconvert.base;

public interface DataRetrievable extends Activable
{
	public enum DataType {BOOLEAN, STRING, LIST, TABLE, PAIRS_LIST};
	
	public Object getData();

	public void setData(Object obj);
	
	public String getName();
	
	public DataType getDataType();
	
	public String getGroupName();
	
	public void addValueChangedAction(Actionable action);
}
