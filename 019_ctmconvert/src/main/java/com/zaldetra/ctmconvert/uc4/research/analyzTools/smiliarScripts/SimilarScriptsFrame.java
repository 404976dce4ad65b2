/*
 * Builds a Swing window with an input path, an output path, a spinner and two buttons, each of
 * which analyses one file or every regular file under a directory. "regular analyze" feeds a
 * SingleScriptKeyFinder built with the spinner value and shows its results. "Find Similiar
 * Scripts" counts identical scripts that contain a keyword, shows the counts and writes them as
 * rows to a spreadsheet at the output path. Each click builds fresh handlers, so no state carries
 * over between runs.
 */
package com.zaldetra.ctmconvert.uc4.research.analyzTools.smiliarScripts;

import com.zaldetra.ctmconvert.uc4.research.ScriptreaderAnalyze;
import com.zaldetra.ctmconvert.uc4.research.analyzTools.SingleScriptKeyFinder;
import com.zaldetra.ctmconvert.uc4.scripts.IRecord;
import com.zaldetra.ctmconvert.uc4.scripts.ScriptExcelWriter;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BiConsumer;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;

public class SimilarScriptsFrame{
	/**
	 * Adapts one script text and its occurrence count to an IRecord whose two cells line up with
	 * the "Script" and "number of Occurrences" header.
	 */
	public class SimpleRecord implements IRecord {
		private final String script;
		private final Integer counter;

		public SimpleRecord(String script, Integer counter) {
			this.script=script;
			this.counter=counter;
		}

		@Override
		public String[] getRecord() {
			return new String[] {script,counter.toString()};
		}
	}
	private final class AnlayzeKeyWordActionListener implements ActionListener {
		private final JTextArea textArea;
		private final JSpinner spinner;
		private final JTextField textField;

		private AnlayzeKeyWordActionListener(JTextArea textArea,JSpinner spinner,JTextField textField) {
			this.textArea = textArea;
			this.spinner = spinner;
			this.textField = textField;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// The spinner model allows only integers from 1 to 7, so the parsed value is always
			// one of those.
			Integer interval= Integer.valueOf(spinner.getValue().toString());
			SingleScriptKeyFinder finder = new SingleScriptKeyFinder(interval);
			ScriptreaderAnalyze reader = new ScriptreaderAnalyze(finder);
			String filePath=textField.getText();
			Path path = Paths.get(filePath);
			// A directory input is walked recursively; anything else is opened as a single file,
			// and an open or read failure replaces the results with the exception text.
			if(Files.isDirectory(path)){
				DirectoryReader directoryReader = new DirectoryReader();
				directoryReader.walkOnDirectory(reader,path);
				textArea.setText(finder.getResults());
			}else{
				try { 
					FileInputStream input = new FileInputStream(filePath);
					reader.read(input);
					textArea.setText(finder.getResults());
				} catch (Exception e1) {
					textArea.setText(e1.toString());
					e1.printStackTrace();
				}	
			}
		}
	}
	public void show() {
		JFrame frame = new JFrame("Similar Scripts finder");
		JPanel contentPane = new JPanel(new BorderLayout());
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		JTextArea textArea=new JTextArea(5,20);
		textArea.setEditable(false);	
		JScrollPane scrollPane = new JScrollPane(textArea);
		scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		JPanel panel=new JPanel(new BorderLayout());
		// Panel regions: results in the centre, file fields at the bottom, spinner on the right,
		// label on top and buttons on the left.
		JPanel filesPanel = new JPanel(new GridLayout(2,0));
		panel.add(scrollPane,BorderLayout.CENTER);
		JTextField inputFileField = new JTextField("Input File here");
		JTextField outFileField = new JTextField("output File");
		filesPanel.add(inputFileField);
		filesPanel.add(outFileField);
		panel.add(filesPanel, BorderLayout.PAGE_END);
		// Initial value 3, minimum 1, maximum 7, step 1.
		SpinnerModel spinnerModel = new SpinnerNumberModel(3, 1, 7, 1);
		JSpinner spinner = new JSpinner(spinnerModel);
		spinner.setSize(50, 50);
		panel.add(spinner,BorderLayout.LINE_END);
		ActionListener action = new AnlayzeKeyWordActionListener(textArea,spinner,inputFileField);
		contentPane.setBorder(BorderFactory.createBevelBorder(4));
		JLabel ontop=new JLabel("On top");
		panel.add(ontop,BorderLayout.PAGE_START);
		JPanel buttinPanel = new JPanel(new GridLayout(2,0));
		Button analayzeButton=new Button("regular analyze");
		analayzeButton.addActionListener(action);
		buttinPanel.add(analayzeButton);
		Button incAnalayzeButton=new Button("Find Similiar Scripts");
		ActionListener incAnalyzeAction = new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				SameScriptHandler sameScriptHandler = new SameScriptHandler();
				SimilarScriptFinder finder = new SimilarScriptFinder(sameScriptHandler);
				ScriptreaderAnalyze reader = new ScriptreaderAnalyze(finder);
				final String[] header = { "Script","number of Occurrences" };
				ScriptExcelWriter writer = new ScriptExcelWriter(header);
				// Turns each (script, count) pair into a spreadsheet row; it runs only when
				// forEachScript is called after reading.
				BiConsumer<String,Integer> recordConsumer=(script,counter)->{
					IRecord record = new SimpleRecord(script,counter);
					writer.accept(record);
				};

				String inputFilePath=inputFileField.getText();
				Path path = Paths.get(inputFilePath);
				if(Files.isDirectory(path)){
					DirectoryReader directoryReader = new DirectoryReader();
					directoryReader.walkOnDirectory(reader,path);
					textArea.setText(finder.getResults());
				}else{
					try { 
						FileInputStream input = new FileInputStream(inputFilePath);
						reader.read(input);
						textArea.setText(finder.getResults());
					} catch (Exception e1) {
						textArea.setText(e1.toString());
						e1.printStackTrace();
					}	
				}


				// Rows are added after reading so the spreadsheet holds the complete counts; this
				// step still runs when reading failed and writes whatever was counted.
				sameScriptHandler.forEachScript(recordConsumer );
				String outFilePath = outFileField.getText();
				try {
					// An IOException while opening or writing the output is only printed to the
					// console, and the text area keeps the results.
					FileOutputStream outputStream = new FileOutputStream(outFilePath);
					writer.write(outputStream);
					outputStream.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		};
		incAnalayzeButton.addActionListener(incAnalyzeAction);
		buttinPanel.add(incAnalayzeButton);
		panel.add(buttinPanel,BorderLayout.LINE_START);
		frame.setContentPane(panel);
		frame.setSize(1000, 500);
		frame.setVisible(true);
	}
}
