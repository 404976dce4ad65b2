/*
 * Converts a stream of job definitions into CSV rows, one row per job, under a fixed header.
 * writeToCSV pulls each job's lines from JobReader and feeds them one at a time to
 * getParametersFromReadLine. It then closes the job with endJobdefinition, which writes
 * jobParametersValues as one record. The parser keeps state across lines: parameterEncountered,
 * currParam, waitingForDoubleQuote and currentParamValue carry a keyword and its partly read
 * value, so a value ends only when the next keyword or the end of the job arrives.
 * currentParamValue is created in writeToCSV, so the parsing methods must not run before it.
 */
package com.zaldetra.ctmconvert.tws;

import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.csvreader.CsvWriter;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.List;

public class Jobs {
	static final char MARKSIGN = '#';
	public static final String COMMANDTYPE = "COMMAND";
	public static final String SCRIPTTYPE = "SCRIPT";
	private static final String SCRIPTNAME = "scriptname";
	public static final String DOCOMMAND = "docommand";
	public static final String SUBMIT = "submit";
	private static final String DESCRIPTION = "description";
	private static final String INTERACTIVE = "interactive";
	private static final String RCCONDSUCC = "rccondsucc";
	private static final String ABENDPROMPT = "abendprompt";
	private static final String SUCCOUTPUTCOND = "SUCCOUTPUTCOND";
	/**
	 * Values of these keywords are read up to a closing double quote, so they may hold spaces and
	 * span lines; the quotes stay in the stored value.
	 */
	static final String[] doubleQuotesParameters = {DOCOMMAND,DESCRIPTION,RCCONDSUCC,SCRIPTNAME};
	/**
	 * The keyword at position i maps to CSV column i+1, because column 0 holds the job ID; e.g.
	 * "streamlogon" at index 2 lands in column 3.
	 */
	static final String[] parameters = {SCRIPTNAME,DOCOMMAND,"streamlogon",DESCRIPTION,"tasktype",
			INTERACTIVE,RCCONDSUCC,"recovery",ABENDPROMPT,"TASK",SUCCOUTPUTCOND,"outputcond","TWSAFFINITY"};
	static final String[] csvHeader = {"ID","commandType","scriptname/docommand","streamlogon",DESCRIPTION,"tasktype",
			INTERACTIVE,RCCONDSUCC,"recovery",ABENDPROMPT,"TASK",SUCCOUTPUTCOND,"outputcond","TWSAFFINITY"};
	private CsvWriter jobsCsv;
	private boolean parameterEncountered=false;
	private String currParam="";
	private boolean waitingForDoubleQuote=false;
	private StringBuilder currentParamValue=null;
	private String[] jobParametersValues;
	private InputStream jobsInputStream ; 
	private OutputStream csvOutputStream;
	
	public Jobs(InputStream jobsInputStream,OutputStream csvOutputStream ) {
		this.jobsInputStream = jobsInputStream;
		this.csvOutputStream = csvOutputStream;
		jobParametersValues = new String[csvHeader.length];
	}
	
	/**
	 * Returns the CSV column for a keyword, or -1 if it is unknown. scriptname and docommand share
	 * column 2 and record in column 1 which of the two was used; TASK also writes "TASK" to column
	 * 1 before the loop finds its column 10.
	 */
	private int getParameterIndex(String param) {
		if (param.equalsIgnoreCase(SCRIPTNAME)||param.equalsIgnoreCase(DOCOMMAND)) {
			if (param.equalsIgnoreCase(SCRIPTNAME)) {
				jobParametersValues[1] = SCRIPTTYPE;
			} else {
				jobParametersValues[1] = COMMANDTYPE;
			}
			return 2;
		}
		if (param.equalsIgnoreCase("TASK")) {
			jobParametersValues[1] = "TASK";
		}
		for(int i=0; i<parameters.length; i++) {
			if (param.equalsIgnoreCase(parameters[i])) {
				return i+1; 
			}
		}
		
		return -1;
	}
	
	private boolean isParameter(String param) {
		for(int i=0; i<parameters.length; i++) {
			if (param.equalsIgnoreCase(parameters[i])) { return true; }			
		}
		return false;
	}

	private void  initParametersRecord() {
		for(int i=0; i<csvHeader.length; i++) {	jobParametersValues[i]=""; }
	}

