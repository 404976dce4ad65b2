/*
 * Builds a SQL expression that turns date columns into text. It emits FORMAT on SQL Server and
 * TO_CHAR for every other dialect, and embeds the format string as a quoted literal.
 */
package com.zaldetra.ctmconvert.databaseCommon.exposed

import org.jetbrains.exposed.sql.Column
import org.jetbrains.exposed.sql.Function
import org.jetbrains.exposed.sql.QueryBuilder
import org.jetbrains.exposed.sql.TextColumnType
import org.jetbrains.exposed.sql.appendTo
import org.jetbrains.exposed.sql.vendors.SQLServerDialect
import org.jetbrains.exposed.sql.vendors.currentDialect

class ConvertDateToString(val format: String, private vararg val expr: Column<*>): Function<String>(TextColumnType()) {

    override fun toQueryBuilder(queryBuilder: QueryBuilder): Unit = queryBuilder {
        if (currentDialect is SQLServerDialect) {
            append("FORMAT(")
            expr.appendTo { +it }
            // For example, "YYYY-MM-DD" becomes "yyyy-MM-dd", while "MM" keeps its case.
            val mssqlDateFormat = format.replace("Y", "y").replace("D", "d") // case sensitive for MSSQL
            // Single quotes in the format are doubled so the whole format stays a single SQL
            // literal.
            append(", '${mssqlDateFormat.replace("'", "''")}')")
        } else { // assume oracle
            append("TO_CHAR(")
            expr.appendTo { +it }
            append(", '${format.replace("'", "''")}')")
        }

    }

}
