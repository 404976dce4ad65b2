package com.zaldetra.ctmconvert.autosys.calendar

internal sealed interface TokenList {
    /**
     * Defaults model an empty list: plus, dropLast and last return the receiver.
     */
    fun flatten(): TokenList = this
    val isOperator: Boolean
        get() = false

    operator fun plus(element: TokenList): TokenList = this
    fun addAll(tokenList: List<TokenList>) {
        // do nothing
    }

    fun dropLast(n: Int): TokenList = this

    fun last(): TokenList = this

    val isEmpty: Boolean get() = true
}
