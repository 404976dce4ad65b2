/*
 * Converts a CSV export of scheduled-task records into one XML file of task definitions. The
 * constructor derives the paths, settles the date pattern and runs transformCsv2Xml, which takes
 * records from MSCsvTable, skips repeated header rows and hands each record to writeAttr2Xml.
 * writeAttr2Xml then calls the section writers in a fixed order: registration info, triggers,
 * settings, principals, actions. Every line goes through writeXmlLine, which shares m_tabIndex so
 * that closing tags outdent before they are written and opening tags indent the lines after them.
 * Helper methods turn duration text into ISO 8601 durations, 12-hour times into 24-hour HH:MM:SS,
 * configured dates into yyyy-MM-dd and "on the ..." phrases into week numbers.
 */
package com.zaldetra.ctmconvert.ms;

import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.IAttrHolder;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Does all of its work in the constructor; afterwards only the output path and the record count
 * are read back.
 */
public class MSCsv2XmlTransformer {
	
	/**
	 * Inner (non-static) checked exception, thrown when the CSV name or directory is missing.
	 */
	public class MSCsv2XmlTransformerException extends Exception{
		private static final long serialVersionUID = 1L; 

		public MSCsv2XmlTransformerException(String msg){
			super(msg);
		}
	}
	
	/**
	 * Full path of the generated XML file: the CSV's directory and base name with ".xml" in place
	 * of the last four characters.
	 */
	private String m_xmlFileName;
	/**
	 * Number of records for which writeAttr2Xml reported success.
	 */
	private int m_numberOfRecordsTransformed; 
	/**
	 * Current indentation depth in tabs, shared by every writeXmlLine call; it is never below
	 * zero.
	 */
	private int m_tabIndex = 0;
	/**
	 * Pattern used by convertDate2YYYYMMDD, with dashes and spaces already turned into slashes.
	 */
	private String m_dateFormat = null;
	
	/**
	 * fileName is assumed to end in a four-character extension such as ".csv", because that many
	 * characters are cut off without checking; "tasks.csv" in directory "out" gives "out" + DIRSEP
	 * + "tasks.xml". A name shorter than four characters makes substring throw.
	 */
	public MSCsv2XmlTransformer(String fileName, String path, String dateFormat) throws MSCsv2XmlTransformerException {
		if( fileName == null || path == null ) {
			throw new MSCsv2XmlTransformerException("CSV file and path must be specified");
		}
		String csvFileName = path+Globs.DIRSEP+fileName;
		m_dateFormat = dateFormat; 
		if( m_dateFormat == null ) {
			// With no pattern given, the default locale's short date pattern is used; the cast
			// relies on DateFormat returning a SimpleDateFormat.
			SimpleDateFormat df = (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.SHORT);
			m_dateFormat = df.toPattern();
		}
		// Dashes and spaces become slashes, so "MM-dd-yyyy" becomes "MM/dd/yyyy" and CSV dates
		// must then be written with slashes to parse.
		m_dateFormat = m_dateFormat.replaceAll("-", "/");
		m_dateFormat = m_dateFormat.replaceAll(" ", "/");
		m_xmlFileName = path+Globs.DIRSEP+fileName.substring(0, fileName.length()- ".csv".length())+".xml";
		try {
			m_numberOfRecordsTransformed = transformCsv2Xml( csvFileName, m_xmlFileName );
		}
		catch( MSCsv2XmlTransformerException e) {
			throw e;
		}	
	}
	
	public String XmlFileName() {
		return m_xmlFileName;
	}
	
	/**
	 * Records that failed to write are read but not counted here.
	 */
	public int NumberOfRecordTransformed() {
		return m_numberOfRecordsTransformed;
	}

	/**
	 * Outdents before a closing tag is written, so that it lines up with its opening tag; lines
	 * shorter than two characters leave the depth unchanged.
	 */
	public void setLineIndentionBefore(String line) {
		if (line.length() < 2) {
			return;
		}
		if (line.startsWith("</")) {
			decreaseTab();
		}
	}
	
	/**
	 * Indents only after a line that opens an element and does not close it on the same line.
	 * Comments ("<!"), declarations ("<?"), self-closing tags and one-line elements such as
	 * "<Author>x</Author>" leave the depth alone, the last because indexOf("</", 1) finds their
	 * closing tag.
	 */
	public void setLineIndentionAfter(String line) {
		if (line.length() < 2) {
			return;
		}
		if (line.startsWith("<!")) {
			return;
		}
		if (line.startsWith("<?")) {
			return;
		}
		if (line.startsWith("<") && line.endsWith("/>")) {
			return;
		}			
		// indexOf returns -1 when no closing tag follows the first character, so a bare "<Tasks>"
		// passes and the depth rises by one.
		if (!line.startsWith("</") && line.startsWith("<") && line.endsWith(">") && (line.indexOf("</", 1) <= 0)) {
			increaseTab();
		}
	}
	
	public void increaseTab() {
		m_tabIndex++;
	}
	
	/**
	 * Extra closing tags cannot push the depth below zero.
	 */
	public void decreaseTab() {
		if (m_tabIndex > 0) {
			m_tabIndex--;
		}
	}
	
	/**
	 * Returns one tab per level; depth 2 gives "\t\t".
	 */
	public String getTab() {
		String retTab = "";
		for (int i=0; i<m_tabIndex; i++) {
			retTab += "\t";
		} 			
		return retTab;
	}
	
