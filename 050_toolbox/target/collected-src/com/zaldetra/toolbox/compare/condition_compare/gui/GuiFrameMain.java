package com.zaldetra.toolbox.compare.condition_compare.gui;

public class GuiFrameMain {
	/**
	 * Starts the same window as Frame.main.
	 */
	public static void main(String[] args) {
		Frame frame = new Frame();
		frame.show();
	}
}
