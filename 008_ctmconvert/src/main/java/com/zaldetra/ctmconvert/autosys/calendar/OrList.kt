/*
 * Holds the alternatives of an OR expression. addAll grows the var list in place, while plus
 * returns a new OrList that flatten reduces to its only member.
 */
package com.zaldetra.ctmconvert.autosys.calendar

import com.zaldetra.ctmconvert.autosys.calendar.ExtendedCalendarTokenizer.Token

internal data class OrList(var tokens: List<TokenList>) : TokenList {
    /**
     * Example: OrList(a).flatten() returns a itself, while OrList(a, b) stays an OrList.
     */
    override fun flatten(): TokenList = if (tokens.size == 1) tokens.first() else this
    override fun plus(element: TokenList): TokenList = OrList(tokens + element).flatten()

    override fun addAll(tokenList: List<TokenList>) { tokens = tokens + tokenList }

    override fun isEmpty(): Boolean = tokens.isEmpty()

    override fun dropLast(n: Int): OrList = OrList(tokens.dropLast(1))

    override fun last(): TokenList = tokens.last()

    constructor(vararg tokens: TokenList) : this(tokens.toList())
    constructor(vararg tokens: Token) : this(tokens.map { it.toTokenList() })
    constructor() : this(listOf())
}
