/*
 * Converts a text definition of job streams and their jobs into four CSV outputs: one row per
 * schedule, one row per repeatable schedule keyword, one row per job, and one row per repeatable
 * job keyword. writeToCSV reads the input and, on each `schedule` line, hands control to
 * getRestScheduleParams. That method gathers schedule keywords until a line ends with ':', then
 * passes to getJobsStatements for the jobs, and an `end` line triggers endJobStream to write
 * everything and reset. lineParameters splits each line into keyword/value pairs and keeps its
 * progress in instance fields, so values, quoted descriptions and comma continuations can span
 * lines. TWSDefinition stores the ordered pairs and flattens them into fixed columns and variable
 * rows.
 */
package com.zaldetra.ctmconvert.tws;

import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.csvreader.CsvWriter;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.LinkedList;
import java.util.List;

/**
 * The schedule definition, the current job and the finished-job list are reused for each schedule
 * in the input and reset by endJobStream. The CSV writers and the value buffer exist only once
 * writeToCSV has started.
 */
public class Schedule{

	
/**
 * Lines whose first non-blank character is this or STARSIGN are skipped as comments by the
 * schedule, job and top-level line loops; handleJoinBlock does not skip them.
 */
static final char MARKSIGN='#';
static final char STARSIGN='*';
/**
 * Serves both as the CSV delimiter and, in job lines, as the sign that a value continues onto the
 * next line.
 */
static final char COMMA=',';

	
	/**
	 * Chooses which keyword list isItAparam consults and which column layout a TWSDefinition uses.
	 */
	private static enum CaptureType {SCHEDULE,JOB};
	
	/**
	 * Schedule-level keywords, mostly in both lower and upper case. contains is case-sensitive,
	 * and the callers pass lowercased tokens.
	 */
	private final List<String> scheduleParameters;
	/**
	 * Job-level keywords. In lineParameters, a job line whose first token is not in this list is
	 * taken as the name of a new job.
	 */
	private final List<String> jobParameters;
	
	/**
	 * One instance serves every schedule in the input; endJobStream writes it and then cleans it.
	 */
	private final TWSDefinition scheduleDefinition;
	/**
	 * Replaced with a fresh instance each time it is pushed onto scheduleJobs, so list entries are
	 * not touched after being added.
	 */
	private TWSDefinition jobDefinition;
	
	private CsvWriter scheduleCsv;
    private CsvWriter scheduleParamsCsv;
    private CsvWriter jobsStatementsCsv;
    private CsvWriter jobsStatementsParamsCsv;
   
	
	/**
	 * Completed jobs of the current schedule, in input order; endJobStream writes them and then
	 * clears the list.
	 */
	private final List<TWSDefinition> scheduleJobs;
	
	/**
	 * True from the moment a keyword is seen until its value is stored, either by
	 * updateCurrentParameter or when the next keyword arrives.
	 */
	private boolean inParam=false;
	/**
	 * Keyword whose value is being collected, kept in the case it had in the input.
	 */
	private String nextParam="";
	/**
	 * Set when a quoted description has no closing quote on the current line; the next
	 * lineParameters call keeps appending whole lines until one contains a quote.
	 */
	private boolean waitingForNextQuotes=false;
	/**
	 * Created only in writeToCSV. Every parsing method dereferences it, so writeToCSV must run
	 * before any of them.
	 */
	private StringBuilder nextParamValue=null;
	/**
	 * Tracks `(` and `)` tokens inside an on/except value, so that at/until inside the parentheses
	 * stay part of that value instead of starting a keyword.
	 */
	private	boolean inParenthesis;

	private final InputStream scheduleInputStream;
	private final OutputStream scheduleCsvStream;

	private final OutputStream scheduleParamsCsvStream;
	private final OutputStream jobsStatementsCsvStream;
	private final OutputStream jobsStatementsParamsCsvStream;

	/**
	 * Only stores the streams; nothing is read or written until writeToCSV.
	 */
	public Schedule( InputStream scheduleInputStream,OutputStream scheduleCsvStream, OutputStream scheduleParamsCsvStream,OutputStream jobsStatementsCsvStream, OutputStream jobsStatementsParamsCsvStream ) {
		this.scheduleInputStream=scheduleInputStream;
		this.scheduleCsvStream=scheduleCsvStream;
		this.scheduleParamsCsvStream=scheduleParamsCsvStream;
		this.jobsStatementsCsvStream=jobsStatementsCsvStream;
		this.jobsStatementsParamsCsvStream=jobsStatementsParamsCsvStream;
		jobDefinition=new TWSDefinition(CaptureType.JOB);
		scheduleDefinition=new TWSDefinition(CaptureType.SCHEDULE);
		scheduleParameters=new LinkedList<String>();
		jobParameters=new LinkedList<String>();
		scheduleJobs=new LinkedList<TWSDefinition>();
		
		setScheudleAndJobParameters();
		
	}
	
	private void setScheudleAndJobParameters(){
		setScheduleParam();
		setJobParam();
	}
	
