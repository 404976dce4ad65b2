/*
 * Shared by result rows so each one reports its table name and job name.
 */
package com.zaldetra.ctmconvert.databaseCommon

interface BaseResult
{
    val tableName: String
    val jobName: String
}
