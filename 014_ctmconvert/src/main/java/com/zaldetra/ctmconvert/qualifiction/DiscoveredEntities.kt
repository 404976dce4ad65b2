/*
 * Holds four counts, covering folders and jobs with their cyclic variants, that add field by field
 * through plus, starting from empty. Each count is exposed as text, and the all-zero empty value
 * shows "N/A" for every count.
 */
package com.zaldetra.ctmconvert.qualifiction

data class DiscoveredEntities(
        private val numberOfFolders: Int,
        private val numberOfCyclicFolders: Int,
        private val numberOfJobs: Int,
        private val numberOfCyclicJobs: Int
) {
    companion object {
        val empty = DiscoveredEntities(0, 0, 0, 0)
    }

    operator fun plus(that: DiscoveredEntities): DiscoveredEntities = DiscoveredEntities(this.numberOfFolders + that.numberOfFolders, this.numberOfCyclicFolders + that.numberOfCyclicFolders, this.numberOfJobs + that.numberOfJobs, this.numberOfCyclicJobs + that.numberOfCyclicJobs)

    fun getNumberOfFolders(): String = this.asString(this.numberOfFolders)

    fun getNumberOfCyclicFolders(): String = this.asString(this.numberOfCyclicFolders)

    fun getNumberOfJobs(): String = this.asString(this.numberOfJobs)

    fun getNumberOfCyclicJobs(): String = this.asString(this.numberOfCyclicJobs)


    // Counts of the empty instance are reported as "N/A" instead of zero.
    private fun asString(value: Int): String {
        // Data-class equality compares values, so any sum whose four counts are all zero also
        // shows "N/A" rather than "0".
        return if (this == empty) "N/A" else value.toString()
    }
}
