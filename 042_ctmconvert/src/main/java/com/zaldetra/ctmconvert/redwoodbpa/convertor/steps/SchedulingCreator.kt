/*
 * Applies input time windows to jobs and folders, warns about unsupported submit frames and time
 * zones, and writes calendars. Everything runs inside one use of the calendars writer, which
 * closes it when done. Jobs, then folders, are matched to a time window by name. A shared
 * RBCConvertor turns each match into RBCs, and start and end times come from the window's first
 * element. SAP systems are then converted to regular calendars, and at the end every RBC the
 * convertor returns is written as a Properties set.
 */
package com.zaldetra.ctmconvert.redwoodbpa.convertor.steps

import com.zaldetra.ctmconvert.ConversionContext
import com.zaldetra.ctmconvert.redwoodbpa.convertor.steps.scheduling.RBCConvertor
import com.zaldetra.ctmconvert.redwoodbpa.convertor.steps.scheduling.RegularCalendarsConvertor
import com.zaldetra.ctmconvert.redwoodbpa.entities.JobDefinition
import com.zaldetra.ctmconvert.redwoodbpa.entities.TimeWindow
import com.zaldetra.ctmconvert.redwoodbpa.extensions.jobDefinition
import com.zaldetra.ctmconvert.redwoodbpa.messages.emptyTimeWindow
import com.zaldetra.ctmconvert.redwoodbpa.messages.multipleTimeWindowElementsWarning
import com.zaldetra.ctmconvert.redwoodbpa.messages.notSupportedSubmitFrame
import com.zaldetra.ctmconvert.redwoodbpa.messages.timeWindowConvertedToRBC
import com.zaldetra.ctmconvert.redwoodbpa.messages.timeZoneNotSupported
import com.zaldetra.ctmconvert.scriptelement.CtmBaseEntity
import com.zaldetra.ctmconvert.scriptelement.CtmFolder
import com.zaldetra.ctmconvert.scriptelement.CtmJob
import com.zaldetra.ctmconvert.scriptelement.OrderableEntityWrapper
import com.zaldetra.ctmconvert.workspace.entities.IRBC
import com.zaldetra.ctmconvert.workspace.entities.RbcAPI

import java.time.Duration
import java.util.Properties

class SchedulingCreator : ConversionStep {

    override fun execute(conversionContext: ConversionContext) {
        // use closes the writer when the block ends, including when an exception is thrown.
        conversionContext.calendarsWriter.use { calendarsWriter ->
            val rbcConvertor = RBCConvertor(conversionContext.validator)
            // Null entries in allJobs are skipped. A job whose time window name matches none of
            // the input's windows gets no scheduling, but it is still checked for submit frame and
            // time zone.
            conversionContext.workspace.allJobs.filterNotNull().forEach { ctmJob ->
                conversionContext.inputData.timeWindows.find { it.name == ctmJob.jobDefinition.timeWindow }
                    ?.let {
                        // For jobs, each converted RBC is attached as a new job-level RBC through
                        // setRBCForJob.
                        setTimeWindow(ctmJob, rbcConvertor, it) { rbc -> setRBCForJob(rbc, ctmJob) }
                    }
                issueNotSupportedSubmitFrameIfFound(ctmJob)
                issueNotSupportedTimeZoneIfFound(ctmJob.jobDefinition, ctmJob)
            }
            conversionContext.workspace.allFolders.filterNotNull().forEach { folder ->
                conversionContext.inputData.timeWindows.find { it.name == folder.jobDefinition.timeWindow }
                    ?.let {
                        // Folders do not copy the RBC. They reference it by name as a
                        // control-level rule-based calendar and record a conversion message.
                        setTimeWindow(folder, rbcConvertor, it) { rbc ->
                            folder.scheduling().addControlmLevelRuleBasedCalendar(rbc.name)
                            folder.addMessage(timeWindowConvertedToRBC(folder, rbc.name))
                        }
                    }
                issueNotSupportedSubmitFrameIfFound(folder)
                issueNotSupportedTimeZoneIfFound(folder.jobDefinition, folder)
            }
            // apply makes convert resolve to this RegularCalendarsConvertor. Each SAP system can
            // yield several calendars, and each one is written.
            RegularCalendarsConvertor(conversionContext.generalMessages).apply {
                conversionContext.inputData.sapSystems.forEach { sapSystem ->
                    convert(sapSystem).forEach { calendar -> calendarsWriter.write(calendar, false) }
                }
            }
            // This runs after both loops have passed every matched window to the same convertor,
            // so RBCs built for jobs and for folders are both written.
            rbcConvertor.getConvertedRBCs().forEach { rbc ->
                Properties().apply {
                    putAll(rbc.attributes)
                    calendarsWriter.writeRBC(this)
                }
            }
        }
    }

