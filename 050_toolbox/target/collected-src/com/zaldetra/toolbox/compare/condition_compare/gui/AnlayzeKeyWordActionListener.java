package com.zaldetra.toolbox.compare.condition_compare.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextArea;

/**
 * Runs a ComaperAction on click and shows any exception that escapes it in the text area.
 */
final class AnlayzeKeyWordActionListener implements ActionListener {
	private final JTextArea textArea;
	private ComaperAction action;

	AnlayzeKeyWordActionListener(JTextArea textArea, ComaperAction action) {
		this.textArea = textArea;
		this.action = action;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Any exception, unchecked ones included, replaces the text area content instead of
		// propagating to the event thread.
		try {

			action.compare();
		} catch (Exception e1) {
			textArea.setText("somthing went Worng:\n " + e1);
			e1.printStackTrace();
			return;
		}

	}
}
