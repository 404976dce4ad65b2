/*
 * Builds an Exposed SQL REPLACE call over the given expressions. from and to are inlined as string
 * literals with their single quotes doubled, so text such as O'Neil stays one literal.
 */
package com.zaldetra.ctmconvert.databaseCommon.exposed

import org.jetbrains.exposed.sql.Expression
import org.jetbrains.exposed.sql.Function
import org.jetbrains.exposed.sql.QueryBuilder
import org.jetbrains.exposed.sql.TextColumnType

class Replace(val from: String, val to: String, private vararg val expr: Expression<*>) : Function<String>(TextColumnType()) {
    override fun toQueryBuilder(queryBuilder: QueryBuilder) = queryBuilder {
        append("REPLACE(")
        expr.appendTo { +it }
        append(", '${from.replace("'", "''")}', '${to.replace("'", "''")}')")
    }
}
