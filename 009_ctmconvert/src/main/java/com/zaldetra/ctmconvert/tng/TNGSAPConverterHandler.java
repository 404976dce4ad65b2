/*
 * Turns a SAP job command line into job attributes and "%%SAPR3-" auto-edit variables; the command
 * is either a "sapjob" report/program call or a "capchain" process-chain call.
 * buildAutoEditAttrNameAutoEditAttrValueMapFromCommand picks the command kind, records it in
 * sapApplForm and writes fixed defaults into the caller's auto-edit map. It then has
 * extractNonDefaultValues parse the argument list into an ordered flag-to-value map, which
 * handleSapJobCommand or handleCapchainCommand turns into step, server and account variables.
 * convert runs afterwards for the same job: it reads sapApplForm for APPL_FORM and copies the
 * filled auto-edit map into the output, so the build call must come first. Arguments that have no
 * value or are not converted are reported through Reporter messages instead of stopping the
 * conversion.
 */
package com.zaldetra.ctmconvert.tng;

import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.Reporter;
import com.zaldetra.ctmconvert.rules.RulesDataSet;
import com.zaldetra.ctmconvert.vc.FieldValidation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * One instance keeps sapApplForm between calls, so the build and convert calls for one job must
 * not interleave with those of another job on the same instance.
 */
public class TNGSAPConverterHandler implements SAPConverterHandler {
	
	/**
	 * Written as the MEMLIB attribute of every converted job by setJobAttributes.
	 */
	private static final String MEMLIB = "Not in use for Sap jobs";
	
	/**
	 * Holds "SAP R3" or "SAP Business Warehouse". The build method sets it and convert reads it;
	 * it is null until a command matches and is never reset.
	 */
	private String sapApplForm;
	

	/**
	 * Changes both the auto-edit map and paramsList. Parsing removes the first element of
	 * paramsList, so the list must hold the command word followed by its arguments.
	 */
	@Override
	public void buildAutoEditAttrNameAutoEditAttrValueMapFromCommand(
			String jobName,
			HashMap<String, String> autoEditAttrNameAutoEditAttrValue,
			ArrayList<String> messages, RulesDataSet m_rules,
			List<String> paramsList, String command) {
		// Case-insensitive. "sapjob" or "sapjobs" must start the command or follow whitespace, '/'
		// or '\', with an optional three-letter extension, e.g. "/opt/bin/sapjob.exe -r ZREP". If
		// neither pattern matches, sapApplForm keeps its value from the previous call.
		if (command.toLowerCase().matches("^(.*[\\s\\\\/])?sapjob(s{0,1}?)(\\.[A-Za-z]{3})?(\\s+.*)?")) {
			// Tested before capchain, so a command matching both patterns is treated as sapjob.
			sapApplForm = "SAP R3";
			getSapJobAutoEditValuesFromCommand(jobName,
					autoEditAttrNameAutoEditAttrValue, messages, m_rules,
					paramsList, "sapjob");
		} else if (command.toLowerCase().matches("^(.*[\\s\\\\/])?capchain(\\.[A-Za-z]{3})?(\\s+.*)?")) {
			sapApplForm = "SAP Business Warehouse";
			getCapcahinAutoEditValuesFromCommand(jobName,
					autoEditAttrNameAutoEditAttrValue, messages, m_rules,
					paramsList, "capchain");
		}
	}
	
	/**
	 * Returns null if no command has matched yet on this instance.
	 */
	private String getSapJobType(){

		return sapApplForm;
	}
	
	/**
	 * Puts fixed process-chain defaults, then lets the parsed arguments add the chain id, account
	 * and job name; handleCapchainCommand overwrites none of the defaults put here.
	 */
	private void getCapcahinAutoEditValuesFromCommand(
			String jobName,
			HashMap<String, String> autoEditAttrNameAutoEditAttrValue,
			ArrayList<String> messages, RulesDataSet m_rules,
			List<String> paramsList, String sapCommandType) {

		autoEditAttrNameAutoEditAttrValue.put("%%SAPR3-RUNCOUNT", "%%RUNCOUNT");
		autoEditAttrNameAutoEditAttrValue.put("%%SAPR3-JOB_MODE", "PC_RUN_ORG");
		autoEditAttrNameAutoEditAttrValue.put("%%SAPR3-PROCESS_TYPE", "ProcessChain");
		autoEditAttrNameAutoEditAttrValue.put("%%SAPR3-PROCESSCHAIN_RERUN_INSTANCE", "PC_RUN_CURR_INSTANCE");
		autoEditAttrNameAutoEditAttrValue.put("%%SAPR3-PC_periodic", "X");
		autoEditAttrNameAutoEditAttrValue.put("%%SAPR3-PC_DONT_POLL", "N");
		autoEditAttrNameAutoEditAttrValue.put("%%SAPR3-OVERRIDE_JOBLOG_DEFAULT", "X");
		autoEditAttrNameAutoEditAttrValue.put("%%SAPR3-JOBLOG", "*SYSOUT");
		
		extractNonDefaultValues(jobName,autoEditAttrNameAutoEditAttrValue, messages,paramsList,sapCommandType);
	}
	
