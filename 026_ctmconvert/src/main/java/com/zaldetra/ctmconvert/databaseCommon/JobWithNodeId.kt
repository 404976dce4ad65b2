/*
 * Adds a node id or host group, applType, application and subApplication to BaseResult's table and
 * job names.
 */
package com.zaldetra.ctmconvert.databaseCommon

data class JobWithNodeId(
    override val tableName: String,
    override val jobName: String,
    val nodeIdOrHostGroup: String,
    val applType: String,
    val application: String,
    val subApplication: String
) : BaseResult