	/**
	 * Stores the accumulated value of currParam in its column and empties the buffer for the next
	 * keyword; it does nothing before the first keyword of a job.
	 */
	private void setParameterValue() {
		if (!parameterEncountered) { return; }
		int parameterIndex = getParameterIndex(currParam);
		if (parameterIndex>=0) 
		{
			if (currentParamValue.length()==0) 
				jobParametersValues[parameterIndex] = "";	
			else jobParametersValues[parameterIndex] = currentParamValue.toString();	
		}
		currentParamValue.delete(0, currentParamValue.length());
	}
	
	private boolean isDoubleQuoteParameter(String param) {
		for(int i=0; i<doubleQuotesParameters.length; i++) {
			if (param.equalsIgnoreCase(doubleQuotesParameters[i])) { return true; }	
		}
		return false;
	}
	
	/**
	 * Returns the first quote at or after startIndex that is not preceded by a backslash; e.g. in
	 * "a\"b" searched from 1, the escaped quote at 3 is skipped and 5 is returned. If there is
	 * none, a quote in the last position is accepted even when escaped.
	 */
	private int findNextDoubleQuote(int startIndex, String inString) {
		int len = inString.length();
		for(int i=startIndex; i<len; i++)				
		{
			if (inString.charAt(i)=='"' && (i>0 && inString.charAt(i-1)!='\\' || i==0)) { return i; }
		}
        
		if (len>0 && inString.charAt(len-1)=='"') 
  			return len-1;
		
		return -1;
	}
	
	/**
	 * Appends quoted text to the value. Returns any text after the closing quote so the caller can
	 * parse further keywords on the line, or null when nothing remains or the quote is still open.
	 */
	private String handleDoubleQuoteParameter(String param, char appendChar) {
		int doubleQuoteIndex;
		if (waitingForDoubleQuote) {
			// A continued line is joined with the two characters backslash and n, not with a real
			// line break.
			currentParamValue.append("\\n");
			doubleQuoteIndex = findNextDoubleQuote(0, param);
		}
		else {
			int from = param.indexOf('"');
			if (from>param.length()) return null;
			doubleQuoteIndex= findNextDoubleQuote(from+1, param);
		}
		
		if (doubleQuoteIndex>=0) 
        {
      	  currentParamValue.append(param.substring(0, doubleQuoteIndex+1));
      	  String restLine = param.substring(doubleQuoteIndex+1).trim();
      	  waitingForDoubleQuote = false;
      	  if (!restLine.isEmpty()) return restLine;
        }
		else {
			currentParamValue.append(param); 	  
			waitingForDoubleQuote = true;
		}	
		return null;
	}
	
	/**
	 * Matching is case-sensitive, so only the exact token DOJOB is kept from being taken as a job
	 * ID.
	 */
	private static boolean isNotUnsupportedParameter(String[] params) {
		List<String> unSupportedParameters = List.of("DOJOB");
		return !unSupportedParameters.contains(params[0]);
	}
	
