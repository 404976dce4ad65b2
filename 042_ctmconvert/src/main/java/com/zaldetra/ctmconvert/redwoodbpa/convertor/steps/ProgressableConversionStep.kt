/*
 * Gives a conversion step a title, such as a progress label.
 */
package com.zaldetra.ctmconvert.redwoodbpa.convertor.steps

interface ProgressableConversionStep {
    fun getTitle(): String
}
