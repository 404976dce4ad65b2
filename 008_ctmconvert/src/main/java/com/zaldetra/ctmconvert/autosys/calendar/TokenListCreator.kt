/*
 * Turns a flat list of calendar-expression tokens into a nested TokenList. toTokenList rejects any
 * input containing And or unbalanced parentheses by returning ErrorList. Otherwise it cuts the
 * tokens at every Not and gives each Not exactly one operand: the next token, or the next
 * parenthesised group. Each group is folded with accumulate, starting from an empty OrList, and
 * Not groups become a NotList. All groups end up in one flattened OrList. Parentheses only guide
 * the cutting, because the fold skips them.
 */
package com.zaldetra.ctmconvert.autosys.calendar

import com.zaldetra.ctmconvert.autosys.calendar.ExtendedCalendarTokenizer.And
import com.zaldetra.ctmconvert.autosys.calendar.ExtendedCalendarTokenizer.CloseParentheses
import com.zaldetra.ctmconvert.autosys.calendar.ExtendedCalendarTokenizer.Not
import com.zaldetra.ctmconvert.autosys.calendar.ExtendedCalendarTokenizer.OpenParentheses
import com.zaldetra.ctmconvert.autosys.calendar.ExtendedCalendarTokenizer.Token
import java.util.Stack

class TokenListCreator {

    /**
     * Example: [A, Not, B, C] splits into [A], [Not, B] and [C], giving A's fold, a NotList over B
     * and C's fold, combined in one OrList.
     */
    fun toTokenList(tokens: List<Token>): TokenList {

        if (tokens.contains(And) || !isValidParentheses(tokens))
            return ErrorList

        val updatedTokenLists = separateNotListTokens(tokens)
        return getTokenLists(updatedTokenLists)
    }

    private fun getTokenLists(updatedTokenLists: List<List<Token>>): TokenList {
        val listOfTokenLists = updatedTokenLists.map { tokenGroup ->
            val isNotTokenList = tokenGroup.first() is Not
            if (isNotTokenList && !isValidParentheses(tokenGroup)) {
                // A Not inside the group a Not negates cuts that group before its close
                // parenthesis. Negating it needs And, so it fails like And does.
                ErrorList
            } else if (isNotTokenList) {
                // The leading Not is dropped, so for [Not, (, A, )] only (, A and ) are folded,
                // and NotList wraps that result.
                NotList(toTokenList(
                        OrList(),
                        tokenGroup.subList(1, tokenGroup.size).map(Token::toTokenList)))
            } else {
                toTokenList(
                        OrList(),
                        tokenGroup.map(Token::toTokenList))
            }
        }

        // One ErrorList from any group makes the whole result ErrorList. An example is a group
        // where accumulate met an operator with an empty accumulator.
        return if (listOfTokenLists.contains(ErrorList))
            ErrorList
        else
            OrList(listOfTokenLists).flatten()
    }

    /**
     * Avoid having a Not Operator with two operands
     * Not Operator must always have one operand.
     */
    private fun separateNotListTokens(tokens: List<Token>): List<List<Token>> {
        // After splitting, every group except possibly the first starts with Not. This step trims
        // each Not group to Not plus one operand and moves the rest into a following group.
        return splitListByNotToken(tokens)
                .filter(List<Token>::isNotEmpty)
                .flatMap { tokenGroup ->
                    val isNotTokenList = tokenGroup.first() is Not
                    if (isNotTokenList) {
                        if (tokenGroup.size >= 2) {
                            // Example: [Not, B, C] becomes [Not, B] and [C], while [Not, (, A, ),
                            // C] is cut just after the matching close parenthesis.
                            if (tokenGroup[1] is OpenParentheses)
                                splitNotParenthesesToList(tokenGroup)
                            else
                                listOf(tokenGroup.subList(0, 2), tokenGroup.subList(2, tokenGroup.size))
                        } else {
                            // A lone Not with no operand stays as its own one-token group.
                            listOf(tokenGroup)
                        }
                    } else {
                        listOf(tokenGroup)
                    }
                }
                .filter(List<Token>::isNotEmpty)
    }

