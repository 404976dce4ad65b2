/*
 * Holds a job's parent table and name read from a DEF_JOB row, turning null columns into empty
 * strings.
 */
package com.zaldetra.ctmconvert.databaseCommon

import org.jetbrains.exposed.sql.ResultRow

// DTO for query on DEF_JOB table
data class Job(override val tableName: String, override val jobName: String) : BaseResult {
    constructor(row: ResultRow) : this(
        row[DefJob.parentTable] ?: "",
        row[DefJob.jobName] ?: ""
    )
}
