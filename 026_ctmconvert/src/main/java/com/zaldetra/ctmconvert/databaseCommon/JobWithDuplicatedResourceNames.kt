/*
 * BaseResult record for a resource name; table and job names default to empty strings when
 * omitted.
 */
package com.zaldetra.ctmconvert.databaseCommon

data class JobWithDuplicatedResourceNames(
    override val tableName: String = "",
    override val jobName: String = "",
    val resourceName: String
): BaseResult
