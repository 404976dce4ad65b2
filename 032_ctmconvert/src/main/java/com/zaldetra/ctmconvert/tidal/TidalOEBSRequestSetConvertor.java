package com.zaldetra.ctmconvert.tidal;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.common.xml.XmlLoader;
import com.zaldetra.ctmconvert.utils.Pair;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Tidal OEBS request set job conversion logic
 * 
 *
 */
public class TidalOEBSRequestSetConvertor extends TidalOEBSConvertor {

	/**
	 * Constructor.
	 * 
	 * @param jobdtl_extinfo
	 *            The string representation of JOBDTL_EXTINFO.
	 * @param user
	 *            The owner of the job.
	 */
	public TidalOEBSRequestSetConvertor(String jobdtl_extinfo, String user) {
		// The job owner becomes the OEBS user name, whatever the extinfo holds.
		autoeditToValue.put("%%OAP-USERNAME", user);
		// The factory only builds this class after matching cp_rs_flag in this same string, so it
		// is not null here.
		XmlElement xmlRootElement = XmlLoader.from(jobdtl_extinfo);
		setMainAutoedits(xmlRootElement);
		setRequsets(xmlRootElement);
	}

	/**
	 * Sets the main autoedits for this job.
	 * 
	 * @param xmlRootElement
	 *            The root element read from JOBDTL_EXTINFO.
	 */
	private void setMainAutoedits(XmlElement xmlRootElement) {
		String setDesp = xmlRootElement.getValueOfFirstChildElementByName("user_cp_rs_name");
		autoeditToValue.put("%%OAP-SETDESP", setDesp);
		
		String setName = xmlRootElement.getValueOfFirstChildElementByName("cp_rs_name");
		autoeditToValue.put("%%OAP-SETNAME", setName);
		
		String appDesp = xmlRootElement.getValueOfFirstChildElementByName("appl_name");
		autoeditToValue.put("%%OAP-APPDESP", appDesp);
		
		String appName = xmlRootElement.getValueOfFirstChildElementByName("cp_rs_appl_short_name");
		autoeditToValue.put("%%OAP-APPNAME", appName);
		
	}
	
	/**
	 * Sets auoedits for requests in a request set.
	 * 
	 * @param rootElement
	 *            The root element read from JOBDTL_EXTINFO.
	 */
	private void setRequsets(XmlElement rootElement){
		// Requests are numbered from 1 in the order returned, and that number forms the P%03d part
		// of every per-request autoedit.
		List<XmlElement> requests = rootElement.getAllDecnedElementByName("request");
		int requestSeq = 1;
		for (XmlElement request : requests) {
			setAutoeditsPerRequest(requestSeq, request);
			// Only the first parameters element is used. A request without one gets no PARMS
			// autoedits.
			XmlElement parameters = request.getFirstChildElementByName("parameters");
			if (parameters != null) {
				setParamsPairRequest(parameters, requestSeq);
			}
			requestSeq++;
		}
	}
	
	/**
	 * Sets the autoedits for a single request in request set.
	 * 
	 * @param requestSeq
	 *            The sequence number of the request.
	 * @param request
	 *            The request element.
	 */
	private void setAutoeditsPerRequest(int requestSeq, XmlElement request) {
		setOperatingUnit(requestSeq, request);
		
		String progName = request.getValueOfFirstChildElementByName("cp_rs_name");
		// In String.format, "%%%%" yields "%%" and %03d zero-pads the number. Request 7 gives
		// %%OAP-SETPROG-P007-PROGNAME, and numbers above 999 widen to four digits.
		autoeditToValue.put(String.format("%%%%OAP-SETPROG-P%03d-PROGNAME", requestSeq), progName);
		
		String progDesp = request.getValueOfFirstChildElementByName("user_cp_rs_name");
		autoeditToValue.put(String.format("%%%%OAP-SETPROG-P%03d-PROGDESP", requestSeq), progDesp);
		
		String appDesp = request.getValueOfFirstChildElementByName("appl_name");
		autoeditToValue.put(String.format("%%%%OAP-SETPROG-P%03d-APPDESP", requestSeq), appDesp);
		
		String appName = request.getValueOfFirstChildElementByName("cp_rs_appl_short_name");
		autoeditToValue.put(String.format("%%%%OAP-SETPROG-P%03d-APPNAME", requestSeq), appName);
		
		String stageName = request.getValueOfFirstChildElementByName("stage_name");
		autoeditToValue.put(String.format("%%%%OAP-SETPROG-P%03d-STAGENAME", requestSeq), stageName);
		
		String stageSeq = request.getValueOfFirstChildElementByName("stage_seq");
		autoeditToValue.put(String.format("%%%%OAP-SETPROG-P%03d-STAGESEQ", requestSeq), stageSeq);
		
		String language = request.getValueOfFirstChildElementByName("nls_lang");
		autoeditToValue.put(String.format("%%%%OAP-SETPROG-P%03d-LANGUAGE", requestSeq), language);
		
		String printTo = request.getValueOfFirstChildElementByName("printer");
		autoeditToValue.put(String.format("%%%%OAP-SETPROG-P%03d-PRINTERNAME", requestSeq), printTo);
		
		String printStyle = request.getValueOfFirstChildElementByName("print_style");
		autoeditToValue.put(String.format("%%%%OAP-SETPROG-P%03d-PRINTSTYLE", requestSeq), printStyle);
		
		String copies = request.getValueOfFirstChildElementByName("number_copies");
		autoeditToValue.put((String.format("%%%%OAP-SETPROG-P%03d-PRINTCOPIES", requestSeq)), copies);
		
		String progSeq = request.getValueOfFirstChildElementByName("cp_seq");
		autoeditToValue.put(String.format("%%%%OAP-SETPROG-P%03d-PROGSEQ", requestSeq), String.valueOf(progSeq));
	}
	