	private void setJobParam(){
		jobParameters.add(parameters.OUTCOND);
		jobParameters.add(parameters.OUTCOND.toUpperCase());
		jobParameters.add(parameters.AT);
		jobParameters.add(parameters.AT.toUpperCase());
		jobParameters.add(parameters.SCHEDTIME);
		jobParameters.add(parameters.SCHEDTIME.toUpperCase());
		jobParameters.add(parameters.UNTIL);
		jobParameters.add(parameters.UNTIL.toUpperCase());
		jobParameters.add(parameters.ONUNTIL);
		jobParameters.add(parameters.ONUNTIL.toUpperCase());
		jobParameters.add(parameters.DEADLINE);
		jobParameters.add(parameters.DEADLINE.toUpperCase());
		jobParameters.add(parameters.MAXDUR);
		jobParameters.add(parameters.MAXDUR.toUpperCase());
		jobParameters.add(parameters.ONMAXDUR);
		jobParameters.add(parameters.ONMAXDUR.toUpperCase());
		jobParameters.add(parameters.MINDUR);
		jobParameters.add(parameters.MINDUR.toUpperCase());
		jobParameters.add(parameters.EVERY);
		jobParameters.add(parameters.EVERY.toUpperCase());
		jobParameters.add(parameters.FOLLOWS);
		jobParameters.add(parameters.FOLLOWS.toUpperCase());
		jobParameters.add(parameters.CONFIRMED);
		jobParameters.add(parameters.CONFIRMED.toUpperCase());
		jobParameters.add(parameters.CRITICAL);
		jobParameters.add(parameters.CRITICAL.toUpperCase());
		jobParameters.add(parameters.KEYJOB);
		jobParameters.add(parameters.KEYJOB.toUpperCase());
		jobParameters.add(parameters.NEEDS);
		jobParameters.add(parameters.NEEDS.toUpperCase());
		jobParameters.add(parameters.OPENS);
		jobParameters.add(parameters.OPENS.toUpperCase());
		jobParameters.add(parameters.PRIORITY);
		jobParameters.add(parameters.PRIORITY.toUpperCase());
		jobParameters.add(parameters.PROMPT);
		jobParameters.add(parameters.PROMPT.toUpperCase());
		jobParameters.add(parameters.DOCOMMAND);
		jobParameters.add(parameters.DOCOMMAND.toUpperCase());
		jobParameters.add(parameters.SCRIPTNAME);
		jobParameters.add(parameters.SCRIPTNAME.toUpperCase());
		jobParameters.add(parameters.RECOVERY);
		jobParameters.add(parameters.RECOVERY.toUpperCase());
		jobParameters.add(parameters.STREAMLOGON);
		jobParameters.add(parameters.STREAMLOGON.toUpperCase());
		jobParameters.add(parameters.AFTER);
		jobParameters.add(parameters.AFTER.toUpperCase());
		jobParameters.add(parameters.DESCRIPTION);
		jobParameters.add(parameters.DESCRIPTION.toUpperCase());
		jobParameters.add(parameters.NOP);
		jobParameters.add(parameters.NOP.toUpperCase());
		jobParameters.add(parameters.RCCONDSUCC);
		jobParameters.add(parameters.RCCONDSUCC.toUpperCase());
		jobParameters.add(parameters.STATISTICSTYPE);
		jobParameters.add(parameters.STATISTICSTYPE.toUpperCase());
		jobParameters.add(parameters.TASK_TYPE);
		jobParameters.add(parameters.TASK_TYPE.toUpperCase());
		jobParameters.add(parameters.JOIN);
		jobParameters.add(parameters.JOIN.toUpperCase());
		jobParameters.add(parameters.RECOVERY);
		jobParameters.add(parameters.RECOVERY.toUpperCase());
		jobParameters.add(parameters.ABENDPROMPT);
		jobParameters.add(parameters.ABENDPROMPT.toUpperCase());
	}
	
	/**
	 * ':' (JOBSSTARTS) is listed so that a colon which lineParameters split off at the end of a
	 * line counts as a keyword and closes the value before it.
	 */
	private void setScheduleParam(){
		scheduleParameters.add(parameters.SCHEDULE);
		scheduleParameters.add(parameters.VALIDFROM);
		scheduleParameters.add(parameters.VALIDFROM.toUpperCase());
		scheduleParameters.add(parameters.TIMEZONE);
		scheduleParameters.add(parameters.TIMEZONE.toUpperCase());
		scheduleParameters.add(parameters.TZ);
		scheduleParameters.add(parameters.TZ.toUpperCase());
		scheduleParameters.add(parameters.DESCRIPTION);
		scheduleParameters.add(parameters.DESCRIPTION.toUpperCase());
		scheduleParameters.add(parameters.DRAFT);
		scheduleParameters.add(parameters.DRAFT.toUpperCase());
		scheduleParameters.add(parameters.VARTABLE);
		scheduleParameters.add(parameters.VARTABLE.toUpperCase());
		scheduleParameters.add(parameters.FREEDAYS);
		scheduleParameters.add(parameters.FREEDAYS.toUpperCase());
		scheduleParameters.add(parameters.ON);
		scheduleParameters.add(parameters.ON.toUpperCase());
		scheduleParameters.add(parameters.EXCEPT);
		scheduleParameters.add(parameters.EXCEPT.toUpperCase());
		scheduleParameters.add(parameters.AT);
		scheduleParameters.add(parameters.AT.toUpperCase());
		scheduleParameters.add(parameters.SCHEDTIME);
		scheduleParameters.add(parameters.SCHEDTIME.toUpperCase());
		scheduleParameters.add(parameters.UNTIL);
		scheduleParameters.add(parameters.UNTIL.toUpperCase());
		scheduleParameters.add(parameters.ONUNTIL);
		scheduleParameters.add(parameters.ONUNTIL.toUpperCase());
		scheduleParameters.add(parameters.DEADLINE);
		scheduleParameters.add(parameters.DEADLINE.toUpperCase());
		scheduleParameters.add(parameters.CARRYFORWARD);
		scheduleParameters.add(parameters.CARRYFORWARD.toUpperCase());
		scheduleParameters.add(parameters.MATCHING);
		scheduleParameters.add(parameters.MATCHING.toUpperCase());
		scheduleParameters.add(parameters.FOLLOWS);
		scheduleParameters.add(parameters.FOLLOWS.toUpperCase());
		scheduleParameters.add(parameters.KEYSCHED);
		scheduleParameters.add(parameters.KEYSCHED.toUpperCase());
		scheduleParameters.add(parameters.LIMIT);
		scheduleParameters.add(parameters.LIMIT.toUpperCase());
		scheduleParameters.add(parameters.NEEDS);
		scheduleParameters.add(parameters.NEEDS.toUpperCase());
		scheduleParameters.add(parameters.OPENS);
		scheduleParameters.add(parameters.OPENS.toUpperCase());
		scheduleParameters.add(parameters.PRIORITY);
		scheduleParameters.add(parameters.PRIORITY.toUpperCase());
		scheduleParameters.add(parameters.PROMPT);
		scheduleParameters.add(parameters.PROMPT.toUpperCase());
		scheduleParameters.add(parameters.JOBSSTARTS);
		scheduleParameters.add(parameters.JOBSSTARTS.toUpperCase());
		scheduleParameters.add(parameters.JOIN);
		scheduleParameters.add(parameters.JOIN.toUpperCase());
		scheduleParameters.add(parameters.ENDJOIN);
		scheduleParameters.add(parameters.ENDJOIN.toUpperCase());
		scheduleParameters.add(parameters.JSUNTIL);
		scheduleParameters.add(parameters.JSUNTIL.toUpperCase());
		scheduleParameters.add(parameters.MAXDUR);
		scheduleParameters.add(parameters.MAXDUR.toUpperCase());
		scheduleParameters.add(parameters.MINDUR);
		scheduleParameters.add(parameters.MINDUR.toUpperCase());
		scheduleParameters.add(parameters.NOP);
		scheduleParameters.add(parameters.NOP.toUpperCase());
		scheduleParameters.add(parameters.ONOVERLAP);
		scheduleParameters.add(parameters.ONOVERLAP.toUpperCase());
		scheduleParameters.add(parameters.OUTCOND);
		scheduleParameters.add(parameters.OUTCOND.toUpperCase());
		scheduleParameters.add(parameters.STARTCOND);
		scheduleParameters.add(parameters.STARTCOND.toUpperCase());
		scheduleParameters.add(parameters.STATISTICSTYPE);
		scheduleParameters.add(parameters.STATISTICSTYPE.toUpperCase());
	}
	

	
	/**
	 * Ordered name/value pairs for one schedule or one job. The capture type picks the arrays that
	 * decide which names become fixed CSV columns, which become separate parameter rows, and which
	 * are stored as flags.
	 */
	public static class TWSDefinition {
		
