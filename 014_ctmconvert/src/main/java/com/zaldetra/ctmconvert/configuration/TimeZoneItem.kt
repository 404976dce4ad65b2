/*
 * Holds one time-zone record decoded by kotlinx.serialization from upper-case keys, with a
 * required base GMT offset and an optional daylight-saving window, all kept as strings. offset()
 * and dstString() join these fields into display text.
 */
package com.zaldetra.ctmconvert.configuration

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Properties with defaults may be absent from the input; the first five are required, and id and
 * name fall back to an empty string.
 */
@Serializable
data class TimeZoneItem(
    @SerialName("CTM-CODE")
    val ctmCode: String,

    @SerialName("CODE")
    val code: String,

    @SerialName("OFFSET-SIGN")
    val fromOffsetSign: String,

    @SerialName("OFFSET-HOUR")
    val fromOffsetHours: String,

    @SerialName("OFFSET-MINUTE")
    val fromOffsetMinutes: String,

    @SerialName("HAS-DST")
    val hasDst: Boolean? = null,

    @SerialName("DST-FROM-DAY")
    val fromDay: String? = null,

    @SerialName("DST-FROM-MONTH")
    val fromMonth: String? = null,

    @SerialName("DST-FROM-YEAR")
    val fromYear: String? = null,

    @SerialName("DST-FROM-HOUR")
    val fromHour: String? = null,

    @SerialName("DST-FROM-MINUTE")
    val fromMinute: String? = null,

    @SerialName("DST-TO-DAY")
    val toDay: String? = null,

    @SerialName("DST-TO-MONTH")
    val toMonth: String? = null,

    @SerialName("DST-TO-YEAR")
    val toYear: String? = null,

    @SerialName("DST-TO-HOUR")
    val toHour: String? = null,

    @SerialName("DST-TO-MINUTE")
    val toMinute: String? = null,

    @SerialName("DST-OFFSET-SIGN")
    val toOffsetSign: String? = null,

    @SerialName("DST-OFFSET-HOUR")
    val toOffsetHours: String? = null,

    @SerialName("DST-OFFSET-MINUTE")
    val toOffsetMinutes: String? = null,


    @SerialName("DST-GMT-OFFSET-SIGN")
    val dstOffsetSign: String? = null,

    @SerialName("DST-GMT-OFFSET-HOUR")
    val dstOffsetHour: String? = null,

    @SerialName("DST-GMT-OFFSET-MINUTE")
    val dstOffsetMinute: String? = null,


    @SerialName("ID")
    val id: String = "",

    @SerialName("NAME")
    val name: String = "",


    ) {
    // Groups the day, month, hour and minute of one switch moment, with no year.
    data class DaylightSavingTime(
        val day: String?,
        val month: String?,
        val hour: String?,
        val minute: String?
    )

    // Pairs a GMT offset with the moment that daylight saving starts.
    data class TimeZone(
        val offsetSign: String?,
        val offsetHours: String?,
        val offsetMinutes: String?,
        val from: DaylightSavingTime
    )

    fun offset(): String {
        /**
         * Joins the stored strings with no padding, so sign "+", hours "5" and minutes "30" give
         * "GMT+5:30".
         */
        return "GMT" + fromOffsetSign + fromOffsetHours + ":" + fromOffsetMinutes
    }

    fun dstString(): String {
        // Any hasDst other than true, including null, gives an empty string. Otherwise Kotlin
        // string concatenation writes each null part as "null". The bracketed offset comes from
        // the DST-GMT fields, not the DST-OFFSET ones.
        return if (hasDst == true) "From " + fromDay + "." + fromMonth + "." + fromYear +
                " " + fromHour + ":" + fromMinute + " to " + toDay + "." + toMonth + "." + toYear + " " + toHour + ":" + toMinute +
                " (GMT" + dstOffsetSign + dstOffsetHour + ":" + dstOffsetMinute + ")"
        else ""
    }
}
