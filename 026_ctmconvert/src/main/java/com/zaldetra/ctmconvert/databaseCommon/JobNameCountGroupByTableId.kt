/*
 * Result row pairing a table and job name with a count of jobs sharing that name.
 */
package com.zaldetra.ctmconvert.databaseCommon

data class JobNameCountGroupByTableId(override val tableName: String,
                                      override val jobName: String,
                                      val numberOfJobWithSameName: Int) : BaseResult
