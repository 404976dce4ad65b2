package com.zaldetra.ctmconvert.autosys.calendar

private val dayNamePattern = "(mon|tue|wed|thu|fri|sat|sun)"
private val monthNamePattern = "(jan|feb|mar|apr|may|jun|jul|aug|sep|oct|nov|dec)"

fun Regex.capturePattern(string: String): List<String>? {
    // Returns the capture groups without the full match, or null unless the whole string matches.
    return this.matchEntire(string)?.destructured?.toList()
}

inline fun regexWhen(
    string: String,
    block: RegexWhen.() -> ExtendedCalendarTokenizer.Token
): ExtendedCalendarTokenizer.Token = RegexWhen(string).block()
