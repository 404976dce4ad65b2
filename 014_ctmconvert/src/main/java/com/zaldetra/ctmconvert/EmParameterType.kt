/*
 * Tells a regular parameter apart from an additional one in EmParameter.
 */
package com.zaldetra.ctmconvert

enum class EmParameterType {
    Parameter, additionalParameter
}