		/**
		 * Kept index-aligned with values; put is the only method that adds to either list, so both
		 * always have the same length.
		 */
		private final List<String> parameterNames;
		private final List<String> values;
		private final String[] fixedParameters;
		/**
		 * Names that may occur several times; each occurrence becomes its own row in the parameter
		 * CSV.
		 */
		private final String[] variableParameters;
		/**
		 * Flag keywords whose stored value is always "Y", whatever text followed them.
		 */
		private final String[] constantParameters;
		
		public TWSDefinition(CaptureType capture){
			parameterNames=new LinkedList<String>();
			values=new LinkedList<String>();
			
			if( capture.equals(CaptureType.SCHEDULE) ){
				fixedParameters=parameters.scheduleFixedParams;
				variableParameters=parameters.scheduleVariableParams;
				constantParameters=parameters.scheduleContsantParams;
			}
			else{
				fixedParameters=parameters.jobFixedParams;
				variableParameters=parameters.jobVariableParams;
				constantParameters=parameters.jobContsantsParams;
			}
		}
		
		private boolean isConstantParameter(String param){
			for( String constantParameter : constantParameters ){
				if( param.equalsIgnoreCase(constantParameter) )
					return true;
			}
			return false;
		}
		
		/**
		 * Appends without replacing, so a repeated name gets a second entry. For example,
		 * put("keysched", "x") stores "Y" because keysched is a constant parameter for schedules.
		 */
		public void put(String name,String value){
			parameterNames.add(name);
			if( isConstantParameter(name) )
				values.add("Y");
			else
				values.add(value);
		}
		
		/**
		 * Exact-case match that returns the first entry with that name, or null if there is none.
		 */
		public String get(String name){
			if(parameterNames.isEmpty())
				return null;
			int length=parameterNames.size();
			for( int i=0;i<length;i++){
				if( parameterNames.get(i).equals(name) )
					return values.get(i);
			}
			return null;
		}
		
		/**
		 * Returns null for an empty definition or an index outside 0..size-1.
		 */
		public String get(int index){
			if(parameterNames.isEmpty())
				return null;
			if( index< 0 || index>=parameterNames.size() )
				return null;
			return values.get(index);
		}
		
		public void clean(){
			values.clear();
			parameterNames.clear();
		}
		
		/**
		 * Returns the live list, so callers see any later put or clean.
		 */
		public List<String> getKeys(){
			return parameterNames;
		}
		
		public List<String> getValues(){
			return values;
		}
		
		/**
		 * Case-insensitive; the first occurrence wins and later duplicates are ignored.
		 */
		private String paramValue(String param){
			int numberParameters=parameterNames.size();
			for( int i=0;i<numberParameters;i++){
				if( param.equalsIgnoreCase(parameterNames.get(i)) ){
					return values.get(i);
				}
			}
			return null;
		}
		
		/**
		 * Builds one row in fixedParameters order, with j as the write position. For a job the row
		 * lines up one-to-one with jobCsvHeader. For a schedule, TZ has no header column, so the
		 * filled cells still line up with scheduleCsvHeader.
		 */
		public String[] getFixedParametersValues(){
			int j=0;
			String value;
			String[] retRecord=new String[fixedParameters.length];
			for(int i=0;i<fixedParameters.length;i++){
				value=paramValue(fixedParameters[i]);
				// When tz is absent it is skipped without using a cell. When present, j steps back
				// so tz overwrites the timezone cell: timezone goes to cell 3, then tz "UTC"
				// rewrites cell 3.
				if( fixedParameters[i].equals(parameters.TZ) ){
					if( value!=null )
						j--;
					else
						continue;
				}
				if( value!=null ){
					// The first two filled cells (the ID and the schedule or job name) are
					// uppercased.
					if( j<=1)
						value=value.toUpperCase();
					retRecord[j++]=value;
				}
				else{
				   // A missing keyword gives an empty cell, which keeps the later columns aligned.
				   retRecord[j++]="";
				}
			}
			return retRecord;
		}
		
