/*
 * Converts a UC4 job whose CIT block describes an OEBS request into fixed attributes and %%OAP
 * variables on the job. convertToCm builds an inner RealConvertor, whose constructor reads every
 * CIT component into an xmlName-to-value map. The attribute and variable steps then read only from
 * that map, so construction must come first. After both steps a WRN8061 message with the original
 * and new job names is added to the job.
 */
package com.zaldetra.ctmconvert.uc4.cm.cit;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.uc4.CITConvertor;
import com.zaldetra.ctmconvert.uc4.UC4Job;
import com.zaldetra.ctmconvert.uc4.handlers.variables.PromptsetVariablesResolver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class CITOEBSConvertor implements CITConvertor{

    @Override
    public void convertToCm(UC4Job uc4Job)
    {
        RealConvertor convertor = new RealConvertor(uc4Job);

        convertor.addOEBSAttributes();
        convertor.addOEBSVariables();

        addConvertedtoDummyMessage(uc4Job);
    }

    private void addConvertedtoDummyMessage(UC4Job uc4Job)
    {
        String originalJobName = uc4Job.getOriginalJobName();
        String jobName = uc4Job.getJobName();

        uc4Job.addMessage("WRN8061", originalJobName, jobName);
    }

    /**
     * Inner helper that holds the parsed component map and the job's prompt-set resolver for one
     * conversion call.
     */
    private class RealConvertor
    {
        private UC4Job uc4Job;
        private PromptsetVariablesResolver prompsetVariablesResolver;
        private Map<String, String> citComponentXmlName2Value;

        public RealConvertor(UC4Job uc4Job)
        {
            this.uc4Job = uc4Job;
            prompsetVariablesResolver = uc4Job.getPrompsetVariablesResolver();

            citComponentXmlName2Value = new HashMap<>();

            XmlElement element = uc4Job.getJobXmlElement();
            // Only the first CIT descendant is used, so the job XML must contain at least one;
            // components nested anywhere below it are collected, and a repeated xmlName keeps the
            // value read last.
            XmlElement citElement = element.getAllDecnedElementByName("CIT").get(0);

            List<XmlElement> citComponentElements = citElement.getAllDecnedElementByName("component");
            for (XmlElement citComponentElement : citComponentElements) {
                String xmlName = citComponentElement.getAttribute("xmlName");
                String value = citComponentElement.getAttribute("value");

                citComponentXmlName2Value.put(xmlName, value);
            }
        }

        public void addOEBSAttributes()
        {
            uc4Job.addAttribute("APPL_TYPE", "OEBS");
            uc4Job.addAttribute("APPL_VER", "9.0.00.000");
            uc4Job.addAttribute("APPL_FORM", "OEBS");
            uc4Job.addAttribute("CM_VER", "9.0.00.000");
            uc4Job.addAttribute("TASKTYPE", "Job");
        }

        /**
         * Missing components become empty strings through getValueOrEmpty, so each %%OAP variable
         * here is added even when the job XML lacks that component.
         */
        public void addOEBSVariables()
        {
            String program = getValueOrEmpty("program");
            // Only the program name goes through prompt-set resolution; every other component
            // value is copied as written.
            String programName = getXmlValue(program);
            uc4Job.addVariable("%%OAP-PROGNAME", programName);

            String childWait = getValueOrEmpty("childWait");
            // Only the exact lowercase text "true" maps to Y; "TRUE", any other text or a missing
            // value all give N.
            childWait = childWait.equals("true") ? "Y" : "N";
            uc4Job.addVariable("%%OAP-WAITCHILD", childWait);

            String operatingUnit = getValueOrEmpty("operatingUnit");
            // The flag reflects whether a unit was given, while the unit variable itself is added
            // either way, as an empty string when absent.
            if (operatingUnit.isEmpty()) {
                uc4Job.addVariable("%%OAP-HAS_OPERATING_UNIT", "N");
            }
            else
            {
                uc4Job.addVariable("%%OAP-HAS_OPERATING_UNIT", "Y");
            }
            uc4Job.addVariable("%%OAP-OPERATING_UNIT", operatingUnit);

            String appShortName = getValueOrEmpty("appShortName");
            uc4Job.addVariable("%%OAP-APPNAME", appShortName);

            String programDesc = getValueOrEmpty("programDesc");
            uc4Job.addVariable("%%OAP-PROGDESP", programDesc);

            String responsibility = getValueOrEmpty("responsibility");
            uc4Job.addVariable("%%OAP-RESPNAME", responsibility);
            uc4Job.addVariable("%%OAP-RESPAPP", "SYSADMIN");

            String saveOutput = getValueOrEmpty("saveOutput");
            // The same saveOutput text drives both the log-file and the output display variables.
            uc4Job.addVariable("%%OAP-DISPLAY_LOGFILE", saveOutput);
            uc4Job.addVariable("%%OAP-DISPLAY_OUTPUT", saveOutput);

            String securityGroup = getValueOrEmpty("securityGroup");
            // An absent or empty security group falls back to "Standard".
            if (securityGroup.isEmpty()) {
                uc4Job.addVariable("%%OAP-SECURITY_GROUPNAME", "Standard");
            }
            else
            {
                uc4Job.addVariable("%%OAP-SECURITY_GROUPNAME", securityGroup);
            }

            String username = getValueOrEmpty("userName");
            uc4Job.addVariable("%%OAP-USERNAME", username);

            String warningEndOk = getValueOrEmpty("warningEndOk");
            warningEndOk = warningEndOk.equals("true") ? "Y" : "N";
            uc4Job.addVariable("%%OAP-CONVERT_WARNING2OK", warningEndOk);

            String xmlLanguage = getValueOrEmpty("xmlLanguage");
            uc4Job.addVariable("%%OAP-LOUT-P001-LANG", xmlLanguage);

            String xmlOutputFormat = getValueOrEmpty("xmlOutputFormat");
            uc4Job.addVariable("%%OAP-LOUT-P001-TYPE", xmlOutputFormat);

            String xmlTemplate = getValueOrEmpty("xmlTemplate");
            uc4Job.addVariable("%%OAP-LOUT-P001-NAME", xmlTemplate);

            String language = getValueOrEmpty("language");
            uc4Job.addVariable("%%OAP-LANGUAGE", language);

            String copies = getValueOrEmpty("copies");
            uc4Job.addVariable("%%OAP-PRINTERS-P001-VALUE", copies);

            String printer = getValueOrEmpty("printer");
            uc4Job.addVariable("%%OAP-PRINTERS-P001-NAME", printer);

            String printerStyle = getValueOrEmpty("printerStyle");
            uc4Job.addVariable("%%OAP-PRINTSTYLE", printerStyle);

            // These three variables are fixed and do not depend on the job's components.
            uc4Job.addVariable("%%OAP-PARAM_VALIDATION", "Y");
            uc4Job.addVariable("%%OAP-TASKTYPE", "REQUEST");
            uc4Job.addVariable("%%OAP-INSTANCE", "OEBS_CONNECTION_PROFILE");
        }

        /**
         * Returns the resolved value only when the text is a known prompt-set variable name and
         * the resolver has a value for it; otherwise the input is returned as given.
         */
        private String getXmlValue(String varValue)
        {
            if ( prompsetVariablesResolver.isVariableName(varValue) )
            {
                Optional<String> optThreads = prompsetVariablesResolver.getVariableValue(varValue);
                if (optThreads.isPresent())
                {
                    varValue = optThreads.get();
                }
            }
            return varValue;
        }

        /**
         * Turns a missing key, or a key stored with a null value, into an empty string so callers
         * can use equals and isEmpty without null checks.
         */
        private String getValueOrEmpty(String key)
        {
            String value = citComponentXmlName2Value.get(key);
            if (value == null)
            {
                value = "";
            }

            return value;
        }
    }

}
