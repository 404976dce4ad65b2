/*
 * Abstract Exposed table base; each subclass gives its table name and inherits destination, table
 * id and job id columns.
 */
package com.zaldetra.ctmconvert.databaseCommon

import org.jetbrains.exposed.sql.Table

abstract class Shout(name: String) : Table(name) {
    val destination = varchar("DESTINATION", 16)
    val tableId = integer("TABLE_ID")
    val jobId = integer("JOB_ID")
}
