/*
 * Carries a table name and optional job name as a BaseResult.
 */
package com.zaldetra.ctmconvert.databaseCommon

/**
 * The job name defaults to empty when omitted.
 */
data class RegularFolder(override val tableName: String, override val jobName: String = "") : BaseResult
