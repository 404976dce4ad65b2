/*
 * Creates one workspace folder for each job definition marked as a folder, then recursively for
 * every internal chain nested beneath it. Each folder's name and description pass through the
 * fields validator, which may attach an info message to the folder. Application and
 * sub-application are copied from the folder's job definition bpaApplication. Placing chains under
 * the folders that call them is left to HierarchyConvertor.
 */
package com.zaldetra.ctmconvert.redwoodbpa.convertor.steps

import com.zaldetra.ctmconvert.ConversionContext
import com.zaldetra.ctmconvert.redwoodbpa.entities.JobDefinition
import com.zaldetra.ctmconvert.redwoodbpa.extensions.jobDefinition
import com.zaldetra.ctmconvert.redwoodbpa.extensions.originalDescription
import com.zaldetra.ctmconvert.redwoodbpa.validators.CtmFieldsValidator
import com.zaldetra.ctmconvert.scriptelement.CtmFolder

class FoldersCreator : ConversionStep, ProgressableConversionStep {

    override fun execute(conversionContext: ConversionContext) {
        // isFolder selects only the starting definitions; internal chains are reached through
        // recursion from them.
        val topLevelFolders = conversionContext.inputData.jobDefinitions
            .filter { it.isFolder() }
        topLevelFolders.forEach {
            createFolder(it, conversionContext)
            // The walk is depth first: a folder's nested chains are all created before the next
            // top-level folder.
            createInternalChainsAsFolders(it, conversionContext)
        }
    }

    private fun createInternalChainsAsFolders(
        jobDefinition: JobDefinition,
        conversionContext: ConversionContext
    ) {
        jobDefinition.internalChains().forEach {
            createFolder(it, conversionContext)
            createInternalChainsAsFolders(it, conversionContext)
        }
    }

    override fun getTitle() = "Converting Folders..."

    private fun createFolder(folderDefinition: JobDefinition, conversionContext: ConversionContext) {
        val folder = conversionContext.workspace.createFolder(folderDefinition.ctmXmlElement)
        // The name is set before the description, and each validator call receives the folder so
        // that any message lands on it.
        folder.name = extractFolderNameAndIssueMessage(folder, conversionContext.validator)
        folder.description = extractFolderDescriptionAndIssueMessage(folder, conversionContext.validator)
        folder.jobDefinition.bpaApplication.let {
            folder.setApplication(it.application)
            folder.setSubApplication(it.subApplication)
        }
    }

    private fun extractFolderDescriptionAndIssueMessage(folder: CtmFolder, validator: CtmFieldsValidator): String {
        // The description comes from the folder's originalDescription, not from the job
        // definition.
        return validator.getValidDescriptionAndIssueInfo(folder.originalDescription, folder)
    }

    private fun extractFolderNameAndIssueMessage(folder: CtmFolder, validator: CtmFieldsValidator): String {
        return validator.getFolderNameAndIssueInfo(folder.jobDefinition.name, folder)
    }

}
