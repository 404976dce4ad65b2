/*
 * Translates vendor job parameters into Control-M autoedits and attributes using an XML mapping
 * file. loadConfigurations must run first. It reads the MAPPING element, whose MAP children link a
 * vendor PARAMETER to a CONTROL_M_PARAMETER name, and the CONTROL_M_PARAMETERS element, whose
 * AUTOEDIT2 and ATTRIBUTE children define each Control-M parameter by NAME.
 * getEquivalentParameterValue converts a value and marks its target as used.
 * getLeftMandatoryAutoEdits and getLeftMandatoryAttributes then return the mandatory parameters
 * not yet set, with their defaults. restart clears the used flags and recorded values for the next
 * item.
 */
package com.zaldetra.ctmconvert.dollar_universe;

import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.exceptions.ConvertorException;
import com.zaldetra.ctmconvert.common.log.ConversionLogger;
import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.common.xml.XmlLoader;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xml.sax.SAXException;

public class FileConfigurationConvertor {

    private static final String PARAMETER_ATTRIBUTE = "PARAMETER";
    private static final String MAP_ELEMENT = "MAP";
    private static final String VALUE_OF_ATTRIBUTE = "DEFAULT_IS_VALUE_OF";
    private static final String TO_ATTRIBUTE = "TO";
    private static final String KEY_ATTRIBUTE = "KEY";
    private static final String SWITCH_ATTRIBUTE = "SWITCH";
    /**
     * Checked with String.matches, which needs the whole string to match, so only these four
     * spellings count as yes; "Yes" or " y" do not.
     */
    private static final String YES_MATCH_PATTERN = "y|Y|yes|YES";
    private static final String MANDATORY_ATTRIBUTE = "MANDATORY";
    private static final String NAME_ATTRIBUTE = "NAME";
    private static final String AUTOEDIT2_ELEMENT = "AUTOEDIT2";
    private static final String ATTRIBUTE_ELEMENT = "ATTRIBUTE";
    private static final String CONTROL_M_PARAMETERS_ELEMENT = "CONTROL_M_PARAMETERS";
    private static final String MAPPING_ELEMENT = "MAPPING";
    private static final String DEFAULT_ATTRIBUTE = "DEFAULT";
    private static final String PASS_ALL_ATTRIBUTE = "PASS_ALL";
    private static final String VALUE_ATTRIBUTE = "VALUE";
    private static final String CONTROL_M_PARAMETER_ATTRIBUTE = "CONTROL_M_PARAMETER";


    /**
     * The MAPPING element, kept for the per-value lookups in getEquivalentParameterValue.
     */
    private XmlElement mapElement;
    /**
     * Maps each Control-M parameter NAME to its AUTOEDIT2 or ATTRIBUTE element; only
     * loadConfigurations fills it.
     */
    private HashMap<String, XmlElement> controlMName_element_Map = new HashMap<>();
    /**
     * Records whether each Control-M parameter has received a value since the last load or
     * restart; the getLeftMandatory methods report only entries that are still false.
     */
    private HashMap<String, Boolean> controlMNameParameter_isUsed_Map = new HashMap<>();
    /**
     * The last converted value for each Control-M parameter, read when another definition names it
     * in DEFAULT_IS_VALUE_OF.
     */
    private HashMap<String, String> controlMNameParameter_value = new HashMap<>();
    /**
     * Maps each vendor parameter name to a Control-M parameter name, built from the MAP children
     * of MAPPING.
     */
    private HashMap<String, String> vendorParameterTocontrolMParameterMap;


