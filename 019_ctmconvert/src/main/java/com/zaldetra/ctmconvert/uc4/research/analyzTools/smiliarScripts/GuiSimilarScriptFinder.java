/*
 * Entry point that builds and shows the similar-scripts window.
 */
package com.zaldetra.ctmconvert.uc4.research.analyzTools.smiliarScripts;

public class GuiSimilarScriptFinder {
	public static void main(String[] args) {
		SimilarScriptsFrame frame = new SimilarScriptsFrame();
		frame.show();
	}
}
