/*
 * Builds a folder's Dummy end-folder job and the condition names that tie the folder's jobs to it.
 * initEndFolderJob copies naming, ownership and tag attributes from a job. It then gives the new
 * job one in-condition per child of the job's parent, starting at the first child that waits on a
 * file-watcher condition. Out-conditions for those children come from
 * getOutConditionForEndFolderJob or addOutCondForEndFolderJob, and in-condition names use the same
 * pattern and the same two arguments. UpdateJobAndCondsNamesForEndFolderJob fills any remaining
 * "%s" placeholders with the parent name.
 */
package com.zaldetra.ctmconvert.dollar_universe.handlers;

import com.zaldetra.ctmconvert.common.AssistingJob;
import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.dollar_universe.DollarUniverseGlobals;
import com.zaldetra.ctmconvert.dollar_universe.DollarUniverseJob;
import com.zaldetra.ctmconvert.dollar_universe.utils.DollarUniverseUtils;
import com.zaldetra.ctmconvert.rules.RulesDataSet;
import com.zaldetra.ctmconvert.utils.UniqueConditionNameGenerator;
import com.zaldetra.ctmconvert.vc.FieldValidation;

import java.util.List;
import java.util.Properties;

public class HandlerEndFolderDummyJobTriggeredByFolderJobs {

    private RulesDataSet rules;

    private UniqueConditionNameGenerator uniqueConditionNameGenerator;

    public HandlerEndFolderDummyJobTriggeredByFolderJobs(RulesDataSet rules, UniqueConditionNameGenerator uniqueConditionNameGenerator) {

        this.rules = rules;
        this.uniqueConditionNameGenerator = uniqueConditionNameGenerator;
    }


    public Properties getOutConditionForEndFolderJob(String uprName, String folderName) {
        Properties outCond = new Properties();
        outCond.put("NAME",
                uniqueConditionNameGenerator.getUniqueOutConditionName(
                        buildConditionName(uprName, folderName)));
        outCond.put("ODATE", "ODAT");
        outCond.put("SIGN", "ADD");
        return outCond;
    }

    public Properties getInConditionForEndFolderJob(String uprName, String folderName) {
        Properties inCond = new Properties();
        inCond.put("NAME",
                buildConditionName(uprName, folderName));
        inCond.put("ODATE", "ODAT");
        inCond.put("AND_OR", "AND");
        return inCond;
    }

    private String buildConditionName(String uprName, String folderName) {
        // The chosen format receives uprName first and folderName second.
        return String.format(getConditionFormatForEndFolderJob(rules), uprName, folderName);
    }

    public String getConditionFormatForEndFolderJob(RulesDataSet rules) {
        boolean isAtoBFormat = DollarUniverseUtils.isAtoBConditionFormat(rules);
        if (isAtoBFormat) {
            return DollarUniverseGlobals.END_FOLDER_COND_NAME_NEW_FORMAT_TRIGGERED_BY_JOBS;
        }
        return DollarUniverseGlobals.END_FOLDER_COND_NAME_FORMAT_TRIGGERED_BY_JOBS;
    }

    /**
     * True when at least one in-condition name contains "FILE_RES"; every in-condition must have a
     * NAME.
     */
    public boolean checkIfJobHasInCondFromFW(List<Properties> InConds){
        return InConds
                .stream()
                .filter(incond -> incond.getProperty("NAME").contains("FILE_RES"))
                .count() >=1;
    }

    public Properties addOutCondForEndFolderJob(String jobName, String parentName){
        Properties outCond = getOutConditionForEndFolderJob(jobName, parentName);

        return outCond;
    }

    private void addInCondsToEndFolderJob(AssistingJob toRet, DollarUniverseJob parent){


        // A one-element array lets the lambda set the flag, since captured locals must be
        // effectively final; once set, the flag stays true.
        final boolean[] jobWithResconWasFound = {false};
        parent.getChildren().stream().forEach(
                child -> {
                    // Once the first child waiting on a file watcher is reached, it and every
                    // later child get an in-condition. Earlier children get none, and if no child
                    // matches, nothing is added. For children A, B and C with only B matching, B
                    // and C are added. The first match is searched again for each child.
                    if( (child == findFirstChildWithInCondFromFWjob(parent)) || jobWithResconWasFound[0])
                    {
                        addInCondForEndFolderJob(toRet, child.getJobName(), parent.getJobName());
                        jobWithResconWasFound[0] = true;
                    }
                }
        );

    }

