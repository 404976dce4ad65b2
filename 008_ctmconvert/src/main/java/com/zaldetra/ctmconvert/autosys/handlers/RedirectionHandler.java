/*
 * Translates a command job's std_in_file, std_out_file and std_err_file into a changed command
 * line and a sysout-copy statement. getDoShoutWithRedirection appends input redirection to CMDLINE
 * in the job's attribute map. It then strips leading '>' characters from the output and error
 * paths to learn their mode, and returns a DOSYSOUT Copy statement for one target file. When
 * neither output is set, or the job type is not 'c', it returns an empty Properties instead.
 */
package com.zaldetra.ctmconvert.autosys.handlers;

import com.zaldetra.ctmconvert.autosys.AutosysDefs;
import com.zaldetra.ctmconvert.autosys.AutosysJob;
import com.zaldetra.ctmconvert.autosys.HandleBuiltinAutoEdits;
import com.zaldetra.ctmconvert.common.IAttrHolder;

import java.util.Map;
import java.util.Properties;

public class RedirectionHandler {

    private Map<String, String> m_jobAttr;
    private IAttrHolder m_sourceAttr;
    private String m_jobName;
    private HandleBuiltinAutoEdits handleBuiltinAutoEdits;
    private AutosysJob autosysJob;


    public RedirectionHandler(AutosysJob autosysJob){
        this.m_jobAttr = autosysJob.getJobAttr();
        this.m_sourceAttr = autosysJob.getSourceAttr();
        this.m_jobName = autosysJob.getJobName();
        this.handleBuiltinAutoEdits = autosysJob.getHandleBuiltinAutoEdits();
        this.autosysJob = autosysJob;

    }

    /**
     * Input redirection is applied before the job type is checked, so non-command jobs also get
     * it. Example: CMDLINE 'run.sh' with std_in_file '<in.txt' becomes 'run.sh<"in.txt"', with one
     * leading '<' removed and no space added.
     */
    public Properties getDoShoutWithRedirection(){
        //Input redirection
        String stdIn = m_sourceAttr.getAttr("std_in_file").trim();

        if (!stdIn.equals("NULL") && !stdIn.isEmpty()){
            StringBuilder sb = new StringBuilder();
            sb.append(m_jobAttr.get("CMDLINE"));
            sb.append("<");
            sb.append("\"" + (stdIn.startsWith("<") ? stdIn.substring(1) : stdIn) + "\"");
            m_jobAttr.put("CMDLINE", sb.toString());
        }

        //STDERR redirection
        int errMode = 0;
        String stdErr = m_sourceAttr.getAttr("std_err_file").trim();

        // Counts leading '>' characters: '>>err.log' gives errMode 2 and the path 'err.log'. Any
        // count above one is reported like two.
        while (stdErr.startsWith(">")){
            stdErr = stdErr.substring(1);
            errMode++;
        }

        //STDOUT processing
        int outMode = 0;
        String stdOut = m_sourceAttr.getAttr("std_out_file").trim();

        while (stdOut.startsWith(">")){
            stdOut = stdOut.substring(1);
            outMode++;
        }

        // stdout is the target by default and stays so when both files are given; stderr is used
        // only when stdout is absent.
        String targetFile = stdOut;

        // With neither output set, an empty result is returned with no type check and no message.
        if (stdErr.equals("NULL") || stdErr.isEmpty()){
            if (stdOut.equals("NULL") || stdOut.isEmpty()){
                return new Properties();
            }
        }

        if (!AutosysDefs.getAutosysJobType(m_sourceAttr).equals("c")) {

            autosysJob.addMessage("WRN4006", m_jobName, "output redirection");
            return new Properties();
        } else {
            // ok the job type is 'c' - produce the statement
            if (!stdErr.isEmpty() && !stdErr.equals("NULL")){
                if (!stdOut.equals("NULL") && !stdOut.isEmpty()){
                    targetFile = stdOut;
                } else {
                    targetFile = stdErr;

                }

                autosysJob.addMessage("INF4003", m_jobName, targetFile);
            }

            // A single '>' is reported as '>' and more as '>>'; both messages name the same target
            // file.
            if (outMode > 0){
                String operator = (outMode == 1)? ">" : ">>";
                autosysJob.addMessage("INF4007", operator, "std_out_file", m_jobName, targetFile);
            }

            if (errMode > 0){
                String operator = (errMode == 1)? ">" : ">>";

                autosysJob.addMessage("INF4007", operator, "std_err_file", m_jobName, targetFile);
            }
        }
        return redirectStatement(targetFile);
    }


    /**
     * The statement matches any completion code. The target path passes through the builtin
     * auto-edit handling before it is stored as PAR.
     */
    private Properties redirectStatement(String targetFile) {
        Properties tmpStatement = new Properties();
        tmpStatement.setProperty("CODE", "COMPSTAT EQ ANY");
        tmpStatement.setProperty("STMT", "*");
        tmpStatement.setProperty("ACTION", "DOSYSOUT");
        tmpStatement.setProperty("OPTION", "Copy");

        targetFile = handleBuiltinAutoEdits.handle(targetFile);
        tmpStatement.setProperty("PAR", targetFile);
        return tmpStatement;
    }
}
