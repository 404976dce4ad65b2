/*
 * Gathers every workspace job with no parent and, when there is at least one, moves them all into
 * a single newly created folder named StandAloneJobs. The folder gets one warning message covering
 * the whole list, and each job gets its own info message before it is inserted.
 */
package com.zaldetra.ctmconvert.redwoodbpa.convertor.steps

import com.zaldetra.ctmconvert.ConversionContext
import com.zaldetra.ctmconvert.redwoodbpa.messages.foundStandAloneJobInfo
import com.zaldetra.ctmconvert.redwoodbpa.messages.foundStandAloneJobWrn

/**
 * All stand alone jobs are added into a Folder named StandAloneJobs.
 */
class StandAloneJobsStep : ConversionStep {
    override fun execute(conversionContext: ConversionContext) {
        addStandAloneJobs(conversionContext)
    }

    private fun addStandAloneJobs(conversionContext: ConversionContext) {
        val standAloneJobsList = conversionContext.workspace.allJobs.filter { it.parent.isEmpty }
        // The folder is created only inside this check, so a workspace with no parentless jobs
        // gains no empty folder.
        if (standAloneJobsList.isNotEmpty()) {
            val standAloneJobsFolder = conversionContext.workspace.createFolder()
            standAloneJobsFolder.name = "StandAloneJobs"
            standAloneJobsFolder.addMessage(foundStandAloneJobWrn(standAloneJobsFolder, standAloneJobsList))
            standAloneJobsList.forEach {
                it.addMessage(foundStandAloneJobInfo(it))
                conversionContext.workspace.insertJobToFolder(it, standAloneJobsFolder)
            }
        }
    }
}
