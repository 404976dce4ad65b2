/*
 * Finds the first INCOND or OUTCOND child of a job element whose source and target job names match
 * those of conditionToLookFor, and rewrites its NAME with prefixToAdd inserted after any global
 * part. ConditionSpliter does both the matching and the rebuilding. The outcome is written into
 * the JobRecordStatus passed in. processed turns true only when a name is actually changed.
 */
package com.zaldetra.ctmconvert.maybe.conditions;

import com.zaldetra.ctmconvert.common.log.Logger;
import com.zaldetra.ctmconvert.common.xml.XmlElement;

import java.util.List;
import java.util.Optional;

// adds a prefix to the name of an existing in or out condition
public class ConditionNameUpdater extends CtmEntityUpdater
{
    private String conditionToLookFor; // T+ & M* (JOB_NAME-JOB2_NAME or DSN.....)
    private String targetConditionName;
    private String conditionType;
    private String prefixToAdd;
    /**
     * Built once from conditionToLookFor and used only for its source and target job names, so
     * candidate names may differ in their one-character job prefixes and global part.
     */
    private ConditionSpliter conditionSpliter;
    private String jobname;

    public ConditionNameUpdater( String conditionType, String conditionToLookFor, String prefixToAdd, JobRecordStatus status, String line )
    {
        this.conditionType = conditionType;
        this.conditionToLookFor = conditionToLookFor;
        this.prefixToAdd = prefixToAdd;
        this.status = status;
        this.line = line;
        conditionSpliter = new ConditionSpliter( conditionToLookFor );
    }

    @Override
    public void update( XmlElement ctmEntity )
    {
        jobname = ctmEntity.getAttribute( "JOBNAME" );
        if( jobname == null || jobname.isEmpty() )
        {
            jobname = ctmEntity.getAttribute( "MEMNAME" );
        }
        // conditionType is the child element name, INCOND or OUTCOND.
        List<XmlElement> inConds = ctmEntity.getDirectchildsElementbyName( conditionType );
        if( inConds != null )
        {
            Optional<XmlElement> targetInCondOpt = inConds.stream().filter( inCond ->
            {
                String condName = inCond.getAttribute( "NAME" );
                final ConditionSpliter currentConditionSpliter = new ConditionSpliter( condName );
                return currentConditionSpliter.compareCond( conditionSpliter.getSourceJob(), conditionSpliter.getTargetJob() );
            } ).findFirst();
            if( targetInCondOpt.isPresent() )
            {
                XmlElement targetInCond = targetInCondOpt.get();
                String condName = targetInCond.getAttribute( "NAME" );
                // A name that already carries the prefix (at the start or after any global part) is
                // left as is, so running twice does not stack the prefix.
                if( !condName.startsWith( prefixToAdd) && !hasInsertedPrefix( condName ) ) 
                {
                    final ConditionSpliter currentConditionSpliter = new ConditionSpliter( condName );
                    // With prefix "I-", "PJOB1-PJOB2" becomes "I-PJOB1-PJOB2" and "GC-PJOB1-pJOB2"
                    // becomes "GC-I-PJOB1-pJOB2".
                    targetConditionName = currentConditionSpliter.getFullConNameWithInsertion( prefixToAdd );
                    targetInCond.setAttribute( "NAME", targetConditionName );
                    status.setStatus( "Success" );
                    processed = true;
                }
                else
                {
                    // processed stays false here and on both failure paths below.
                    status.setStatus( "Success - Prefix added previously" );
                    Logger.getLogger().writeToLogOnly( "Condtion prefix added previously - conditionToLookFor=" + conditionToLookFor + " prefixToAdd=" + prefixToAdd );                    
                }
            }
            else
            {
                status.setStatus( "Failure - Condtion Not Found" );
                Logger.getLogger().writeToLogOnly( "Condtion Not Found - conditionToLookFor=" + conditionToLookFor + " prefixToAdd=" + prefixToAdd );
            }
        } else
        {
            status.setStatus( "Failure - No Condtion Elements" );
        }
    }

    /**
     * Tells whether condName is what inserting prefixToAdd into some other name would produce, by
     * removing each occurrence of the prefix in turn and rebuilding. With prefix "I-",
     * "GC-I-PJOB1-pJOB2" has an occurrence at index 3; removing it leaves "GC-PJOB1-pJOB2", which
     * rebuilds to the original, so the result is true. The startsWith check misses this case,
     * because the prefix sits after the global part.
     */
    private boolean hasInsertedPrefix( String condName )
    {
        for( int i = condName.indexOf( prefixToAdd ); i >= 0; i = condName.indexOf( prefixToAdd, i + 1 ) )
        {
            String stripped = condName.substring( 0, i ) + condName.substring( i + prefixToAdd.length() );
            if( condName.equals( new ConditionSpliter( stripped ).getFullConNameWithInsertion( prefixToAdd ) ) )
            {
                return true;
            }
        }
        return false;
    }

}