		private boolean isVariableParameter( String param ){
			for( String variableParameter : variableParameters ){
				if( param.equalsIgnoreCase(variableParameter) )
					return true;
			}
			return false;
		}
		/**
		 * First counts the stored names that match a variable parameter, to size the array, then
		 * fills one row per match: [ID, name as stored, value]. Both passes match
		 * case-insensitively, so the count equals the number of rows.
		 */
		public String[][] getVariableParametersValues(){
			int numOccurences=0;
			int numberParameters=parameterNames.size();
			int j;
			
			for(int i=0;i<variableParameters.length;i++){
				for( j=0;j<numberParameters;j++){
					if( variableParameters[i].equalsIgnoreCase(parameterNames.get(j)) ){
						numOccurences++;
					}
				}
			}
			if( numOccurences>0){
				j=0;
				String[][] retRecord=new String[numOccurences][3];
				for(int i=0;i<numberParameters;i++){
					if( isVariableParameter(parameterNames.get(i)) ){
						// values.get(0) is the ID, because both schedule and job definitions put
						// ID first.
						retRecord[j][0]=values.get(0).toUpperCase();
						retRecord[j][1]=parameterNames.get(i);
						retRecord[j++][2]=getFixedValueForFollowsField(values.get(i),parameterNames.get(i));
						
					}
				}
				return retRecord;
			}
			// Returns null when no variable keyword is present; endJobStream checks for this.
			return null;
		}
		/**
		 * Only follows values are uppercased; every other value is returned unchanged, null
		 * included.
		 */
		private String getFixedValueForFollowsField(String value, String parameter) {
			String retVal = value;
			if( parameter!=null && parameter.equalsIgnoreCase("FOLLOWS") ){
				if( value!=null ){
					retVal=value.toUpperCase();
				}
			}
			return retVal;
		}

		public boolean isEmpty(){
			return parameterNames.isEmpty();
		}
	}
	
	/**
	 * Keyword spellings as they appear in the input, plus the arrays that fix the CSV column order
	 * and the variable and flag sets.
	 */
	static class parameters{
		static final String SCHEDULE="schedule";
		static final String VALIDFROM="validfrom";
		static final String TIMEZONE="timezone";
		static final String TZ="tz";
		static final String DESCRIPTION="description";
		static final String DRAFT="draft";
		static final String VARTABLE="vartable";
		static final String FREEDAYS="freedays";
		static final String ON="on";
		static final String EXCEPT="except";
		static final String AT="at";
		static final String SCHEDTIME="schedtime";
		static final String UNTIL="until";
		static final String ONUNTIL="onuntil";
		static final String DEADLINE="deadline";
		static final String CARRYFORWARD="carryforward";
		static final String MATCHING="matching";
		static final String FOLLOWS="follows";
		static final String KEYSCHED="keysched";
		static final String LIMIT="limit";
		static final String NEEDS="needs";
		static final String OPENS="opens";
		static final String PRIORITY="priority";
		static final String PROMPT="prompt";
		/**
		 * A bare colon is treated as a keyword; it marks where the job statements begin.
		 */
		static final String JOBSSTARTS=":";
		static final String END="end";
		static final String EVERY="every";
		static final String CONFIRMED="confirmed";
		static final String CRITICAL="critical";
		static final String KEYJOB="keyjob";
		static final String JOB="job";
		static final String SCRIPTNAME="scriptname";
		static final String DOCOMMAND="docommand";
		static final String STREAMLOGON="streamlogon";
		static final String RECOVERY="recovery";
		static final String AFTER="after";
		/**
		 * Internal key for the row identifier, written by the parser itself and never read from
		 * the input.
		 */
		static final String ID="ID";
		static final String JOIN="join";
		static final String ENDJOIN="endjoin";
		static final String JSUNTIL="jsuntil";
		static final String MAXDUR="maxdur";
		static final String ONMAXDUR="onmaxdur";
		static final String MINDUR ="mindur";
		static final String NOP ="nop";
		static final String ONOVERLAP="onoverlap";
		static final String OUTCOND ="outcond";
		static final String STARTCOND ="startcond";
		static final String STATISTICSTYPE="statisticstype";
		static final String TASK_TYPE="tasktype";
		static final String RCCONDSUCC="rccondsucc";
		static final String ABENDPROMPT="abendprompt";
		// Fixed Params - which will write to CSV
		static final String [] scheduleCsvHeader = {
				ID, SCHEDULE,VALIDFROM,TIMEZONE,DESCRIPTION,DRAFT,VARTABLE,FREEDAYS, AT,SCHEDTIME,UNTIL,ONUNTIL,
				DEADLINE,CARRYFORWARD,KEYSCHED,LIMIT,PRIORITY,JSUNTIL,MAXDUR,MINDUR,NOP,ONOVERLAP,OUTCOND,STARTCOND, STATISTICSTYPE, JOIN
		};
		/**
		 * writeToCSV uses this header for both parameter CSVs, since schedule and job variable
		 * rows share the ID/PARAMETER/VALUE shape.
		 */
		static final String [] scheduleParamsCsvHeader = {
				ID,"PARAMETER","VALUE"
		};

		// All parameters - including not for CSV
		static final String [] scheduleFixedParams = {
				ID, SCHEDULE,VALIDFROM,TIMEZONE,TZ,DESCRIPTION,DRAFT,VARTABLE,FREEDAYS, AT,SCHEDTIME,UNTIL,ONUNTIL,
				DEADLINE,CARRYFORWARD,KEYSCHED,LIMIT,PRIORITY,JSUNTIL,MAXDUR,MINDUR,NOP,ONOVERLAP,OUTCOND,STARTCOND, STATISTICSTYPE, JOIN
		};
		static final String [] scheduleVariableParams = {
			ON, EXCEPT, MATCHING, FOLLOWS, NEEDS, OPENS, PROMPT
		};
		static final String [] scheduleContsantParams = {
			DRAFT, CARRYFORWARD, KEYSCHED
		};
		
