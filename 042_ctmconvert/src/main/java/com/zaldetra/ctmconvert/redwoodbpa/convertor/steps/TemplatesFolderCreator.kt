/*
 * Collects reused job definitions, only when reference folders are enabled. Each is created as a
 * leaf job in the workspace, recorded in the name mapping and placed in one new folder named
 * Templates. The folder and the helper objects are built once per run, and only if at least one
 * such job exists.
 */
package com.zaldetra.ctmconvert.redwoodbpa.convertor.steps

import com.zaldetra.ctmconvert.ConversionContext
import com.zaldetra.ctmconvert.redwoodbpa.convertor.HostProvider
import com.zaldetra.ctmconvert.redwoodbpa.convertor.steps.jobtypes.os.OsJobVariablesCreator
import com.zaldetra.ctmconvert.redwoodbpa.convertor.steps.jobtypes.os.OsJobsConvertor
import com.zaldetra.ctmconvert.redwoodbpa.entities.JobDefinition

/**
 * Step creates a dedicated folder for all reused leaf job
 * definitions when reference folders are enabled.
 */
class TemplatesFolderCreator : ConversionStep, ProgressableConversionStep {
    override fun execute(conversionContext: ConversionContext) {
        val reusedLeafJobs = reusedLeafJobs(conversionContext)

        // Skipping on an empty list keeps an empty Templates folder out of the workspace.
        if (reusedLeafJobs.isNotEmpty()) {
            val templatesFolder = createTemplatesFolder(conversionContext)
            val hostProvider = HostProvider(conversionContext)
            val jobsCreator = JobsCreator()
            val osJobsConvertor = OsJobsConvertor(conversionContext)
            val osJobVariablesCreator = OsJobVariablesCreator(conversionContext)

            reusedLeafJobs.forEach { jobDef ->
                val leafJob = jobsCreator.createJobAndAddJobToWorkspace(
                    jobDef,
                    conversionContext,
                    osJobsConvertor,
                    osJobVariablesCreator,
                    hostProvider,
                )

                // Keyed by the input definition name, with the created job's name as value, so
                // later lookups can find the template job.
                conversionContext.templatesCtmJobNames[jobDef.name] = leafJob.name
                conversionContext.workspace.insertJobToFolder(leafJob, templatesFolder)
            }
        }
    }

    override fun getTitle(): String = "Creating Templates folder..."

    private fun reusedLeafJobs(conversionContext: ConversionContext): List<JobDefinition> {
        // With reference folders off this returns an empty list, which makes execute do nothing.
        return if (conversionContext.rules.isReferenceFoldersEnabled) {
            val reusedDefs = conversionContext.jobDefinitionUsage.reusedDefinitionNames
            conversionContext.inputData.jobDefinitions.filter {
                // Only definitions passing isJob and whose name is listed as reused are kept.
                it.isJob() && reusedDefs.contains(it.name)
            }
        } else {
            emptyList()
        }
    }

    private fun createTemplatesFolder(conversionContext: ConversionContext) =
        conversionContext.workspace.createFolder().apply { name = "Templates" }
}
