package com.zaldetra.ctmconvert.databaseCommon

/**
 * What is the order method?
 */
data class OrderMethod(override val tableName: String, override val jobName: String, val orderMethod: String?) :
    BaseResult