	/**
	 * A flag is known when it fully matches one regular expression in the list for the given
	 * command type. Matching is case-sensitive, so "-I" and "-i" differ. Callers pass only
	 * "sapjob" or "capchain". Example: "-r2" matches "-r\d*", so numbered report and variant flags
	 * for several steps stay separate map keys, while "-sn" matches only its own entry, not "-s".
	 */
	private boolean isKnownParam(String param, String sapCommandType){
		boolean knownParam = false;
		String[] retKnownParam = null; 
				
		if(sapCommandType.equals("sapjob")){
			String[] knownParamExpr = {
				"-r\\d*",       // Report
				"-v\\d*",       // Variant
				"-n",           // Extprg_name
				"-a",           // Extprg_param
				"-4",           // Jobclass
				"-j",           // Jobuser
				"-s",           // Extprg_system
				"-d",           // Destination
				"-u",           // User
				"-m",           // Client
				"-w",           // password
				"-o",           // HostName
				"-y",           // SysNr
				"-f",           // Language
				"-g",           // GatewayService
				"-x",           // GatewayHost
				"-b",           // Title
				"-c",           // Copies
				"-e",           // Expiration
				"-h",           // Release
				"-I",           // Immediately
				"-k",           // Archive mode
				"-l",           // Layout
				"-p",           // PDest
				"-q",           // Receiver
				"-sn",          // Spoolname
				"-t",           // LineCount
				"-z",           // LineSize
				"-0",           // PriParams
				"-1",           // ArcInfo
				"-2",           // Object
				"-3",           // SapObject
				"-5",           // Authority
				"-6",           // Department
				"-7",           // NewSpool
				"-8",           // Cover
				"\\+C",
							};
			retKnownParam = knownParamExpr;
		} else if(sapCommandType.equals("capchain")){
			String[] knownParamExpr = {
					"-n",	  // Chain_Id
					"\\+C",	  // Config
					"-d",     // Destination
					"-y",     // System_No
					"-u",     // User
						};
			retKnownParam = knownParamExpr;
		}
		
		// Stops at the first match; the result only tells whether some expression matched, not
		// which one.
		for(int i = 0; i < retKnownParam.length; i++)
			if(param.matches(retKnownParam[i])){
				knownParam = true;
				break;
			}
		
		return knownParam;
	}

	/**
	 * Relies on sapApplForm and on the auto-edit map filled by an earlier build call for the same
	 * job.
	 */
	@Override
	public void convert(HashMap<String, String> jobAttr,
			HashMap<String, String> autoedits,
			List<String> optionalAttributesUsed, RulesDataSet m_rules,
			HashMap<String, String> autoEditAttrNameAutoEditAttrValue) {
		setJobAttributes(jobAttr, optionalAttributesUsed, m_rules);
		setJobAutoEdits(autoedits, autoEditAttrNameAutoEditAttrValue);

	}

	/**
	 * Returns true only when the command contains a plain space. Then either its first
	 * space-separated token must contain "sapjob" anywhere (for example "/opt/sap/sapjobs -r X"),
	 * or the whole command must begin, after optional whitespace, with "capchain". A bare "sapjob"
	 * or "capchain" with no space returns false. This is a substring test, unlike the build
	 * method's pattern, so "mysapjob2 x" also counts.
	 */
	@Override
	public boolean isSAPJob(String command) {
		boolean retVal = false;
		
		// Only a space counts as a separator here; a tab does not.
		int indexOfFirstSpace = command.indexOf(" ");
		
		if(indexOfFirstSpace >= 0)
		{
			String firstCommand = command.substring(0,indexOfFirstSpace);
			retVal = firstCommand.toLowerCase().contains("sapjob");
			if (command.toLowerCase().matches("\\s*capchain.*")) {
				retVal = true;
			}
		}
		
		return retVal;
	}

	/**
	 * MEMNAME repeats the JOBNAME attribute already in jobAttr, and APPL_FORM comes from the last
	 * matched command kind. The entries of Globs.SAP_TYPE_VERSION overwrite any attributes with
	 * the same names, and their names are listed as optional attributes next to APPL_FORM.
	 */
	private void setJobAttributes(HashMap<String, String> jobAttr,
			List<String> optionalAttributesUsed, RulesDataSet m_rules) {
		
		jobAttr.put("TASKTYPE", m_rules.getTaskTypeHandler().getTaskType());
		jobAttr.put("MEMLIB", MEMLIB);
		jobAttr.put("MEMNAME", jobAttr.get("JOBNAME"));
		jobAttr.put("APPL_FORM", this.getSapJobType());
		optionalAttributesUsed.add("APPL_FORM");
		jobAttr.putAll(Globs.SAP_TYPE_VERSION);
		optionalAttributesUsed.addAll(Globs.SAP_TYPE_VERSION.keySet());
		

	}