    /**
     * Null and empty zone values are both skipped. A non-empty window zone and a non-empty job
     * zone each add their own warning.
     */
    private fun issueNotSupportedTimeZoneIfFound(jobDef: JobDefinition, wrapper: OrderableEntityWrapper) {
        jobDef.timeWindowTimeZone?.let {
            if (it.isNotEmpty()) {
                wrapper.addMessage(timeZoneNotSupported(wrapper.name, "TimeWindowTimeZone:$it"))
            }
        }
        jobDef.jobTimeZone?.let {
            if (it.isNotEmpty()) {
                wrapper.addMessage(timeZoneNotSupported(wrapper.name, "JobTimeZone:$it"))
            }
        }
    }

    /**
     * RBCs are applied before the element checks, so a window with no elements still contributes
     * its RBCs, only without start and end times.
     */
    private fun setTimeWindow(
        job: CtmBaseEntity,
        rbcConvertor: RBCConvertor,
        timeWindow: TimeWindow,
        setRbc: (RbcAPI) -> Unit
    ) {
        rbcConvertor.convertAndValidate(timeWindow, job).forEach {
            setRbc(it)
        }
        if (timeWindow.timeWindowElements.isEmpty()) {
            job.addMessage(emptyTimeWindow(job, timeWindow.name))
            return
        }
        // With two or more elements, a warning is added and only the first element sets the times.
        if (timeWindow.timeWindowElements.size > 1) {
            job.addMessage(multipleTimeWindowElementsWarning(job, timeWindow.name))
        }
        setStartAndEndTime(job, timeWindow.timeWindowElements.first())
    }

    private fun setRBCForJob(rbcApi: RbcAPI, job: CtmJob) {
        // A new job RBC is created with the converted RBC's name, rather than attaching the
        // converted object itself.
        val rbc = RbcAPI.createJobRBC(rbcApi.name)
        job.scheduling().addRBC(rbc as IRBC)
        job.addMessage(timeWindowConvertedToRBC(job, rbc.name))
    }

    private fun setStartAndEndTime(ctmBaseEntity: CtmBaseEntity, timeWindowElement: TimeWindow.TimeWindowElement) {
        // For example, startTimeInMs 30600000 is 8 h 30 min, which gives "0830". endTimeInMs
        // 86400000 gives "0000", because toHoursPart wraps at 24 hours.
        val fromTime = Duration.ofMillis(timeWindowElement.startTimeInMs).formatToString()
        val toTime = Duration.ofMillis(timeWindowElement.endTimeInMs).formatToString()
        ctmBaseEntity.scheduling().setTimeSettings(fromTime, toTime)
    }

    /**
     * Formats a duration as four-digit HHMM: the hour of the day and the minutes, each
     * zero-padded.
     */
    private fun Duration.formatToString() =
        String.format("%02d%02d", this.toHoursPart(), this.toMinutesPart())

    private fun issueNotSupportedSubmitFrameIfFound(ctmJob: CtmJob) {
        // trim makes a whitespace-only submit frame count as absent.
        if (ctmJob.jobDefinition.submitFrame.trim().isNotEmpty()) {
            ctmJob.addMessage(notSupportedSubmitFrame(ctmJob.name, ctmJob.jobDefinition.submitFrame))
        }
    }

    /**
     * Same check as the job overload, applied to a folder's definition.
     */
    private fun issueNotSupportedSubmitFrameIfFound(folder: CtmFolder) {
        if (folder.jobDefinition.submitFrame.trim().isNotEmpty()) {
            folder.addMessage(notSupportedSubmitFrame(folder.name, folder.jobDefinition.submitFrame))
        }
    }
}
