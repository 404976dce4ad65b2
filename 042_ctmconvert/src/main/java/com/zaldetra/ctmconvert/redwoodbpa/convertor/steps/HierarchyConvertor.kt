/*
 * Nests chains and jobs under the folders that call them. For every folder, each job chain call is
 * resolved by the called definition's original name, first against chains and then against jobs.
 * Matches are inserted into the calling folder. A match that already has a parent, or a name
 * matching several items, gets a fresh copy instead. A call matching neither a job nor a folder
 * yields a dummy job carrying a message.
 */
package com.zaldetra.ctmconvert.redwoodbpa.convertor.steps

import com.zaldetra.ctmconvert.ConversionContext
import com.zaldetra.ctmconvert.common.xml.XmlElement
import com.zaldetra.ctmconvert.redwoodbpa.convertor.HostProvider
import com.zaldetra.ctmconvert.redwoodbpa.convertor.steps.jobtypes.os.OsJobVariablesCreator
import com.zaldetra.ctmconvert.redwoodbpa.convertor.steps.jobtypes.os.OsJobsConvertor
import com.zaldetra.ctmconvert.redwoodbpa.extensions.getJobByOriginalName
import com.zaldetra.ctmconvert.redwoodbpa.extensions.getJobChainByOriginalName
import com.zaldetra.ctmconvert.redwoodbpa.extensions.getJobDefinitionNameFromJobChainCall
import com.zaldetra.ctmconvert.redwoodbpa.extensions.jobDefinition
import com.zaldetra.ctmconvert.redwoodbpa.messages.notExistedJobDefinition
import com.zaldetra.ctmconvert.scriptelement.CtmFolder
import com.zaldetra.ctmconvert.scriptelement.CtmJob
import com.zaldetra.ctmconvert.scriptelement.CtmWorkspace
import com.zaldetra.ctmconvert.scriptelement.CtmXmlElement

class HierarchyConvertor : ConversionStep, ProgressableConversionStep {

    override fun execute(conversionContext: ConversionContext) {
        val hostProvider = HostProvider(conversionContext)
        val allFolders = conversionContext.workspace.allFolders

        // filterIsInstance drops nulls from allFolders. One HostProvider serves every job copy
        // made below.
        allFolders.filterIsInstance<CtmFolder>().forEach { ctmFolder ->
            ctmFolder.jobDefinition.allJobChainCalls.forEach {
                // Both links run for every call, so a name matching both a chain and a job
                // produces a folder link and a job link.
                linkFolderToGivenFolder(conversionContext.workspace, ctmFolder, it)

                linkJobsToGivenFolder(conversionContext, ctmFolder, it, hostProvider)
            }
        }
    }

    private fun linkFolderToGivenFolder(
        workspace: CtmWorkspace,
        ctmParentFolder: CtmFolder,
        jobChainCall: CtmXmlElement
    ) {
        val originalJobDefinitionName = getJobDefinitionNameFromJobChainCall(jobChainCall)
        val jobDefinitionsWithSameName = workspace.getJobChainByOriginalName(originalJobDefinitionName)
        if (jobDefinitionsWithSameName.isEmpty()) {
            return
        }

        // A chain already placed elsewhere gets a fresh copy instead of being moved
        val folderToLink = if (doesHaveParentFolder(jobDefinitionsWithSameName)) {
            createNewFolderInstance(workspace, jobDefinitionsWithSameName.first())
        } else {
            jobDefinitionsWithSameName.first()
        }

        workspace.insertFolderToFolder(folderToLink, ctmParentFolder)
    }

    private fun createNewFolderInstance(workspace: CtmWorkspace, foundFolder: CtmFolder): CtmFolder {
        // The copy reuses the found folder's input XML and its already validated name and
        // description, so the validator is not run again.
        val newFolder = workspace.createFolder(foundFolder.folderInputXmlData)
        newFolder.name = foundFolder.name
        newFolder.description = foundFolder.description
        newFolder.jobDefinition.bpaApplication.let {
            newFolder.setApplication(it.application)
            newFolder.setSubApplication(it.subApplication)
        }
        return newFolder

    }

    private fun doesHaveParentFolder(jobDefinitionsWithSameName: List<CtmFolder>): Boolean {
        // Example: a single match without a parent is reused as is; a single match with a parent,
        // or two matches whatever their parents, forces a copy.
        return jobDefinitionsWithSameName.size > 1 ||
                jobDefinitionsWithSameName.size == 1 && jobDefinitionsWithSameName.first().parent.isPresent

    }

    override fun getTitle() = "Creating hierarchy..."

    private fun linkJobsToGivenFolder(
        context: ConversionContext, ctmParentFolder: CtmFolder,
        jobChainCall: CtmXmlElement,
        hostProvider: HostProvider
    ) {
        val originalJobDefinitionName = getJobDefinitionNameFromJobChainCall(jobChainCall)
        val jobDefinitionsWithSameName = context.workspace.getJobByOriginalName(originalJobDefinitionName)
        // Existence is checked against each folder's job definition name, not its validated name.
        val foldersInWorkspace = context.workspace.allFolders.map { it.jobDefinition.name }

        // Called definition is neither a job nor a chain: insert a dummy placeholder job
        if (jobDefinitionsWithSameName.isEmpty() && !foldersInWorkspace.contains(originalJobDefinitionName)) {
            // The placeholder has no source XML. Its name still goes through the validator, it is
            // set to run as dummy, and its message names both the missing definition and the
            // calling folder.
            val job = context.workspace.createJob(CtmXmlElement(XmlElement.nullXmlElement))
            job.name = context.validator.getValidJobNameAndIssueInfo(originalJobDefinitionName, job)
            job.general().enableRunAsDummy()
            context.workspace.insertJobToFolder(job, ctmParentFolder)
            job.addMessage(notExistedJobDefinition(originalJobDefinitionName, job, ctmParentFolder))
            return
        } else if (jobDefinitionsWithSameName.isEmpty()) {
            return
        }
        val foundJob = jobDefinitionsWithSameName.first()
        // Example: chain A calls unplaced job X, so X itself moves into A. Chain B then calls X,
        // which now has a parent, so a new job is built from X's definition and placed in B.
        if (ifCalledSameJobDefinitionInMultipleChains(jobDefinitionsWithSameName) || ifFoundOneJobAndHasParent(
                jobDefinitionsWithSameName
            )
        ) {
            val newJob = JobsCreator().createJobAndAddJobToWorkspace(
                foundJob.jobDefinition,
                context,
                OsJobsConvertor(context),
                OsJobVariablesCreator(context),
                hostProvider
            )
            // Every placed job, copied or moved, takes its scheduling from the parent folder.
            newJob.scheduling().useSchedulingFromParentFolder()
            context.workspace.insertJobToFolder(newJob, ctmParentFolder)
        } else {
            foundJob.scheduling().useSchedulingFromParentFolder()
            context.workspace.insertJobToFolder(foundJob, ctmParentFolder)
        }
    }

    private fun ifCalledSameJobDefinitionInMultipleChains(jobDefinitionsWithSameName: List<CtmJob>): Boolean {
        return jobDefinitionsWithSameName.size > 1
    }

    private fun ifFoundOneJobAndHasParent(jobDefinitionsWithSameName: List<CtmJob>): Boolean {
        return jobDefinitionsWithSameName.size == 1 && jobDefinitionsWithSameName.first().parent.isPresent
    }

}
