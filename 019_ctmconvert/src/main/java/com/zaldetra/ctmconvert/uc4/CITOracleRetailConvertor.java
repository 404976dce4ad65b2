/*
 * Converts an Oracle Retail CIT job. RealConvertor first reads the CIT component values by
 * xmlName, then sets fixed application attributes and RTL variables built from those values, and
 * clears MEMNAME. The job then gets warning WRN8040 naming its original and new job names.
 */
package com.zaldetra.ctmconvert.uc4;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.uc4.handlers.variables.PromptsetVariablesResolver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class CITOracleRetailConvertor implements CITConvertor
{

	@Override
	public void convertToCm(UC4Job uc4Job)
	{
		// The constructor takes the first CIT element with get(0), so the job must contain one.
		RealConvertor convertor = new RealConvertor(uc4Job);
		convertor.addOracleRetailAttributes();
		convertor.addOracleRetailVariables();
		convertor.cleanAttributes();
		addConvertedtoDummyMessage(uc4Job);
	}
	
	private void addConvertedtoDummyMessage(UC4Job uc4Job)
	{
		String originalJobName = uc4Job.getOriginalJobName();
		String jobName = uc4Job.getJobName();
		uc4Job.addMessage("WRN8040", originalJobName, jobName);
	}
	
	private class RealConvertor
	{
		private UC4Job uc4Job;
		private PromptsetVariablesResolver prompsetVariablesResolver;
		/**
		 * Component xmlName to value; when two components share an xmlName, the later one wins.
		 */
		private Map<String, String> citComponentXmlName2Value;
		
		public RealConvertor(UC4Job uc4Job) {
			this.uc4Job = uc4Job;
			this.prompsetVariablesResolver = uc4Job.getPrompsetVariablesResolver();
			this.citComponentXmlName2Value = new HashMap<>();
			XmlElement element = uc4Job.getJobXmlElement();
			XmlElement citElement = element.getAllDecnedElementByName("CIT").get(0);
			List<XmlElement> citComponentElements = citElement.getAllDecnedElementByName("component");
			for (XmlElement citComponentElement : citComponentElements) {
				String xmlName = citComponentElement.getAttribute("xmlName");
				String value = citComponentElement.getAttribute("value");
				citComponentXmlName2Value.put(xmlName, value);
			}
		}
		
		
		/**
		 * APPL_TYPE = RETAIL
		 * APPL_VER		= 8.0.00
		 * APPL_FORM	= Oracle Retail
		 * CM_VER		= N/A
		 * TASKTYPE		= Job
		 */
		public void addOracleRetailAttributes()
		{
			uc4Job.addAttribute("APPL_TYPE","RETAIL");
			uc4Job.addAttribute("APPL_VER","8.0.00");
			uc4Job.addAttribute("APPL_FORM","Oracle Retail");
			uc4Job.addAttribute("CM_VER","N/A");
			uc4Job.addAttribute("TASKTYPE", "Job");
		}
		
		/**
		 * 			%%RTL-EXEC_TYPE=RMS
					%%RTL-EXEC_OBJECT_NAME={program}
					%%RTL-IS_DEFAULT_PATH=1
					%%RTL-THREAD_NUM={threads}
					%%RTL-RERUN_ACTION={allowRecovery=Y ? 1 : 0 }
					%%RTL-ACCOUNT=RETAIL_CONNECTION_PROFILE
					%%RTL-PARAM-N001=$login
		 */
		public void addOracleRetailVariables()
		{
			uc4Job.addVariable("%%RTL-EXEC_TYPE", "RMS");
			
			// A missing component becomes "" before variable resolution.
			String objectName = getValueOrEmpty("program");
			objectName = getXmlValue(objectName);
			uc4Job.addVariable("%%RTL-EXEC_OBJECT_NAME", objectName);
			
			uc4Job.addVariable("%%RTL-IS_DEFAULT_PATH", "1");
			
			String threads = getValueOrEmpty("threads");
			threads = getXmlValue(threads);
			uc4Job.addVariable("%%RTL-THREAD_NUM", threads);
			
			String rerunAction = getValueOrEmpty("allowRecovery");
			rerunAction = getXmlValue(rerunAction);
			// Only an exact resolved "Y" gives 1; "y", "N" or a missing value give 0.
			if(  rerunAction.equals("Y") )
			{
				rerunAction = "1";
			}
			else
			{
				rerunAction = "0";
			}

			uc4Job.addVariable("%%RTL-RERUN_ACTION", rerunAction);
			
			uc4Job.addVariable("%%RTL-ACCOUNT", "RETAIL_CONNECTION_PROFILE");
			uc4Job.addVariable("%%RTL-PARAM-N001", "$login");
		}
		
		/**
		 * If varValue is a variable name, search for the variable xml value. Returns either the found xml value,
		 * or the original varValue. 
		 */
		private String getXmlValue(String varValue)
		{
			// When the value is a promptset variable name that the resolver can find, its value
			// replaces the name; otherwise the text passes through unchanged.
			if (prompsetVariablesResolver.isVariableName(varValue)) {
				Optional<String> optThreads = prompsetVariablesResolver.getVariableValue(varValue);
				if (optThreads.isPresent()) {
					varValue = optThreads.get();
				}
			}
			return varValue;
		}
		
		private String getValueOrEmpty(String key) {
			String value = citComponentXmlName2Value.get(key);
			if (value == null) {
				value = "";
			}
			return value;
		}
		
		/**
		 * Clean attributes irrelevant for Oracle Retail jobs
		 */
		public void cleanAttributes()
		{
			// MEMNAME is set to an empty string.
			uc4Job.addAttribute("MEMNAME", "");
		}
	}
}
