/*
 * Orders Exposed result rows by a Double count expression, largest count first.
 */
package com.zaldetra.ctmconvert.databaseCommon

import org.jetbrains.exposed.sql.ExpressionWithColumnType
import org.jetbrains.exposed.sql.ResultRow

class CountDescendingComparator<T>(private val cnt: ExpressionWithColumnType<Double>) : Comparator<ResultRow> {
    override fun compare(a: ResultRow, b: ResultRow): Int {
        // The arguments are swapped so that larger counts sort earlier.
        return compareValues(b[cnt], a[cnt])
    }
}
