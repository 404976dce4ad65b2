/*
 * Exports one rule to a path. Both the rule name and the export path come from request query
 * parameters, and the export itself is done by the repository manager. The result is returned as
 * JSON with exportStatus success or failure, and the caller decides how to write it. A
 * ConversionException is logged and turned into a failure with a reason.
 */
package com.zaldetra.ctmconvert;

import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.exceptions.ConversionException;

import javax.servlet.http.HttpServletRequest;

import org.json.JSONObject;

public class ExportRuleExecutor {

	private SelfConversionRepositoryManager selfConversionRepositoryManager;
	
	public ExportRuleExecutor(SelfConversionRepositoryManager selfConversionRepositoryManager) {
		this.selfConversionRepositoryManager = selfConversionRepositoryManager;
	}
	
	public JSONObject export(HttpServletRequest req) {
		JSONObject responseJsonObject = new JSONObject();
		try {
			// getParameter gives null for an absent parameter, and that null is passed to the
			// repository unchanged.
			String ruleName = req.getParameter("ruleName");
			String exportPath = req.getParameter("exportRulePath");
			
			selfConversionRepositoryManager.exportRuleByName(ruleName, exportPath);
			
			responseJsonObject.put("exportStatus", "success");
		} 
		catch(ConversionException e) {
		    ExceptionHandler.writeToExceptionFile(e);
			responseJsonObject.put("exportStatus", "failure");
			// The reason puts the repository's message after a fixed prefix and a CRLF line break.
			responseJsonObject.put("reason", "failed to export rule file -\r\n" + e.getMessage());
		}
		return responseJsonObject;
	}
}