	/**
	 * The order before-write-after keeps both halves of a pair at the same depth. A failed write
	 * is logged and reported as false, but the depth is still updated, so the indentation of later
	 * lines stays consistent.
	 */
	private boolean writeXmlLine (BufferedWriter outXml, String line) {
		boolean writeOk = true;
		setLineIndentionBefore(line);
		try {
			outXml.write(getTab() + line);
			outXml.newLine();
		} catch (IOException e) {
			ExceptionHandler.writeToExceptionFile(e);
			writeOk = false;
		}
		setLineIndentionAfter(line);
		return writeOk;
	}
	
	/**
	 * Escapes the value but not the tag name. "&" is replaced first so that the entities made by
	 * the later replacements are not escaped again; "a<b" becomes "a&lt;b".
	 */
	private boolean buildAndWriteXmlAttr (BufferedWriter outXml, String tag, String attr) {
		String line = "";
		boolean writeOk = true;
		line = "<"+tag+">"+attr.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")+"</"+tag+">";
		writeOk = writeXmlLine(outXml, line);
		return writeOk;
	}
	
	/**
	 * Returns "" for non-numeric or zero input, so zero parts drop out of durations. Otherwise it
	 * appends the upper-cased unit: ("30", "m") gives "30M", and ("2", "") gives a bare "2" for
	 * callers that only want the number.
	 */
	private String formatTimeValue(String value, String type){
		String retVal = "";
		if( !GlobalFunctions.isNumber(value))
			return retVal;
		Integer valNum = Integer.parseInt(value);
		if( valNum == 0 ) {
			return retVal;
		}
		retVal = valNum.toString()+type.toUpperCase();
		return retVal;
	}
		
	/**
	 * Builds an ISO 8601 duration from a task-list text. Slots 0-5 hold years, months, days,
	 * hours, minutes and seconds. "P" always opens the result and "T" precedes the time slots
	 * when any is set, so "1 hour, 30 minutes" gives "PT1H30M", "00:30:00" gives "PT30M", "1 day"
	 * gives "P1D", and input with no usable parts gives "PT0S".
	 */
	private String calcPnYnMnDTnHnMnS(String value, String format){
		// Any other format string leaves all six slots null and yields "PT0S".
		String retVal = "";
		String yymmddhhmmss[] =  new String[6];
		
		if( format.equalsIgnoreCase("HH:MM:SS") ) {
			// "02:15:00" fills hours with "2H" and minutes with "15M"; the zero seconds give ""
			// and are left out.
			String hhmmss[] = value.split(":");
			if ( hhmmss.length > 0 ) {
				yymmddhhmmss[3] = formatTimeValue( hhmmss[0], "h" );
			}
			if ( hhmmss.length > 1 ) {
				yymmddhhmmss[4] = formatTimeValue( hhmmss[1], "m" );
			}
			if ( hhmmss.length > 2 ) {
				yymmddhhmmss[5] = formatTimeValue( hhmmss[2], "s" );
			}
		}
		else if( format.equalsIgnoreCase("h hours m minutes s seconds")) {
			// Text is split on runs of spaces and commas, and each unit word takes the word before
			// it as its count. A unit word in first position is ignored because of the i>0 checks.
			// "2 days, 4 hours" gives "P2DT4H".
			String word[] = value.split("[ ,]+");
			for( int i = 0; i< word.length;i++) {
				String word_i = word[i].trim();
				if( ( word_i.equalsIgnoreCase("years") || word_i.equalsIgnoreCase("year") 
						|| word_i.equalsIgnoreCase("year(s)")) && i>0 ) {
					yymmddhhmmss[0] = formatTimeValue( word[i-1], "Y" );
				}
				if( ( word_i.equalsIgnoreCase("months") || word_i.equalsIgnoreCase("month") 
						|| word_i.equalsIgnoreCase("month(s)")) && i>0 ) {
					yymmddhhmmss[1] = formatTimeValue( word[i-1], "M" );
				}
				if( ( word_i.equalsIgnoreCase("days") || word_i.equalsIgnoreCase("day") 
						|| word_i.equalsIgnoreCase("day(s)")) && i>0) {
					yymmddhhmmss[2] = formatTimeValue( word[i-1], "D" );
				}
				if( ( word_i.equalsIgnoreCase("hours") || word_i.equalsIgnoreCase("hour") 
						|| word_i.equalsIgnoreCase("hour(s)")) && i>0 ) {
					yymmddhhmmss[3] = formatTimeValue( word[i-1], "h" );
				}
				if( ( word_i.equalsIgnoreCase("minutes") || word_i.equalsIgnoreCase("minute") 
						|| word_i.equalsIgnoreCase("minute(s)")) && i>0 ) {
					yymmddhhmmss[4] = formatTimeValue( word[i-1], "m" );
				}
				if( ( word_i.equalsIgnoreCase("seconds") || word_i.equalsIgnoreCase("second") 
						|| word_i.equalsIgnoreCase("second(s)")) && i>0 ) {
					yymmddhhmmss[5] = formatTimeValue( word[i-1], "s" );
				}
			}
		}
		// Null or empty slots are skipped; "T" is placed before the hour slot whether or not any
		// time part follows.
		for( int i = 0; i<yymmddhhmmss.length; i++) {
			if( i==0 ) {
				retVal += "P";
			}
			if( i == 3 ) {
				retVal += "T";
			}
			if( yymmddhhmmss[i] != null && yymmddhhmmss[i].length()>0 ) {
				retVal += yymmddhhmmss[i];
			}
		}
		if( retVal.equals("PT") ) {
			return "PT0S";
		}
		// Drops a dangling "T" when only date parts were set.
		return retVal.replaceFirst("T$", "");
	}
	
