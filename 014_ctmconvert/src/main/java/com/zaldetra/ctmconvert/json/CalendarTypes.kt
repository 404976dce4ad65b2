package com.zaldetra.ctmconvert.json

import java.lang.module.ModuleDescriptor

enum class CalendarTypes {
    RuleBasedCalendar, Periodic, Regular;

    private val shortRbcTypeVersion = "9.20.100"

    // Versions up to shortRbcTypeVersion use the short rule-based type name
    fun asString(version: String?): String {
        return if (this == RuleBasedCalendar) {
            // A null version gives the full name. "9.20.100" gives "RuleBased", and "9.21" gives
            // "RuleBasedCalendar".
            if (version != null && ModuleDescriptor.Version.parse(version) <= ModuleDescriptor.Version.parse(shortRbcTypeVersion)) "RuleBased" else name
        } else name
    }
}
