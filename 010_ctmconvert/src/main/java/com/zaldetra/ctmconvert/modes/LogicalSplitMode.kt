/*
 * Splits each top-level folder of a folder definition file into several output folders, grouping
 * high-level entities linked through wait and add conditions. For each folder the working map of
 * entities is drained one connected group at a time: groups whose recursive job count falls within
 * the min/max arguments get their own numbered folder, smaller ones are pooled for one singles
 * folder, and larger ones are cut into weight-limited chunks. Each separated folder gets three
 * proxy dummy jobs, collected in a shared roof-job map and tied to that folder only by matching
 * condition names. After the loop the singles folder is written first, then a roof folder holding
 * the proxies, unless the source folder counts as simple. Condition lists per entity are cached in
 * two instance maps that live as long as the mode object.
 */
package com.zaldetra.ctmconvert.modes

import com.zaldetra.ctmconvert.Arguments
import com.zaldetra.ctmconvert.convertToObjectNode
import com.zaldetra.ctmconvert.countOfJobsInFolderRecursive
import com.zaldetra.ctmconvert.createAddEvents
import com.zaldetra.ctmconvert.createWaitForEvents
import com.zaldetra.ctmconvert.delete
import com.zaldetra.ctmconvert.isSimpleFolder
import com.zaldetra.ctmconvert.sumOf
import com.zaldetra.ctmconvert.walkOnJobsRecursive
import com.zaldetra.ctmconvert.generated.json.models.base.BaseJsonObject
import com.zaldetra.ctmconvert.generated.json.models.job_types.DummyJob
import com.zaldetra.ctmconvert.io.IJsonReader
import com.zaldetra.ctmconvert.io.IJsonWriter
import com.zaldetra.ctmconvert.io.IPrinter
import com.zaldetra.ctmconvert.models.HighLevelCtmEntity
import com.fasterxml.jackson.databind.ObjectMapper
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject

class LogicalSplitMode(
    override val arguments: Arguments,
    private val printer: IPrinter,
    private val jsonWriter: IJsonWriter,
    private val jsonReader: IJsonReader
) : Mode<Unit>(arguments) {

    /**
     * Cache of every condition an entity waits for, its nested jobs' included, keyed by
     * uniqueName; filled lazily by doesDependOnOther and never cleared, so it spans all folders
     * processed by this instance.
     */
    private val inCondOfJob = hashMapOf<String, List<String>>()
    /**
     * Companion cache of added conditions, keyed and filled the same way; both maps are always
     * written together, so a hit in the in-condition map implies one here.
     */
    private val outCondOfJob = hashMapOf<String, List<String>>()
    /**
     * Running number for _Large_ folder names; reset per top-level folder in splitFolder and
     * carried between large groups by processLargeGroupsOfDependentJobs.
     */
    private var countOfLargeFolders = 0

    /**
     * Each top-level entry of the input file is split on its own, in the order the reader returns
     * them.
     */
    override fun internalRun() {
        val entries = jsonReader.readFolderDefFileAsJsonObject(arguments.inputFile)
        for (folder in entries) {
            splitFolder(folder)
        }
    }

    private fun splitFolder(folder: Map.Entry<String, JsonElement>) {
        // Working map that the loop below drains; every branch hands the current group to delete,
        // and the loop relies on that to shrink the map and end.
        var highLevelEntities: HashMap<String, HighLevelCtmEntity> = jsonReader.highLevelEntities(folder)
        printer.printToNewLine("Detected ${highLevelEntities.size} high-level entities. Start splitting...")
        var countOfOutputFolders = 0
        countOfLargeFolders = 0
        // Proxy dummy jobs from every separated folder of this top-level folder, keyed by job
        // name; read by the singles and roof folders after the loop.
        val roofJobs = hashMapOf<String, DummyJob>()
        val countOfAllHighLevelEntities = highLevelEntities.size
        // Groups below the minimum are held back here and written together as one singles folder
        // once the loop ends.
        val listOfSmallSpanningTrees = mutableListOf<HashMap<String, HighLevelCtmEntity>>()
        while (highLevelEntities.isNotEmpty()) {
            // The first key follows HashMap order, so which group is found first, and with it the
            // #N numbering, depends on key hashing rather than input order.
            val currentItem: String = highLevelEntities.keys.first()
            val spanningTree: HashMap<String, HighLevelCtmEntity> =
                findSpanningTree(currentItem, highLevelEntities)
            // The range check uses each entity's recursive job count summed over the group, not
            // the weight field used later when chunking.
            val countOfJobsOrSubFolders = spanningTree.sumOf { countOfJobsInFolderRecursive(it.value.jsonElement) }
            // Both bounds are inclusive. With min 5 and max 50, a group of 5 or 50 gets its own
            // folder, 4 goes to singles and 51 is chunked; a group outside the range is either
            // below min or above max, so the else branches cover every other case.
            if (countOfJobsOrSubFolders <= arguments.maxJobsInFolder && countOfJobsOrSubFolders >= arguments.minJobsInFolder) {
                // Prefix increment numbers in-range folders from 1, e.g. FOLDER#1, FOLDER#2;
                // singles and large chunks don't use these numbers.
                val folderName = "${folder.key}#${++countOfOutputFolders}"
                val newFolder = createSeparatedFolder(folderName, folder, roofJobs)
                // We remove from list of all (main) jobs all jobs from spanning tree:
                highLevelEntities.delete(spanningTree)
                jsonWriter.flushJobsToFile(spanningTree, folderName, newFolder)
            } else {
                if (countOfJobsOrSubFolders < arguments.minJobsInFolder) {
                    accumulateSmallDependencies(listOfSmallSpanningTrees, spanningTree, highLevelEntities)
                } else {
                    processLargeGroupsOfDependentJobs(
                        countOfJobsOrSubFolders,
                        currentItem,
                        highLevelEntities,
                        spanningTree,
                        arguments.maxJobsInFolder,
                        roofJobs,
                        folder
                    )
                }
            }
            // Processed counts removed entities: 200 total with 50 left gives 150/200 = 75.00%. An
            // empty folder never enters the loop, so the division is never by zero here.
            val processedCount = countOfAllHighLevelEntities - highLevelEntities.size
            val progressPercentage = (processedCount.toFloat() / countOfAllHighLevelEntities) * 100.0
            printer.printToCurrentLine(
                "Processed: ${
                    String.format(
                        "%.2f",
                        progressPercentage
                    )
                }% of entities ($processedCount/$countOfAllHighLevelEntities)", true
            )
        }
        // Runs before the roof check because createSinglesFile may add its own proxy jobs to
        // roofJobs.
        if (listOfSmallSpanningTrees.size > 0) {
            createSinglesFile("${folder.key}.singles", listOfSmallSpanningTrees, folder, roofJobs)
        }

        // The roof folder is written after the loop so that it holds the proxy jobs of every
        // folder split off above. Large chunks add proxy jobs too, so the check looks at
        // roofJobs.
        if (roofJobs.isNotEmpty() && !isSimpleFolder(folder.value.jsonObject)) {
            createRoofFolder(folder, roofJobs)
        }
    }

    private fun accumulateSmallDependencies(
        accumulator: MutableList<HashMap<String, HighLevelCtmEntity>>,
        spanningTree: HashMap<String, HighLevelCtmEntity>,
        highLevelEntities: HashMap<String, HighLevelCtmEntity>
    ) {
        // Pooled trees stay separate in the list; createSinglesFile merges them only when writing.
        accumulator.add(spanningTree)
        highLevelEntities.delete(spanningTree)
    }

    private fun processLargeGroupsOfDependentJobs(
        countOfJobsOrSubFolders: Int,
        currentItem: String,
        highLevelEntities: HashMap<String, HighLevelCtmEntity>,
        spanningTree: HashMap<String, HighLevelCtmEntity>,
        maxJobsInFolder: Int,
        roofJobs: HashMap<String, DummyJob>,
        folderDef: Map.Entry<String, JsonElement>
    ) {
        // Always true when reached from splitFolder, since a group that is neither in range nor
        // below min exceeds max.
        if (countOfJobsOrSubFolders > arguments.maxJobsInFolder) {
            var count = countOfLargeFolders
            while (spanningTree.isNotEmpty()) {
                // Each pass removes the taken entries from spanningTree, so this loop ends once
                // the whole group is spread over chunk folders.
                val spanningTreeUntilMax = getFirstJobsWithSum(spanningTree, maxJobsInFolder)

                // We remove from list of all (main) jobs all jobs from spanning tree which will be placed in new folder:
                highLevelEntities.delete(spanningTreeUntilMax)
                // count continues across the large groups of the same top-level folder.
                val folderName = "${folderDef.key}_Large_${++count}"
                // Every chunk becomes its own separated folder with its own three proxy jobs added
                // to roofJobs.
                val folder = createSeparatedFolder(folderName, folderDef, roofJobs)
                jsonWriter.flushJobsToFile(spanningTreeUntilMax, folderName, folder)
            }
            countOfLargeFolders = count
            // Printed after the chunks are written; the group is named by the entity it started
            // from.
            printer.printToNewLine("Folder '$currentItem.json is too large with $countOfJobsOrSubFolders items.\t")
            highLevelEntities.remove(currentItem)
        }
    }


    /**
     * Takes entries from the spanning tree (removing them from it) while their summed weight
     * stays within <code>maxJobsInFolder</code>.
     */
    private fun getFirstJobsWithSum(
        spanningTree: HashMap<String, HighLevelCtmEntity>,
        maxJobsInFolder: Int
    ): HashMap<String, HighLevelCtmEntity> {
        var sumOfEntities = 0
        val entities = hashMapOf<String, HighLevelCtmEntity>()
        // The check counts the weight of the next entry, so a chunk stays within the limit. At
        // least one entry is always taken, so only an entry heavier than the limit passes it. For
        // example, with max 10 and weights 4, 4, 4, two are taken (sum 8).
        while (spanningTree.isNotEmpty() && (entities.isEmpty() || sumOfEntities + spanningTree.entries.first().value.weight <= maxJobsInFolder)) {
            // Entries are taken in HashMap order, not dependency order, so linked entities can end
            // up in different chunk folders.
            val item = spanningTree.entries.first()
            sumOfEntities += item.value.weight
            entities[item.key] = item.value
            spanningTree.remove(item.key)
        }
        return entities
    }

    private fun createSeparatedFolder(
        folderName: String,
        highLevelParentFolderDef: Map.Entry<String, JsonElement>,
        roofJobs: HashMap<String, DummyJob>,
        generateDummyJobsInRoofFolder: Boolean = true
    ): BaseJsonObject {
        // Without proxies the folder gets no conditions and roofJobs stays untouched.
        if (!generateDummyJobsInRoofFolder) return jsonWriter.createNewFolderAndCopyMandatoryFields(
            highLevelParentFolderDef.value.jsonObject,
            emptyList(),
            emptyList(),
            null
        )
        // For folder F#1 this yields F#1_Before, which adds condition F#1_Before-TO-F#1, the
        // condition handed to the new folder below.
        val (beforeProxyJobName: String, jobBeforeToFolderOutCond: String, beforeProxyJobInRoof: DummyJob) = createDummyJob_Before_AndAddItAsWaitEventToNewFolder(
            folderName
        )
        // F#1_OK waits for F#1-TO-F#1_OK and F#1_NOT_OK for F#1-TO-F#1_NOT_OK; both names go to
        // the new folder, so proxies and split folder are joined only by these matching strings.
        val (endedOkDummyJobName: String, endedOkInCondition: String, endedOkDummyJob: DummyJob) = createDummyJob_After_Ok_WithWaitEvent(
            folderName
        )
        val (endedNotOkDummyJobName, endedNotOkInCondition, endedNotOkDummyJob) = createDummyJob_After_Not_Ok_WithWaitEvent(
            folderName
        )

        val newFolder = jsonWriter.createNewFolderAndCopyMandatoryFields(
            highLevelParentFolderDef.value.jsonObject,
            listOf(jobBeforeToFolderOutCond),
            listOf(endedOkInCondition),
            endedNotOkInCondition
        )
        // Proxy names derive from the folder name, and names within one top-level folder differ
        // (#N, _Large_N, .singles), so proxies of different split folders don't overwrite each
        // other.
        roofJobs[beforeProxyJobName] = beforeProxyJobInRoof
        roofJobs[endedOkDummyJobName] = endedOkDummyJob
        roofJobs[endedNotOkDummyJobName] = endedNotOkDummyJob
        return newFolder
    }

    private fun createSinglesFile(
        folderName: String,
        listOfSmallSpanningTrees: MutableList<HashMap<String, HighLevelCtmEntity>>,
        folderDef: Map.Entry<String, JsonElement>,
        roofJobs: HashMap<String, DummyJob>
    ): BaseJsonObject {
        // Proxies are added only if some group was already separated into its own folder; when the
        // singles folder is the only output it gets no conditions.
        val newFolder = createSeparatedFolder(folderName, folderDef, roofJobs, roofJobs.size > 0)
        val allJobs = hashMapOf<String, HighLevelCtmEntity>()
        // All pooled trees are merged into one map written as a single file; on a repeated key the
        // later tree's entry wins.
        listOfSmallSpanningTrees.forEach { smallSpanningTree ->
            smallSpanningTree.forEach {
                allJobs[it.key] = it.value
            }
        }
        jsonWriter.flushJobsToFile(allJobs, folderName, newFolder)
        return newFolder
    }

    private fun createDummyJob_After_Not_Ok_WithWaitEvent(folderName: String): Triple<String, String, DummyJob> {
        val endedNotOkDummy = "${folderName}_NOT_OK"
        return createDummyJobWaitForCondition(folderName, endedNotOkDummy).also {
            // Only the NOT_OK proxy is marked with setEndFolder(true); the OK proxy is left as
            // created.
            it.third.setEndFolder(true)
        }
    }

    private fun createDummyJob_After_Ok_WithWaitEvent(folderName: String): Triple<String, String, DummyJob> {
        val endedOkDummy = "${folderName}_OK"
        return createDummyJobWaitForCondition(folderName, endedOkDummy)
    }

    private fun createDummyJobWaitForCondition(
        waitFor: String,
        dummyJobName: String
    ): Triple<String, String, DummyJob> {
        // Naming is source-TO-target, e.g. waitFor F#1 and job F#1_OK give F#1-TO-F#1_OK.
        val condName = "$waitFor-TO-$dummyJobName"
        val dummyJob = DummyJob().apply {
            type = DummyJob.Type.JOB_DUMMY
            withEventsToWaitFor(createWaitForEvents(listOf(condName)))
        }
        return Triple(dummyJobName, condName, dummyJob)
    }

    private fun createDummyJob_Before_AndAddItAsWaitEventToNewFolder(folderName: String): Triple<String, String, DummyJob> {
        val beforeProxyJobName = "${folderName}_Before"
        // Same source-TO-target pattern, here with the proxy as source and the folder as target.
        val outCondName = "${beforeProxyJobName}-TO-$folderName"
        val beforeProxyJobInRoof = DummyJob().apply {
            type = DummyJob.Type.JOB_DUMMY
            withEventsToAdd(createAddEvents(listOf(outCondName)))
        }
        return Triple(beforeProxyJobName, outCondName, beforeProxyJobInRoof)

    }

    /**
     * Creates roof folder from the common part with new dummy jobs without any dependency.
     * @param folderDef - original folder definition
     * @param additionalJobsToAddInNewFolder - jobs to add to new folder, these jobs are called '<b>dummy jobs<b/>'
     */
    private fun createRoofFolder(
        folderDef: Map.Entry<String, JsonElement>,
        additionalJobsToAddInNewFolder: HashMap<String, DummyJob>,
    ) {
        // The roof folder itself gets no in, out or not-ok conditions; its content is the proxy
        // jobs plus items copied from the original folder.
        val newFolder = jsonWriter.createNewFolderAndCopyMandatoryFields(
            folderDef.value.jsonObject,
            emptyList(),
            emptyList(),
            null
        )

        additionalJobsToAddInNewFolder.forEach {
            // Each proxy is turned into a Jackson tree and stored under its job name.
            newFolder.additionalProperties.put(it.key, ObjectMapper().valueToTree(it.value))
            newFolder.copyAttributeIfNotNull(folderDef, "eventsToAdd")
            newFolder.copyAttributeIfNotNull(folderDef, "eventsToDelete")
            newFolder.copyAttributeIfNotNull(folderDef, "eventsToWaitFor")
            // The pattern copies assign the same keys on every pass of this loop, so repeating
            // them per proxy still leaves one copy of each matched object.
            copyAllObjectsThatMatchesGivenRegexForTypeField(newFolder, folderDef, "Resource:.*")
            copyAllObjectsThatMatchesGivenRegexForTypeField(newFolder, folderDef, "If:.*")
            copyAllObjectsThatMatchesGivenRegexForTypeField(newFolder, folderDef, "Notify:.*")
        }
        // Output name is the top-level folder name with a .roof suffix.
        val folderName = "${folderDef.key}.roof"
        jsonWriter.writeFolderToOutputDirectory(newFolder, folderName, arguments.outputDirectory, printer)
    }

    private fun copyAllObjectsThatMatchesGivenRegexForTypeField(
        newFolder: BaseJsonObject,
        folderDef: Map.Entry<String, JsonElement>,
        valuePatternOfTypeField: String,
    ) {
        // Objects are picked by their Type field against the pattern and stored under their
        // original keys, replacing any entry of the same name.
        folderDef.value.getAllObjectsWithFieldAndValue("Type", Regex(valuePatternOfTypeField)).forEach {
            newFolder.additionalProperties[it.key] = it.value.jsonObject.convertToObjectNode()
        }
    }

    /**
     * Creates <b>spanning tree<b/> from the highly-connected graph of jobs.
     */
    private fun findSpanningTree(
        currentEntityName: String,
        highLevelEntities: HashMap<String, HighLevelCtmEntity>,
        visitedNodes: MutableSet<String> = mutableSetOf(),
    ): HashMap<String, HighLevelCtmEntity> {
        val jobsToAddInNewFolder = hashMapOf<String, HighLevelCtmEntity>()

        // If the name is missing nothing is added, and doesDependOnOther then returns false for
        // every entry, so the result is empty.
        highLevelEntities[currentEntityName]?.let { jobsToAddInNewFolder.put(currentEntityName, it) }
        visitedNodes.add(currentEntityName)
        var counter = 0
        // Every entity is tested against the current one, so each call costs a full pass; the map
        // is only read here, and removal happens in the caller once the group is complete.
        for (entry in highLevelEntities) {
            if (doesDependOnOther(highLevelEntities[currentEntityName], entry)) {
                // visitedNodes is shared with all recursive calls, so each entity joins the group
                // once even when several members link to it.
                if (!jobsToAddInNewFolder.containsKey(entry.key) && !visitedNodes.contains(entry.key)) {
                    highLevelEntities[entry.key]?.let { dependentEntity ->
                        jobsToAddInNewFolder[entry.key] = dependentEntity
                        visitedNodes.add(entry.key)
                        // Depth-first: the dependent entity's own links are followed before this
                        // scan continues, and its subtree is merged into this result.
                        findSpanningTree(
                            entry.key,
                            highLevelEntities,
                            visitedNodes
                        ).forEach { jobsToAddInNewFolder[it.key] = it.value }
                    }
                }
            }
            ++counter
        }
        return jobsToAddInNewFolder
    }

    private fun doesDependOnOther(
        jobA: HighLevelCtmEntity?,
        jobB: MutableMap.MutableEntry<String, HighLevelCtmEntity>
    ): Boolean {
        // Null arrives from findSpanningTree when the current name is not in the map.
        if (jobA == null) {
            return false
        }
        var jobAInCondition = inCondOfJob[jobA.uniqueName]
        var jobAOutCondition = outCondOfJob[jobA.uniqueName]
        // Only the in-condition map is checked; both maps are filled together, so a hit here means
        // the out-conditions are cached too.
        if (jobAInCondition == null) {
            // Conditions are collected once per entity, including those of its nested jobs, and cached.
            val jobAInCond = jobA.jsonElement.getAllInConditions().toMutableList()
            val jobAOutCond = jobA.jsonElement.getAllOutConditions().toMutableList()
            // Both callbacks do the same thing, so nested items reached through either one add
            // their conditions to the entity's totals.
            walkOnJobsRecursive(jobA.jsonElement,
                {
                    jobAInCond.addAll(it.value.getAllInConditions())
                    jobAOutCond.addAll(it.value.getAllOutConditions())
                },
                {
                    jobAInCond.addAll(it.value.getAllInConditions())
                    jobAOutCond.addAll(it.value.getAllOutConditions())
                }
            )
            jobAInCondition = jobAInCond
            inCondOfJob[jobA.uniqueName] = jobAInCond
            jobAOutCondition = jobAOutCond
            outCondOfJob[jobA.uniqueName] = jobAOutCond
        }
        var jobBInCondition = inCondOfJob[jobB.value.uniqueName]
        var jobBOutCondition = outCondOfJob[jobB.value.uniqueName]
        // Same lazy fill as for jobA, done for the other side.
        if (jobBInCondition == null) {
            val jobBInCond = jobB.value.jsonElement.getAllInConditions().toMutableList()
            val jobBOutCond = jobB.value.jsonElement.getAllOutConditions().toMutableList()
            walkOnJobsRecursive(jobB.value.jsonElement,
                {
                    jobBInCond.addAll(it.value.getAllInConditions())
                    jobBOutCond.addAll(it.value.getAllOutConditions())
                },
                {
                    jobBInCond.addAll(it.value.getAllInConditions())
                    jobBOutCond.addAll(it.value.getAllOutConditions())
                }
            )
            jobBInCondition = jobBInCond
            inCondOfJob[jobB.value.uniqueName] = jobBInCond
            jobBOutCondition = jobBOutCond
            outCondOfJob[jobB.value.uniqueName] = jobBOutCond
        }
        // The jobs depend on each other if either one waits for a condition the other one adds.
        val jobAWaitForJobB = jobAInCondition.any { jobBOutCondition?.contains(it) ?: false }
        val jobBWaitForJobA = jobBInCondition.any { jobAOutCondition?.contains(it) ?: false }
        // The test is symmetric, so groups are connected components of an undirected graph: if A
        // adds X-OK and B waits for X-OK, A and B land in one group whichever is scanned first.
        return jobAWaitForJobB || jobBWaitForJobA
    }
}
