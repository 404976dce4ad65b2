/*
 * Exception for a job-definition parameter with an unsupported value; its message is built from
 * the parameter's value and name on each read.
 */
package com.zaldetra.ctmconvert.redwoodbpa.exceptions

import com.zaldetra.ctmconvert.redwoodbpa.entities.JobDefinition

class UnsupportedParamValueException(private val parameter: JobDefinition.JobDefinitionParameter) : Exception() {

    override val message: String
        get() = "Unsupported value '%s' for JobDefinitionParameter named '%s'".format(
            parameter.value, parameter.name
        )

}
