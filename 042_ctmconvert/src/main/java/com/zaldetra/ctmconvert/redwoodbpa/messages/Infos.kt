/*
 * Builds informational NewMessage entries for conversion from Redwood BPA, each pairing an INF21
 * code with positional arguments spread from an array. Most builders take the converted CtmJob or
 * CtmFolder and read two names from it: the name of its source job definition, through
 * getJobDefinition(), and the converted entity's own name. The SAP step builders then add the
 * rejected source value and the value the new step currently holds, in that order. Callers only
 * construct the message; nothing here stores or emits it.
 */
package com.zaldetra.ctmconvert.redwoodbpa.messages

import com.zaldetra.ctmconvert.api.SapR3AbapStepAPI
import com.zaldetra.ctmconvert.common.message.NewMessage
import com.zaldetra.ctmconvert.redwoodbpa.entities.JobDefinition
import com.zaldetra.ctmconvert.redwoodbpa.extensions.getJobDefinition
import com.zaldetra.ctmconvert.scriptelement.CtmFolder
import com.zaldetra.ctmconvert.scriptelement.CtmJob

/**
 * Unlike its siblings, this builder receives both names as ready strings, so it needs no CtmJob
 * with a resolvable job definition.
 */
fun invalidValuePrintArchiveParam(
    originalJobName: String,
    jobName: String,
    value: String
): NewMessage =
    NewMessage(
        "INF21002",
        *arrayOf(
            originalJobName,
            jobName,
            value
        )
    )

/**
 * The fourth argument is whatever getNumberOfCopies() returns on the new step when the message is
 * built.
 */
fun invalidValueNumberOfCopies(sapR3Job: CtmJob, value: String, newStep: SapR3AbapStepAPI): NewMessage =
    NewMessage(
        "INF21005",
        *arrayOf(
            sapR3Job.getJobDefinition().name,
            sapR3Job.name,
            value, newStep.getNumberOfCopies()
        )
    )

/**
 * A missing parameter, or one whose value is null, is reported as the literal text "null".
 */
fun invalidValueJobClassParam(sapR3Job: CtmJob, variable: JobDefinition.JobDefinitionParameter?): NewMessage =
    NewMessage(
        "INF21003",
        *arrayOf(
            sapR3Job.getJobDefinition().name,
            sapR3Job.name,
            variable?.value ?: "null"
        )
    )

fun invalidPrintExpirationValue(sapR3Job: CtmJob, value: String, newStep: SapR3AbapStepAPI): NewMessage =
    NewMessage(
        "INF21006",
        *arrayOf(
            sapR3Job.getJobDefinition().name,
            sapR3Job.name,
            value, newStep.printExpiration
        )
    )

/**
 * Despite the generic name, this reports the step's outputFormatRows next to the rejected value.
 */
fun invalidOutputFormatValue(sapR3Job: CtmJob, value: String, newStep: SapR3AbapStepAPI): NewMessage =
    NewMessage(
        "INF21007",
        *arrayOf(
            sapR3Job.getJobDefinition().name,
            sapR3Job.name,
            value, newStep.outputFormatRows
        )
    )

/**
 * Same shape as the rows variant, but it uses code INF21004 and the step's outputFormatColumns.
 */
fun invalidOutputFormatColumnsValue(sapR3Job: CtmJob, value: String, newStep: SapR3AbapStepAPI): NewMessage =
    NewMessage(
        "INF21004",
        *arrayOf(
            sapR3Job.getJobDefinition().name,
            sapR3Job.name,
            value, newStep.outputFormatColumns
        )
    )

/**
 * getJobDefinition() is called on a folder here, so the extension also accepts CtmFolder.
 */
fun foundEmptyFolder(folder: CtmFolder): NewMessage =
    NewMessage(
        "INF21011",
        *arrayOf(
            folder.getJobDefinition().name,
            folder.name
        )
    )

/**
 * Only the definition name is passed, without the job's own name.
 */
fun foundStandAloneJobInfo(job: CtmJob): NewMessage =
    NewMessage(
        "INF21009",
        *arrayOf(job.getJobDefinition().name)
    )

/**
 * This overload and the folder one below share code INF21016, and both put the extra name second.
 */
fun timeWindowConvertedToRBC(job: CtmJob, rbcName: String): NewMessage =
        NewMessage(
            "INF21016",
            *arrayOf(job.getJobDefinition().name, rbcName)
        )

fun timeWindowConvertedToRBC(ctmFolder: CtmFolder, timeWindowName: String): NewMessage =
        NewMessage(
            "INF21016",
            *arrayOf(ctmFolder.getJobDefinition().name, timeWindowName)
        )

/**
 * The assisting dummy job that raises the link condition during the precondition time range.
 */
fun timeWindowPreconditionJobCreated(jobName: String, conditionName: String, fromTime: String, toTime: String): NewMessage =
        NewMessage(
            "INF21019",
            jobName, conditionName, fromTime, toTime
        )
