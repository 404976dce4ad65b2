/*
 * Builds a SQL REPLACE call over the given expressions that swaps the text from for the text to.
 * Both strings are embedded as SQL literals after the expressions, which appendTo writes first.
 */
package com.zaldetra.ctmconvert.databaseCommon.exposed

import org.jetbrains.exposed.sql.Expression
import org.jetbrains.exposed.sql.Function
import org.jetbrains.exposed.sql.QueryBuilder
import org.jetbrains.exposed.sql.TextColumnType
import org.jetbrains.exposed.sql.appendTo

class Replace(val from: String, val to: String, private vararg val expr: Expression<*>) : Function<String>(TextColumnType()) {
    override fun toQueryBuilder(queryBuilder: QueryBuilder): Unit = queryBuilder {
        append("REPLACE(")
        expr.appendTo { +it }
        // single quotes are doubled so the values stay inside their SQL literals
        append(", '${from.replace("'", "''")}', '${to.replace("'", "''")}')")
    }
}
