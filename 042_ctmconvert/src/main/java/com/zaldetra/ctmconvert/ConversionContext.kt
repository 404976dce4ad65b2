/*
 * Carries the shared state of one conversion run: the target workspace, input XML, optional
 * progress bar, rules, validator, calendar writer and collected messages.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.base.BaseProgressBar
import com.zaldetra.ctmconvert.common.calendars.DefCalFile
import com.zaldetra.ctmconvert.redwoodbpa.convertor.InputXmlData
import com.zaldetra.ctmconvert.redwoodbpa.handlers.JobDefinitionUsageCounter
import com.zaldetra.ctmconvert.redwoodbpa.rules.RedwoodBPARulesProvider
import com.zaldetra.ctmconvert.redwoodbpa.validators.CtmFieldsValidator
import com.zaldetra.ctmconvert.scriptelement.CtmWorkspace

import java.util.Optional

data class ConversionContext(
    val workspace: CtmWorkspace,

    val inputData: InputXmlData = InputXmlData(),
    val progressBar: Optional<BaseProgressBar> = Optional.empty(),
    val rules: RedwoodBPARulesProvider,
    val validator: CtmFieldsValidator = CtmFieldsValidator(),
    val calendarsWriter: DefCalFile = DefCalFile.createDefCalFile(),
    val generalMessages: MutableList<String> = mutableListOf()
) {
    /**
     * Built on first access from inputData.jobDefinitions. Properties in the class body are left
     * out of equals, hashCode and copy(), so a copy starts with a new counter.
     */
    val jobDefinitionUsage: JobDefinitionUsageCounter by lazy { JobDefinitionUsageCounter(inputData.jobDefinitions) }
    /**
     * Starts empty and is filled during conversion. copy() also gives a new empty map.
     */
    val templatesCtmJobNames: MutableMap<String, String> = mutableMapOf()
}