	/**
	 * Only the first matching word counts: the element itself, or the element followed by "s" or
	 * "(s)". With "week", "Every 2 weeks" gives "2". A bare singular with no usable number before
	 * it, as in "Every week", gives "1". No match at all gives "".
	 */
	private String extractDateTimeValue(String value, String dateTimeElement){
		String retVal = "";
		
		String word[] = value.split("[ ,]+");
		for( int i = 0; i< word.length;i++) {
			if( word[i].equalsIgnoreCase(dateTimeElement) || word[i].equalsIgnoreCase(dateTimeElement+"(s)") 
					|| word[i].equalsIgnoreCase(dateTimeElement+"s")) {
				if( i>0) {
					retVal = formatTimeValue( word[i-1], "");
				}
				if( retVal.equals("") && word[i].equalsIgnoreCase(dateTimeElement) ) {
					retVal = "1";  
				}
				break;
			}
		}
		return retVal;
	}
	
	/**
	 * Splitting on colons and spaces turns "1:05:09 PM" into four parts and gives "13:05:09". With
	 * fewer than four parts the result is "00:00:00".
	 */
	private String convertTime2HHMMSS(String time){
		String ret = "00:00:00";
		String hhmmss[] = time.split("[: ]+");
		if (hhmmss.length < 4 )
			return ret;
		if( GlobalFunctions.isNumber(hhmmss[0].trim())) {
			Integer hh = Integer.parseInt(hhmmss[0].trim());
			// 12 AM maps to hour 0, and 12 PM stays 12; PM adds twelve only below 12.
			if (hhmmss[3].equalsIgnoreCase("PM") && hh < 12) {
				hh = hh+12;
			} else if (hhmmss[3].equalsIgnoreCase("AM") && hh == 12) {
				hh = 0;
			}
			hhmmss[0] = String.format("%02d",hh);
		}
		else
			hhmmss[0]= "00";
		if( GlobalFunctions.isNumber(hhmmss[1].trim())) {
			Integer mm = Integer.parseInt(hhmmss[1].trim());
			hhmmss[1] = String.format("%02d",mm);
		}
		else
			hhmmss[1]= "00";
		if( GlobalFunctions.isNumber(hhmmss[2].trim())) {
			Integer ss = Integer.parseInt(hhmmss[2].trim());
			hhmmss[2] = String.format("%02d",ss);
		}
		else
			hhmmss[2]= "00";
		ret = hhmmss[0] + ":"+ hhmmss[1] + ":" + hhmmss[2];
		return ret;
	}
	
	/**
	 * Any parse failure is logged, and the fixed fallback in ret is returned, so the trigger is
	 * still written.
	 */
	private String convertDate2YYYYMMDD(String date){
		String ret = "2000-01-01";
		try {
			Date formatedDate = new SimpleDateFormat(m_dateFormat).parse(date);
			ret = new SimpleDateFormat("yyyy-MM-dd").format(formatedDate);
		}
		catch( Exception e) {
			ExceptionHandler.writeToExceptionFile(e);
		}
		return ret;
	}
	
	/**
	 * Looks only after "on the", which must not be at the very start of the text; the 7 skips "on
	 * the" and the space after it. Index 0 stands for "last" and indexes 1 to 6 for the ordinal
	 * numbers.
	 */
	private String[] extractWeeks(String schedule){
		boolean[] allWeeks = {false,false, false, false, false, false, false};
		int count =0;
		int start = schedule.indexOf("on the");
		if( start > 0 ) {
			// After this step any word found lies at position 7 or later, so the > 0 tests below
			// are true exactly when the word occurs after "on the".
			start += 7;
			if( schedule.indexOf("last", start) > 0 ) {
				allWeeks[0] = true;
				count++;
			}
			if( schedule.indexOf("first", start) > 0 ) {
				allWeeks[1] = true;
				count++;
			}
			if( schedule.indexOf("second", start) > 0 ) {
				allWeeks[2] = true;
				count++;
			}
			if( schedule.indexOf("third", start) > 0 ) {
				allWeeks[3] = true;
				count++;
			}
			if( schedule.indexOf("fourth", start) > 0 ) {
				allWeeks[4] = true;
				count++;
			}
			if( schedule.indexOf("fifth", start) > 0 ) {
				allWeeks[5] = true;
				count++;
			}
			if( schedule.indexOf("sixth", start) > 0 ) {
				allWeeks[6] = true;
				count++;
			}
		}
		String weeks[];
		weeks = new String[count];
		// The array is filled from its end backwards, so higher ordinals come first. "on the first
		// and third" sets flags 1 and 3 with count 2, then gives weeks[1]="1" and weeks[0]="3",
		// that is ["3", "1"].
		for( int i = 0; i < allWeeks.length; i++) {
			if (allWeeks[i]){
				if(i==0) {
					weeks[--count] = "last";
				}
				else
					weeks[--count] = String.valueOf(i);
			}			  
		}
		return weeks;
	}
	
