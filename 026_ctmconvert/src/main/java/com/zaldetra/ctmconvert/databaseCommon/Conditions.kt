/*
 * Abstract base for condition tables that link a condition name to table and job ids.
 */
package com.zaldetra.ctmconvert.databaseCommon

import org.jetbrains.exposed.sql.Table

abstract class Conditions(name: String) : Table(name) {
    val tableId = integer("TABLE_ID")
    val jobId = integer("JOB_ID")
    val conditionName = varchar("CONDITION", 255)
}
