/*
 * Sealed contract for conversion steps; being sealed lets ConversionStepsOrder find every
 * implementation by reflection.
 */
package com.zaldetra.ctmconvert.redwoodbpa.convertor.steps

import com.zaldetra.ctmconvert.ConversionContext

sealed interface ConversionStep {
    fun execute(conversionContext: ConversionContext)
}
