package com.zaldetra.ctmconvert.autosys.calendar

import com.zaldetra.ctmconvert.autosys.calendar.ExtendedCalendarTokenizer.Token
import kotlin.text.Regex
import kotlin.text.RegexOption

/**
 * Each toToken call compiles a new Regex; block runs only when capturePattern returns non-null.
 */
@JvmInline
internal value class RegexWhen(val regexWhenArg: String) {
    // The receiver is the pattern, matched case-insensitively against regexWhenArg
    fun String.toToken(
        block: (List<String>) -> Token?
    ): Token? = capturePattern(Regex(this, RegexOption.IGNORE_CASE), regexWhenArg)?.let(block)
}
