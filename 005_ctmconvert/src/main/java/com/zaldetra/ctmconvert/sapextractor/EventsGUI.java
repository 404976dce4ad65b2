/*
 * A modal single-choice list whose state lives in static fields, so every instance shares one
 * JList and one okClicked flag. The constructor resets okClicked and adds the shared list to its
 * own content pane. OK sets the flag only when a value is selected, and both buttons dispose the
 * dialog.
 */
package com.zaldetra.ctmconvert.sapextractor;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * Modal pick list of the SAP events for the "after event" filter. MainUtilGUI fills list before showing it
 * and reads okClicked and the selected value when setVisible returns.
 */
class EventsGUI extends JDialog {
	public static JList<String> list = new JList<String>();
	public static boolean okClicked = false;

	public EventsGUI() {
		setTitle("SAP Events");
		setModal(true);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		okClicked = false;
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		getContentPane().add(new JScrollPane(list), BorderLayout.CENTER);

		JButton okButton = new JButton("OK");
		okButton.addActionListener(e -> {
			// Pressing OK with nothing selected leaves okClicked false, the same result as Cancel.
			okClicked = list.getSelectedValue() != null;
			dispose();
		});
		JButton cancelButton = new JButton("Cancel");
		cancelButton.addActionListener(e -> dispose());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(okButton);
		buttons.add(cancelButton);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		setSize(300, 350);
	}
}
