/*
 * Turns a raw file row into an IScriptRecord by passing its string array to
 * ScriptsPatternsRecord.fromStringArray.
 */
package com.zaldetra.ctmconvert.uc4.scripts;

import java.util.function.Function;

public class PatternToscriptMapper implements Function<IRecord, IScriptRecord> {

	@Override
	public IScriptRecord apply(IRecord record) {
		String[] recordArray = record.getRecord();			
		ScriptsPatternsRecord scriptsPatternsRecord = ScriptsPatternsRecord.fromStringArray(recordArray);
		
		return scriptsPatternsRecord; 
		
	}

}