	/**
	 * Copies every entry into autoedits, replacing any value already stored under the same name.
	 */
	private void setJobAutoEdits(HashMap<String, String> autoedits,
			HashMap<String, String> autoEditAttrNameAutoEditAttrValue) {

		for (String autoEditName : autoEditAttrNameAutoEditAttrValue.keySet()) {

			autoedits.put(autoEditName,
					autoEditAttrNameAutoEditAttrValue.get(autoEditName));

		}
	}

	/**
	 * Defaults are written before parsing, so handleSapJobCommand can overwrite %%SAPR3-JOBCLASS
	 * and %%SAPR3-SUBMIT_ASAP with values from the command; the other defaults stay as set here.
	 */
	private void getSapJobAutoEditValuesFromCommand(
			String jobName,
			HashMap<String, String> autoEditAttrNameAutoEditAttrValue,
			ArrayList<String> messages, RulesDataSet m_rules,
			List<String> paramsList, String sapCommandType) {

		String SAP_AUTO_DETECT_CHILD_TABLE_DEF_VAL = "%%SCHEDTAB";
		String SAP_AUTO_DETECT_OPTION_DEF_VAL = "1";
		String SAP_AUTO_FILE_JOBCOUNT_DEF_VAL = "LAST_SCHEDULED";
		String SAP_AUTO_GROUP_ORDID_DEF_VAL = "%%GROUP_ORDID";
		String SAP_AUTO_JOB_COUNT_DEF_VAL = "LAST_SCHEDULED";
		String SAP_AUTO_JOB_MODE_DEF_VAL = "CREATE";
		String SAP_AUTO_JOBCLASS_DEF_VAL = "C";
		String SAP_AUTO_JOBLOG_DEF_VAL = "*SYSOUT";
		String SAP_AUTO_KEEP_JOBLOG_OPTION_DEF_VAL = "S";
		String SAP_AUTO_OVERRIDE_JOBLOG_DEFAULT_DEF_VAL = "X";
		String SAP_AUTO_SERVER_OR_GROUP_TYPE_DEF_VAL = "S";
		String SAP_AUTO_SUBMIT_ASAP_DEF_VAL = "X";
		String SAP_AUTO_XBP_VERSION_DEF_VAL = "XBP20";

		autoEditAttrNameAutoEditAttrValue.put("%%SAPR3-DETECT_CHILD_TABLE",
				SAP_AUTO_DETECT_CHILD_TABLE_DEF_VAL);
		autoEditAttrNameAutoEditAttrValue.put("%%SAPR3-DETECT_OPTION",
				SAP_AUTO_DETECT_OPTION_DEF_VAL);
		autoEditAttrNameAutoEditAttrValue.put("%%SAPR3-JOBCOUNT",
				SAP_AUTO_FILE_JOBCOUNT_DEF_VAL);
		autoEditAttrNameAutoEditAttrValue.put("%%SAPR3-GROUP_ORDID",
				SAP_AUTO_GROUP_ORDID_DEF_VAL);
		autoEditAttrNameAutoEditAttrValue.put("%%SAPR3-JOB_COUNT",
				SAP_AUTO_JOB_COUNT_DEF_VAL);
		autoEditAttrNameAutoEditAttrValue.put("%%SAPR3-JOB_MODE",
				SAP_AUTO_JOB_MODE_DEF_VAL);
		autoEditAttrNameAutoEditAttrValue.put("%%SAPR3-JOBCLASS",
				SAP_AUTO_JOBCLASS_DEF_VAL);
		autoEditAttrNameAutoEditAttrValue.put("%%SAPR3-JOBLOG",
				SAP_AUTO_JOBLOG_DEF_VAL);
		autoEditAttrNameAutoEditAttrValue.put("%%SAPR3-KEEP_JOBLOG_OPTION",
				SAP_AUTO_KEEP_JOBLOG_OPTION_DEF_VAL);
		autoEditAttrNameAutoEditAttrValue.put("%%SAPR3-OVERRIDE_JOBLOG_DEFAULT",
				SAP_AUTO_OVERRIDE_JOBLOG_DEFAULT_DEF_VAL);
		autoEditAttrNameAutoEditAttrValue.put("%%SAPR3-SERVER_OR_GROUP_TYPE",
				SAP_AUTO_SERVER_OR_GROUP_TYPE_DEF_VAL);
		autoEditAttrNameAutoEditAttrValue.put("%%SAPR3-SUBMIT_ASAP",
				SAP_AUTO_SUBMIT_ASAP_DEF_VAL);
		autoEditAttrNameAutoEditAttrValue.put("%%SAPR3-XBP_VERSION",
				SAP_AUTO_XBP_VERSION_DEF_VAL);
		
		extractNonDefaultValues(jobName,autoEditAttrNameAutoEditAttrValue,messages,paramsList,sapCommandType);


	}
	
