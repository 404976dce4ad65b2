/*
 * Adds a new INCOND to a job, named from a given condition's source and target job names plus a
 * prefix and the job's own first character. When a condition with the unprefixed name is already
 * present, it renames that one through ConditionNameUpdater instead. The built name is kept in
 * conditionName so the lookup and the new element use the same value.
 */
package com.zaldetra.ctmconvert.maybe.conditions;

import com.zaldetra.ctmconvert.common.log.Logger;
import com.zaldetra.ctmconvert.common.xml.XmlElement;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class InConditionAdder extends CtmEntityUpdater
{
    private String conditionName;
    
    private final String prefixToAdd;
    
    private final ConditionSpliter conditionSpliter;
    
    public InConditionAdder( String conditionName, String prefixToAdd, JobRecordStatus status, String line )
    {
        this.prefixToAdd = prefixToAdd;
        this.line = line;
        conditionSpliter = new ConditionSpliter( conditionName );
        this.status  = status;
    }

    @Override
    public void update( XmlElement ctmEntity )
    {
        String jobname = ctmEntity.getAttribute( "JOBNAME" );
        if( jobname == null || jobname.isEmpty() )
        {
            jobname = ctmEntity.getAttribute( "MEMNAME" );
        }
        // fix first char of job
        String jobFirstChar = jobname.substring( 0, 1 );
        
        // Both rebuilt job names begin with the job's own first character, in upper or lower case,
        // in place of their original one-character prefixes.
        String sourceJobName = conditionSpliter.getSourceJob();
        String targetJobName = conditionSpliter.getTargetJob();
        
        String sourceJobFirstChar = jobFirstChar.toUpperCase();
        // The case follows the first character of the stripped job name. For job "XJOB2" and
        // condition "PJOB1-Pjob2", the source takes "X" and the target takes "x".
        if ( Character.isLowerCase( sourceJobName.charAt( 0 ) ) )  
        {
            sourceJobFirstChar = jobFirstChar.toLowerCase();
        }
        String targetJobFirstChar = jobFirstChar.toUpperCase();
        if ( Character.isLowerCase( targetJobName.charAt( 0 ) ) )  
        {
            targetJobFirstChar = jobFirstChar.toLowerCase();
        }
        
        String prefixToAddWithGlobal = this.prefixToAdd;
        // Differing case marks the condition as global; in the example above, with prefix "I-",
        // the name becomes "GC-I-XJOB1-xjob2".
        if( ! sourceJobFirstChar.equals( targetJobFirstChar ) )
        {
            prefixToAddWithGlobal = "GC-" + this.prefixToAdd; 
        }
        
        conditionName = prefixToAddWithGlobal + sourceJobFirstChar + sourceJobName + "-" + targetJobFirstChar + targetJobName;
        
        try
        {
            Document ownerDocument = ctmEntity.getElement().getOwnerDocument();
            if( alreadyHaveTheCondition( ctmEntity ) )
            {
                renameCondition( ctmEntity  );
            }
            else
            {
                // not existing yet - add it
                XmlElement inCondElement = getInCondElement( ownerDocument );
                ctmEntity.addChildAt( inCondElement, 0 );
            }
        }
        catch( Exception e )
        {
            // A failure while editing the tree still marks the updater processed, so it is
            // reported as a failure and not as job not found.
            status.setStatus( "Failure" );
            processed = true;
            return;
        }
        status.setStatus( "Success" );
        processed = true;
    }

    private boolean alreadyHaveTheCondition( XmlElement ctmEntity )
    {
        // Removes the two-character prefix and keeps any "GC-" in front of it, e.g.
        // "I-PJOB1-PJOB2" becomes "PJOB1-PJOB2" and "GC-I-PJOB1-pJOB2" becomes "GC-PJOB1-pJOB2".
        String conditionToLookFor = conditionName.startsWith( "GC-" + prefixToAdd ) ? "GC-" + conditionName.substring( "GC-".length() + 2 ) : conditionName.substring( 2 ); // drop the first two characters of the prefix
        XmlElement incond = ctmEntity.getFirstChildElementByAttrValue( "INCOND", "NAME", conditionToLookFor ); 
        return ( incond != null );
    }

    private void renameCondition( XmlElement ctmEntity )
    {
        // An empty prefix rebuilds the original name, which is all the updater needs to match on
        // its source and target job names.
        String conditionToLookFor = conditionSpliter.getFullConNameWithInsertion( "" ); // no need for GC,etc. since we are looking for the cond
        Logger.getLogger().writeToLogOnly( "Condition only renamed since already exists: " + conditionToLookFor );
        // The rename inserts "I-" whatever prefixToAdd holds. It shares this updater's status and
        // line.
        ConditionNameUpdater conditionUpdater = new ConditionNameUpdater( "INCOND" , conditionToLookFor, "I-", status, line );
        conditionUpdater.update( ctmEntity );
        status = conditionUpdater.getStatus();
        status.setAction( status.getAction() + " - exists so renamed only" );
    }

    private XmlElement getInCondElement( Document doc )
    {
        // ODATE and AND_OR are fixed values; adding at index 0 makes this the job's first child.
        Element inCondElement = doc.createElement( "INCOND" );
        inCondElement.setAttribute( "NAME", conditionName );
        inCondElement.setAttribute( "ODATE", "ODAT" );
        inCondElement.setAttribute( "AND_OR", "A" );
        return new XmlElement( inCondElement );
    }

}
