/*
 * Splits a condition name of the form [global-]XSOURCE-YTARGET on dashes. The result is a global
 * part, a source and a target job name, and the one-character prefix of each job name. Callers
 * match conditions on the job names alone. They rebuild names with a prefix inserted between the
 * global part and the source job.
 */
package com.zaldetra.ctmconvert.maybe.conditions;

import com.zaldetra.ctmconvert.common.log.Logger;

public class ConditionSpliter
{
    private String sourceJobName;
    private String targetJobName;
    private String globalPrefix;
    private String sourceJobNamePrefix;
    private String targetJobNamePrefix;
    
    public ConditionSpliter( String fullConditionName )
    {
        // String.split drops trailing empty strings, so "PJOB1-" yields one component and takes
        // the placeholder branch.
        String[] conditionNameComponents = fullConditionName.split( "-" );
        if( conditionNameComponents.length < 2 )
        {
            Logger.getLogger().writeToLogOnly( "Condition name has no dash: " + fullConditionName );
            // The placeholders let later matching and rebuilding run on a name that has no dash.
            this.sourceJobName = "s_err";
            this.targetJobName = "t_err";
            this.sourceJobNamePrefix = "Z";
            this.targetJobNamePrefix = "Z";
            this.globalPrefix = "";
        }
        else
        {
            // The last two components are always source and then target, whatever comes before
            // them; "GC-PJOB1-pJOB2" gives source JOB1 with prefix P and target JOB2 with prefix
            // p.
            this.sourceJobName = conditionNameComponents[ conditionNameComponents.length - 2 ].substring( 1 );
            this.targetJobName = conditionNameComponents[ conditionNameComponents.length - 1 ].substring( 1 );
            this.sourceJobNamePrefix = conditionNameComponents[ conditionNameComponents.length - 2 ].substring( 0, 1 );
            this.targetJobNamePrefix = conditionNameComponents[ conditionNameComponents.length - 1 ].substring( 0, 1 );
    
            // name could include global/cc prefixes
            this.globalPrefix = "";
            // Three components leave one global part and four leave two. Each part keeps its
            // trailing dash so it can be prepended unchanged.
            if( conditionNameComponents.length == 3 )
            {
                this.globalPrefix = conditionNameComponents[ 0 ] + "-";
            }
            else    
            if( conditionNameComponents.length == 4 )
            {
                this.globalPrefix = conditionNameComponents[ 0 ] + "-" + conditionNameComponents[ 1 ] + "-";
            }
            else
            if( conditionNameComponents.length > 4 )
            {
                this.globalPrefix = "ERROR-";
            }
        }
            
    }

    public String getGlobalPrefix()
    {
        return globalPrefix;
    }

    public String getSourceJob()
    {
        return sourceJobName;
    }

    public String getTargetJob()
    {
        return targetJobName;
    }

    /**
     * For a name of two to four parts, an empty prefix rebuilds the parsed name exactly.
     */
    public String getFullConNameWithInsertion( String prefix, String sourceJobPrefix, String targetJobPrefix )
    {
        return globalPrefix + prefix + sourceJobPrefix + sourceJobName + "-" + targetJobPrefix + targetJobName;
    }

    public String getFullConNameWithInsertion( String prefix )
    {
        return getFullConNameWithInsertion( prefix, this.sourceJobNamePrefix, this.targetJobNamePrefix );
    }

    /**
     * Compares job names only, ignoring their one-character prefixes and the global part.
     */
    public boolean compareCond( String otherSourceJob, String otherTargetJob )
    {
        if( this.sourceJobName.equals( otherSourceJob ) && this.targetJobName.equals( otherTargetJob ) )
        {
            return true;
        }
        return false;
    }

    public String getSourceJobPrefix()
    {
        return sourceJobNamePrefix;
    }

    public String getTargetJobPrefix()
    {
        return targetJobNamePrefix;
    }

}
