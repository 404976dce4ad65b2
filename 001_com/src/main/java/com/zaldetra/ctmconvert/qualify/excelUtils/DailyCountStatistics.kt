package com.zaldetra.ctmconvert.qualify.excelUtils

import com.zaldetra.ctmconvert.databaseCommon.DailyCount
import kotlin.math.roundToInt

/**
 * The busiest day; with no days (or none known) a zero count on no date.
 */
fun getMaxDailyCount(dailyCounts: List<DailyCount>?): DailyCount =
    dailyCounts.orEmpty().maxByOrNull { it.count } ?: DailyCount(0, "")

/**
 * The mean of the daily counts, rounded to a whole number; 0 with no days.
 */
fun getAverageDailyCount(dailyCounts: List<DailyCount>?): Int =
    if (dailyCounts.isNullOrEmpty()) 0 else dailyCounts.map { it.count }.average().roundToInt()
