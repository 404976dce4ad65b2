/*
 * Error texts for a job-only or folder-only call made on the wrong kind of entity; GeneralAPI
 * appends the method name before throwing.
 */
package com.zaldetra.ctmconvert.api;

public class ApiGlobals {

    public final static String JOB_API_ON_FOLDER = "The script contains an API call on a folder, but the call is applicable to job only.";

    public final static String FOLDER_API_ON_JOB = "The script contains an API call on a job, but the call is applicable to folder only.";

}
