/*
 * Contract for a condition phase that runs against a ConversionContext.
 */
package com.zaldetra.ctmconvert.redwoodbpa.convertor.steps.conditions

import com.zaldetra.ctmconvert.ConversionContext

interface ConditionConversionStep {
    fun execute(conversionContext: ConversionContext)
}
