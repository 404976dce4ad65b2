/*
 * Base for the per-job actions: each subclass edits a job element in update and reports through a
 * JobRecordStatus, and processed records whether it ever applied.
 */
package com.zaldetra.ctmconvert.maybe.conditions;

import com.zaldetra.ctmconvert.common.xml.XmlElement;

public abstract class CtmEntityUpdater
{
    protected JobRecordStatus status;
    /**
     * Subclasses set this once update has acted; CtmDraftUpdater reads it to spot jobs matched
     * twice.
     */
    protected boolean processed = false;
    protected String line = "";
    
    public boolean isProcessed()
    {
        return processed;
    }

    public String getLine()
    {
        return line;
    }

    // handles add/rename/remove==inc in/out cond
    public abstract void update( XmlElement ctmEntity );

    public JobRecordStatus getStatus()
    {
        return status;
    }

    /**
     * An updater that was never processed is reported as job not found. Each call appends that
     * text to the action again and overwrites the status.
     */
    public String getUpdateStatusRecord()
    {
        if( !processed && status != null )
        {
            status.setAction( status.getAction() + " - Job not found" );
            status.setStatus( "Failure - Job not found" );
        }
        if( status != null )
        {
            return status.toString();
        }
        else
        {
            return "empty status";
        }
    }
}
