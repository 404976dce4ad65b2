/*
 * Pairs a count with the start date it was counted from.
 */
package com.zaldetra.ctmconvert.databaseCommon

data class DailyCount(val count: Int, val startDate: String)
