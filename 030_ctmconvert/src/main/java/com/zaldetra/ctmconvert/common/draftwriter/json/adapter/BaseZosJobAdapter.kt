/*
 * Builds the z/OS job properties shared by all z/OS job types from a scheduling entity's
 * attributes. A subclass creates the concrete job object through buildBaseZosJob, and
 * buildZosJobProperties then pairs each private getter with a setter on that object through
 * AdapterUtils.with. Each getter reads its attribute codes from schedEntity and returns an
 * Optional built through asOptional or Optional.ofNullable.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.adapter

import com.zaldetra.ctmconvert.common.SchedEntity
import com.zaldetra.ctmconvert.common.draftwriter.json.adapter.AdapterUtils.with
import com.zaldetra.ctmconvert.generated.json.models.if_schema.actions.OutputHandling
import com.zaldetra.ctmconvert.generated.json.models.job_types.zos.Archiving
import com.zaldetra.ctmconvert.generated.json.models.job_types.zos.BaseZosJob
import com.zaldetra.ctmconvert.generated.json.models.job_types.zos.History

import java.util.Optional

abstract class BaseZosJobAdapter<T>(schedEntity: SchedEntity, parent: SchedEntity?) : ZosJobPropertiesAdapter<T>(schedEntity, parent) {

    override fun buildZosJobProperties(): BaseZosJob {
        return buildBaseZosJob()
                .with(this::getRetroactiveOrder, BaseZosJob::setRetroactiveOrder)
                .with(this::getSystemAffinity, BaseZosJob::setSystemAffinity)
                .with(this::getSchdulingEnvironment, BaseZosJob::setSchedulingEnvironment)
                .with(this::getOverridePath, BaseZosJob::setOverridePath)
                .with(this::getControlDCategory, BaseZosJob::setControlDCategory)
                .with(this::getPreventNct2, BaseZosJob::setPreventNCT2)
                .with(this::getRequestNjeNode, BaseZosJob::setRequestNJENode)
                .with(this::getSac, BaseZosJob::setSac)
                .with(this::getOutputHandling, BaseZosJob::setOutputHandling)
                .with(this::getHistory, BaseZosJob::setHistory)
                .with(this::getArchiving, BaseZosJob::setArchiving)
    }

    /**
     * AUTOARCH and SYSDB become true only for exactly "1", so a missing or other value gives
     * false. MAXDAYS and MAXRUNS pass through as raw strings or null, and the Archiving object is
     * built even when none of these attributes exist.
     */
    private fun getArchiving(): Optional<Archiving> {
        return asOptional(Archiving()
                .withAutoArchive("1" == schedEntity.getAttr("AUTOARCH"))
                .withArchiveSysData("1" == schedEntity.getAttr("SYSDB"))
                .withDaysToRetainData(schedEntity.getAttr("MAXDAYS"))
                .withJobRunsToRetainData(schedEntity.getAttr("MAXRUNS")))
    }

    private fun getHistory(): Optional<History> {
        val retentionDays = schedEntity.getAttr("RETEN_DAYS")
        val retentionGenerations = schedEntity.getAttr("RETEN_GEN")

        // History is skipped only when both retention attributes are missing. If just one is set,
        // the other is passed on as null.
        if (retentionDays == null && retentionGenerations == null) {
            return Optional.empty()
        }
        return asOptional(History()
                .withRetentionDays(retentionDays)
                .withRetentionGenerations(retentionGenerations))
    }

    private fun getOutputHandling(): Optional<OutputHandling> {
        val outputOption = schedEntity.getAttr("OPTION")
        val destination = schedEntity.getAttr("PAR")
        val fromClass = schedEntity.getAttr("FROM")

        // OPTION alone decides whether output handling exists. Without it, PAR and FROM are
        // ignored and asOptional receives null.
        val outputHandling = outputOption?.let {
            OutputHandling()
                    .withOperation(it.parseOperation())
                    .withDestination(destination)
                    .withFromClass(fromClass)
        }

        return asOptional(outputHandling)
    }

    private fun getSac(): Optional<BaseZosJob.Sac?> {
        val attr = schedEntity.getAttr("PREV_DAY")
        var sacValue: BaseZosJob.Sac? = null
        if (attr != null) {
            // Maps single-character codes, for example "N" to NEXT and "-" to SMART_FOLDER_PREV.
            // An unknown code such as "X" ends as null, the same as a missing PREV_DAY.
            sacValue = when (attr) {
                "+" -> BaseZosJob.Sac.SMART_FOLDER_NEXT
                "-" -> BaseZosJob.Sac.SMART_FOLDER_PREV
                "N" -> BaseZosJob.Sac.NEXT
                "P" -> BaseZosJob.Sac.PREV
                else -> null
            }
        }
        return asOptional(sacValue)
    }

    /**
     * Called once per buildZosJobProperties. It supplies the job-type-specific object that every
     * shared setting is then applied to.
     */
    protected abstract fun buildBaseZosJob(): BaseZosJob

    /**
     * The comparison always yields a non-null Boolean, so this Optional is never empty. It holds
     * false when RETRO is absent or not "1".
     */
    private fun getRetroactiveOrder() = Optional.ofNullable("1" == schedEntity.getAttr("RETRO"))

    /**
     * This getter and the others through getRequestNjeNode pass the raw attribute on and give an
     * empty Optional when it is absent.
     */
    private fun getSystemAffinity() = Optional.ofNullable(schedEntity.getAttr("SYSTEM_AFFINITY"))

    private fun getSchdulingEnvironment() = Optional.ofNullable(schedEntity.getAttr("SCHEDULING_ENVIRONMENT"))

    private fun getOverridePath() = Optional.ofNullable(schedEntity.getAttr("OVERLIB"))

    private fun getControlDCategory() = Optional.ofNullable(schedEntity.getAttr("CATEGORY"))

    private fun getPreventNct2() = Optional.ofNullable(schedEntity.getAttr("PREVENTNCT2"))

    private fun getRequestNjeNode() = Optional.ofNullable(schedEntity.getAttr("REQUEST_NJE_NODE"))

    /**
     * True only when TASKTYPE exactly matches one of the two labels, comparing case-sensitively.
     * Like getRetroactiveOrder, the result is always present.
     */
    protected fun getEmergencyJob() = Optional.ofNullable(listOf("Emergency Job", "Emergency Task").contains(schedEntity.getAttr("TASKTYPE")))

}