	/**
	 * Records are numbered from 1 up to the read count. An IOException is logged and ends the
	 * loop, and the count reached so far is returned. MSCsvTable.destroy runs after the try block,
	 * on success and after a caught IOException alike.
	 */
	private int transformCsv2Xml( String csvFileName, String xmlFileName ) throws MSCsv2XmlTransformerException {
		
		MSCsvTable csvTable = MSCsvTable.instance( csvFileName );
		int numberOfRecordsTransformed = 0;
		try {
			BufferedWriter outXml = new BufferedWriter(new FileWriter(xmlFileName));
			writeXmlLine( outXml, "<Tasks>");
			for(int rec_number = 1; rec_number <= csvTable.getRecordsReadCount(); rec_number++) {
				IAttrHolder csvAttributes = csvTable.getMSCsvTableAttributes(rec_number);
				// The first record with neither HostName nor TaskName ends the whole conversion;
				// later records are not read.
				if (!csvAttributes.isFieldExist("HostName") && !csvAttributes.isFieldExist("TaskName")) {
					break;
				} else if (csvAttributes.getAttr("HostName").equalsIgnoreCase("HostName") && csvAttributes.getAttr("TaskName").equalsIgnoreCase("TaskName") ) {
					// repeated header line
					continue;
				} else {
					boolean transformedOK = writeAttr2Xml(outXml, csvAttributes);
					if( transformedOK ) {
						numberOfRecordsTransformed++;
					}
				}
			}
			writeXmlLine( outXml, "</Tasks>");
			outXml.flush();
			outXml.close();	
		} catch (IOException e) {
			ExceptionHandler.writeToExceptionFile(e);
		}

		MSCsvTable.destroy();

		return numberOfRecordsTransformed;
	}
	
	/**
	 * transformedOK is reassigned after every write, so the value returned is that of the final
	 * "</Task>" line; the booleans from the section writers are not checked.
	 */
	private boolean writeAttr2Xml (BufferedWriter outXml, IAttrHolder attr) {
		boolean transformedOK = true; 
		String line = "";
		
		if(  attr.isFieldExist("TaskName")) {
			// The task name is written as an XML comment; setLineIndentionAfter ignores "<!"
			// lines, so the depth does not change.
			line = "<!-- " +attr.getAttr("TaskName")+" -->";
			transformedOK = writeXmlLine( outXml, line );
		}
		// A declaration line is written for each task, inside the enclosing <Tasks> element; lines
		// starting "<?" do not change the indentation.
		line = "<?xml version=\"1.0\" encoding=\"UTF-16\"?>";
		transformedOK = writeXmlLine(outXml, line);
		line = "<Task version=\"1.1\" xmlns=\"http://schemas.microsoft.com/windows/2004/02/mit/task\">";
		transformedOK = writeXmlLine(outXml, line);
		// The order of these calls sets the order of the child elements in each Task.
		writeRegistrationInfo( outXml, attr);
		writeTriggers(outXml, attr);
		writeSettings(outXml, attr);
		writePrincipals(outXml, attr);
		writeActions(outXml, attr);
		line = "</Task>";
		transformedOK = writeXmlLine(outXml, line);
		
		return transformedOK;
	}
	
	private boolean writeRegistrationInfo(BufferedWriter outXml, IAttrHolder attr) {
		boolean transformedOK = true;
		String line = "";
		
		line = "<RegistrationInfo>";
		transformedOK = writeXmlLine(outXml, line);
		
		// "Author" is used before "Creator", and an empty result leaves out the Author element.
		String author = "";
		if(  attr.isFieldExist( "Author") ) {
			author = attr.getAttr("Author");
		} else if(  attr.isFieldExist( "Creator") ) {
			author = attr.getAttr("Creator");
		}
		if( author.length() > 0) {
			transformedOK = buildAndWriteXmlAttr(outXml, "Author", author);
		}			
		if(  attr.isFieldExist( "Comment") ) {
			transformedOK = buildAndWriteXmlAttr(outXml, "Description", attr.getAttr("Comment"));
		}
		
		line = "</RegistrationInfo>";
		transformedOK = writeXmlLine(outXml, line);
		return transformedOK;
	}
	
	private boolean writeTriggers(BufferedWriter outXml, IAttrHolder attr) {
		boolean transformedOK = true;
		String line = "";
		// This default applies when neither schedule-type column exists, which gives a
		// TimeTrigger.
		String ScheduleType = "One Time Only";

		line = "<Triggers>";
		transformedOK = writeXmlLine(outXml, line);
		
		
		// "Scheduled Type" is checked before "Schedule Type".
		if( attr.isFieldExist("Scheduled Type")) {
			ScheduleType = attr.getAttr("Scheduled Type"); 
		} else if( attr.isFieldExist("Schedule Type")) {
			ScheduleType = attr.getAttr("Schedule Type");
		}
		
		// Any type not named here, such as Daily, Weekly or Monthly, falls through to the calendar
		// trigger, which chooses its own schedule block.
		if( ScheduleType.equalsIgnoreCase("One Time Only") || 
				ScheduleType.equalsIgnoreCase("One Time Only, Hourly")) {
			writeTriggerOneTime( outXml, attr, ScheduleType);			
		} else if( ScheduleType.equalsIgnoreCase("At logon time")) {
				writeTriggerLogon( outXml, attr, ScheduleType);
		} else if( ScheduleType.equalsIgnoreCase("When an event occurs")) {
				writeTriggerEvent( outXml, attr, ScheduleType);
		} else if( ScheduleType.equalsIgnoreCase("At system start up")) {
				writeTriggerSystemStartup( outXml, attr, ScheduleType);
		} else if( ScheduleType.equalsIgnoreCase("On demand only")) {
				writeTriggerOnDemand(  outXml, attr, ScheduleType);
		} else if( ScheduleType.equalsIgnoreCase("At idle time")) {
				writeTriggerIdle( outXml, attr, ScheduleType);
		} else {
			writeTriggerCalendar( outXml, attr, ScheduleType);			
		}	
		
		line = "</Triggers>";
		transformedOK = writeXmlLine(outXml, line);
		return transformedOK;
	}
	
