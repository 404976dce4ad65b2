/*
 * Reads a whitespace-separated listing of conditions and turns each usable line into updaters,
 * filed in the map under the keys CtmDraftUpdater looks up. MAYBE lines yield prefix renames of
 * existing conditions, and INHERTD lines yield new conditions. Each such line registers two
 * updaters under the job's "folder/job" key and one under its source job's bare-name key. The map
 * passed to the constructor is filled in place and returned.
 */
package com.zaldetra.ctmconvert.maybe.conditions;

import com.zaldetra.ctmconvert.common.log.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LoadMaybeCondList
{
    /**
     * Shared with the caller. Keys are "folder/job" or a bare job name, both without the job
     * name's first character.
     */
    private Map<String, List<CtmEntityUpdater>> jobActionsMap;

    private String maybePrefixToAdd;

    private String inheritPrefixToAdd;

    /**
     * The first prefix goes to MAYBE actions and the second to INHERTD actions.
     */
    public LoadMaybeCondList( Map<String, List<CtmEntityUpdater>> jobActionsMap, String maybePrefixToAdd, String inheritPrefixToAdd )
    {
        this.jobActionsMap = jobActionsMap;
        this.maybePrefixToAdd = maybePrefixToAdd;
        this.inheritPrefixToAdd = inheritPrefixToAdd;
    }

    public Map<String, List<CtmEntityUpdater>> load( InputStream inputStream )
    {
        // Decodes with the platform default charset.
        BufferedReader bufferedReader = new BufferedReader( new InputStreamReader( inputStream ) );
        String line = "";
        try
        {
            while( ( line = bufferedReader.readLine() ) != null )
            {
                // Tokens are 0-based. The record type is at position 3, and the tokens before it
                // are not read.
                String[] lineItems = line.split( "\\s+" );
                if( lineItems.length < 7 )
                {
                    Logger.getLogger().writeToLog( "Ignored: " + line );
                    continue;
                }
                String type = lineItems[ 3 ];
                // This check ignores case, unlike the switch below, which needs exact case.
                if( type.equalsIgnoreCase( "(A)" ) )
                {
                    Logger.getLogger().writeToLog( "(A) line: " + line );
                    continue;
                }
                String folderName = lineItems[ 4 ];
                String jobName = lineItems[ 5 ];
                String conditionName = lineItems[ 6 ];

                // Types containing "*" (M*C, I*P) carry folder, job and condition at positions 4
                // to 6. The others have one more field, need at least 8 tokens, and carry them at
                // 5 to 7.
                if( !type.contains( "*" ) )
                {
                    if( lineItems.length < 8 ) // only fldr evt lines should be with *
                    {
                        Logger.getLogger().writeToLog( "Ignored: " + line );
                        continue;
                    }
                    folderName = lineItems[ 5 ];
                    jobName = lineItems[ 6 ];
                    if( lineItems.length < 6 )
                    {
                        Logger.getLogger().writeToLog( "Illegal line: " + line );
                        continue;
                    }
                    conditionName = lineItems[ 7 ];
                }

                // Any other type is read and dropped without a log entry.
                switch( type )
                {

                    case "MAYBE":
                    case "M*C":
                    {
                        // create an entity receptacle for the Job if not already created
                        MaybeCondJobPath maybeCondJobPath = new MaybeCondJobPath( folderName, jobName.substring( 1 ) );
                        String conditionToLookFor = conditionName;
                        // Folder "F", job "PJOB2" and condition "PJOB1-PJOB2" give key "F/JOB2"
                        // for the two updaters below and bare key "JOB1" for the source job's
                        // updater.
                        List<CtmEntityUpdater> actionList = getActionList( maybeCondJobPath ); 
                        // Update the IncCond to add Prefix
                        StringBuilder action = new StringBuilder();
                        action.append( "add " );
                        action.append( "'" + maybePrefixToAdd + "' prefix to " );
                        action.append( "In Condition" );
                        JobRecordStatus status = initStatusTemplate( folderName + "/" + jobName, conditionToLookFor, action.toString() );
                        // Renames the job's matching INCOND.
                        ConditionNameUpdater inConditionNameUpdater = new ConditionNameUpdater( "INCOND" , conditionToLookFor, maybePrefixToAdd, status, line );
                        actionList.add( inConditionNameUpdater );

                        // pass Out to add the prefix
                        action = new StringBuilder();
                        action.append( "add " );
                        action.append( "'" + maybePrefixToAdd + "' prefix to " );
                        action.append( "OUT Condition-cleanup" );
                        status = initStatusTemplate( folderName + "/" + jobName, conditionToLookFor, action.toString() );
                        // Also renames a matching OUTCOND on the same job.
                        ConditionNameUpdater outDelConditionNameUpdater = new ConditionNameUpdater( "OUTCOND" , conditionToLookFor, maybePrefixToAdd, status, line );
                        actionList.add( outDelConditionNameUpdater );
                        // Add it to the source for the other action map
                        String[] condNameParts = conditionToLookFor.split( "-" );

                        // The source job is the first dash-separated part of the condition name,
                        // without its first character.
                        String sourceJob = condNameParts[ 0 ];
                        maybeCondJobPath = new MaybeCondJobPath( folderName, sourceJob.substring( 1 ) );
                     
                        actionList = getActionListNoFolder( sourceJob.substring( 1 ) );
                        // Add Out Cond To Source Job in the Other Entity List
                        action = new StringBuilder();
                        action.append( "add " );
                        action.append( "'" + maybePrefixToAdd + "' prefix to " );
                        action.append( "OUT Condition-create" );
                        status = initStatusTemplate( folderName + "/" + jobName, conditionToLookFor, action.toString() );
                        // Under the bare-name key, CtmDraftUpdater applies this to the source job
                        // in whatever folder it sits.
                        ConditionNameUpdater outAddConditionNameUpdater = new ConditionNameUpdater( "OUTCOND" , conditionToLookFor, maybePrefixToAdd, status, line );
                        actionList.add( outAddConditionNameUpdater );
                        break;
                    }
                    case "INHERTD":
                    case "I*P":
                    {
                        // create an entity receptacle for the Job
                        MaybeCondJobPath maybeCondJobPath = new MaybeCondJobPath( folderName, jobName.substring( 1 ) );
                        String conditionToLookFor = conditionName;
                        List<CtmEntityUpdater> actionList = getActionList( maybeCondJobPath );
                        // add a new in condition with prefix 
                        StringBuilder action = new StringBuilder();
                        action.append( "add new In Condition with prefix '" + inheritPrefixToAdd + "'" );
                        JobRecordStatus status = initStatusTemplate( folderName + "/" + jobName, conditionToLookFor, action.toString() );
                        // Adds the prefixed INCOND, or renames it if it already exists.
                        actionList.add( new InConditionAdder( conditionToLookFor, inheritPrefixToAdd, status, line ) );
                        
                        // add Out condition with -
                        action = new StringBuilder();
                        action.append( "add new OUT Condition-cleanup with prefix '" + inheritPrefixToAdd + "'" );
                        status = initStatusTemplate( folderName + "/" + jobName, conditionToLookFor, action.toString() );
                        // Passed "-" here and "+" for the source job below; the action texts label
                        // these cleanup and create.
                        actionList.add( new OutConditionAdder( conditionToLookFor, inheritPrefixToAdd, "-", status, line ) );
                        // Add it to the source for the other action map
                        String[] condNameParts = conditionToLookFor.split( "-" );

                        String sourceJob = condNameParts[ 0 ];
                        actionList = getActionListNoFolder( sourceJob.substring( 1 ) );
                        // Add Out Cond To Source Job in the Other Entity List
                        action = new StringBuilder();
                        action.append( "add new OUT Condition-create with prefix '" + inheritPrefixToAdd + "'" );
                        // This record is labelled with the job name alone, without the folder.
                        status = initStatusTemplate( jobName, conditionToLookFor, action.toString() );
                        actionList.add( new OutConditionAdder( conditionToLookFor, inheritPrefixToAdd, "+", status, line ) );
                        break;
                    }
                    default:
                    {
                        break;
                    }
                }
            }
        }
        catch( IOException e )
        {
            // On a read error the trace is printed and the map is returned with whatever lines
            // were read before it.
            e.printStackTrace();
        }
        return jobActionsMap;
    }

    /**
     * Returns the list stored under the key, first creating and storing an empty one if needed.
     * Repeated lines for a job therefore accumulate in one list in file order.
     */
    private List<CtmEntityUpdater> getActionList( MaybeCondJobPath maybeCondJobPath )
    {
        List<CtmEntityUpdater> actionList;
        String jobPath = maybeCondJobPath.getpath();
        if( jobActionsMap.containsKey( jobPath ) )
        {
            actionList = jobActionsMap.get( jobPath );
        }
        else
        {
            actionList = new ArrayList<CtmEntityUpdater>();
            jobActionsMap.put( jobPath, actionList );
        }
        return actionList;
    }

    /**
     * Same as getActionList, but keyed by the bare job name.
     */
    private List<CtmEntityUpdater> getActionListNoFolder( String jobname )
    {
        List<CtmEntityUpdater> actionList;
        String jobPath = jobname;
        if( jobActionsMap.containsKey( jobPath ) )
        {
            actionList = jobActionsMap.get( jobPath );
        }
        else
        {
            actionList = new ArrayList<CtmEntityUpdater>();
            jobActionsMap.put( jobPath, actionList );
        }
        return actionList;
    }

    /**
     * The status text starts empty. The updater fills it when it runs, or getUpdateStatusRecord
     * marks it job not found.
     */
    private JobRecordStatus initStatusTemplate( String jobParentPath, String conditionToLookFor, String action )
    {
        JobRecordStatus status = new JobRecordStatus();
        status  = new JobRecordStatus( jobParentPath, conditionToLookFor, action, "" );
        return status;
    }
}
