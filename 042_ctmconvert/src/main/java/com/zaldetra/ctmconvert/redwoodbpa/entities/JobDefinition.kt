package com.zaldetra.ctmconvert.redwoodbpa.entities

import com.zaldetra.ctmconvert.api.SapR3AbapStepAPI
import com.zaldetra.ctmconvert.common.xml.XmlElement
import com.zaldetra.ctmconvert.redwoodbpa.BPAJobType
import com.zaldetra.ctmconvert.redwoodbpa.RedwoodBPAGlobs
import com.zaldetra.ctmconvert.redwoodbpa.exceptions.UnsupportedParamValueException
import com.zaldetra.ctmconvert.redwoodbpa.extensions.bpaApplication
import com.zaldetra.ctmconvert.redwoodbpa.extensions.getBPADescription
import com.zaldetra.ctmconvert.redwoodbpa.extensions.getItemNameFromBusinessKey
import com.zaldetra.ctmconvert.redwoodbpa.extensions.getJobDefinitionNameFromJobChainCall
import com.zaldetra.ctmconvert.redwoodbpa.extensions.ifEmptyOrNull
import com.zaldetra.ctmconvert.scriptelement.CtmXmlElement
import com.zaldetra.ctmconvert.scriptelement.SapR3JobClass

/**
 * Item name taken from the element's "path" attribute
 */
fun CtmXmlElement.getPathValue(): String {
    // The path attribute goes through getItemNameFromBusinessKey rather than being returned
    // unchanged.
    return getItemNameFromBusinessKey(getAttribute("path"))
}

fun XmlElement.toJobDefinition() = JobDefinition(CtmXmlElement(this))

/**
 * Wrapper for a Job Definition entity: a job chain (converted to a folder) or a job.
 *
 * Expected structure:
 * <JobDefinition>
 *     <Name>LOAD</Name> <Description>..</Description> <ParentApplication path="PARTITION.APP.SUB_APP"/>
 *     <JobDefinitionType path="BASH"/> <DefaultQueue path="GLOBAL.UNIX"/> <TimeWindow path="GLOBAL.TW"/>
 *     <SubmitFrame path=".."/> <JobTimeZone path=".."/> <TimeWindowTimeZone path=".."/>
 *     <Script><Source>..</Source><RunAsUser>..</RunAsUser></Script> (SAPR3: <SAPScript><Source>ABAP_RUN</Source></SAPScript>)
 *     <JobDefinitionParameter><Name>..</Name><DefaultExpression>..</DefaultExpression></JobDefinitionParameter>
 *     <JobDefinitionJobLock><JobLock path=".."/><RequiredCount>1</RequiredCount></JobDefinitionJobLock>
 *     <JobDefinitionRaiseEvent><EventDefinition path=".."/><StatusToRaiseOn>..</StatusToRaiseOn></JobDefinitionRaiseEvent>
 *     <JobDefinitionWaitEvent><EventDefinition path=".."/></JobDefinitionWaitEvent>
 *     <JobChain>
 *         <JobChainStep><SequenceNumber>0</SequenceNumber>
 *             <JobChainCall><JobDefinition path="GLOBAL.LOAD"/> (or an inline <JobDefinition> with its <Name>)
 *                 <RaiseClearAction>R</RaiseClearAction> <JobChainCallPrecondition><TimeWindow path=".."/></JobChainCallPrecondition>
 *                 <JobChainCallInExpressionParameter><LocalJobDefinitionParameter path=".."/><Expression>..</Expression></JobChainCallInExpressionParameter>
 *             </JobChainCall>
 *         </JobChainStep>
 *     </JobChain>
 * </JobDefinition>
 */
class JobDefinition(ctmXmlElement: CtmXmlElement) : BPABaseEntity(ctmXmlElement) {

    init {
        jobDefinitions[ctmXmlElement] = this
    }

    /**
     * Item name of the JobDefinitionType path, or its text when it has no path.
     */
    val jobDefinitionType: String
        get() = pathValueOf("JobDefinitionType").ifEmptyOrNull { getChildValueOrEmptyStr("JobDefinitionType") }

    val bpaJobType: BPAJobType
        get() = BPAJobType.entries.firstOrNull { it != BPAJobType.NotSupported && it.value == jobDefinitionType }
            ?: BPAJobType.NotSupported