	private boolean writeTriggerOneTime(BufferedWriter outXml, IAttrHolder attr, String ScheduleType) {
		boolean transformedOK = true;
		String line = "";

		line = "<TimeTrigger>";
		transformedOK = writeXmlLine(outXml, line);
		transformedOK = buildAndWriteXmlAttr( outXml, "Enabled", "true");
		transformedOK = writeTriggerBoundary( outXml, attr );
		// The "Schedule Type" column, when present, replaces the passed value, so "Hourly" is
		// detected from it even when "Scheduled Type" chose this branch. The contains test is
		// case-sensitive.
		if( attr.isFieldExist("Schedule Type") ) {
			ScheduleType = attr.getAttr("Schedule Type");
		}
		if( ScheduleType.contains("Hourly") ) {
			transformedOK = writeTriggerRepetition( outXml, attr );
		}
		line = "</TimeTrigger>";
		transformedOK = writeXmlLine(outXml, line);
		return transformedOK;
	}
	
	private boolean writeTriggerLogon(BufferedWriter outXml, IAttrHolder attr, String ScheduleType) {
		boolean transformedOK = true;
		String line = "";

		line = "<LogonTrigger>";
		transformedOK = writeXmlLine(outXml, line);
		transformedOK = buildAndWriteXmlAttr( outXml, "Enabled", "true");
		transformedOK = writeTriggerRepetition( outXml, attr );
		transformedOK = writeTriggerBoundary( outXml, attr );
		line = "</LogonTrigger>";
		transformedOK = writeXmlLine(outXml, line);
		return transformedOK;
	}
	
	private boolean writeTriggerEvent(BufferedWriter outXml, IAttrHolder attr, String ScheduleType) {
		boolean transformedOK = true;
		String line = "";

		line = "<EventTrigger>";
		transformedOK = writeXmlLine(outXml, line);
		transformedOK = buildAndWriteXmlAttr( outXml, "Enabled", "true");
		transformedOK = writeTriggerRepetition( outXml, attr );
		line = "</EventTrigger>";
		transformedOK = writeXmlLine(outXml, line);
		return transformedOK;
	}
	
	private boolean writeTriggerSystemStartup(BufferedWriter outXml, IAttrHolder attr, String ScheduleType) {
		boolean transformedOK = true;
		String line = "";

		line = "<BootTrigger>";
		transformedOK = writeXmlLine(outXml, line);
		transformedOK = buildAndWriteXmlAttr( outXml, "Enabled", "true");
		transformedOK = writeTriggerRepetition( outXml, attr );
		transformedOK = writeTriggerBoundary( outXml, attr );
		line = "</BootTrigger>";
		transformedOK = writeXmlLine(outXml, line);
		return transformedOK;
	}
	
	/**
	 * Writes no element, so an on-demand task gets an empty <Triggers> block.
	 */
	private boolean writeTriggerOnDemand(BufferedWriter outXml, IAttrHolder attr, String ScheduleType) {
		boolean transformedOK = true;

		return transformedOK;
	}
	
	/**
	 * Emits only the Enabled flag; the idle conditions themselves are written by writeSettings.
	 */
	private boolean writeTriggerIdle(BufferedWriter outXml, IAttrHolder attr, String ScheduleType) {
		boolean transformedOK = true;
		String line = "";

		line = "<IdleTrigger>";
		transformedOK = writeXmlLine(outXml, line);
		transformedOK = buildAndWriteXmlAttr( outXml, "Enabled", "true");
		line = "</IdleTrigger>";
		transformedOK = writeXmlLine(outXml, line);
		return transformedOK;
	}
	
