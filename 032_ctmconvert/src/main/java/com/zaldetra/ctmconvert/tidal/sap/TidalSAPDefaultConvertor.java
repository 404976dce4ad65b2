/*
 * Fallback SAP conversion that registers no element handlers, no suppressed elements and no
 * parameter mapping, and returns an empty success message id. The job's SAP autoedits therefore
 * come from setDefaultAutoeditValues, which sets a CREATE-mode job with a fixed set of recipient,
 * job-log and detection options. convert runs the base conversion and then always adds a WRN2338
 * message.
 */
package com.zaldetra.ctmconvert.tidal.sap;

import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.tidal.TidalJob;
import com.zaldetra.ctmconvert.tidal.TidalXmlCmConvertor;
import com.zaldetra.ctmconvert.utils.Pair;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class TidalSAPDefaultConvertor extends TidalXmlCmConvertor {
	
	public TidalSAPDefaultConvertor() {
		applForm = Globs.SAP_TYPE_FORM_VERSION.get("APPL_FORM");
		applType = Globs.SAP_TYPE_FORM_VERSION.get("APPL_TYPE");
		applVer  = Globs.SAP_TYPE_FORM_VERSION.get("APPL_VER");
		cmVer    = Globs.SAP_TYPE_FORM_VERSION.get("CM_VER");
	}

	@Override
	protected Map<String, String> getParamsToAutoeditsMap() {
		return new HashMap<String, String>();
	}

	
	@Override
	protected Map<String, NodeHandler> getElementsHandlerMap() {
		Map<String, NodeHandler> handledElementsMap = new HashMap<String, NodeHandler>();

		return handledElementsMap;
	}


	@Override
	protected Set<String> getSuppresedElementsSet() {
		return new HashSet<String>();
	}

	@Override
	protected String getJobConvertedSuccessMessageID() {
		return "";
	}

	@Override
	protected Set<Pair<String, String>> getMandatoryAutoeditsToReportStringsList() {
		return new HashSet<Pair<String, String>>();
	}
	
	@Override
	protected void setDefaultAutoeditValues() {
		autoeditToValue.put("%%SAPR3-ACCOUNT", "DEFAULT_CONNECTION");
		autoeditToValue.put("%%SAPR3-JOBCLASS", "C");
		autoeditToValue.put("%%SAPR3-JOB_MODE", "CREATE");
		autoeditToValue.put("%%SAPR3-GROUP_ORDID", "%%GROUP_ORDID");
		autoeditToValue.put("%%SAPR3-DETECT_OPTION", "1");
		// Both the JOBCOUNT and JOB_COUNT spellings are set to FIRST_SCHEDULED, so whichever key a
		// consumer reads gives the same value.
		autoeditToValue.put("%%SAPR3-JOBCOUNT", "FIRST_SCHEDULED");
		autoeditToValue.put("%%SAPR3-JOB_COUNT", "FIRST_SCHEDULED");
		autoeditToValue.put("%%SAPR3-JOBLOG", "*SYSOUT");
		autoeditToValue.put("%%SAPR3-SUBMIT_ASAP", "X");
		autoeditToValue.put("%%SAPR3-RECIP_TYPE", "B");		
		autoeditToValue.put("%%SAPR3-RECIP_COPY", "N");
		autoeditToValue.put("%%SAPR3-RECIP_BLIND_COPY", "N");
		autoeditToValue.put("%%SAPR3-RECIP_EXPRESS", "N");
		autoeditToValue.put("%%SAPR3-RECIP_NO_FORWARDING", "N");		
		autoeditToValue.put("%%SAPR3-RERUN_FROM_POF", "N");
		// These two values are other autoedit names rather than literals, so they are resolved
		// only when the job runs.
		autoeditToValue.put("%%SAPR3-DETECT_CHILD_TABLE", "%%SCHEDTAB");
		autoeditToValue.put("%%SAPR3-SERVER_OR_GROUP_TYPE", "S");
		autoeditToValue.put("%%SAPR3-KEEP_JOBLOG_OPTION", "S");
		autoeditToValue.put("%%SAPR3-OVERRIDE_JOBLOG_DEFAULT", "X");
		autoeditToValue.put("%%SAPR3-DETECT_CHILD_RELEASE", "N");
		autoeditToValue.put("%%SAPR3-INC_APP_STAT", "no");
		autoeditToValue.put("%%SAPR3-RERUN_STEP_NUM", "1");

	}
	
	@Override
	public void convert(TidalJob tidalJob) {
		super.convert(tidalJob);
		
		// Added after the base conversion, so the message reports the ignored-elements list as it
		// stands once that conversion has run, along with the job's original and converted names.
		tidalJob.addMessage("WRN2338", "DB_DEFAULT_CONNECTION", ignoredElementsStringList.toString(),
				tidalJob.getOriginalJobName(), tidalJob.getJobName());
	}	
}
