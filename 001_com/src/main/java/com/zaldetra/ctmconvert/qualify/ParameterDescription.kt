/*
 * Plain text record describing one parameter: type, name, default, plus SaaS move, default,
 * configurability, validation limits and error message.
 */
package com.zaldetra.ctmconvert.qualify

data class ParameterDescription(
    val type: String,
    val name: String,
    val defaultValue: String,
    val moveToSaas: String,
    val compType: String,
    val defaultValueSaas: String,
    val saasConfigurableValue: String,
    val parametersDescription: String,
    val saasValidationLimits: String,
    val saasValidationError_msg: String
)
