package com.zaldetra.ctmconvert.databaseCommon

// DTO of GLOBAL_COND result
data class GlobalEvent(val prefix: String, val fromDataCenter: String, val toDataCenter: String)
