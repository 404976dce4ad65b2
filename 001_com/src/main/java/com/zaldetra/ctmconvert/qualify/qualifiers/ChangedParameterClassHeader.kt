/*
 * Holds one parameter row: its name, two default values, current value, a configurable flag and
 * description.
 */
package com.zaldetra.ctmconvert.qualify.qualifiers

data class ChangedParameterClassHeader(
    val parameterName: String,
    val helixDefaultValue: String,
    val onPremDefaultValue: String,
    val onPremValue: String,
    val saasConfigurableValue: Boolean,
    val description:String
)
