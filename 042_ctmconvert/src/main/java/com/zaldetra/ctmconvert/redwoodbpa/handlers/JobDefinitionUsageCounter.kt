package com.zaldetra.ctmconvert.redwoodbpa.handlers

import com.zaldetra.ctmconvert.redwoodbpa.entities.JobDefinition

/**
 * Tracks how many times each job definition (by name) is called across
 * the given job definitions. Definitions called more than once are eligible
 * for reference sub-folder generation.
 *
 * Usage:
 *   val counter = JobDefinitionUsageCounter(allJobDefinitions)
 *   if (counter.isUsedMoreThanOnce(definitionName)) { ... }
 */
class JobDefinitionUsageCounter(jobDefinitions: List<JobDefinition>) {

    // Counts keyed by JobChainCall.jobDefinitionName; blank names are ignored.
    private val usageCounts: Map<String, Int> = jobDefinitions
        .asSequence()
        .flatMap { it.allJobChainCalls.asSequence() }
        .map { it.jobDefinitionName }
        .filter { it.isNotBlank() }
        .groupingBy { it }
        .eachCount()

    /** True if this definition is called by more than one call site. */
    fun isUsedMoreThanOnce(definitionName: String): Boolean {
        // Names that are never called count as 0, so they and single-use names both return false.
        return getUsageCount(definitionName) > 1
    }

    /** Number of call sites that reference this definition. */
    fun getUsageCount(definitionName: String): Int {
        // Counts every call, so two calls inside one definition count as 2. For example, calls [A,
        // A, B] give A=2 and B=1.
        return usageCounts[definitionName] ?: 0
    }

    /** Names of definitions called more than once. */
    val reusedDefinitionNames: Set<String>
        get() = usageCounts.filterValues { it > 1 }.keys
}
