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
 * Tidal OEBS single request job conversion logic
 * 
 *
 */
public class TidalOEBSSingleRequestConvertor extends TidalOEBSConvertor {

	/**
	 * Constructor.
	 * 
	 * @param jobdtl_extinfo
	 *            The string representation of JOBDTL_EXTINFO.
	 * @param user
	 *            The owner of the job.
	 */
	public TidalOEBSSingleRequestConvertor(String jobdtl_extinfo, String user) {
		// parameters mapped into autoedits specifically for single requests
		paramsToAutoeditsMap.put("user_cp_rs_name", "%%OAP-PROGDESP");
		// paramsToAutoeditsMap was already created by the superclass constructor. Keep these keys
		// in line with the null entries in getElementsHandlerMap.
		paramsToAutoeditsMap.put("cp_rs_name", "%%OAP-PROGNAME");
		paramsToAutoeditsMap.put("nls_lang", "%%OAP-LANGUAGE");
		// Printer name and copy count both go into the first printer slot, P001.
		paramsToAutoeditsMap.put("printer", "%%OAP-PRINTERS-P001-NAME");
		paramsToAutoeditsMap.put("number_copies", "%%OAP-PRINTERS-P001-VALUE");
		paramsToAutoeditsMap.put("print_style", "%%OAP-PRINTSTYLE");
		paramsToAutoeditsMap.put("appl_name", "%%OAP-APPDESP");
		paramsToAutoeditsMap.put("cp_rs_appl_short_name", "%%OAP-RESPAPP");

		autoeditToValue.put("%%OAP-USERNAME", user);
		XmlElement xmlRootElement = XmlLoader.from(jobdtl_extinfo);
		setSingleRequset(xmlRootElement);
	}

	/**
	 * Set auoedits specific to a single OEBS request.
	 * 
	 * @param oebsJobDefinition
	 *            The JOBDTL_EXTINFO tag of relevant jobdtl record.
	 */
	private void setSingleRequset(XmlElement oebsJobDefinition) {
		// The top-level name is set first and then overwritten by the first request's value, even
		// an empty one, so the request's value wins whenever a request exists.
		setOEBSAppName(oebsJobDefinition);
		List<XmlElement> requests = oebsJobDefinition.getAllDecnedElementByName("request");
		// Only the first request is converted, and any further request elements are ignored.
		if (requests.size() != 0) {
			XmlElement request = requests.get(0);
			setOEBSAppName(request);
			
			String operatingUnit = request.getValueOfFirstChildElementByName("operating_unit");
			// An empty unit sets HAS_OPERATING_UNIT to N and writes no OPERATING_UNIT.
			if (!operatingUnit.isEmpty()) {
				autoeditToValue.put("%%OAP-HAS_OPERATING_UNIT", "Y");
				autoeditToValue.put("%%OAP-OPERATING_UNIT", operatingUnit);
			} else {
				autoeditToValue.put("%%OAP-HAS_OPERATING_UNIT", "N");
			}
			
			XmlElement parameters = request.getFirstChildElementByName("parameters");
			if (parameters != null) {
				setParamsForSingleRequest(parameters);
			}
		}
	}

	/**
	 * Set the name of the top application from JOBDTL_EXTINFO or from a request
	 * element to %%OAP-APPNAME.
	 * 
	 * @param oebsJobDefinition
	 *            The element to read the application short name from.
	 */
	private void setOEBSAppName(XmlElement oebsJobDefinition) {
		String topLevelAppName = oebsJobDefinition.getValueOfFirstChildElementByName("cp_rs_appl_short_name");
		autoeditToValue.put("%%OAP-APPNAME", topLevelAppName);
	}

	/**
	 * Sets the autoedits for parameters in a single OEBS request.
	 * 
	 * @param parameterTable
	 *            The parameters element of the request.
	 */
	private void setParamsForSingleRequest(XmlElement parameterTable) {
		List<XmlElement> allParameters = parameterTable.getAllDecnedElementByName("param");
		int paramNumber = 1;
		for (XmlElement xmlElement : allParameters) {
			String name = xmlElement.getValueOfFirstChildElementByName("end_user_colname");
			String value = xmlElement.getValueOfFirstChildElementByName("value");
			// Parameters are numbered from 1, so the third gives %%OAP-PARMS-P003-NAME. VALSETTYP
			// is always N.
			autoeditToValue.put((String.format("%%%%OAP-PARMS-P%03d-NAME", paramNumber)), name);
			autoeditToValue.put((String.format("%%%%OAP-PARMS-P%03d-VALUE", paramNumber)), value);
			autoeditToValue.put((String.format("%%%%OAP-PARMS-P%03d-VALSETTYP", paramNumber)), "N");
			paramNumber++;
		}
	}
	@Override
	protected Map<String, String> getParamsToAutoeditsMap(){
		return new HashMap<>(paramsToAutoeditsMap);
	}

	@Override
	protected Map<String, NodeHandler> getElementsHandlerMap() {
		// Starts from a copy of the common handlers and adds the tags that map to autoedits. Each
		// tag is marked handled with no node handler.
		Map<String, NodeHandler> ElementHandlerMap = new HashMap<String, NodeHandler>(getCommonElementHandlerMap());
		ElementHandlerMap.put("nls_lang", null);
		ElementHandlerMap.put("printer", null);
		ElementHandlerMap.put("number_copies", null);
		ElementHandlerMap.put("print_style", null);
		ElementHandlerMap.put("appl_name", null);
		ElementHandlerMap.put("cp_rs_appl_short_name", null);
		ElementHandlerMap.put("user_cp_rs_name", null);
		ElementHandlerMap.put("cp_rs_name", null);
		return ElementHandlerMap;
	}

	@Override
	protected Set<Pair<String, String>> getMandatoryAutoeditsToReportStringsList() {
		// The common set is a fresh copy, so these additions do not change the shared set.
		Set<Pair<String, String>> MandatoryAutoeditsList = getCommonMandatoryAutoeditsList();
		MandatoryAutoeditsList.add(new Pair<String, String>("%%OAP-PROGDESP", "user_cp_rs_name"));
		MandatoryAutoeditsList.add(new Pair<String, String>("%%OAP-PROGNAME", "cp_rs_name"));
		return MandatoryAutoeditsList;
	}

	@Override
	protected void setDefaultAutoeditValues() {
		setCommonDefaultAutoeditValues();
		// REQUEST tells this job apart from a request set, which uses REQUEST_SET.
		autoeditToValue.put("%%OAP-TASKTYPE", "REQUEST");
	}

	@Override
	protected Set<String> getSuppresedElementsSet() {
		return new HashSet<String>(getCommonSuppresedElements());
	}

}
