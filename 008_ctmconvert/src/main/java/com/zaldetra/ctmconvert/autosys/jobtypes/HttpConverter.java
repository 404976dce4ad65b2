/*
 * Fills in an Autosys HTTP job's application information and UCM autoedits. convert() writes the
 * fixed HTTPURL type, version, form and CM version attributes, then a NONE account, the
 * application name, and the URL and request method read from the provider_url and invocation_type
 * source attributes.
 */
package com.zaldetra.ctmconvert.autosys.jobtypes;

import com.zaldetra.ctmconvert.autosys.AutosysJob;

/**
 * Convert Application Information parameters and Autoedit parameters for HTTP job type.
 * Send HttpURL Autoedits:
 *
 * 		%%UCM-ACCOUNT:NONE
 * 		%%UCM-APP_NAME:HTTPURL
 * 		%%UCM-URL:[URL STRING]
 * 		%%UCM-REQUEST:[GET|POST|PUT]
 *
 */
public class HttpConverter {

	
	private AutosysJob job;
	private String url;
	private String request;
	
	//Application Information parameters for HTTP job type
	private final String AI_HTTPURL_APPL_TYPE = "HTTPURL";
	private final String AI_HTTPURL_APPL_VER = "9.0.21.000";
	private final String AI_HTTPURL_APPL_FORM = "HTTPURL";
	private final String AI_HTTPURL_CM_VER = "9.0.21.000";
	

	public HttpConverter(AutosysJob autosysJob) {
		job = autosysJob;

	}
	
	public void convert() {
		getHttpParameters();
		
		job.addAttribute("APPL_TYPE", AI_HTTPURL_APPL_TYPE );
		job.addAttribute("APPL_VER", AI_HTTPURL_APPL_VER);
		job.addAttribute("APPL_FORM", AI_HTTPURL_APPL_FORM);
		job.addAttribute("CM_VER", AI_HTTPURL_CM_VER);

		job.addAutoEdits("%%UCM-ACCOUNT", "NONE");

		job.addAutoEdits("%%UCM-APP_NAME", AI_HTTPURL_APPL_TYPE );
		
		// Both values are handed to addAutoEdits exactly as read, with no trimming or checks here,
		// so an empty source attribute is passed on empty.
		String url = job.getSourceAttr("provider_url");

		job.addAutoEdits("%%UCM-URL", url);
		
		String request = job.getSourceAttr("invocation_type");

		job.addAutoEdits("%%UCM-REQUEST", request);
	}
	
	
	private void getHttpParameters() {
		
		url = job.getSourceAttr("provider_url");
		request = job.getSourceAttr("invocation_type");
		
	}

}
