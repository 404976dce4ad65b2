package com.zaldetra.ctmconvert.tidal;

import com.zaldetra.ctmconvert.utils.Pair;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Tidal OEBS Conversion logic
 * 
 *
 */
public abstract class TidalOEBSConvertor extends TidalXmlCmConvertor {

	/**
	 * List of parameters which should be mapped into autoedits.
	 */
	protected Map<String, String> paramsToAutoeditsMap;

	/**
	 * The list of tags which are not reported as ignored elements.
	 */
	private static final Set<String> suppressedElements;

	/**
	 * The list of mandatory autoedits which the tag name for each one of them
	 */
	private static final Set<Pair<String, String>> commonMandatoryAutoeditsList;
	
	/**
	 * List of common elements handler map
	 */
	private static final Map<String, NodeHandler> commonElementHandlerMap;

	// Initiate static variables
	static {
		// cp_rs_flag only chooses between request and request set in TidalOEBSFactory, so it is
		// not reported as ignored.
		suppressedElements = new HashSet<String>();
		suppressedElements.add("cp_rs_flag");

		commonMandatoryAutoeditsList = new HashSet<Pair<String, String>>();
		// responsibility appears here, in commonElementHandlerMap and in paramsToAutoeditsMap in
		// init(). All three must agree.
		commonMandatoryAutoeditsList.add(new Pair<String, String>("%%OAP-RESPNAME", "responsibility"));
		
		commonElementHandlerMap = new HashMap<String, NodeHandler>();
		commonElementHandlerMap.put("responsibility", null);
	}

	/**
	 * default constructor.
	 */
	public TidalOEBSConvertor() {
		// Runs before any subclass constructor body. This makes sure paramsToAutoeditsMap exists
		// before subclasses add their own tags to it.
		init();
	}

	/**
	 * Initialize variables.
	 */
	private void init() {
		applForm = "OEBS";
		applType = "OEBS";
		applVer = "9.0.01.000";
		cmVer = "9.0.01.000";

		// Per instance rather than static, because each subclass instance adds its own entries.
		paramsToAutoeditsMap = new HashMap<String, String>();
		paramsToAutoeditsMap.put("responsibility", "%%OAP-RESPNAME");
	}

	@Override
	protected abstract Map<String, String> getParamsToAutoeditsMap();

	@Override
	protected abstract Map<String, NodeHandler> getElementsHandlerMap();

	@Override
	protected abstract Set<Pair<String, String>> getMandatoryAutoeditsToReportStringsList();

	@Override
	protected abstract void setDefaultAutoeditValues();
	
	@Override
	protected String getDefaultConnectionProfileValue() {
		return "OEBS_CONNECTION_PROFILE";
	}
	
	@Override
	protected String getMissingMandatoryWarningMessageID() {
		return "WRN2319";
	}
	
	@Override
	protected String getJobConvertedSuccessMessageID() {
		return "WRN2345";
	}
	
	@Override
	protected abstract Set<String> getSuppresedElementsSet();
	

	/**
	 * Set the default common (across request sets and single request) autoedits
	 */
	protected void setCommonDefaultAutoeditValues() {
		autoeditToValue.put("%%OAP-INSTANCE", "OEBS_CONNECTION_PROFILE");
		autoeditToValue.put("%%OAP-DISPLAY_LOGFILE", "Y");
		autoeditToValue.put("%%OAP-DISPLAY_OUTPUT", "N");
		autoeditToValue.put("%%OAP-CONVERT_WARNING2OK", "N");
		autoeditToValue.put("%%OAP-WAITCHILD", "Y");
		autoeditToValue.put("%%OAP-WAITCHILD", "Y");
		autoeditToValue.put("%%OAP-PARAM_VALIDATION", "Y");
		autoeditToValue.put("%%OAP-INCREMENT_DATE", "N");
		autoeditToValue.put("%%OAP-FORM_VERSION", "9.0.01.000");
		autoeditToValue.put("%%OAP-SUBSTATUS", "N");
		autoeditToValue.put("%%OAP-USE_MENU_FUNCTION", "N");
		
	}
	
	/**
	 * Get common elements to handle for both single reuest and request set.
	 */
	protected Map<String, NodeHandler> getCommonElementHandlerMap() {
		// Returns a copy, so subclasses can add entries without touching the shared static map.
		return new HashMap<>(commonElementHandlerMap);
	}
	
	/**
	 * Get common mandatory autoedits for both single reuest and request set.
	 */
	protected Set<Pair<String, String>> getCommonMandatoryAutoeditsList() {
		// Returns a copy. The subclasses add their own pairs to the result.
		return new HashSet<>(commonMandatoryAutoeditsList);
	}
	
	/**
	 * Get common suppressed elements for both single reuest and request set.
	 */
	protected Set<String> getCommonSuppresedElements(){
		return new HashSet<String>(suppressedElements);
	}


}
