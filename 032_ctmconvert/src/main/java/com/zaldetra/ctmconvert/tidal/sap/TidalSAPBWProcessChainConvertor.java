/*
 * Configures the shared Tidal XML conversion for SAP Business Warehouse process-chain jobs,
 * alongside the InfoPackage convertor and with the same success message id. The constructor fixes
 * the application form, type and versions and stores ProcessChain as the process type. The text
 * and abap handlers fill the chain description and chain id. setDefaultAutoeditValues adds the
 * account and the PC_RUN_ORG job mode; these keys never coincide with the handler keys.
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

public class TidalSAPBWProcessChainConvertor extends TidalXmlCmConvertor {
	private static Map<String, String> paramsToAutoeditsMap = new HashMap<>();
	
	/*
	 * name of message to be used in the jobs converted successfully
	 */
	private String convertedJobMessageID = "WRN2324";
	
	public TidalSAPBWProcessChainConvertor() {

		applForm = "SAP Business Warehouse";
		applType = Globs.SAP_TYPE_FORM_VERSION.get("APPL_TYPE");
		applVer = Globs.SAP_TYPE_FORM_VERSION.get("APPL_VER");
		cmVer = Globs.SAP_TYPE_FORM_VERSION.get("CM_VER");
		autoeditToValue.put("%%SAPR3-PROCESS_TYPE", "ProcessChain");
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
		// Pattern keys: every text element followed by digits, such as text1, is routed to the
		// description handler.
		handledElementsMap.put("text\\d+", (NodeHandler) this::handleTextNode);
		handledElementsMap.put("abap\\d+", (NodeHandler) this::handleABAPNode);

		return handledElementsMap;
			
	}
	
	private void handleTextNode(Node node){
		String textContent = node.getTextContent();
		// A missing or empty text leaves any description already stored in place, so a later blank
		// text element cannot wipe out an earlier one.
		if ((textContent != null) && (! textContent.isEmpty()))
			autoeditToValue.put("%%SAPR3-ProcessChain_Desc", textContent);
	}
	
	private void handleABAPNode(Node n){
		// Unlike the description, the chain id is written even when the text is empty.
		autoeditToValue.put("%%SAPR3-ProcessChain_ID",n.getTextContent());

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
		autoeditToValue.put("%%SAPR3-ACCOUNT", "DEFAULT_CONNECTION");
		autoeditToValue.put("%%SAPR3-JOB_MODE", "PC_RUN_ORG");
		
	}

}
