package com.zaldetra.ctmconvert.draftanalyzer;

/**
 * Main service starter.
 * Starts the GUI. 
 */
public class Main {

	/**
	 * Only builds and shows the window; command-line arguments are ignored.
	 */
	public static void main(String[] args) {
		GuiWindow draftDivider = new GuiWindow();
		
		draftDivider.show();
	}
}
