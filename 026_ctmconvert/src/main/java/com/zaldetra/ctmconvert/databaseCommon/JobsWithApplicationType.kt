/*
 * Plain data holder pairing a job and its table with a ctmName.
 */
package com.zaldetra.ctmconvert.databaseCommon

data class JobsWithApplicationType(val ctmName: String, val tableName: String, val jobName: String)
