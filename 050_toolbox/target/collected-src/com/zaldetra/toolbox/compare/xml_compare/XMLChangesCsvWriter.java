package com.zaldetra.toolbox.compare.xml_compare;

import com.zaldetra.toolbox.compare.xml_compare.changes.XmlChange;
import com.csvreader.CsvWriter;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes each change as one CSV row. The output is opened and the header row written only when the
 * first change arrives.
 */
public class XMLChangesCsvWriter implements XmlCompare.ChangeHandelr, AutoCloseable {
    boolean isSuccedd = true;
	private CsvWriter writer;
	private Initilizer initilizer;
	private boolean isChangeOccured = false; 

	public XMLChangesCsvWriter(File outputFile) throws IOException {
		// The FileWriter is opened lazily. If no change is handled, an existing output file is
		// neither created nor truncated.
		initilizer = ()-> {
			Writer fileWriter = new FileWriter(outputFile);
			init(fileWriter);
		};
	}
	
	public XMLChangesCsvWriter(Writer writer) throws IOException {
		initilizer = ()-> {
			init(writer);
		};
	}

	@Override
	public void handleChange(XmlChange change) {
		try {
			if (firstTime()) {
				initilizer.initilize();
				writeHeaders();
			}
			writeChangeToFile(change);
		} catch (IOException e) {
			// Any write failure stops the comparison as an unchecked exception.
			throw new RuntimeException();
		}
	}

	private void init(Writer fileWriter) throws IOException {
		writer = new CsvWriter(fileWriter, ',');
	}

	/**
	 * Returns true exactly once, on the first change.
	 */
	private boolean firstTime() {
		if(!isChangeOccured){
			isChangeOccured = true;
			return true;
		}
		return false;
	}

	private void writeHeaders() throws IOException {
		String[] headers = new String[] {
				"FULL_PATH",
				"ACTION",
				"NODE_TYPE",
				"NODE_NAME", 
				"NODE_IDENTIFY",
				"PATH_1", 
				"PATH_2", 
				"PATH_3", 
				"PATH_4", 
				"PATH_5", 
				"PATH_6"
		};
		writer.writeRecord(headers );;
	}
	
	private void writeChangeToFile(XmlChange change) throws IOException {
		XmlChange.Action action = change.getAction();
		String currentPath = change.getPath();
		String nodeName = change.getName();
		XmlChange.Type nodeType = change.getChaneType();
		List<String> parentPath = change.getParentPathList();
		String nodeIdentify = change.getIdentifier();
		writeParamsToFile(writer, currentPath, nodeName, nodeType, nodeIdentify, parentPath,action);
	}

	/**
	 * Columns are path, action, type, name and identifier, followed by one column per parent path
	 * entry. A row has as many path columns as the list holds.
	 */
	private void writeParamsToFile(CsvWriter writer,String currentPath, String name, XmlChange.Type xmlType, String nodeIdentify, List<String> parentPath, XmlChange.Action action) throws IOException {
		ArrayList<String> record = new ArrayList<>();
		record.add(currentPath);
		record.add(action.toString());
		record.add(xmlType.toString());
		record.add(name);
		record.add(nodeIdentify);
		record.addAll(parentPath);
		writer.writeRecord(record.toArray(new String[record.size()]));
		// Flushed after every row, so written rows reach the underlying writer even if close is
		// never called.
		writer.flush();
	}

	@Override
	public void close(){
		// The writer is null when no change was ever written.
		if(writer!=null){
			writer.close();
		}
	}

	@FunctionalInterface
	public interface Initilizer{
		void initilize() throws IOException;
	}

}