    private SchedEntity findFirstChildWithInCondFromFWjob(DollarUniverseJob parent) {
    for (SchedEntity child : parent.getChildren()) {
        if(checkIfJobHasInCondFromFW(child.getInConds())){
            return child;
        }
    }
    return null;
}

    private void addInCondForEndFolderJob(AssistingJob toRet, String jobName, String parentName){

        // A fresh generator is enough here because getInConditionForEndFolderJob does not use it.
        UniqueConditionNameGenerator uniqueConditionNameGenerator = new UniqueConditionNameGenerator("_");
        HandlerEndFolderDummyJobTriggeredByFolderJobs handlerEndFolderDummyJob = new HandlerEndFolderDummyJobTriggeredByFolderJobs(rules, uniqueConditionNameGenerator);
        Properties inCond = handlerEndFolderDummyJob.getInConditionForEndFolderJob(jobName, parentName);
        toRet.addInCondition(inCond);
    }

    public AssistingJob initEndFolderJob(DollarUniverseJob job){

        AssistingJob toRet = new AssistingJob(SchedEntity.TYPE.JOB);
        toRet.setAttribute("JOBNAME",
                String.format(DollarUniverseGlobals.END_FOLDER_JOB_NAME_FORMAT, job.getParentName()));
        toRet.setAttribute("TASKTYPE", "Dummy");
        toRet.setAttribute("NODEID", job.getNodeName());
        toRet.setAttribute("END_FOLDER", "Y");
        toRet.setAttribute("DESCRIPTION",
                String.format(DollarUniverseGlobals.END_FOLDER_JOB_DESCRIPTION_TRIGGERED_BY_FOLDER_JOBS, job.getParentName()));

        toRet.setAttribute("APPLICATION", job.getApplication());
        // GROUP and PARENT_TABLE pass through FieldValidation before being set; the other
        // attributes are copied directly from the job.
        toRet.setAttribute("GROUP", FieldValidation.instance().validateAndReturnFixedValue("GROUP", job.getGroup()));
        toRet.setAttribute("OWNER", job.getAttr("OWNER"));
        toRet.setAttribute("AUTHOR", job.getAttr("AUTHOR"));
        toRet.setAttribute("PARENT_TABLE", FieldValidation.instance().validateAndReturnFixedValue("PARENT_TABLE", job.getParentName()));
        toRet.setAttribute("TAG_RELATIONSHIP", job.getAttr("TAG_RELATIONSHIP"));
        toRet.setAttribute("PRIORITY", job.getAttr("PRIORITY"));
        toRet.setM_tags(job.getTags());

        // Reads the job's parent, so the job must have one.
        addInCondsToEndFolderJob(toRet, job.getParent());

        return toRet;
    }

    public void UpdateJobAndCondsNamesForEndFolderJob(AssistingJob assisting, DollarUniverseJob job) {

        // String.format with the parent name fills a "%s" placeholder: "%s_F1" with parent "SES1"
        // gives "SES1_F1". A name with no placeholder stays the same.
        assisting.setAttribute("JOBNAME",
                String.format(assisting.getAttr("JOBNAME"), job.getParentName()));

        List<Properties> inConds = assisting.getInConds();
        if( inConds != null )
        {
            // Replace in conditions
            for( Properties inCond : inConds )
            {
                String condName = inCond.getProperty("NAME");
                String condNameWithParentName = String.format(condName, job.getParentName());
                inCond.setProperty("NAME", condNameWithParentName);
            }
        }

        // On-do statements such as those from getCode7OnDoStmt carry a condition name in NAME,
        // which is formatted the same way.
        List<Properties> onDoStmts = assisting.getOnStmt();

        // Replace  out conditions names in on do statements
        if( onDoStmts != null )
        {
            for( Properties onDoStmt : onDoStmts )
            {
                String condName = onDoStmt.getProperty("NAME");
                String condNameWithParentName = String.format(condName, job.getParentName());
                onDoStmt.setProperty("NAME", condNameWithParentName);
            }
        }
    }
}
