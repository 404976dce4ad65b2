package com.zaldetra.toolbox.compare.condition_compare.gui;

import com.zaldetra.toolbox.compare.condition_compare.ConditionComperator;

import java.io.IOException;
import java.io.InputStream;

import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Compares the dependencies of two drafts and shows the differences in the text area.
 */
public class CompareDepndenciesAction implements ComaperAction {
	
	private JTextArea textArea;
	private JTextField draftInputA;
	private JTextField draftInputB;

	public CompareDepndenciesAction(JTextArea textArea, JTextField draftInputA, JTextField draftInputB)
	{
		this.textArea = textArea;
		this.draftInputA = draftInputA;
		this.draftInputB = draftInputB;
	}
	@Override
	public void compare() {
		textArea.setText("comapre dependencies....");
		DependencyGuiHandler dependencyChangeHandler = new DependencyGuiHandler(textArea);
		ConditionComperator compareator = new ConditionComperator(dependencyChangeHandler);
		try {
			InputStream dependencyInA = JTextFieldStreamUtils.getStream(draftInputA);
			InputStream dependencyInB = JTextFieldStreamUtils.getStream(draftInputB);
			compareator.compare(dependencyInA, dependencyInB);
			// printResults prints nothing when there are no differences, so the equal message
			// appears only in that case.
			dependencyChangeHandler.printResults();
			if(dependencyChangeHandler.hasChanges())
				return;
			textArea.append("Dependencies are equal!");
		} catch (IOException e) {
			// An I/O error replaces all output, including the progress line.
			textArea.setText(e.toString());
		}
	}
	
}
