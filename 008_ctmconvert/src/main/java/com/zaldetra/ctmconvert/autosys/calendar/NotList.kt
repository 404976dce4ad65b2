/*
 * Holds the operands of a negation as token lists. Appending builds a new NotList and flattens it,
 * and the constructors accept token lists, raw tokens or nothing.
 */
package com.zaldetra.ctmconvert.autosys.calendar

import com.zaldetra.ctmconvert.autosys.calendar.ExtendedCalendarTokenizer.Token

internal data class NotList(val tokens: List<TokenList>) : TokenList {
    override fun plus(element: TokenList): TokenList = NotList(tokens + element).flatten()
    override fun last(): TokenList = tokens.last()
    constructor(vararg tokens: TokenList) : this(tokens.toList())
    constructor(vararg tokens: Token) : this(tokens.map { it.toTokenList() })
    constructor() : this(mutableListOf())
}
