/*
 * Splits a parsed calendar token tree into a flat list of token lists, each holding rules that can
 * be handled together. `split` returns empty input and lone `Single` tokens unchanged and sends
 * `OrList` and `NotList` nodes into recursive splitting. Inside an `OrList`, single tokens are
 * sorted into buckets by token kind, weekday tokens are folded into the month-day or workday
 * bucket when one exists, and empty buckets are dropped. Each piece split out of a negated
 * `OrList` is wrapped in a `NotList` again. The class keeps no state, so one instance can be
 * reused.
 */
package com.zaldetra.ctmconvert.autosys.calendar

import com.zaldetra.ctmconvert.autosys.calendar.TokenGroups.Companion.isExcludeMonthDayGroup
import com.zaldetra.ctmconvert.autosys.calendar.TokenGroups.Companion.isExcludeWeekdayGroup
import com.zaldetra.ctmconvert.autosys.calendar.TokenGroups.Companion.isExcludeWorkdayGroup
import com.zaldetra.ctmconvert.autosys.calendar.TokenGroups.Companion.isMonthDayGroup
import com.zaldetra.ctmconvert.autosys.calendar.TokenGroups.Companion.isMonthDayWithOneMonthGroup
import com.zaldetra.ctmconvert.autosys.calendar.TokenGroups.Companion.isUnhandledToken
import com.zaldetra.ctmconvert.autosys.calendar.TokenGroups.Companion.isWeekdayGroup
import com.zaldetra.ctmconvert.autosys.calendar.TokenGroups.Companion.isWorkdayGroupGroup

class TokenListSplitter {
    /**
     * A non-empty compound list that is neither an `OrList` nor a `NotList` falls through
     * `handleOrLists` and comes back as a one-element list.
     */
    fun split(tokenList: TokenList): List<TokenList> {
        return when {
            tokenList.isEmpty() -> listOf(tokenList)
            tokenList is Single -> listOf(tokenList)
            else -> handleOrLists(tokenList)
        }
    }

    private fun handleOrLists(tokenList: TokenList): List<TokenList> {
        return when (tokenList) {
            is OrList -> splitOrList(tokenList)
            is NotList -> splitNotList(tokenList)
            else -> listOf(tokenList)
        }
    }

    /**
     * The result lists the bucketed single tokens first, then the pieces from negated lists, then
     * the pieces from nested `OrList`s, flattened through recursion.
     */
    private fun splitOrList(orList: OrList): List<TokenList> {
        val allSingleTokens = orList.tokens.filterIsInstance<Single>()
        val allNotTokensList = orList.tokens.filterIsInstance<NotList>()
        val allOrLists = orList.tokens.filterIsInstance<OrList>()
        return splitTokensInOrList(allSingleTokens) + handleNotLists(allNotTokensList) + allOrLists.flatMap { splitOrList(it) }
    }

    private fun handleNotLists(allNotTokensList: List<NotList>): List<TokenList> =
        allNotTokensList.flatMap { splitNotList(it) }

    /**
     * A `NotList` holding exactly one `Single` is kept whole. Otherwise only its `OrList` children
     * are split, and each piece is negated again. For example, NOT(OR(a,b)) where a and b land in
     * different buckets becomes [NOT(OR(a)), NOT(OR(b))].
     */
    private fun splitNotList(notList: NotList): List<TokenList> {
        return if (notList.tokens.size == 1 && notList.last() is Single) {
            listOf(notList)
        } else {
            notList.tokens
                .filterIsInstance<OrList>()
                .flatMap { orlist ->
                    splitOrList(orlist).map { NotList(it) }
                }
        }
    }

    /**
     * The order of the `combined` list below fixes the order of the returned groups.
     */
    private fun splitTokensInOrList(allToken: List<Single>): List<TokenList> {

        val daily = OrList(allToken.filter { it.token is ExtendedCalendarTokenizer.Daily })
        val holidays = OrList(allToken.filter { it.token is ExtendedCalendarTokenizer.Holidays })
        val monthDays = OrList(allToken.filter { isMonthDayGroup(it.token) })
        val monthDayMergedList = getMergedMonthDay(allToken.filter { isMonthDayWithOneMonthGroup(it.token) })
        val excludeMonthDays = OrList(allToken.filter { isExcludeMonthDayGroup(it.token) })
        val supportedExcludeMonthDays = OrList(allToken.filter { it.token is ExtendedCalendarTokenizer.ExcludeMonthDay })
        val workDays = OrList(allToken.filter { isWorkdayGroupGroup(it.token) })
        val excludeWorkDays = OrList(allToken.filter { isExcludeWorkdayGroup(it.token) })
        // First/last-weekday-of-month and last-occurrence tokens are excluded from the merged
        // weekday list on the next line and are returned in their own lists instead.
        val weekDaysUnmergedLists = getUnmergedWeekDays(allToken)
        val weekDaysMergedList = OrList(allToken.filter { isWeekdayGroup(it.token) && !isWeekDayTokenThatCantsMerge(it) })
        val excludeWeekDays = OrList(allToken.filter { isExcludeWeekdayGroup(it.token) })
        val unsupported = OrList(allToken.filter { isUnhandledToken(it.token) })

        val andTokensLists = handleSupportedAndTokens(allToken)
        // The destructuring order must match the `Triple` order returned by
        // `handleMergedWeekDays`: month days, then weekdays, then workdays.
        val (updatedMonthDays, updatedWeekDaysMergedList, updatedWorkDays) = handleMergedWeekDays(weekDaysMergedList, monthDays, workDays)

        val combined: List<TokenList> = listOf(
            daily,
            holidays,
            supportedExcludeMonthDays,
            updatedMonthDays,
            excludeMonthDays,
            updatedWorkDays,
            excludeWorkDays,
            updatedWeekDaysMergedList,
            excludeWeekDays,
            unsupported,
        ) + weekDaysUnmergedLists + monthDayMergedList + andTokensLists

        // Every bucket is built even when nothing matches, so empty ones are removed here and only
        // non-empty lists are returned.
        return combined.filter { !it.isEmpty() }
    }