	/**
	 * Enabled, Repetition and the boundaries come first for every calendar type. Only Daily,
	 * Weekly and Monthly add a schedule block; any other type ends after the boundaries.
	 */
	private boolean writeTriggerCalendar(BufferedWriter outXml, IAttrHolder attr, String ScheduleType) {
		boolean transformedOK = true;
		String line = "";

		line = "<CalendarTrigger>";
		transformedOK = writeXmlLine(outXml, line);
		transformedOK = buildAndWriteXmlAttr( outXml, "Enabled", "true");
		transformedOK = writeTriggerRepetition( outXml, attr );
		transformedOK = writeTriggerBoundary( outXml, attr );
		if( ScheduleType.equalsIgnoreCase("Daily") ) {
			line = "<ScheduleByDay>";
			transformedOK = writeXmlLine(outXml, line);
			if( attr.isFieldExist("Days") ) {	
				// "Every 3 day(s)" gives DaysInterval 3.
				transformedOK = buildAndWriteXmlAttr(outXml, "DaysInterval", extractDateTimeValue(attr.getAttr("Days"), "day"));
			}
			line = "</ScheduleByDay>";
			transformedOK = writeXmlLine(outXml, line);
		}
		else if( ScheduleType.equalsIgnoreCase("Weekly") ) {
			line = "<ScheduleByWeek>";
			transformedOK = writeXmlLine(outXml, line);
			if( attr.isFieldExist("Days") && 
					!attr.getAttr("Days").equals("") && !attr.getAttr("Days").equalsIgnoreCase("N/A") ) {
					line = "<DaysOfWeek>";
					transformedOK = writeXmlLine(outXml, line);
					// Each day token is passed through both GlobalFunctions conversions, and the
					// resulting name is written as an empty element.
					String[] days = attr.getAttr("Days").split("[, ]+");
					for( int i = 0; i < days.length; i++ ) {
						String day = GlobalFunctions.convertCalendarDayOfWeekToWeekday(GlobalFunctions.convertWeekdayToCalendarDayOfWeek(days[i]),false);
						line = "<" + day + "/>";
						transformedOK = writeXmlLine(outXml, line);
					}
					line = "</DaysOfWeek>";
					transformedOK = writeXmlLine(outXml, line);
			}
			if( attr.isFieldExist("Months") ) {
			    String schedDesc = attr.getAttr("Months");
                // When Months is "N/A", the Schedule text is used instead, unless it is the fixed
                // "not available" message.
                if (schedDesc.equalsIgnoreCase("N/A") && attr.isFieldExist("Schedule") && !attr.getAttr("Schedule").equalsIgnoreCase("Scheduling data is not available in this format.")) {
                    schedDesc = attr.getAttr("Schedule");
                }
                if (!schedDesc.equalsIgnoreCase("N/A")) {
                    // "Every 2 weeks" gives 2. Text with no week word gives "", which is still
                    // written, as an empty WeeksInterval.
                    transformedOK = buildAndWriteXmlAttr(outXml, "WeeksInterval",
                            extractDateTimeValue(schedDesc, "week"));
                }
			}
			line = "</ScheduleByWeek>";
			transformedOK = writeXmlLine(outXml, line);
		}
		else if( ScheduleType.equalsIgnoreCase("Monthly") ) {
			// Only the first Days token decides the form: "1, 15" stays day-of-month, while a
			// non-numeric first token switches to day-of-week. A Days column that is missing,
			// empty or "N/A" gives day-of-month.
			boolean isDayOfWeek = false;
			if( attr.isFieldExist("Days") && 
					!attr.getAttr("Days").equals("") && !attr.getAttr("Days").equalsIgnoreCase("N/A")) {
				String[] days = attr.getAttr("Days").split("[, ]+");
				if( !GlobalFunctions.isNumber(days[0]) ) {
					isDayOfWeek = true;
				}

			}
			
			if (isDayOfWeek) {
				line = "<ScheduleByMonthDayOfWeek>";
			} else {
				line = "<ScheduleByMonth>";
			}
			transformedOK = writeXmlLine(outXml, line);
			if( attr.isFieldExist("Days") && 
					!attr.getAttr("Days").equals("") && !attr.getAttr("Days").equalsIgnoreCase("N/A")) {
				if (isDayOfWeek) {
					line = "<DaysOfWeek>";
				} else {
					line = "<DaysOfMonth>";
				}
				transformedOK = writeXmlLine(outXml, line);
				String[] days = attr.getAttr("Days").split("[, ]+");
				for( int i = 0; i < days.length; i++ ) {
					if (isDayOfWeek) {
						String day = GlobalFunctions.convertCalendarDayOfWeekToWeekday(GlobalFunctions.convertWeekdayToCalendarDayOfWeek(days[i]),false);
						line = "<" + day + "/>";
					} else {
						// In day-of-month mode the tokens are copied as they are, with no numeric
						// check.
						line = "<Day>" + days[i] + "</Day>";
					}
					transformedOK = writeXmlLine(outXml, line);
				}
				if (isDayOfWeek) {
					line = "</DaysOfWeek>";
				} else {
					line = "</DaysOfMonth>";
				}
				transformedOK = writeXmlLine(outXml, line);
			}

			if( attr.isFieldExist("Months") && 
					!attr.getAttr("Months").equals("") && !attr.getAttr("Months").equalsIgnoreCase("N/A")) {
				line = "<Months>";
				transformedOK = writeXmlLine(outXml, line);
				String[] months = attr.getAttr("Months").split("[, ]+");
				for( int i = 0; i < months.length; i++ ) {
					// Names are looked up in the array returned for false, then in the one
					// returned for true. A positive index n writes entry n-1 of the array returned
					// for true, so the index counts from one; zero or a negative index drops the
					// token.
					int monthIdx = GlobalFunctions.getMonthIndex(GlobalFunctions.getMonthsArray(false), months[i]);
					if(monthIdx < 0){
						monthIdx = GlobalFunctions.getMonthIndex(GlobalFunctions.getMonthsArray(true), months[i]);
					}
					if (monthIdx > 0) {
						line = "<" + GlobalFunctions.getMonthsArray(true)[monthIdx-1] + "/>";
						transformedOK = writeXmlLine(outXml, line);
					}
				}
				line = "</Months>";
				transformedOK = writeXmlLine(outXml, line);
			}
				
			// The Weeks element is always written in day-of-week mode, and stays empty when
			// Schedule is missing, "N/A" or has no recognised ordinal.
			if (isDayOfWeek) {
				line = "<Weeks>";
				transformedOK = writeXmlLine(outXml, line);		
				if( attr.isFieldExist("Schedule") && 
						!attr.getAttr("Schedule").equals("") && !attr.getAttr("Schedule").equalsIgnoreCase("N/A")) {
					String[] weeks = extractWeeks(attr.getAttr("Schedule")); 
					for( int i = 0; i < weeks.length; i++) {
						line = "<Week>" + weeks[i] + "</Week>";
						transformedOK = writeXmlLine(outXml, line);
					}
				}
				line = "</Weeks>";
				transformedOK = writeXmlLine(outXml, line);
			}
				
			if (isDayOfWeek) {
				line = "</ScheduleByMonthDayOfWeek>";
			} else {
				line = "</ScheduleByMonth>";
			}
			transformedOK = writeXmlLine(outXml, line);		
		}

		line = "</CalendarTrigger>";
		transformedOK = writeXmlLine(outXml, line);
		return transformedOK;
	}
	
