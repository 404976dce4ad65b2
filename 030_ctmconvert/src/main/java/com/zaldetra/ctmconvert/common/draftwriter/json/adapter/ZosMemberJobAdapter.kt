/*
 * Builds the library-member form of a z/OS job. The member library, the emergency flag and the
 * started-task flag are chained onto a new ZosMemberJob. Both flags go through taskinformation, so
 * they share one TaskInformation__1 block, and setting the second flag keeps the first.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.adapter

import com.zaldetra.ctmconvert.common.SchedEntity
import com.zaldetra.ctmconvert.common.draftwriter.json.adapter.AdapterUtils.with
import com.zaldetra.ctmconvert.generated.json.models.job_types.zos.TaskInformation__1
import com.zaldetra.ctmconvert.generated.json.models.job_types.zos.ZosMemberJob
import java.util.Optional

class ZosMemberJobAdapter(schedEntity: SchedEntity, parent: SchedEntity?) :
    BaseZosJobAdapter<ZosMemberJob.Type>(schedEntity, parent) {

    override fun getType() = ZosMemberJob.Type.JOB_Z_OS_MEMBER

    override fun buildBaseZosJob() = ZosMemberJob()
        .with(this::getMemberLibrary, ZosMemberJob::setMemberLibrary)
        .with(this::getEmergencyJob) { job: ZosMemberJob, value: Boolean -> job.taskinformation().setEmergencyJob(value) }
        .with(this::getRunAsStartedTask) { job: ZosMemberJob, value: Boolean -> job.taskinformation().setRunAsStartedTask(value) }

    // Creates the task information block on first use
    private fun ZosMemberJob.taskinformation(): TaskInformation__1 {
        taskInformation = taskInformation ?: TaskInformation__1()
        return taskInformation
    }

    private fun getMemberLibrary() = Optional.ofNullable(schedEntity.getAttr("MEMLIB"))

    /**
     * The result is true only for "Started Task" or "Emergency Task", and false for any other
     * value or a null attribute. contains always returns a Boolean, so this Optional is never
     * empty.
     */
    private fun getRunAsStartedTask() =
        Optional.ofNullable(listOf("Started Task", "Emergency Task").contains(schedEntity.getAttr("TASKTYPE")))

    /**
     * Member jobs report no variables from their properties.
     */
    override fun getAllUsedVariablesInEntityProperties() = HashSet<String>()
}
