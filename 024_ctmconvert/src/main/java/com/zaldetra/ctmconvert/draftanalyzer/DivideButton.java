/*
 * AWT button that, on each click, divides the draft from a JTextFieldStreamUtils stream and writes
 * the groups to a CSV report. Each addAction call registers one more listener, so calling it twice
 * runs the whole divide twice per click.
 */
package com.zaldetra.ctmconvert.draftanalyzer;

import java.awt.Button;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JTextArea;
import javax.swing.JTextField;

public class DivideButton extends Button{
	private static final long serialVersionUID = 4662038729308546354L;
	private CsvHandler csvHandler = new CsvHandler();
	
	public DivideButton(String string) {
		super(string);
	}

	public	void addAction(DivideAction action, 
			JTextFieldStreamUtils jTextFieldStreamUtils,
			JTextArea textArea,
			JTextField targertPath)
	{
		ActionListener actionListner = new AnlayzeKeyWordActionListener(textArea, jTextFieldStreamUtils, action, targertPath);
		addActionListener(actionListner);
	}

	final class AnlayzeKeyWordActionListener implements ActionListener 
	{
		private final JTextArea textArea;
		private DivideAction action;
		private JTextFieldStreamUtils jTextFieldStreamUtils;
		/**
		 * This default is used until a non-empty path is typed. After that, the typed path is kept
		 * even if the field is later cleared.
		 */
		private String targertPath = "C:\\Users\\sampleuser\\Desktop\\csv_test\\test.csv";
		private JTextField jTextField;

		AnlayzeKeyWordActionListener(JTextArea textArea,
				JTextFieldStreamUtils jTextFieldStreamUtils,
				DivideAction action, JTextField jTextField) 
		{
			this.textArea = textArea;
			this.action = action;
			this.jTextFieldStreamUtils = jTextFieldStreamUtils;			
			this.jTextField = jTextField;			
		}

		@Override
		public void actionPerformed(ActionEvent e) 
		{			
			if (jTextField != null && !jTextField.getText().isEmpty())
			{
				targertPath = jTextField.getText();
			}
			try
			{
				// Any exception from dividing or writing is caught and shown in the text area. On
				// success, the text area is left unchanged.
				List<List<EntityNode>> groupsList = action.divide(jTextFieldStreamUtils.getStream());
				csvHandler.createGroupsReport(targertPath, groupsList);
			} 
			catch (Exception e1)
			{
				textArea.setText("somthing went wrong:\n" + e1);
				e1.printStackTrace();
			}
		}

	}
}
