package com.zaldetra.toolbox.compare.condition_compare.gui;

import com.zaldetra.toolbox.compare.condition_compare.DependencyChanghHandler;
import com.zaldetra.toolbox.compare.condition_compare.entitites.Dependency;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextArea;

/**
 * Collects dependency differences during a compare and prints them afterwards. The lists are never
 * cleared, so use one instance per compare.
 */
public class DependencyGuiHandler implements DependencyChanghHandler{
	
	private JTextArea textArea;
	private List<Dependency> onlyOnFirst;
	private List<Dependency> onlyOnSecond;

	public DependencyGuiHandler(JTextArea textArea) {
		this.textArea = textArea;
		this.onlyOnFirst = new ArrayList<>();
		this.onlyOnSecond = new ArrayList<>();
	}

	@Override
	public void addExistOnlyInFirstEvent(Dependency dependency) {
		onlyOnFirst.add(dependency);
	}

	@Override
	public void addExistOnlyInSecondEvent(Dependency dependency) {
		onlyOnSecond.add(dependency);
	}

	/**
	 * Prints nothing when both lists are empty. Otherwise it prints a header between two separator
	 * lines, with A-only entries before B-only ones.
	 */
	public void printResults() {
		if(hasChanges()==false)
			return;
		appendSepartorToTextArea();
		textArea.append("Dependencies differences:\n");
		printFirstChanges();
		printSecondChanges();
		appendSepartorToTextArea();
	}

	/**
	 * Skips the draft A heading when there is nothing to list.
	 */
	private void printFirstChanges() {
		if(onlyOnFirst.size()==0)
			return;
		textArea.append("Only in draft A:\n");
		for (Dependency dependency : onlyOnFirst) {
			textArea.append(dependency.toString()+"\n");
		}
	}

	private void printSecondChanges() {
		if(onlyOnSecond.size()==0)
			return;
		textArea.append("Only in draft B:\n");
		for (Dependency dependency : onlyOnSecond) {
			textArea.append(dependency.toString()+"\n");
		}
		
	}

	/**
	 * True when either list holds at least one entry.
	 */
	public boolean hasChanges() {
		return (!(onlyOnFirst.size()==0 && onlyOnSecond.size()==0));
	}

	private void appendSepartorToTextArea() {
		textArea.append("******************************************************************************************************************************\n");
	}

}
