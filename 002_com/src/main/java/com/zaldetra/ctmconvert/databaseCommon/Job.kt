/*
 * Holds a table and job name; the row constructor turns null DefJob columns into empty strings.
 */
package com.zaldetra.ctmconvert.databaseCommon

import org.jetbrains.exposed.sql.ResultRow

data class Job(override val tableName: String, override val jobName: String) : BaseResult {
  constructor(row: ResultRow) : this(
      row[DefJob.parentTable] ?: "",
      row[DefJob.jobName] ?: ""
  )

}
