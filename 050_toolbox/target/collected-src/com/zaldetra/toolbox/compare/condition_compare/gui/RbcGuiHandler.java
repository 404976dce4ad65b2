package com.zaldetra.toolbox.compare.condition_compare.gui;

import com.zaldetra.toolbox.compare.condition_compare.DraftPath;

import javax.swing.JTextArea;

/**
 * Writes each difference to the text area and records that at least one was seen.
 */
public class RbcGuiHandler implements RbcChangeHandler {

	private JTextArea textArea;
	/**
	 * Set on the first difference and never cleared.
	 */
	private boolean change;
	
	public RbcGuiHandler(JTextArea textArea) {
		this.textArea = textArea;		
	}

	@Override
	public void addRbcOnlyOn1Change(DraftPath draftPath, String Name) {
		change  = true;
		textArea.append("Only in draft A:"+ "\n" + draftPath +" : " + Name+ "\n");
	}
	
	@Override
	public void addRbcOnlyOn2Change(DraftPath draftPath, String Name) {
		change  = true;
		textArea.append("Only in draft B:"+ "\n" + draftPath +" : " + Name+ "\n");
	}

	public boolean hasChanges() {
		return change;
	}

	
	/**
	 * Prints only when no difference was reported, so call it after compare finishes.
	 */
	public void printSummary() {
		if (!change) {
			textArea.append("The both drafts have the same entites(By Name)!");
		}
	}
}
