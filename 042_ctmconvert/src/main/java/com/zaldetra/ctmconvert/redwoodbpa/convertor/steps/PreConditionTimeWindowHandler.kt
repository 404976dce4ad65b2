/*
 * Puts a time-range gate in front of a converted job when its chain call raises a condition ("R")
 * under a precondition time window that has a timed range. findTimedRange builds a TimedRaisePlan
 * from the first element of that window. createJob then inserts a dummy job into the parent folder
 * that raises a link condition during the range, invokes the callback to create the main job, and
 * gives that job an in-condition on the same link. Without a plan, only the callback's job is
 * built.
 */
package com.zaldetra.ctmconvert.redwoodbpa.convertor.steps

import com.zaldetra.ctmconvert.ConversionContext
import com.zaldetra.ctmconvert.common.xml.XmlElement
import com.zaldetra.ctmconvert.redwoodbpa.entities.JobDefinition.JobChainCall
import com.zaldetra.ctmconvert.redwoodbpa.entities.TimeWindow
import com.zaldetra.ctmconvert.redwoodbpa.messages.timeWindowPreconditionJobCreated
import com.zaldetra.ctmconvert.scriptelement.CtmFolder
import com.zaldetra.ctmconvert.scriptelement.CtmJob
import com.zaldetra.ctmconvert.scriptelement.CtmXmlElement
import com.zaldetra.ctmconvert.workspace.entities.OnDo
import com.zaldetra.ctmconvert.workspace.entities.OnStatement
import java.time.Duration
import java.util.Optional

class PreConditionTimeWindowHandler {

    /**
     *
     * creates an assisting time range dummy job
     * only if
     * 1) precondition is time window
     * 2) raise/clear is R "Raise"
     * creates main job from the 3-rd arg param `createMissingJob`
     * if the precondition time window has time range it adds all proper stuff
     */
    fun createJob(
        context: ConversionContext,
        parentFolder: CtmFolder,
        jobChainCall: JobChainCall,
        createMissingJob: () -> CtmJob,
    ): CtmJob {
        // find time window with the time range
        val timeRangePlan = findTimedRange(jobChainCall, context)

        // create the assisting time range dummy job
        timeRangePlan.ifPresent { createAssistingTimeRangeDummy(context, parentFolder, it) }
        // The main job is created whether or not there is a plan; the dummy is inserted before the
        // callback runs.
        val job = createMissingJob.invoke()

        // add in condition if needed
        timeRangePlan.ifPresent { addInConditionToTheJob(job, it) }

        return job
    }

    fun findTimedRange(jobChainCall: JobChainCall, context: ConversionContext): Optional<TimedRaisePlan>  {
        // The plan is empty when the action is not "R", the precondition is null, its window name
        // is null or blank, no qualifying window matches, or the window has no elements. For a
        // call named LOAD, the plan holds the dummy name "LOAD_TW" and the link condition
        // "LOAD_TW-TO-LOAD".
        val timeRangePlan = Optional.of(jobChainCall)
            .filter { it.raiseClearAction == "R" }
            .flatMap { call ->
                Optional.ofNullable(call.precondition)
                    .map { pc -> pc.timeWindowName }
                    .filter { it.isNullOrBlank() == false }
                    .flatMap { tn -> findQualifyingTimeWindow(context, tn) }
                    .flatMap { tw -> Optional.ofNullable(tw.timeWindowElements.firstOrNull())
                        .map { twe ->
                            val assistingJobName = "${call.jobDefinitionName}_TW"
                            TimedRaisePlan(
                                assistingJobName,
                                "$assistingJobName-TO-${call.jobDefinitionName}",
                                twe.startTimeInMs.toHHmmss(),
                                twe.endTimeInMs.toHHmmss(),
                                tw.name,
                            )
                        }
                    }
            }
        return timeRangePlan
    }

    private fun findQualifyingTimeWindow(context: ConversionContext, timeWindowName: String): Optional<TimeWindow> {
        // Matches the name exactly; with duplicate names only the first is considered, and it must
        // also be a timed range condition.
        val timeWindow = context.inputData.timeWindows.firstOrNull { it.name == timeWindowName }
        return Optional.ofNullable(timeWindow)
            .filter { tw -> tw.isTimedRangeCondition }
    }

    private fun createAssistingTimeRangeDummy(
        context: ConversionContext, parentFolder: CtmFolder, plan: TimedRaisePlan
    ): CtmJob {
        val job = context.workspace.createJob(CtmXmlElement(XmlElement.nullXmlElement))
        // The validator may change the name, so the message below uses job.name, while the link
        // condition keeps the plan's unvalidated name.
        job.name = context.validator.getValidJobNameAndIssueInfo(plan.assistingJobName, job)
        job.general().enableRunAsDummy()
        job.addOnDo(createTimeRangeLinkOnDo(plan))

        job.addMessage(
            timeWindowPreconditionJobCreated(
                job.name,
                plan.linkConditionName,
                plan.fromHHmmss,
                plan.toHHmmss,
            )
        )
        context.workspace.insertJobToFolder(job, parentFolder)
        return job
    }

    private fun addInConditionToTheJob(raiseClearJob: CtmJob, timeRangePlan: TimedRaisePlan) {
        // Uses the same condition name that the dummy's DOCOND raises, which ties the main job to
        // the time range.
        raiseClearJob.addInCondition(timeRangePlan.linkConditionName)
    }

    private fun createTimeRangeLinkOnDo(plan: TimedRaisePlan): OnStatement {
        val onStatement = OnStatement()
        onStatement.addAttribute("STMT", "%%TIME IR")
        // CODE holds the range as two HHmmss values, for example "083000 170000".
        onStatement.addAttribute("CODE", "${plan.fromHHmmss} ${plan.toHHmmss}")
        onStatement.addDo(createDoCond(plan.linkConditionName))
        return onStatement
    }

    private fun createDoCond(conditionName: String): OnDo {
        val od = OnDo("DOCOND")
        od.addAttribute("NAME", conditionName)
        // SIGN "+" adds the condition, with ODATE set to ODAT.
        od.addAttribute("ODATE", "ODAT")
        od.addAttribute("SIGN", "+")
        return od
    }

    private fun Long.toHHmmss(): String {
        val duration = Duration.ofMillis(this)
        // Only the time of day survives: 30,600,000 ms gives "083000". toHoursPart drops whole
        // days, so 25 hours becomes "01", and milliseconds are cut off.
        return String.format("%02d%02d%02d", duration.toHoursPart(), duration.toMinutesPart(), duration.toSecondsPart())
    }

    // this class can hold a plan of a new assisting time range dummy job
    data class TimedRaisePlan(
        val assistingJobName: String,
        val linkConditionName: String,
        val fromHHmmss: String,
        val toHHmmss: String,
        val timeWindowName: String,
    )

}
