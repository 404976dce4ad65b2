/*
 * Collects conversion output for reporting: message rows for a results CSV, action records for
 * entities to create or settings to apply, and entity counters. The message and action helpers are
 * static and reach a lazily created singleton through instance(). Every action ends in
 * performAddAction, which hands the map to the static actionReporter. That reporter is
 * ActionReporter.NULL until initReporter installs a CsvActionReporter, so initReporter should run
 * before initActionReport and before any actions are added.
 */
package com.zaldetra.ctmconvert.common;

import com.zaldetra.ctmconvert.common.log.ConversionLogger;
import com.zaldetra.ctmconvert.common.message_id.MessageId;
import com.zaldetra.ctmconvert.common.message_id.MissingMessageId;
import com.zaldetra.ctmconvert.common.reporter.ActionReporter;
import com.zaldetra.ctmconvert.common.reporter.CsvActionReporter;
import com.zaldetra.ctmconvert.configuration.ThemeConfiguration;
import com.zaldetra.ctmconvert.io.FileUtils;
import com.zaldetra.ctmconvert.services.settings.SettingsBooleanKeys;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Reporter {
	private static Reporter m_instance = null;

	// fileds to hold jobs count information
	private int m_entitiesTotal = 0;
	private int m_entitiesConvertedWithoutWarnings = 0;
	private int m_entitiesConvertedWithWarnings = 0;
	private int m_entitiesNotConverted = 0;
	private int m_smartTablesCreated = 0;
	private int m_subTablesCreated = 0;
	private int m_jobsCreated = 0;

	/**
	 * Static, so every Reporter instance shares it and destroy keeps it; only initReporter
	 * replaces it.
	 */
	private static ActionReporter actionReporter = ActionReporter.NULL;

	/**
	 * The GLOBALVAR action records the name returned by ThemeConfiguration's
	 * updateGlobalVariableName, with the value as its description; the original name appears only
	 * in the warning.
	 */
	public static void addGlobalAutoEditAction(List<String> messages, String autoEditName, String autoEditValue, String m_jobName) {
	    String updatedAutoEditName = ThemeConfiguration.get().updateGlobalVariableName(autoEditName);

	    // With a null messages list no warning is added, but the action below is still recorded.
	    addWarningForUsingGlobalVariableInSaaS(messages, autoEditName, m_jobName, updatedAutoEditName);
	   
		HashMap<String, String> action = new HashMap<String, String>();
		action.put("ACTENTTYPE", "GLOBALVAR");
		action.put("JOBID", m_jobName);
		action.put("ACTENTNAME", updatedAutoEditName);
		action.put("ACTDESC", autoEditValue);
		action.put("ACTSTATUS", "0");
		addAction(action);
	}

	private static void addWarningForUsingGlobalVariableInSaaS(List<String> messages, String autoEditName, String jobName,
			String updatedAutoEditName) {
		// The warning is added only in SaaS mode, only when the caller supplied a list, and only
		// for names that GlobalFunctions.isPoolVariable rejects.
		if (SettingsBooleanKeys.isSaas() && messages != null && !GlobalFunctions.isPoolVariable(autoEditName)) {
			addMessage(messages, "WRN20001", jobName, Params.instance().getVendorName(), jobName,
					autoEditName, updatedAutoEditName);
		}
	}

	/**
	 * The next instance() call builds a new Reporter with all counters at zero; the action
	 * reporter stays as it was.
	 */
	public static void destroy() {
		m_instance = null;
	}

	public void setTotalEntities(int jobs_number) {
		this.m_entitiesTotal = jobs_number;
	}

	public void setTotalNotConvertedEntities(int jobs_number) {
		this.m_entitiesNotConverted = jobs_number;
	}

	public void setTotalConvertedWithWarningEntities(int jobs_number) {
		this.m_entitiesConvertedWithWarnings = jobs_number;
	}

	public void setTotalConvertedWithoutWarningEntities(int jobs_number) {
		this.m_entitiesConvertedWithoutWarnings = jobs_number;
	}

	public void setSmartTablesCreated(int tables_number) {
		this.m_smartTablesCreated = tables_number;
	}

	public void setSubTablesCreated(int tables_number) {
		this.m_subTablesCreated = tables_number;
	}

	public void setJobsCreated(int jobs_number) {
		this.m_jobsCreated = jobs_number;
	}

	public int getTotalEntities() {
		return m_entitiesTotal;
	}

	public int getTotalNotConvertedEntities() {
		return m_entitiesNotConverted;
	}

	public int getTotalConvertedWithWarningEntities() {
		return m_entitiesConvertedWithWarnings;
	}

	public int getTotalConvertedWithoutWarningEntities() {
		return m_entitiesConvertedWithoutWarnings;
	}

	public int getSmartTablesCreated() {
		return m_smartTablesCreated;
	}

	public int getSubTablesCreated() {
		return m_subTablesCreated;
	}

	public int getJobsCreated() {
		return m_jobsCreated;
	}

	public static Reporter instance() {
		if (m_instance == null) {
			m_instance = new Reporter();
		}
		return m_instance;
	}

	/**
	 * Builds one result line: message ID, type, a fixed status of 0, the actionable flag, job ID,
	 * an empty field, the variable count and the variables. For example WRN1, type W, actionable
	 * N, job "J" and variables "a","b" give WRN1,W,0,N,"J",,2,"a","b".
	 */
	private static String getResultRow(
			String msgID,
			String msgType,
			String actionable,
			String jobID,
			int numVar,
			String ... stringsArr) {
		String row = "";
		String msgStatus = "0";
		String numVarSTR = Integer.toString(numVar);
		String vars = "";

		for(int i = 0; i < stringsArr.length; i++) {
			if(i+1 == stringsArr.length) {
				vars += stringsArr[i];
			} else {
				vars += stringsArr[i] + ",";
			}
		}
		row = msgID + "," + msgType + "," + msgStatus + "," + actionable + "," + jobID + "," + "," + numVarSTR + ","
				+ vars;

		return row;
	}

	public void writeResultsFile(HashMap<String, ArrayList<String>> warnings) {
		File resultFile = new File(Globs.TEMP_EVALUATION_DIR + Globs.DIRSEP + "Results.csv");
		// The writer opens in append mode, so the old file is removed first; otherwise new rows
		// would follow the previous content.
		if (resultFile.exists()) {
			resultFile.delete();
		}

		try {
			resultFile.createNewFile();
			BufferedWriter fileBW = FileUtils
					.createNewBufferedWriter(Paths.get(resultFile.getAbsolutePath()), StandardOpenOption.APPEND);

			String csvHeader = "RESID,MSGID,MSGTYPE,MSGSTATUS,ACTIONABLE,JOBID,MSGVENDOR,RESNUMVAR,RESVAR1,RESVAR2,RESVAR3,RESVAR4,RESVAR5,RESVAR6,RESVAR7,RESVAR8,RESVAR9,RESVAR10,RESVAR11,RESVAR12";
			fileBW.write(csvHeader);
			fileBW.write("\n");

			// Keys come in HashMap order, so the order of groups in the file is not fixed; the
			// order within each list is kept.
			for (String key : warnings.keySet()) {
				ArrayList<String> tmpArr = warnings.get(key);
				for (String warn : tmpArr) {
					fileBW.write(warn);
					fileBW.write("\n");
				}
			}

			fileBW.close();
		} catch (FileNotFoundException e) {
			ExceptionHandler.writeToExceptionFile(e);
		} catch (IOException e) {
			ExceptionHandler.writeToExceptionFile(e);
		}
	}

	public static void addMessage(
			List<String> messages,
			String msgID,
			String jobID,
			String ... stringsArr) {
		// The result row gets the quoted job ID, while the JOB action below gets the raw jobID.
		String _jobID = GlobalFunctions.AddQuotes(jobID);
		String[] tmpArr = new String[stringsArr.length]; 
		for(int i=0; i<stringsArr.length; i++){
			// A null argument is replaced with the text NULL in the varargs array itself and
			// logged, so the row keeps its full argument count.
			if(stringsArr[i] == null){
				stringsArr[i] = "NULL";
			    ConversionLogger.getLogger().info("null value for argument " + i + " in message ID: "+ msgID+" ,for job :"+jobID);
			}
			
			 // Double quotes, carriage returns and line feeds are stripped before quoting, so each
			 // value stays one quoted field on one CSV line.
			 String str = stringsArr[i].replaceAll("\"", "");
			 str = str.replaceAll("\r", "");
			 str = str.replaceAll("\n", "");
			 tmpArr[i]= GlobalFunctions.AddQuotes(str);
		}
		stringsArr = tmpArr;
		MessageId messageId = MessageIdTable.instance().getMessageIds().get(msgID);
		// Unknown IDs fall back to a MissingMessageId, so a missing table entry does not stop the
		// row.
		if (messageId == null){
			messageId = new MissingMessageId(msgID);
		}
		
		String msgType = messageId.getMessageType(msgID);
		String actionable = messageId.getMessageActionable();
		// The count is the number of arguments passed, e.g. 4 for the WRN20001 warning above.
		int numVar = stringsArr.length;
		messages.add(getResultRow(msgID, msgType, actionable, _jobID, numVar, stringsArr));
		
		// The check ignores case, so y and Y both add the action, and the message text is built
		// from the already quoted arguments.
		if (actionable.equalsIgnoreCase("Y")) {
			String messageText = messageId.getMessageText(stringsArr);
			HashMap<String, String> jobAction = new HashMap<String, String>();
			jobAction.put("ACTENTTYPE", "JOB");
			jobAction.put("JOBID", jobID);
			jobAction.put("ACTENTNAME", jobID);
			jobAction.put("ACTENTQTY", "");
			jobAction.put("ACTSTATUS", "0");
			jobAction.put("ACTDESC", messageText.toString());
			addAction(jobAction);
		}

	}
	

	/**
	 * Forwards to whichever reporter is current, so before initReporter it initializes
	 * ActionReporter.NULL instead of the CSV reporter.
	 */
	public static void initActionReport() {
	    actionReporter.initActionsReport();
	}

	public static void addAction(Map<String, String> action) {
	    instance().performAddAction(action);
	}
	
	/**
	 * The account details go in ACTPARAMETERS and no ACTDESC is set.
	 */
	public static void addActionDbAccount(String jobName, String accountName, String params) {
        Map<String, String> action = new HashMap<>();
        action.put("ACTENTTYPE", "DATABASEACC");
        action.put("JOBID", jobName);
        action.put("ACTENTNAME", accountName);
        action.put("ACTSTATUS", "0");
        action.put("ACTPARAMETERS", params);
        instance().performAddAction(action);	    
	}

	/**
	 * Reports a CTM server setting (system variable) the conversion needs: its name and the value to set.
	 */
	public static void addControlMServerSettingsAction(String settingName, String settingValue) {
		Map<String, String> action = new HashMap<>();
		action.put("ACTENTTYPE", "SERVERVAR");
		action.put("JOBID", "");
		action.put("ACTENTNAME", settingName);
		action.put("ACTSTATUS", "0");
		action.put("ACTDESC", settingValue);
		instance().performAddAction(action);
	}

	/**
	 * Each static action helper reaches this through instance(), so an instance set by
	 * setInstanceForTesting receives all their actions.
	 */
	public void performAddAction(Map<String, String> action) {
	    actionReporter.addAction(action);
	}
	
	/**
	 * An instance method, yet it replaces the static reporter used by every instance.
	 */
	public void initReporter(){
		actionReporter = new CsvActionReporter();
	}

	   public void freeCSVWriter() {
	        actionReporter.reset();
	    }

	    public static class ReporterExecption extends RuntimeException {

	        private static final long serialVersionUID = -1964672769075278334L;

	        public ReporterExecption(String errorMeassge) {
	            super(errorMeassge);
	        }

	    }


    public static void addNodeGroupAction(String nodeGroupName, Set<String> nodes, String jobIdForReport) {
        String defaultActionDescription = "";
        addNodeGroupAction(nodeGroupName, nodes, jobIdForReport, defaultActionDescription);
    }

    public static void addNodeGroupAction(String nodeGroupName, Set<String> nodes, String jobIdForReport, final String actionDescription) {
        HashMap<String, String> nodeGroupAction = new HashMap<String, String>();
        nodeGroupAction.put("ACTENTTYPE", "NODEGRP");
        nodeGroupAction.put("JOBID", jobIdForReport);
        nodeGroupAction.put("ACTENTNAME", nodeGroupName);
        nodeGroupAction.put("ACTSTATUS", "0");
        // Node names are joined with semicolons in the set's iteration order; an empty set gives
        // an empty ACTNODES value.
        nodeGroupAction.put("ACTNODES", String.join(";", nodes));
        nodeGroupAction.put("ACTDESC", actionDescription);
        addAction(nodeGroupAction);
    }

    public static void setInstanceForTesting(Reporter reporter){
        m_instance = reporter;
    }
}