		// Job fixed params to write to csv
		static final String[] jobCsvHeader={
			ID,JOB,UNTIL,ONUNTIL,EVERY,CONFIRMED,CRITICAL,KEYJOB, PRIORITY,JOIN,OUTCOND,STATISTICSTYPE,MAXDUR,ONMAXDUR,MINDUR,NOP,PROMPT
		};
		
		/**
		 * The same array serves as the job header and the job layout; with no tz special case,
		 * each cell maps to its header column.
		 */
		static final String[] jobFixedParams=jobCsvHeader;
		/**
		 * "scriptname/docommand" matches the combined name that lineParameters gives to either
		 * keyword when the next keyword stores it.
		 */
		static final String[] jobVariableParams={
			AT,SCHEDTIME,DEADLINE,FOLLOWS,NEEDS,OPENS,PROMPT,DESCRIPTION,RECOVERY,STREAMLOGON,"scriptname/docommand"
		};
		
		static final String[] jobContsantsParams={
			CONFIRMED,CRITICAL,KEYJOB,NOP,STATISTICSTYPE
		};
		
	}

	
	/**
	 * Prints one key=value line per stored name. get returns the first match, so a repeated name
	 * prints its first value on each of its lines.
	 */
	@Override
	public String toString(){
		String tmp="";
		List<String> keys=scheduleDefinition.getKeys();
		for( String key : keys){
			String value=scheduleDefinition.get(key);
			tmp += (key + "=" + value + "\n");
		}
		return tmp;
	}
	
	public String getValue( String name){
		return scheduleDefinition.get(name);
	}
	
	public String getValue( int indx){
		return scheduleDefinition.get(indx);
	}
	
