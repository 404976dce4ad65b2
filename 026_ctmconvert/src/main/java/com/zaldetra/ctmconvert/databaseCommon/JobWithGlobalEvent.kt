/*
 * Carries only the table and job names that BaseResult declares, compared by value.
 */
package com.zaldetra.ctmconvert.databaseCommon

data class JobWithGlobalEvent(
    override val tableName: String,
    override val jobName: String
) : BaseResult
