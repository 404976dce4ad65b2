/*
 * One report row. It holds the kept calendar's name, optionally the name of a calendar grouped
 * with it, and the group size. toObjectArray gives three cells when a grouped name is set and two
 * otherwise, which matches the detail and summary sheets. equals and hashCode cover all three
 * fields and treat null names as equal to each other. toStringArray returns null.
 */
package com.zaldetra.ctmconvert.calendars.find.duplicate.rbcs;

import com.zaldetra.ctmconvert.excel.ActionItem;

public class RbcItem implements ActionItem {
	
	private String rbcUniqueName;
	private String changedRbcName;
	private int rbcNumberPerGroup;
	
	
	/**
	 * Detail-row form, with the group size repeated on each grouped name.
	 */
	RbcItem(String rbcUniqueName, String changedRbcsName, int rbcNumberPerGroup){
		this.rbcUniqueName = rbcUniqueName;
		this.changedRbcName = changedRbcsName;
		this.rbcNumberPerGroup = rbcNumberPerGroup;
	}
	
	/**
	 * Summary-row form, where changedRbcName stays null.
	 */
	RbcItem(String rbcUniqueName, int rbcNumberPerGroup){
		this.rbcUniqueName = rbcUniqueName;
		this.rbcNumberPerGroup = rbcNumberPerGroup;
	}
	
	
	@Override
	public Object[] toObjectArray() {
		
		Object[] retVal;
		
		// A null changedRbcName selects the summary layout. For example, ("X",3) gives [X, 3],
		// while ("X","a",3) gives [X, a, 3].
		if (changedRbcName != null) {
			retVal = new Object[]{ rbcUniqueName, changedRbcName, new Integer(rbcNumberPerGroup) };
		}
		else {
			retVal = new Object[]{ rbcUniqueName, new Integer(rbcNumberPerGroup) };
		}
		
		return retVal;
	}

	@Override
	public String[] toStringArray() {
		return null;
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// A null name contributes 0, matching equals, where two null names count as equal.
		result = prime * result + ((changedRbcName == null) ? 0 : changedRbcName.hashCode());
		result = prime * result + rbcNumberPerGroup;
		result = prime * result + ((rbcUniqueName == null) ? 0 : rbcUniqueName.hashCode());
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
		RbcItem other = (RbcItem) obj;
		if (changedRbcName == null) {
			if (other.changedRbcName != null)
				return false;
		} else if (!changedRbcName.equals(other.changedRbcName))
			return false;
		if (rbcNumberPerGroup != other.rbcNumberPerGroup)
			return false;
		if (rbcUniqueName == null) {
			if (other.rbcUniqueName != null)
				return false;
		} else if (!rbcUniqueName.equals(other.rbcUniqueName))
			return false;
		return true;
	}

}
