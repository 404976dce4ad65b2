/*
 * Configures the shared Tidal XML conversion for SAP jobs that run a copy of an existing SAP job.
 * The cname handler stores the job name to copy. The cjcount handler switches the job-count mode
 * to Specific_Job and stores the count, left-padded with zeros to eight characters when it is
 * shorter. setDefaultAutoeditValues sets RUN_COPY mode with a fixed set of options. Its keys never
 * include the job name or either job-count key, so only the handlers write those here.
 */
package com.zaldetra.ctmconvert.tidal.sap;

import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.tidal.TidalXmlCmConvertor;
import com.zaldetra.ctmconvert.utils.Pair;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Node;

public class TidalSAPR3CopyConvertor extends TidalXmlCmConvertor {
	private static Map<String, String> paramsToAutoeditsMap = new HashMap<>();
	
	/*
	 * name of message to be used in the jobs converted successfully
	 */
	private String convertedJobMessageID = "WRN2323";
	
	public TidalSAPR3CopyConvertor() {

		applForm = Globs.SAP_TYPE_FORM_VERSION.get("APPL_FORM");
		applType = Globs.SAP_TYPE_FORM_VERSION.get("APPL_TYPE");
		applVer = Globs.SAP_TYPE_FORM_VERSION.get("APPL_VER");
		cmVer = Globs.SAP_TYPE_FORM_VERSION.get("CM_VER");
	}
	
	private static final Set<String> suppressedElements = new HashSet<String>();
    static {
    	suppressedElements.add("var.compound");
    }

	@Override
	protected Set<String> getSuppresedElementsSet() {
		return new HashSet<String>(suppressedElements);
	}
	
	@Override
	protected Map<String, NodeHandler> getElementsHandlerMap(){
		Map<String, NodeHandler> handledElementsMap = new HashMap<String, NodeHandler>();
		handledElementsMap.put("cname", (NodeHandler) this::handleCNameNode);
		handledElementsMap.put("cjcount", (NodeHandler) this::handleCJCountNode);
		
		return handledElementsMap;
			
	}
	
	private void handleCNameNode(Node node){
		String textContent = node.getTextContent();
		// An empty job name leaves JOBNAME unset, or at a value from an earlier cname element,
		// rather than storing a blank.
		if ((textContent != null) && (! textContent.isEmpty()))
			autoeditToValue.put("%%SAPR3-JOBNAME", textContent);
	}
	
	private void handleCJCountNode(Node n){
		// Set whenever a cjcount element appears, even one with empty text; that text then pads to
		// 00000000.
		autoeditToValue.put("%%SAPR3-JOB_COUNT", "Specific_Job");
		String jobCount = n.getTextContent();
		// Counts of eight or more characters are stored unchanged; only shorter ones are padded.
		if (jobCount.length() < 8) {
			jobCount = setJobCountWith8Charlength(jobCount);
		}
		autoeditToValue.put("%%SAPR3-JOBCOUNT", jobCount);
	}
	
	// left-pads the job count with zeros to 8 characters
	private String setJobCountWith8Charlength(String jobCount) {
		// Prepends eight zeros and then drops as many leading characters as the count has, leaving
		// exactly eight. For example, "123" becomes "00000000123", and substring(3) gives
		// "00000123".
		String jobCountFormated = ("00000000" + jobCount).substring(jobCount.length());
		return jobCountFormated;
	}
	
	@Override
	protected Map<String, String> getParamsToAutoeditsMap(){
		return new HashMap<String, String>(paramsToAutoeditsMap);
	}
	
	
	@Override
	protected Set<Pair<String,String>> getMandatoryAutoeditsToReportStringsList(){
		return new HashSet<Pair<String,String>>();
	}
	
	@Override
	protected String getJobConvertedSuccessMessageID() {
		return convertedJobMessageID;
	}
	
	@Override
	protected void setDefaultAutoeditValues() {
		// Unlike the default SAP convertor, nothing here sets JOBCOUNT or JOB_COUNT, so a job
		// without a cjcount element gets neither key from this class.
		autoeditToValue.put("%%SAPR3-ACCOUNT", "DEFAULT_CONNECTION");
		autoeditToValue.put("%%SAPR3-JOBCLASS", "C");
		autoeditToValue.put("%%SAPR3-JOB_MODE", "RUN_COPY");
		autoeditToValue.put("%%SAPR3-GROUP_ORDID", "%%GROUP_ORDID");
		autoeditToValue.put("%%SAPR3-DETECT_OPTION", "1");
		autoeditToValue.put("%%SAPR3-JOBLOG", "*SYSOUT");
		autoeditToValue.put("%%SAPR3-SUBMIT_ASAP", "X");
		autoeditToValue.put("%%SAPR3-RECIP_TYPE", "B");
		autoeditToValue.put("%%SAPR3-RECIP_BLIND_COPY", "N");
		autoeditToValue.put("%%SAPR3-RERUN_FROM_POF", "N");
		autoeditToValue.put("%%SAPR3-DETECT_CHILD_TABLE", "%%SCHEDTAB");
		autoeditToValue.put("%%SAPR3-START_STEP", "1");
		autoeditToValue.put("%%SAPR3-SERVER_OR_GROUP_TYPE", "S");
		autoeditToValue.put("%%SAPR3-KEEP_JOBLOG_OPTION", "S");
		autoeditToValue.put("%%SAPR3-OVERRIDE_JOBLOG_DEFAULT", "X");
		autoeditToValue.put("%%SAPR3-DETECT_CHILD_RELEASE", "N");
		autoeditToValue.put("%%SAPR3-INC_APP_STAT", "no");
		autoeditToValue.put("%%SAPR3-RERUN_STEP_NUM", "1");
	}
}
