/*
 * Runs a full draft comparison, writes every change to a CSV file and tallies statistics along the
 * way. Streams come from the two draft fields and DraftComparator compares them. forEachChange
 * then passes each change to one handler, which forwards it to both the StatisticHandler and the
 * CSV writer. After the writer is closed, the statistics summary is appended to the text area.
 * I/O, SAX and parser-configuration errors replace the text area content with the exception text.
 */
package com.zaldetra.toolbox.compare.condition_compare.gui;

import com.zaldetra.toolbox.compare.xml_compare.DraftComparator;
import com.zaldetra.toolbox.compare.xml_compare.XMLChangesCsvWriter;
import com.zaldetra.toolbox.compare.xml_compare.XmlCompare;
import com.zaldetra.toolbox.compare.xml_compare.changes.XmlChange;
import com.zaldetra.toolbox.compare.xml_compare.xml_compare_tool.StatisticHandler;

import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class CompareAllToCsvAction implements ComaperAction{
	
	private JTextArea textArea;
	private JTextField draftInputA;
	private JTextField draftInputB;
	private JTextField csvOutput;

	public CompareAllToCsvAction(JTextArea textArea, JTextField draftInputA, JTextField draftInputB, JTextField csvOutput)
	{
		this.textArea = textArea;
		this.draftInputA = draftInputA;
		this.draftInputB = draftInputB;
		this.csvOutput = csvOutput;
	}
	@Override
	public void compare() {
		// setText clears earlier output. Results added later use append, so they follow this line.
		textArea.setText("compare to csv...\n");
		try {
		InputStream draftA = JTextFieldStreamUtils.getStream(draftInputA);
		InputStream draftB = JTextFieldStreamUtils.getStream(draftInputB);
		DraftComparator comperator = new DraftComparator();
		comperator.compare(draftA, draftB);
		// The output field's text is used directly as a file path. FileWriter with a path alone
		// creates the file or overwrites an existing one.
		FileWriter writer = new FileWriter(csvOutput.getText());
		StatisticHandler statisticHandler = new StatisticHandler();
		XMLChangesCsvWriter changesWriter = new XMLChangesCsvWriter(writer);
		// Both targets receive every change in the same order, so the CSV rows and the counted
		// statistics describe the same set of changes.
		XmlCompare.ChangeHandelr changeHandler = new XmlCompare.ChangeHandelr(){
			@Override
			public void handleChange(XmlChange change) {
				statisticHandler.handleChange(change);
				changesWriter.handleChange(change);
			}
		};
		comperator.forEachChange(changeHandler);
		// Closed only after forEachChange returns, so every change has already been passed to the
		// writer.
		changesWriter.close();
			textArea.append("Results:\n"+statisticHandler.toString()+"\n");
		} catch (IOException | SAXException | ParserConfigurationException e) {
			textArea.setText(e.toString());
		}
		
	}
	
}
