package com.zaldetra.ctmconvert.databaseCommon

/**
 * Defined DO conditions for all jobs
 */
object OnDoConditions : Conditions("DEF_DO_COND")
