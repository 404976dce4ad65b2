/*
 * Sorts result rows by the cnt value read as Double in descending order, since b is compared to a,
 * so null counts sort last.
 */
package com.zaldetra.ctmconvert.databaseCommon

import java.util.Comparator
import kotlin.comparisons.compareValues
import org.jetbrains.exposed.sql.ExpressionWithColumnType
import org.jetbrains.exposed.sql.ResultRow

class IntervalsExecutionsCountComparator<T>(private val cnt: ExpressionWithColumnType<*>) : Comparator<ResultRow> {
    override fun compare(a: ResultRow, b: ResultRow) =
        compareValues(b[cnt] as Double?, a[cnt] as Double?)
}