    /**
     * load convert configurations from xml file path
     */
    public boolean loadConfigurations(String filePath) {
        XmlLoader xml = new XmlLoader();
        XmlElement configurationElement;
        try {

            // A missing file raises FileNotFoundException, which is an IOException, so it is
            // logged and false is returned.
            xml.loadFile(new FileInputStream(filePath));
            configurationElement = xml.getXmlElement();
            if (configurationElement == null)
                return false;

			/*
             * read map element
			 */
            mapElement = configurationElement
                    .getFirstChildElementByName(MAPPING_ELEMENT);
			/*
			load the map between vendor parameter and control-m parameter
			 */
            XmlElement controlMParametersElement = configurationElement
                    .getFirstChildElementByName(CONTROL_M_PARAMETERS_ELEMENT);
            // Both sections are required; if either is absent, false is returned and the maps are
            // left as they were.
            if (mapElement == null || controlMParametersElement == null)
                return false;
            List<XmlElement> parameters = controlMParametersElement
                    .getDirectchildsElementbyName(AUTOEDIT2_ELEMENT,ATTRIBUTE_ELEMENT);
            // This map is built before the parameters check, so a file with no parameter
            // definitions still supports vendor-to-Control-M name lookups.
            vendorParameterTocontrolMParameterMap = mapElement
                    .getDirectChildsElementKeyVAlueAttrByName(MAP_ELEMENT,
                            PARAMETER_ATTRIBUTE, CONTROL_M_PARAMETER_ATTRIBUTE);
            // With no definitions the method still returns true, but the definition map stays
            // empty, so getEquivalentAutoEdit returns null for every name.
            if (parameters == null)
                return true;
            // Elements without NAME are ignored, and a repeated NAME keeps the last element with
            // its flag reset to false. The maps are never cleared, so loading a second file adds
            // to the first.
            for (XmlElement xmlElement : parameters) {
                if (xmlElement.hasAttribute(NAME_ATTRIBUTE)) {
                    String parameterName = xmlElement.getAttribute(NAME_ATTRIBUTE);
                    controlMName_element_Map.put(parameterName, xmlElement);
                    controlMNameParameter_isUsed_Map.put(parameterName, false);
                }
            }
            return true;
        } catch (SAXException e) {
            ExceptionHandler.writeToExceptionFile(new ConvertorException(
                    " sap mapping file '" + filePath
                            + "' could not be loaded. the file is not exist or corrupted"));
            return false;
        } catch (IOException e) {
            ExceptionHandler.writeToExceptionFile(new ConvertorException(
                    " sap mapping file '" + filePath
                            + "' could not be loaded. the file is not exist or corrupted"));
            return false;
        }
    }


    /**
     * Returns the VALUE of the AUTOEDIT2 definition that a vendor parameter maps to. For example,
     * vendor "A" mapped to a definition with VALUE "%%B" gives "%%B". ATTRIBUTE targets, unknown
     * names and an empty VALUE give null, and nothing is marked as used.
     */
    public String getEquivalentAutoEdit(String vendorPrameterName) {

        XmlElement controlMParameterElement = getControlMPrameterElement(vendorPrameterName);
        if (controlMParameterElement != null
                && controlMParameterElement.getTagName().equals(AUTOEDIT2_ELEMENT)) {
            String controlMParameter = controlMParameterElement
                    .getAttribute(VALUE_ATTRIBUTE);
            if (controlMParameter.isEmpty())
                return null;
            return controlMParameter;
        }
        return null;
    }

    /**
     * get equivalent xml element of specified vendor parameter
     */
    private XmlElement getControlMPrameterElement(String vendorPrameterName) {
        vendorParameterTocontrolMParameterMap.get(vendorPrameterName);
        String controlMParameterName = vendorParameterTocontrolMParameterMap
                .get(vendorPrameterName);
        // Returns null for a vendor name with no MAP entry or with an empty Control-M name.
        if (!vendorParameterTocontrolMParameterMap
                .containsKey(vendorPrameterName)
                || controlMParameterName == null
                || controlMParameterName.isEmpty())
            return null;
        return controlMName_element_Map.get(controlMParameterName);
    }