	/**
	 * Writes nothing unless "Repeat: Every" exists and is neither "N/A" nor "Disabled". "1
	 * Hour(s), 0 Minute(s)" splits into four words, gives hours "1H" and an empty minutes slot,
	 * and yields "PT1H".
	 */
	private boolean writeTriggerRepetition( BufferedWriter outXml, IAttrHolder attr) {
		boolean transformedOK = true;
		String line = "";

		if( attr.isFieldExist("Repeat: Every") &&
				! attr.getAttr("Repeat: Every").equalsIgnoreCase("N/A") &&
				!attr.getAttr("Repeat: Every").equalsIgnoreCase("Disabled")) {
			line = "<Repetition>";
			transformedOK = writeXmlLine(outXml, line);
			transformedOK = buildAndWriteXmlAttr( outXml, "Interval", calcPnYnMnDTnHnMnS(attr.getAttr("Repeat: Every"), "h hours m minutes s seconds"));
			if( attr.isFieldExist("Repeat: Until: Duration") &&
					! attr.getAttr("Repeat: Until: Duration").equalsIgnoreCase("N/A") &&
					!attr.getAttr("Repeat: Until: Duration").equalsIgnoreCase("Disabled")) {
				transformedOK = buildAndWriteXmlAttr( outXml, "Duration", calcPnYnMnDTnHnMnS(attr.getAttr("Repeat: Until: Duration"), "h hours m minutes s seconds"));
			}
			// StopAtDurationEnd is written only for the exact value "Enabled", matched without
			// regard to case.
			if( attr.isFieldExist("Repeat: Stop If Still Running") &&
					 attr.getAttr("Repeat: Stop If Still Running").equalsIgnoreCase("Enabled")) {
				transformedOK = buildAndWriteXmlAttr( outXml, "StopAtDurationEnd", "true");
			}	
			line = "</Repetition>";
			transformedOK = writeXmlLine(outXml, line);
		}
		return transformedOK;
	}
	
	private boolean writeTriggerBoundary(BufferedWriter outXml, IAttrHolder attr) {
		boolean transformedOK = true;
		String line = "";
		
		// The header text is rejected here too, in case a repeated header row reaches this point.
		if( attr.isFieldExist("Start Date") &&
				! attr.getAttr("Start Date").equalsIgnoreCase("N/A") &&
				! attr.getAttr("Start Date").equalsIgnoreCase("Start Date") ) {
			String startTime = "00:00:00";
			if( attr.isFieldExist("Start Time") ) {
				String st = attr.getAttr("Start Time"); 
				// Only times ending in AM or PM are converted; any other form keeps midnight.
				if(! st.equalsIgnoreCase("N/A") &&
					! st.equalsIgnoreCase("Start Time") &&
					(st.endsWith("AM") || st.endsWith("PM"))) {
					startTime = convertTime2HHMMSS(st);
				}
			}
			line = "<StartBoundary>"+convertDate2YYYYMMDD(attr.getAttr("Start Date"))+ "T"+startTime +"</StartBoundary>";
			transformedOK = writeXmlLine(outXml, line);
		}
		if( attr.isFieldExist("End Date") &&
				! attr.getAttr("End Date").equalsIgnoreCase("N/A") &&
				! attr.getAttr("End Date").equalsIgnoreCase("End Date") ) {
			String endTime = "00:00:00";
			// The end boundary always uses midnight; no end-time column is read.
			line = "<EndBoundary>"+convertDate2YYYYMMDD(attr.getAttr("End Date")) + "T" +endTime +"</EndBoundary>";
			transformedOK = writeXmlLine(outXml, line);	
		}
		return transformedOK;
	}
	
	private boolean writeSettings(BufferedWriter outXml, IAttrHolder attr) {
		boolean transformedOK = true;
		String line = "";
		
		line = "<Settings>";
		transformedOK = writeXmlLine(outXml, line);
		if( attr.isFieldExist("Scheduled Task State") ) {
			String enabled = "true";
			// Only the value "Disabled" gives false; any other state gives true.
			if( attr.getAttr("Scheduled Task State").equalsIgnoreCase("Disabled") ) {
				enabled = "false";
			}
			transformedOK = buildAndWriteXmlAttr( outXml, "Enabled", enabled);
		}
		if( attr.isFieldExist("Stop Task If Runs X Hours and X Mins") ) {
			if( ! attr.getAttr("Stop Task If Runs X Hours and X Mins").equalsIgnoreCase("Disabled")) {
				// The column is read as HH:MM:SS, so "72:00:00" gives "PT72H".
				transformedOK = buildAndWriteXmlAttr( outXml, "ExecutionTimeLimit", calcPnYnMnDTnHnMnS(attr.getAttr("Stop Task If Runs X Hours and X Mins"), "HH:MM:SS"));
			}
		}
		String DisallowStartIfOnBatteries = "false";
		String StopIfGoingOnBatteries = "false";
		// When the column exists, both battery elements are written, each "false" unless its
		// phrase appears in the text.
		if( attr.isFieldExist("Power Management") ) {
			if( attr.getAttr("Power Management").contains("Stop On Battery Mode"))  {
				StopIfGoingOnBatteries = "true";
			}
			if( attr.getAttr("Power Management").contains("No Start On Batteries")) {
				DisallowStartIfOnBatteries = "true";
			}
			transformedOK = buildAndWriteXmlAttr( outXml, "DisallowStartIfOnBatteries", DisallowStartIfOnBatteries);
			transformedOK = buildAndWriteXmlAttr( outXml, "StopIfGoingOnBatteries", StopIfGoingOnBatteries);
		}
		if( attr.isFieldExist("Idle Time")) {
			if( ! attr.getAttr("Idle Time").equalsIgnoreCase("Disabled")) {
				transformedOK = buildAndWriteXmlAttr( outXml, "RunOnlyIfIdle", "true");
				transformedOK = writeXmlLine(outXml, "<IdleSettings>");
				// The pieces are split on commas only. The fixed offsets 22 and 21 equal the
				// lengths of the two phrases, so they cut the phrase from a trimmed piece that
				// starts with it. "Only Start If Idle for 10 minutes" leaves " 10 minutes", whose
				// empty first word is skipped, and gives "PT10M".
				String[] idleSetting = attr.getAttr("Idle Time").split(",");
				for( int i=0; i< idleSetting.length; i++ ) {
					if( idleSetting[i].contains("Only Start If Idle for") ) {
						transformedOK = buildAndWriteXmlAttr( outXml, "Duration", calcPnYnMnDTnHnMnS(idleSetting[i].trim().substring(22), "h hours m minutes s seconds"));
					} else if( idleSetting[i].contains("If Not Idle Retry For") ) {
						transformedOK = buildAndWriteXmlAttr( outXml, "WaitTimeout", calcPnYnMnDTnHnMnS(idleSetting[i].trim().substring(21), "h hours m minutes s seconds"));
					}
					if( idleSetting[i].contains("Stop the task if Idle State end") ) {
						transformedOK = buildAndWriteXmlAttr( outXml, "StopOnIdleEnd", "true");
						transformedOK = buildAndWriteXmlAttr( outXml, "RestartOnIdle", "true"); 					
					}
				}
				transformedOK = writeXmlLine(outXml, "</IdleSettings>");
			}
		}
		// The priority is fixed at 7 for every task; no column is read.
		line = "<Priority>7</Priority>";
		transformedOK = writeXmlLine(outXml, line);
		line = "</Settings>";
		transformedOK = writeXmlLine(outXml, line);
		return transformedOK;
	}
	
