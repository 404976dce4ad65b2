/*
 * Splits a job ID on spaces and tabs and derives a short ID from the pieces.
 */
package com.zaldetra.ctmconvert.tws;

public class JobIDParser {
	private String fullID;
	private String[] jobIdComponents;

	public JobIDParser(String fullID) {
		super();
		this.fullID = fullID;
		// split the id on spaces and tabs
		jobIdComponents = this.fullID.split("[ \t]+");

	}

	private boolean hasAlias() {
		if (jobIdComponents.length == 4)
			return true;
		return false;
	}

	private String getAliasFromName() {
		String node = jobIdComponents[1].split("#")[0];
		return node + "#" +jobIdComponents[3];

	}

	/**
	 * Four tokens mean the alias form, so "CPU1#SCH1 CPU2#JOBA AS JB" gives "CPU2#JB".
	 */
	public String parseID() {
		if (hasAlias())
			return getAliasFromName();
		else {
			return getJobId();
		}
	}

	public String getJobId() {
		String toRet;
		switch (jobIdComponents.length) {
		case 1:
			toRet = fullID;
			break;
		default:
			// "CPU1#SCH1 CPU2#JOBA" gives "CPU2#JOBA".
			toRet = jobIdComponents[1];
			break;
		}
		return toRet;
	}

}