    /**
     * get equivalent value of specified vendor parameter value
     */
    public String getEquivalentParameterValue(String vendorParameterName, String vendorPrameterValue) {
        String ret = null;
        // Returns null when no MAP child carries this vendor name in PARAMETER or when that child
        // lacks CONTROL_M_PARAMETER; in those cases nothing is marked as used.
        XmlElement vendorParameterElement = mapElement.getFirstChildElementByAttrValue(
                MAP_ELEMENT, PARAMETER_ATTRIBUTE, vendorParameterName);
        if (vendorParameterElement == null
                || !vendorParameterElement
                .hasAttribute(CONTROL_M_PARAMETER_ATTRIBUTE))
            return null;

        List<XmlElement> vendorValuesEntreis = vendorParameterElement.getAllDirectchildsElement();
        // Finds the first SWITCH child whose KEY equals the vendor value. For example, value "H"
        // with KEY="H" and TO="HOLD" converts to "HOLD", while an unmatched value falls back to
        // getDefultValue.
        XmlElement vendorparameterValueElement = vendorParameterElement
                .getFirstChildElementByAttrValue(SWITCH_ATTRIBUTE, KEY_ATTRIBUTE,
                        vendorPrameterValue);

        // The branch depends on whether the MAP has any child element at all, not only SWITCH
        // children. With no children the value passes through, except that an empty value for a
        // MAP whose MANDATORY is not a yes gives null; a mandatory one keeps the empty string.
        if (vendorValuesEntreis.isEmpty()) {

						/*
						 * if there are no children ( mean there no changes in value)
						 * if the argument value is empty and it mandatory then write "" as default
						 * else set it not set
						 */
            if (vendorPrameterValue.isEmpty()
                    && !vendorParameterElement.getAttribute(MANDATORY_ATTRIBUTE).
                    matches(YES_MATCH_PATTERN))
                ret = null;//if it not exist && not mandatory
            else
                ret = vendorPrameterValue;
        }
        /* if the argument value is one of the given switch so use relevant value
         * else, use default not found value(if exist)
         */
        else if (vendorparameterValueElement != null
                && vendorparameterValueElement
                .hasAttribute(TO_ATTRIBUTE))
            ret = vendorparameterValueElement
                    .getAttribute(TO_ATTRIBUTE);
        else
            ret = getDefultValue(vendorParameterElement, vendorPrameterValue);
        // A non-null result marks the target Control-M parameter as used and stores its value.
        // That keeps the parameter out of the left-mandatory lists and feeds DEFAULT_IS_VALUE_OF
        // lookups until restart.
        if (ret != null) {
            String control_MParamaterName = vendorParameterElement
                    .getAttribute(CONTROL_M_PARAMETER_ATTRIBUTE);
            controlMNameParameter_isUsed_Map.put(control_MParamaterName, true);
            controlMNameParameter_value.put(control_MParamaterName, ret);
        }

        return ret;
    }

    /**
     * PASS_ALL wins over DEFAULT whatever its value and returns the vendor value unchanged. For
     * example, value "X" with DEFAULT="NO" and no PASS_ALL gives "NO"; with neither attribute the
     * result is null.
     */
    private String getDefultValue(XmlElement vendorparameterElement,
                                  String vendorValue) {
        if (vendorparameterElement.hasAttribute(PASS_ALL_ATTRIBUTE))
            return vendorValue;
        if (vendorparameterElement.hasAttribute(DEFAULT_ATTRIBUTE))
            return vendorparameterElement.getAttribute(DEFAULT_ATTRIBUTE);
        return null;
    }

    /**
     * get left mandatory autoedit parameters along with their default value
     */
    public HashMap<String, String> getLeftMandatoryAutoEdits() {
        // Maps each unused mandatory AUTOEDIT2's VALUE to its DEFAULT attribute as written. A
        // definition is listed only when MANDATORY matches, VALUE is non-empty and a DEFAULT
        // attribute exists.
        HashMap<String, String> ret = new HashMap<>();
        for (String parameter : controlMNameParameter_isUsed_Map.keySet()) {
            boolean isUsed = controlMNameParameter_isUsed_Map.get(parameter);
            if (isUsed)
                continue;
            XmlElement parameterElement = controlMName_element_Map
                    .get(parameter);

            /*
             * if this parameter not found in map file
		   */
            if (parameterElement == null) {
                ConversionLogger.getLogger().info(
                        getClass() + " : cannot find parameter \""
                                + parameter + "\" in configuration file");
                System.out.println(parameter + " is null\n");
                continue;
            }

            // ATTRIBUTE definitions are left to getLeftMandatoryAttributes.
            if (!parameterElement.getTagName().equals(AUTOEDIT2_ELEMENT))
                continue;
            boolean isMandatoryParameter = parameterElement
                    .getAttribute(MANDATORY_ATTRIBUTE).matches(YES_MATCH_PATTERN);
            String parameterValue = parameterElement.getAttribute(VALUE_ATTRIBUTE);
            String parameterDefaultValue = parameterElement
                    .getAttribute(DEFAULT_ATTRIBUTE);
            // if is not used parameter and it is mandatory
            if (!isUsed && isMandatoryParameter && !parameterValue.isEmpty() && parameterElement.hasAttribute(DEFAULT_ATTRIBUTE))
                ret.put(parameterValue, parameterDefaultValue);
        }

        return ret;
    }