	public List<String> getDefinitionParameters(){
		return scheduleDefinition.getKeys();
	}
	
	
	/**
	 * Decides whether a lowercased token starts a new keyword. For schedules, some keywords are
	 * treated as run-cycle text while an on/except value is open; for jobs, only membership in
	 * jobParameters counts.
	 */
	private boolean isItAparam( String inParam, CaptureType capture ){
		if( capture.equals(CaptureType.SCHEDULE)){
			// Inside an on/except value, at or until outside parentheses ends that value. In "on
			// runcycle RC1 weekly at 0800", `at` starts a new keyword and `weekly` stays in the on
			// value.
			if( this.inParam && !inParenthesis && withinField() && ( inParam.equalsIgnoreCase(parameters.AT) || inParam.equalsIgnoreCase(parameters.UNTIL) )  ){
				return true;
			}
			// When this point is reached inside `on` (for at/until, only if in parentheses), these
			// words belong to the run-cycle text and do not open a new keyword.
			if( this.inParam && nextParam.equalsIgnoreCase(parameters.ON) ){
				if( inParam.equalsIgnoreCase(parameters.VALIDFROM) || inParam.equalsIgnoreCase(parameters.DESCRIPTION) ||
					inParam.equalsIgnoreCase(parameters.VARTABLE) || inParam.equalsIgnoreCase(parameters.AT) ||
					inParam.equalsIgnoreCase(parameters.SCHEDTIME) || inParam.equalsIgnoreCase(parameters.UNTIL) ||
					inParam.equalsIgnoreCase(parameters.DEADLINE) ){
					return false;
				}
			}
			else if( this.inParam && nextParam.equalsIgnoreCase(parameters.EXCEPT)  ){
				if( inParam.equalsIgnoreCase(parameters.VALIDFROM) || inParam.equalsIgnoreCase(parameters.DESCRIPTION) ||
					inParam.equalsIgnoreCase(parameters.AT) || inParam.equalsIgnoreCase(parameters.SCHEDTIME) ){
					return false;
				}
			}
				
			if( scheduleParameters.contains(inParam) ){
				return true;
			}
		}
		else {
			if( jobParameters.contains(inParam) ){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Commits the pending keyword into def and clears the buffer; it does nothing if no keyword is
	 * open.
	 */
	private void updateCurrentParameter( TWSDefinition def ){
		if( inParam ){
			def.put(nextParam, nextParamValue.toString());
            inParam=false;
            nextParamValue.delete(0, nextParamValue.length());		
		}
	}
	
	/**
	 * Takes the quoted description from the whole line, quotes included, into the buffer, and
	 * returns the text after the closing quote. If there is no closing quote it sets
	 * waitingForNextQuotes and returns "". If there is no quote at all it returns "".
	 */
	private String handleDescription( String line ){
		String retVal;
		int index;
		
		// An all-lowercase keyword is searched for as written; any other spelling is searched for
		// in uppercase. A miss gives -1, and the quote search then starts at 0.
		if( nextParam.equals(parameters.DESCRIPTION) ){
			index=line.indexOf(parameters.DESCRIPTION);
		}
		else{
			index=line.indexOf(parameters.DESCRIPTION.toUpperCase());
		}
		int firstQuotes=line.indexOf('"',index);
		if( firstQuotes>=0){
			int secondQuotes=line.indexOf('"',firstQuotes+1);
			if( (secondQuotes)>0 ){
				nextParamValue.append(line.substring(firstQuotes, secondQuotes+1));
				retVal=line.substring(secondQuotes+1);
			}
			else{
				nextParamValue.append(line.substring(firstQuotes));
				waitingForNextQuotes=true;
				return "";
			}
		}
		else{
			retVal="";
		}
		
		return retVal;
	}
	
	/**
	 * True while the open keyword is on or except, whose values may contain run-cycle text,
	 * parentheses and descriptions.
	 */
	private boolean withinField(){
		if( nextParam.equalsIgnoreCase(parameters.ON) || nextParam.equalsIgnoreCase(parameters.EXCEPT)){
			return true;
		}
		return false;
	}
	
	/**
	 * Joins tokens with single spaces, so the first token goes in without a leading space.
	 */
	private void appendValue(String val){
		if( nextParamValue.length()>0 ){
			nextParamValue.append(" ");
		}
		nextParamValue.append(val);
	}
	
	/**
	 * Appends tokens from fromIndex until a quoted span closes, and returns the index after it.
	 * For ["x", "\"Run,", "daily\""] from 0 it appends all three and returns 3. It returns -1 if
	 * the tokens run out first.
	 */
	private int handleDoubleQuoteField( String []params, int fromIndex ){
		int fromChar;
		int nextIndex;
		boolean firstQuote=true;
		
		for ( nextIndex=fromIndex;nextIndex<params.length;nextIndex++)
		{
			appendValue(params[nextIndex]);
			if( (fromChar=params[nextIndex].indexOf('"'))>=0 && firstQuote ){
				if( params[nextIndex].indexOf('"',fromChar+1)>=0 ){
					return nextIndex+1;
				}
				firstQuote=false;
			}
			else if(  (fromChar=params[nextIndex].indexOf('"'))>=0 && !firstQuote ){
				return nextIndex+1;
			}
		}
		return -1;
	}
	
	/**
	 * If the next token is "runcycle", appends it and the name after it, and returns index+2 so
	 * the caller's increment lands past the name. For [on, runcycle, RC1, weekly] at 0, it appends
	 * "runcycle RC1" and the scan resumes at 3.
	 */
	private int runcycleName( String []params, int index ){
		if( params.length>(index+1) && params[index+1].equalsIgnoreCase("runcycle") ){
			appendValue(params[index+1]);
			if(params.length> (index+2)){
				appendValue(params[index+2]);
			}
			return index+2;
		}
		return index;
	}
	
	/**
	 * Splits one line into keyword/value pairs, adding them to scheduleDefinition or
	 * jobDefinition. A value stays open across calls until the next keyword, an `end`, or the
	 * start of a new job closes it.
	 */
	public void lineParameters(String line , CaptureType capture){
		int paramArrayIndex=0;
		boolean asJob=false;
		boolean multiLineValue=false;
		
		// A description opened on an earlier line is still open. Its continuation is joined with a
		// newline, and everything up to and including the closing quote belongs to it.
		if( waitingForNextQuotes ){
			int index=line.indexOf("\"");
			nextParamValue.append('\n');
			if( index<0 ){
				nextParamValue.append(line);
				return;
			}
			nextParamValue.append(line,0,index+1);
			// Skips the closing quote and the one character after it, taken to be the separator.
			line= (index+2)>line.length() ? "" : line.substring(index+2);
			waitingForNextQuotes=false;
			if( line.isEmpty() )
				return;
		}
		
		// Rewrites "keyword:" at the end of a line to "keyword :", so the colon becomes its own
		// token and is recognised as JOBSSTARTS.
		if( capture==CaptureType.SCHEDULE ){
			for( String tmp : scheduleParameters )
			{ line = line.replaceAll( tmp + ":\\s*$", tmp + " :" ); }
		}
		
		String[] params=line.split("[\\t ]+");
		if(capture.equals(CaptureType.JOB)){
			// A value continues onto this line if the buffer ends with a comma or the line starts
			// with one.
			multiLineValue=(nextParamValue.length()>0) ? nextParamValue.charAt(nextParamValue.length()-1)==COMMA : false;
			if( !multiLineValue && params[0].startsWith(",") )
			{
				multiLineValue=true;
				// A lone leading comma is dropped as a token and glued onto the next token
				// instead.
				if( params[0].equals(",") && params.length>1 ){
					paramArrayIndex++;
					params[1]=","+params[1];
				}
			}
			// In a "NAME as ..." line, the whole line becomes the job name.
			if( params.length>1 && params[1].equalsIgnoreCase("as") ){
				asJob=true;
				params[0]=line;
			}
		}
		
		// A first token that is not a job keyword (and not a continuation) starts a new job: the
		// open value is committed, the finished job is queued, and a fresh definition begins.
		if( capture.equals(CaptureType.JOB) &&
				( !isItAparam(params[0].toLowerCase(),capture) && !multiLineValue || asJob )){
			updateCurrentParameter(jobDefinition);
			
            if( !jobDefinition.isEmpty() ){
                scheduleJobs.add(jobDefinition);
                jobDefinition=new TWSDefinition(CaptureType.JOB);
            }
            
            // A bare job name is prefixed with the part of the schedule ID before '#'. With
            // schedule ID "CPU1#S1", "JOBA" becomes "CPU1#JOBA" and the job ID becomes "CPU1#S1
            // CPU1#JOBA".
            if( !params[0].contains("#") ){
                StringBuilder sb=new StringBuilder();
                String cpuName=scheduleDefinition.get(parameters.ID).substring(0,scheduleDefinition.get(parameters.ID).indexOf("#"));
                sb.append(cpuName);
                sb.append("#");
                String jobname=params[0];
                sb.append(jobname);
                params[0]=sb.toString();
            }
            
           
			jobDefinition.put(parameters.ID, scheduleDefinition.get(parameters.ID) + " " + params[0]);
			jobDefinition.put(parameters.JOB, params[0] );
			// The job name token is consumed, so option parsing starts at the next token.
			paramArrayIndex++;
		}
		
		while( paramArrayIndex<params.length ){
			// Blank tokens and tokens arriving while a value is open go through this branch; a new
			// keyword closes the value, and anything else is appended to it.
			if( params[paramArrayIndex].trim().isEmpty() || inParam){
				if( inParam && isItAparam(params[paramArrayIndex].toLowerCase(), capture) ){
					if(capture.equals(CaptureType.SCHEDULE)){
						scheduleDefinition.put(nextParam, nextParamValue.toString());
						
					}
					else{
						
						if( nextParam.equalsIgnoreCase(parameters.DOCOMMAND) || nextParam.equalsIgnoreCase(parameters.SCRIPTNAME))
							nextParam="scriptname/docommand"; // both go under one name;
						jobDefinition.put(nextParam, nextParamValue.toString());
					}
					
                    // inParam stays true because the new keyword's value starts collecting at
                    // once.
                    nextParamValue.delete(0, nextParamValue.length());
                    nextParam=params[paramArrayIndex];
                    
                    if( nextParam.equalsIgnoreCase(parameters.ON) || nextParam.equalsIgnoreCase(parameters.EXCEPT))
                        paramArrayIndex=runcycleName(params,paramArrayIndex);
                    else if( nextParam.equalsIgnoreCase(parameters.DESCRIPTION) ){
                        // The description value starts after the keyword. If its quote does not
                        // close on this line, parsing resumes in the next call.
                        paramArrayIndex=handleDoubleQuoteField(params,paramArrayIndex+1);
                        if( paramArrayIndex<0 ){
                            waitingForNextQuotes=true;
                            return;
                        }
                        // index already points past the quoted value
                        continue;
                    }
                    paramArrayIndex++;
                    continue;
                }
                else if( inParam && params[paramArrayIndex].equalsIgnoreCase(parameters.DESCRIPTION) && withinField() ){
                	paramArrayIndex=handleDoubleQuoteField( params, paramArrayIndex );
                    if( paramArrayIndex<0 ){
                    	waitingForNextQuotes=true;
                        return;
                    }
                    continue;
                }

                if( withinField() && params[paramArrayIndex].equalsIgnoreCase("(") )
                    inParenthesis=true;
                if( withinField() && params[paramArrayIndex].equalsIgnoreCase(")") )
                    inParenthesis=false;

                appendValue(params[paramArrayIndex]);
                
        	}
			else if (!isItAparam(params[paramArrayIndex].toLowerCase(), capture) )
				return;
			else {
				// Opens a new value; the following tokens are appended to it until the next
				// keyword.
				inParam=true;
				nextParam=params[paramArrayIndex];
				if( nextParam.equalsIgnoreCase(parameters.DESCRIPTION) ){
					line=handleDescription( line );
					if( line.isEmpty() )
						return;
					// restart on the rest of the line after the description
					paramArrayIndex=0;
					// Splitting on a single separator means the leftover text, which usually
					// starts with a space, yields a leading empty token.
					params=line.split("[\\t ]");
					continue;
				}
				else if ( nextParam.equalsIgnoreCase(parameters.ON) || nextParam.equalsIgnoreCase(parameters.EXCEPT ) ){
					paramArrayIndex=runcycleName(params,paramArrayIndex);
				}
			}
			paramArrayIndex++;
		}
	}
	
	
	/**
	 * Writes the finished schedule row, its parameter rows, then each queued job's row and
	 * parameter rows. It then resets the definitions and the list so the next schedule starts
	 * empty.
	 */
	private void endJobStream() throws IOException{
		int numberJobs;
		int i,j;
		String[][] variableParams;
		TWSDefinition nextJob;
		
		// Drops any open value, so nothing left from this schedule is committed into the next one.
		inParam=false;
		nextParamValue.delete(0, nextParamValue.length());
		scheduleCsv.writeRecord(scheduleDefinition.getFixedParametersValues());
		variableParams=scheduleDefinition.getVariableParametersValues();
		if( variableParams!=null ){
			for(i=0;i<variableParams.length;i++)
				scheduleParamsCsv.writeRecord(variableParams[i]);
		}
		

		numberJobs=scheduleJobs.size();
		for( i=0;i<numberJobs;i++ ){
			nextJob=scheduleJobs.get(i);
			jobsStatementsCsv.writeRecord(nextJob.getFixedParametersValues());
			variableParams=nextJob.getVariableParametersValues();
			if( variableParams!=null ){
				for(j=0;j<variableParams.length;j++)
					jobsStatementsParamsCsv.writeRecord(variableParams[j]);
			}
		}
		scheduleJobs.clear();
		scheduleDefinition.clean();
		jobDefinition.clean();
	}

	/**
	 * Reads the job statements of the current schedule up to its `end` line. IO errors are logged
	 * rather than thrown, and EOF returns without writing the schedule.
	 */
	private void getJobsStatements(BufferedReader in) {
		try {
    		String line;
    		String nextLine=null;
    		StringBuilder contentBlock; 
    		
    		while ( true ) {
    			// a trailing END split off the previous line is processed before reading on
    			line=nextLine;
    			if( nextLine==null && (line=in.readLine())==null )
    				return;

                nextLine=null;
    			line=line.trim();
    			
    			if( line.isEmpty()||line.charAt(0)==MARKSIGN || line.charAt(0)==STARSIGN )
                    continue;
    			
    			// A line such as "JOBA at 0800 END" is processed as "JOBA at 0800 ", and then
    			// `end` is processed on the next pass.
    			if( line.toUpperCase().matches(".*\\s+END$")){
                    line=line.substring(0,line.toUpperCase().lastIndexOf("END"));
                    nextLine=parameters.END;
                }

    			// The open value and the current job are committed before the schedule is written.
    			if( line.equalsIgnoreCase("end") ){
    				updateCurrentParameter(jobDefinition);
            		if( !jobDefinition.isEmpty() ){
            			scheduleJobs.add(jobDefinition);
            			jobDefinition=new TWSDefinition(CaptureType.JOB);
            		}
    				endJobStream();
    				return;
    			}
    			else if (line.startsWith(parameters.JOIN.toUpperCase()) ){
    				contentBlock=handleJoinBlock(line, in);
    				jobDefinition.put(parameters.JOIN,contentBlock.toString());
    				continue;
    			}
    			lineParameters(line,CaptureType.JOB);
            	
            } 
		} catch (IOException e){ 
			ExceptionHandler.writeToExceptionFile(e);
		}
	}
	
	/**
	 * Joins the starting line with the raw following lines, with no separator and no trimming, up
	 * to a line that is `endjoin` in any case. The endjoin line itself is dropped, and EOF also
	 * ends the block.
	 */
	private StringBuilder handleJoinBlock( String joinStatement, BufferedReader in ) throws IOException{
		String line=null;
		StringBuilder contentBlock=new StringBuilder();
		contentBlock.append(joinStatement);
		
		while ( (line=in.readLine())!=null ){
			if( line.trim().equalsIgnoreCase(parameters.ENDJOIN) )
				break;
			contentBlock.append(line);
		}
		
		return contentBlock;
	}
	
	/**
	 * inLine is a `schedule` line. Its second token is used as both the ID and the schedule name,
	 * and the rest of the line is parsed as schedule keywords.
	 */
	void getRestScheduleParams(BufferedReader in, String inLine){
    	StringBuilder contentBlock;
		String line;
		// Splits on a single space or tab, so params[1] is the name only when exactly one
		// separator follows the keyword.
		String []params=inLine.split("[\\t ]");
		nextParamValue.delete(0, nextParamValue.length());
		scheduleDefinition.put(parameters.ID, params[1]);
		scheduleDefinition.put(parameters.SCHEDULE, params[1]);
		
		if( params.length>2 ){
			line=inLine.substring(inLine.indexOf(params[1])+params[1].length()).trim();
			lineParameters(line,CaptureType.SCHEDULE);
		}
		
		// If the schedule line itself ends with ':', the jobs start right away; a colon stuck to
		// the last value is removed before it is committed.
		if(inLine.trim().endsWith(":")){
			if( nextParamValue.length()>0 && nextParamValue.charAt(nextParamValue.length()-1)==':' ){
				nextParamValue.deleteCharAt(nextParamValue.length()-1);
			}
			updateCurrentParameter(scheduleDefinition);
			getJobsStatements(in);
		}
		else{
	    	try {
	    		while ((line=in.readLine())!=null) {
	    			line=line.trim();
	    			
	    			if( line.isEmpty() || line.charAt(0)==MARKSIGN || line.charAt(0)==STARSIGN )
                        continue;
	    			if( line.equalsIgnoreCase("end") ){
	    				updateCurrentParameter(scheduleDefinition);
	    				endJobStream();
	    				return;
	    			}
	    			// A line ending with ':' ends the schedule keywords and hands the stream over
	    			// to the job loop. A line starting with uppercase DESCRIPTION is excluded,
	    			// because its colon may belong to the quoted text.
	    			if( line.endsWith(":") && !line.startsWith(parameters.DESCRIPTION.toUpperCase()) ){
	    				if( line.length() > 1 )
	    					line=line.replaceAll(":$","");
	    				lineParameters(line, CaptureType.SCHEDULE);
	    				updateCurrentParameter(scheduleDefinition);
	    				getJobsStatements(in);
	    				return;
	    			}
	    			else if(line.startsWith(parameters.JOIN.toUpperCase())){
	    				contentBlock=handleJoinBlock(line, in);
	    				scheduleDefinition.put(parameters.JOIN, contentBlock.toString());
	    				continue;
	    			}
	    			lineParameters(line, CaptureType.SCHEDULE);
	    		}
	    	} catch (IOException e) { 
	    		ExceptionHandler.writeToExceptionFile(e);
	    	}
		}
	}


	/**
	 * Entry point: sets up the value buffer and the four writers, writes the headers, then scans
	 * for `schedule` lines. Each schedule, including its jobs, is consumed by
	 * getRestScheduleParams before the scan resumes.
	 */
	public void writeToCSV(){
		String line;
    	String[] params;
    	
    	nextParamValue=new StringBuilder();
		scheduleCsv=new CsvWriter(new OutputStreamWriter(scheduleCsvStream), COMMA);
	    scheduleParamsCsv=new CsvWriter(new OutputStreamWriter(scheduleParamsCsvStream),COMMA);
	    jobsStatementsCsv = new CsvWriter(new OutputStreamWriter(jobsStatementsCsvStream),COMMA );
	    jobsStatementsParamsCsv= new CsvWriter(new OutputStreamWriter(jobsStatementsParamsCsvStream),COMMA );
		
		try {
	    	scheduleCsv.writeRecord(parameters.scheduleCsvHeader);
	    	scheduleParamsCsv.writeRecord(parameters.scheduleParamsCsvHeader);
	    	jobsStatementsCsv.writeRecord(parameters.jobCsvHeader);
	       jobsStatementsParamsCsv.writeRecord(parameters.scheduleParamsCsvHeader);
	    	
			BufferedReader input=new BufferedReader(new InputStreamReader(scheduleInputStream));
			while( (line=input.readLine())!=null ){
	    		line=line.trim();
	    		if( line.isEmpty() ||line.charAt(0)==MARKSIGN || line.charAt(0)==STARSIGN )
                    continue;
	    		
	    		// The limit of 3 splits off only the keyword and the name; the remainder stays in
	    		// one piece, and getRestScheduleParams re-splits the full line.
	    		params=line.split("[ \\t]+",3);
	    		if( params[0].equalsIgnoreCase(parameters.SCHEDULE) && params.length>=2 ){
	    			getRestScheduleParams(input,line);
	    		}
	    	}
			// Reached only if no IOException occurs; it closes the input reader and flushes and
			// closes all four writers.
			input.close();
			scheduleCsv.close();
			scheduleParamsCsv.close();
			jobsStatementsCsv.close();
			jobsStatementsParamsCsv.close();
		} catch (FileNotFoundException e) {
			ExceptionHandler.writeToExceptionFile(e);
		} catch (IOException e) {
			ExceptionHandler.writeToExceptionFile(e);
		}
	}
}
