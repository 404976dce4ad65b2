/*
 * Turns a job's command line into a map of %%SAPR3- auto-edit variables plus job attributes, for
 * four command forms: auto_r3v45, sapjob, capchain and sapipkg. convertSAPJob is the entry point.
 * It uses a regex to find which form the command holds, passes the text from that command name
 * onward to the matching parser, and merges the result into the caller's autoedits, optionalAttr
 * and jobAttr. It then adds an info message and reports an SAPACC action. Each parser splits the
 * text on whitespace and walks the tokens with one index, which option branches advance to consume
 * their argument, and then puts fixed values. The sapjob parser also numbers steps, copies step
 * settings across steps, drops steps past 99 and sorts the keys.
 */
package com.zaldetra.ctmconvert.autosys.handlers;

import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.Reporter;
import com.zaldetra.ctmconvert.rules.RulesDataSet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AutosysSAPConvertorHandler {

	/**
	 * Single shared instance, created on the first call to instance() and returned by every later
	 * call; the class has no other fields, so all parsing state lives in method locals.
	 */
	private static AutosysSAPConvertorHandler m_instance = null;

	private AutosysSAPConvertorHandler(){
		
	}
	
	/**
	 * Lazily creates the instance; with the constructor private, this is the only way callers
	 * obtain one.
	 */
	public static AutosysSAPConvertorHandler instance(){
		if (m_instance == null){
			m_instance = new AutosysSAPConvertorHandler();
		}
		return m_instance;
	}
	
	/**
	 * give indication if command is sap job
	 */
	public boolean isSapJobCommand(String command) {
		// matches() must cover the whole string, so this is true only when the command begins with
		// optional whitespace followed by the literal sapjob. A path prefix such as
		// /usr/bin/sapjob gives false here even though isSapJob accepts it, and a line break gives
		// false because . does not match line terminators.
		return command.matches("\\s*sapjob.*");
	}	
	
	public int getNumberOfSteps(String command){
		if (!isSapJobCommand(command)) {
			return 0;
		}
		// Counts the pieces produced by splitting around each -r, minus one. Example: "sapjob -r
		// P1 -v V1 -r P2" splits into "sapjob", "P1 -v V1" and "P2", giving 2. A final -r with
		// nothing after it adds nothing, because split drops trailing empty strings.
		return command.split("\\s*-r\\s*").length-1;
	}

	/** 
	 * handle auto_r3v45
	 */
	private  static Map<String, String> getR3Autoedits(String command,HashMap<String, String> jobAttr, ArrayList<String> messages){
		// Set when a prog or -prog token is seen; after the loop it decides whether JOB_MODE stays
		// CREATE or becomes RUN_COPY.
		boolean progFound = false;
		// Values seeded before the token loop (job class, column count, job log, account) can be
		// overridden by options, while the values put after the loop always replace anything
		// parsed.
		Map<String, String> r3Autoedits = new HashMap<>();
		r3Autoedits.put("%%SAPR3-JOBCLASS", "C");
		r3Autoedits.put("%%SAPR3-STEP-S01-PRINT_NUMCOLUMNS", "-1");
		r3Autoedits.put("%%SAPR3-JOBLOG","*SYSOUT");
		r3Autoedits.put("%%SAPR3-ACCOUNT", "DEFAULT_ACCOUNT");
		// The text starts at auto_r3v45, so the first token is that name itself and is skipped by
		// its own branch below.
		String[] commandArr = command.split("\\s+");
		for (int i=0; i < commandArr.length; i++ ){
			// Options with an argument read it with ++i, so the loop's own i++ then moves past the
			// argument rather than treating it as an option.
			if (commandArr[i].compareTo("-C") == 0){ 
				try {
					String account="";
					account = commandArr[++i].toUpperCase();
					r3Autoedits.put("%%SAPR3-ACCOUNT",account);
				}catch(ArrayIndexOutOfBoundsException e){
					// On a trailing -C only the index error is logged, and the account keeps its
					// earlier value.
					ExceptionHandler.writeToExceptionFile(e);						
				}
			}
			else if (commandArr[i].startsWith("CONFIG=")) {
				// split with limit 2 keeps any further = signs in the value, so CONFIG=A=B stores
				// A=B.
				r3Autoedits.put("%%SAPR3-ACCOUNT",commandArr[i].split("=",2)[1]);
			}
			else if (commandArr[i].compareTo("-L") == 0){
				// -L sends both spool and job log to *SYSOUT; the job log already has that value
				// from the seed above.
				r3Autoedits.put("%%SAPR3-SPOOL", "*SYSOUT");
				r3Autoedits.put("%%SAPR3-JOBLOG", "*SYSOUT");
			} 
			else if (commandArr[i].compareTo("-r") == 0) {
				String targetServer = "";
				try {
					// A trailing -r with no argument is logged and stored as the literal
					// TARGET_SERVER.
					targetServer = commandArr[++i];
				}catch(ArrayIndexOutOfBoundsException e){
					ExceptionHandler.writeToExceptionFile(e);
					targetServer = "TARGET_SERVER";//default value
				}
				r3Autoedits.put("%%SAPR3-TARGET_SERVER",targetServer);
			}
			else if (commandArr[i].compareTo("prog") == 0 || commandArr[i].compareTo("-prog") == 0 ) {
				progFound = true;
				String program="";
				String variant="";
				try {
					// prog may be followed by a program and an optional variant. A variant is
					// taken only when a next token exists and does not start with -, so prog ZPROG
					// -k A leaves the variant empty.
					program = commandArr[++i];
				}
				catch(ArrayIndexOutOfBoundsException e){
					ExceptionHandler.writeToExceptionFile(e);						
					program="PROGRAM";//default value
				}
				try {
					if((commandArr.length>i+1) && !commandArr[i+1].startsWith("-")){
						variant = commandArr[++i];
						// A variant that opens with a double quote may span several tokens.
						// Example: prog ZPROG "MY VAR" gives tokens "MY and VAR". The first is not
						// closed, so index moves to VAR", and the loop stops there because it ends
						// with a quote. The closing token is appended, the quotes are stripped to
						// give MY VAR, and i is left on VAR".
						if (variant.startsWith("\"")) {
							int index = i;
							boolean closed = variant.length() > 1 && variant.endsWith("\"");
							// When the variant is not closed, index is advanced past it here so
							// the search starts at the following token; when it is closed, index
							// stays and nothing more is appended.
							StringBuilder sb = new StringBuilder(commandArr[closed ? index : index++]);
							// If no token ends with a quote, the loop stops at the array end, so
							// no index error arises and the variant takes every remaining token.
							while( !closed && (commandArr.length>index) && (!commandArr[index].endsWith("\"")) ) {
								sb.append(" "+commandArr[index++]);
							}
							if(!closed && commandArr.length>index) {
								sb.append(" "+commandArr[index]);
							}
							variant = sb.toString().replaceAll("\"","");
							// i points at the last consumed token, so the for loop's increment
							// moves on to the next option.
							i=index; //continue incrementing i if multiline
						}
					}
				}catch(ArrayIndexOutOfBoundsException e){
					ExceptionHandler.writeToExceptionFile(e);
					variant = "VARIANT"; //default value
				}
				r3Autoedits.put("%%SAPR3-STEP-S01-PROGRAM",program);
				r3Autoedits.put("%%SAPR3-STEP-S01-VAR-NAME",variant);
				// Only one step is produced for auto_r3v45, so the program and variant keys always
				// use S01.
				r3Autoedits.put("%%SAPR3-JOB_MODE", "CREATE");
			}
			else if (commandArr[i].compareTo("-k") == 0) {
				String jobClass = "";
				try {
					jobClass = commandArr[++i];
				}catch(ArrayIndexOutOfBoundsException e){
					ExceptionHandler.writeToExceptionFile(e);						
					jobClass = "C"; //default value
				}
				// The job class from -k is upper-cased; a trailing -k falls back to C.
				r3Autoedits.put("%%SAPR3-JOBCLASS",jobClass.toUpperCase());
			}
			else if (commandArr[i].compareTo("-z") == 0) {
				String columns = "";
				try {
					columns = commandArr[++i];
				}catch(ArrayIndexOutOfBoundsException e){
					ExceptionHandler.writeToExceptionFile(e);						
					columns ="255";	 //default value
				}
				r3Autoedits.put("%%SAPR3-STEP-S01-PRINT_NUMCOLUMNS",columns);		
			}
			
			else if(commandArr[i].startsWith("LINE_SIZE=")){
				// LINE_SIZE= sets the same column count as -z, and whichever comes later wins.
				r3Autoedits.put("%%SAPR3-STEP-S01-PRINT_NUMCOLUMNS", commandArr[i].split("=",2)[1]);
			}

			else if (commandArr[i].compareTo("job") == 0){
				// job takes the following token as the job name.
				r3Autoedits.put("%%SAPR3-JOBNAME",commandArr[++i]);
			}
			else if (commandArr[i].compareTo("auto_r3v45") == 0){
				//pass
			} else {
				// Unrecognised tokens are reported only when the command contains prog or -prog
				// anywhere, and the whole array is rescanned for each such token. Without prog,
				// unknown tokens pass silently.
				boolean _progFound = false;
				for (int j=0; j < commandArr.length; j++ ){
					if (commandArr[j].compareTo("prog") == 0 || commandArr[j].compareTo("-prog") == 0) {
						_progFound = true;
						break;
					}
				}
				if (_progFound) {
					Reporter.addMessage(messages, "WRN4011", jobAttr.get("JOBNAME"), new String[]{commandArr[i]});
				}
			}
		}
		// Without prog, JOB_MODE becomes RUN_COPY instead of CREATE.
		if(!progFound){
			r3Autoedits.put("%%SAPR3-JOB_MODE", "RUN_COPY");
		}

		// A missing or empty parsed job name falls back to the JOBNAME attribute.
		if((r3Autoedits.get("%%SAPR3-JOBNAME") == null) ||r3Autoedits.get("%%SAPR3-JOBNAME").isEmpty()) {
			r3Autoedits.put("%%SAPR3-JOBNAME",jobAttr.get("JOBNAME"));
		}

		// These job-level values are put unconditionally after parsing, so no option can change
		// them; %%GROUP_ORDID and %%SCHEDTAB are stored as literal text.
		r3Autoedits.put("%%SAPR3-GROUP_ORDID", "%%GROUP_ORDID");
		r3Autoedits.put("%%SAPR3-DETECT_CHILD_TABLE", "%%SCHEDTAB");
		r3Autoedits.put("%%SAPR3-SERVER_OR_GROUP_TYPE", "S");
		r3Autoedits.put("%%SAPR3-JOB_COUNT", "LAST_SCHEDULED");
		r3Autoedits.put("%%SAPR3-JOBCOUNT", "LAST_SCHEDULED");
		r3Autoedits.put("%%SAPR3-KEEP_JOBLOG_OPTION","S");
		r3Autoedits.put("%%SAPR3-OVERRIDE_JOBLOG_DEFAULT", "X");
		r3Autoedits.put("%%SAPR3-SUBMIT_ASAP", "X");
		
		r3Autoedits.put("%%SAPR3-DETECT_CHILD_RELEASE","N");
		r3Autoedits.put("%%SAPR3-XBP_VERSION","XBP30");
		r3Autoedits.put("%%SAPR3-DETECT_OPTION", "1");		
		
		r3Autoedits.put("%%SAPR3-INC_APP_STAT", "no"); 
		r3Autoedits.put("%%SAPR3-RERUN_STEP_NUM", "1"); 
		
		//step defaults
		r3Autoedits.put("%%SAPR3-STEP-S01-STEP_TYPE", "A"); 
		// PRINT_NUMCOLUMNS is seeded before the loop so -z and LINE_SIZE= can change it, whereas
		// these step values are fixed.
		r3Autoedits.put("%%SAPR3-STEP-S01-PRINT_COPIES", "1"); 
		r3Autoedits.put("%%SAPR3-STEP-S01-PRINT_RELEASE", "N"); 
		r3Autoedits.put("%%SAPR3-STEP-S01-NEW_LIST_ID", "X"); 
		r3Autoedits.put("%%SAPR3-STEP-S01-PRINT_EXPIRATION", "8"); 
		r3Autoedits.put("%%SAPR3-STEP-S01-PRINT_BANNER", "D"); 
		r3Autoedits.put("%%SAPR3-STEP-S01-PRINT_HOST_BANNER", "D"); 
		r3Autoedits.put("%%SAPR3-STEP-S01-PRINT_IMMED", "N"); 
		r3Autoedits.put("%%SAPR3-STEP-S01-PRINT_BANNER_PAGE", "N"); 
		r3Autoedits.put("%%SAPR3-STEP-S01-PRINT_NUMLINES", "-1");
		r3Autoedits.put("%%SAPR3-STEP-S01-PRINT_ARCHMODE", "Print");
		
		return r3Autoedits;
	}

	/**
	 * handle sapjob
	 */
	private static Map<String,String> getsapjobAutoedit(String command,HashMap<String, String> jobAttr,ArrayList<String> messages){
		// Current step number, raised by each -r or REPORT= token and used to build the key of
		// every per-step option that follows. Options placed before the first -r therefore land in
		// step 00 keys, such as %%SAPR3-STEP-S00-VAR-NAME, which the copy and default loops never
		// touch because they start at step 1.
		int StepCounter = 0;
		// Seeded with job class, account and immediate submission, and any of these can be
		// overwritten by an option.
		HashMap<String, String> sapjobAutoedits = new HashMap<String, String>();
		sapjobAutoedits.put("%%SAPR3-JOBCLASS", "C");
		sapjobAutoedits.put("%%SAPR3-ACCOUNT", "DEFAULT_ACCOUNT");
		sapjobAutoedits.put("%%SAPR3-SUBMIT_ASAP", "X");
		String[] commandArr = command.split("\\s+");	
		for (int i=0; i < commandArr.length; i++ ){			
			if (commandArr[i].compareTo("-r") == 0) { 
				String program="";
				try {
					program = commandArr[++i];
				} catch(ArrayIndexOutOfBoundsException e){
						ExceptionHandler.writeToExceptionFile(e);
						program="PROGRAM";
				}
				StepCounter++;
				// %%%% in the format yields a literal %%, and %02d pads the step number. Example:
				// the second -r gives %%SAPR3-STEP-S02-PROGRAM.
				sapjobAutoedits.put(String.format("%%%%SAPR3-STEP-S%02d-PROGRAM",StepCounter), program);
			}
			else if (commandArr[i].startsWith("REPORT=")) {
				StepCounter++;
				String program = commandArr[i].split("=",2)[1];
				sapjobAutoedits.put(String.format("%%%%SAPR3-STEP-S%02d-PROGRAM",StepCounter), program);
			}							
			else if (commandArr[i].compareTo("-v") == 0) {
				/* handles space & enclosed double quotes, i.e.: -v "XPRA USA 003" */
				String variant="";
				try {
					variant = commandArr[++i];
					// A quoted variant can span tokens. Example: -v "XPRA USA 003" gives tokens
					// "XPRA, USA and 003". USA is appended because it lacks a closing quote, and
					// the loop stops before 003", which the line after the loop appends. Stripping
					// the quotes gives XPRA USA 003.
					if (variant.startsWith("\"")) {
						StringBuilder sb = new StringBuilder(variant);
						boolean closed = variant.length() > 1 && variant.endsWith("\"");
						// When no later token ends with a quote, i+1 runs past the array end; the
						// index error is caught below and the variant becomes VARIANT.
						while(!closed && !(commandArr[i+1].endsWith("\""))) {
							sb.append(" "+commandArr[++i]);
						}
						sb.append(closed ? "" : " "+commandArr[++i]);
						variant = sb.toString().replaceAll("\"","");
					}
				}catch(ArrayIndexOutOfBoundsException e){
						ExceptionHandler.writeToExceptionFile(e);
						variant = "VARIANT";//default value
				}  

				// Variants from both -v and VARIANT= are upper-cased and attached to the current
				// step.
				sapjobAutoedits.put(String.format("%%%%SAPR3-STEP-S%02d-VAR-NAME",StepCounter), variant.toUpperCase());
			}
			else if (commandArr[i].startsWith("VARIANT=")) {
				String variant = commandArr[i].split("=",2)[1];
				sapjobAutoedits.put(String.format("%%%%SAPR3-STEP-S%02d-VAR-NAME",StepCounter), variant.toUpperCase());	
			}								
			else if (commandArr[i].compareTo("-4") == 0) {
				String jobClass = "";
				try {
						jobClass = commandArr[++i];
				}catch(ArrayIndexOutOfBoundsException e){
					ExceptionHandler.writeToExceptionFile(e);						
					jobClass = "C"; //default value
				}
				sapjobAutoedits.put("%%SAPR3-JOBCLASS",jobClass.toUpperCase());
			}
			else if (commandArr[i].startsWith("JOBCLASS=")) {
				String jobClass = commandArr[i].split("=",2)[1];
				sapjobAutoedits.put("%%SAPR3-JOBCLASS",jobClass.toUpperCase());
			}
			else if (commandArr[i].compareTo("+C") == 0) {
				try {
					String account="";
					account = commandArr[++i].toUpperCase();
					sapjobAutoedits.put("%%SAPR3-ACCOUNT",account);
				}catch(ArrayIndexOutOfBoundsException e){
					ExceptionHandler.writeToExceptionFile(e);						
				}
			}
			else if (commandArr[i].startsWith("CONFIG=")) {
				// CONFIG= stores its value as written, while +C upper-cases the account.
				sapjobAutoedits.put("%%SAPR3-ACCOUNT",commandArr[i].split("=",2)[1]);	
			}
			else if ((commandArr[i].compareTo("+s") == 0) || commandArr[i].startsWith("TARGETSERVER=")) {
				String hostname = "";
				if (commandArr[i].compareTo("+s") == 0) {
					try {
						hostname = commandArr[++i];
					}catch(ArrayIndexOutOfBoundsException e){
						ExceptionHandler.writeToExceptionFile(e);						
						hostname = "";//default value
					}
				}
				else {
					hostname = commandArr[i].split("=",2)[1];
				}

				sapjobAutoedits.put("%%SAPR3-TARGET_SERVER", hostname);	
				
				// A server name with exactly three underscore-separated parts is treated as a
				// single server (S). Any other form, including the empty name left by a trailing
				// +s, gives G. Example: app01_PRD_00 splits into three parts and gives S.
				String[] nameSplited = hostname.split("_");
				if(nameSplited.length == 3) {
					sapjobAutoedits.put("%%SAPR3-SERVER_OR_GROUP_TYPE", "S"); //For single server
				}else {
					sapjobAutoedits.put("%%SAPR3-SERVER_OR_GROUP_TYPE", "G"); //For Group
				}
			}
			else if (commandArr[i].compareTo("-b") == 0) {
				String autoEditName = String.format("%%%%SAPR3-STEP-S%02d-LIST_TEXT",StepCounter);
				sapjobAutoedits.put(autoEditName,commandArr[++i]);
			}
			else if (commandArr[i].startsWith("TITLE=")) {
				String spoolText = commandArr[i].split("=",2)[1];
				sapjobAutoedits.put(String.format("%%%%SAPR3-STEP-S%02d-LIST_TEXT",StepCounter), spoolText);
			}																
			else if (commandArr[i].compareToIgnoreCase("-c") == 0) {
				String autoEditName = String.format("%%%%SAPR3-STEP-S%02d-PRINT_COPIES",StepCounter);
				sapjobAutoedits.put(autoEditName,commandArr[++i]);
			}
			else if (commandArr[i].startsWith("COPIES=")) {
				String numberOfCcopies = commandArr[i].split("=",2)[1];
				sapjobAutoedits.put(String.format("%%%%SAPR3-STEP-S%02d-PRINT_COPIES",StepCounter), numberOfCcopies);	
			}							
			else if (commandArr[i].compareToIgnoreCase("-i") == 0) {
				// Only Y sets immediate print to X. Any other value leaves the key unset, so it
				// later takes another step's value or the N default.
				if( commandArr[++i].compareTo("Y") == 0){
					sapjobAutoedits.put(String.format("%%%%SAPR3-STEP-S%02d-PRINT_IMMED",StepCounter), "X");
				}	
			}
			else if (commandArr[i].startsWith("IMMEDIATELY=")) {
				if(commandArr[i].equals("IMMEDIATELY=Y")){
					sapjobAutoedits.put(String.format("%%%%SAPR3-STEP-S%02d-PRINT_IMMED",StepCounter), "X");
				}							
			}
			else if (commandArr[i].compareTo("-k") == 0) {
				String mode = commandArr[++i];
				String jobMode = "";
				// P, A and B map to Print, ARCHIVE and PRINT_ARCHIVE; any other letter stores an
				// empty mode.
				if (mode.compareTo("P") == 0){ 
					jobMode = "Print";
				}
				else if (mode.compareTo("A") == 0)  {
					jobMode = "ARCHIVE";
				}
				else if (mode.compareTo("B") == 0) {
					jobMode = "PRINT_ARCHIVE";		
				}
				sapjobAutoedits.put(String.format("%%%%SAPR3-STEP-S%02d-PRINT_ARCHMODE",StepCounter),jobMode);
			}
			else if (commandArr[i].compareTo("-p") == 0) {
				String autoEditName = String.format("%%%%SAPR3-STEP-S%02d-PRINT_DEST",StepCounter);
				sapjobAutoedits.put(autoEditName,commandArr[++i]);
			}
			else if (commandArr[i].startsWith("PDEST=")) {
				String dest = commandArr[i].split("=",2)[1];
				sapjobAutoedits.put(String.format("%%%%SAPR3-STEP-S%02d-PRINT_DEST",StepCounter), dest);				
			}
			else if (commandArr[i].compareTo("+r") == 0) {
				sapjobAutoedits.put("%%SAPR3-RECIPIENT", commandArr[++i]);
			}
			else if (commandArr[i].startsWith("RECIPIENT=")) {
				String recipientname = commandArr[i].split("=",2)[1];
				sapjobAutoedits.put("%%SAPR3-RECIPIENT", recipientname);
			}
			else if (commandArr[i].compareTo("+t") == 0 || commandArr[i].startsWith("RECIPIENT_TYPE=")) {
				String recipientType = "";
				String sapJobArgument = "";
				if (commandArr[i].compareTo("+t") == 0){
					// sapJobArgument keeps the option name, either +t or RECIPIENT_TYPE, so the
					// warning can quote it.
					sapJobArgument = commandArr[i];
					try {
						recipientType = commandArr[++i];
					}catch(ArrayIndexOutOfBoundsException e){
						ExceptionHandler.writeToExceptionFile(e);						
						recipientType = "";//default value
					}
				}
				else {
					sapJobArgument = commandArr[i].split("=",2)[0];
					recipientType = commandArr[i].split("=",2)[1];
				}
				// Only B, C and P are stored. Anything else, including the empty type left by a
				// trailing +t, is reported as WRN4015 with the option and the value.
				switch (recipientType) {
				case "B":
					sapjobAutoedits.put("%%SAPR3-RECIP_TYPE", "B");
					break;
				case "C":
					sapjobAutoedits.put("%%SAPR3-RECIP_TYPE", "C");
					break;
				case "P":
					sapjobAutoedits.put("%%SAPR3-RECIP_TYPE", "P");
					break;	
				default:
					Reporter.addMessage(messages, "WRN4015", jobAttr.get("JOBNAME"), new String[]{sapJobArgument,recipientType});
					break;
				}
			}
			else if (commandArr[i].compareTo("-1") == 0) {
				String autoEditName = String.format("%%%%SAPR3-STEP-S%02d-ARCHIVE_INFO", StepCounter);
				sapjobAutoedits.put(autoEditName,commandArr[++i]);
			}
			else if (commandArr[i].compareTo("-2") == 0) {
				String autoEditName = String.format("%%%%SAPR3-STEP-S%02d-ARCHIVE_OBJECT",StepCounter);
				sapjobAutoedits.put(autoEditName,commandArr[++i]);
			}
			else if (commandArr[i].compareTo("-3") == 0) {
				String autoEditName = String.format("%%%%SAPR3-STEP-S%02d-ARCHIVE_SAPOBJECT",StepCounter);
				sapjobAutoedits.put(autoEditName,commandArr[++i]);
			}
			else if (commandArr[i].compareTo("-5") == 0) {
				String autoEditName = String.format("%%%%SAPR3-STEP-S%02d-PRINT_AUTH",StepCounter);
				sapjobAutoedits.put(autoEditName,commandArr[++i]);
			}
			else if (commandArr[i].compareTo("-7") == 0) {
				String newSpool = commandArr[++i];
				String value = "";
				// -7 maps Y to X and N to N, and stores an empty string for other values;
				// NEWSPOOL= below maps Y to X and everything else to N.
				if(newSpool.compareTo("N") == 0){ 
					value = "N";
				}
				else if (newSpool.compareTo("Y") == 0)  {			
					value = "X";
				}
				sapjobAutoedits.put(String.format("%%%%SAPR3-STEP-S%02d-NEW_LIST_ID",StepCounter),value);
			}
			else if (commandArr[i].startsWith("NEWSPOOL=")) {	
				String newSpool = commandArr[i].split("=",2)[1];
				sapjobAutoedits.put(String.format("%%%%SAPR3-STEP-S%02d-NEW_LIST_ID",StepCounter), newSpool.equals("Y")? "X": "N");	
			}							
			else if (commandArr[i].startsWith("ARCTEXT=")) {
				/* handles space & enclosed double quotes, i.e.: ARCTEXT="SOME ARCHIVE TEXT" */
				String archText="";
				try {
					archText = commandArr[i].replaceAll("ARCTEXT=","");
					// closed is true for an unquoted value, so ARCTEXT=PLAIN skips the loop and
					// the final append and stores PLAIN.
					boolean closed = !archText.startsWith("\"") || (archText.length() > 1 && archText.endsWith("\""));
					StringBuilder sb = new StringBuilder(archText);
					// When the value opens a quote it does not close, following tokens are appended
					// until one ends with a quote. If none does, the default text "ARCTEXT" is stored.
					while(!closed && !(commandArr[i+1].endsWith("\""))) {
						sb.append(" "+commandArr[++i]);
					}
					sb.append(closed ? "" : " "+commandArr[++i]);
					archText = sb.toString().replaceAll("\"","");
				}catch(ArrayIndexOutOfBoundsException e){
					ExceptionHandler.writeToExceptionFile(e);						
					archText ="ARCTEXT";//default value
				}    
				sapjobAutoedits.put(String.format("%%%%SAPR3-STEP-S%02d-ARCH_TEXT",StepCounter), archText);
			}
			else if (commandArr[i].startsWith("JOBNAME=")) {
				// Takes everything after the first = as the job name, which otherwise falls back
				// to the JOBNAME attribute after the loop.
				String jobname = commandArr[i].substring(commandArr[i].indexOf("=")+1);
				sapjobAutoedits.put("%%SAPR3-JOBNAME",jobname);
			}
			else if ( (commandArr[i].compareTo("-m") == 0) || (commandArr[i].compareTo("-d") == 0) || (commandArr[i].compareTo("-u") == 0)  ){
				String unsupportedOption = commandArr[i]; 
				unsupportedOption = unsupportedOption + " " + commandArr[++i];
				Reporter.addMessage(messages, "WRN4011", jobAttr.get("JOBNAME"), new String[]{unsupportedOption});  
			}
			else if (commandArr[i].compareTo("-z") == 0) {
				String columns = "";
				try {
					columns = commandArr[++i];
				}catch(ArrayIndexOutOfBoundsException e){
					ExceptionHandler.writeToExceptionFile(e);						
					columns ="255";	//default value
				}
				sapjobAutoedits.put(String.format("%%%%SAPR3-STEP-S%02d-PRINT_NUMCOLUMNS",StepCounter), columns);	
			}
			else if(commandArr[i].startsWith("LINE_SIZE=")){
				String columns = commandArr[i].split("=",2)[1];
				sapjobAutoedits.put(String.format("%%%%SAPR3-STEP-S%02d-PRINT_NUMCOLUMNS",StepCounter),columns);
			}
			else if (commandArr[i].compareTo("-t") == 0) {
				String lines = "";
				try {
					lines = commandArr[++i];
				}catch(ArrayIndexOutOfBoundsException e){
					ExceptionHandler.writeToExceptionFile(e);						
					lines = "-1"; //default value
				}
				sapjobAutoedits.put(String.format("%%%%SAPR3-STEP-S%02d-PRINT_NUMLINES",StepCounter), lines); 		  
			}
			else if (commandArr[i].compareTo("-sn") == 0) {
				String autoEditName = String.format("%%%%SAPR3-STEP-S%02d-LIST_NAME",StepCounter);
				sapjobAutoedits.put(autoEditName,commandArr[++i]);
			}
			else if (commandArr[i].startsWith("SPOOLNAME=")) {
				String spoolName = commandArr[i].split("=",2)[1];
				sapjobAutoedits.put(String.format("%%%%SAPR3-STEP-S%02d-LIST_NAME",StepCounter), spoolName);
			}
			else if (commandArr[i].startsWith("START")) {
				String start = "X"; //A gets default value 'X' 
				String value = commandArr[i].substring(commandArr[i].indexOf("=")+1,commandArr[i].length());
				if(value.compareTo("I") == 0) {
					start = "N"; //I get value 'N'
				}
				else if (value.compareTo("A") == 0) {
					start = "X";
				}
				else {
					Reporter.addMessage(messages, "WRN4011", jobAttr.get("JOBNAME"), new String[]{commandArr[i]});
				}
				sapjobAutoedits.put("%%SAPR3-SUBMIT_ASAP",start);
			}   
			else if (commandArr[i].compareTo("sapjob") == 0) {
				//pass
			}
			else {
				// Every other token is reported with WRN4011, including each argument of an option
				// this method does not know.
				Reporter.addMessage(messages, "WRN4011", jobAttr.get("JOBNAME"), new String[]{commandArr[i]});
			}
		}

		if((sapjobAutoedits.get("%%SAPR3-JOBNAME") == null) || sapjobAutoedits.get("%%SAPR3-JOBNAME").isEmpty()) {
			sapjobAutoedits.put("%%SAPR3-JOBNAME",jobAttr.get("JOBNAME"));
		}

		// The mode depends only on step 1: a missing or empty S01 program, for example from
		// REPORT= with no value, gives RUN_COPY, and otherwise the mode is CREATE.
		if((sapjobAutoedits.get("%%SAPR3-STEP-S01-PROGRAM") == null) || sapjobAutoedits.get("%%SAPR3-STEP-S01-PROGRAM").isEmpty()) {
			sapjobAutoedits.put("%%SAPR3-JOB_MODE", "RUN_COPY");
		} 			
		else {
			sapjobAutoedits.put("%%SAPR3-JOB_MODE", "CREATE");
		}

		// Computed before steps past 99 are removed and from the uncapped counter, so values set
		// in later steps still count. Example: with three steps where only step 2 has -p LP01,
		// PRINT_DEST is LP01, and the loop below copies it into steps 1 and 3.
		HashMap<String, String> lastFormatedStepParameters = getDefaultStepParameters(sapjobAutoedits,StepCounter);
		// Deletes every key whose step number is above 99, including PROGRAM and VAR-NAME keys.
		removeExceedSteps(sapjobAutoedits, 99);

		// The cap follows the removal, so the copy and default loops below create keys only for
		// steps 1 to 99.
		if(StepCounter>99){ //Only 99 sapjob steps are supported.  
			StepCounter =99;
		}

		// Each parameter format is applied to every step that lacks that key, so such a step
		// inherits the value of the highest-numbered step that set it; values a step set itself
		// are never replaced.
		for(String ParameterFormat : lastFormatedStepParameters.keySet()) {    
			for(int i=1;i<=StepCounter;i++){
				String tmpAutoEdit = String.format(ParameterFormat,i);
				if (!sapjobAutoedits.containsKey(tmpAutoEdit)){
					sapjobAutoedits.put(String.format(ParameterFormat,i), lastFormatedStepParameters.get(ParameterFormat));
				}
			}
		}

		// Fills the remaining gaps with fixed per-step defaults; because this runs after the copy
		// above, a value inherited from another step wins over these defaults.
		for(int i=1;i<=StepCounter;i++){	
			if (!sapjobAutoedits.containsKey(String.format("%%%%SAPR3-STEP-S%02d-STEP_TYPE",i))){  
				sapjobAutoedits.put(String.format("%%%%SAPR3-STEP-S%02d-STEP_TYPE",i), "A");
			}
			if (!sapjobAutoedits.containsKey(String.format("%%%%SAPR3-STEP-S%02d-PRINT_COPIES",i))){   
				sapjobAutoedits.put(String.format("%%%%SAPR3-STEP-S%02d-PRINT_COPIES",i), "1");
			}
			if (!sapjobAutoedits.containsKey(String.format("%%%%SAPR3-STEP-S%02d-PRINT_RELEASE",i))){       
				sapjobAutoedits.put(String.format("%%%%SAPR3-STEP-S%02d-PRINT_RELEASE",i), "N");
			}
			if (!sapjobAutoedits.containsKey(String.format("%%%%SAPR3-STEP-S%02d-PRINT_EXPIRATION",i))){       
				sapjobAutoedits.put(String.format("%%%%SAPR3-STEP-S%02d-PRINT_EXPIRATION",i), "8");
			}
			if (!sapjobAutoedits.containsKey(String.format("%%%%SAPR3-STEP-S%02d-PRINT_BANNER",i))){       
				sapjobAutoedits.put(String.format("%%%%SAPR3-STEP-S%02d-PRINT_BANNER",i), "D");
			}
			if (!sapjobAutoedits.containsKey(String.format("%%%%SAPR3-STEP-S%02d-PRINT_HOST_BANNER",i))){       
				sapjobAutoedits.put(String.format("%%%%SAPR3-STEP-S%02d-PRINT_HOST_BANNER",i), "D");
			}
			if (!sapjobAutoedits.containsKey(String.format("%%%%SAPR3-STEP-S%02d-PRINT_BANNER_PAGE",i))){       
				sapjobAutoedits.put(String.format("%%%%SAPR3-STEP-S%02d-PRINT_BANNER_PAGE",i), "N");
			}
			if (!sapjobAutoedits.containsKey(String.format("%%%%SAPR3-STEP-S%02d-PRINT_IMMED",i))){       
				sapjobAutoedits.put(String.format("%%%%SAPR3-STEP-S%02d-PRINT_IMMED",i), "N");
			}
			if (!sapjobAutoedits.containsKey(String.format("%%%%SAPR3-STEP-S%02d-PRINT_ARCHMODE",i))){       
				sapjobAutoedits.put(String.format("%%%%SAPR3-STEP-S%02d-PRINT_ARCHMODE",i), "Print");
			}
			if (!sapjobAutoedits.containsKey(String.format("%%%%SAPR3-STEP-S%02d-NEW_LIST_ID",i))){       
				sapjobAutoedits.put(String.format("%%%%SAPR3-STEP-S%02d-NEW_LIST_ID",i), "X");
			}
		}

		sapjobAutoedits.put("%%SAPR3-GROUP_ORDID", "%%GROUP_ORDID");
		sapjobAutoedits.put("%%SAPR3-DETECT_CHILD_TABLE", "%%SCHEDTAB");
		// Keeps the type chosen from +s or TARGETSERVER=; S applies only when neither appeared.
		if(!sapjobAutoedits.containsKey("%%SAPR3-SERVER_OR_GROUP_TYPE")){
			sapjobAutoedits.put("%%SAPR3-SERVER_OR_GROUP_TYPE", "S");
		}
		sapjobAutoedits.put("%%SAPR3-JOB_COUNT", "LAST_SCHEDULED");
		sapjobAutoedits.put("%%SAPR3-JOBCOUNT", "LAST_SCHEDULED");
		sapjobAutoedits.put("%%SAPR3-KEEP_JOBLOG_OPTION","S");
		sapjobAutoedits.put("%%SAPR3-OVERRIDE_JOBLOG_DEFAULT", "X");
		sapjobAutoedits.put("%%SAPR3-DETECT_CHILD_RELEASE","N");
		sapjobAutoedits.put("%%SAPR3-XBP_VERSION","XBP30");
		sapjobAutoedits.put("%%SAPR3-DETECT_OPTION", "1");
		sapjobAutoedits.put("%%SAPR3-INC_APP_STAT", "no"); 
		sapjobAutoedits.put("%%SAPR3-RERUN_STEP_NUM", "1");
		sapjobAutoedits.put("%%SAPR3-JOBLOG", "*SYSOUT");
		
		// Keys are sorted as strings, and the two-digit step numbers make S02 sort before S10.
		Map<String, String> sortedAotuEdits = sortHash(sapjobAutoedits);
		
		return sortedAotuEdits;
	}
	
	/**
	 * give SAP converted autoedit
	 */
	public void convertSAPJob(String command, HashMap<String, String> jobAttr,ArrayList<String> optionalAttr, LinkedHashMap<String, String> autoedits,RulesDataSet rules, ArrayList<String> messages){

		// Each pattern is .*(?<command>NAME.*). The greedy prefix makes the group begin at the
		// last occurrence of the name, and matches() needs the whole line to fit, so a command
		// containing a line break matches none of the forms.
		Matcher capchainMatcher = createMatcherForSapCommand("capchain", command) ;
		Matcher autoMatcher = createMatcherForSapCommand("auto_r3v45", command) ;
		Matcher sapJobMatcher = createMatcherForSapCommand("sapjob", command) ;
		Matcher sapipkgMatcher = createMatcherForSapCommand("sapipkg", command) ;

		// The checks run in a fixed order, so a command containing more than one name is handled
		// by the first match among auto_r3v45, sapjob, capchain and sapipkg.
		if (autoMatcher.matches()){
			// The group starts at the command name, so any path or wrapper text before it is
			// dropped before parsing.
			String commandMatch = autoMatcher.group("command");
			
			autoedits.putAll(getR3Autoedits(commandMatch, jobAttr, messages));
			// Optional attributes are the key names of Globs.SAP_TYPE_FORM_VERSION, and jobAttr
			// receives a copy of that map plus MEMLIB and TASKTYPE.
			optionalAttr.addAll(getOtionalSAPAttributes());
			jobAttr.putAll(getJobSAPR3Attributes(rules));
			Reporter.addMessage(messages, "INF4009", jobAttr.get("JOBNAME"), new String[]{jobAttr.get("JOBNAME")});
		}
		else if (sapJobMatcher.matches()){
			String commandMatch = sapJobMatcher.group("command");
			
			autoedits.putAll(getsapjobAutoedit(commandMatch, jobAttr, messages));
			optionalAttr.addAll(getOtionalSAPAttributes());
			jobAttr.putAll(getJobSAPR3Attributes(rules));
			Reporter.addMessage(messages, "INF4010", jobAttr.get("JOBNAME"), new String[]{jobAttr.get("JOBNAME")});
		}
		else if (capchainMatcher.matches()){
			String commandMatch = capchainMatcher.group("command");
			
			autoedits.putAll(getCapchainAutoedit(commandMatch, jobAttr, messages));
			optionalAttr.addAll(getOtionalSAPAttributes());
			// capchain and sapipkg use the attribute set that also fills APPL_FORM.
			jobAttr.putAll(getJobSAPBusinessWarehouseAttributes(rules));
			Reporter.addMessage(messages, "INF4011", jobAttr.get("JOBNAME"), new String[]{jobAttr.get("JOBNAME")});
		}
		else if (sapipkgMatcher.matches()) {
			String commandMatch = sapipkgMatcher.group("command");
			
			autoedits.putAll(getSapipkgAutoedit(commandMatch, jobAttr, messages));
			optionalAttr.addAll(getOtionalSAPAttributes());
			jobAttr.putAll(getJobSAPBusinessWarehouseAttributes(rules));
			Reporter.addMessage(messages, "INF4013", jobAttr.get("JOBNAME"), new String[]{jobAttr.get("JOBNAME")});
		}
		else {
			// A command matching none of the forms changes none of the caller's maps and reports
			// no action.
			return;
		}
		
		HashMap<String, String> action = new HashMap<String, String>();
		action.put("ACTENTTYPE", "SAPACC");
		action.put("JOBID", jobAttr.get("JOBNAME"));
		// The account is read from the caller's autoedits after the merge. For sapipkg without +C
		// or CONFIG=, that is whatever the map already held, possibly null.
		action.put("ACTENTNAME", autoedits.get("%%SAPR3-ACCOUNT"));
		action.put("ACTSTATUS", "0");
		Reporter.addAction(action);		
	}

	private Matcher createMatcherForSapCommand(String sapCommandName, String fullCommandLine) {
		// String.formatted inserts the name into the regex unescaped; the four names passed in
		// contain no regex special characters.
		return Pattern.compile(".*(?<command>%s.*)".formatted(sapCommandName)).matcher(fullCommandLine);
	}

	private Map<String, String> getSapipkgAutoedit(String command, HashMap<String, String> jobAttr, ArrayList<String> messages) {
		
		// No default account is seeded here, unlike the capchain parser.
		Map<String,String> sapipkgAutoedits = new HashMap<>();
		String[] commandArr = command.split("\\s+");
		
		for (int i = 0; i < commandArr.length; i++) {
			if (commandArr[i].compareTo("+C") == 0) {
				String account = "";
				try {
					account = commandArr[++i];
				}catch(ArrayIndexOutOfBoundsException e){
					ExceptionHandler.writeToExceptionFile(e);						
				}
				// A trailing +C logs the index error and stores an empty account.
				sapipkgAutoedits.put("%%SAPR3-ACCOUNT",account.toUpperCase());
			}
			else if (commandArr[i].startsWith("CONFIG=")) {
				sapipkgAutoedits.put("%%SAPR3-ACCOUNT",commandArr[i].split("=",2)[1]);	
			}								
			else if (commandArr[i].compareTo("-t") == 0) {
				String techName="";
				try {
					techName = commandArr[++i];
				}catch(ArrayIndexOutOfBoundsException e){
					ExceptionHandler.writeToExceptionFile(e);						
				}
				sapipkgAutoedits.put("%%SAPR3-InfoPackage_TechName",techName);
			}
			else if (commandArr[i].startsWith("TECHNAME=")) {
				sapipkgAutoedits.put("%%SAPR3-InfoPackage_TechName", commandArr[i].split("=",2)[1]);	
			}
			else if (commandArr[i].compareTo("-n") == 0) {
				String desc = "";
				try {
					desc = commandArr[++i];
				}catch(ArrayIndexOutOfBoundsException e){
					ExceptionHandler.writeToExceptionFile(e);						
				}
				sapipkgAutoedits.put("%%SAPR3-InfoPackage_Desc", desc);
			} 
			else if (commandArr[i].startsWith("NAME=")) {
				sapipkgAutoedits.put("%%SAPR3-InfoPackage_Desc", commandArr[i].split("=",2)[1]);			
			}
			else if (commandArr[i].compareTo("-j") == 0){
				String jobName = "";
				try {
					jobName = commandArr[++i];
				}catch(ArrayIndexOutOfBoundsException e){
					ExceptionHandler.writeToExceptionFile(e);						
				}
				sapipkgAutoedits.put("%%SAPR3-BACKJOBNAME", jobName);						
			}
			else if (commandArr[i].startsWith("JOBNAME=")){
				sapipkgAutoedits.put("%%SAPR3-BACKJOBNAME", commandArr[i].split("=",2)[1]);	
			}
			else if (commandArr[i].compareTo("sapipkg") == 0) {
				//pass
			}
			else {
				Reporter.addMessage(messages, "WRN4011", jobAttr.get("JOBNAME"), new String[]{commandArr[i]});
			}
		}
		// A missing description is reported as WRN4013 and replaced with a generated text.
		if (!sapipkgAutoedits.containsKey("%%SAPR3-InfoPackage_Desc")) {			
			Reporter.addMessage(messages, "WRN4013", jobAttr.get("JOBNAME"), new String[]{jobAttr.get("JOBNAME"),"Auto Generated Description by Control-M"});			
			sapipkgAutoedits.put("%%SAPR3-InfoPackage_Desc","Auto Generated Description by Control-M");
		}
		// These values are put after parsing and no option here sets them.
		sapipkgAutoedits.put("%%SAPR3-JOB_MODE", "IP_RUN_ORG");
		sapipkgAutoedits.put("%%SAPR3-PROCESS_TYPE", "InfoPackage");	//hard coded
		sapipkgAutoedits.put("%%SAPR3-PC_periodic", "X");	
		sapipkgAutoedits.put("%%SAPR3-PC_DONT_POLL", "N");	
		sapipkgAutoedits.put("%%SAPR3-JOBLOG", "*SYSOUT");	
		sapipkgAutoedits.put("%%SAPR3-OVERRIDE_JOBLOG_DEFAULT", "X");
		sapipkgAutoedits.put("%%SAPR3-JOBNAME", jobAttr.get("JOBNAME"));
		sapipkgAutoedits.put("%%SAPR3-RUNCOUNT", "%%RUNCOUNT");
		
		return sapipkgAutoedits;
	}

	private HashMap<String, String> getCapchainAutoedit(String command, HashMap<String, String> jobAttr, ArrayList<String> messages) {
		HashMap<String, String> capchainAutoedits = new HashMap<String, String>();
		String[] commandArr = command.split("\\s+");
		for (int i = 0; i < commandArr.length; i++) {
			if (commandArr[i].compareTo("+C") == 0) {
				String account = "";
				try {
					account = commandArr[++i];
				}catch(ArrayIndexOutOfBoundsException e){
					ExceptionHandler.writeToExceptionFile(e);						
				}
				capchainAutoedits.put("%%SAPR3-ACCOUNT",account.toUpperCase());
			}
			else if (commandArr[i].startsWith("CONFIG=")) {
				// Unlike the sapjob and sapipkg parsers, this one also upper-cases the CONFIG=
				// value.
				capchainAutoedits.put("%%SAPR3-ACCOUNT",commandArr[i].split("=",2)[1].toUpperCase());	
			} 								
			else if (commandArr[i].compareTo("-n") == 0) {
				String chainID = "";
				try {
					chainID = commandArr[++i];
				}catch(ArrayIndexOutOfBoundsException e){
					ExceptionHandler.writeToExceptionFile(e);						
				}
				capchainAutoedits.put("%%SAPR3-ProcessChain_ID",chainID);
			}
			else if (commandArr[i].startsWith("CHAINID=")) {
				capchainAutoedits.put("%%SAPR3-ProcessChain_ID",commandArr[i].split("=",2)[1]);	
			}
			else if (commandArr[i].compareTo("capchain") == 0) {
				//pass		
			}
			else {
				Reporter.addMessage(messages, "WRN4011", jobAttr.get("JOBNAME"), new String[]{commandArr[i]});
			}
		}
		// putIfAbsent keeps an account from +C or CONFIG= and otherwise uses DEFAULT_CONNECTION;
		// an empty account left by a trailing +C is already present, so it is kept.
		capchainAutoedits.putIfAbsent("%%SAPR3-ACCOUNT", "DEFAULT_CONNECTION");
		capchainAutoedits.put("%%SAPR3-JOBNAME", jobAttr.get("JOBNAME"));
		capchainAutoedits.put("%%SAPR3-RUNCOUNT", "%%RUNCOUNT");
		
		capchainAutoedits.put("%%SAPR3-JOB_MODE", "PC_RUN_ORG");
		capchainAutoedits.put("%%SAPR3-PROCESS_TYPE", "ProcessChain");	//hard coded
		capchainAutoedits.put("%%SAPR3-PROCESSCHAIN_RERUN_INSTANCE", "PC_RUN_CURR_INSTANCE");	
		capchainAutoedits.put("%%SAPR3-PC_periodic", "X");	
		capchainAutoedits.put("%%SAPR3-PC_DONT_POLL", "N");	
		capchainAutoedits.put("%%SAPR3-OVERRIDE_JOBLOG_DEFAULT", "X");
		capchainAutoedits.put("%%SAPR3-JOBLOG", "*SYSOUT");	

		return capchainAutoedits;
	}

	/**
	 * 1. get Autoedits by steps 
	 * 2. from last step to first, if parameter not exist - take its value
	 * @param sapjobAutoedits Autoedits
	 * @param numberOfSteps number of steps
	 * @return HashMap of last parameters, last value
	 */
	private static  HashMap<String, String> getDefaultStepParameters(HashMap<String, String> sapjobAutoedits,int numberOfSteps){
		HashMap<String,String> lastParameters = new HashMap<String, String>();
		// Keys here are step-independent format strings, so the same parameter from different
		// steps maps to one key.
		Map<Integer,HashMap<String,String>> stepsMap= getStepsAutoEditsMap(sapjobAutoedits); //step to autoedits map
		// Walking from the last step down, the first value seen for a parameter wins, so each
		// parameter takes the value of the highest-numbered step that set it; step 0 and step
		// numbers with no keys are skipped.
		for (int i = numberOfSteps; i > 0; i--){ //last step to first 
			Map<String, String> stepAutoedits = stepsMap.get(i); //step autoedits
			if (stepAutoedits != null){
				for(String tmpStepAutoedit : stepAutoedits.keySet()) {
					if (!lastParameters.containsKey(tmpStepAutoedit)) {	
						lastParameters.put(tmpStepAutoedit, stepAutoedits.get(tmpStepAutoedit));
					}
				}
			}
		}
		return lastParameters;
	}

	/**
	 * create ordered map of autoedits by steps, without program and variant keys
	 * @param sapjobAutoedits steps autoedits
	 * @return steps autoedits
	 */
	private static Map<Integer,HashMap<String,String>> getStepsAutoEditsMap(HashMap<String,String> sapjobAutoedits){
		Map<Integer, HashMap<String,String>> stepsMap= new LinkedHashMap<Integer, HashMap<String,String>>();
		for(String autoedit: sapjobAutoedits.keySet()) {
			// PROGRAM and VAR-NAME keys are left out, so they are never copied to other steps.
			if ((autoedit.matches(".*STEP-S\\d+.*")) && (!autoedit.contains("-PROGRAM")) && (!autoedit.contains("-VAR-NAME"))){ 
				// The step number is made of every digit after STEP-S. Example:
				// %%SAPR3-STEP-S12-PRINT_DEST gives 12, which holds because no suffix used here
				// contains a digit.
				int stepNumber = Integer.parseInt(autoedit.split("STEP-S")[1].replaceAll("\\D+","")); 
				if (!stepsMap.containsKey(stepNumber)){
					stepsMap.put(stepNumber,new HashMap<String,String>());
				}
				// Percent signs are doubled so String.format later emits them literally, and the
				// step number then becomes %02d. Example: %%SAPR3-STEP-S03-LIST_NAME becomes
				// %%%%SAPR3-STEP-S%02d-LIST_NAME, which formats back to S01, S02 and so on.
				String AutoeditFormat = autoedit.replaceAll("%","%%");
				AutoeditFormat = AutoeditFormat.replaceFirst("STEP-S\\d+","STEP-S%02d"); //change N digit step number to %02d format as max only 99 are supported. 
				stepsMap.get(stepNumber).put(AutoeditFormat, sapjobAutoedits.get(autoedit)); 
			}
		}
		return stepsMap;
	}
	
	private static void removeExceedSteps(HashMap<String, String> sapjobAutoedits, int limit){
		if(sapjobAutoedits==null) {
			return;
		}
		// Iterator.remove deletes entries during the walk without a
		// ConcurrentModificationException.
		Iterator<String> it=  sapjobAutoedits.keySet().iterator();
		while(it.hasNext()) {
			String autoedit=it.next();
			if((autoedit.matches(".*STEP-S\\d+.*"))){
				int stepNumber = Integer.parseInt(autoedit.split("STEP-S")[1].replaceAll("\\D+","")); 
				if(stepNumber>limit) {
					it.remove();
				}
			}
		}
	}

	/**
	 *  sort autoedits hash
	 *  returns ordered hash
	 */
	private static Map<String, String> sortHash(HashMap<String, String> sapipkgAutoedits) {
		// A LinkedHashMap keeps the sorted insertion order for the caller.
		Map<String, String> sortedAotuedits = new LinkedHashMap<String, String>();
		ArrayList<String> autoEditskeysArr = new ArrayList<String>(sapipkgAutoedits.keySet());
		
		Collections.sort(autoEditskeysArr);
		for ( String autoedit : autoEditskeysArr) { 	
			sortedAotuedits.put(autoedit, sapipkgAutoedits.get(autoedit));
		}
		return sortedAotuedits;
	}

	private static Map<String,String> getJobSAPR3Attributes(RulesDataSet rules){
		// Built as a copy of the global form-version map, so the entries added here do not change
		// the shared map.
		Map<String,String> sapAttr = new HashMap<String, String>(Globs.SAP_TYPE_FORM_VERSION);
		sapAttr.put("MEMLIB", "Not in use for SAP jobs");

		// The ConvertAllToDummy rule turns each converted job into a Dummy task; otherwise the
		// task type is Job.
		if (rules.getBooleanRule("TaskType", new String[]{"ConvertAllToDummy"})){
			sapAttr.put("TASKTYPE", "Dummy");
		}
		else{
			sapAttr.put("TASKTYPE", "Job");
		}

		return sapAttr;
	}

	private static Map<String,String> getJobSAPBusinessWarehouseAttributes(RulesDataSet rules){
		Map<String,String> sapAttr = new HashMap<String, String>(Globs.SAP_TYPE_FORM_VERSION);
		sapAttr.put("MEMLIB", "Not in use for SAP jobs");
		sapAttr.put("APPL_FORM", "SAP Business Warehouse");

		if (rules.getBooleanRule("TaskType", new String[]{"ConvertAllToDummy"})){
			sapAttr.put("TASKTYPE", "Dummy");
		}
		else{
			sapAttr.put("TASKTYPE", "Job");
		}
		return sapAttr;
	}

	private static Collection<String> getOtionalSAPAttributes(){
		// Returns the key set of the global map itself; convertSAPJob copies its entries into the
		// list with addAll.
		return Globs.SAP_TYPE_FORM_VERSION.keySet();
	}

	/**
	 * True when any of the four forms occurs in the command, using the same patterns as
	 * convertSAPJob; unlike isSapJobCommand, text before the name is allowed.
	 */
	public boolean isSapJob(String command) {
		Matcher capchainMatcher = createMatcherForSapCommand("capchain", command) ;
		Matcher autoMatcher = createMatcherForSapCommand("auto_r3v45", command) ;
		Matcher sapJobMatcher = createMatcherForSapCommand("sapjob", command) ;
		Matcher sapipkgMatcher = createMatcherForSapCommand("sapipkg", command) ;

		return List.of(capchainMatcher, autoMatcher, sapJobMatcher, sapipkgMatcher).stream().anyMatch(Matcher::matches);
	}
}
