/*
 * A modal dialog that asks for a case-insensitive search word and reports the choice through
 * getEntityNameToLookFor. The constructor keeps the starting word, sizes and centres the window,
 * and calls init to build the text field, label and two buttons. Both buttons send their action to
 * actionPerformed, which updates searchWord and disposes the dialog. Closing the window without a
 * button leaves searchWord as it was passed in.
 */
package com.zaldetra.ctmconvert.gui.validation;

import com.zaldetra.ctmconvert.common.FlowGlobals;
import com.zaldetra.ctmconvert.common.TextManager;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

public class ValidationFindDialog extends JDialog implements ActionListener {

	private static final long serialVersionUID = 1L;

	private JButton				cancelButton			= null;
	private JButton				findButton				= null;
	private JTextField			textField				= null;
	private JLabel				label					= null;
	private SpringLayout		springLayout			= null;
	private String              searchWord              = null;

	public ValidationFindDialog(String searchWord) {

		this.searchWord = searchWord;
		
		setModal(true);
		setSize(330, 100);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

		springLayout = new SpringLayout();
		setLayout(springLayout);
		setResizable(false);

		setTitle(TextManager.instance().get("VALIDATION_REPORT_FIND_PANEL_TITLE"));
		
		URL icon_Forecast = getClass().getResource("/img/icon_Forecast.png");
		setIconImage(Toolkit.getDefaultToolkit().getImage(icon_Forecast));

		// This runs after setSize, so the dialog is centred on the screen using its 330 by 100
		// size.
		setLocationRelativeTo(null);

		init();
	}

	private void init() {
		
		label = new JLabel(TextManager.instance().get("VALIDATION_REPORT_FIND_PANEL_NOT_CASE_SESITIVE"));

		textField = new JTextField(25);
		textField.setFont(FlowGlobals.FONT_STYLE_ARIAL_MS_UNICODE);

		// A null or empty starting word leaves the text field blank.
		if (searchWord != null && !searchWord.isEmpty()) {
			textField.setText(searchWord);
		}

		findButton = new JButton(TextManager.instance().get("VALIDATION_REPORT_FIND_PANEL_FIND_BUTTON"));
		findButton.setMnemonic('F');
		findButton.setActionCommand("findButton");
		findButton.addActionListener(this);
		findButton.setFont(FlowGlobals.FONT_STYLE_ARIAL_MS_UNICODE);

		cancelButton = new JButton(TextManager.instance().get("VALIDATION_REPORT_FIND_PANEL_CANCEL_BUTTON"));
		cancelButton.setMnemonic('C');
		cancelButton.setActionCommand("cancelButton");
		cancelButton.addActionListener(this);

		// Each offset is measured from the dialog's west or north edge. The text field sits at y
		// 10 and the label below it at y 35; both buttons sit at y 40, at x 200 and x 250.
		springLayout.putConstraint(SpringLayout.WEST, textField, 20, SpringLayout.WEST, this);
		springLayout.putConstraint(SpringLayout.NORTH, textField, 10, SpringLayout.NORTH, this);

		springLayout.putConstraint(SpringLayout.WEST, label, 20, SpringLayout.WEST, this);
		springLayout.putConstraint(SpringLayout.NORTH, label, 35, SpringLayout.NORTH, this);

		springLayout.putConstraint(SpringLayout.WEST, findButton, 200, SpringLayout.WEST, this);
		springLayout.putConstraint(SpringLayout.NORTH, findButton, 40, SpringLayout.NORTH, this);

		springLayout.putConstraint(SpringLayout.WEST, cancelButton, 250, SpringLayout.WEST, this);
		springLayout.putConstraint(SpringLayout.NORTH, cancelButton, 40, SpringLayout.NORTH, this);

		add(textField);
		add(label);
		add(findButton);
		add(cancelButton);
	}

	/**
	 * Returns the field text after Find, which may be empty, and null after Cancel. It returns the
	 * starting word if the window was closed another way.
	 */
	public String getEntityNameToLookFor() {
		return searchWord;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		
		String actionCommand = e.getActionCommand();

		// The command strings are the ones set in init, and they are compared without regard to
		// case.
		if (actionCommand.equalsIgnoreCase("findButton")) {
			
			searchWord = textField.getText();
			
		} else if (actionCommand.equalsIgnoreCase("cancelButton")) {
			
			searchWord = null;
		}
		
		// Runs for either button, so one click both records the result and ends the modal dialog.
		this.dispose();
	}

}
