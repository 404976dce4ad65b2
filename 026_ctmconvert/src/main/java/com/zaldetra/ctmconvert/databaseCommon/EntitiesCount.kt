/*
 * Holds counts of jobs and folders, plus separate counts of cyclic jobs and cyclic folders.
 */
package com.zaldetra.ctmconvert.databaseCommon

data class EntitiesCount(
    val jobsCount: Int,
    val foldersCount: Int,
    val cyclicJobsCount: Int,
    val cyclicFoldersCount: Int,
)
