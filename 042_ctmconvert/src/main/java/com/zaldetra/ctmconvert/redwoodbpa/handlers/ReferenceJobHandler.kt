package com.zaldetra.ctmconvert.redwoodbpa.handlers

import com.zaldetra.ctmconvert.ConversionContext
import com.zaldetra.ctmconvert.redwoodbpa.entities.JobDefinition
import com.zaldetra.ctmconvert.redwoodbpa.extensions.markAsReference
import com.zaldetra.ctmconvert.scriptelement.CtmFolder
import com.zaldetra.ctmconvert.workspace.entities.Variable

/**
 * Converts reused job definition calls into reference sub-folders.
 *
 * If a job definition is called more than once, its tasks are not inlined.
 * Instead, a reference sub-folder is created inside the parent folder that:
 *   - Holds an IS_REFERENCE=1 flag + REFERENCED_PATH attr pointing at the
 *     shared definition.
 *   - Carries the call's named parameters as variables.
 */
class ReferenceJobHandler(private val conversionContext: ConversionContext) {

    /**
     * Determine whether the given definition call should be converted into a
     * reference sub-folder rather than being fully inlined.
     *
     * Conditions for reference mode:
     *   - The feature flag isReferenceFoldersEnabled is ON
     *   - The parent folder is NOT named "Templates"
     *   - The definition is referenced more than once
     */
    fun shouldConvertToReferenceSubFolder(
        definitionName: String,
        parentFolder: CtmFolder
    ): Boolean {
        // The feature flag is checked first, so nothing else is consulted while it is off.
        if (!conversionContext.rules.isReferenceFoldersEnabled) return false

        // Never collapse a call inside the Templates folder
        if (parentFolder.name == "Templates") return false

        // Relies on the context's counter, so names it never saw give false.
        return conversionContext.jobDefinitionUsage.isUsedMoreThanOnce(definitionName)
    }

    /**
     * Build the REFERENCED_PATH attribute value for a given definition name.
     * Uses actual Control-M job names from templatesCtmJobNames when available.
     *
     * If isJobChain is true, the reference path is just the job name; otherwise
     * it is prefixed with "Templates/".
     */
    fun buildReferencePath(
        definitionName: String,
        isJobChain: Boolean
    ): String {
        // Falls back to the raw definitionName when there is no mapping. For example, if "X" maps
        // to "X_1", the result is "X_1" for a job chain and "Templates/X_1" otherwise.
        val actualControlMJobName =
            conversionContext.templatesCtmJobNames[definitionName] ?: definitionName

        return if (isJobChain) {
            actualControlMJobName
        } else {
            "Templates/$actualControlMJobName"
        }
    }

    /**
     * Create a reference sub-folder and insert it into [parentFolder].
     * The returned folder has:
     *   - name == validator.getValidFolderName(definitionName)
     *   - IS_REFERENCE = 1
     *   - REFERENCED_PATH = buildReferencePath(definitionName, isJobChain)
     *   - the named parameters of [jobChainCall] as variables
     */
    fun createReferenceSubFolder(
        parentFolder: CtmFolder,
        definitionName: String,
        isJobChain: Boolean,
        jobChainCall: JobDefinition.JobChainCall? = null
    ): CtmFolder {
        val refFolder = conversionContext.workspace.createFolder()
        // Only the folder name is sanitized. REFERENCED_PATH is built from the raw definitionName,
        // so the two can differ.
        val sanitized = conversionContext.validator.getFolderNameAndIssueInfo(definitionName, refFolder)
        refFolder.name = sanitized
        refFolder.markAsReference(buildReferencePath(definitionName, isJobChain))
        applyCallParameterOverrides(refFolder, jobChainCall)
        // Attributes and variables are all set before this insert, so the folder is complete when
        // it joins parentFolder.
        conversionContext.workspace.insertFolderToFolder(refFolder, parentFolder)
        return refFolder
    }

    // Copies the call's named parameters onto the reference folder as variables.
    private fun applyCallParameterOverrides(
        refFolder: CtmFolder,
        jobChainCall: JobDefinition.JobChainCall?
    ) {
        // A null call or an empty parameter list adds nothing, and parameters with blank names are
        // skipped.
        jobChainCall?.jobChainCallInExpressionParameters
            ?.filter { it.name.isNotBlank() }
            ?.forEach { refFolder.addVariable(Variable(it.name, it.value)) }
    }
}
