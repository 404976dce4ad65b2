package com.zaldetra.ctmconvert.jobtrac;

import com.zaldetra.ctmconvert.common.Reporter;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Scanner;

/*
 * Converts Jobtrac's ADI file - (Global) Extended Variables into a JCL to be added to ControlM's IOA.INCLIB
 *
 * Sample ADI Input File
 * ---------------------
 * MONTHW                               &Y_\Y\W_1_\YM
 * \YM                                  &Y_\M
 * ISODATE                              &Y_\Y.-\M.-\D
 * ISODATE-11                           &Y_\Y.-\M.-\D. +%%$ODECALC_/-11
 * WKSUN(Y)                             &Y_\Y\M\D\092_FB_ONLY=FRI
 * LOCALEND                             &Y_\YZZZZ\MZZZZ\DZZZZ
*/

public class JobtracADIConvertor {
	private PrintStream 			m_outstream  	= null;
	private InputStream 			m_instream   	= null;
	private String					m_ADIINCLIB;
	private ArrayList<String> 		m_messages		= null;
	String newLine  = System.getProperty("line.separator");
	
	/*
	 * Constructor - File Based 
	 */
	public JobtracADIConvertor (String inputFile, String outputFile, String inclibName) throws FileNotFoundException {
		// Both files are opened here. FileNotFoundException is thrown if either cannot be opened;
		// an existing output file is truncated.
		this(new FileInputStream(inputFile), new PrintStream(outputFile), inclibName);
	}

	/*
	 * Constructor - Stream based 
	 */
	public JobtracADIConvertor (InputStream in, PrintStream out, String inclibName) {
		m_instream = in;
		m_outstream = out;
		m_ADIINCLIB = inclibName;
		m_messages = new ArrayList<String>();
	}

	/**
	 * Translates input ADI file into outputStram JCL which adds each ADI variable individually into INCLIB member
	 */
	public void convert() {
		// Writes one IEBUPDTE step: the header, one ADD member per variable line, then ENDUP and
		// the @@ delimiter. Closes both streams, so convert can run only once per instance.
		Scanner sc = new Scanner (m_instream);
		String outputLine = "";
		Integer lineNumber = 0;

		String varname = "";
		String varvalue = "";
		String jclCommand = "";

		// Write JCL Header
		jclCommand = "//ADI EXEC PGM=IEBUPDTE,PARM=NEW" + newLine;
		jclCommand += "//SYSABEND  DD SYSOUT=*" + newLine;
		jclCommand += "//SYSMDUMP  DD SYSOUT=*" + newLine;
		jclCommand += "//SYSUDUMP  DD SYSOUT=*" + newLine;
		jclCommand += "//SYSPRINT  DD SYSOUT=*" + newLine;
		jclCommand += "//SYSUT2   DD DISP=SHR,DSN=" + m_ADIINCLIB + newLine; 
		jclCommand += "//SYSIN    DD DATA,DLM=@@"; 
		m_outstream.println(jclCommand);

		while (sc.hasNext()){
			String line = sc.nextLine();
			lineNumber++;
			// Skip irrelevant lines
			if (skipThisLine(line)) {
				continue;
			}
			
			line = line.trim();
			// Zero out ending and leading blanks and trim any  beyond length of 8
			String[] parts = line.split("\\s+", 2);
			varname   = parts[0].substring(0, Math.min(8, parts[0].length()));
			varvalue  = convertLine(parts.length > 1 ? parts[1].trim() : "");
			// Values longer than 80 characters only raise WRN5000; the value is still written
			// whole.
			if (varvalue.length() > 80) {
				Reporter.addMessage(m_messages, "WRN5000", "$$$_ADI", new String[] {"ADI", varname});
			}

			outputLine = createJCLCommand(varname,varvalue);
			m_outstream.println(outputLine);
		}

 		jclCommand = "";
		jclCommand += "./ ENDUP" + newLine;
		jclCommand += "@@" + newLine;
		jclCommand += "/*" + newLine;
		m_outstream.println(jclCommand);

		m_outstream.close();
		sc.close();
	}

	/*
	 * Create actual JCL Instream commands for ADI variables that were found. For example:
	 * ./ ADD NAME=ISODATE
	 * &Y_%%OYEAR.-%%OMONTH.-%%ODAY
	 */
	private String createJCLCommand(String varname, String varvalue){
		String jclCommand = "";

		jclCommand = "./ ADD NAME=" + varname + newLine;
		jclCommand += varvalue;
		return jclCommand;
	}

	/*
	 * Convert extended variables to JCLs format
	 *		\M3, \M9, \YDDD, \M, \D, \YYY, \Y - replaced by Control-M variables
	 *		=&: - those statements require NO substitution, only &: becomes %%
	 */
	private String convertLine(String varvalue) {
		String retValue = "";
		// A value containing "=&:" gets no substitution at all; only every "&:" becomes "%%".
		if (!varvalue.contains("=&:")) {
			// Handle substitution statements

			retValue = varvalue;
			// Handle month and day frequencies first
			retValue = repVar(retValue, "\\M3", "%%OSM3");
			retValue = repVar(retValue, "\\M9", "%%OSM9");
			retValue = repVar(retValue, "\\YDDD", "%%OYEAR.%%OJULDAY");

			retValue = repVar(retValue, "\\M", "%%OMONTH");
			retValue = repVar(retValue, "\\D", "%%ODAY");
			retValue = repVar(retValue, "\\YYY", "%%$OYEAR");
			retValue = repVar(retValue, "\\Y", "%%OYEAR");
		} else {
			// Handle non-substitution statements
			retValue = varvalue.replaceAll("&:", "%%");
		};

		return retValue;
	}
	
	// This will take care of variables either embedded in the middle or at the end of the line
	private String repVar(String varValue, String jobtracVar, String ctmVar) {
		String retValue = varValue;
		// A "." is appended when another variable follows, so the Control-M name ends there. For
		// example, "\Y\M" becomes "\Y%%OMONTH" and then "%%OYEAR.%%OMONTH".
		retValue = retValue.replace(jobtracVar + "\\", ctmVar + ".\\");
		retValue = retValue.replace(jobtracVar +"%", ctmVar + ".%");
		retValue = retValue.replace(jobtracVar, ctmVar);
		return retValue;
	}
	
	// Decide if this line should be skipped or not. ADI files have a lot of comments at the top, and should be ignored.
	private boolean skipThisLine(String line) {
		boolean retval = false;

		// Empty lines and lines not starting with a letter, such as comments or indented text, are
		// skipped.
		if (line.isEmpty() || !Character.isLetter(line.charAt(0))) {
			retval = true;
		}
		return retval;
	}

	// Return information/warning  messages.
	public ArrayList<String> getMessages() {
		// Never returns null.
		return m_messages == null ? new ArrayList<String>() : m_messages;
	}
}
