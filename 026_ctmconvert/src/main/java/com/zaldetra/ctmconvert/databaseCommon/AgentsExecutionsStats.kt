/*
 * Groups two triples of nullable ExecutionCount values, one for interval stats and one for
 * concurrent execution stats.
 */
package com.zaldetra.ctmconvert.databaseCommon

import kotlin.Triple

data class AgentsExecutionsStats(
    val intervalsExecsStats: Triple<ExecutionCount?, ExecutionCount?, ExecutionCount?>,
    val concurrentExecsStats: Triple<ExecutionCount?, ExecutionCount?, ExecutionCount?>
)
