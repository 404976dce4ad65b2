/*
 * Creates an external command step on the given SAP R/3 parameters and fills it from job
 * definition variables. Each field falls back to a fixed value when its variable is missing.
 */
package com.zaldetra.ctmconvert.redwoodbpa.convertor.steps.jobtypes.sapr3.step

import com.zaldetra.ctmconvert.api.SapR3ExternalCommandStepApi
import com.zaldetra.ctmconvert.api.SapR3ParametersAPI
import com.zaldetra.ctmconvert.redwoodbpa.entities.JobDefinition
import com.zaldetra.ctmconvert.redwoodbpa.extensions.getVariable

class ExternalCommandStepConvertor {

    fun convertExternalCommand(sapR3ParametersAPI: SapR3ParametersAPI,
                               jobDefinitionsParameters: List<JobDefinition.JobDefinitionParameter>): SapR3ExternalCommandStepApi {
        // EXT_COMMAND_NAME is read twice with different fallbacks. When it is missing, the step is
        // created with "" and then gets program name DEFAULT_COMMAND. EXT_COMMAND_PARAMETERS goes
        // into the variant name.
        return sapR3ParametersAPI.addExternalCommandStep(
            jobDefinitionsParameters.getVariable("EXT_COMMAND_NAME")?.value ?: "").also { externalCommandAPI ->
            externalCommandAPI.setVariantName(
                jobDefinitionsParameters.getVariable("EXT_COMMAND_PARAMETERS")?.value ?: "")
            externalCommandAPI.setProgramName(jobDefinitionsParameters.getVariable("EXT_COMMAND_NAME")?.value ?: "DEFAULT_COMMAND")
            externalCommandAPI.setOperatingSystem(jobDefinitionsParameters.getVariable("OPERATING_SYSTEM")?.value ?: "ANYOS")
            externalCommandAPI.setTargetHost(jobDefinitionsParameters.getVariable("TARGET_HOST")?.value ?: "DEFAULT_HOST")
            // Waiting for termination and both job-log flags default to true when their variable
            // is missing, while tracing defaults to false.
            externalCommandAPI.jobWaitingForExternalTermination(
                jobDefinitionsParameters.getVariable("WAIT_FOR_TERMINATION")?.valueAsBoolean ?: true)
            externalCommandAPI.logExternalErrorsToJobLog(jobDefinitionsParameters.getVariable("STDERRCNTL")?.valueAsBoolean ?: true)
            externalCommandAPI.logExternalOutputToJobLog(jobDefinitionsParameters.getVariable("STDOUTCNTL")?.valueAsBoolean ?: true)
            externalCommandAPI.activateTrace(jobDefinitionsParameters.getVariable("TRACECNTL")?.valueAsBoolean ?: false)
        }

}
}
