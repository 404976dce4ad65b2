/*
 * Converts a Redwood BPA job definition into a Control-M SAP job by branching on the SAP action
 * and filling the job's SAP R3 or SAP BW parameters from a list of BPA parameters. toSap and
 * toSapRedwoodBuiltInDefinitions are the entry points, and each hands off to one private routine.
 * That routine sets the action, job name, job class, connection profile, step user and local
 * variables. Unknown actions turn the job into a dummy with a message. The create, multi-step and
 * BW routines end by removing the job-count variables, while the copy routine keeps them only for
 * a numeric JOBCOUNT.
 */
package com.zaldetra.ctmconvert.redwoodbpa.convertor.steps.jobtypes.sapr3

import com.zaldetra.ctmconvert.api.SapR3StepAPI
import com.zaldetra.ctmconvert.redwoodbpa.convertor.steps.jobtypes.sapr3.step.AbapStepConvertor
import com.zaldetra.ctmconvert.redwoodbpa.convertor.steps.jobtypes.sapr3.step.ExternalCommandStepConvertor
import com.zaldetra.ctmconvert.redwoodbpa.entities.JobDefinition
import com.zaldetra.ctmconvert.redwoodbpa.entities.JobDefinition.JobDefinitionParameter
import com.zaldetra.ctmconvert.redwoodbpa.extensions.getItemNameFromBusinessKey
import com.zaldetra.ctmconvert.redwoodbpa.extensions.jobDefinition
import com.zaldetra.ctmconvert.redwoodbpa.extensions.getVariable
import com.zaldetra.ctmconvert.redwoodbpa.messages.invalidValueJobClassParam
import com.zaldetra.ctmconvert.redwoodbpa.messages.unsupportedSapType
import com.zaldetra.ctmconvert.redwoodbpa.validators.CtmFieldsValidator
import com.zaldetra.ctmconvert.scriptelement.CtmJob
import com.zaldetra.ctmconvert.scriptelement.SapR3Action
import com.zaldetra.ctmconvert.scriptelement.SapR3JobClass

class SapJobsConvertor {

    private val ctmsValidator = CtmFieldsValidator()

    fun toSap(jobDefinition: JobDefinition, ctmJob: CtmJob) {
        // Inside this block `this` is the parameter list of the job's own definition, which the
        // create and multi-step branches use. The copy and BW branches read the passed
        // definition's parameters instead.
        with(ctmJob.jobDefinition.bpaParams) {
            when (jobDefinition.sapAction) {
                "ABAP_RUN", "ABAP_RUN_PRINT", "VARIANT_STORE", "EXTERNAL_COMMAND_RUN" ->
                    setAsCreateANewJob(ctmJob, this)
                "TEMPLATE_JOB_RUN" -> setAsCopyExistingJob(ctmJob, jobDefinition.bpaParams)
                "MULTI_STEP_RUN" -> setAsCreateMultiStepJob(ctmJob, this)
                "BW_CHAIN_RUN" -> setSapBW(ctmJob, jobDefinition.bpaParams, jobDefinition.bpaDescription)
                else -> notSupportedSapJobType(ctmJob, jobDefinition.sapAction)
            }
        }
    }

    private fun setAsCreateMultiStepJob(ctmJob: CtmJob, bpaParams: List<JobDefinitionParameter>) {
        val sapParams = ctmJob.general().sapR3Parameters()
        // Each group of parameters sharing a step number yields one step, and the groups are
        // processed in ascending step order. A null step number sorts first.
        val actionsForEveryJobWithDifferentStepNumber = bpaParams.groupBy { it.stepNumber }
        actionsForEveryJobWithDifferentStepNumber.toSortedMap(compareBy { it }).forEach { (num, bparams) ->
            val step = if (ctmJob.jobDefinition.sapAction == "EXTERNAL_COMMAND_RUN") {
                ExternalCommandStepConvertor().convertExternalCommand(sapParams, bparams)
            } else
                num?.let { AbapStepConvertor().convertAbapStep(bparams, ctmJob, true, it) }
            // The user key gets the step suffix, so step 2 reads SAP_USER_NAME_2.
            step?.setUser(bparams, "_$num")
        }
        setSapJobName(ctmJob, bpaParams)
        setJobClass(ctmJob, bpaParams)
        setSapConnectionProfile(ctmJob)
        setLocalVariablesForJob(ctmJob, bpaParams)
        removeJobCountAttributes(ctmJob)
    }

