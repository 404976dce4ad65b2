/*
 * Default members make any implementation act as an empty leaf: plus, dropLast, last and flatten
 * return the receiver, and addAll ignores its input.
 */
package com.zaldetra.ctmconvert.autosys.calendar

sealed interface TokenList {
    fun flatten(): TokenList = this
    fun isOperator(): Boolean = false

    operator fun plus(element: TokenList): TokenList = this
    fun addAll(tokenList: List<TokenList>) {
        // do nothing
    }

    fun dropLast(n: Int): TokenList = this

    fun last(): TokenList = this

    fun isEmpty(): Boolean = true
}
