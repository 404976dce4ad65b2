package com.zaldetra.ctmconvert.redwoodbpa.exceptions

import com.zaldetra.ctmconvert.redwoodbpa.entities.JobDefinition

/**
 * The message is built on each access from the parameter's current value and name.
 */
class UnsupportedParamValueException(private val variableName: JobDefinition.JobDefinitionParameter) : Exception() {

    override val message: String
        get() = "Unsupported value '%s' for JobDefinitionParameter named '%s'".format(
            variableName.value, variableName.name
        )

}
