/*
 * Reads a CTO rule template once from a stream. Each addRule call fills the template's message id,
 * ESP job and condition tokens, pads every line to 80 columns with CRLF endings, and appends the
 * result to an in-memory list that getCtoRulesList exposes.
 */
package com.zaldetra.caespToCtmBridgeBuilder;

import com.zaldetra.ctmconvert.common.log.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;

public class CtoRulesHandler {
	
	private String ctoRuleTemplate;
	private List<String> ctoRulesList;
	
	/**
	 * The stream is read to its end with the platform default charset and is not closed here, so
	 * the caller keeps ownership of it.
	 */
	public CtoRulesHandler(InputStream ctoRuleTemplateStream) throws BridgeException {
		ctoRulesList = new ArrayList<String>();
		
		// Create a String from the template input stream
		BufferedReader templateBufferReader = new BufferedReader
		      (new InputStreamReader(ctoRuleTemplateStream));
		
		String ctoRuleTemplate;

		try {
			ctoRuleTemplate = IOUtils.toString(templateBufferReader);
		} catch (IOException e) {
			// The IOException is logged, then replaced by a BridgeException carrying a fixed
			// message.
			Logger.getLogger().writeToLog(e);
			throw new BridgeException(Constants.INVALID_CTO_RULE_TEMPLATE);
		}
		
		this.ctoRuleTemplate = ctoRuleTemplate;
	}
	
	public void addRule(String message, String triggerJob, String conditionToAdd) {
		// String.replace returns new strings, so the template field stays unchanged and every rule
		// starts from the clean template.
		String ctoRule = ctoRuleTemplate;
		
		ctoRule = ctoRule.replace(Constants.CTO_MSG_ID, message);
		ctoRule = ctoRule.replace(Constants.CTO_ESP_JOBNAME, triggerJob);
		ctoRule = ctoRule.replace(Constants.CTO_CONDITION_NAME, conditionToAdd);
		
		String ctoRule80 = expandEachLineTo80(ctoRule);
		
		ctoRulesList.add(ctoRule80);

	}
	
	/**
	* Pads each line of the specified string with spaces to at least 80 characters
	* and ends it with a CRLF (Control-O rules conventions).
	*/
	public static String expandEachLineTo80(String ctoRule) {
		
		// readLine splits on LF, CR or CRLF, so any input line ending comes out as CRLF. rightPad
		// never truncates, so lines over 80 characters are kept whole. Empty input yields "".
		// Example: an 11-character line gets 69 spaces.
		String eachLine80 = "";

		BufferedReader bufReader = new BufferedReader(new StringReader(ctoRule)); 
		String line = null;

		try {
			while ((line = bufReader.readLine()) != null) {
				eachLine80 += (StringUtils.rightPad(line, 80, " ") + "\r\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return eachLine80;
	}

	public List<String> getCtoRulesList() {
		// Returns the live list, not a copy.
		return ctoRulesList;
	}
}
