/*
 * Builds condition links between Control-M entities from the converted folder and job structure.
 * execute first walks every folder, linking consecutive nested folders and the first calls of
 * consecutive job chain steps. It then turns wait events into in conditions paired with out
 * conditions, and finally hands raise events to RaiseEventsConvertor. Every phase draws names from
 * one UniqueCondNameGenerator and attaches conditions inside its callback, using the name it
 * supplies.
 */
package com.zaldetra.ctmconvert.redwoodbpa.convertor.steps.conditions

import com.zaldetra.ctmconvert.ConversionContext
import com.zaldetra.ctmconvert.redwoodbpa.entities.JobDefinition
import com.zaldetra.ctmconvert.redwoodbpa.extensions.jobDefinition
import com.zaldetra.ctmconvert.redwoodbpa.extensions.jobDefinitionNameFromJobChainCall
import com.zaldetra.ctmconvert.scriptelement.CtmBaseEntity
import com.zaldetra.ctmconvert.scriptelement.CtmFolder
import com.zaldetra.ctmconvert.scriptelement.CtmJob
import com.zaldetra.ctmconvert.scriptelement.CtmWorkspace
import com.zaldetra.ctmconvert.scriptelement.CtmXmlElement
import kotlin.jvm.optionals.getOrNull

/**
 * Child element read from each JobChainStep and parsed as an Int to order the steps.
 */
private const val SEQUENCE_NUMBER = "SequenceNumber"

/**
 * withCleanup is passed only when linking folders and job chain calls; wait-event in conditions
 * use the overload without it.
 */
