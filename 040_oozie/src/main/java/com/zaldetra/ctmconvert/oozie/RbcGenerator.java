/*
 * Turns each coordinator-app in the datasource's coordinator XML files into scheduling properties
 * (active dates, month flags, days or weekdays, a name and MAXWAIT), keyed by coordinator name.
 * All work happens when the singleton is first built. Start, end and frequency are resolved
 * against the file's properties and converted by startEndToRbc and freqToRbc, then RbcNamer names
 * the result. Unresolvable or unsupported values get defaults plus a warning message per
 * coordinator, read through getMessages.
 */
package com.zaldetra.ctmconvert.oozie;

import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.rbc.RbcNamer;
import com.zaldetra.ctmconvert.rules.RuleManager;
import com.zaldetra.ctmconvert.rules.RulesDataSet;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class RbcGenerator {
	
	private static RbcGenerator instance;
	/**
	 * SUN sits at 0, matching Calendar.DAY_OF_WEEK minus one; used to find the configured first
	 * day's offset.
	 */
	private static final String[] weekdaysArr = {"SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT"};
	private HashMap<String, Properties> rbcMap;
	/**
	 * Each message is the id followed by its arguments; as a set, identical messages are kept
	 * once.
	 */
	private HashMap<String, HashSet<ArrayList<String>>> messageMap;
	/**
	 * Counts RBC_<n> names across every coordinator of this instance.
	 */
	private Integer anonymous_count = 0;
	
	private RbcGenerator() {
		coordinatorsToRbcs();
	}
	
	// Return a copy of the messages 
	public HashSet<ArrayList<String>> getMessages(String coordinator) {
		// Make a copy of the messages, so that there is no aliasing of the messageMap list
		HashSet<ArrayList<String>> toRet = new HashSet<ArrayList<String>>();
		if (messageMap != null && messageMap.containsKey(coordinator)) {
			for (ArrayList<String> toAdd : messageMap.get(coordinator)) {
				toRet.add(new ArrayList<String>(toAdd));
			}
		}
		return toRet;
	}
	
	/**
	 * Creates the map and the coordinator's set on first use.
	 */
	private void addMessage(String coord, String msgid, String... msgArgs) {
		if (messageMap == null) {
			messageMap = new HashMap<String, HashSet<ArrayList<String>>>();
		}
		if (!messageMap.containsKey(coord)) {
			messageMap.put(coord, new HashSet<ArrayList<String>>());
		}
		ArrayList<String> toAdd = new ArrayList<String>();
		toAdd.add(msgid);
		for (int i = 0; i < msgArgs.length; i++) {
			toAdd.add(msgArgs[i]);
		}
		messageMap.get(coord).add(toAdd);
	}
	
	private void coordinatorsToRbcs() {
		
		File[] coordinatorFiles = new File(Params.instance().getDatasourcePath() + "coordinator").listFiles();
	
		// listFiles gives null for a missing directory, leaving rbcMap null.
		for(int i = 0; coordinatorFiles != null && i < coordinatorFiles.length; i++){
			if(coordinatorFiles[i].getName().toLowerCase().endsWith(".xml")){
				mapRbc(coordinatorFiles[i]);
			}
		}
	}
	
	private void mapRbc(File coordinatorXml){
		OozieProperties varTable = null;
		
		try {
			varTable = OozieHierarchyMapping.instance().getProperties(coordinatorXml, "coordinator");
		} catch (IOException e1) {
			ExceptionHandler.writeToExceptionFile(e1);
		}
		// Interpret Variables from properties file
		try {
			File propFile = new File(coordinatorXml.getAbsolutePath().replaceAll("\\.xml", ".properties"));
			if(propFile.exists()){
				// A coordinator's own properties file replaces the inherited chain with that file
				// alone, without parent defaults.
				varTable = new OozieProperties(propFile.getAbsolutePath());
			}
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// do not resolve external entities or DTDs of the coordinator file
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			DocumentBuilder parser = factory.newDocumentBuilder();
			Document document = parser.parse(coordinatorXml);
			
			NodeList coordinatorNodes = document.getElementsByTagName("coordinator-app");
			
			for(int i = 0; i < coordinatorNodes.getLength(); i++){
				String coordName = coordinatorNodes.item(i).getAttributes().getNamedItem("name").getNodeValue();
				Properties coordRBC = new Properties();
				Node startNode = coordinatorNodes.item(i).getAttributes().getNamedItem("start");
				String start = startNode == null ? "" : startNode.getNodeValue();
				if(start.matches(".*\\$\\{[^\\}]+\\}.*")){
					start = resolveVariables(start, varTable);
					if(start.contains("UNRESOLVED:")){
						// Takes the unresolved name up to the next whitespace, e.g.
						// UNRESOLVED:startTime gives startTime.
						String varName = start.split("UNRESOLVED:")[1].split("\\s+", 2)[0];
						start = "2010-01-01T00:00Z";
						addMessage(coordName, "WRN12005", varName, "Coordinator start time", start);
					}
				}
				Node endNode = coordinatorNodes.item(i).getAttributes().getNamedItem("end");
				String end = endNode == null ? "" : endNode.getNodeValue();
				if(end.matches(".*\\$\\{[^\\}]+\\}.*")){
					end = resolveVariables(end, varTable);
					if(end.contains("UNRESOLVED:")){
						String varName = end.split("UNRESOLVED:")[1].split("\\s+", 2)[0];
						// An unresolved end stays empty, so no ACTIVE_TILL is set.
						end = "";
						addMessage(coordName, "WRN12005", varName, "Coordinator end time", "EMPTY");
					}
				}
				Node freqNode = coordinatorNodes.item(i).getAttributes().getNamedItem("frequency");
				String freq = freqNode == null ? "" : freqNode.getNodeValue();
				if(freq.matches(".*\\$\\{[^\\}]+\\}.*")){
					freq = resolveVariables(freq, varTable);
					if(freq.contains("UNRESOLVED:")){
						String varName = freq.split("UNRESOLVED:")[1].split("\\s+", 2)[0];
						freq = "";
						addMessage(coordName, "WRN12005", varName, "Coordinator frequency", "EMPTY");
					}
				}
				startEndToRbc(start, end, coordRBC);
				freqToRbc(freq, start, coordRBC, coordName);
				// An unnamed schedule gets the next counter name, RBC_1, then RBC_2.
				if(!RbcNamer.nameRbc(coordRBC, firstDayOfTheWeek())){
					coordRBC.setProperty("NAME", String.format("RBC_%d", ++anonymous_count));
				}
				if(!coordRBC.contains("MAXWAIT")){
					coordRBC.setProperty("MAXWAIT", RuleManager.instance().getCurrentRules().getStringRule("Oozie rules", new String[]{"MAXWAIT"}));
				}
				if(rbcMap == null){
					rbcMap = new HashMap<String, Properties>();
				}
				// A later coordinator-app with the same name replaces the earlier entry.
				rbcMap.put(coordName, coordRBC);
			}
			
		} catch (ParserConfigurationException e) {
			// A parse or read failure is logged and the file contributes no entries.
			ExceptionHandler.writeToExceptionFile(e);
		} catch (SAXException e) {
			ExceptionHandler.writeToExceptionFile(e);
		} catch (IOException e) {
			ExceptionHandler.writeToExceptionFile(e);
		}
	}
	
	
	private void freqToRbc(String fullFreq, String start,  Properties coordRBC, String coordinatorName){
		// Matches the whole value as ${coord:unit(n)}, case-insensitively, e.g. ${coord:days(7)}
		// gives unit days and n 7; other variables were already substituted.
		Pattern freqPattern = Pattern.compile("\\$\\{\\s*coord\\s*:\\s*(.+?)\\(([0-9]+)\\)\\}", Pattern.CASE_INSENSITIVE);
		Matcher freqMatcher = freqPattern.matcher(fullFreq);
		String unit = "minutes";
		
		// Only the yyyy-MM-dd part is used; a missing or malformed start counts as 2010-01-01.
		if(!start.isEmpty() && start.matches("^[0-9]{4}-[0-9]{2}-[0-9]{2}.*")){
			start = start.substring(0, 10);
		} else {
			start = "2010-01-01";
		}
		
		if(freqMatcher.matches()){
			unit = freqMatcher.group(1).toLowerCase();
			Integer freq = Integer.valueOf(freqMatcher.group(2));
			// Daily units run in every month; only 1 (every day) and 7 (weekly on the start date's
			// weekday) are expressible.
			if(unit.equals("days") || unit.equals("endofdays")){
				addAllMonths(coordRBC, true);
				if( freq == 1){
					coordRBC.setProperty("DAYS", "ALL");
				} else if(freq == 7){
					coordRBC.setProperty("WEEKDAYS", yyyymmddToWeekday(start, firstDayOfTheWeek()));
				} else {
					addMessage(coordinatorName, "WRN12006", freq.toString(), unit);
				}
			} else if(unit.equals("months") || unit.equals("endofmonths")) {
				addAllMonths(coordRBC, false);
				// Counts dividing 12 step from the start month, e.g. freq 3 with start 2015-02-10
				// sets month entries 1, 4, 7 and 10.
				if( 12 % freq == 0){
					String[] months = GlobalFunctions.getMonthsArray();
					Integer startMonth = Integer.valueOf(start.split("-")[1]);
					for(int offset=0; offset < 12; offset += freq){
						coordRBC.setProperty(months[(startMonth+offset-1)%12], "1");
					}
				} else {
					addMessage(coordinatorName, "WRN12006", freq.toString(), unit);
				}
				if(unit.equals("endofmonths")){
					coordRBC.setProperty("DAYS", "L1");
				} else {
					// Runs on the start's day of month, e.g. 10 for 2015-02-10.
					coordRBC.setProperty("DAYS", start.split("-")[2]);
				}
			} else {
				// Other units, such as hours, are reported and run every day of every month.
				addMessage(coordinatorName, "WRN12006", freq.toString(), unit);
				addAllMonths(coordRBC, true);
				coordRBC.setProperty("DAYS", "ALL");
			}			
		} else {
			// A bare number is reported with unit minutes; any unmatched value, empty included,
			// becomes Unscheduled.
			if(GlobalFunctions.isNumber(fullFreq)){
				addMessage(coordinatorName, "WRN12006", fullFreq.toString(), unit);
			}
			addAllMonths(coordRBC, false);
			coordRBC.setProperty("NAME", "Unscheduled");
			}
	}
	
	/**
	 * Gives 0 to 6 with the configured first day as 1 and the day before it as 0. Example: first
	 * day MON (offset 1), a Monday (DAY_OF_WEEK 2) gives (2+6)%7 = 1, a Sunday gives 0. An unknown
	 * first day leaves offset 7, counting like SUN.
	 */
	private String yyyymmddToWeekday(String date, String firstDayOfTheWeek){
		Calendar tmpCal = java.util.Calendar.getInstance();
		String[] dateArr = date.split("-");
		// Calendar months are zero-based.
		tmpCal.set(Integer.valueOf(dateArr[0]),Integer.valueOf(dateArr[1])-1, Integer.valueOf(dateArr[2]));
		Integer weekday = tmpCal.get(Calendar.DAY_OF_WEEK);
		int offset = 0;
		while(offset < weekdaysArr.length && !weekdaysArr[offset].equals(firstDayOfTheWeek)){
			offset += 1;
		}
		weekday = (weekday + (7-offset)) % 7;
		return weekday.toString();
	}
	
	private String firstDayOfTheWeek(){
		RulesDataSet oozieRules = RuleManager.instance().getCurrentRules();
		// Keeps three upper-case letters so e.g. Monday matches MON; the rule needs at least three
		// characters.
		return oozieRules.getStringRule("Oozie rules", new String[]{"FIRST_DAY_OF_WEEK"}).substring(0,3).toUpperCase();
	}
	
	private static void addAllMonths(Properties coordRBC, boolean wantedValue){
    	String[] months = GlobalFunctions.getMonthsArray();
    	for(int i=0; i<months.length; i++){
    		coordRBC.put(months[i],  wantedValue ? "1" : "0");
    	}
    }
	
	/**
	 * Keeps the date before T without dashes, e.g. 2015-02-10T06:00Z gives 20150210.
	 */
	private void startEndToRbc(String start, String end, Properties coordRBC){
		if(!start.isEmpty()){
			String[] rawStartArr = start.split("T");
			String[] startDateArr = rawStartArr[0].split("-");
			coordRBC.setProperty("ACTIVE_FROM", String.format("%s%s%s", startDateArr[0], startDateArr[1], startDateArr[2]));
		}
		if(!end.isEmpty()){
			String[] rawEndArr = end.split("T");
			String[] endDateArr = rawEndArr[0].split("-");
			coordRBC.setProperty("ACTIVE_TILL", String.format("%s%s%s", endDateArr[0], endDateArr[1], endDateArr[2]));
		}
	}
	
	/**
	 * Substitutes every ${name} except coord: functions, which freqToRbc reads. It writes
	 * UNRESOLVED:name when there is no table, no value, or the value is wholly wrapped in ${...}
	 * without coord:.
	 */
	private String resolveVariables(String unresolved, OozieProperties varTable){
		String toRet = unresolved;
		String varRegex = "\\$\\{(.+?)\\}";
		Pattern varPattern = Pattern.compile(varRegex);
		Matcher varMatcher = varPattern.matcher(unresolved);
		
		while(varMatcher.find()){
			if(!varMatcher.group(1).toLowerCase().startsWith("coord:")){
				String replacement;
				if(varTable != null){
					replacement = varTable.getResolvedProperty(varMatcher.group(1));
					if(replacement == null || (replacement.matches(varRegex) && !replacement.matches(".*\\$\\{coord:.+\\}.*"))){
						replacement = "UNRESOLVED:" + varMatcher.group(1);
					}
				} else {
					replacement = "UNRESOLVED:"  + varMatcher.group(1);
				}
				
				toRet = toRet.replace(varMatcher.group(0), replacement);
			}
		}
		
		return toRet;
	}
	
	
	/**
	 * Built once until destroy(); unlike OozieHierarchyMapping it ignores datasource changes.
	 */
	public static RbcGenerator instance() {
		if (instance == null) {
			instance = new RbcGenerator();
		}
		return instance;
	}
	
	public static void destroy() {
		instance = null;
	}
	
	public Properties getRbc(String coordinatorName){
		return rbcMap == null ? null : rbcMap.get(coordinatorName);
	}
	
	/**
	 * Same defaults as an unmatched frequency: all months off, named Unscheduled, with the rules'
	 * MAXWAIT.
	 */
	public static Properties getEmptyRbc(){
		Properties toRet = new Properties();
		addAllMonths(toRet, false);
    	toRet.setProperty("NAME", "Unscheduled");
    	toRet.setProperty("MAXWAIT", RuleManager.instance().getCurrentRules().getStringRule("Oozie rules", new String[]{"MAXWAIT"}));
    	return toRet;
	}
}
