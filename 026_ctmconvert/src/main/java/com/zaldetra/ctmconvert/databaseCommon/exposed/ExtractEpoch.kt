/*
 * Builds an Exposed SQL expression that gives a column's value as seconds since 1970-01-01, typed
 * as Double. On Oracle, subtracting a DATE literal gives days, which are multiplied by 86400.
 * Other dialects use extract(epoch from column).
 */
package com.zaldetra.ctmconvert.databaseCommon.exposed

import org.jetbrains.exposed.sql.Column
import org.jetbrains.exposed.sql.DoubleColumnType
import org.jetbrains.exposed.sql.Function
import org.jetbrains.exposed.sql.QueryBuilder
import org.jetbrains.exposed.sql.vendors.OracleDialect
import org.jetbrains.exposed.sql.vendors.currentDialect

class ExtractEpoch(
    private vararg val expr: Column<*>
) : Function<Double>(DoubleColumnType()) {
    override fun toQueryBuilder(queryBuilder: QueryBuilder) {
        queryBuilder {
            if(currentDialect is OracleDialect) {
                append("((")
                expr.appendTo { +it }
                // For example, a value 1.5 days after the epoch gives 1.5 * 86400 = 129600
                // seconds.
                append(" - DATE '1970-01-01' ) * 86400 )")
            } else {
                append("extract(epoch from ")
                expr.appendTo { +it }
                append(")")
            }
        }
    }
}
