/*
 * Builds a z/OS in-stream JCL job from a scheduling entity, setting the JCL text and the
 * emergency-job flag. Each value goes through AdapterUtils.with, so a missing attribute leaves its
 * field unset rather than null-filled.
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

    override fun getType(): ZosJclJob.Type {
        return ZosJclJob.Type.JOB_Z_OS_IN_STREAM_JCL
    }

    override fun buildBaseZosJob(): BaseZosJob {
        return ZosJclJob()
            .with(::getJcl) { target, value -> target.jcl = value }
            .with(::getEmergencyJob) { target, value -> target.taskinformation().emergencyJob = value }
    }

    /**
     * A null JCL attribute gives an empty Optional, so the job's jcl field stays unset.
     */
    internal fun getJcl(): Optional<String> = Optional.ofNullable(schedEntity.getAttr("JCL"))

    /**
     * Creates TaskInformation on first use and stores it, so it exists only when a task field is
     * written, and later setters reuse the same object.
     */
    private fun ZosJclJob.taskinformation(): TaskInformation {
        val value = if (this.taskInformation == null) TaskInformation() else this.taskInformation
        this.taskInformation = value
        return this.taskInformation
    }

    override fun getAllUsedVariablesInEntityProperties(): HashSet<String> {
        return hashSetOf()
    }
}
