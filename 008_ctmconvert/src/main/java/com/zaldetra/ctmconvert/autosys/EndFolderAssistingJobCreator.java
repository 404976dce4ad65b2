/*
 * Adds a folder-level failure path for one source job. It builds an assisting job named
 * `folder_ended_notok`, flagged `END_FOLDER=Y`, that waits on the in-condition "<job>_ENDED_NOTOK"
 * and ends NOT OK. It also appends to the source job's on-statements an ON NOTOK clause that adds
 * that same condition. When the source job fails, the condition is raised and the assisting job
 * marks the folder as failed. The caller's `jobOnstmts` list is modified in place, and the new job
 * is returned in a one-element list.
 */
package com.zaldetra.ctmconvert.autosys;

import com.zaldetra.ctmconvert.common.AssistingJob;
import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.conditions.InConditionBuilder;
import com.zaldetra.ctmconvert.ondo.Do;
import com.zaldetra.ctmconvert.ondo.DoCondition;
import com.zaldetra.ctmconvert.ondo.OnStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

class EndFolderAssistingJobCreator {
    private final SchedEntity job;

    public EndFolderAssistingJobCreator(SchedEntity job) {
        this.job = job;
    }

    /**
     * For job "LOAD_A", the shared condition name is "LOAD_A_ENDED_NOTOK", used both as the
     * assisting job's in-condition and as the condition added on failure.
     */
    public List<AssistingJob> create(List<Properties> jobOnstmts) {
        String conditionName = job.getJobName() + "_ENDED_NOTOK";
        AssistingJob assistingJob = createAssistingJob(conditionName);
        linkAssistingJobWithSourceJob(jobOnstmts, conditionName);
        return addAssistingJob(assistingJob);
    }

    private AssistingJob createAssistingJob(String conditionName) {
        final AssistingJob assistingJob = new AssistingJob(job);

        assistingJob.setAttribute("JOBNAME", "folder_ended_notok");
        assistingJob.setAttribute("END_FOLDER", "Y");
        assistingJob.addInCondition(new InConditionBuilder()
                .setConditionName(conditionName)
                .build().getProperties());

        final OnStatement.OnJobEndedStatement onJobEndedStatement = new OnStatement.OnJobEndedStatement();
        onJobEndedStatement.addDo(Do.createDoNotOk());
        // Merges the ON properties with only the first DO statement into one `Properties` entry;
        // `createAssistingJob` adds exactly one DO.
        onJobEndedStatement.accept((on, doStatements) -> {
            final Properties onDoStatement = new Properties();
            onDoStatement.putAll(on);
            onDoStatement.putAll(doStatements.get(0));
            assistingJob.addOnStmt(onDoStatement);
        });

        return assistingJob;
    }

    private void linkAssistingJobWithSourceJob(List<Properties> jobOnstmts, String conditionName) {
        final OnStatement.OnNotOkStatement onNotOK = OnStatement.createOnNotOkStatement();
        DoCondition doCondition = new DoCondition(conditionName, DoCondition.AddRemoveSign.ADD);
        onNotOK.addDo(doCondition);
        // The same merge as above, but the entry is appended to the caller's list so the source
        // job raises the condition when it ends NOT OK.
        onNotOK.accept((on, doStatements)->{
            final Properties onDoStatement = new Properties();
            onDoStatement.putAll(on);
            onDoStatement.putAll(doStatements.get(0));
            jobOnstmts.add(onDoStatement);
        });
    }

    private List<AssistingJob> addAssistingJob(AssistingJob assistingJob) {
        final ArrayList<AssistingJob> assistingJobs = new ArrayList<>();
        assistingJobs.add(assistingJob);
        return assistingJobs;
    }
}
