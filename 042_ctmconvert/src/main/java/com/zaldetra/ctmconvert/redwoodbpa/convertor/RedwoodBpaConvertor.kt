/*
 * Runs each conversion step in list order against one shared context; while a progress bar is
 * present, it shows the current step's title and advances after each step.
 */
package com.zaldetra.ctmconvert.redwoodbpa.convertor

import com.zaldetra.ctmconvert.ConversionContext
import com.zaldetra.ctmconvert.convertor.Convertor
import com.zaldetra.ctmconvert.redwoodbpa.convertor.steps.ConversionStep
import com.zaldetra.ctmconvert.redwoodbpa.convertor.steps.ProgressableConversionStep

class RedwoodBpaConvertor(
    private val conversionContext: ConversionContext,
    private val conversionSteps: List<ConversionStep>
) : Convertor {
    override fun convert() {
        conversionSteps.forEachIndexed { index, step ->

            step.takeIf { it is ProgressableConversionStep }?.run {
                // Only a ProgressableConversionStep changes the label, so other steps leave the
                // previous title showing.
                conversionContext.progressBar.ifPresent { it.label = (step as ProgressableConversionStep).getTitle() }
            }

            step.execute(conversionContext)

            conversionContext.progressBar.ifPresent {
                val value = (index + 1).toFloat()
                val fullSize = conversionSteps.size
                // Progress tops out at 75 after the last step; e.g. after index 1 of 4 steps,
                // (2/4)*75 = 37.5, truncated to 37.
                val percentage = ((value / fullSize) * 75).toInt()

                it.setProgressValue(percentage)
            }
        }
    }

    override fun generalMessages() = conversionContext.generalMessages
}
