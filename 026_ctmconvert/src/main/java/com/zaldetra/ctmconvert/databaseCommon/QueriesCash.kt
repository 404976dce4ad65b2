/*
 * Shared mutable map from string keys to lists of Job.
 */
package com.zaldetra.ctmconvert.databaseCommon

object QueriesCash {
    val keepActiveForeverJobs: MutableMap<String, MutableList<Job>> = mutableMapOf()
}
