/*
 * Keys looked up in the rule properties file that MainUtilCMD loads; every key is read with an
 * empty-string default, so a missing key reaches the extractor as "". Keys are matched exactly, so
 * case matters.
 */
package com.zaldetra.ctmconvert.sapextractor;

class Constants {
	// properties file keys:
	public static final String JOB_NAME = "jobname";
	public static final String JOB_COUNT = "jobcount";
	/**
	 * The key "user" is a job filter, not the login account; the login name comes from "username"
	 * below.
	 */
	public static final String SCHEDULED_BY = "user";
	public static final String FROM_DATE = "fromdate";
	public static final String TO_DATE = "todate";
	public static final String OUTPUT_FILE = "outputfile";
	public static final String STATUS_ACTIVE = "active";
	public static final String STATUS_CANCELED = "canceled";
	public static final String STATUS_FINISHED = "finished";
	public static final String STATUS_READY = "ready";
	public static final String STATUS_RELEASED = "released";
	public static final String STATUS_SCHEDULED = "scheduled";
	public static final String AFTER_EVENT = "afterevent";
	public static final String ABAP_PROG= "abapprog";
	public static final String HOST= "host";
	public static final String CLIENT= "client";
	public static final String SYSTEM= "system";
	public static final String LOGIN_USER_NAME= "username";
	public static final String LOGIN_USER_PASSWORD= "password";
}
