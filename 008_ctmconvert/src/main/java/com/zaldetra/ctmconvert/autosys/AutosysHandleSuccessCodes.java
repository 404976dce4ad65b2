package com.zaldetra.ctmconvert.autosys;

import com.zaldetra.ctmconvert.common.IAttrHolder;

import java.util.List;
import java.util.Properties;

/**
 * Turns an AutoSys success_codes list into ON statements that set the job to OK.
 */
public class AutosysHandleSuccessCodes {

    private String m_jobName;
    private List<Properties> onStmtList;
    private IAttrHolder m_sourceAttr;
    private AutosysJob autosysJob;
    /**
     * Constructor
     *
     * success_code will be converted to ok on completion status EQ
     * <successcode>
     *
     * @param autosysJob the job whose success codes are converted
     */
    public AutosysHandleSuccessCodes(AutosysJob autosysJob){
        m_sourceAttr   = autosysJob.getSourceAttr();
        m_jobName      = autosysJob.getJobName();
        // Statements built here are added to this job's ON statement list.
        onStmtList = autosysJob.getOnStmt(true);
        this.autosysJob = autosysJob;
    }

    public void handleSuccessCodes() {
        String success_codes = m_sourceAttr.getAttr("success_codes");
        // The attribute may hold the literal text "null" in any case, which means no codes.
        if (success_codes != null  && ! success_codes.equalsIgnoreCase("null")) {
            // Tokens are not trimmed, so "1, 2" yields "1" and " 2"; the untrimmed token goes into
            // CODE and NAME.
            String tokens[] = success_codes.split(",");
            for (int i = 0; i < tokens.length; i++) {
                addSetToOKOnCompletionStatusStatment(tokens[i]);
            }
        }
    }
    
    /**
     * Add a new ON statement that sets job to OK for a single completion
     * status; a completion status given as a range (containing '-') is
     * reported instead.
     * 
     * @param completionStatus  string coming from success_codes
     *                          e.g '0-1', '0', '100-0', '0-100-0-255-0-1'
     */
    private void addSetToOKOnCompletionStatusStatment(String completionStatus) {
    	
    	// Any dash marks a range, for example "0-1" or "100-0". Ranges are only warned about and
    	// produce no statement.
    	boolean isGreaterLessThanStatus = completionStatus.trim().contains("-");
    	if (!isGreaterLessThanStatus) {
    		addOnDoStatmentOnEQCompstatSetJobToOk(completionStatus);
    	} else {
    		/* The following reports that the success codes attribute
    		 * for this job cannot be migrated due to the presence of completion statuses
    		 * specified using a range.*/
    		this.autosysJob.addMessage("WRN4057",
    								   m_sourceAttr.getAttr("insert_job"),
    				                   m_jobName,
    				                   completionStatus);
    	}
    }
    
    /**
     * Add a new ON statement at the head of the list that sets job to OK
     * when the completion status equals the given status. No statement is
     * added for status 0.
     * 
     * @param completionStatus  string coming from success_codes
     *                          e.g '0', '1', '10', '100'
     */
    private void addOnDoStatmentOnEQCompstatSetJobToOk(String completionStatus) {
    	
    	// Status 0 produces no statement.
    	if (! completionStatus.trim().equals("0")) {
			Properties tmpStatement = new Properties();
			tmpStatement.setProperty("CODE", String.format("COMPSTAT EQ %s", completionStatus));
			tmpStatement.setProperty("STMT", "*");
			tmpStatement.setProperty("ACTION", "OK");
			tmpStatement.setProperty("NAME", String.format("%s_CompletionStatus_%s", m_jobName, completionStatus));
			// Each statement is inserted at index 0, ahead of existing ones, so "1,2" ends with
			// the status-2 statement first.
			onStmtList.add(0, tmpStatement); 		
		}  	
    	
    }
    
}