	/**
	 * Plain pass-through to removeFirstBackslash; parsing calls it on each argument element.
	 */
	private String returnFixedValue(String val){
		val = removeFirstBackslash(val);
		return val;
	}
	
	/**
	 * Deletes every backslash in the text before the first space and leaves the rest untouched;
	 * text without a space comes back unchanged. Example: "\-r ZREP\X" becomes "-r ZREP\X", while
	 * "\-r" alone keeps its backslash.
	 */
	private String removeFirstBackslash(String val){
		int firstSpaceIndex = val.indexOf(" ");
		if(firstSpaceIndex != -1){
			String beforeFirstSpace = val.substring(0, firstSpaceIndex);
			val = val.substring(firstSpaceIndex);
			beforeFirstSpace = beforeFirstSpace.replace("\\", "");
			val = beforeFirstSpace.concat(val);
		}
		return val;
	}

	/**
	 * Drops element 0 of paramsList in place, then walks the remaining elements into paramsMap.
	 * The handlers rely on its insertion order for step numbering. An empty list makes remove(0)
	 * throw IndexOutOfBoundsException. A repeated key keeps its first position but takes the last
	 * value, so two plain "-r" flags collapse into one step. Example: "sapjob", "-r", "ZREP",
	 * "-j", "BATCH", "-y", "00" as separate elements yields -r=ZREP, -j=BATCH and -y=00.
	 */
	private void extractNonDefaultValues(String jobName,
			HashMap<String, String> autoEditAttrNameAutoEditAttrValue,
			ArrayList<String> messages, List<String> paramsList,
			String sapJobCommandType) {
		paramsList.remove(0);
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		for (int i = 0; i < paramsList.size(); i++) {

			String fixedParam = "";
			// Every element except the last may take the element after it as its value.
			if (i < (paramsList.size() - 1)) {
				fixedParam = returnFixedValue(paramsList.get(i));

				//check if arg,val in one element
				boolean isParamKnown = false;
				String[] tmpArr = fixedParam.split(" ", 2);
				if(tmpArr.length == 2){//"Padded ctmsap" arg-val in same element
					isParamKnown = isKnownParam(tmpArr[0], sapJobCommandType);
					if(isParamKnown){
						paramsMap.put(tmpArr[0], tmpArr[1]);
					}
					else{
						// The padded text after an unknown flag is dropped; the empty value makes
						// the handler report the flag as not converted.
						paramsMap.put(tmpArr[0], "");
					}
				}
				else{//"Not-Padded ctmsap" either arg-val in separate element or the argument has no value
					isParamKnown = isKnownParam(fixedParam, sapJobCommandType);
					if(isParamKnown){
						//not a value
						if(paramsList.get(i + 1).contains("=")
								|| paramsList.get(i + 1).startsWith("-")
								|| paramsList.get(i + 1).startsWith("+")){
							// A following element that looks like a flag or a name=value pair is
							// left for the next pass. So a value starting with "-" or "+", or
							// containing "=", cannot be given as a separate element; for example,
							// "-v", "-X" leaves -v empty.
							paramsMap.put(fixedParam, "");
						}
						else{ //if it was an argument and its value in separate elements
							paramsMap.put(fixedParam, paramsList.get(i + 1));
							// Skips the element just used as the value.
							i++;
						}
					}
					else{
						if(fixedParam.contains("=")){// was of the form arg=val
							// Splits at the first "=" only, so "A=B=C" becomes key A with value
							// "B=C".
							tmpArr = paramsList.get(i).split("=", 2);
							paramsMap.put(tmpArr[0], tmpArr[1]);// add two values
						}
						else{
							paramsMap.put(fixedParam, "");
						}
					}
				}
				
			} else {
				
				// The last element has no following element to take as a value, so a known flag
				// here without a padded value is stored with an empty value. An empty last element
				// is ignored.
				fixedParam = returnFixedValue(paramsList.get(i));
				String[] paddedArr = fixedParam.split(" ", 2);
				
				if (paddedArr.length == 2 && isKnownParam(paddedArr[0], sapJobCommandType)) {
					paramsMap.put(paddedArr[0], paddedArr[1]);
				} else if (fixedParam.contains("=")) {
					String[] tmpArr = fixedParam.split("=", 2);
					paramsMap.put(tmpArr[0], tmpArr[1]);
				} else if (!fixedParam.equals("")) {
					paramsMap.put(fixedParam, "");
				}
			}

		}

		// Only "sapjob" and "capchain" reach this point; each handler turns the map into
		// auto-edits and adds messages.
		if(sapJobCommandType.equals("sapjob"))
			handleSapJobCommand(autoEditAttrNameAutoEditAttrValue, paramsMap, jobName, messages);
		else if(sapJobCommandType.equals("capchain"))
			handleCapchainCommand(autoEditAttrNameAutoEditAttrValue, paramsMap, jobName, messages);
		


		// Runs after the handler, so %%SAPR3-JOBNAME always ends up as the validated jobName
		// argument, replacing any JOBNAME=value taken from the command.
		autoEditAttrNameAutoEditAttrValue.put("%%SAPR3-JOBNAME", 
				FieldValidation.instance().validateAndReturnFixedValue("SAPJOBNAME", jobName));

	}

