package com.zaldetra.toolbox.compare.condition_compare.gui;

import java.awt.Button;
import java.awt.event.ActionListener;

import javax.swing.JTextArea;

/**
 * AWT button whose actions report their errors into a text area.
 */
public class CompareButton extends Button {

	private static final long serialVersionUID = 4662038729308546354L;

	public CompareButton(String string) {
		super(string);
	}

	/**
	 * Each call adds another listener, so adding two actions runs both on a single click.
	 */
	public void addAction(ComaperAction action,JTextArea textArea){
		ActionListener actionListner = new AnlayzeKeyWordActionListener(textArea,action);
		this.addActionListener(actionListner);
	}

}
