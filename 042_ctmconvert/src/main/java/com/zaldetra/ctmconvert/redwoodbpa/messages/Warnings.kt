/*
 * Builds warning NewMessage entries with WRN21 codes for source constructs the conversion cannot
 * carry over fully. Each builder spreads an array of strings as positional arguments, taken from
 * converted jobs, folders, event definitions or plain values. The time window builders accept any
 * CtmBaseEntity, so the same messages serve jobs and folders.
 */
package com.zaldetra.ctmconvert.redwoodbpa.messages

import com.zaldetra.ctmconvert.common.message.NewMessage
import com.zaldetra.ctmconvert.redwoodbpa.entities.EventDefinition
import com.zaldetra.ctmconvert.redwoodbpa.extensions.getJobDefinition
import com.zaldetra.ctmconvert.scriptelement.CtmBaseEntity
import com.zaldetra.ctmconvert.scriptelement.CtmFolder
import com.zaldetra.ctmconvert.scriptelement.CtmJob

fun notSupportedSubmitFrame(jobName: String, submitFrame: String) : NewMessage = NewMessage("WRN21013", *arrayOf(jobName, submitFrame))

/**
 * A null SAP type is passed as the literal text "null", so the argument list keeps its length.
 */
fun unsupportedSapType(sapR3Job: CtmJob, sapType: String?): NewMessage =
    NewMessage(
        "WRN21008", *arrayOf(
            sapR3Job.name,
            sapType ?: "null"
        )
    )

/**
 * The first argument is the definition name as it appeared in the source, because no matching
 * definition was found.
 */
fun notExistedJobDefinition(originalJobDefinitionName: String, job: CtmJob, ctmParentFolder: CtmFolder): NewMessage =
    NewMessage(
        "WRN21010",
        *arrayOf(
            originalJobDefinitionName,
            job.name,
            ctmParentFolder.name
        )
    )

fun foundDummyJobType(job: CtmJob): NewMessage =
    NewMessage(
        "WRN21000",
        *arrayOf(
            job.name,
            job.getJobDefinition().name
        )
    )

/**
 * Only the folder name and the job count are reported; for example, three stand-alone jobs give
 * "3".
 */
fun foundStandAloneJobWrn(standAloneJobsFolder: CtmFolder, standAloneJobsList: List<CtmJob>): NewMessage =
    NewMessage(
        "WRN21009",
        *arrayOf(
            standAloneJobsFolder.name,
            standAloneJobsList.size.toString()
        )
    )

fun emptyTimeWindow(job: CtmBaseEntity, timeWindowName: String): NewMessage =
        NewMessage(
            "WRN21015",
            *arrayOf(job.name, timeWindowName)
        )

fun multipleTimeWindowElementsWarning(job: CtmBaseEntity, timeWindowName: String): NewMessage =
        NewMessage(
            "WRN21012",
            *arrayOf(job.name, timeWindowName)
        )

/**
 * Arguments go in the order entity name, weekFrom, weekTo, then the time window name.
 */
fun notSupportedWeekFromAndWeekTo(
    job: CtmBaseEntity,
    weekFrom: String,
    weekTo: String,
    timeWindowName: String
): NewMessage =
        NewMessage(
            "WRN21015",
            *arrayOf(
                job.name,
                weekFrom, weekTo,
                timeWindowName
            )
        )


/**
 * Only the event definition's name is passed.
 */
fun emptyEventDefinitionFound(eventDefinition: EventDefinition): NewMessage =
        NewMessage(
            "WRN21014",
            *arrayOf(eventDefinition.name)
        )

fun timeZoneNotSupported(jobName: String, timeZoneName: String): NewMessage =
        NewMessage(
            "WRN21017",
            *arrayOf(jobName, timeZoneName)
        )
