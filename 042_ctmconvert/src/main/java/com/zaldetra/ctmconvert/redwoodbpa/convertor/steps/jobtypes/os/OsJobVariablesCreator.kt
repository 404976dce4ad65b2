/*
 * Copies each job definition's parameters into the job as local variables, but skips any parameter
 * that a job chain call to that same definition supplies as an in-reference parameter. The job
 * chain calls of every folder that has input XML are gathered once, when the instance is built,
 * and reused for each job. The workspace folders therefore need to be loaded before this class is
 * constructed.
 */
package com.zaldetra.ctmconvert.redwoodbpa.convertor.steps.jobtypes.os

import com.zaldetra.ctmconvert.ConversionContext
import com.zaldetra.ctmconvert.redwoodbpa.extensions.getItemNameFromBusinessKey
import com.zaldetra.ctmconvert.redwoodbpa.extensions.getJobDefinitionNameFromJobChainCall
import com.zaldetra.ctmconvert.redwoodbpa.extensions.jobDefinition
import com.zaldetra.ctmconvert.scriptelement.CtmFolder
import com.zaldetra.ctmconvert.scriptelement.CtmJob
import com.zaldetra.ctmconvert.scriptelement.CtmXmlElement
import com.zaldetra.ctmconvert.workspace.entities.Variable

class OsJobVariablesCreator(val conversionContext: ConversionContext) {
    /**
     * Computed only once, in the constructor, so folders added to the workspace afterwards are not
     * seen.
     */
    private val cachedAllJobChainCallsInAllFolders: List<CtmXmlElement> = allJobChainsInAllFolders(conversionContext)

    fun setJobVariables(job: CtmJob) = setJobLocalVariables(job, cachedAllJobChainCallsInAllFolders)

    private fun allJobChainsInAllFolders(conversionContext: ConversionContext) =
        conversionContext.workspace.allFolders
            .filter { it.notNullXml() }
            .flatMap { it.jobDefinition.allJobChainCalls }


    private fun CtmFolder?.notNullXml(): Boolean = this?.folderInputXmlData?.xmlElement != null

    private fun setJobLocalVariables(
        ctmJob: CtmJob,
        allOverriddenParamsInJobChainCalls: List<CtmXmlElement>
    ) {

        ctmJob.jobDefinition
            .bpaParams
            .map { Variable(it.name, it.value) }
            .forEach { variable ->
                if (!isOverriddenByParentJobChain(variable, allOverriddenParamsInJobChainCalls, ctmJob)) {
                    ctmJob.addVariable(variable)
                }
            }
    }

    /**
     * A variable is skipped when any chain call that targets this job's definition names it as the
     * source parameter. The item name is taken from that parameter's path.
     */
    private fun isOverriddenByParentJobChain(
        variable: Variable,
        allOverriddenParamsInJobChainCalls: List<CtmXmlElement>,
        ctmJob: CtmJob
    ): Boolean = getChainCallsForGivenJob(allOverriddenParamsInJobChainCalls, ctmJob)
        .any { callElement ->
            variable.name == getItemNameFromBusinessKey(callElement.getSourceJobDefinitionParameter())
        }

    /**
     * Matches calls by definition name. This runs again for every variable, scanning the whole
     * cached list each time.
     */
    private fun getChainCallsForGivenJob(
        allOverriddenParamsInJobChainCalls: List<CtmXmlElement>,
        ctmJob: CtmJob
    ) =
        allOverriddenParamsInJobChainCalls
            .filter { getJobDefinitionNameFromJobChainCall(it) == ctmJob.jobDefinition.name }

    /**
     * Returns an empty string instead of null when either child element or the path attribute is
     * absent.
     */
    private fun CtmXmlElement.getSourceJobDefinitionParameter(): String =
        getFirstChildElementByName("JobChainCallInReferenceParameter")
            ?.getFirstChildElementByName("SourceJobDefinitionParameter")
            ?.getAttribute("path").orEmpty()


}