    /**
     * Separate the List based on whether there is a Not Operator with the parenthesis or not
     * Everything till the matching close parentheses of the open parentheses after Not Operator
     * is a part of one list
     */
    private fun splitNotParenthesesToList(listOfToken: List<Token>): List<List<Token>> {
        // closingIndex is the position just past the close parenthesis that matches the first open
        // one. For [Not, (, A, ), C] it is 3 + 1 = 4, giving [Not, (, A, )] and [C].
        var closingIndex = 0
        closingIndex = run loop@{

            val stack = Stack<Token>()
            (listOfToken).forEachIndexed { index, token ->
                if (token is OpenParentheses)
                    stack.push(token)
                else if (token is CloseParentheses && stack.isNotEmpty()) {
                    stack.pop()
                    if (stack.isEmpty()) {
                        return@loop index + 1
                    }
                }
            }
            // Reaching here means no matching close was found, and the size tells the caller to
            // keep the whole list as one group.
            listOfToken.size
        }
        return if (closingIndex == listOfToken.size)
            listOf(listOfToken)
        else
            listOf(listOfToken.subList(0, closingIndex),
                    listOfToken.subList(closingIndex, listOfToken.size))
    }

    private fun splitListByNotToken(tokens: List<Token>): List<List<Token>> {
        return if (tokens.contains(Not)) {
            val notIndexesInList =
                    tokens.mapIndexedNotNull { index, token ->
                        if (token is Not)
                            index
                        else
                            null
                    }
            // Adding 0 and the size as outer bounds frames the Not positions. For [A, Not, B, C]
            // the bounds [0, 1, 4] give [A] and [Not, B, C]. A Not at index 0 yields an empty
            // first slice, which the filter drops.
            val fullNotIndexesInList = listOf(0) + notIndexesInList + tokens.size
            fullNotIndexesInList
                    .zipWithNext { from, to ->
                        tokens.subList(from, to)
                    }
                    .filter(List<Token>::isNotEmpty)
        } else {
            listOf(tokens)
        }
    }

    /**
     * Left fold over the items: opening and closing parenthesis Singles are skipped, so grouping
     * adds no nesting here. Every other item is merged into the accumulator by accumulate.
     */
    private tailrec fun toTokenList(accumulator: TokenList, tokenLists: List<TokenList>): TokenList {
        return if (tokenLists.isEmpty()) {
            accumulator
        } else if (tokenLists.first() == Single(OpenParentheses)) {
            toTokenList(accumulator, tokenLists.drop(1))
        } else if (tokenLists.first() == Single(CloseParentheses)) {
            toTokenList(accumulator, tokenLists.drop(1))
        } else {
            toTokenList(accumulate(tokenLists, accumulator),
                    tokenLists.drop(1))
        }
    }

    /**
     * Tracks nesting with a stack: each open parenthesis pushes a marker and each close pops one.
     * Returns false at once on a close with nothing open, as in [(, ), )], and false at the end if
     * any open remains, as in [(, (, )].
     */
    fun isValidParentheses(tokenLists: List<Token>): Boolean {
        val stack = Stack<Token>()

        tokenLists.forEach { token ->
            when (token) {
                OpenParentheses -> stack.push(CloseParentheses)
                else -> if (token == CloseParentheses)
                    if (stack.isNotEmpty()) {
                        stack.pop()
                    } else
                        return false
            }
        }
        return stack.isEmpty()
    }

    /**
     * Merges the first item into the accumulator, and anything that is not an operator Single is
     * appended. And wraps the earlier items in an AndList. Any other operator wraps them in an
     * OrList, or returns ErrorList when there are no earlier items, as for input starting with an
     * operator. When dropLast(1) returns the same object as last(), the accumulator is wrapped
     * whole instead of being split.
     */
    private fun accumulate(tokenLists: List<TokenList>, accumulator: TokenList): TokenList {
        val currentTokenList = tokenLists.first()
        return if (currentTokenList.isOperator() && currentTokenList is Single) {

            if (currentTokenList.token is And) {
                val withoutLast = accumulator.dropLast(1)
                val last = accumulator.last()

                if (withoutLast === last) {
                    AndList(last)
                } else {
                    (AndList(withoutLast).flatten()) + last
                }
            } else {
                if (!accumulator.isEmpty()) {
                    val withoutLast = accumulator.dropLast(1)
                    val last = accumulator.last()
                    if (withoutLast === last) {
                        OrList(last)
                    } else {
                        (OrList(withoutLast).flatten()) + last
                    }
                } else {
                    ErrorList
                }
            }

        } else {
            accumulator + currentTokenList
        }
    }

}
