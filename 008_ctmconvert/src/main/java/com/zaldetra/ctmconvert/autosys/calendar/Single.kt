/*
 * Wraps one token as a token list. It is never empty, counts as an operator when its token is an
 * Operator, and plus always yields a two-member OrList.
 */
package com.zaldetra.ctmconvert.autosys.calendar

import com.zaldetra.ctmconvert.autosys.calendar.ExtendedCalendarTokenizer.Operator
import com.zaldetra.ctmconvert.autosys.calendar.ExtendedCalendarTokenizer.Token

internal data class Single(val token: Token) : TokenList {
    override fun isEmpty(): Boolean = false
    override fun isOperator(): Boolean = token is Operator
    override fun plus(element: TokenList): OrList = OrList(this, element)
}
