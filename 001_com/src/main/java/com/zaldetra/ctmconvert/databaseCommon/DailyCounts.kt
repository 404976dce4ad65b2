/*
 * Bundles the executions and orders DailyCount lists into one data-class value with structural
 * equality.
 */
package com.zaldetra.ctmconvert.databaseCommon

data class DailyCounts(val executions: List<DailyCount>, val orders: List<DailyCount>)
