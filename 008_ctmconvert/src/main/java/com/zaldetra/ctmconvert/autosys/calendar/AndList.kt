/*
 * Holds an ordered list of TokenList parts. plus builds a new AndList with the element appended
 * and then flattens it, so a one-part result is unwrapped and appending to an empty AndList yields
 * the element itself; last throws when the list is empty.
 */
package com.zaldetra.ctmconvert.autosys.calendar

data class AndList(val tokens: List<TokenList>) : TokenList {
    constructor(vararg tokens: TokenList) : this(tokens.toList())
    constructor(vararg tokens: ExtendedCalendarTokenizer.Token) : this(tokens.map { it.toTokenList() })

    override fun plus(element: TokenList): TokenList = AndList(tokens + element).flatten()

    override fun flatten(): TokenList {
        return if (tokens.size == 1) tokens.first() else this
    }

    override fun dropLast(n: Int): AndList = AndList(tokens.dropLast(n))

    override fun last(): TokenList {
        return tokens.last()
    }

    override fun isEmpty(): Boolean = tokens.isEmpty()
}
