/*
 * Result record that names one variable of a table's job.
 */
package com.zaldetra.ctmconvert.databaseCommon

data class Variable(
  override val tableName: String,
  override val jobName: String,
  val variableName: String
) : BaseResult
