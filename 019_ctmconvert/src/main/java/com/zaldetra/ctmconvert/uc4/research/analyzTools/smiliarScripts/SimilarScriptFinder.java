/*
 * Parses each script that is read and, when the parser finds a keyword, hands the whole script
 * text to the shared SameScriptHandler; getResults then formats the counts as text.
 */
package com.zaldetra.ctmconvert.uc4.research.analyzTools.smiliarScripts;

import com.zaldetra.ctmconvert.uc4.research.ScriptDetails;
import com.zaldetra.ctmconvert.uc4.research.ScriptreaderHandler;
import com.zaldetra.ctmconvert.uc4.research.handlers.ScriptParser;

import java.util.function.BiConsumer;

public class SimilarScriptFinder implements ScriptreaderHandler{
	private final SameScriptHandler sameScriptHandler;

	public SimilarScriptFinder(SameScriptHandler sameScriptHandler) {
		this.sameScriptHandler=sameScriptHandler;
	}

	public void handleScript(ScriptDetails script) {
		ScriptParser parser=new ScriptParser(script.script());
		boolean hasScriptKeyWord = parser.hasKeyWord();
		if(hasScriptKeyWord){
			sameScriptHandler.handleScript(script.script());
		}
	}

	/**
	 * Each entry becomes "text - count", a newline, then a separator line and a blank line; for
	 * example, a script seen 2 times yields "text - 2" followed by the "=====" line.
	 */
	public String getResults() {
		StringBuilder stringBuilder=new StringBuilder();
		final String betwenGroupsSaperator="==============================================\n\n";
		BiConsumer<String,Integer> printer=(script,number)->{ 
			stringBuilder.append(script).append(" - ").append(number.toString()).append("\n").append(betwenGroupsSaperator);
		};
		sameScriptHandler.forEachScript(printer);
		return stringBuilder.toString();
	}
}
