/*
 * Configures the shared Tidal XML conversion for SAP Business Warehouse InfoPackage jobs. The
 * constructor fixes the application form, type and versions and stores the InfoPackage process
 * type in autoeditToValue. The handlers copy the text of abap, ipaktext and sparm elements into
 * the technical-name, description and background-job-name autoedits. setDefaultAutoeditValues adds
 * the account and the IP_RUN_ORG job mode. No default key matches a handler key, so the result
 * does not depend on which of them the base class applies first.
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

public class TidalSAPBWInfoPackageConvertor extends TidalXmlCmConvertor {
	private static Map<String, String> paramsToAutoeditsMap = new HashMap<>();
	
	/*
	 * name of message to be used in the jobs converted successfully
	 */
	private String convertedJobMessageID = "WRN2324";
	
	public TidalSAPBWInfoPackageConvertor() {

		applForm = "SAP Business Warehouse";
		applType = Globs.SAP_TYPE_FORM_VERSION.get("APPL_TYPE");
		applVer = Globs.SAP_TYPE_FORM_VERSION.get("APPL_VER");
		cmVer = Globs.SAP_TYPE_FORM_VERSION.get("CM_VER");
		autoeditToValue.put("%%SAPR3-PROCESS_TYPE", "InfoPackage");
		
	}
	
	private static final Set<String> suppressedElements = new HashSet<String>();
    static {
    	suppressedElements.add("var.compound");
    }

	@Override
	protected Set<String> getSuppresedElementsSet() {
		// Returns a copy, so a caller that changes the result leaves the shared static set
		// untouched; var.compound is its only entry.
		return new HashSet<String>(suppressedElements);
	}
	
	@Override
	protected Map<String, NodeHandler> getElementsHandlerMap(){
		Map<String, NodeHandler> handledElementsMap = new HashMap<String, NodeHandler>();
		// Keys are regular-expression patterns, so abap1, abap2 and so on all reach the same
		// handler, and a later match overwrites the technical name written by an earlier one.
		handledElementsMap.put("abap\\d+", (NodeHandler) this::handleABAPNode);
		handledElementsMap.put("ipaktext\\d+", (NodeHandler) this::handleIpakTextNode);
		handledElementsMap.put("sparm\\d+", (NodeHandler) this::handleSparmNode);
		
		return handledElementsMap;
			
	}
	
	private void handleABAPNode(Node n){
		autoeditToValue.put("%%SAPR3-InfoPackage_TechName",n.getTextContent());
	}
	
	private void handleIpakTextNode(Node n){
		autoeditToValue.put("%%SAPR3-InfoPackage_Desc",n.getTextContent());
	}
	
	private void handleSparmNode(Node n){
		autoeditToValue.put("%%SAPR3-BACKJOBNAME",n.getTextContent());
	}
	
	@Override
	protected Map<String, String> getParamsToAutoeditsMap(){
		// Hands out a fresh copy of the static map, so callers cannot alter the shared instance.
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
		autoeditToValue.put("%%SAPR3-ACCOUNT", "DEFAULT_CONNECTION");
		autoeditToValue.put("%%SAPR3-JOB_MODE", "IP_RUN_ORG");
	}

}
