/*
 * Holds folder and job counts, with cyclic ones kept separately, and sums them field by field.
 * Tallies from several sources can be folded together starting from empty.
 */
package com.zaldetra.ctmconvert.qualifyUtils

data class DiscoveredEntities(private val numberOfFolders: Int,
                              private val numberOfCyclicFolders: Int,
                              private val numberOfJobs: Int,
                              private val numberOfCyclicJobs: Int) {
    operator fun plus(that: DiscoveredEntities) = DiscoveredEntities(
        numberOfFolders + that.numberOfFolders,
        numberOfCyclicFolders + that.numberOfCyclicFolders,
        numberOfJobs + that.numberOfJobs,
        numberOfCyclicJobs + that.numberOfCyclicJobs)

    companion object {
        // All-zero identity for plus, so reducing any list from it yields the total.
        val empty = DiscoveredEntities(0,0,0,0)
    }
}