    private fun getUnmergedWeekDays(allToken: List<Single>): List<OrList> {
        // First- and last-weekday-of-month tokens share one list, while last-occurrence tokens get
        // a second one. Either list may be empty; empty lists are filtered out by the caller.
        val first = OrList(allToken.filter { (isWeekdayGroup(it.token)) && (it.token is ExtendedCalendarTokenizer.LastWeekdayOfMonth || it.token is ExtendedCalendarTokenizer.FirstWeekdayOfMonth) })
        val second = OrList(allToken.filter { isWeekdayGroup(it.token) && it.token is ExtendedCalendarTokenizer.LastDayOfWeekOccurrence })
        return listOf(first, second)
    }

    private fun handleMergedWeekDays(
        weekDaysMergedList: OrList,
        monthDays: OrList,
        workDays: OrList
    ): Triple<OrList, OrList, OrList> {
        var tempWeekDaysMergedList = weekDaysMergedList
        var tempMonthDays = monthDays
        var tempWorkDays = workDays
        // Month days take precedence over workdays. If both are non-empty, the weekdays join only
        // the month days. For example, month days [1, 15] with weekdays [MON] give month days [1,
        // 15, MON] and an empty weekday list, and the workdays stay unchanged.
        if (!tempWeekDaysMergedList.isEmpty()) {
            if (!tempMonthDays.isEmpty()) {
                tempMonthDays = OrList(tempMonthDays.tokens + tempWeekDaysMergedList.tokens)
                tempWeekDaysMergedList = OrList()
            } else if (!tempWorkDays.isEmpty()) {
                tempWorkDays = OrList(tempWorkDays.tokens + tempWeekDaysMergedList.tokens)
                tempWeekDaysMergedList = OrList()
            }
            // else okay handle by its own
        }
        return Triple(tempMonthDays, tempWeekDaysMergedList, tempWorkDays)
    }

    private fun handleSupportedAndTokens(allToken: List<Single>): List<OrList> {
        val monthDayWithAndToken = splitMonthDayAndTokens(allToken)
        val workDayAndTokens = splitWorkDayAndTokens(allToken)
        return monthDayWithAndToken + workDayAndTokens
    }

    /**
     * Tokens are grouped by day for `MonthDayAndWeekDay` and by month for `MonthDayAndMonth`, and
     * both kinds share one map. Each distinct key becomes one `OrList`, in first-seen order.
     */
    private fun splitMonthDayAndTokens(allToken: List<Single>) =
        allToken.filter { (it.token is ExtendedCalendarTokenizer.MonthDayAndMonth || it.token is ExtendedCalendarTokenizer.MonthDayAndWeekDay) }
            .groupBy {
                when (val token = it.token) {
                    is ExtendedCalendarTokenizer.MonthDayAndWeekDay -> token.day
                    is ExtendedCalendarTokenizer.MonthDayAndMonth -> token.month
                    else -> Unit
                }
            }
            .map { OrList(it.value) }

    /**
     * This mirrors `splitMonthDayAndTokens` for workday tokens: group by day or month, then emit
     * one `OrList` per key.
     */
    private fun splitWorkDayAndTokens(allToken: List<Single>) =
        allToken.filter { (it.token is ExtendedCalendarTokenizer.WorkDayAndMonth || it.token is ExtendedCalendarTokenizer.WorkDayAndWeekDay) }
            .groupBy {
                when (val token = it.token) {
                    is ExtendedCalendarTokenizer.WorkDayAndWeekDay -> token.day
                    is ExtendedCalendarTokenizer.WorkDayAndMonth -> token.month
                    else -> Unit
                }
            }
            .map { OrList(it.value) }

    /**
     * These three token kinds are not folded into month-day or workday lists.
     * `getUnmergedWeekDays` gives them separate lists.
     */
    private fun isWeekDayTokenThatCantsMerge(it: Single) =
        it.token is ExtendedCalendarTokenizer.LastWeekdayOfMonth ||
                it.token is ExtendedCalendarTokenizer.FirstWeekdayOfMonth ||
                it.token is ExtendedCalendarTokenizer.LastDayOfWeekOccurrence

    /**
     * Make sure to remove possibly conflicting tokens by only mergings with tokens containing same month token
     */
    private fun getMergedMonthDay(allToken: List<Single>): List<TokenList> {
        // Tokens without a month field are keyed by the token itself, so they share a group only
        // with equal tokens.
        val groupByMonth = allToken.groupBy {
            when (val token = it.token) {
                is ExtendedCalendarTokenizer.DayOfMonth -> token.month
                is ExtendedCalendarTokenizer.DayOfMonthFromEnd -> token.month
                is ExtendedCalendarTokenizer.MonthName -> token.month
                else -> token
            }
        }
        // One `OrList` is produced per month key, keeping the order in which keys were first seen.
        return groupByMonth.map { OrList(it.value) }
    }
}
