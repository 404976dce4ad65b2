/*
 * Warning pass listed last in ConversionStepsOrder, so it sees the jobs and folders that earlier
 * steps produced. A job with no task type, or one flagged as dummy, gets a dummy-job message. A
 * folder with no children gets an empty-folder message.
 */
package com.zaldetra.ctmconvert.redwoodbpa.convertor.steps

import com.zaldetra.ctmconvert.ConversionContext
import com.zaldetra.ctmconvert.redwoodbpa.messages.foundDummyJobType
import com.zaldetra.ctmconvert.redwoodbpa.messages.foundEmptyFolder
import com.zaldetra.ctmconvert.scriptelement.CtmFolder
import com.zaldetra.ctmconvert.scriptelement.CtmJob

class GeneralWarningsStep : ConversionStep {
    override fun execute(conversionContext: ConversionContext) {
        // Null entries in the workspace lists are dropped before checking.
        conversionContext.workspace.allJobs.filterNotNull().forEach(this::ifDummyJobIssueAMessage)
        conversionContext.workspace.allFolders.filterNotNull().forEach(this::ifEmptyFolderIssueMessage)
    }

    private fun ifEmptyFolderIssueMessage(folder: CtmFolder) {
        if (folder.children.isEmpty()) {
            folder.addMessage(foundEmptyFolder(folder))
        }
    }

    private fun ifDummyJobIssueAMessage(job: CtmJob) {
        // A job that already carries any of these three message ids gets no further dummy-job
        // message.
        if (isDummyJobOrNotSetTaskType(job)
            && doesNotHaveWrn(job, "WRN21001")
            && doesNotHaveWrn(job, "WRN21008")
            && doesNotHaveWrn(job, "WRN21010")
        ) {
            job.addMessage(foundDummyJobType(job))
        }
    }

    private fun isDummyJobOrNotSetTaskType(job: CtmJob) =
        job.taskType.isNullOrEmpty() || job.general().isDummyJob

    /**
     * Scans the job's whole message list once per id, so each candidate job is scanned up to three
     * times.
     */
    private fun doesNotHaveWrn(job: CtmJob, messageId: String): Boolean =
        job.messages.map { it.messageId }.none { it == messageId }

}
