/*
 * Creates conditions in the way the rules' condition format selects. Both A-to-B formats use
 * AtoBConvertor, with the boolean cleanup flag as the only difference, and they share a
 * RaiseEventsConvertor. The job-status format uses JobStatusConvertor. A RaiseEventsConvertor is
 * built on every call, even when the job-status branch leaves it unused.
 */
package com.zaldetra.ctmconvert.redwoodbpa.convertor.steps

import com.zaldetra.ctmconvert.ConversionContext
import com.zaldetra.ctmconvert.redwoodbpa.convertor.steps.conditions.AtoBConvertor
import com.zaldetra.ctmconvert.redwoodbpa.convertor.steps.conditions.JobStatusConvertor
import com.zaldetra.ctmconvert.redwoodbpa.convertor.steps.conditions.RaiseEventsConvertor
import com.zaldetra.ctmconvert.redwoodbpa.rules.ConditionFormat

class ConditionsConvertor : ConversionStep, ProgressableConversionStep {

    override fun execute(conversionContext: ConversionContext) {
        val raiseEventsConvertor = RaiseEventsConvertor()
        when (conversionContext.rules.conditionFormat) {
            ConditionFormat.AToBWithoutCleanup -> AtoBConvertor(false, raiseEventsConvertor)
                .execute(conversionContext)
            ConditionFormat.AToBWithCleanup -> AtoBConvertor(true, raiseEventsConvertor).execute(conversionContext)
            ConditionFormat.JobStatus -> JobStatusConvertor().execute(conversionContext)
        }
    }

    override fun getTitle() = "Creating conditions..."

}
