/*
 * Holds one condition change for a CTM job: the job name, the kind of change, and the actual and
 * desired names. Equality and hashing cover all four fields, so duplicate items compare equal and
 * collapse into one entry in hash-based collections. toStringArray returns the fields in a fixed
 * column order for output as an ActionItem.
 */
package com.zaldetra.caespToCtmBridgeBuilder;

import com.zaldetra.ctmconvert.excel.ActionItem;

public class ChangeActionItem implements ActionItem{
	private String ctmJobName;
	private Constants.ChangeType changeType;
	private String actualName;
	private String desiredName;

	/**
	 * 
	 * @param ctmJobName
	 * @param conditionType			Action type  
	 * @param actualConditionName	Actual target condition name
	 * @param desiredConditionName	Suggested target condition name
	 */
	public ChangeActionItem(String ctmJobName, Constants.ChangeType conditionType, String actualConditionName,
			String desiredConditionName) {
		super();
		this.ctmJobName = ctmJobName;
		this.changeType = conditionType;
		this.actualName = actualConditionName;
		this.desiredName = desiredConditionName;
	}

	public String getCtmJobName() {
		return ctmJobName;
	}

	@Override
	public int hashCode() {
		// Uses the usual 31-multiplier hash over the same four fields that equals compares,
		// counting null as 0, so equal items always hash alike.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((changeType == null) ? 0 : changeType.hashCode());
		result = prime * result + ((actualName == null) ? 0 : actualName.hashCode());
		result = prime * result + ((ctmJobName == null) ? 0 : ctmJobName.hashCode());
		result = prime * result + ((desiredName == null) ? 0 : desiredName.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ChangeActionItem other = (ChangeActionItem) obj;
		// changeType is compared with != rather than equals; each name field is compared with
		// equals, and null only matches null.
		if (changeType != other.changeType)
			return false;
		if (actualName == null) {
			if (other.actualName != null)
				return false;
		} else if (!actualName.equals(other.actualName))
			return false;
		if (ctmJobName == null) {
			if (other.ctmJobName != null)
				return false;
		} else if (!ctmJobName.equals(other.ctmJobName))
			return false;
		if (desiredName == null) {
			if (other.desiredName != null)
				return false;
		} else if (!desiredName.equals(other.desiredName))
			return false;
		return true;
	}

	/**
	 * Setters change fields that hashCode uses, so an item must not be changed while it is held in
	 * a hash set or used as a map key.
	 */
	public void setCtmJobName(String ctmJobName) {
		this.ctmJobName = ctmJobName;
	}

	public Constants.ChangeType getChangeType() {
		return changeType;
	}

	public void setChangeType(Constants.ChangeType conditionType) {
		this.changeType = conditionType;
	}

	public String getActualName() {
		return actualName;
	}

	public void setActualName(String actualConditionName) {
		this.actualName = actualConditionName;
	}

	public String getDesiredName() {
		return desiredName;
	}

	public void setDesiredName(String desiredConditionName) {
		this.desiredName = desiredConditionName;
	}

	public String[] toStringArray() {
		// Column order is job name, change type, actual name, desired name; a null changeType
		// throws NullPointerException here and in toString, while null names pass through as null.
		return new String[] {ctmJobName, changeType.toString(), actualName, desiredName};
	}

	@Override
	public String toString() {
		return "ActionItem [ctmJobName=" + ctmJobName + ", conditionType="
				+ changeType.toString() + ", actualConditionName="
				+ actualName + ", desiredConditionName=" + desiredName
				+ "]";
	}


}
