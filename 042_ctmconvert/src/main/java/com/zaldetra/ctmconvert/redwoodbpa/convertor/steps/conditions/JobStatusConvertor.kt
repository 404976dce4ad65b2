/*
 * Condition step whose execute body is empty, so calling it changes nothing in the conversion
 * context.
 */
package com.zaldetra.ctmconvert.redwoodbpa.convertor.steps.conditions

import com.zaldetra.ctmconvert.ConversionContext

class JobStatusConvertor: ConditionConversionStep {
    override fun execute(conversionContext: ConversionContext) {
        // TODO : Not Implemented now.
    }
}
