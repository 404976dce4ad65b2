/*
 * Wraps a <TimeWindow> XML element and exposes each <TimeWindowElement> child as a typed view.
 * Every property is a getter that rereads the XML on each access, so nothing is cached. Numeric
 * fields fall back to 0 when their text does not parse, and the day and month bounds then widen to
 * their full range.
 */
package com.zaldetra.ctmconvert.redwoodbpa.entities

import com.zaldetra.ctmconvert.common.xml.XmlElement
import com.zaldetra.ctmconvert.scriptelement.CtmXmlElement
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/*
Expected structure:

<TimeWindow>
    <TimeWindowType>FROM</TimeWindowType>
    <TimeWindowType>UNTIL</TimeWindowType>
    ...
    <TimeWindowElement>
        <TimeOfDayFrom>86220000</TimeOfDayFrom>
        <TimeOfDayTo>86280000</TimeOfDayTo>
        <EnableDuringTimeWindow>1</EnableDuringTimeWindow>
        <FromDay>0</FromDay> <!-- Day Of Month -->
        <ToDay>0</ToDay> <!-- Day Of Month -->
        <DateTo />
        <DateFrom />
        ...
        <DayWeek>N</DayWeek>
        <DayWeek>Y</DayWeek>
        <DayWeek>N</DayWeek>
        ...
        <RuntimesSelection>R</RuntimesSelection>
        ...
        <MonthFrom>0</MonthFrom>
        <MonthTo>0</MonthTo>
        ...
    </TimeWindowElement>
    <TimeWindowElement>
        ...
    </TimeWindowElement>
</TimeWindow>
*/
class TimeWindow(ctmXmlElement: CtmXmlElement) : BPABaseEntity(ctmXmlElement) {

    /**
     * Builds a new list of wrappers on every read, so isTimedRangeCondition rescans all children
     * on each call.
     */
    val timeWindowElements: List<TimeWindowElement>
        get() = ctmXmlElement.getDirectChildsElementbyName("TimeWindowElement").map { TimeWindowElement(it) }

    /**
     * True when an element limits the time of day (TimeOfDayFrom or TimeOfDayTo set).
     */
    val isTimedRangeCondition: Boolean
        get() = timeWindowElements.any { it.startTimeInMs != 0L || it.endTimeInMs != 0L }

    class TimeWindowElement(ctmXmlElement: CtmXmlElement) : BPABaseEntity(ctmXmlElement) {

        /**
         * Time-of-day value in milliseconds, for example 86220000. Non-numeric or absent text
         * gives 0, which isTimedRangeCondition treats as no limit.
         */
        val startTimeInMs: Long
            get() = this.getChildValueOrEmptyStr("TimeOfDayFrom").toLongOrNull() ?: 0L

        val endTimeInMs: Long
            get() = this.getChildValueOrEmptyStr("TimeOfDayTo").toLongOrNull() ?: 0L

        val enableDuringTimeWindow: String
            get() = this.getChildValueOrEmptyStr("EnableDuringTimeWindow") ?: ""

        /**
         * A FromDay of 0, or one that does not parse, becomes 1; for example, FromDay 0 gives 1
         * and FromDay 15 stays 15.
         */
        val fromDayInMonth: Int
            get() = (this.getChildValueOrEmptyStr("FromDay").toIntOrNull() ?: 0).ifZeroThenDefault(1)

        /**
         * A ToDay of 0, or one that does not parse, becomes 31, so the range runs to the end of
         * the month.
         */
        val toDayInMonth: Int
            get() = (this.getChildValueOrEmptyStr("ToDay").toIntOrNull() ?: 0).ifZeroThenDefault(31)

        /**
         * Only 0 is replaced; negative or out-of-range values pass through unchanged.
         */
        private fun Int.ifZeroThenDefault(default: Int): Int = if (this == 0) default else this

        val fromMonth: Int
            get() = (this.getChildValueOrEmptyStr("MonthFrom").toIntOrNull() ?: 0).ifZeroThenDefault(1)

        /**
         * An unset MonthTo becomes 12, so together with fromMonth defaulting to 1, an element
         * without months spans the whole year.
         */
        val monthTo: Int
            get() = (this.getChildValueOrEmptyStr("MonthTo").toIntOrNull() ?: 0).ifZeroThenDefault(12)

        val dateFrom: LocalDateTime?
            get() = this.dateFormatter(this.getChildValueOrEmptyStr("DateFrom"))

        val dateTo: LocalDateTime?
            get() = this.dateFormatter(this.getChildValueOrEmptyStr("DateTo"))

        /**
         * Parses a full zone name but keeps only the local date and time, so the zone is dropped.
         * Any text that fails to parse gives null instead of an exception.
         */
        private fun dateFormatter(value: String): LocalDateTime? = try {
            LocalDateTime.from(
                DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss,SSS zzzz").parse(value)
            )
        } catch (e: Exception) {
            null
        }
    }


}

/**
 * Lets callers build a TimeWindow straight from a raw XmlElement.
 */
fun XmlElement.toTimeWindow(): TimeWindow = TimeWindow(CtmXmlElement(this))
