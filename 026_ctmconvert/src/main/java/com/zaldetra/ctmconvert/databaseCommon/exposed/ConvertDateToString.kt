/*
 * Builds an Exposed SQL function that renders a column as text with a date pattern. On SQL Server
 * it emits FORMAT(column, 'pattern'), and on every other dialect it emits TO_CHAR(column,
 * 'pattern'). Single quotes in the pattern are doubled so the pattern stays inside its string
 * literal.
 */
package com.zaldetra.ctmconvert.databaseCommon.exposed

import org.jetbrains.exposed.sql.Column
import org.jetbrains.exposed.sql.Function
import org.jetbrains.exposed.sql.QueryBuilder
import org.jetbrains.exposed.sql.TextColumnType
import org.jetbrains.exposed.sql.vendors.SQLServerDialect
import org.jetbrains.exposed.sql.vendors.currentDialect

class ConvertDateToString(
    val format: String,
    private vararg val expr: Column<*>
) : Function<String>(TextColumnType()) {
    override fun toQueryBuilder(queryBuilder: QueryBuilder) {
        queryBuilder {
            if(currentDialect is SQLServerDialect) {
                append("FORMAT(")
                expr.appendTo { +it }
                // SQL Server expects lower-case year and day patterns
                val mssqlDateFormat = format.replace("Y", "y").replace("D", "d")
                append(", '${mssqlDateFormat.replace("'", "''")}')")
            } else {
                append("TO_CHAR(")
                expr.appendTo { +it }
                append(", '${format.replace("'", "''")}')")
            }
        }
    }
}
