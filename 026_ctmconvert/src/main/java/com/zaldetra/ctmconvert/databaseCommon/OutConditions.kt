package com.zaldetra.ctmconvert.databaseCommon

/**
 * Defined OUT conditions for all jobs
 */
object OutConditions : Conditions("DEF_LNKO_P")
