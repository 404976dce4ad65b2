/*
 * Turns a job's max_exit_success value into an on-statement that treats exit codes up to that
 * value as OK. The constructor captures the AutosysJob's source attributes, type, name and
 * on-statement list; handleMaxExitSucc then either adds a warning to the job or appends a
 * statement to that captured list.
 */
package com.zaldetra.ctmconvert.autosys.handlers;

import com.zaldetra.ctmconvert.autosys.AutosysJob;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.SchedEntity;

import java.util.List;
import java.util.Properties;

public class MaxExitSuccHandler {

    private IAttrHolder m_sourceAttr;
    private SchedEntity.TYPE m_type;
    private String m_jobName;
    private List<Properties> onStmtList;
    private AutosysJob autosysJob;
    public MaxExitSuccHandler(AutosysJob autosysJob){
        this.autosysJob = autosysJob;
        this.m_sourceAttr = autosysJob.getSourceAttr();
        this.m_type = autosysJob.getType();
        this.m_jobName = autosysJob.getJobName();
        this.onStmtList = autosysJob.getOnStmt(true);

    }


    /**
     * 'NULL' or a blank value leaves the job unchanged. Non-job entities get WRN4006, and values
     * that are not plain digits get WRN4005.
     */
    public void handleMaxExitSucc(){
        String maxExit = m_sourceAttr.getAttr("max_exit_success").trim();

        if (!maxExit.equals("NULL") && !maxExit.isEmpty())

        {
            if (m_type != SchedEntity.TYPE.JOB) {
                autosysJob.addMessage("WRN4006", m_jobName, "max_exit_success");

            } else {
                if (!maxExit.matches("^[0-9]+$")) {
                    autosysJob.addMessage("WRN4005", m_jobName, "max_exit_success");

                } else {
                    handleMaxExitSuccStatement(maxExit);
                }
            }
        }
    }
    /**
     * 'COMPSTAT LT n+1' includes n itself, so 3 becomes 'COMPSTAT LT 4'. Digit strings beyond the
     * int range make Integer.valueOf throw NumberFormatException.
     */
    private void handleMaxExitSuccStatement(String maxExit) {
        Properties tmpStatement = new Properties();
        int intExitCode = Integer.valueOf(maxExit);
        intExitCode++;

        tmpStatement.setProperty("CODE", String.format("COMPSTAT LT %d", intExitCode));
        tmpStatement.setProperty("STMT", "*");
        tmpStatement.setProperty("ACTION", "OK");
        onStmtList.add(tmpStatement);
    }
}
