/*
 * Wraps the text being tokenized so a pattern can be tried against it. When capturePattern yields
 * captures they go to block to build a token; otherwise the result is null.
 */
package com.zaldetra.ctmconvert.autosys.calendar

import com.zaldetra.ctmconvert.autosys.calendar.ExtendedCalendarTokenizer.Token
import kotlin.text.Regex
import kotlin.text.RegexOption

@JvmInline
internal value class RegexWhen(val regexWhenArg: String) {
    // The pattern is matched case-insensitively against regexWhenArg
    fun toToken(
        pattern: String,
        block: (List<String>) -> Token?
    ): Token? = Regex(pattern, RegexOption.IGNORE_CASE).capturePattern(regexWhenArg)?.let(block)
}