	/**
	 * Walks the arguments in command order and rewrites each one that has a value into NAME=value.
	 * The chain id is stored at once, and the other known names are kept for the account. An
	 * unrecognised name adds an SAPW001 message naming the original argument.
	 */
	private void handleCapchainCommand(HashMap<String,String> autoEditAttrNameAutoEditAttrValue,LinkedHashMap<String,String> paramsMap,String sapJobName,ArrayList<String> messages){
		String sysnr = "";
		String userId = "";
		String destinatation = "";
		String config = "";
		
		Iterator<String> orderedKeysIter = paramsMap.keySet().iterator();
		while(orderedKeysIter.hasNext()){

			String arg = orderedKeysIter.next();
			
			String testVal = paramsMap.get(arg);

			// An argument stored with an empty value, such as a trailing "-y", is reported with
			// its flag and skipped.
			if(testVal.equals("")){
				Reporter.addMessage(messages, "SAPW001", sapJobName,new String[]{arg});
				continue;
			}
			
			String formattedArg = String.format("%s %s", arg,paramsMap.get(arg));
			String resultArg = changeCapchainArgConvention(formattedArg);

			// Unchanged text means the key was not a known flag, for example an arg=val argument,
			// so it is rebuilt as key=value. Either way the text holds an "=", so the split below
			// always gives two parts.
			if(resultArg.equals(formattedArg)){
				resultArg = arg + "=" + paramsMap.get(arg);
			}
			
			String[] tmpArr = resultArg.split("=", 2);
			String name = tmpArr[0];
			// Upper-casing lets lower-case name=value arguments such as "user=X" match.
			name = name.toUpperCase();
			String value = tmpArr[1];
			if(name.equals("SYSNR")){
				sysnr = value;
			} else if(name.equals("USER")){
				userId = value;
			} else if(name.equals("DESTINATION")){
				destinatation = value;
			} else if(name.equals("CONFIG")){
				config = value;
			} else if(name.equals("CHAINID")){
				autoEditAttrNameAutoEditAttrValue.put("%%SAPR3-ProcessChain_ID", value);
			} else 
				Reporter.addMessage(messages, "SAPW001", sapJobName,new String[]{arg});
		}
		
		//Lastly, fill the account
		List<String> accountParams = new ArrayList<String>();
		accountParams.add(sysnr);
		accountParams.add(userId);
		accountParams.add(destinatation);
		accountParams.add(config);
		// Joins the non-empty parts with "_" in the order SYSNR, USER, DESTINATION, CONFIG.
		// Example: sysnr "00", user empty, destination "PRD", config empty gives "00_PRD_", and
		// removing the trailing "_" leaves "00_PRD". Each non-empty part is followed by "_" and
		// empty parts add nothing, so the last "_" is always the trailing one.
		StringBuilder sb = new StringBuilder();
		for (String prm : accountParams){	
			sb.append(String.format("%s", prm));
			if(!prm.isEmpty())
				sb.append("_");
		}
		if(!sb.toString().isEmpty()){
			int index = sb.lastIndexOf("_");
			sb.deleteCharAt(index);
		}
		if(!sb.toString().isEmpty())
			autoEditAttrNameAutoEditAttrValue.put("%%SAPR3-ACCOUNT",sb.toString());
		else{
			// With no account parts, the placeholder SAP_ACCOUNT is used and an SAPI002 message
			// reports it.
			autoEditAttrNameAutoEditAttrValue.put("%%SAPR3-ACCOUNT","SAP_ACCOUNT");
			Reporter.addMessage(messages, "SAPI002", sapJobName, new String[]{autoEditAttrNameAutoEditAttrValue.get("%%SAPR3-ACCOUNT")});
		}
	}
	
	/**
	 * Every pattern needs whitespace after the flag, and every rewritten result starts with a
	 * letter, so at most one rule changes a given text.
	 */
	private String changeCapchainArgConvention(String arg){
		// Only a flag at the start of the text is rewritten, so a value holding a flag is kept.
		// Example: "+C cfg1" becomes "CONFIG=cfg1".
		arg = arg.replaceAll("^\\s*\\+C\\s*\\s+(.*?)\\s*","CONFIG=$1").trim();
		arg = arg.replaceAll("^\\s*-n\\s*\\s+(.*?)\\s*","CHAINID=$1").trim();
		arg = arg.replaceAll("^\\s*-d\\s*\\s+(.*?)\\s*","DESTINATION=$1").trim();
		arg = arg.replaceAll("^\\s*-y\\s*\\s+(.*?)\\s*","SYSNR=$1").trim();
		arg = arg.replaceAll("^\\s*-u\\s*\\s+(.*?)\\s*","USER=$1").trim();

		return arg;
	}
	
