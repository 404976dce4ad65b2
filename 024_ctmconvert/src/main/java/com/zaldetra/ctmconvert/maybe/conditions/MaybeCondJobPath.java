/*
 * Builds the "folder/job" key that LoadMaybeCondList stores updaters under and CtmDraftUpdater
 * looks them up by.
 */
package com.zaldetra.ctmconvert.maybe.conditions;

public class MaybeCondJobPath
{
    private String folderName;
    private String jobName;

    public MaybeCondJobPath( String folderName, String jobName )
    {
        this.folderName = folderName;
        this.jobName = jobName;
    }

    public String getpath()
    {
        return folderName + "/" + jobName;
    }
}
