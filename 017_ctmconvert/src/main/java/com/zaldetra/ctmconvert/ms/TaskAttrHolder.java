/*
 * Answers attribute lookups, matched case-insensitively, from a machine name and a start path.
 * Only the two-string constructor sets them; the other constructors leave both empty, and any
 * other name gives null.
 */
package com.zaldetra.ctmconvert.ms;

import com.zaldetra.ctmconvert.common.AttrHolder;

import java.util.List;
import java.util.Map;

public class TaskAttrHolder extends AttrHolder {

	private String mMachineName = "";
	private String mStartingPath = "";

	public TaskAttrHolder(String[] values, Map<String, Integer> attrName2Index) {
		super(null, null);
	}

	public TaskAttrHolder(List<String> attributesList) {
		super(null, null);
	}

	public TaskAttrHolder(String machieName , String startPath) {
		super(null, null);
		mStartingPath = startPath;
		mMachineName = machieName;
	}

	public String getAttr(String attrName) {
		if (attrName.equalsIgnoreCase("FilePath")) {
			// No separator is added between the start path and "Data", so start path "out/" with
			// machine "srv1" gives "out/Data", the separator, then "srv1".
			return mStartingPath + "Data" + MSGlobals.FILESEPARATOR + mMachineName;
		}else if (attrName.equalsIgnoreCase("Machine")) {
			return mMachineName;
		}else if (attrName.equalsIgnoreCase("StartPath")) {
			return mStartingPath;
		}
		return	null;
	}

}