    fun toSapRedwoodBuiltInDefinitions(jobChainCall: JobDefinition.JobChainCall, ctmJob: CtmJob) {
        // The match is case-sensitive and may occur anywhere in the definition name. Matching
        // calls become BW chain runs with an empty description, and all other calls become a
        // single new job.
        if (jobChainCall.jobDefinitionName.contains("BW"))
            setSapBW(ctmJob, jobChainCall.jobChainCallInExpressionParameters, "")
        else
            setAsCreateANewJob(ctmJob, jobChainCall.jobChainCallInExpressionParameters)
    }

    private fun setSapBW(ctmJob: CtmJob, cachedJobsParamsElements: List<JobDefinitionParameter>, description: String?) {
        ctmJob.setSapBWType()
        // The description goes through the validator, which may replace it and add an info message
        // to the job.
        ctmJob.setDescription(ctmsValidator.getValidDescriptionAndIssueInfo(description, ctmJob))
        setSapBWJobId(ctmJob, cachedJobsParamsElements)
        removeJobCountAttributes(ctmJob)
    }

    private fun notSupportedSapJobType(sapR3Job: CtmJob, sapType: String) {
        sapR3Job.setDummyType()
        // All SAP R3 parameters are cleared so no partly converted SAP data stays on the dummy
        // job.
        sapR3Job.general().sapR3Parameters().deleteAll()
        sapR3Job.addMessage(unsupportedSapType(sapR3Job, sapType))
    }

    private fun setAsCopyExistingJob(
        sapR3Job: CtmJob, cachedJobsParamsElements: List<JobDefinitionParameter>
    ) {
        with(sapR3Job) {
            general().sapR3Parameters().setAction(SapR3Action.CopyAnExistingJob)
            setSapJobName(sapR3Job, cachedJobsParamsElements)
            setSapConnectionProfile(sapR3Job)
            setCopyJobCount(sapR3Job, cachedJobsParamsElements)
        }
    }

    private fun setCopyJobCount(sapR3Job: CtmJob, cachedJobsParamsElements: List<JobDefinitionParameter>) {
        // A missing JOBCOUNT becomes an empty string, which fails the pattern below.
        val jobCount = cachedJobsParamsElements.getVariable("JOBCOUNT")?.value?.trim() ?: ""
        // Only one to eight digits are accepted after trimming. For example, " 00123 " sets
        // Specific_Job with count 00123, while "123456789" or an empty value removes both
        // variables.
        if (jobCount.matches(Regex("^[0-9]{1,8}\$"))) {
            sapR3Job.setVariable("%%SAPR3-JOB_COUNT", "Specific_Job")
            sapR3Job.setVariable("%%SAPR3-JOBCOUNT", jobCount)
        } else {
            removeJobCountAttributes(sapR3Job)
        }
    }

    private fun removeJobCountAttributes(sapR3Job: CtmJob) {
        sapR3Job.removeVariable("%%SAPR3-JOB_COUNT")
        sapR3Job.removeVariable("%%SAPR3-JOBCOUNT")
    }

