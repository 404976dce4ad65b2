/*
 * Buffers entity paths reported as existing in only one draft and writes them to the text area as
 * one block. The block is a separator, a header, an "Only in draft A" list, an "Only in draft B"
 * list and a closing separator. Empty sections are skipped, and nothing is printed when both lists
 * are empty. Count-mismatch events are accepted but dropped, so the output and hasChanges depend
 * on path events alone.
 */
package com.zaldetra.toolbox.compare.condition_compare.gui;

import com.zaldetra.toolbox.compare.condition_compare.DraftPath;
import com.zaldetra.toolbox.compare.condition_compare.entitesCounter.changeHandler;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextArea;

public class EntitesGuiHandler implements changeHandler {
	private JTextArea textArea;
	/**
	 * Paths found in draft A only, kept in the order the comparator's first pass reports them.
	 */
	private List<DraftPath> onlyOnFirst;
	/**
	 * Paths found in draft B only, filled by the comparator's second pass.
	 */
	private List<DraftPath> onlyOnSecond;

	public EntitesGuiHandler(JTextArea textArea) {
		this.textArea = textArea;
		this.onlyOnFirst = new ArrayList<>();
		this.onlyOnSecond = new ArrayList<>();
	}

	@Override
	public void addEvent(int size_1, int size_2) {
		//count differences are not shown in the GUI
	}

	@Override
	public void addExistOnlyINFirstEvent(DraftPath path) {
		onlyOnFirst.add(path);
	}

	@Override
	public void addExistOnlyInSecondEvent(DraftPath path) {
		onlyOnSecond.add(path);
	}

	public void printResults() {
		// Keeps a no-difference run from printing an empty header between separators.
		if(hasChanges()==false)
			return;
		appendSepartorToTextArea();
		textArea.append("Entites differences:\n");
		printFirstChanges();
		printSecondChanges();
		appendSepartorToTextArea();
	}

	private void printFirstChanges() {
		if(onlyOnFirst.size()==0)
			return;
		textArea.append("Only in draft A:\n");
		for (DraftPath draftPath: onlyOnFirst) {
			textArea.append(draftPath.toString()+"\n");
		}
		
	}

	private void printSecondChanges() {
		if(onlyOnSecond.size()==0)
			return;
		textArea.append("Only in draft B:\n");
		for (DraftPath draftPath: onlyOnSecond) {
			textArea.append(draftPath.toString()+"\n");
		}
	}

	public boolean hasChanges() {
		// For example, one path only in A and none only in B gives true. A count event alone
		// leaves this false.
		return (!(onlyOnFirst.size()==0 && onlyOnSecond.size()==0));
}

/**
 * Writes a fixed line of asterisks followed by a newline, used both before and after the results
 * block.
 */
private void appendSepartorToTextArea() {
		textArea.append("******************************************************************************************************************************\n");
	}

}
