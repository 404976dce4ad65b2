/*
 * Adds the must-end time and the statistics calendar to the job properties that a subclass builds.
 * buildJobProperties calls the abstract buildZosJobProperties first, then chains both values onto
 * that result.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.adapter

import com.zaldetra.ctmconvert.common.SchedEntity
import com.zaldetra.ctmconvert.common.draftwriter.json.adapter.AdapterUtils.with
import com.zaldetra.ctmconvert.generated.json.models.job_types.zos.MustEnd
import com.zaldetra.ctmconvert.generated.json.models.job_types.zos.ZosJobProperties
import java.util.Optional

abstract class ZosJobPropertiesAdapter<T>(schedEntity: SchedEntity, parent: SchedEntity?) :
    BaseSchedEntityAdapter<T>(schedEntity, parent) {

    override fun buildJobProperties() = buildZosJobProperties()
        .with(this::getMustEnd, ZosJobProperties::setMustEnd)
        .with(this::getStatisticsCalendar, ZosJobProperties::setStatisticsCalendar)

    protected abstract fun buildZosJobProperties(): ZosJobProperties

    /**
     * DUE_OUT is read as HHMM. The first two characters give the hours and the rest give the
     * minutes, so "0930" yields hours "9" and minutes "30".
     */
    private fun getMustEnd(): Optional<MustEnd> {
        val dueout = schedEntity.getAttr("DUE_OUT").asOptional()
        return dueout.map {
            // TODO why are leading zeros a thing?? does jcm export have those?
            val hours = it.take(2).removePrefix("0")
            val minutes = it.drop(2).removePrefix("0")
            // A missing day offset defaults to "0".
            val days = schedEntity.getAttr("DUE_OUT_DAYSOFFSET").asOptional().orElse("0")
            MustEnd()
                .withHours(hours)
                .withMinutes(minutes)
                .withDays(days)
        }
    }

    private fun getStatisticsCalendar() = schedEntity.getAttr("STAT_CAL").asOptional()
}
