package com.zaldetra.ctmconvert.databaseCommon

/**
 * Represents a result row naming the destination involved in a job's action.
 * It extends the `BaseResult` interface.
 *
 * @property tableName The name of the database table the result is based on.
 * @property jobName The name of the job containing the action.
 * @property destination The destination involved in the action.
 */
data class ActionDestination(
    override val tableName: String,
    override val jobName: String,
    val destination: String
) : BaseResult
