/*
 * Pairs a table name and job name with an integer maximum wait, supplying BaseResult's two name
 * properties.
 */
package com.zaldetra.ctmconvert.databaseCommon

data class MaxWait(override val tableName: String, override val jobName: String, val maxWait: Int) : BaseResult