    fun getBPAJobType() = bpaJobType

    fun isFolder() = bpaJobType == BPAJobType.JobChain

    fun isJob() = !isFolder()

    val bpaDescription: String
        get() = getBPADescription(ctmXmlElement)

    fun getBPADescription() = bpaDescription

    val bpaApplication: BPAApplication
        get() = bpaApplication(ctmXmlElement)

    fun getBPAApplication() = bpaApplication

    val defaultQueue: String
        get() = pathValueOf("DefaultQueue")

    val timeWindow: String
        get() = pathValueOf("TimeWindow")

    val submitFrame: String
        get() = pathValueOf("SubmitFrame")

    /**
     * Null when the definition has no such element.
     */
    val timeWindowTimeZone: String?
        get() = ctmXmlElement.getFirstChildElementByName("TimeWindowTimeZone")?.getPathValue()

    val jobTimeZone: String?
        get() = ctmXmlElement.getFirstChildElementByName("JobTimeZone")?.getPathValue()

    /**
     * The SAP action of an SAPR3 definition, e.g. ABAP_RUN, held as the source of its SAPScript.
     */
    val sapAction: String
        get() = ctmXmlElement.getFirstChildElementByName("SAPScript")?.getValueOfFirstChildElementByName("Source")?.trim() ?: ""

    val bpaParams: List<JobDefinitionParameter>
        get() = ctmXmlElement.getDirectChildsElementbyName("JobDefinitionParameter").map {
            JobDefinitionParameter(it.getValueOfFirstChildElementByName("Name"), it.getValueOfFirstChildElementByName("DefaultExpression"))
        }

    val jobLocks: List<JobLock>
        get() = ctmXmlElement.getDirectChildsElementbyName("JobDefinitionJobLock").map {
            JobLock(
                it.getFirstChildElementByName("JobLock")?.getPathValue() ?: "",
                it.getValueOfFirstChildElementByName("RequiredCount").trim().toIntOrNull() ?: 1
            )
        }

    val raiseEvents: List<JobDefinitionRaiseEvent>
        get() = ctmXmlElement.getDirectChildsElementbyName("JobDefinitionRaiseEvent").map {
            JobDefinitionRaiseEvent(
                it.getFirstChildElementByName("EventDefinition")?.getPathValue() ?: "",
                it.getValueOfFirstChildElementByName("StatusToRaiseOn")
            )
        }

    val waitEvents: List<JobDefinitionWaitEvent>
        get() = ctmXmlElement.getDirectChildsElementbyName("JobDefinitionWaitEvent").map {
            JobDefinitionWaitEvent(it.getFirstChildElementByName("EventDefinition")?.getPathValue() ?: "")
        }

    /**
     * The steps of this chain only; steps of chains defined inline in its calls are not included.
     */
    val allJobChainSteps: List<JobChainStep>
        get() = (ctmXmlElement.getFirstChildElementByName("JobChain")?.getDirectChildsElementbyName("JobChainStep")
            ?: emptyList()).map { JobChainStep(it) }

    val allJobChainCalls: List<JobChainCall>
        get() = allJobChainSteps.flatMap { it.allJobChainCalls }

    /**
     * Job chains defined inline (a JobDefinition without a path) in the calls of this chain.
     */
    fun internalChains(): List<JobDefinition> = allJobChainCalls
        .mapNotNull { it.getFirstChildElementByName("JobDefinition") }
        .filter { it.getAttribute("path").isNullOrEmpty() }
        .map { jobDefinitions[it] ?: JobDefinition(it) }
        .filter { it.isFolder() }

    private fun pathValueOf(childName: String): String =
        ctmXmlElement.getFirstChildElementByName(childName)?.getPathValue() ?: ""

    data class BPAApplication(val partition: String, val application: String, val subApplication: String)

    data class JobLock(val name: String, val requiredCount: Int)

    data class JobDefinitionRaiseEvent(val name: String, val statusToRaiseOn: String)

    data class JobDefinitionWaitEvent(val name: String)

    data class Precondition(val timeWindowName: String)

    class JobChainStep(element: CtmXmlElement) : CtmXmlElement(element.xmlElement) {
        val allJobChainCalls: List<JobChainCall>
            get() = getDirectChildsElementbyName("JobChainCall").map { JobChainCall(it) }
    }

