/*
 * Calendar kinds whose full name is prefixed "Calendar:", e.g. RuleBased gives
 * "Calendar:RuleBasedCalendar".
 */
package com.zaldetra.ctmconvert.json

enum class CalendarType(private val typeName: String) {
    Regular("Regular"),
    Periodic("Periodic"),
    RuleBased("RuleBasedCalendar");

    fun fullTypeName(): String {
        return "Calendar:$typeName"
    }
}
