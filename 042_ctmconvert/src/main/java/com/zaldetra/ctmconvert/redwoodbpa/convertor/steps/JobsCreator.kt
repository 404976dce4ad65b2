/*
 * Builds CTM jobs in the workspace from the input's job definitions, and from event definitions
 * that carry file events. execute first converts each job definition whose isJob() holds, using
 * createJobAndAddJobToWorkspace. That method sets the name, description, application and host,
 * then branches on the BPA job type to OS, SAP R3, dummy or no further handling. One OS convertor,
 * one variables creator and one host provider are built per run and shared by all jobs. File-event
 * definitions are converted afterwards into a single folder.
 */
package com.zaldetra.ctmconvert.redwoodbpa.convertor.steps

import com.zaldetra.ctmconvert.ConversionContext
import com.zaldetra.ctmconvert.common.message.NewMessage
import com.zaldetra.ctmconvert.redwoodbpa.BPAJobType
import com.zaldetra.ctmconvert.redwoodbpa.convertor.HostProvider
import com.zaldetra.ctmconvert.redwoodbpa.convertor.steps.jobtypes.fileTransfer.FileTransferConvertor
import com.zaldetra.ctmconvert.redwoodbpa.convertor.steps.jobtypes.os.OsJobVariablesCreator
import com.zaldetra.ctmconvert.redwoodbpa.convertor.steps.jobtypes.os.OsJobsConvertor
import com.zaldetra.ctmconvert.redwoodbpa.convertor.steps.jobtypes.sapr3.SapR3JobsConvertor
import com.zaldetra.ctmconvert.redwoodbpa.entities.JobDefinition
import com.zaldetra.ctmconvert.scriptelement.CtmJob

/**
 * Conversion step whose progress title is given by getTitle.
 */
class JobsCreator : ConversionStep, ProgressableConversionStep {

    override fun execute(conversionContext: ConversionContext) {
        val osJobsConvertor = OsJobsConvertor(conversionContext)
        val osJobVariablesCreator = OsJobVariablesCreator(conversionContext)
        val hostProvider = HostProvider(conversionContext)
        val fileTransferConvertor = FileTransferConvertor()
        // Job definitions are converted before file events, so all regular jobs exist in the
        // workspace before the file-transfer folder is added.
        convertJobDefinitions(conversionContext, osJobsConvertor, osJobVariablesCreator, hostProvider)
        convertFileEventsToFileTransferJobs(conversionContext, fileTransferConvertor)
    }

    private fun convertJobDefinitions(
        conversionContext: ConversionContext,
        osJobsConvertor: OsJobsConvertor,
        osJobVariablesCreator: OsJobVariablesCreator,
        hostProvider: HostProvider
    ) = conversionContext.inputData.jobDefinitions
        .filter { it.isJob() }
        .forEach { jobDefinition ->
            createJobAndAddJobToWorkspace(
                jobDefinition, conversionContext, osJobsConvertor, osJobVariablesCreator, hostProvider
            )
        }

    private fun convertFileEventsToFileTransferJobs(
        conversionContext: ConversionContext, fileTransferConvertor: FileTransferConvertor
    ) {
        val eventDefinitions = conversionContext.inputData
            .eventDefinitions.filter { it.fileEvents.isNotEmpty() }
        // The folder is created only when at least one event has file events, so an input without
        // them adds no empty folder.
        if (eventDefinitions.isNotEmpty()) {
            val fileTransferJobsFolder = conversionContext.workspace.createFolder()
            fileTransferJobsFolder.name = "FileTransferJobs"
            eventDefinitions.forEach { eventDefinition ->
                val job = conversionContext.workspace.createJob(eventDefinition.ctmXmlElement)
                // Unlike regular jobs, this name is taken as is and does not pass through the
                // validator.
                job.name = eventDefinition.name
                fileTransferConvertor.convertToCtmJob(job, eventDefinition)
                conversionContext.workspace.insertJobToFolder(job, fileTransferJobsFolder)
            }
        }
    }

    override fun getTitle() = "Converting Jobs..."

    /**
     * Returns the job the workspace created from the definition's XML element, after filling in
     * its common fields and its type-specific settings.
     */
    internal fun createJobAndAddJobToWorkspace(
        jobDefinition: JobDefinition,
        conversionContext: ConversionContext,
        osJobsConvertor: OsJobsConvertor,
        osJobVariablesCreator: OsJobVariablesCreator,
        hostProvider: HostProvider
    ): CtmJob {
        val job = conversionContext.workspace.createJob(jobDefinition.ctmXmlElement)
        // The name is validated before the host lookup below, because getHostOrHostGroup receives
        // job.name, which is the validated name and not the raw one.
        job.name = conversionContext.validator.getValidJobNameAndIssueInfo(jobDefinition.name, job)
        job.description = conversionContext.validator.getValidDescriptionAndIssueInfo(jobDefinition.getBPADescription(), job)
        val bpaApplication = jobDefinition.getBPAApplication()
        job.general().setApplication(bpaApplication.application)
        job.general().setSubApplication(bpaApplication.subApplication)
        job.host = hostProvider.getHostOrHostGroup(jobDefinition.defaultQueue, job.name)
        // JobChain definitions get only the common fields set above. The four shell and native
        // types all share the OS path.
        when (jobDefinition.getBPAJobType()) {
            BPAJobType.JobChain -> Unit
            BPAJobType.CMD -> osJob(job, osJobVariablesCreator, osJobsConvertor)
            BPAJobType.BASH -> osJob(job, osJobVariablesCreator, osJobsConvertor)
            BPAJobType.KSH -> osJob(job, osJobVariablesCreator, osJobsConvertor)
            BPAJobType.OSNative -> osJob(job, osJobVariablesCreator, osJobsConvertor)
            BPAJobType.SapR3 -> sapR3Job(job, jobDefinition)
            BPAJobType.NotSupported -> notSupportedJobType(job, jobDefinition)
        }
        return job
    }

    private fun sapR3Job(job: CtmJob, jobDefinition: JobDefinition) {
        job.setSapR3Type()
        SapR3JobsConvertor().toSapR3(jobDefinition, job)
    }

    private fun osJob(job: CtmJob, variablesCreator: OsJobVariablesCreator, osJobsConvertor: OsJobsConvertor) {
        // The OS type is set first, then the job is converted, then its variables are set, in that
        // order.
        job.setOsType()
        osJobsConvertor.toOsJob(job)
        variablesCreator.setJobVariables(job)
    }

    private fun notSupportedJobType(job: CtmJob, jobDefinition: JobDefinition) {
        // An unsupported definition still becomes a job, set to run as dummy, with warning
        // WRN21001 naming the job, the source definition and its type.
        job.general().enableRunAsDummy()
        job.addMessage(
            NewMessage("WRN21001", *arrayOf(job.name, jobDefinition.name, jobDefinition.jobDefinitionType))
        )
    }
}
