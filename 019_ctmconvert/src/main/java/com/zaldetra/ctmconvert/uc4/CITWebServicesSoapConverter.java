package com.zaldetra.ctmconvert.uc4;

import com.zaldetra.ctmconvert.common.xml.XmlElement;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.function.ToIntFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

/**
 * Maps a web-service SOAP job onto Control-M SOAP attributes and %%UCM- variables, with values
 * read from the job's XML components.
 */
public class CITWebServicesSoapConverter extends CITWebServicesConverter {
    @Override
    public void convertToCm(UC4Job uc4Job) {
        XmlElement xml = uc4Job.getJobXmlElement();
        CITWebServicesConverter.ComponentHandler componentHandler
                = new CITWebServicesConverter.ComponentHandler(xml);

        uc4Job.setAttr("APPL_TYPE", "SOP072023");
        uc4Job.setAttr("TASKTYPE", "Job");
        uc4Job.setAttr("APPL_VER", "9.0.21.000");
        uc4Job.setAttr("APPL_FORM", "SOP072023");
        uc4Job.setAttr("CM_VER", "9.0.21.000");

        // A missing webConnection component becomes an empty string, which is then used both for
        // profile-name validation and for the timeout lookup.
        String soapConnection = componentHandler.getComponent("webConnection").orElse("");
        String validatedRestConnectionName = UC4ConnectionsHelper.getValidatedConnectionProfileName(soapConnection);

        uc4Job.addAttribute("OWNER", validatedRestConnectionName);

        convertAppendRequest_Response(uc4Job, componentHandler);
        uc4Job.addVariable("%%UCM-SOAP_REQUEST_REQ_TYPE", "xml");
        uc4Job.addVariable("%%UCM-ACCOUNT", validatedRestConnectionName);
        uc4Job.addVariable("%%UCM-APP_NAME", "SOP072023");
        // The timeout is looked up with the raw connection name, while OWNER and %%UCM-ACCOUNT get
        // the validated name.
        String timeOut = getWebServiceConnectionTimeoutFromConnectionProfile(uc4Job, soapConnection);


        uc4Job.addVariable("%%UCM-CONN_TIMEOUT", timeOut);

        convertXmlRequest(uc4Job, componentHandler);

        covertEndPointUrl(uc4Job, componentHandler);
    }

    private static void convertAppendRequest_Response(UC4Job uc4Job, ComponentHandler componentHandler)
    {
        uc4Job.addVariable("%%UCM-APPEND_RESPONSE", getValueForAppendReq_Res(componentHandler, "printSOAPResponse"));
        uc4Job.addVariable("%%UCM-APPEND_REQUEST", getValueForAppendReq_Res(componentHandler, "printSOAPRequest"));
    }

    @NotNull
    private static String getValueForAppendReq_Res(ComponentHandler componentHandler, String printSOAPResponse)
    {
        // Only an absent component or the exact text "false" gives "unchecked"; any other value,
        // including "FALSE", gives "checked".
        return componentHandler.getComponent(printSOAPResponse).orElse("false").equals("false")? "unchecked" : "checked";
    }

    /**
     * Converts an endpoint URL component value to the corresponding `%%UCM-ENDPOINT_URL` variable.
     *
     * <p>This method takes the in `componentHandler` and sets %%UCM-ENDPOINT_URL
     * </p>
     *
     * @param uc4Job the job to which the endpoint URL variable will be added
     * @param componentHandler the component handler used to retrieve the endpoint URL component value
     */
    private void covertEndPointUrl(UC4Job uc4Job, ComponentHandler componentHandler) {
        String endPointUrl = componentHandler.getComponent("urlEndpoint").orElse("");
        uc4Job.addVariable("%%UCM-ENDPOINT_URL", endPointUrl);
    }

    /**
     * Converts XML request components into a single string and adds it as a variable to the job.
     *
     * <p>This method collects XML request components, sorts them numerically based on their names,
     * joins them into a single string, and assigns the string to the variable "%%UCM-SOAP_REQUEST_SOAP_REQUEST".
     * The method uses a regular expression to identify and sort components that match the pattern "xmlRequest_\d+".
     * </p>
     *
     * @param uc4Job the job to which the XML request variable will be added
     * @param componentHandler the component handler used to retrieve the XML request components
     */
    private static void convertXmlRequest(UC4Job uc4Job, ComponentHandler componentHandler) {
        // Sorts by the number that ends the name, so xmlRequest_2 comes before xmlRequest_10,
        // unlike plain string order.
        ToIntFunction<String> extractor = xmlRequestName -> {
            Matcher matcher = Pattern.compile("(\\d+)$").matcher(xmlRequestName);
            // A name with no trailing digits sorts as 0, and a digit run beyond int range makes
            // parseInt throw NumberFormatException.
            if (matcher.find()) {
                return Integer.parseInt(matcher.group(1));
            }
            return 0;
        };
        Comparator<String> comparator = Comparator.comparingInt(extractor);
        Optional<List<String>> xmlRequestList = componentHandler.getAllComponentsWithRegex("^xmlRequest_\\d+$", comparator);

        List<String> elements = xmlRequestList.orElse(Collections.emptyList());
        // Parts are joined with one space; with no matching components the variable is still
        // added, as an empty string.
        String xmlRequset = String.join(" ", elements);
        uc4Job.addVariable("%%UCM-SOAP_REQUEST_SOAP_REQUEST", xmlRequset);
    }
}
