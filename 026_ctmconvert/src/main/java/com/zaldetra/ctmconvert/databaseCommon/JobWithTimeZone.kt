/*
 * BaseResult record adding a time zone string and memname to the table and job names.
 */
package com.zaldetra.ctmconvert.databaseCommon

data class JobWithTimeZone(
    override val tableName: String,
    override val jobName: String,
    val timeZone: String,
    val memname: String
) : BaseResult