	/**
	 * Numbers steps from the map order. A REPORT or EXTPGM_NAME argument opens the next step, and
	 * later step options attach to it, with the step written as two digits. Example: "-r1 ZA -v1
	 * V1 -r2 ZB" gives %%SAPR3-STEP-S01-PROGRAM=ZA with STEP_TYPE A, S01-VAR-NAME=V1 and
	 * S02-PROGRAM=ZB. Options that come before any report or program go to step S00.
	 */
	private void handleSapJobCommand(HashMap<String,String> autoEditAttrNameAutoEditAttrValue,LinkedHashMap<String,String> paramsMap,String sapJobName,ArrayList<String> messages){
		String jobUser = "";
		String sysnr = "";
		int currentStep = 0;
		
		Iterator<String> orderedKeysIter = paramsMap.keySet().iterator();
		while(orderedKeysIter.hasNext()){

			String arg = orderedKeysIter.next();
			
			String testVal = paramsMap.get(arg);

			if(testVal.equals("")){
				Reporter.addMessage(messages, "SAPW001", sapJobName,new String[]{arg});
				continue;
			}
			
			String formattedArg = String.format("%s %s", arg,paramsMap.get(arg));
			String resultArg = changeSapjobArgConvention(formattedArg);

			if(resultArg.equals(formattedArg)){
				resultArg = arg + "=" + paramsMap.get(arg);
			}
			
			String[] tmpArr = resultArg.split("=", 2);
			String name = tmpArr[0];
			name = name.toUpperCase();
			String value = tmpArr[1];
			// Names without a branch, such as USER, ARCMODE and LAYOUT, are reported as SAPW001
			// with the rewritten NAME=value text. PASSWORD is the exception: only its original
			// flag is reported, so the value stays out of the message. CLIENT, GATEWAYHOST,
			// GATEWAYSERVICE and LANGUAGE are dropped without a message.
			if(name.equals("AUTHORITY")){
				// "%%%%" in the format string yields a literal "%%", so with currentStep 1 the
				// name becomes "%%SAPR3-STEP-S01-PRINT_AUTH".
				autoEditAttrNameAutoEditAttrValue.put(String.format("%%%%SAPR3-STEP-S%02d-PRINT_AUTH", currentStep), value);
			} else if(name.equals("COPIES")){
				autoEditAttrNameAutoEditAttrValue.put(String.format("%%%%SAPR3-STEP-S%02d-PRINT_COPIES", currentStep), value);
			} else if(name.equals("COVER")){
				autoEditAttrNameAutoEditAttrValue.put(String.format("%%%%SAPR3-STEP-S%02d-PRINT_BANNER", currentStep), value);
			} else if(name.equals("DEPARTMENT")){
				autoEditAttrNameAutoEditAttrValue.put(String.format("%%%%SAPR3-STEP-S%02d-DEPT", currentStep), value);
			} else if(name.equals("EXPIRATION")){
				autoEditAttrNameAutoEditAttrValue.put(String.format("%%%%SAPR3-STEP-S%02d-PRINT_EXPIRATION", currentStep), value);
			} else if(name.matches("REPORT[0-9]*")){
				// Incremented before use, so the first report becomes step 1 rather than step 0.
				++currentStep;
				autoEditAttrNameAutoEditAttrValue.put(String.format("%%%%SAPR3-STEP-S%02d-PROGRAM", currentStep), value);
				autoEditAttrNameAutoEditAttrValue.put(String.format("%%%%SAPR3-STEP-S%02d-STEP_TYPE", currentStep), "A");
			} else if(name.equals("EXTPGM_NAME")){
				++currentStep;
				autoEditAttrNameAutoEditAttrValue.put(String.format("%%%%SAPR3-STEP-S%02d-PROGRAM", currentStep), value);
				autoEditAttrNameAutoEditAttrValue.put(String.format("%%%%SAPR3-STEP-S%02d-STEP_TYPE", currentStep), "C");
			} else if(name.equals("EXTPGM_SYSTEM")){
				autoEditAttrNameAutoEditAttrValue.put(String.format("%%%%SAPR3-STEP-S%02d-TARGET_HOST", currentStep), value);
			} else if(name.equals("EXTPGM_PARAM")){
				// EXTPGM_PARAM and VARIANT write the same VAR-NAME variable of the current step,
				// so the later one in command order wins.
				autoEditAttrNameAutoEditAttrValue.put(String.format("%%%%SAPR3-STEP-S%02d-VAR-NAME", currentStep), value);
			} else if(name.equals("IMMEDIATELY")){
				autoEditAttrNameAutoEditAttrValue.put(String.format("%%%%SAPR3-STEP-S%02d-PRINT_IMMED", currentStep), value);
			} else if(name.equals("LINE_COUNT")){
				autoEditAttrNameAutoEditAttrValue.put(String.format("%%%%SAPR3-STEP-S%02d-PRINT_NUMLINES", currentStep), value);
			} else if(name.equals("LINE_SIZE")){
				autoEditAttrNameAutoEditAttrValue.put(String.format("%%%%SAPR3-STEP-S%02d-PRINT_NUMCOLUMNS", currentStep), value);
			} else if(name.equals("PDEST")){
				autoEditAttrNameAutoEditAttrValue.put(String.format("%%%%SAPR3-STEP-S%02d-PRINT_DEST", currentStep), value);
			} else if(name.equals("RECEIVER")){
				autoEditAttrNameAutoEditAttrValue.put(String.format("%%%%SAPR3-STEP-S%02d-PRINT_RECIPIENT", currentStep), value);
			} else if(name.equals("RELEASE")){
				autoEditAttrNameAutoEditAttrValue.put(String.format("%%%%SAPR3-STEP-S%02d-PRINT_RELEASE", currentStep), value);
			} else if(name.equals("SPOOLNAME")){
				autoEditAttrNameAutoEditAttrValue.put(String.format("%%%%SAPR3-STEP-S%02d-LIST_NAME", currentStep), value);
			} else if(name.equals("TITLE")){
				autoEditAttrNameAutoEditAttrValue.put(String.format("%%%%SAPR3-STEP-S%02d-LIST_TEXT", currentStep), value);
			} else if(name.matches("VARIANT[0-9]*")){
				autoEditAttrNameAutoEditAttrValue.put(String.format("%%%%SAPR3-STEP-S%02d-VAR-NAME", currentStep), value);
			} else if (name.equals("DESTINATION") || name.equals("HOSTNAME")){
				autoEditAttrNameAutoEditAttrValue.put("%%SAPR3-TARGET_SERVER", value);
			} else if(name.equals("JOBCLASS")){
				autoEditAttrNameAutoEditAttrValue.put("%%SAPR3-JOBCLASS", value);
			} else if(name.equals("JOBNAME")){
				// JOBNAME has no flag in changeSapjobArgConvention, so it arrives only as a
				// name=value argument, and extractNonDefaultValues later replaces the value stored
				// here with the job name.
				value = FieldValidation.instance().validateAndReturnFixedValue("SAPJOBNAME", value);
				autoEditAttrNameAutoEditAttrValue.put("%%SAPR3-JOBNAME", value);
			} else if(name.equals("START")){
				// START also comes only from a START=value argument; its value replaces the
				// SUBMIT_ASAP default.
				autoEditAttrNameAutoEditAttrValue.put("%%SAPR3-SUBMIT_ASAP", value);
			} else if(name.equals("JOBUSER")){
				jobUser = value;
			} else if(name.equals("SYSNR")){
				sysnr = value;
			} else if (name.equals("CLIENT")    || 
					   name.equals("DESTINATION") ||
					   name.equals("GATEWAYHOST") ||
					   name.equals("GATEWAYSERVICE") ||
					   name.equals("LANGUAGE") ){
				//All those args should be removed.
			} else
				Reporter.addMessage(messages, "SAPW001", sapJobName,new String[]{name.equals("PASSWORD") ? arg : resultArg});
		}
		
		//Lastly, fill the account
		if (!sysnr.isEmpty() && !jobUser.isEmpty())
			autoEditAttrNameAutoEditAttrValue.put("%%SAPR3-ACCOUNT", String.format("%s_%s", jobUser, sysnr));
		else{
			// Both JOBUSER and SYSNR are needed to build "jobuser_sysnr"; for example, "-j BATCH
			// -y 00" gives "BATCH_00". Otherwise SAP_ACCOUNT is used, and the SAPI002 message
			// names JOBUSER when the job user is missing, or SYSNR when only the system number is.
			autoEditAttrNameAutoEditAttrValue.put("%%SAPR3-ACCOUNT","SAP_ACCOUNT");
			Reporter.addMessage(messages, "SAPI002", sapJobName, new String[]{autoEditAttrNameAutoEditAttrValue.get("%%SAPR3-ACCOUNT"),(jobUser.isEmpty() ? "JOBUSER" : "SYSNR")});
		}
	}
	
