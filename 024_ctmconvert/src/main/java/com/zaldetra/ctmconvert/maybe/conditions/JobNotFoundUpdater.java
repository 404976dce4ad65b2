/*
 * Stands for a job that could not be found: its status is a failure from construction and
 * processed is preset, while update does nothing.
 */
package com.zaldetra.ctmconvert.maybe.conditions;

import com.zaldetra.ctmconvert.common.xml.XmlElement;

public class JobNotFoundUpdater extends CtmEntityUpdater
{
    private String jobPath;
    
    public JobNotFoundUpdater( String jobPath )
    {
        this.jobPath = jobPath;
        initErrorStatus();
    }

    private void initErrorStatus()
    {
        status = new JobRecordStatus( jobPath, "-", "Job Not Found", "Failure" );
        // Being processed keeps getUpdateStatusRecord from adding its own job-not-found text.
        processed = true; //for final actions list
    }

    @Override
    public void update( XmlElement ctmEntity )
    {
        // do nothing
    }
}
