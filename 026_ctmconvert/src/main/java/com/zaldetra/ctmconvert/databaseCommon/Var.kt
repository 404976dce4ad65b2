/*
 * Gives Exposed tables a shared set of columns, and each subclass supplies only its table name.
 */
package com.zaldetra.ctmconvert.databaseCommon

import org.jetbrains.exposed.sql.Table

abstract class Var(name: String) : Table(name) {
    val tableId = integer("TABLE_ID")
    val jobId = integer("JOB_ID")
    val name = varchar("NAME", 128)
    val value = varchar("VALUE", 4000).nullable()
    private val isn = integer("ISN_").autoIncrement()

    init {
        // Because ISN_ auto-increments, one table and job can hold many rows under this index.
        uniqueIndex(this.tableId, this.jobId, this.isn)
    }
}
