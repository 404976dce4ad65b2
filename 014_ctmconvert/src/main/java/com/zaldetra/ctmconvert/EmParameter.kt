/*
 * Holds one named parameter value together with its parameter kind.
 */
package com.zaldetra.ctmconvert

data class EmParameter(val name: String, val value: String, val type : EmParameterType)