	/**
	 * Before the first keyword, a leading non-keyword token is stored upper-cased as the job ID
	 * and parsing goes on with the rest of the line. Each pass of the loop consumes one token or
	 * quoted value, so several keyword-value pairs on one line are handled.
	 */
	private void getParametersFromReadLine(String line,int rowCounter , int startXml,int endXml) throws IOException {
		char appendChar='\n';
		String[] params = line.split("[ \\t]+",2);
		if (!parameterEncountered && !isParameter(params[0]) && isNotUnsupportedParameter(params)) {
			jobParametersValues[0]= params[0].toUpperCase();  
			parameterEncountered = false;
			if(params.length==1)
				{return;}
			params = params[1].split("[ \\t]+",2);
			appendChar=' ';
		}
		for(;;) // try to handle multi parameters in line
		{
			// Lines inside the job's TASK xml range are appended whole, keeping their spaces and
			// tabs.
			if (currParam.equals("TASK") && rowCounter<=endXml && rowCounter>=startXml) 
			{ 
				appendChar = appendParameterValue(line, appendChar);
				return; 
			} // TASK is full xml parse with spaces and tabs....
			if (!line.trim().isEmpty() && line.charAt(0)==MARKSIGN) { return; } 
			if (isParameter(params[0])) 																	{ handleParameter(params, appendChar); } 
			else if (!isParameter(params[0])&& parameterEncountered  && !waitingForDoubleQuote) 			{ appendChar = appendParameterValue(params[0], appendChar); }
			else if (!isParameter(params[0])&& !parameterEncountered && !waitingForDoubleQuote) 			return; 
			// e.g. for docommand "ls -l" the handler gets "\"ls -l\"", finds the closing quote at
			// 6 and the loop ends with the whole quoted text as the value.
			if (isDoubleQuoteParameter(currParam)) 
			{ 
				String restLine;
				if  (waitingForDoubleQuote)
				{ 
					restLine = handleDoubleQuoteParameter(line, appendChar);
				} 
				else {
					if (params.length>1) 	
					{ restLine = handleDoubleQuoteParameter(params[1], appendChar); }
					else restLine = null;
				}
				if (restLine!=null && !restLine.isEmpty()) { params = restLine.split("[ \\t]+",2);} // in case of first parameter end with quote but more parameters on line
				else { break; }
			}
			else 
			{
				// For other keywords the remaining tokens are fed back one at a time and appended
				// as value words; e.g. "streamlogon user1" stores user1.
				if (params.length>1) 	
				{ 
					params = params[1].split("[ \\t]+",2);
				}
				else {
					// A bare interactive keyword at the end of a line gets the value Y.
					if  (params[0].equalsIgnoreCase(INTERACTIVE)) { currentParamValue.append("Y"); }
					break;
				}
			}
		}
	}

	/**
	 * The separator is added only when the value already has content. Returning a space makes
	 * later words on the same line space-joined, while the first word of a new line is joined with
	 * a newline.
	 */
	private char appendParameterValue(String line, char appendChar) {
		if (currentParamValue.length()>0) { currentParamValue.append(appendChar); }
		currentParamValue.append(line);
		appendChar=' ';
		return appendChar;
	}

	/**
	 * While a quote is open, a token that looks like a keyword is treated as text; otherwise the
	 * previous keyword's value is stored before currParam switches.
	 */
	private void handleParameter(String[] params, char appendChar) {
		if (parameterEncountered && !waitingForDoubleQuote) { setParameterValue(); currParam = params[0];appendChar=' '; } 
		else if (!parameterEncountered && !waitingForDoubleQuote) { 
			parameterEncountered=true;
			currParam = params[0];
			appendChar = ' ';
		}
	}
	
	/**
	 * Flushes the last value, writes the record and resets per-job state; the record is cleared to
	 * empty strings so absent keywords give empty cells.
	 */
	private void endJobdefinition() throws IOException {
		setParameterValue();  
		jobsCsv.writeRecord(jobParametersValues);
		initParametersRecord();
		parameterEncountered = false;
		waitingForDoubleQuote = false;
	}
	
	public void writeToCSV() {
		try {
			JobReader jobReader = new JobReader(jobsInputStream);
			JobText job = new JobText();
			jobsCsv = new CsvWriter(new OutputStreamWriter(csvOutputStream), ',');
			jobsCsv.writeRecord(csvHeader);
			currentParamValue = new StringBuilder();
			initParametersRecord();
			while ((job= jobReader.readNextJob())!=null) 
			{
				// rowCounter is the 0-based line index within the job, compared against the job's
				// xml line range.
				int rowCounter = -1 ;
				int startXml =  job.getxmlStartLine();
				int endXml =  job.getxmlEndLine();
				for (String line:job.getText()) 
				{
					rowCounter++;
					// Blank lines are skipped except inside the xml range, where they belong to
					// the TASK content.
					if (line.trim().isEmpty() && (rowCounter>endXml||rowCounter<startXml) ) { continue; }
					getParametersFromReadLine(line,rowCounter, startXml, endXml);
				}
				endJobdefinition();
			}
			jobsCsv.close();
		} catch (FileNotFoundException e) {
			ExceptionHandler.writeToExceptionFile(e);
		} catch (IOException e) {
			ExceptionHandler.writeToExceptionFile(e);
		} catch (InavlidJobFileException e) {
			ExceptionHandler.writeToExceptionFile(e);
		}
	}
}