	/**
	 * Sets the operating unit autoedits for a request. The autoedts in the
	 * format - %%OAP-SETPROG-P00x-HAS_OPERATING_UNIT and
	 * %%OAP-SETPROG-P00X-OPERATING_UNIT
	 * 
	 * @param requestSeq
	 *            The sequence number of the request.
	 * @param request
	 *            The request element.
	 */
	private void setOperatingUnit(int requestSeq, XmlElement request) {
		String operatingUnit = request.getValueOfFirstChildElementByName("operating_unit");
		// A non-empty unit sets the flag to Y and writes the unit. An empty one sets the flag to N
		// and writes no OPERATING_UNIT autoedit.
		if (!operatingUnit.isEmpty()) {
			autoeditToValue.put(String.format("%%%%OAP-SETPROG-P%03d-HAS_OPERATING_UNIT", requestSeq), "Y");
			autoeditToValue.put(String.format("%%%%OAP-SETPROG-P%03d-OPERATING_UNIT", requestSeq), operatingUnit);
		} else {
			autoeditToValue.put(String.format("%%%%OAP-SETPROG-P%03d-HAS_OPERATING_UNIT", requestSeq), "N");
		}
	}
	
	
	/**
	 * Sets the autoedits for request parameters.
	 * 
	 * @param parameterTable
	 *            The parameters element of the request.
	 * @param requsetNumber
	 *            The number of request in request set.
	 */
	private void setParamsPairRequest(XmlElement parameterTable, int requsetNumber) {
		// Parameter numbers restart at 1 for each request. The third parameter of request 2 gives
		// %%OAP-SETPROG-P002-PARMS-P003-NAME. VALSETTYP is always N.
		List<XmlElement> allParameters = parameterTable.getAllDecnedElementByName("param");
		int paramNumber = 1;
		for (XmlElement xmlElement : allParameters) {
			String name = xmlElement.getValueOfFirstChildElementByName("end_user_colname");
			String value = xmlElement.getValueOfFirstChildElementByName("value");
			autoeditToValue.put(String.format("%%%%OAP-SETPROG-P%03d-PARMS-P%03d-NAME", requsetNumber, paramNumber), name);
			autoeditToValue.put(String.format("%%%%OAP-SETPROG-P%03d-PARMS-P%03d-VALUE", requsetNumber, paramNumber), value);
			autoeditToValue.put(String.format("%%%%OAP-SETPROG-P%03d-PARMS-P%03d-VALSETTYP", requsetNumber, paramNumber), "N");
			paramNumber++;
		}
	}
	
	@Override
	protected Map<String, String> getParamsToAutoeditsMap() {
		return new HashMap<String, String>(paramsToAutoeditsMap);
	}

	/**
	 * The list of tags to execute functions against.
	 */
	@Override
	protected Map<String, NodeHandler> getElementsHandlerMap() {
		// Only the common tags are handled. Set-level and request values are already placed in
		// autoeditToValue by the constructor.
		return new HashMap<String, NodeHandler>(getCommonElementHandlerMap());
	}

	@Override
	protected Set<Pair<String, String>> getMandatoryAutoeditsToReportStringsList() {
		// The common set is a fresh copy, so adding to it leaves the shared set unchanged.
		Set<Pair<String, String>> MandatoryAutoeditsList = getCommonMandatoryAutoeditsList();
		MandatoryAutoeditsList.add(new Pair<String, String>("%%OAP-SETDESP", "user_cp_rs_name"));
		MandatoryAutoeditsList.add(new Pair<String, String>("%%OAP-SETNAME", "cp_rs_name"));
		return MandatoryAutoeditsList;
	}

	@Override
	protected void setDefaultAutoeditValues() {
		setCommonDefaultAutoeditValues();
		// REQUEST_SET tells this job apart from a single request, which uses REQUEST.
		autoeditToValue.put("%%OAP-TASKTYPE", "REQUEST_SET");
		
	}

	@Override
	protected Set<String> getSuppresedElementsSet() {
		return new HashSet<String>(getCommonSuppresedElements());
	}
}
