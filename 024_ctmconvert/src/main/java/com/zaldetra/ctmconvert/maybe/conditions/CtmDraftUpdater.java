/*
 * Walks every JOB element under the root and runs the updaters registered for it in the map that
 * LoadMaybeCondList fills. Each job is looked up twice. The first key is "folder/job", built from
 * PARENT_FOLDER and a job name taken from the job's conditions. The second is the job's own
 * JOBNAME (or MEMNAME) alone. Both keys drop the name's first character. Updaters change the DOM
 * tree in place, so the returned root is the one passed in.
 */
package com.zaldetra.ctmconvert.maybe.conditions;

import com.zaldetra.ctmconvert.common.log.Logger;
import com.zaldetra.ctmconvert.common.xml.XmlElement;

import java.util.List;
import java.util.Map;

public class CtmDraftUpdater
{
    /**
     * Keys are either "folder/name" or a bare name, where name is a job name without its first
     * character; LoadMaybeCondList writes both forms.
     */
    private Map<String, List<CtmEntityUpdater>> entity2updatersMap;
    
    public CtmDraftUpdater( Map<String, List<CtmEntityUpdater>>  entity2updatersMap )
    {
        this.entity2updatersMap = entity2updatersMap;
    }

    public XmlElement updateJobs( XmlElement root )
    {
        List<XmlElement> jobs = root.getAllDecnedElementByName( "JOB" );
        jobs.forEach( job -> 
        {
            String jobname = job.getAttribute( "JOBNAME" );
            if( jobname == null || jobname.isEmpty() )
            {
                jobname = job.getAttribute( "MEMNAME" );
            }
            
            // get the qualfied name
            String qualifiedName = extractQualifiedName( job );
            // Falls back to the job's own name when no usable condition supplies one.
            if( qualifiedName == null )
            {
                qualifiedName = jobname;
            }
            // Dropping the first character matches how LoadMaybeCondList builds its keys;
            // PARENT_FOLDER "F" and qualified name "PJOB2" give "F/JOB2".
            MaybeCondJobPath jobPath = new MaybeCondJobPath( job.getAttribute( "PARENT_FOLDER" ), qualifiedName.substring( 1 ) );
            if( entity2updatersMap.containsKey( jobPath.getpath() ) )
            {
                // updaters keyed by folder and job
                List<CtmEntityUpdater> updaters = entity2updatersMap.get( jobPath.getpath() );
                if( updaters != null )
                {
                    updaters.forEach( updater -> 
                    {      
                        // An updater that is already processed has matched an earlier JOB with the
                        // same key. Its action is flagged for manual checking, and then it runs
                        // again.
                        if( updater.isProcessed() )
                        {
                            JobRecordStatus status = updater.getStatus();
                            status.setAction( status.getAction() + " - multiple occurences of job in same folder - please verify manually" );
                            Logger.getLogger().writeToLogOnly( "Job already processed: " + job.getAttribute( "DESCRIPTION" ) + " line: " + updater.getLine() );
                        }
                        updater.update( job );
                    } );
                }
            }

            // The bare-name lookup ignores the folder, so updaters registered for a source job are
            // applied wherever that job sits.
            if( entity2updatersMap.containsKey( jobname.substring( 1 ) ) )
            {
                // updaters keyed by job name only
                List<CtmEntityUpdater> updaters = entity2updatersMap.get( jobname.substring( 1 ) ); 
                if( updaters != null )
                {
                    updaters.forEach( updater -> 
                    {      
                        if( updater.isProcessed() )
                        {
                            JobRecordStatus status = updater.getStatus();
                            status.setAction( status.getAction() + " - multiple occurences of job - please verify manually" );
                            Logger.getLogger().writeToLogOnly( "Add out cond for that job already processed: " + job.getAttribute( "DESCRIPTION" ) + " line: " + updater.getLine() );
                        }
                        updater.update( job );
                    } );
                }
            }
        } );
        return root;
    }

    /**
     * Derives the job's name as it appears in its own conditions: the target side of an INCOND, or
     * the source side of an OUTCOND. OUTCONDs are consulted only when there are no INCONDs.
     */
    private String extractQualifiedName( XmlElement job )
    {
        List<XmlElement> inConds = job.getDirectchildsElementbyName( "INCOND" );
        if( inConds != null && inConds.size() > 0 )
        {
            // The loop stops at the first name not starting with "DS+". If every name does,
            // condName holds the last one and the check below returns null.
            String condName = ""; // pick up the first one which is NOT wtih DS+
            for( int i = 0; i < inConds.size(); i++ )
            {
                XmlElement targetInCond = inConds.get( i );
                condName = targetInCond.getAttribute( "NAME" );
                if( ! condName.startsWith( "DS+" ) )
                {
                    break;
                }
            }
            if( condName.startsWith( "DS+" ) )
            {
                return null;
            }
            final ConditionSpliter currentConditionSpliter = new ConditionSpliter( condName );
            String qualifiedJobName = currentConditionSpliter.getTargetJobPrefix() + currentConditionSpliter.getTargetJob();
            return qualifiedJobName;
        }
        else // try out conditions
        {
            List<XmlElement> outConds = job.getDirectchildsElementbyName( "OUTCOND" );
            if( outConds != null && outConds.size() > 0 )
            {
                String condName = "";
                // The loop leaves condName set to the last OUTCOND's name, so that condition
                // decides the result.
                for( int i = 0; i < outConds.size(); i++ )
                {
                    XmlElement targetOutCond = outConds.get( i );
                    condName = targetOutCond.getAttribute( "NAME" );
                }
                final ConditionSpliter currentConditionSpliter = new ConditionSpliter( condName );
                // An OUTCOND "PJOB2-PJOB3" yields "PJOB2".
                String qualifiedJobName = currentConditionSpliter.getSourceJobPrefix() + currentConditionSpliter.getSourceJob();
                return qualifiedJobName;
            }
        }
        return null;
    }
}
