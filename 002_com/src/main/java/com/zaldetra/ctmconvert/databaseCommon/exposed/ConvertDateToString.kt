/*
 * Builds an Exposed SQL function that turns the given columns into text with a date pattern. It
 * emits FORMAT for the SQL Server dialect and TO_CHAR for every other dialect.
 */
package com.zaldetra.ctmconvert.databaseCommon.exposed

import org.jetbrains.exposed.sql.Column
import org.jetbrains.exposed.sql.Function
import org.jetbrains.exposed.sql.QueryBuilder
import org.jetbrains.exposed.sql.TextColumnType
import org.jetbrains.exposed.sql.vendors.SQLServerDialect
import org.jetbrains.exposed.sql.vendors.currentDialect

class ConvertDateToString(val format: String, private vararg val expr: Column<*>) : Function<String>(TextColumnType()) {
    override fun toQueryBuilder(queryBuilder: QueryBuilder) = queryBuilder {
        if (currentDialect is SQLServerDialect) {
            append("FORMAT(")
            expr.appendTo { +it }
            // SQL Server patterns are case sensitive, so upper-case Y and D are lowered, e.g.
            // "YYYY-MM-DD" becomes "yyyy-MM-dd" while MM stays month.
            val mssqlDateFormat = format.replace("Y", "y").replace("D", "d")
            append(", '${mssqlDateFormat.replace("'", "''")}')")
        } else {
            append("TO_CHAR(")
            expr.appendTo { +it }
            append(", '${format.replace("'", "''")}')")
        }
    }
}
