/*
 * Base for z/OS adapters that takes the properties object built by the subclass and layers on a
 * statistics calendar and a must-end time. Subclasses only supply buildZosJobProperties; each
 * added field is set only when its attribute yields a value.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.adapter

import com.zaldetra.ctmconvert.common.SchedEntity
import com.zaldetra.ctmconvert.common.draftwriter.json.adapter.AdapterUtils.with
import com.zaldetra.ctmconvert.generated.json.models.job_types.zos.MustEnd
import com.zaldetra.ctmconvert.generated.json.models.job_types.zos.ZosJobProperties
import java.util.Optional

abstract class ZosJobPropertiesAdapter<T>(schedEntity: SchedEntity, parent: SchedEntity?) : BaseSchedEntityAdapter<T>(schedEntity, parent) {

    override fun buildJobProperties(): ZosJobProperties {
        return buildZosJobProperties()
            .with(::getStatisticsCalendar) { target, value -> target.statisticsCalendar = value }
            .with(::getMustEnd) { target, value -> target.mustEnd = value }
    }

    protected abstract fun buildZosJobProperties(): ZosJobProperties

    internal fun getStatisticsCalendar(): Optional<String> = asOptional(schedEntity.getAttr("STAT_CAL"))

    /**
     * DUE_OUT is read as HHMM: the first two characters are the hours, the rest the minutes, each
     * losing one leading zero. For example "0905" gives hours "9" and minutes "5", and "0000"
     * gives "0" and "0". Days come from DUE_OUT_DAYSOFFSET, defaulting to "0".
     */
    internal fun getMustEnd(): Optional<MustEnd> = asOptional(schedEntity.getAttr("DUE_OUT"))
            .map {
                val hours = it!!.take(2).removePrefix("0")
                val mins = it.drop(2).removePrefix("0")
                val days = asOptional(schedEntity.getAttr("DUE_OUT_DAYSOFFSET")).orElse("0")
                MustEnd().withHours(hours).withMinutes(mins).withDays(days)

            }
}