    /**
     * get left mandatory attributes parameters along with their default value
     */
    public HashMap<String, String> getLeftMandatoryAttributes() {
        // Applies the same filter as getLeftMandatoryAutoEdits, but to ATTRIBUTE definitions, and
        // takes the default from getParamterDefaultValue, so it may be borrowed from another
        // parameter.
        HashMap<String, String> ret = new HashMap<>();
        for (String parameter : controlMNameParameter_isUsed_Map.keySet()) {
            boolean isUsed = controlMNameParameter_isUsed_Map.get(parameter);
            if (isUsed)
                continue;
            XmlElement parameterElement = controlMName_element_Map
                    .get(parameter);

            /*
             * if this parameter not found in map file
		   */
            if (parameterElement == null) {
                ConversionLogger.getLogger().info(
                        getClass() + " : cannot find parameter \""
                                + parameter + "\" in configuration file");
                System.out.println(parameter + " is null\n");
                continue;
            }

            if (!parameterElement.getTagName().equals(ATTRIBUTE_ELEMENT))
                continue;
            boolean isMandatoryParameter = parameterElement
                    .getAttribute(MANDATORY_ATTRIBUTE).matches(YES_MATCH_PATTERN);
            String parameterValue = parameterElement.getAttribute(VALUE_ATTRIBUTE);
            String parameterDefaultValue = getParamterDefaultValue(parameterElement);
            // if is not used parameter and it is mandatory
            if (!isUsed && isMandatoryParameter && !parameterValue.isEmpty() && parameterElement.hasAttribute(DEFAULT_ATTRIBUTE))
                ret.put(parameterValue, parameterDefaultValue);
        }

        return ret;
    }

    /**
     * A non-empty DEFAULT wins; otherwise DEFAULT_IS_VALUE_OF names another definition. Example:
     * DEFAULT="" with DEFAULT_IS_VALUE_OF="B" yields B's converted value if B was set since the
     * last restart, or else B's DEFAULT. An empty or unknown reference yields "".
     */
    private String getParamterDefaultValue(XmlElement parameterElement) {
        String ret = null;
        ret = parameterElement.getAttribute(DEFAULT_ATTRIBUTE);
        if (!ret.isEmpty()) // if it given in attribute as value
            // of default
            return ret;
        String anotherElementReffernce = parameterElement
                .getAttribute(VALUE_OF_ATTRIBUTE);
        if (!anotherElementReffernce.isEmpty()
                && controlMName_element_Map
                .containsKey(anotherElementReffernce)) {
            Boolean elementUsed = controlMNameParameter_isUsed_Map
                    .get(anotherElementReffernce);
            if (elementUsed) //if the referred parameter already used so get its value as value of parameter
                ret = controlMNameParameter_value
                        .get(anotherElementReffernce);
            else  //if the referred parameter NOT used already so get its default value
                ret = controlMName_element_Map.get(anotherElementReffernce)
                        .getAttribute(DEFAULT_ATTRIBUTE);
        }

        if (ret == null)
            ret = "";

        return ret;
    }


    /**
     * get list of all supported control-m parameters ( autoedits and attributes)
     */
    public ArrayList<String> getControl_MParameters() {
        // Returns a fresh copy of the defined NAMEs in HashMap order, so callers may change it
        // without touching the definitions.
        return new ArrayList<String>(controlMName_element_Map.keySet());
    }

    public void restart() {
        // Calling put on existing keys only replaces values, so resetting flags while iterating
        // the key set does not disturb the loop; keys without a definition stay and are reset to
        // false.
        for (String parameter : controlMNameParameter_isUsed_Map.keySet()) {
            controlMNameParameter_isUsed_Map.put(parameter, false);
        }
        controlMNameParameter_value.clear();

    }


}