	/**
	 * Each rule rewrites a leading flag followed by whitespace into NAME=value. "-s" needs
	 * whitespace right after it, so "-sn X" passes that rule and becomes SPOOLNAME=X. "-r2 X"
	 * becomes REPORT=X through "-r\d*", dropping the digit. A flag with no rule here, such as
	 * "+C", comes back unchanged and is later reported.
	 */
	private String changeSapjobArgConvention(String arg){
		arg = arg.replaceAll("^\\s*-r\\d*\\s*\\s+(.*?)\\s*","REPORT=$1").trim();
		arg = arg.replaceAll("^\\s*-v\\d*\\s*\\s+(.*?)\\s*","VARIANT=$1").trim();
		arg = arg.replaceAll("^\\s*-n\\s*\\s+(.*?)\\s*","EXTPGM_NAME=$1").trim();
		arg = arg.replaceAll("^\\s*-a\\s*\\s+(.*?)\\s*","EXTPGM_PARAM=$1").trim();
		arg = arg.replaceAll("^\\s*-4\\s*\\s+(.*?)\\s*","JOBCLASS=$1").trim();
		arg = arg.replaceAll("^\\s*-j\\s*\\s+(.*?)\\s*","JOBUSER=$1").trim();
		arg = arg.replaceAll("^\\s*-s\\s*\\s+(.*?)\\s*","EXTPGM_SYSTEM=$1").trim();
		arg = arg.replaceAll("^\\s*-d\\s*\\s+(.*?)\\s*","DESTINATION=$1").trim();
		arg = arg.replaceAll("^\\s*-u\\s*\\s+(.*?)\\s*","USER=$1").trim();
		arg = arg.replaceAll("^\\s*-m\\s*\\s+(.*?)\\s*","CLIENT=$1").trim();
		arg = arg.replaceAll("^\\s*-w\\s*\\s+(.*?)\\s*","PASSWORD=$1").trim();
		arg = arg.replaceAll("^\\s*-o\\s*\\s+(.*?)\\s*","HOSTNAME=$1").trim();
		arg = arg.replaceAll("^\\s*-y\\s*\\s+(.*?)\\s*","SYSNR=$1").trim();
		arg = arg.replaceAll("^\\s*-f\\s*\\s+(.*?)\\s*","LANGUAGE=$1").trim();
		arg = arg.replaceAll("^\\s*-g\\s*\\s+(.*?)\\s*","GATEWAYSERVICE=$1").trim();
		arg = arg.replaceAll("^\\s*-x\\s*\\s+(.*?)\\s*","GATEWAYHOST=$1").trim();
		arg = arg.replaceAll("^\\s*-b\\s*\\s+(.*?)\\s*","TITLE=$1").trim();
		arg = arg.replaceAll("^\\s*-c\\s*\\s+(.*?)\\s*","COPIES=$1").trim();
		arg = arg.replaceAll("^\\s*-e\\s*\\s+(.*?)\\s*","EXPIRATION=$1").trim();
		arg = arg.replaceAll("^\\s*-h\\s*\\s+(.*?)\\s*","RELEASE=$1").trim();
		arg = arg.replaceAll("^\\s*-I\\s*\\s+(.*?)\\s*","IMMEDIATELY=$1").trim();
		arg = arg.replaceAll("^\\s*-k\\s*\\s+(.*?)\\s*","ARCMODE=$1").trim();
		arg = arg.replaceAll("^\\s*-l\\s*\\s+(.*?)\\s*","LAYOUT=$1").trim();
		arg = arg.replaceAll("^\\s*-p\\s*\\s+(.*?)\\s*","PDEST=$1").trim();
		arg = arg.replaceAll("^\\s*-q\\s*\\s+(.*?)\\s*","RECEIVER=$1").trim();
		arg = arg.replaceAll("^\\s*-sn\\s*\\s+(.*?)\\s*","SPOOLNAME=$1").trim();
		arg = arg.replaceAll("^\\s*-t\\s*\\s+(.*?)\\s*","LINE_COUNT=$1").trim();
		arg = arg.replaceAll("^\\s*-z\\s*\\s+(.*?)\\s*","LINE_SIZE=$1").trim();
		arg = arg.replaceAll("^\\s*-0\\s*\\s+(.*?)\\s*","PRIPARMS=$1").trim();
		arg = arg.replaceAll("^\\s*-1\\s*\\s+(.*?)\\s*","ARCINFO=$1").trim();
		arg = arg.replaceAll("^\\s*-2\\s*\\s+(.*?)\\s*","OBJECT=$1").trim();
		arg = arg.replaceAll("^\\s*-3\\s*\\s+(.*?)\\s*","SAPOBJECT=$1").trim();
		arg = arg.replaceAll("^\\s*-5\\s*\\s+(.*?)\\s*","AUTHORITY=$1").trim();
		arg = arg.replaceAll("^\\s*-6\\s*\\s+(.*?)\\s*","DEPARTMENT=$1").trim();
		arg = arg.replaceAll("^\\s*-7\\s*\\s+(.*?)\\s*","NEWSPOOL=$1").trim();
		arg = arg.replaceAll("^\\s*-8\\s*\\s+(.*?)\\s*","COVER=$1").trim();

		return arg;
	}

}
