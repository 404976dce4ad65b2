package com.zaldetra.ctmconvert.draftanalyzer;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Label;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Creates the GUI.
 */
public class GuiWindow {

	/**
	 * Runs the GUI
	 */
	public void show() {
		// Set up the the frame and closeing action
		JFrame frame = new JFrame("Draft Divider");
		// Closing the window ends the whole JVM, not just this frame.
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		// Create a bordered panel
		JPanel contentPane = new JPanel(new BorderLayout());
		contentPane.setBorder(BorderFactory.createBevelBorder(4));

		// Create a text area and scroll it to make it usable.
		JTextArea textArea = new JTextArea(5, 20);
		// The area only shows results, so typing into it is blocked.
		textArea.setEditable(false);
		JScrollPane scrollPane = new JScrollPane(textArea);
		// The vertical bar stays visible even while the text fits, so the area's width does not
		// shift as output grows.
		scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

		// Create a new panel
		JPanel panel = new JPanel(new BorderLayout());
		// Add the text area to the panel
		panel.add(scrollPane, BorderLayout.CENTER);

		// Create the text fields that will be used to get the location of the draft and where to put the report
		JTextField draftInput = new JTextField();
		JTextField reportInput = new JTextField();

		// Create GridLayout, which is define by two raws and two columns
		JPanel inputPanel = new JPanel(new GridLayout(2,2));
		Label draftLable = new Label("Conversion Draft");
		Label reportLable = new Label("Report Location");
		
		// Each element is added with a constraint and an insertion index
		inputPanel.add(draftInput, 0, 0);
		inputPanel.add(reportInput, 0, 1);
		inputPanel.add(draftLable, 1, 0);
		inputPanel.add(reportLable, 1, 1);
		
		// Add the new panel and fields
		panel.add(inputPanel, BorderLayout.PAGE_START);
		
		// Same as before only now for buttons
		JPanel buttonPanel = new JPanel(new GridLayout(4,0));
		
		DivideButton divideButton = new DivideButton("  Run Dividor  ");
		
		// The field is read only when a stream is requested, so the path typed before clicking is
		// the one used.
		JTextFieldStreamUtils jTextFieldStreamUtils = new JTextFieldStreamUtils(draftInput); 
		DraftDividor divideDraftAction = new DraftDividor();
		
		divideButton.addAction(divideDraftAction, jTextFieldStreamUtils, textArea, reportInput);
		
		buttonPanel.add(divideButton);

		
		// Add the buttons
		panel.add(buttonPanel, BorderLayout.LINE_START);

		// Set the new panel as the content pane
		frame.setContentPane(panel);

		// Draw it out
		frame.setSize(1000, 500);
		// Shown last, after the content and size are set.
		frame.setVisible(true);
	}
}
