/*
 * Shows a Swing window that groups scripts by the keyword pattern they contain and reports each
 * group's size. Clicking "get Groups" reads the input path, either a single file or every regular
 * file under a directory, through a ScriptreaderAnalyze that feeds a PatternKeyWordFinder. Each
 * pattern group then goes both to the text area, as "count : pattern", and to an
 * ExcelScriptsPatternsWriter saved at the output path. Progress messages go to standard output
 * through a Logger. The nested handlers and the entity collector report entity and dependency
 * differences into a text area or a logger.
 */
package com.zaldetra.ctmconvert.uc4.research.group_key_words;

import com.zaldetra.ctmconvert.uc4.research.KeyWordPattern;
import com.zaldetra.ctmconvert.uc4.research.ScriptDetails;
import com.zaldetra.ctmconvert.uc4.research.ScriptreaderAnalyze;
import com.zaldetra.ctmconvert.uc4.research.analyzTools.smiliarScripts.DirectoryReader;
import com.zaldetra.toolbox.compare.condition_compare.DependencyChanghHandler;
import com.zaldetra.toolbox.compare.condition_compare.DraftPath;
import com.zaldetra.toolbox.compare.condition_compare.entitesCounter.SimpleEntitesCollector;
import com.zaldetra.toolbox.compare.condition_compare.entitesCounter.changeHandler;
import com.zaldetra.toolbox.compare.condition_compare.entitites.Dependency;
import com.zaldetra.toolbox.compare.condition_compare.entitites.Job;
import com.zaldetra.toolbox.compare.condition_compare.entitites.SmartFolder;
import com.zaldetra.toolbox.compare.condition_compare.entitites.SubFolder;
import com.zaldetra.toolbox.compare.condition_compare.gui.Logger;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.BiConsumer;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class GroupScriptsFrame {
	/**
	 * Appends numbered lines for entities found on only one side; both kinds share one numbering,
	 * which starts at 1 because index is pre-incremented.
	 */
	public static class GuiChangeHanlder implements changeHandler {
		private int index=0;
		private final JTextArea textArea;

		public GuiChangeHanlder(JTextArea textArea) {
			this.textArea = textArea;
		}

		/**
		 * Writes the two entity totals; these lines carry no number and do not advance index.
		 */
		public void addEvent(int size1, int size2) {
			textArea.append("entites1 #: " + size1 + "\n");
			textArea.append("entites2 #: " + size2 + "\n");
		}

		public void addExistOnlyINFirstEvent(DraftPath path) {
			textArea.append(++index + "  entity only on First:    "+path.toString()+"\r\n");
		}

		public void addExistOnlyInSecondEvent(DraftPath path) {
			textArea.append(++index + "  entity only on Second:    "+path.toString()+"\r\n");
		}
	}
	/**
	 * Sends a running count to the logger before passing each smart folder, job or sub folder to
	 * the base collector; the count is post-incremented, so the first message reads "entites:0".
	 */
	public static class NotifierSimpleEntitesCollector extends SimpleEntitesCollector {
		private final Logger logger;
		private int entites;

		public NotifierSimpleEntitesCollector(Logger logger) {
			this.logger=logger;
			entites=0;
		}
		@Override public void handleSmartFolder(SmartFolder smartFolder) {
			logger.notify("entites:"+entites++);
			super.handleSmartFolder(smartFolder);
		}
		@Override public void handleJob(Job job) {
			logger.notify("entites:"+entites++);
			super.handleJob(job);
		}
		@Override public void handleSubFolder(SubFolder subFolder) {
			logger.notify("entites:"+entites++);
			super.handleSubFolder(subFolder);
		}
		
	}
	/**
	 * Clears the text area on construction, then appends numbered dependency lines; numbering
	 * starts at 1 and is shared by both sides.
	 */
	public static class GuiHandler implements DependencyChanghHandler{

		private final JTextArea textArea;
		private int index;

		public GuiHandler(JTextArea textArea) {
			this.textArea=textArea;
			this.textArea.setText("");
			index=0;
		}
		public void addExistOnlyInFirstEvent(Dependency dependency) {
			textArea.append(++index+"  Dependency only on First:    "+dependency.toString()+"\r\n");
		}

		public void addExistOnlyInSecondEvent(Dependency dependency) {
			textArea.append(++index+"  Dependency only on Second:   "+dependency.toString()+"\r\n");
		}

	}
	private static final class AnlayzeKeyWordActionListener implements ActionListener {
		private final JTextArea textArea;
		private final JTextField output;
		private final JTextField input;
		private AnlayzeKeyWordActionListener(JTextArea textArea,JTextField input,JTextField outPut) {
			this.textArea = textArea;
			this.input=input;
			this.output=outPut;
		}
		@Override public void actionPerformed(ActionEvent e) {
			PatternKeyWordFinder patternGrouper = new PatternKeyWordFinder();
			ScriptreaderAnalyze reader = new ScriptreaderAnalyze(patternGrouper);
			String filePath = input.getText();
			Path draftPath = Paths.get(filePath);
			// Logger is assigned a method reference, so each notify message is printed to standard
			// output.
			Logger logger = System.out::println;
			logger.notify("read uc4 xml");
			if(Files.isDirectory(draftPath)){
				DirectoryReader directoryReader = new DirectoryReader();
				directoryReader.walkOnDirectory(reader,draftPath);
			}else{
				// On an input read failure the error replaces the text area, yet grouping still
				// runs and appends whatever patterns were collected before the failure.
				try { 
					InputStream inputStream = getStream(input);		
					reader.read(inputStream);
				} catch (IOException e1) {
				textArea.setText("somthing went Wrong:\n "+e1);
					e1.printStackTrace();
				}	
			}
			logger.notify("Done reading...");
			// An IOException from opening or writing the output also replaces the text area with
			// the error.
			try {
				finKeywords(patternGrouper);
			} catch (IOException e1) {
				textArea.setText("somthing went Wrong:\n "+e1);
				e1.printStackTrace();
			}
		}
		private void finKeywords(PatternKeyWordFinder patternGrouper) throws IOException {
			OutputStream out = getOutStream(output);
			// One text-area line per group: the script count, then the pattern's string form, e.g.
			// "4 : <pattern>".
			BiConsumer<KeyWordPattern, List<ScriptDetails>> collector=(pattern,scripts)->{
				textArea.append(scripts.size() +" : " + pattern+"\n");
			}; 
			ExcelScriptsPatternsWriter writer = new ExcelScriptsPatternsWriter();
			// Sends each group to the text area and the workbook in one pass, so both see the
			// groups in the same order.
			BiConsumer<KeyWordPattern, List<ScriptDetails>> multiConsumer = (pattern, scripts)->{
				collector.accept(pattern, scripts);
				writer.accept(pattern, scripts);
			};
			patternGrouper.forEachScript(multiConsumer );
			// The workbook is written only after every group has been accepted, and the stream is
			// closed afterwards.
			writer.write(out);
			out.close();
		}
		private OutputStream getOutStream(JTextField output) throws IOException {
			String pathAsString = output.getText();
			// An empty output field yields an in-memory stream, so the workbook is built but not
			// saved to any file.
			if(pathAsString.isEmpty())
				return new ByteArrayOutputStream();
			Path path = Paths.get(pathAsString);
			// A missing file is created first; newOutputStream with no options truncates any
			// existing content.
			if(!Files.exists(path)){
				Files.createFile(path);
			}
			return Files.newOutputStream(path);
		}
		private InputStream getStream(JTextField textFeild) throws IOException {
			String draftPathAsString = textFeild.getText();
			Path path = Paths.get(draftPathAsString);
			return Files.newInputStream(path);
		}
	}
	public static void main(String[] args) {
		GroupScriptsFrame frame = new GroupScriptsFrame();
		frame.show();
	}
	public void show() {
		JFrame frame = new JFrame("Group Uc4 Scripts By KeyWord");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		JPanel contentPane = new JPanel(new BorderLayout());
		contentPane.setBorder(BorderFactory.createBevelBorder(4));
		JTextArea textArea=new JTextArea(5,20);
		textArea.setEditable(false);	
		JScrollPane scrollPane = new JScrollPane(textArea);
		scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		JPanel panel=new JPanel(new BorderLayout());
		JLabel ontop=new JLabel("Cool...");
		Label draftLableB = new Label("output");
		JPanel outputPanel=new JPanel(new GridLayout( 0, 2 ));
		JTextField outoputTextField=new JTextField();
		outputPanel.add(draftLableB);
		outputPanel.add(outoputTextField);
		panel.add(outputPanel,BorderLayout.PAGE_END);
		panel.add(scrollPane,BorderLayout.CENTER);
		JTextField draftInputA = new JTextField();
		JPanel inputPanel=new JPanel(new GridLayout( 0, 2 ));
		Label draftLableA = new Label("Input");
		inputPanel.add(draftLableA);
		inputPanel.add(draftInputA);
		panel.add(inputPanel,BorderLayout.PAGE_START);
		ActionListener action = new AnlayzeKeyWordActionListener(textArea,draftInputA,outoputTextField);
		Button compareButton=new Button("get Groups");
		compareButton.addActionListener(action);
		panel.add(compareButton,BorderLayout.LINE_START);
		frame.setContentPane(panel);
		frame.setSize(1000, 500);
		frame.setVisible(true);
	}
}
