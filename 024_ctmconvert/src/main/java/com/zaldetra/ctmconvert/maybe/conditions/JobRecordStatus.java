/*
 * Holds one row of the condition report: the job path, the condition name, the action taken and
 * its status, which toString prints in that order, separated by a comma and a space. Only the
 * action and the status can change after the record is built.
 */
package com.zaldetra.ctmconvert.maybe.conditions;

/**
 * One line of maybeInheritedConditionReport.csv: folder/job name, condition name, action and
 * status, in the order of the report header.
 */
public class JobRecordStatus
{
    /**
     * Empty defaults make a record built with no arguments print blank fields rather than "null".
     */
    private String jobPath = "";
    private String conditionName = "";
    private String action = "";
    private String status = "";

    public JobRecordStatus()
    {
    }

    public JobRecordStatus( String jobPath, String conditionName, String action, String status )
    {
        this.jobPath = jobPath;
        this.conditionName = conditionName;
        this.action = action;
        this.status = status;
    }

    public String getAction()
    {
        return action;
    }

    public void setAction( String action )
    {
        this.action = action;
    }

    public void setStatus( String status )
    {
        this.status = status;
    }

    @Override
    public String toString()
    {
        return jobPath + ", " + conditionName + ", " + action + ", " + status;
    }
}
