package com.zaldetra.toolbox.compare.condition_compare.gui;

import java.io.IOException;
import java.io.InputStream;

import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Compares two drafts with RbcComperator and reports through RbcGuiHandler.
 */
public class CompareRbcAction implements ComaperAction {

	private JTextArea textArea;
	private JTextField draftInputA;
	private JTextField draftInputB;

	public CompareRbcAction(JTextArea textArea, JTextField draftInputA, JTextField draftInputB) {
		this.textArea = textArea;
		this.draftInputA = draftInputA;
		this.draftInputB = draftInputB;
	}

	@Override
	public void compare() {
		textArea.setText("comapre RBC....");
		RbcGuiHandler guiHandler = new RbcGuiHandler(textArea);
		RbcComperator rbcComperator = new RbcComperator(guiHandler );
		try {
			InputStream counterInA = JTextFieldStreamUtils.getStream(draftInputA);
			InputStream counterInB = JTextFieldStreamUtils.getStream(draftInputB);
			rbcComperator.compare(counterInA, counterInB);
			// The summary is printed only after a successful compare. On an I/O error the text
			// area shows just the error.
			guiHandler.printSummary();
		} catch (IOException e) {
			textArea.setText(e.toString());
		}

	}

}
