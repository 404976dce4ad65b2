/*
 * Adds to every workspace job one quantitative resource per lock on its job definition, named
 * after the lock, with the required count passed as text.
 */
package com.zaldetra.ctmconvert.redwoodbpa.convertor.steps

import com.zaldetra.ctmconvert.ConversionContext
import com.zaldetra.ctmconvert.redwoodbpa.extensions.jobDefinition

class QuantitativeResourcesStep : ConversionStep {
    override fun execute(conversionContext: ConversionContext) {
        conversionContext.workspace.allJobs.forEach { ctmJob ->
            ctmJob.jobDefinition.jobLocks.forEach { jobLock ->
                ctmJob.addQuantitativeResource(jobLock.name, jobLock.requiredCount.toString())
            }
        }
    }
}
