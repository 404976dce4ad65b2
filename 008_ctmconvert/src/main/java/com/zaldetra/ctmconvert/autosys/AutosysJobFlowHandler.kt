/*
 * Groups top-level jobs that have no box into flows. A flow is a set of jobs connected through the
 * job names found in their condition attribute, with links counted in both directions.
 * extractFlows builds a name-to-job map and a reverse dependency map, then walks the resulting
 * undirected graph with a stack to collect connected components. Boxed jobs and one-job components
 * are returned apart from the flows. Flow names a folder after a job whose condition names no job,
 * and getJobs writes that folder name into each job's box_name. isNotInFlow uses the folder suffix
 * to tell those jobs apart.
 */
package com.zaldetra.ctmconvert.autosys

import com.zaldetra.ctmconvert.common.AttrHolderList
import com.zaldetra.ctmconvert.common.IAttrHolder
import kotlin.jvm.JvmStatic

object AutosysJobFlowHandler {
    const val FLOW_FOLDER_SUFFIX = "_flow"
    /**
     * A box_name that is empty or the literal "NULL" counts as no box.
     */
    private fun hasBox(job: IAttrHolder): Boolean = job.getAttr("box_name").let { it.isNotEmpty() && it != "NULL" }

    private fun extractJobNames(condition: String): Set<String> {
        // Group 2 takes the text after an optional status word and "(" up to the next ")", so
        // "s(a) & d(b)" yields {"a","b"}.
        val regex = """[()\t ]*(success|s|f|fail|failure|d|done|n|notrunning|t|terminated|)[ \t]*\(([^)]+)""".toRegex(RegexOption.IGNORE_CASE)
        return regex.findAll(condition).map { it.groupValues[2] }.toSet()
    }

    @JvmStatic
    fun extractFlows(topLevelEntities: AttrHolderList): Pair<List<Set<IAttrHolder>>, AttrHolderList> {
        val (jobsWithBox, topLevelEntitiesWithoutBoxes) = topLevelEntities.partition { hasBox(it) }
        val jobNameToJobMap = topLevelEntitiesWithoutBoxes.associateBy { it.getAttr("insert_job") }

        // Maps to keep track of dependencies
        val jobDependencies = mutableMapOf<IAttrHolder, Set<String>>()  // Job -> jobs it depends on (by name)
        // This map can hold names that match no unboxed job; it is read only with existing job
        // names, so those entries are ignored.
        val dependentJobs = mutableMapOf<String, MutableSet<IAttrHolder>>() // Job name -> jobs that depend on it

        // Find dependencies for each job
        topLevelEntitiesWithoutBoxes.forEach { job ->
            val condition = job.getAttr("condition")
            val dependsOn = extractJobNames(condition)
            jobDependencies[job] = dependsOn

            // For each job this job depends on, add this job to their dependent jobs list
            dependsOn.forEach { jobName ->
                dependentJobs.getOrPut(jobName) { mutableSetOf() }.add(job)
            }

        }
        // Combine both directions of dependencies
        val jobRelationships = topLevelEntitiesWithoutBoxes.associateWith { job ->
            val jobName = job.getAttr("insert_job")
            // Merging both directions makes each link symmetric, so a component holds upstream and
            // downstream jobs alike.
            val relationships = mutableSetOf<IAttrHolder>()

            // Add jobs that this job depends on
            jobDependencies[job]?.forEach { dependsOnName ->
                jobNameToJobMap[dependsOnName]?.let { relationships.add(it) }
            }

            // Add jobs that depend on this job
            dependentJobs[jobName]?.let { relationships.addAll(it) }

            relationships
        }

        // Find connected components (flows)
        val visited = mutableSetOf<IAttrHolder>()
        val flows = mutableListOf<Set<IAttrHolder>>()

        // The visited set is shared across start jobs, so each job ends up in exactly one flow.
        topLevelEntitiesWithoutBoxes.forEach { startJob ->
            if (startJob !in visited) {
                val flow = mutableSetOf<IAttrHolder>()
                val stack = ArrayDeque<IAttrHolder>()
                stack.add(startJob)

                while (stack.isNotEmpty()) {
                    val current = stack.removeLast()
                    // A job can be pushed more than once before it is popped, and this check skips
                    // the repeats.
                    if (current !in visited) {
                        visited.add(current)
                        flow.add(current)

                        // Add all jobs directly connected to current job
                        jobRelationships[current]?.forEach { connected ->
                            if (connected !in visited) {
                                stack.add(connected)
                            }
                        }
                    }
                }
                flows.add(flow)
            }
        }
        // A job linked to no other unboxed job forms a one-job component and is returned with the
        // boxed jobs instead of as a flow.
        var (singleElementFlows, realFlows) = flows.partition { it.size == 1 }
        var topLevelEntitiesNotInFlows = AttrHolderList().apply {
            addAll(jobsWithBox)
            addAll(singleElementFlows.flatten())
        }
        return Pair(realFlows, topLevelEntitiesNotInFlows)
    }

    data class Flow(private val jobs: Set<IAttrHolder>) {
        fun getFirstJobInFlow(): IAttrHolder? {
            return jobs.firstOrNull { job ->
                val condition = job.getAttr("condition")
                // containsMatchIn is true whenever the condition names any job, so the chosen job
                // has no named dependency. If no such job exists, the fallback is the first job in
                // set order.
                val regex = """[()\t ]*(success|s|f|fail|failure|d|done|n|notrunning|t|terminated|)[ \t]*\(([^)]+)(.*)""".toRegex(RegexOption.IGNORE_CASE)
                !regex.containsMatchIn(condition)
            } ?: jobs.firstOrNull()
        }

        fun getFlowFolderName(): String? {
            // A first job named "load_a" gives "load_a_flow".
            return getFirstJobInFlow()?.getAttr("insert_job")?.plus(FLOW_FOLDER_SUFFIX)
        }

        private fun setParentFolderForJobs(jobsInFlow : Set<IAttrHolder>, parent: String?): Set<IAttrHolder> {
            return jobsInFlow.map {
                // The job holders are changed in place, so every getJobs call rewrites box_name on
                // the same objects.
                it.also { it.setAttr("box_name", parent) }
            }.toSet()
        }

        fun getJobs(): AttrHolderList {
            return AttrHolderList().apply {
                addAll(setParentFolderForJobs(jobs, getFlowFolderName()))
            }
        }
    }
    @JvmStatic
    fun isNotInFlow(job : AutosysJob) : Boolean {
        // A null parentName counts as not in a flow.
        return !(job.parentName?.endsWith(FLOW_FOLDER_SUFFIX) ?: false)
    }
}
