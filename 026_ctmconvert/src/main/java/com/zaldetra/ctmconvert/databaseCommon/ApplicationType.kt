/*
 * Result row giving a job's application type and whether it is REST.
 */
package com.zaldetra.ctmconvert.databaseCommon

data class ApplicationType(
    override val tableName: String,
    override val jobName: String,
    val applicationType: String,
    val isRest: Boolean
) : BaseResult
