/*
 * Builds a z/OS member job from a scheduling entity, setting the member library and the two
 * task-information flags through AdapterUtils.with. Both flags write into one TaskInformation__1
 * that is created on first use.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.adapter

import com.zaldetra.ctmconvert.common.SchedEntity
import com.zaldetra.ctmconvert.common.draftwriter.json.adapter.AdapterUtils.with
import com.zaldetra.ctmconvert.generated.json.models.job_types.zos.TaskInformation__1
import com.zaldetra.ctmconvert.generated.json.models.job_types.zos.ZosMemberJob
import java.util.Optional

class ZosMemberJobAdapter(schedEntity: SchedEntity, parent: SchedEntity?) :
    BaseZosJobAdapter<ZosMemberJob.Type>(schedEntity, parent) {

    override fun getType(): ZosMemberJob.Type {
        return ZosMemberJob.Type.JOB_Z_OS_MEMBER
    }

    override fun buildBaseZosJob(): ZosMemberJob {
        return ZosMemberJob()
            .with(::getMemberLibrary) { target, value -> target.memberLibrary = value }
            .with(::getEmergencyJob) { target, value -> target.taskinformation().emergencyJob = value }
            .with(::getRunAsStartedTask) { target, value -> target.taskinformation().runAsStartedTask = value }
    }

    /**
     * Creates TaskInformation__1 once and stores it on the job, so the emergency and started-task
     * setters both write into the same object.
     */
    private fun ZosMemberJob.taskinformation(): TaskInformation__1 {
        val value = if (this.taskInformation == null) TaskInformation__1() else this.taskInformation
        this.taskInformation = value
        return this.taskInformation
    }

    internal fun getMemberLibrary(): Optional<String> = Optional.ofNullable(schedEntity.getAttr("MEMLIB"))

    /**
     * This Optional is never empty: it is true for "Started Task" or "Emergency Task" and false
     * otherwise, including a null TASKTYPE. So runAsStartedTask is always set and
     * TaskInformation__1 is always created.
     */
    internal fun getRunAsStartedTask(): Optional<Boolean> =
        Optional.ofNullable(listOf("Started Task", "Emergency Task").contains(schedEntity.getAttr("TASKTYPE")))

    override fun getAllUsedVariablesInEntityProperties(): HashSet<String> {
        return hashSetOf()
    }
}
