package com.zaldetra.ctmconvert.uc4.research;

/**
 * This data class wrap the script text with uc4 job data
 * 
 *
 */
public record ScriptDetails( String jobName, String jobType, String script ) {
	
	public static ScriptDetails of( String jobName, String jobType, String script) {
        return new ScriptDetails(jobName, jobType, script);
	}
	
	public static ScriptDetails of( String script ) {
        // Job name and job type are empty strings when only the script text is known.
        return new ScriptDetails("", "", script);
	}
	
    
}
