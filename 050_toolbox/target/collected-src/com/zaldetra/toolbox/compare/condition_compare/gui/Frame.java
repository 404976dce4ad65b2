package com.zaldetra.toolbox.compare.condition_compare.gui;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Label;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;

/**
 * Builds the compare window: two draft path fields, the action buttons, and a shared read-only
 * text area for results.
 */
public class Frame {

	public void show() {
		JFrame frame = new JFrame("Draft Compare");

		// Closing the window ends the whole JVM, not just this frame.
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		JPanel contentPane = new JPanel(new BorderLayout());
		contentPane.setBorder(BorderFactory.createBevelBorder(4));

		JTextArea textArea = new JTextArea(5, 20);
		textArea.setEditable(false);
		JScrollPane scrollPane = new JScrollPane(textArea);
		// The scrollbar is always shown, so the text area's width does not shift once output grows
		// past the visible rows.
		scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

		JPanel panel = new JPanel(new BorderLayout());

		JLabel ontop = new JLabel("On top");
		// This label sits below the results area because CENTER takes the remaining space.
		panel.add(ontop,BorderLayout.PAGE_END);

		panel.add(scrollPane, BorderLayout.CENTER);

		JTextField draftInputA = new JTextField();
		JTextField draftInputB = new JTextField();

		JPanel inputPanel = new JPanel(new GridLayout(2, 2));

		Label draftLableA = new Label("Draft A");
		Label draftLableB = new Label("Draft B");

		// The middle argument is a constraint that GridLayout ignores; the last is the insert
		// index. Inserting A at 0, B at 1, label A at 0 and label B at 1 gives [label A, label B,
		// A, B], so the labels form the top row.
		inputPanel.add(draftInputA, 0, 0);
		inputPanel.add(draftInputB, 0, 1);

		inputPanel.add(draftLableA, 1, 0);
		inputPanel.add(draftLableB, 1, 1);

		panel.add(inputPanel, BorderLayout.PAGE_START);

		// Four rows, with columns added as needed.
		JPanel buttonPanel = new JPanel(new GridLayout(4, 0));

		CompareButton compareDependenciesButton = new CompareButton("Compare dependencies");
		CompareDepndenciesAction compareDependenciesAction = new CompareDepndenciesAction(textArea, draftInputA,
				draftInputB);
		compareDependenciesButton.addAction(compareDependenciesAction, textArea);
		buttonPanel.add(compareDependenciesButton);

		CompareButton compareHiracyButton = new CompareButton("Compare hirarcy");
		CompareEntitiesAction compareEntitiesAction = new CompareEntitiesAction(textArea, draftInputA, draftInputB);
		compareHiracyButton.addAction(compareEntitiesAction, textArea);
		buttonPanel.add(compareHiracyButton);
		
		CompareButton compareRbcButton = new CompareButton("Compare Rbc");
		CompareRbcAction compareRbcAction =  new CompareRbcAction(textArea, draftInputA, draftInputB);
		compareRbcButton.addAction(compareRbcAction, textArea);
		buttonPanel.add(compareRbcButton);

		// Two columns, with rows added as needed: the button on the left, the output field and its
		// label on the right.
		JPanel compareToCsvPanel = new JPanel(new GridLayout(0, 2));
		
		CompareButton compareCsvButton = new CompareButton("Compare All to csv");
		
		JTextField csvOutput = new JTextField();
		CompareAllToCsvAction compareAllToCsvAction = new CompareAllToCsvAction(textArea, draftInputA, draftInputB, csvOutput);
		compareCsvButton.addAction(compareAllToCsvAction, textArea);
		compareToCsvPanel.add(compareCsvButton);
		
		
		buttonPanel.add(compareHiracyButton);
		
		Label csvOutputLable = new Label("csvOutputFile");
		
		// The field sits above its label.
		JPanel ouptCsvPanel = new JPanel(new GridLayout(2,0));
		ouptCsvPanel.add(csvOutput);
		ouptCsvPanel.add(csvOutputLable);
		compareToCsvPanel.add(ouptCsvPanel);
		
		buttonPanel.add(compareToCsvPanel);

		panel.add(buttonPanel, BorderLayout.LINE_START);
		frame.setContentPane(panel);

		// Display the window.
		frame.setSize(1000, 500);
		frame.setVisible(true);
	}

	/**
	 * Starts the window directly from this class.
	 */
	public static void main(String[] args) {
		Frame frame = new Frame();
		frame.show();
	}
}
