/*
 * Parses time zone configuration text into TimeZoneItem records and finds them by CTM code.
 * Construction runs read(), which removes carriage returns, splits the text into lines, keeps only
 * lines the regex matches in full, and maps the named groups into items. The result is stored once
 * in timeZones, and getBy searches only that stored list.
 */
package com.zaldetra.ctmconvert.configuration

import com.zaldetra.ctmconvert.getDefaultTimeZoneFileContent

/*
 The time zone configuration consists of one line for every configured time zone, following this format:
 {ctmCode} ({timeZoneCode}{fromOffsetSign}{fromOffsetHours}:{fromOffsetMinutes})
 optionally followed by the Daylight Saving Time part:
 FROM {fromDay}.{fromMonth} {fromHour}:{fromMinute} TO {toDay}.{toMonth} {toHour}:{toMinute} ({code}{toOffsetSign}{toOffsetHours}:{toOffsetMinutes})
 Lines that don't match this format are ignored.
 */
class OnPremTimeZones(
    private val timeZoneFileContent: String = getDefaultTimeZoneFileContent()
) {
    /**
     * Filled during construction. Calling read() again returns a new TimeZoneFile but does not
     * update this field.
     */
    private val timeZones = read()

    /**
     * matchEntire returns null unless the whole line matches, so any extra text drops the line
     * through mapNotNull. The DST part is one optional group. For "EST (GMT-05:00)", the
     * from-offset groups are filled and every DST group is null.
     */
    private fun timeZoneLine(line: String) =
        """\s*(?<ctmCode>\w+)\s+\((?<timeZoneCode>\w+)\s*(?<fromOffsetSign>[+-])\s*(?<fromOffsetHours>\d+):(?<fromOffsetMinutes>\d+)\)(\s+FROM\s+(?<fromDay>\d+)\.(?<fromMonth>\d+)\s+(?<fromHour>\d+):(?<fromMinute>\d+)\s+TO\s+(?<toDay>\d+)\.(?<toMonth>\d+)\s+(?<toHour>\d+):(?<toMinute>\d+)\s+\(\w+\s*(?<toOffsetSign>[+-])\s*(?<toOffsetHours>\d+):(?<toOffsetMinutes>\d+)\))?""".toRegex()
            .matchEntire(line)

    fun read() =
        TimeZoneFile(
            timeZoneFileContent.replace("\r", "").split("\n")
                .mapNotNull(::timeZoneLine)
                .map {
                    // The offset groups always take part in a match, so orEmpty only satisfies the
                    // non-null types. The DST fields stay null when that part is absent.
                    TimeZoneItem(
                        ctmCode = it.groupValue("ctmCode").orEmpty(),
                        code = it.groupValue("timeZoneCode").orEmpty(),
                        fromOffsetSign = it.groupValue("fromOffsetSign").orEmpty(),
                        fromOffsetHours = it.groupValue("fromOffsetHours").orEmpty(),
                        fromOffsetMinutes = it.groupValue("fromOffsetMinutes").orEmpty(),
                        fromDay = it.groupValue("fromDay"),
                        fromMonth = it.groupValue("fromMonth"),
                        fromHour = it.groupValue("fromHour"),
                        fromMinute = it.groupValue("fromMinute"),
                        toDay = it.groupValue("toDay"),
                        toMonth = it.groupValue("toMonth"),
                        toHour = it.groupValue("toHour"),
                        toMinute = it.groupValue("toMinute"),
                        toOffsetSign = it.groupValue("toOffsetSign"),
                        toOffsetHours = it.groupValue("toOffsetHours"),
                        toOffsetMinutes = it.groupValue("toOffsetMinutes")
                    )
                }
        )

    /**
     * Compares codes exactly and returns the first match. A later line with the same ctmCode is
     * never returned, and an unknown name gives null.
     */
    fun getBy(name: String) =
        timeZones.data.firstOrNull { it.ctmCode == name }

    /**
     * Null when the named group did not take part in the match.
     */
    private fun MatchResult.groupValue(name: String) =
        this.groups[name]?.value
}
