/*
 * Turns a job definition's SAP action into SAP settings on a CtmJob. toSapR3 chooses the path by
 * action: external command, variant store and the ABAP actions build a new job with a step, a
 * template run copies an existing job, a BW chain run makes it a SAP BW job, and any other action
 * makes a dummy job with a message. The new-job path reads parameters through the job's own
 * definition, builds the step first, then sets job name, class, connection profile and local
 * variables, and passes the step to setUser.
 */
package com.zaldetra.ctmconvert.redwoodbpa.convertor.steps.jobtypes.sapr3

import com.zaldetra.ctmconvert.api.SapR3StepAPI
import com.zaldetra.ctmconvert.redwoodbpa.convertor.steps.jobtypes.sapr3.step.AbapStepConvertor
import com.zaldetra.ctmconvert.redwoodbpa.convertor.steps.jobtypes.sapr3.step.ExternalCommandStepConvertor
import com.zaldetra.ctmconvert.redwoodbpa.entities.JobDefinition
import com.zaldetra.ctmconvert.redwoodbpa.entities.JobDefinition.JobDefinitionParameter
import com.zaldetra.ctmconvert.redwoodbpa.extensions.getItemNameFromBusinessKey
import com.zaldetra.ctmconvert.redwoodbpa.extensions.getJobDefinition
import com.zaldetra.ctmconvert.redwoodbpa.extensions.getVariable
import com.zaldetra.ctmconvert.redwoodbpa.messages.invalidValueJobClassParam
import com.zaldetra.ctmconvert.redwoodbpa.messages.unsupportedSapType
import com.zaldetra.ctmconvert.scriptelement.CtmJob
import com.zaldetra.ctmconvert.scriptelement.SapR3Action
import com.zaldetra.ctmconvert.scriptelement.SapR3JobClass

class SapR3JobsConvertor() {

    fun toSapR3(jobDefinition: JobDefinition, ctmJob: CtmJob) {
        // VARIANT_STORE, ABAP_RUN and ABAP_RUN_PRINT all end in the ABAP step convertor, because
        // setAsCreateANewJob tests only for EXTERNAL_COMMAND_RUN.
        when (jobDefinition.sapAction) {
            "EXTERNAL_COMMAND_RUN" -> setAsCreateANewJob(ctmJob)
            "VARIANT_STORE" -> setAsCreateANewJob(ctmJob)
            "TEMPLATE_JOB_RUN" -> {
                setAsCopyExistingJob(ctmJob, jobDefinition.bpaParams)
            }

            "ABAP_RUN" -> setAsCreateANewJob(ctmJob)
            "ABAP_RUN_PRINT" -> setAsCreateANewJob(ctmJob)
            "BW_CHAIN_RUN" -> {
                setSapBW(ctmJob, jobDefinition.bpaParams, jobDefinition)
            }
            else -> notSupportedSapJobType(ctmJob, jobDefinition.sapAction)
        }
    }

    private fun setSapBW(
        ctmJob: CtmJob,
        cachedJobsParamsElements: List<JobDefinitionParameter>,
        jobDefinitionAPI: JobDefinition
    ) {
        // A BW job takes the definition's description and an ID from the NAME parameter, or an
        // empty ID when NAME is absent.
        ctmJob.setSapBWType()
        ctmJob.setDescription(jobDefinitionAPI.bpaDescription)
        setSapBWJobId(ctmJob, cachedJobsParamsElements)
    }


    private fun notSupportedSapJobType(sapR3Job: CtmJob, sapType: String) {
        sapR3Job.setDummyType()
        // Clears the SAP R/3 parameters so the dummy job carries none.
        sapR3Job.general().sapR3Parameters().deleteAll()
        sapR3Job.addMessage(unsupportedSapType(sapR3Job, sapType))
    }

    private fun setAsCopyExistingJob(
        sapR3Job: CtmJob,
        cachedJobsParamsElements: List<JobDefinitionParameter>
    ) {
        sapR3Job.general().sapR3Parameters().setAction(SapR3Action.CopyAnExistingJob)
        setSapJobName(sapR3Job, cachedJobsParamsElements)
        setSapConnectionProfile(sapR3Job)
    }

