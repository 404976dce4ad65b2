/*
 * Handles a command that has no conversion: handle() only adds a WRN8062 message naming the
 * unconverted command, and the attribute and variable methods add nothing.
 */
package com.zaldetra.ctmconvert.uc4.cm.cit;

import com.zaldetra.ctmconvert.uc4.UC4Job;

public class FTPNoCommandHandler extends BaseFTPCommandHandler{

    /**
     * Raw command text from the factory; it may be empty.
     */
    private String invaliCcommand;

    public FTPNoCommandHandler(UC4Job uc4job, String command)
    {
        this.uc4job = uc4job;
        this.invaliCcommand = command;
    }

    @Override
    public void handle()
    {
        String originalJobName = uc4job.getOriginalJobName();
        String jobName = uc4job.getJobName();
        uc4job.addMessage("WRN8062", originalJobName, jobName, invaliCcommand);
    }

    @Override
    public void addFTPAttributes()
    {
    }

    @Override
    public void addFTPVariables()
    {
    }
}
