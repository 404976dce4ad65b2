package com.zaldetra.ctmconvert;

import java.util.List;

import org.json.JSONArray;

/**
 * Self Conversion data parser, parses data in the format presented in 
 * {@link SelfConversionExecuter#executeConversion(org.json.JSONArray, RulesProvider, java.nio.file.Path, String)}
 */
public interface SelfConversionDataParser {

	/**
	 * Each pair's file name appears in Context's invalid-input error message.
	 */
	List<InputStreamNamePair> parse(JSONArray projectDataFilesPathArray); 
	
}
