/*
 * Holds a job type's display name and id with a Long count of jobs.
 */
package com.zaldetra.ctmconvert.databaseCommon

data class JobType(
    val displayName: String,
    val id: String,
    val countOfJobsInSameServer: Long
)
