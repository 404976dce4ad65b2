package com.zaldetra.toolbox.compare.csv_compare;

/*
 * A class representing a single change between two CSV files
 */
public class CsvChange {
	public enum ChangeType{COLUMN,ROW,IN_VALUE};
	private ChangeType changeType;

	private Integer oldRowIndex;
	private Integer newRowIndex;
	private String oldValue;
	private String newValue;
	
	public CsvChange(ChangeType type, Integer oldIndex, Integer newIndex){
		changeType = type;
		oldRowIndex= oldIndex;
		newRowIndex = newIndex;
		
	}

	public ChangeType getChangeType() {
		return this.changeType;
	}

	public Integer getOldRowIndex() {
		return oldRowIndex;
	}

	public Integer getNewRowIndex() {
		return  newRowIndex;
	}

	public String getOldValue() {
		return oldValue;
	}

	public void setOldValue(String oldValue) {
		this.oldValue = oldValue;
	}

	public String getNewValue() {
		return newValue;
	}

	public void setNewValue(String newValue) {
		this.newValue = newValue;
	}

	/**
	 * For IN_VALUE changes newValue holds "column=value", so this returns the column name; all
	 * other change types return null.
	 */
	public String getKeyForTypeChange(){
		String toRet = null;
		if(getChangeType()==ChangeType.IN_VALUE){
			toRet = getNewValue().split("=")[0];
		}
		return toRet;
	}

	public String toString(){
		String toRet = "";
		// A null newValue marks a removal; COLUMN and ROW changes are built with only one of the
		// old or new value set.
		String newOld = newValue==null ? "Removed":"Added";
		String value = newOld.equals("Added")? newValue : oldValue;
		switch(changeType){
			case COLUMN:
				toRet = String.format("%s column: %s", newOld,value);
				break;
			case ROW:
				// The index comes from whichever side holds the row: the new index for an added
				// row, the old index for a removed one.
				int idx = newOld.equals("Added")? newRowIndex:oldRowIndex;
				toRet = String.format("%s row at index %d: %s", newOld,idx,value);
				break;
			case IN_VALUE:
				toRet = String.format("Value at lines %d/%d changed from '%s' to' %s'",oldRowIndex,newRowIndex, oldValue,newValue );
				break;
		}
		return toRet;
			
			
	}
	
}
