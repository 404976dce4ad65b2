/*
 * Converts n_retrys into a rerun limit and a rerun-on-failure statement for a job. The constructor
 * captures the AutosysJob's source attributes, type, name, attribute map and on-statement list,
 * and HandlerNRetries writes into the map and the list it captured.
 */
package com.zaldetra.ctmconvert.autosys.handlers;

import com.zaldetra.ctmconvert.autosys.AutosysJob;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.SchedEntity;

import java.util.List;
import java.util.Map;
import java.util.Properties;

public class NRetriesHandler {
    private IAttrHolder m_sourceAttr;
    private SchedEntity.TYPE m_type;
    private String m_jobName;
    private Map<String, String> m_jobAttr;
    private List<Properties> onStmtList;
    private AutosysJob autosysJob;

    public NRetriesHandler(AutosysJob autosysJob){
        this.m_sourceAttr = autosysJob.getSourceAttr();
        this.m_type = autosysJob.getType();
        this.m_jobName = autosysJob.getJobName();
        this.m_jobAttr = autosysJob.getJobAttr();
        this.onStmtList =  autosysJob.getOnStmt(true);
        this.autosysJob = autosysJob;

    }


    /**
     * 'NULL' or a blank value is ignored. Non-job entities get WRN4006, and non-digit values get
     * WRN4005. A valid count such as '3' is stored unchanged as MAXRERUN, including '0'.
     */
    public void HandlerNRetries(){
        String nRetry = m_sourceAttr.getAttr("n_retrys").trim();

        if (!nRetry.equals("NULL") && !nRetry.isEmpty())
        {
            if (m_type != SchedEntity.TYPE.JOB) {
                autosysJob.addMessage("WRN4006", m_jobName, "n_retrys");

            } else {
                if (!nRetry.matches("^[0-9]+$")) {
                    autosysJob.addMessage("WRN4005", m_jobName, "n_retrys");
                } else {
                    m_jobAttr.put("MAXRERUN", nRetry);
                    nRetriesStatement();
                }

            }
        }

    }
    /**
     * Added for every valid count, even 0; any NOTOK ending leads to a RERUN action.
     */
    private void nRetriesStatement() {
        Properties tmpStatement = new Properties();
        tmpStatement.setProperty("CODE", "NOTOK");
        tmpStatement.setProperty("STMT", "*");
        tmpStatement.setProperty("ACTION", "RERUN");
        onStmtList.add(tmpStatement);
    }
}