    class JobChainCall(element: CtmXmlElement) : CtmXmlElement(element.xmlElement) {
        val ctmXmlElement: CtmXmlElement
            get() = this

        val jobDefinitionName: String
            get() = getJobDefinitionNameFromJobChainCall(this)

        /**
         * R raises, C clears; empty when not given.
         */
        val raiseClearAction: String
            get() = getValueOfFirstChildElementByName("RaiseClearAction").trim()

        val precondition: Precondition?
            get() = getFirstChildElementByName("JobChainCallPrecondition")?.let {
                Precondition(it.getFirstChildElementByName("TimeWindow")?.getPathValue() ?: "")
            }

        val jobChainCallInExpressionParameters: List<JobDefinitionParameter>
            get() = getDirectChildsElementbyName("JobChainCallInExpressionParameter").map {
                JobDefinitionParameter(
                    getItemNameFromBusinessKey(it.getFirstChildElementByName("LocalJobDefinitionParameter")?.getAttribute("path") ?: ""),
                    it.getValueOfFirstChildElementByName("Expression")
                )
            }
    }

    class JobDefinitionParameter(val name: String, val value: String) {

        enum class DefaultOrBoolean { Default, True, False }

        /**
         * Y/YES/TRUE/X/1 are true, N/NO/FALSE/0 and an empty value false; any other value is unsupported.
         */
        val valueAsBoolean: Boolean
            get() = when (value.trim().uppercase()) {
                "Y", "YES", "TRUE", "X", "1" -> true
                "N", "NO", "FALSE", "0", "" -> false
                else -> throw UnsupportedParamValueException(this)
            }

        /**
         * D is the default setting, otherwise the value as a boolean; null when the value is empty.
         */
        val valueAsDefaultOrBoolean: DefaultOrBoolean?
            get() = when {
                value.isBlank() -> null
                value.trim().uppercase() == "D" -> DefaultOrBoolean.Default
                valueAsBoolean -> DefaultOrBoolean.True
                else -> DefaultOrBoolean.False
            }

        /**
         * Parameters that the SAP step conversion reads itself; the others become job variables.
         */
        val isBuiltInSapR3PParameter: Boolean
            get() = name in builtInSapR3Parameters

        /**
         * A, B and C are the SAP job classes; null for any other value.
         */
        fun asSapR3JobClass(): SapR3JobClass? =
            SapR3JobClass.entries.firstOrNull { it.toString() == value.trim().uppercase() }

        /**
         * SAP archive mode 1 prints, 2 archives, 3 does both; null for any other value.
         */
        fun asPrintArchiveMode(): SapR3AbapStepAPI.PrintArchiveMode? = when (value.trim()) {
            "1" -> SapR3AbapStepAPI.PrintArchiveMode.Print
            "2" -> SapR3AbapStepAPI.PrintArchiveMode.Archive
            "3" -> SapR3AbapStepAPI.PrintArchiveMode.PrintAndArchive
            else -> null
        }
    }

    companion object {
        /**
         * Registry of the definitions built so far, by their XML element.
         */
        val jobDefinitions: MutableMap<CtmXmlElement, JobDefinition> = mutableMapOf()

        private val builtInSapR3Parameters = with(RedwoodBPAGlobs.SAPR3Params) {
            setOf(
                JOBCLASS, ARCHIVE_ARCTEXT, ARCHIVE_INFO, ARCHIVE_AR_OBJECT, ARCHIVE_SAP_OBJECT, PRINT_PRUNX,
                PRINT_PRBER, PRINT_PRSAP, PRINT_PRBIG, PRINT_PAART, PRINT_LISZ, PRINT_LICT, PRINT_PEXPI,
                TEMPORARY_VARIANT, PRINT_PRREL, PRINT_PLIST, PRINT_PRIMM, PRINT_PRNEW, PRINT_PRCOP, PRINT_PRTXT,
                PRINT_PRREC, PRINT_PDEST, JOBNAME, ABAP_PROGRAM_NAME, ABAP_VARIANT_NAME, SAP_USER_NAME, LANGUAGE, PRINT_ARMOD,
                NAME, EXT_COMMAND_NAME, EXT_COMMAND_PARAMS, OPERATING_SYSTEM, TARGET_HOST, WAIT_FOR_TERMINATION,
                STDERRCNTL, STDOUTCNTL, TRACECNTL
            )
        }
    }
}
