/*
 * Wraps one job XmlElement and reads the CDATA text of its main, pre and post scripts, each held
 * as an inner tag inside an outer tag, along with the job's name attribute and tag name.
 */
package com.zaldetra.ctmconvert.uc4.scripts;

import com.zaldetra.ctmconvert.common.xml.XmlElement;

public class JobSElement {
	private final XmlElement jobsElement;

	public JobSElement(XmlElement jobsElement) {
		this.jobsElement = jobsElement;
	}

	public String getPostScriptContent(){
		return getScript("POST_SCRIPT", "OSCRI");
	}

	public String getPreScriptContent(){
		return getScript("PRE_SCRIPT", "PSCRI");
	}

	public String getScriptContent(){
		return getScript("SCRIPT", "MSCRI");
	}

	public String getJobName(){
		return jobsElement.getAttribute("name");
	}

	/**
	 * Falls back to an empty string when either the outer or the inner child is missing, which
	 * lets callers such as ScriptCollector use isEmpty() to skip jobs without that script.
	 */
	private String getScript(String outerTag, String innerTag){
		String result = "";
		XmlElement preScript = jobsElement.getFirstChildElementByName(outerTag);
		if( preScript != null ) {
			XmlElement value = preScript.getFirstChildElementByName(innerTag);
			if (value != null) {
				result = value.getCData();
			}
		}
		return result;
	}

	public String getTagName(){
		return jobsElement.getTagName();
	}
}
