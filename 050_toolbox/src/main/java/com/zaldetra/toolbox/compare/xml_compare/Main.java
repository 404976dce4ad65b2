/*
 * Command-line entry that compares two existing XML files under the default DraftComparator rules
 * and hands the changes through forEachChange to a CSV writer for changes.csv in the working
 * directory. Fewer than two arguments or a missing file ends the process with status 1.
 */
package com.zaldetra.toolbox.compare.xml_compare;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class Main {
	private static int status;

	public static void main(String[] args) throws SAXException, IOException, ParserConfigurationException{
		if(args.length < 2){
			printUsageAndExit();
		}
		File file1 = new File(args[0]);
		File file2 = new File(args[1]);
		if(!file1.exists() || !file2.exists()){
			printUsageAndExit();
		}
		DraftComparator comperator = new DraftComparator();
		comperator.compare(file1, file2);
		// The CSV file is opened only when the first change arrives.
		XMLChangesCsvWriter changesWriter = new XMLChangesCsvWriter(new File("changes.csv"));
		comperator.forEachChange(changesWriter);
	}

	public static void printUsageAndExit() {
		// The usage line is printed to stderr and also goes through Logger, which shows it only after setPrintable(true).
		System.err.println("USAGE : xmlfiff <FILE1> <FILE2>");
		Logger.instance().add("USAGE : xmlfiff <FILE1> <FILE2>");
		System.exit(1);
	}
}
