/*
 * A BaseResult that adds a node id or host group and an application type.
 */
package com.zaldetra.ctmconvert.databaseCommon

data class JobWithNodeId(
  override val tableName: String,
  override val jobName: String,
  val nodeIdOrHostGroup: String,
  val applType: String
) : BaseResult
