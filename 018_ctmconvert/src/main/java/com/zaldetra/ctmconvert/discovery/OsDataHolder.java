/*
 * An immutable record of one manually given OS data file. All four values are set once in the
 * constructor and only read afterwards. A value that does not apply to the scheduler type is
 * simply whatever the caller passed.
 */
package com.zaldetra.ctmconvert.discovery;

/**
 * One manually given OS data file: the machine it was taken on, the file's path, the date format of its
 * times (MS) and the user whose crontab it is (CRON).
 */
public class OsDataHolder {
	private final String machineName;
	private final String dataFile;
	private final String dateFormat;
	private final String userName;

	public OsDataHolder(String machineName, String dataFile, String dateFormat, String userName) {
		this.machineName = machineName;
		this.dataFile = dataFile;
		this.dateFormat = dateFormat;
		this.userName = userName;
	}

	public String getMachineName() {
		return machineName;
	}

	public String getDataFile() {
		return dataFile;
	}

	public String getDateFormat() {
		return dateFormat;
	}

	public String getUserName() {
		return userName;
	}
}
