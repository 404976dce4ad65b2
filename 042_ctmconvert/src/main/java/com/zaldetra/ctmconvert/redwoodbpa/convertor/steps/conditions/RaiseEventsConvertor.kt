/*
 * Turns the raise events of a job's or folder's definition into ON statements that add conditions
 * when the job ends in a given status. Condition names come from a UniqueCondNameGenerator, so the
 * names for each event must already be recorded there by getUniqueConditionName before these
 * methods run. An event with no recorded names adds nothing. The job and folder entry points share
 * one builder.
 */
package com.zaldetra.ctmconvert.redwoodbpa.convertor.steps.conditions

import com.zaldetra.ctmconvert.redwoodbpa.entities.JobDefinition.JobDefinitionRaiseEvent
import com.zaldetra.ctmconvert.redwoodbpa.extensions.jobDefinition
import com.zaldetra.ctmconvert.scriptelement.CtmFolder
import com.zaldetra.ctmconvert.scriptelement.CtmJob
import com.zaldetra.ctmconvert.workspace.entities.OnDo
import com.zaldetra.ctmconvert.workspace.entities.OnStatement

class RaiseEventsConvertor {

    fun convertRaiseEventsToOnDoInJob(ctmJob: CtmJob, uniqueCondNameGenerator: UniqueCondNameGenerator) {
        ctmJob.jobDefinition
                .raiseEvents
                .forEach { event ->
                    val condNames = uniqueCondNameGenerator.getGeneratedCondNames(event.name)
                    if (condNames.isNotEmpty()) {
                        ctmJob.addOnDo(onDoStatement(event, condNames))
                    }
                }
    }

    fun convertRaiseEventsToOnDoInFolder(ctmFolder: CtmFolder, uniqueCondNameGenerator: UniqueCondNameGenerator) {
        ctmFolder.jobDefinition
                .raiseEvents
                .forEach { event ->
                    val condNames = uniqueCondNameGenerator.getGeneratedCondNames(event.name)
                    if (condNames.isNotEmpty()) {
                        ctmFolder.addOnDo(onDoStatement(event, condNames))
                    }
                }
    }

    /**
     * Builds one ON statement keyed on the event's status and adds one DOCOND per generated name,
     * each with ODAT date and "+" sign. For example, names ["E", "E_1"] give two DOCOND actions
     * under one CODE.
     */
    private fun onDoStatement(event: JobDefinitionRaiseEvent, condNames: List<String>): OnStatement {
        val onStatement = OnStatement()
        onStatement.addAttribute("CODE", event.statusToRaiseOn)
        condNames.forEach { condName ->
            onStatement.addDo(OnDo("DOCOND").apply {
                addAttribute("NAME", condName)
                addAttribute("ODAT", "ODAT")
                addAttribute("SIGN", "+")
            })
        }

        return onStatement
    }
}
