/*
 * Builds date formatters with a fixed English locale, so month names in patterns stay in English.
 */
package com.zaldetra.ctmconvert

import java.time.format.DateTimeFormatter
import java.util.Locale

class DateFormatter {
    companion object {
        fun withEnglishLocalePattern(pattern: String): DateTimeFormatter = DateTimeFormatter
            .ofPattern(pattern)
            .withLocale(Locale.ENGLISH)
    }
}
