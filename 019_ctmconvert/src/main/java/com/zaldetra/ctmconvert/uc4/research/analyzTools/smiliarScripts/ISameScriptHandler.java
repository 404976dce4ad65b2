/*
 * Contract for a receiver that is handed one script's text per call.
 */
package com.zaldetra.ctmconvert.uc4.research.analyzTools.smiliarScripts;

public interface ISameScriptHandler {
	void handleScript(String scriptValue);
}
