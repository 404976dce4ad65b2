/*
 * Wraps one Token in a Single, making a one-token TokenList.
 */
@file:JvmName("TokenListCreatorKt")

package com.zaldetra.ctmconvert.autosys.calendar

import com.zaldetra.ctmconvert.autosys.calendar.ExtendedCalendarTokenizer.Token

fun Token.toTokenList(): TokenList {
    return Single(this)
}