    private fun setAsCreateANewJob(sapR3CtmJob: CtmJob) {
        val sapR3Parameters = sapR3CtmJob.general().sapR3Parameters()
        // Parameters are read through the job via getJobDefinition, not passed in by toSapR3.
        val bpaParams = sapR3CtmJob.getJobDefinition().bpaParams
        val newStep = if (sapR3CtmJob.getJobDefinition().sapAction == "EXTERNAL_COMMAND_RUN") {
            ExternalCommandStepConvertor().convertExternalCommand(sapR3Parameters, bpaParams)
        } else {
            AbapStepConvertor().convertAbapStep(bpaParams, sapR3CtmJob)
        }
        setSapJobName(sapR3CtmJob, bpaParams)
        setJobClass(sapR3CtmJob, bpaParams)
        setSapConnectionProfile(sapR3CtmJob)
        setLocalVariablesForJob(sapR3CtmJob, bpaParams)
        // The step built above gets the SAP_USER_NAME value, or an empty user when the parameter
        // is absent.
        setUser(newStep, bpaParams)
    }

    private fun setLocalVariablesForJob(sapR3Job: CtmJob, cachedJobsParamsElements: List<JobDefinitionParameter>) {
        // Built-in SAP parameters are skipped, and each other parameter becomes a local variable.
        cachedJobsParamsElements.filterNot { it.isBuiltInSapR3PParameter }.forEach { parameter ->
            sapR3Job.general()
                .addLocalVariable(removePercentageFromNameIfExists(parameter), parameter.value)
        }
    }

    private fun removePercentageFromNameIfExists(parameter: JobDefinitionParameter): String {

        // Only the first "%%" is replaced, and here that is the prefix: "%%PATH" becomes "PATH",
        // while "A%%B" is kept as is.
        return if (parameter.name.startsWith("%%")) {
            parameter.name.replaceFirst("%%", "")
        } else {
            parameter.name
        }
    }

    /**
     * The default is medium priority; apply adds the invalid-value message and still returns that
     * enum constant.
     */
    private fun notSupportedJobClassValue(sapR3Job: CtmJob, variable: JobDefinitionParameter) =
        SapR3JobClass.MediumPriority.apply {
            sapR3Job.addMessage(
                invalidValueJobClassParam(sapR3Job, variable)
            )
        }

    private fun setUser(newStep: SapR3StepAPI, jobsParamsElements: List<JobDefinitionParameter>) {
        newStep.setUser(jobsParamsElements.getVariable("SAP_USER_NAME")?.value ?: "")
    }


    @Suppress("MoveVariableDeclarationIntoWhen")
    private fun setSapConnectionProfile(sapR3Job: CtmJob) {

        // Takes the path attribute of the first DefaultQueue element in the job's input XML.
        val defaultQueue = sapR3Job
            .getJobInputXmlData().getFirstChildElementByName("DefaultQueue")?.let {
                it.getAttribute("path")
            }
        // A missing element or a null or empty path gives the default profile name; otherwise the
        // profile is the item name from the path read as a business key.
        if (defaultQueue.isNullOrEmpty()) {
            sapR3Job.general().sapR3Parameters().setConnectionProfile("DEFAULT_SAP_CONNECTION_PROFILE")
        } else {
            sapR3Job.general().sapR3Parameters().setConnectionProfile(getItemNameFromBusinessKey(defaultQueue))
        }
    }

    private fun setSapJobName(job: CtmJob, params: List<JobDefinitionParameter>) {
        // An absent JOBNAME sets an empty job name.
        job.general().sapR3Parameters().apply { setSAPJobName(params.getVariable("JOBNAME")?.value ?: "") }
    }

    private fun setSapBWJobId(job: CtmJob, params: List<JobDefinitionParameter>) {
        job.general().sapBWParameters().apply { setID(params.getVariable("NAME")?.value ?: "") }
    }

    private fun setJobClass(job: CtmJob, params: List<JobDefinitionParameter>) {
        // No JOBCLASS gives medium priority with no message. A value that asSapR3JobClass maps is
        // used as is. An unmapped value gives medium priority and a message.
        params.getVariable("JOBCLASS")?.let {
            job.general().sapR3Parameters().setJobClass(
                it.asSapR3JobClass() ?: notSupportedJobClassValue(job, it)
            )
        } ?: job.general().sapR3Parameters().setJobClass(SapR3JobClass.MediumPriority)
    }


}
