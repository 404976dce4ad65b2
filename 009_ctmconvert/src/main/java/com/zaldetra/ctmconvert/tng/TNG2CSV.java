/*
 * Parses a task-definition text file into per-entity lists of attribute maps, then writes one CSV
 * per entity type. convert2CSV drives the work: it resets the lists, reads the file line by line,
 * builds the CSV file paths, and then writes every CSV. A line that starts with DEFINE or with a
 * known entity name opens a new map through handleLine. Any other non-empty line is merged into
 * the most recently opened map, held in m_lastUpdatedHM together with that entity's attribute
 * list, so the order of lines in the input decides which entity each continuation belongs to. When
 * a progress bar is given, it is advanced while reading and checked for cancellation while reading
 * and while writing.
 */
package com.zaldetra.ctmconvert.tng;

import com.zaldetra.ctmconvert.base.BaseProgressBar;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.exceptions.ConvertorCancelClickException;
import com.csvreader.CsvWriter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TNG2CSV {
	
	/**
	 * Source file, checked for existence in the constructor.
	 */
	private File 					m_tngFile 				= null;
	private String 					m_path; // folder prefix for the generated CSV files
	
	/**
	 * Output CSV files; they stay null until initCSVFiles runs after parsing.
	 */
	private File 					m_station 				= null;
	private File 					m_stationGroup 			= null;
	private File 					m_resource 				= null;
	private File 					m_jobset 				= null;
	private File 					m_jobsetPred 			= null;
	private File 				 	m_jobsetRes  			= null;
	private File 					m_job 					= null;
	private File 					m_jobPred 				= null;
	private File 					m_jobRes 				= null;
	private File 					m_jobParm 				= null;
	private File 					m_trigger 				= null;
	
	
	/**
	 * One map per parsed entity, keyed by attribute name; each list's map order becomes that CSV's
	 * row order.
	 */
	private ArrayList<HashMap<String, String>> m_stationAttributes 		= null;
	private ArrayList<HashMap<String, String>> m_stationGroupAttributes = null;
	private ArrayList<HashMap<String, String>> m_resourceAttributes 	= null;
	private ArrayList<HashMap<String, String>> m_jobsetresAttributes 	= null;
	private ArrayList<HashMap<String, String>> m_jobsetAttributes 		= null;
	private ArrayList<HashMap<String, String>> m_jobsetPredAttributes 	= null;
	private ArrayList<HashMap<String, String>> m_jobAttributes 			= null;
	private ArrayList<HashMap<String, String>> m_jobPredAttributes 		= null;
	private ArrayList<HashMap<String, String>> m_jobresAttributes 		= null;
	private ArrayList<HashMap<String, String>> m_jobParmAttributes 		= null;
	private ArrayList<HashMap<String, String>> m_triggerAttributes 		= null;
	
	
	private String					startingNewEntityToken	= "DEFINE";
	/**
	 * Map of the entity opened most recently and its '|'-joined attribute names; continuation
	 * lines are merged into this pair until the next entity line replaces it.
	 */
	private HashMap<String, String> m_lastUpdatedHM 	= null;
	private String					m_lastUpdatedAttributes;
	
	private BaseProgressBar 		m_progressBar;
	/**
	 * Count of DEFINE words reported by GlobalFunctions.getHowManyWords; it sets the progress
	 * maximum.
	 */
	private int 					totalEntries;
	
	private TngLineToMap			tngLineToMap;

	/**
	 * pb may be null, in which case no progress is reported and cancellation is never checked;
	 * both error messages name cauexpr.txt whatever file was passed.
	 */
	public TNG2CSV(File tngFile, String path, BaseProgressBar pb) throws TNGException {
		m_path = path;
		if(pb != null){
			m_progressBar = pb;
		}
		if(tngFile == null){
			throw new TNGException("Error with reading cauexpr.txt file.");
		}
		if(tngFile.exists() == false ){
			throw new TNGException("The file: \"cauexpr.txt\" does not exist.");
		}
		
		m_tngFile = tngFile;
		
		tngLineToMap = new TngLineToMap();
	}

	/**
	 * Returns false when an IOException occurs or when the user cancels during CSV writing, after
	 * logging either one; a cancel during reading is thrown to the caller instead.
	 */
	public boolean convert2CSV() throws ConvertorCancelClickException{
		String line = null;
		
		try {
			// Fresh lists on every call, so running the conversion twice does not duplicate rows.
			initAttributesAL();
			BufferedReader in = new BufferedReader(new FileReader(m_tngFile));
			
			// Incremented once per non-empty line, not once per entity, so it tracks lines read
			// rather than DEFINE blocks.
			int entitiesCounter=0; // Used for progress bar

			
			if(m_progressBar != null){
				totalEntries = GlobalFunctions.getHowManyWords(m_tngFile, startingNewEntityToken );
				m_progressBar.setProgressMax(totalEntries);
			}
			
			while ((line = in.readLine())!= null){
				if(m_progressBar != null){
					if(m_progressBar.isCancelled()){
						in.close();
						throw new ConvertorCancelClickException();
					}
				}							
				// Only truly empty lines are skipped; a whitespace-only line reaches the
				// continuation branch as an empty string.
				if(line.equals("")){
					continue;
				}
				if(line.trim().startsWith(startingNewEntityToken)){
					if(m_progressBar != null){
						m_progressBar.setProgressValue(entitiesCounter);
					}
					handleLine(line);
				}
				else if(isLineStartsWithEntityName(line.trim())){
					if(m_progressBar != null){
						m_progressBar.setProgressValue(entitiesCounter);
					}
					handleLine(line);
				}
				else{
					if(m_progressBar != null){
						m_progressBar.setProgressValue(entitiesCounter);
					}
					// A continuation line is merged into the last opened entity, using that
					// entity's attribute list.
					tngLineToMap.updateHashMap(m_lastUpdatedAttributes, m_lastUpdatedHM, line.trim());
				}
				entitiesCounter++;
			}
			
			// Paths are built only after parsing, so m_path is read at this point.
			initCSVFiles();
			
			try{
				createCsv();
			}
			catch(ConvertorCancelClickException e){
				ExceptionHandler.writeToExceptionFile(e);
				return false;
			}
			finally{
				if(in!=null) in.close();
			}
		} catch (IOException e) {
			ExceptionHandler.writeToExceptionFile(e);
			return false;
		}
		
		return true;
		
	}
	
	/**
	 * Prefix match on the trimmed line against every name in TngGlobals.ENTITIES_ATTR; the first
	 * hit wins.
	 */
	private boolean isLineStartsWithEntityName(String line) {
		for(String entityName: TngGlobals.ENTITIES_ATTR){
			if(line.startsWith(entityName)){
				return true;
			}
		}
		return false;
	}

	/**
	 * Names are appended straight to m_path, e.g. "out/" gives "out/STATION.csv", so the path
	 * needs its trailing separator.
	 */
	private void initCSVFiles(){
		m_station 		= new File(m_path + "STATION.csv");
		m_stationGroup 	= new File(m_path + "STATIONGROUP.csv");
		m_resource 		= new File(m_path + "RESOURCE.csv");
		m_jobset 		= new File(m_path + "JOBSET.csv");
		m_jobsetPred 	= new File(m_path + "JOBSETPRED.csv");
		m_jobsetRes 	= new File(m_path + "JOBSETRES.csv");
		m_job			= new File(m_path + "JOB.csv");
		m_jobPred 		= new File(m_path + "JOBPRED.csv");
		m_jobRes 		= new File(m_path + "JOBRES.csv");
		m_jobParm 		= new File(m_path + "JOBPARM.csv");
		m_trigger 		= new File(m_path + "TRIGGER.csv");
	}

	private void initAttributesAL(){
		m_stationAttributes 	= new ArrayList<HashMap<String,String>>();
		m_stationGroupAttributes= new ArrayList<HashMap<String,String>>();
		m_resourceAttributes 	= new ArrayList<HashMap<String,String>>();
		m_jobsetresAttributes 	= new ArrayList<HashMap<String,String>>();
		m_jobsetAttributes 		= new ArrayList<HashMap<String,String>>();
		m_jobsetPredAttributes 	= new ArrayList<HashMap<String,String>>();
		m_jobAttributes 		= new ArrayList<HashMap<String,String>>();
		m_jobPredAttributes 	= new ArrayList<HashMap<String,String>>();
		m_jobresAttributes 		= new ArrayList<HashMap<String,String>>();
		m_jobParmAttributes 	= new ArrayList<HashMap<String,String>>();
		m_triggerAttributes 	= new ArrayList<HashMap<String,String>>();
	}

	private void createCsv() throws ConvertorCancelClickException {
		createCsvFile(m_station, m_stationAttributes, TngGlobals.STATION_ATTRIBUTES);
		createCsvFile(m_stationGroup, m_stationGroupAttributes, TngGlobals.STATION_GROUP_ATTRIBUTES);
		createCsvFile(m_resource, m_resourceAttributes, TngGlobals.RESOURCE_ATTRIBUTES);
		createCsvFile(m_jobsetRes, m_jobsetresAttributes, TngGlobals.JOBSETRES_ATTRIBUTES);
		createCsvFile(m_jobset, m_jobsetAttributes, TngGlobals.JOBSET_ATTRIBUTES);
		createCsvFile(m_jobsetPred, m_jobsetPredAttributes, TngGlobals.JOBSETPRED_ATTRIBUTES);
		createCsvFile(m_job, m_jobAttributes, TngGlobals.JOB_ATTRIBUTES);
		createCsvFile(m_jobPred, m_jobPredAttributes, TngGlobals.JOBPRED_ATTRIBUTES);
		createCsvFile(m_jobRes, m_jobresAttributes, TngGlobals.JOBRES_ATTRIBUTES);
		// The header is built before NUMPARM is added; NUMPARM contains "PARM" but fails the
		// PARM([0-9]+) match, so the header scan ignores it either way.
		String[] jobParmArr = prepareJOBParmHeader(); // in order to get the PARM columns
		updateJobParmAttributes(); // in order to get NUMPARM
		createCsvFile(m_jobParm, m_jobParmAttributes, jobParmArr);
		createCsvFile(m_trigger, m_triggerAttributes, TngGlobals.TRIGGER_ATTRIBUTES);
	}
	
	private void updateJobParmAttributes() {
		for(HashMap<String,String> tmpHM:m_jobParmAttributes){
			String key = "NUMPARM";
			tmpHM.put(key, getNumOfParams(tmpHM));
		}
	}


	/**
	 * Returns the highest PARMn index as a string, not the number of PARM keys: with keys PARM1
	 * and PARM3 it returns "3", and with no matching key it returns "0".
	 */
	private String getNumOfParams(HashMap<String, String> tmpHM) {
		Integer numOfParams = 0;
		for(Iterator<String> i=tmpHM.keySet().iterator();i.hasNext();){
			String key = i.next();
			if(key.contains("PARM"))
			{
				String regexp = "PARM([0-9]+)";
				Pattern p = Pattern.compile(regexp);
				Matcher m = p.matcher(key);
				// matches() needs the whole key to fit, so keys like NUMPARM or PARM2X are
				// skipped.
				if(m.matches()){
					String parm = m.group(1);
					int parmNum = Integer.parseInt(parm);
					if(parmNum > numOfParams){
						numOfParams = parmNum;						
					}
				}
			}
		}
		return numOfParams.toString();
	}


	/**
	 * Appends PARM1..PARMmax to the fixed JOBPARM columns, where max is the highest index found
	 * across all JOBPARM maps. For example, one map with PARM2 and another with PARM5 add PARM1
	 * through PARM5, and rows lacking a given index get "NULL" for it.
	 */
	private String[] prepareJOBParmHeader() {
		int maxParm = 0;
		for(HashMap<String,String> tmpHM:m_jobParmAttributes){
			for(Iterator<String> i=tmpHM.keySet().iterator();i.hasNext();){
				String key = i.next();
				if(key.contains("PARM"))
				{
					String regexp = "PARM([0-9]+)";
					Pattern p = Pattern.compile(regexp);
					Matcher m = p.matcher(key);
					if(m.matches()){
						String parm = m.group(1);
						int parmNum = Integer.parseInt(parm);
						if(parmNum > maxParm){
							maxParm = parmNum;
						}
					}
				}
			}
		}
		ArrayList<String> tmpArr = new ArrayList<String>();
		for(int i=0;i<TngGlobals.JOBPARM_ATTRIBUTES.length;i++){
			tmpArr.add(TngGlobals.JOBPARM_ATTRIBUTES[i]);
		}
		for(int i=1;i<=maxParm;i++){	
			tmpArr.add(String.format("PARM%d", i));
		}
		String[] header = new String[tmpArr.size()];
		tmpArr.toArray(header);
		return header;
	}

	/**
	 * Writes the header, then one record per map with values in header order. A missing key
	 * becomes the text NULL. Each value is trimmed, and one pair of matching surrounding quotes is
	 * removed, so 'abc' becomes abc while a lone ' is kept. An IOException is printed and not
	 * rethrown, so createCsv goes on to the next file.
	 */
	private void createCsvFile(File file, ArrayList<HashMap<String, String>> al, String[] header) throws ConvertorCancelClickException {
		
		try {
			// The file is created if it is absent; an existing file is then rewritten by
			// CsvWriter.
			if(!file.exists()){
				file.createNewFile();
			}
			CsvWriter csvWriter = new CsvWriter(file.toString());
			csvWriter.writeRecord(header);
			for(int i=0; i<al.size();i++){
				if(m_progressBar != null){
					// Cancellation is checked once per record.
					if(m_progressBar.isCancelled()){
						throw new ConvertorCancelClickException();
					}
				}
				String[] record = new String[header.length];
				for(int j=0; j<header.length;j++){
					String key = header[j];
					String value = al.get(i).get(key);
					if(value == null){
						value = "NULL";
					}
					value =value.trim();
					if((value.startsWith("'") && value.endsWith("'") || (value.startsWith("\"") && value.endsWith("\""))) && value.length()>1 ){
						value = value.substring(1, value.length()-1);
					}
					record[j] = value;
				}
				csvWriter.writeRecord(record);
				
			}
			csvWriter.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Removes the first DEFINE in the line and takes the text before the first space as the type.
	 * A line with no space after that removal makes substring throw. Type matching ignores case.
	 * An unknown type adds nothing and leaves m_lastUpdatedHM on the previous entity, so the lines
	 * that follow are merged there.
	 */
	private void handleLine(String line) {
		line = line.replaceFirst(startingNewEntityToken, "").trim();
		String type = line.substring(0,line.indexOf(' '));
		if(type.equalsIgnoreCase("STATION")){
			m_lastUpdatedAttributes = GlobalFunctions.getOneStringWithSeparator(TngGlobals.STATION_ATTRIBUTES, '|');
			m_stationAttributes.add(tngLineToMap.handleLine("STATION", m_lastUpdatedAttributes, line));
			m_lastUpdatedHM = m_stationAttributes.get(m_stationAttributes.size()-1);
			handleStationLine();
		}
		else if(type.equalsIgnoreCase("STATIONGROUP"))
		{
			m_lastUpdatedAttributes = GlobalFunctions.getOneStringWithSeparator(TngGlobals.STATION_GROUP_ATTRIBUTES, '|');
			m_stationGroupAttributes.add(tngLineToMap.handleLine("STATIONGROUP",m_lastUpdatedAttributes, line));
			m_lastUpdatedHM = m_stationGroupAttributes.get(m_stationGroupAttributes.size()-1);
			handleStationGroupLine();
		}
		else if(type.equalsIgnoreCase("RESOURCE")){
			m_lastUpdatedAttributes = GlobalFunctions.getOneStringWithSeparator(TngGlobals.RESOURCE_ATTRIBUTES, '|');
			m_resourceAttributes.add(tngLineToMap.handleLine("RESOURCE", m_lastUpdatedAttributes, line));
			m_lastUpdatedHM = m_resourceAttributes.get(m_resourceAttributes.size() -1);
			handleResourceLine();
		}
		else if(type.equalsIgnoreCase("JOBSETRES")){
			m_lastUpdatedAttributes = GlobalFunctions.getOneStringWithSeparator(TngGlobals.JOBSETRES_ATTRIBUTES, '|');
			m_jobsetresAttributes.add(tngLineToMap.handleLine("JOBSETRES", m_lastUpdatedAttributes, line));
			m_lastUpdatedHM = m_jobsetresAttributes.get(m_jobsetresAttributes.size() -1);
			handleJobSetResLine();
		}
		else if(type.equalsIgnoreCase("JOBSET")){
			m_lastUpdatedAttributes = GlobalFunctions.getOneStringWithSeparator(TngGlobals.JOBSET_ATTRIBUTES, '|');
			m_jobsetAttributes.add(tngLineToMap.handleLine("JOBSET", m_lastUpdatedAttributes, line));
			m_lastUpdatedHM = m_jobsetAttributes.get(m_jobsetAttributes.size() -1);
			handleJobSetLine();
		}
		else if(type.equalsIgnoreCase("JOBSETPRED")){
			m_lastUpdatedAttributes = GlobalFunctions.getOneStringWithSeparator(TngGlobals.JOBSETPRED_ATTRIBUTES, '|');
			// Only the two predecessor types pass their attribute list with a leading "^". They
			// reuse the JOBSET and JOB ID splitting.
			m_jobsetPredAttributes.add(tngLineToMap.handleLine("JOBSETPRED", "^" + m_lastUpdatedAttributes, line));
			m_lastUpdatedHM = m_jobsetPredAttributes.get(m_jobsetPredAttributes.size() -1);
			handleJobSetLine();
		}
		else if(type.equalsIgnoreCase("JOB")){
			m_lastUpdatedAttributes = GlobalFunctions.getOneStringWithSeparator(TngGlobals.JOB_ATTRIBUTES, '|');
			m_jobAttributes.add(tngLineToMap.handleLine("JOB", m_lastUpdatedAttributes, line));
			m_lastUpdatedHM = m_jobAttributes.get(m_jobAttributes.size() -1);
			handleJobLine();
		}
		else if(type.equalsIgnoreCase("JOBPRED")){
			m_lastUpdatedAttributes = GlobalFunctions.getOneStringWithSeparator(TngGlobals.JOBPRED_ATTRIBUTES, '|');
			m_jobPredAttributes.add(tngLineToMap.handleLine("JOBPRED", "^" + m_lastUpdatedAttributes, line));
			m_lastUpdatedHM = m_jobPredAttributes.get(m_jobPredAttributes.size() -1);
			handleJobLine();
		}
		else if(type.equalsIgnoreCase("JOBRES")){
			m_lastUpdatedAttributes = GlobalFunctions.getOneStringWithSeparator(TngGlobals.JOBRES_ATTRIBUTES, '|');
			m_jobresAttributes.add(tngLineToMap.handleLine("JOBRES", m_lastUpdatedAttributes, line));
			m_lastUpdatedHM = m_jobresAttributes.get(m_jobresAttributes.size() -1);
			handleJobResLine();
		}
		else if(type.equalsIgnoreCase("JOBPARM")){
			// JOBPARM parses against the regex attribute list, which yields the numbered PARM keys
			// read later by prepareJOBParmHeader.
			m_lastUpdatedAttributes = GlobalFunctions.getOneStringWithSeparator(TngGlobals.JOBPARM_REGEX_ATTRIBUTES, '|');
			m_jobParmAttributes.add(tngLineToMap.handleLine("JOBPARM", m_lastUpdatedAttributes, line));
			m_lastUpdatedHM = m_jobParmAttributes.get(m_jobParmAttributes.size() -1);
			handleJobLine();
		}
		else if(type.equalsIgnoreCase("TRIGGER")){
			m_lastUpdatedAttributes = GlobalFunctions.getOneStringWithSeparator(TngGlobals.TRIGGER_ATTRIBUTES, '|');
			m_triggerAttributes.add(tngLineToMap.handleLine("TRIGGER", m_lastUpdatedAttributes, line));
			m_lastUpdatedHM = m_triggerAttributes.get(m_triggerAttributes.size()-1);
			handleTriggerLine();
		}
	}

	private void handleJobSetLine() {
		String[] attr = {"JOBSET_ID"};
		handleIDLine(attr);
	}

	private void handleStationGroupLine() {
		String[] attr = {"STATIONGROUP_ID"};
		handleIDLine(attr);
	}

	private void handleTriggerLine() {
		String[] attr = {"TRIGGER_ID", "EVENT_ID"};
		handleIDLine(attr);
	}

	private void handleStationLine() {
		String[] attr = {"STATION_ID", "MACHINE_TYPE_ID"};
		handleIDLine(attr);				
	}

	private void handleResourceLine() {
		String[] attr = {"RES_ID", "STATION_ID"};
		handleIDLine(attr);
	}

	private void handleJobSetResLine() {
		String[] attr = {"JOBSET_ID", "RES_ID"};
		handleIDLine(attr);				
	}

	private void handleJobResLine() {
		String[] attr = 
			{"JOBSET_ID", "JOB_ID", "JNO_ID", "RES_ID"};
	handleIDLine(attr);				
	}

	private void handleJobLine() 
	{
		String[] attr = 
			{"JOBSET_ID", "JOB_ID", "JNO_ID", "HOST"};
		handleIDLine(attr);				
	}

	/**
	 * Removes every parenthesis from the entity's ID value, splits it on commas with quote
	 * characters passed to stringToWords, and stores the parts by position under the given names.
	 * Missing parts become "" and extra parts are dropped. For example, ID (A,B) with
	 * {"STATION_ID","MACHINE_TYPE_ID"} gives STATION_ID=A and MACHINE_TYPE_ID=B. A map without an
	 * ID key throws on the null value.
	 */
	private void handleIDLine(String[] attr) {
		String id = m_lastUpdatedHM.get("ID");
		id = id.replaceAll("\\(", "");
		id = id.replaceAll("\\)", "");
		ArrayList<String> sepID = GlobalFunctions.stringToWords(id, ",", "\"'",null );
		for(int i=0; i<attr.length;i++){
			String value = i<sepID.size()? sepID.get(i) : "";
			m_lastUpdatedHM.put(attr[i], value);
		}		
	}

	public static void main(String[] args) {
		// The boolean from convert2CSV is not checked, so DONE! is printed even when conversion
		// returned false.
		try{
		// args: the cauexpr file and the output folder; the folder ends with a separator because file names are appended directly to it.
		TNG2CSV tng2csv = new TNG2CSV(new File(args[0]), args[1], null);
		tng2csv.convert2CSV();
		System.out.println("DONE!");
		}
		catch(TNGException e){
			ExceptionHandler.writeToExceptionFile(e);
		}
		catch(ConvertorCancelClickException e){
			ExceptionHandler.writeToExceptionFile(e);
		}
	}

	/**
	 * A non-static inner class, so each instance holds a reference to an enclosing TNG2CSV; the
	 * constructor creates it through that instance.
	 */
	public class TNGException extends Exception {

		private static final long serialVersionUID = 1L;

		public TNGException(String msg) {
			super(msg);
		}
		
		
	}
}
