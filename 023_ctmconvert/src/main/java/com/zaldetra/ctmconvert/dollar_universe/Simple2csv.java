/*
 * Turns a line-oriented text report into CSV. It groups lines into entries, parses each entry's "|
 * KEY : value" lines into a map, and writes one row per entry under the header from getCsvHeader.
 * Entries are split by lines matching entryPattern and by lines starting with "Command :". A node
 * name taken from "Command : ... node=X" lines is tracked across the input and appended to each
 * entry as an extra "| NODE : X" line. Subclasses choose the accepted keys, the column order, and
 * per-key rewriting through handleSpecialKey.
 */
package com.zaldetra.ctmconvert.dollar_universe;

import com.csvreader.CsvWriter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class Simple2csv {
	private InputStream sourceStream;
	private OutputStream targetSream2csv;
	/**
	 * An upper-cased line must fully match this to start an entry. With the empty default no
	 * non-empty line matches, so the first loop in readEntries would consume the whole input.
	 */
	private String entryPattern = "";
	/**
	 * Group 2 is the key and group 4 is the text after the colon. For example "ITEMS | UPR : JOB1"
	 * gives key "UPR" and value "JOB1".
	 */
	private String fieldPattern = "\\s*(ITEMS)?\\s*\\|\\s*(\\S+)\\s*(:\\s*(.*))?";
	private String nodeName = "";
	private String  nodeKey = "| NODE : ";
	/**
	 * pastNode holds the node name in force before the latest change and nodeName holds the latest
	 * one; both are maintained by updateToTheNextNode.
	 */
	private String pastNode = null;
	private boolean thereIsAnode = false;
	public String currKey;
	public StringBuilder currValue;
	
	protected abstract String[] getSourceKeys();
	protected abstract String[] getCsvHeader();

	public Simple2csv(File sourceFile, File targetCsv) throws FileNotFoundException{
		this(new FileInputStream(sourceFile), new FileOutputStream(targetCsv));
	}
	
	public Simple2csv(InputStream sourceStream, OutputStream targetSream){
		this.sourceStream = sourceStream;
		this.targetSream2csv = targetSream;
	}
	
	public void setEntryPattern(String value){
		this.entryPattern = value;
	}
	
	public void setFieldPattern(String value){
		this.fieldPattern = value;
	}

	private void entries2csv(ArrayList<HashMap<String, String>> entries) throws IOException{
		CsvWriter csvOutput = new CsvWriter(new OutputStreamWriter(targetSream2csv), ',');
        
		csvOutput.writeRecord(getCsvHeader());
		for (HashMap<String, String> entry: entries){
			csvOutput.writeRecord(map2arr(entry));
		}
        csvOutput.close();
	}
	
	/**
	 * Keys are stored upper-cased, so header names must be upper-case to receive values; columns
	 * with no value stay null.
	 */
	private String[] map2arr(HashMap<String, String> entry) {
		String[] toRet = new String[this.getCsvHeader().length];
		for (int i = 0; i < this.getCsvHeader().length; i++){
			if (entry.containsKey(this.getCsvHeader()[i])){
				toRet[i] = entry.get(this.getCsvHeader()[i]);
			}
		}
		return toRet;
	}

	public void writeToCSV(){
		try {
			// The whole input is parsed before anything is written, and exceptions are only
			// printed.
			entries2csv(readEntries());
		} catch (Exception e) {
			e.printStackTrace();
		} 
 
	}

	private ArrayList<HashMap<String, String>> readEntries() throws IOException{
		ArrayList<HashMap<String, String>> toRet = new ArrayList<HashMap<String, String>>();
        BufferedReader inputStream = new BufferedReader(new InputStreamReader(this.sourceStream));
		ArrayList<String>rawEntry = new ArrayList<String>();

        String currLine;
		while ((currLine = inputStream.readLine()) != null) {
			// skip everything up to the first entry header
			updateToTheNextNode(currLine);
			if ((!currLine.trim().isEmpty()) && currLine.toUpperCase().matches(this.entryPattern)){
				break;
			}
		}
		while ((currLine = inputStream.readLine()) != null) {
			updateToTheNextNode(currLine);
			if (currLine.trim().isEmpty()){
				continue;
			}
			// updateToTheNextNode has already run on this line, so pastNode still names the node
			// the closed entry belongs to.
			if (currLine.trim().startsWith("Command :")){
				// Entries that yield no accepted key are dropped.
				if (!(processEntry(rawEntry).isEmpty())) {
					addTheNodeLine(rawEntry, pastNode);
					toRet.add(processEntry(rawEntry));
				}
				rawEntry.clear();
				continue;
			}
			if (currLine.toUpperCase().matches(this.entryPattern)){
				if (!(processEntry(rawEntry).isEmpty())) {
					addTheNodeLine(rawEntry, this.nodeName);
					toRet.add(processEntry(rawEntry));
				}
				rawEntry.clear();
				continue;
			}
			rawEntry.add(currLine);
		}
		// The last entry is tagged and added without the emptiness check.
		addTheNodeLine(rawEntry, this.nodeName);
		toRet.add(processEntry(rawEntry));
		inputStream.close();
		return toRet;
	}
	
	/**
	 * When node_name equals pastNode it is used and pastNode advances to nodeName; otherwise
	 * nodeName is used. Before any node line has been seen, the appended value is empty.
	 */
	private void addTheNodeLine(ArrayList<String> rawEntry, String node_name){
		String nodeKeyValue = nodeKey;
		if (thereIsAnode){
			if (node_name.equals(pastNode)){
				nodeKeyValue += node_name;
				pastNode = nodeName;
			} else {
				nodeKeyValue += nodeName;
			}
		} else {
			nodeKeyValue = "" + nodeKeyValue;
		}
		rawEntry.add(nodeKeyValue);
	}
	
	/**
	 * Each line with an accepted key resets currKey and currValue, runs handleSpecialKey, and
	 * stores the value under the upper-cased key, so a repeated key overwrites the earlier value.
	 * Lines before the first accepted key are ignored.
	 */
	private HashMap<String,String> processEntry(ArrayList<String>rawEntry){
		HashMap<String, String> toRet = new HashMap<String, String>();
		this.currKey = "";
		this.currValue = new StringBuilder();
		
		for (String line: rawEntry){
			Pattern	keyValPat = Pattern.compile(this.fieldPattern);
			Matcher keyValMatch = keyValPat.matcher(line);
			if (keyValMatch.matches() && isKey(keyValMatch.group(2))){
				this.currKey = keyValMatch.group(2);
				this.currValue.delete(0, this.currValue.length());
				this.currValue.append(keyValMatch.group(4) == null ? "" : keyValMatch.group(4));
				if (!(this.currKey.isEmpty())){
					handleSpecialKey();
					toRet.put(this.currKey.toUpperCase(), this.currValue.toString());
				}
			} else if(!(this.currKey.isEmpty())){
				this.currValue.append(line);
			}
		}
		return toRet;
	}

	/**
	 * Runs with currKey and currValue set, before the pair is stored; a subclass may rewrite
	 * either field.
	 */
	protected void handleSpecialKey(){
		// For inheritance from this class in order to handle specific logic per every key, empty by default
	}

	private boolean isKey(String string) {
		for (int i = 0; i < this.getSourceKeys().length; i++){
			if (this.getSourceKeys()[i].equalsIgnoreCase(string)){
				return true;
			}
		}
		return false;
	}

	/**
	 * The first non-empty node sets both names; each later one shifts nodeName into pastNode.
	 */
	private void updateToTheNextNode(String line) {
		String regex = "( *)Command( *):( *)(.*)node=(\\S*)";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(line);

		if (matcher.find()) {
			thereIsAnode = true;
			String node_Name = matcher.group(5);
			if (!node_Name.isEmpty()) {
				if (pastNode != null){
					pastNode = nodeName;
					nodeName = node_Name;
				}else {
					pastNode = node_Name;
					nodeName = node_Name;
				}
			}
		}
	}
	
	
}