class AtoBConvertor(
    private val withCleanup: Boolean,
    private val raiseEventsConvertor: RaiseEventsConvertor
) : ConditionConversionStep {
    /**
     * The same instance serves every phase and every later execute call on this convertor.
     */
    private val uniqueCondNameGenerator = UniqueCondNameGenerator()
    override fun execute(conversionContext: ConversionContext) {
        conversionContext.workspace.allFolders.forEach { ctmFolder ->
            createConditionsBetweenNestedFolders(ctmFolder)
            addConditionsBetweenFirstJobChainCallsInAllSteps(conversionContext.workspace, ctmFolder)
        }
        // Runs after the folder loop, over all jobs and then all folders, using the wait events of
        // each entity's job definition.
        convertWaitEventsToInConditions(conversionContext)
        convertRaiseEventsToOnDoCond(conversionContext)
    }

    // Convert the RaiseEvents to OnDoCond
    private fun convertRaiseEventsToOnDoCond(conversionContext: ConversionContext) {
        conversionContext.workspace.allJobs.forEach { ctmJob ->
            raiseEventsConvertor.convertRaiseEventsToOnDoInJob(ctmJob, uniqueCondNameGenerator)
        }

        conversionContext.workspace.allFolders.forEach { ctmFolder ->
            raiseEventsConvertor.convertRaiseEventsToOnDoInFolder(ctmFolder, uniqueCondNameGenerator)
        }
    }

    private fun convertWaitEventsToInConditions(conversionContext: ConversionContext) {
        conversionContext.workspace.allJobs.forEach { ctmJob ->
            ctmJob.jobDefinition.waitEvents.forEach { waitEvent ->
                generateUniqueCondName(waitEvent, ctmJob, conversionContext)
            }
        }
        conversionContext.workspace.allFolders.forEach { ctmFolder ->
            ctmFolder.jobDefinition.waitEvents.forEach { waitEvent ->
                generateUniqueCondName(waitEvent, ctmFolder, conversionContext)
            }
        }
    }

    private fun generateUniqueCondName(waitEvent: JobDefinition.JobDefinitionWaitEvent, ctmJob: CtmBaseEntity, conversionContext: ConversionContext) {
        // The condition name starts from the wait event name. The waiting entity always receives
        // the in condition inside the callback, but the out condition is added only if a job with
        // exactly that name exists.
        uniqueCondNameGenerator.getUniqueConditionName(waitEvent.name) { uniqueCondName ->
            val entity = conversionContext.workspace.getJobByName(waitEvent.name)
            entity?.addOutCondition(uniqueCondName)
            ctmJob.addInCondition(uniqueCondName)
        }
    }

    /**
     * Creates conditions between the nested folders under the given folder, in their current sequence.
     */
    private fun createConditionsBetweenNestedFolders(ctmFolder: CtmFolder) {
        val nestedFolders = ctmFolder.children.filterIsInstance<CtmFolder>()
        // Pairs each nested folder with the next one in children order, so A, B, C yields A-TO-B
        // and B-TO-C; fewer than two folders yields no links.
        nestedFolders.zipWithNext { a, b -> createConditionInAndOutConditionBetweenEntities(a, b) }
    }

    /**
     * This will add conditions between the first JobChainCall for all JobChainSteps. Note that there could be multiple steps.
     * The steps are ordered by their SequenceNumber, and the first call of each step is linked to the first call of the next one.
     */
    private fun addConditionsBetweenFirstJobChainCallsInAllSteps(workspace: CtmWorkspace, parentFolderOfThisJobChain: CtmFolder) {
        // Folders without input XML data, or whose data has no root element, get no job chain
        // links.
        val folderInputXmlData = parentFolderOfThisJobChain.folderInputXmlData ?: return
        // Steps are sorted by sequence number and, for each, the XPath selects the first
        // JobChainCall whose JobDefinition has a non-empty path. The results are flattened, and
        // only calls that resolve to a job in this folder are kept.
        val firstJobChainCalls = folderInputXmlData.xmlElement?.let { root ->
            parentFolderOfThisJobChain.jobDefinition
                .allJobChainSteps
                .sortedBy { it.getValueOfFirstChildElementByName(SEQUENCE_NUMBER).toInt() }
                .map { it.getByXpath("./JobChainCall[1]/JobDefinition[@path!='']/..") }
                .flatten()
                .filter { isExistedJob(workspace, it, parentFolderOfThisJobChain) }
        } ?: return

        // Links neighbours only: three calls give 0 to 1 and 1 to 2, while zero or one call gives
        // an empty range.
        for (i in 0 until firstJobChainCalls.size - 1) {
            val fromEntity = getCtmJobEntity(workspace, firstJobChainCalls[i], parentFolderOfThisJobChain)
            val toEntity = getCtmJobEntity(workspace, firstJobChainCalls[i + 1], parentFolderOfThisJobChain)
            // The job is looked up again here, so a missing match is skipped rather than linked.
            if (fromEntity == null || toEntity == null) continue
            createConditionInAndOutConditionBetweenEntities(fromEntity, toEntity)
        }
    }

    private fun isExistedJob(workspace: CtmWorkspace, it: CtmXmlElement, parentFolderOfThisJobChain: CtmFolder) =
        getCtmJobEntity(workspace, it, parentFolderOfThisJobChain) != null

    private fun createConditionInAndOutConditionBetweenEntities(
        fromEntity: CtmBaseEntity,
        toEntity: CtmBaseEntity
    ) {
        // For example, jobs LOAD and SEND give LOAD-TO-SEND before it passes through the
        // generator.
        val conditionName = "%s-TO-%s".format(fromEntity.name, toEntity.name)
        uniqueCondNameGenerator.getUniqueConditionName(conditionName) { newUniqueConditionName ->
            fromEntity.addOutCondition(newUniqueConditionName)
            toEntity.addInCondition(newUniqueConditionName, withCleanup)
        }
    }

    private fun getCtmJobEntity(
        workspace: CtmWorkspace,
        jobChainCall: CtmXmlElement,
        parentFolderOfThisJobChain: CtmFolder
    ): CtmJob? {
        // Linear scan of all jobs; when several match, the first one found is used.
        return workspace.allJobs.find { ctmJob -> isSameJobNameAndSameParent(ctmJob, jobChainCall, parentFolderOfThisJobChain) }
    }

    /**
     * The parent must be this exact folder; a job with an empty parent maps to null and never
     * matches.
     */
    private fun isSameJobNameAndSameParent(
        ctmJob: CtmJob,
        jobChainCall: CtmXmlElement,
        parentFolderOfThisJobChain: CtmFolder
    ) = ctmJob.jobDefinition.name == jobChainCall.jobDefinitionNameFromJobChainCall
            && ctmJob.parent.getOrNull() == parentFolderOfThisJobChain
}
