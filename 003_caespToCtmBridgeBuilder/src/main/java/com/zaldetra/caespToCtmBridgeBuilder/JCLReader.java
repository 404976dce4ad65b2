/*
 * Rewrites the length-prefixed embedded JCL of a template job. It splits the text into records
 * whose first four digits give the content length, replaces the CTM job and folder tokens in
 * records containing @CTMJOB@, and recomputes those records' length prefixes. When the content is
 * shorter than four characters or a record is malformed, it returns the input unchanged.
 */
package com.zaldetra.caespToCtmBridgeBuilder;

import com.zaldetra.ctmconvert.common.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class JCLReader {

	private static final int LINE_LENGTH_FORMAT = 4;

	public String update(String jclContent, BridgeJobParameters bridgeJobParameters) {
		String originalJclContent = jclContent;
		if(!isValidJCL(jclContent)) {
			return originalJclContent;
		}

		List<String> lines = new ArrayList<String>();
		// Entities are decoded before splitting, so record lengths are counted on decoded text,
		// and a successful result keeps the decoded characters.
		jclContent = jclContent.replaceAll("&lt;", "<");
		jclContent = jclContent.replaceAll("&gt;", ">");
		int index = 0;
		try	{
			// Each line starts with its content length as a 4-digit number
			for (; index < jclContent.length(); index += (LINE_LENGTH_FORMAT + Integer.parseInt(jclContent.substring(index, index + LINE_LENGTH_FORMAT))))
				lines.add(jclContent.substring(index, index + LINE_LENGTH_FORMAT + Integer.parseInt(jclContent.substring(index, index + LINE_LENGTH_FORMAT))));
		} catch (StringIndexOutOfBoundsException | NumberFormatException e) {
			// Triggered when a prefix is not a number or a length runs past the end; the original,
			// still entity-encoded text is returned.
			Logger.getLogger().writeToLog("Failed to read the CTM Embedded JCL invalid line in : \n" + originalJclContent.substring(index));
			return originalJclContent;
		}
		StringBuilder newJclContent = new StringBuilder();
		lines.stream().forEach(line ->
			{	
				if (line.contains(Constants.CTM_TEMPLATE_JOB)) {
					String newline = getUpdatedLine(bridgeJobParameters, line);
					newJclContent.append(newline);
				}
				else {
					newJclContent.append(line);
				}
			}
		);

		return newJclContent.toString();
	}

	private String getUpdatedLine(BridgeJobParameters bridgeJobParameters, String line) {
		// Both tokens are replaced in full with String.replace, which can change the content
		// length.
		line = line.replace(Constants.CTM_TEMPLATE_JOB, bridgeJobParameters.getCtmJobName());
		line = line.replace(Constants.CTM_TEMPLATE_FOLDER, bridgeJobParameters.getCtmFolder());
		String content  = line.substring(LINE_LENGTH_FORMAT);
		// Example: with CTM job JOBA and folder FLD, the template's 0041 record shrinks to 9 + 4 +
		// 15 + 3 + 1 = 32 characters and gets the prefix 0032.
		String newline  = String.format("%04d%s", content.length(), content);
		return newline;
	}

	private Boolean isValidJCL (String jclContent) {
		// Empty or shorter-than-prefix content cannot hold even one length field.
		if(jclContent.length() < LINE_LENGTH_FORMAT) {
			return false;
		}
		return true;
	}
}
