/*
 * Records a table's job with its application type and SAP job mode.
 */
package com.zaldetra.ctmconvert.databaseCommon

data class SapJobMode(
    override val tableName: String, override val jobName: String, val applicationType: String,
    val sapJobMode: String
) : BaseResult
