/*
 * Exposed table whose name is given at construction, with a 20-character ORDER_TIME column.
 */
package com.zaldetra.ctmconvert.databaseCommon

import org.jetbrains.exposed.sql.Table

internal class AJobTable(name: String): Table(name) {
    val orderTime = varchar("ORDER_TIME", 20)
}