    private fun setAsCreateANewJob(
        sapR3CtmJob: CtmJob,
        bpaParams: List<JobDefinitionParameter>
    ) {
        val sapParams = sapR3CtmJob.general().sapR3Parameters()
        val step = if (sapR3CtmJob.jobDefinition.sapAction == "EXTERNAL_COMMAND_RUN") {
            ExternalCommandStepConvertor().convertExternalCommand(sapParams, bpaParams)
        } else
            AbapStepConvertor().convertAbapStep(bpaParams, sapR3CtmJob, false, "")
        with(sapR3CtmJob) {
            setSapJobName(sapR3CtmJob, bpaParams)
            setJobClass(sapR3CtmJob, bpaParams)
            setSapConnectionProfile(sapR3CtmJob)
            setLocalVariablesForJob(sapR3CtmJob, bpaParams)
            step.setUser(bpaParams, "")
            removeJobCountAttributes(sapR3CtmJob)
        }

    }

    private fun setLocalVariablesForJob(
        sapR3Job: CtmJob, cachedJobsParamsElements: List<JobDefinitionParameter>
    ) {
        // Every parameter not flagged as a built-in SAP R3 parameter becomes a local variable of
        // the job, keeping its value.
        cachedJobsParamsElements.filterNot(JobDefinitionParameter::isBuiltInSapR3PParameter).forEach {
            sapR3Job.general().addLocalVariable(
                it.removePercentageFromNameIfExists(),
                it.value
            )
        }
    }

    private fun JobDefinitionParameter.removePercentageFromNameIfExists(): String {
        // Because the name starts with %%, replaceFirst removes that leading pair only, so "%%%X"
        // becomes "%X".
        return if (this.name.startsWith("%%")) {
            this.name.replaceFirst("%%", "")
        } else {
            this.name
        }
    }

    private fun notSupportedJobClassValue(sapR3Job: CtmJob, variable: JobDefinitionParameter): SapR3JobClass {
        sapR3Job.addMessage(invalidValueJobClassParam(sapR3Job, variable))
        // Falls back to the same medium priority used when JOBCLASS is absent, after recording the
        // invalid value.
        return SapR3JobClass.MediumPriority
    }

    private fun SapR3StepAPI.setUser(
        jobsParamsElements: List<JobDefinitionParameter>,
        stepNumberExtension: String
    ) {
        // A missing user parameter sets an empty user rather than skipping the call.
        setUser(jobsParamsElements.getVariable("SAP_USER_NAME" + stepNumberExtension)?.value ?: "")
    }

    private fun setSapConnectionProfile(sapR3Job: CtmJob) {
        // The profile comes from the path attribute of the first DefaultQueue element in the job's
        // input XML.
        val defaultQueue: String? = sapR3Job.jobInputXmlData.getFirstChildElementByName("DefaultQueue")
            ?.getAttribute("path")
        if (defaultQueue.isNullOrEmpty()) {
            sapR3Job.general().sapR3Parameters().setConnectionProfile("DEFAULT_SAP_CONNECTION_PROFILE")
        } else
            sapR3Job.general().sapR3Parameters().setConnectionProfile(defaultQueue.getItemNameFromBusinessKey())
    }

    private fun setSapJobName(job: CtmJob, params: List<JobDefinitionParameter>) {
        // A missing JOBNAME leaves the SAP job name empty.
        job.general().sapR3Parameters().setSAPJobName(params.getVariable("JOBNAME")?.value ?: "")
    }

    private fun setSapBWJobId(job: CtmJob, params: List<JobDefinitionParameter>) {
        job.general().sapBWParameters().setID(params.getVariable("NAME")?.value ?: "")
    }

    private fun setJobClass(job: CtmJob, params: List<JobDefinitionParameter>) {
        // When JOBCLASS is absent, the default is set and the return leaves the method before
        // validation.
        val variable = params.getVariable("JOBCLASS") ?: run {
            job.general().sapR3Parameters().setJobClass(SapR3JobClass.MediumPriority)
            return
        }
        val srjc = variable.asSapR3JobClass() ?: notSupportedJobClassValue(job, variable)
        job.general().sapR3Parameters().setJobClass(srjc)
    }
}
