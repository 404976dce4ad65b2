/*
 * Builds the in-stream JCL form of a z/OS job from a scheduling entity. Chained with calls pair
 * the JCL attribute and the emergency flag with their setters on a new ZosJclJob. The emergency
 * flag is stored in a task information block that the local extension creates when it is first
 * asked for.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.adapter

import com.zaldetra.ctmconvert.common.SchedEntity
import com.zaldetra.ctmconvert.common.draftwriter.json.adapter.AdapterUtils.with
import com.zaldetra.ctmconvert.generated.json.models.job_types.zos.BaseZosJob
import com.zaldetra.ctmconvert.generated.json.models.job_types.zos.TaskInformation
import com.zaldetra.ctmconvert.generated.json.models.job_types.zos.ZosJclJob
import java.util.Optional

class ZosJclJobAdapter(schedEntity: SchedEntity, parent: SchedEntity?) :
    BaseZosJobAdapter<ZosJclJob.Type>(schedEntity, parent) {

    override fun getType() = ZosJclJob.Type.JOB_Z_OS_IN_STREAM_JCL

    override fun buildBaseZosJob(): BaseZosJob = ZosJclJob()
            .with(this::getJcl, ZosJclJob::setJcl)
            .with(this::getEmergencyJob) { job: ZosJclJob, value: Boolean -> job.taskinformation().setEmergencyJob(value) }

    /**
     * getAttr can return null, and ofNullable turns a missing JCL attribute into an empty
     * Optional.
     */
    private fun getJcl() = Optional.ofNullable(schedEntity.getAttr("JCL"))

    // Creates the task information block on first use
    private fun ZosJclJob.taskinformation(): TaskInformation {
        // The elvis keeps any block that already exists, so later setters add to the same
        // TaskInformation instead of replacing it.
        taskInformation = taskInformation ?: TaskInformation()
        return taskInformation
    }

    /**
     * A new empty set is returned on every call, so this job type reports no variables from its
     * properties.
     */
    override fun getAllUsedVariablesInEntityProperties() = HashSet<String>()

}
