package com.zaldetra.ctmconvert.configuration

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Time Zone Data Class
@Serializable
data class TimeZoneItem(
    // variables declaration
    @SerialName("CTM-CODE")
    val ctmCode: String,                   // CTM Code

    @SerialName("CODE")
    val code: String,                      // Code

    @SerialName("OFFSET-SIGN")
    val fromOffsetSign: String,            // Offset Sign

    @SerialName("OFFSET-HOUR")
    val fromOffsetHours: String,           // Offset Hours

    @SerialName("OFFSET-MINUTE")
    val fromOffsetMinutes: String,         // Offset Minutes

    @SerialName("HAS-DST")
    val hasDst: Boolean? = null,           // Has DST

    @SerialName("DST-FROM-DAY")
    val fromDay: String? = null,           // From Day

    @SerialName("DST-FROM-MONTH")
    val fromMonth: String? = null,         // From Month

    @SerialName("DST-FROM-YEAR")
    val fromYear: String? = null,          // From Year

    @SerialName("DST-FROM-HOUR")
    val fromHour: String? = null,          // From Hour

    @SerialName("DST-FROM-MINUTE")
    val fromMinute: String? = null,        // From Minute

    @SerialName("DST-TO-DAY")
    val toDay: String? = null,             // To Day

    @SerialName("DST-TO-MONTH")
    val toMonth: String? = null,           // To Month

    @SerialName("DST-TO-YEAR")
    val toYear: String? = null,            // To Year

    @SerialName("DST-TO-HOUR")
    val toHour: String? = null,            // To Hour

    @SerialName("DST-TO-MINUTE")
    val toMinute: String? = null,          // To Minute

    @SerialName("DST-OFFSET-SIGN")
    val toOffsetSign: String? = null,      // Offset Sign

    @SerialName("DST-OFFSET-HOUR")
    val toOffsetHours: String? = null,     // Offset Hours

    @SerialName("DST-OFFSET-MINUTE")
    val toOffsetMinutes: String? = null,   // Offset Minutes

    @SerialName("DST-GMT-OFFSET-SIGN")
    val dstOffsetSign: String? = null,     // DST Offset Sign

    @SerialName("DST-GMT-OFFSET-HOUR")
    val dstOffsetHour: String? = null,     // DST Offset Hour

    @SerialName("DST-GMT-OFFSET-MINUTE")
    val dstOffsetMinute: String? = null,   // DST Offset Minute

    @SerialName("ID")
    val id: String = "",                   // ID
    @SerialName("NAME")
    val name: String = ""                  // Name
) {
    // subclass declaration
    data class DaylightSavingTime(
        val day: String?,                   // Day
        val month: String?,                 // Month
        val hour: String?,                  // Hour
        val minute: String?                 // Minute
    )

    // subclass declaration
    data class TimeZone(
        val offsetSign: String?,            // Offset Sign
        val offsetHours: String?,           // Offset Hours
        val offsetMinutes: String?,         // Offset Minutes
        val from: DaylightSavingTime      // From
    )

    // function declaration
    fun offset(): String {
        /**
         * Joins the stored strings unchanged with no padding or checks. Sign "+", hours "05" and
         * minutes "30" give "GMT+05:30". Sign "-", hours "3" and minutes "0" give "GMT-3:0".
         */
        return "GMT$fromOffsetSign$fromOffsetHours:$fromOffsetMinutes"
    }

    // Returns a one-line description of the daylight saving period. Zones without DST return an
    // empty string, never null.
    fun dstString(): String {
        var dst = ""
        // A null hasDst, meaning the key was absent, is treated like false, so the result stays
        // empty.
        if (hasDst == true)
            // Uses the DST-FROM and DST-TO date parts and the DST-GMT offset fields. Kotlin prints
            // any null part as the text "null". Values are joined unpadded as day.month.year
            // hour:minute.
            dst = "From $fromDay.$fromMonth.$fromYear $fromHour:$fromMinute to $toDay.$toMonth.$toYear " +
                    "$toHour:$toMinute (GMT$dstOffsetSign$dstOffsetHour:$dstOffsetMinute)"
        return dst
    }
}
