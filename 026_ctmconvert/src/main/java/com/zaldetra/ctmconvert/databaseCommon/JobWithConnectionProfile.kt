/*
 * Data record adding a connection profile name and applType to BaseResult's table and job names.
 */
package com.zaldetra.ctmconvert.databaseCommon

data class JobWithConnectionProfile(
    override val tableName: String,
    override val jobName: String,
    val connectionProfileName: String,
    val applType: String
) : BaseResult