	private boolean writePrincipals(BufferedWriter outXml, IAttrHolder attr) {
		boolean transformedOK = true;
		String line = "";
		
		line = "<Principals>";
		transformedOK = writeXmlLine(outXml, line);
		line = "<Principal id=\"Author\">";
		transformedOK = writeXmlLine(outXml, line);
		if( attr.isFieldExist( "Run As User") ) {
			transformedOK = buildAndWriteXmlAttr( outXml, "UserId", attr.getAttr("Run As User"));
		}
		if( attr.isFieldExist( "Logon Mode") ) {
			// Any Logon Mode other than the two interactive values maps to Password.
			String LogonType = "Password";
			if( attr.getAttr("Logon Mode").equalsIgnoreCase("Interactive only")) {
				LogonType = "InteractiveToken";
			} else if( attr.getAttr("Logon Mode").equalsIgnoreCase("Interactive/Background")){
				LogonType = "InteractiveTokenOrPassword";
			}
			transformedOK = buildAndWriteXmlAttr( outXml, "LogonType", LogonType); 
		}
		line = "</Principal>";
		transformedOK = writeXmlLine(outXml, line);
		line = "</Principals>";
		transformedOK = writeXmlLine(outXml, line);
		return transformedOK;
	}
	
	private boolean writeActions( BufferedWriter outXml, IAttrHolder attr ) {
		boolean transformedOK = true;
		String line = "";
		String exec;
		
		line = "<Actions Context=\"Author\">";
		transformedOK = writeXmlLine(outXml, line);
		if( attr.isFieldExist("Task To Run") ) {
			exec = attr.getAttr("Task To Run");
			// "COM handler" gives an empty ComHandler element; any other value is written as the
			// command of an Exec action.
			if( exec.equalsIgnoreCase("COM handler") ) {
				line = "<ComHandler>";
				transformedOK = writeXmlLine(outXml, line);
				line = "</ComHandler>";
				transformedOK = writeXmlLine(outXml, line);
			}
			else {
				line = "<Exec>";
				transformedOK = writeXmlLine(outXml, line);
				transformedOK = buildAndWriteXmlAttr(outXml, "Command", exec); 
				// The working directory is left out for "N/A", "Multiple actions" or the header
				// text. Without "Task To Run", Actions stays empty.
				if( attr.isFieldExist("Start In") 
						&& !attr.getAttr("Start In").equalsIgnoreCase("N/A") 
						&& !attr.getAttr("Start In").equalsIgnoreCase("Multiple actions")
						&& !attr.getAttr("Start In").equalsIgnoreCase("Start In")) {
					transformedOK = buildAndWriteXmlAttr(outXml, "WorkingDirectory", attr.getAttr("Start In"));
				}
				line = "</Exec>";
				transformedOK = writeXmlLine(outXml, line);
			}
		}
		line = "</Actions>";
		transformedOK = writeXmlLine(outXml, line);
		return transformedOK;
	}
	
	/**
	 * Expects the CSV file name in args[0] and its directory in args[1]. The fixed pattern becomes
	 * "MM/dd/yyyy" after the slash replacement.
	 */
	public static void main( String[] args ) {
		try {
			String dateFormat = "MM-dd-yyyy"; 
			MSCsv2XmlTransformer Csv2XmlTransformer = new MSCsv2XmlTransformer(args[0], args[1], dateFormat );
			System.out.println("DONE!. XML file name is " + Csv2XmlTransformer.XmlFileName());
			System.out.println( "Number of records transformed: " + String.valueOf(Csv2XmlTransformer.NumberOfRecordTransformed()));
		} catch (MSCsv2XmlTransformerException e ) {
			ExceptionHandler.writeToExceptionFile(e);
		}
	}
}
