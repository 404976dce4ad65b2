/*
 * Value pairing a table and job name with a variables string and data center.
 */
package com.zaldetra.ctmconvert.databaseCommon

data class DoForceJobAction(
    override val tableName: String,
    override val jobName: String,
    val variablesString: String,
    val dataCenter: String) : BaseResult
