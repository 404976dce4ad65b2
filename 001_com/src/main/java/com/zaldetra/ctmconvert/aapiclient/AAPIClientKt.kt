/*
 * Wraps AAPIClient calls into typed JSON and XML wrappers, and supplies empty fallbacks for failed
 * results. Folder extraction creates one lazy IO coroutine per folder. getFoldersConcurrently
 * sorts the folders by job count and splits them into chunks of parallel extractors.
 * reClusterWithMaxJobsCount then regroups each chunk by job total. Each group is awaited before
 * the next one starts, progress is reported through the callback, and successful folder JSON is
 * merged into one array-format Folders while failures are collected. Calendars combine the "All"
 * set with the server's own set.
 */
package com.zaldetra.ctmconvert.aapiclient

import arrow.core.Either
import arrow.core.zip

import com.zaldetra.ctmconvert.AAPIClient
import com.zaldetra.ctmconvert.ApiFailure
import com.zaldetra.ctmconvert.FoldersXml
import com.zaldetra.ctmconvert.JsonUtils
import com.zaldetra.ctmconvert.LocalConnectionProfilesData
import com.zaldetra.ctmconvert.LocalConnectionProfilesFailure
import com.zaldetra.ctmconvert.databaseCommon.JobsCountPerFolder
import com.zaldetra.ctmconvert.json.AgentLocalConnectionProfilesData
import com.zaldetra.ctmconvert.json.AgentLocalConnectionProfilesFailure
import com.zaldetra.ctmconvert.json.Calendars
import com.zaldetra.ctmconvert.json.CentralizedConnectionProfiles
import com.zaldetra.ctmconvert.json.DetailedWorkloadPolicies
import com.zaldetra.ctmconvert.json.Folders
import com.zaldetra.ctmconvert.json.IAgentLocalConnectionProfiles
import com.zaldetra.ctmconvert.json.JsonContext
import com.zaldetra.ctmconvert.orDefault

import io.swagger.client.model.AgentDetails
import io.swagger.client.model.RoleData
import io.swagger.client.model.RoleHeader
import io.swagger.client.model.ShoutDestinationsListResponse

import java.util.LinkedList

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.runBlocking

/**
 * If exactly one of the two fetches succeeds, that one is returned alone. If both succeed, the
 * global calendars are joined with the server calendars. If both fail, the zip result is a Left.
 */
fun AAPIClient.getCalendarsContext(server: String, type: String): Either<ApiFailure, Calendars> {
    val globalCalendarsEither = getCalendars("All", type).map { Calendars(it) }
    val serverCalendarsEither = getCalendars(server, type).map { Calendars(it) }

    return if (globalCalendarsEither is Either.Left && serverCalendarsEither is Either.Right)
        serverCalendarsEither
    else if (globalCalendarsEither is Either.Right && serverCalendarsEither is Either.Left)
        globalCalendarsEither
    else
        globalCalendarsEither.zip(serverCalendarsEither).map { it.first.join(it.second) }
}

fun AAPIClient.getSiteStandards(): Either<ApiFailure, JsonContext> {
    return getAllSiteStandards().map { JsonContext(it) }
}

fun AAPIClient.getSiteStandardPolicies(): Either<ApiFailure, JsonContext> {
    return getAllSiteStandardPolicies().map { JsonContext(it) }
}

fun AAPIClient.getFolders(
    ctm: String,
    useArrayFormat: Boolean = false,
    allFolderNames: List<String>,
    countOfParallelExtractors: Int,
    onExtractedNewFolders: (List<JobsCountPerFolder>) -> Unit
): FoldersResult {
    // Every folder gets a count of 1, so a cluster closes after 2500 folders. Chunks hold at most
    // 1000 folders, so in practice each chunk becomes a single cluster.
    return getFoldersConcurrently(
        ctm = ctm,
        useArrayFormat = useArrayFormat,
        folders = allFolderNames.map { JobsCountPerFolder(it, 1) },
        countOfParallelExtractors = countOfParallelExtractors,
        countOfJobsToExtractInParallel = 2500,
        onExtractedNewFolders = onExtractedNewFolders,
    )
}

/**
 * Clamps value into [min, max]; note that max is passed before min. Example with max 1000 and min
 * 1: 0 becomes 1, 5000 becomes 1000, and 40 stays 40.
 */
private fun shouldBeBetween(value: Int, max: Int, min: Int): Int {
    return if (max < value)
        max
    else if (min > value)
        min
    else value
}

fun AAPIClient.getFoldersConcurrently(
    ctm: String,
    useArrayFormat: Boolean = false,
    folders: List<JobsCountPerFolder>,
    countOfParallelExtractors: Int,
    countOfJobsToExtractInParallel: Int,
    onExtractedNewFolders: (List<JobsCountPerFolder>) -> Unit = {}
): FoldersResult = runBlocking {
    // Ascending by job count, so folders with fewer jobs are extracted first and tend to share
    // clusters.
    val allFolderNames = folders.sortedBy { it.count }
    val threadsAll = allFolderNames.map {
        // LAZY start means no request runs until awaitAll touches its Deferred, so only the
        // current cluster runs at once. A default start would launch every folder request
        // immediately.
        it to async(Dispatchers.IO, CoroutineStart.LAZY) {
            getFoldersWithSpecifiedFilter(ctm = ctm, folder = it.folderName, useArrayFormat = useArrayFormat)
        }
    }
    val destination = mutableListOf<Either<ApiFailure, String>>()
    // The chunk size is forced to 1..1000, so a zero or negative extractor count still makes
    // progress one folder at a time.
    threadsAll.chunked(shouldBeBetween(countOfParallelExtractors, 1000, 1)).forEach { sublist ->
        val chunkResults = mutableListOf<Either<ApiFailure, String>>()
        reClusterWithMaxJobsCount(
            maxJobsCount = countOfJobsToExtractInParallel,
            threads = sublist
        ).forEach { chunkSubCluster ->
            val results = chunkSubCluster.map { it.second }.awaitAll()
            // The callback runs only after the whole cluster is done and receives that cluster's
            // folder entries.
            onExtractedNewFolders(chunkSubCluster.map { it.first })
            chunkResults.addAll(results)
        }

        // Results are appended chunk by chunk, so destination follows the sorted folder order.
        destination.addAll(chunkResults)
    }

    data class MergedFolders(val errors: MutableList<ApiFailure>, val folderJsons: MutableList<String>)

    // A Left goes into errors. A Right is first converted to array format so that all JSON pieces
    // share one shape for the merge.
    val mergedFolders = destination.foldIndexed(MergedFolders(mutableListOf(), mutableListOf())) { index, acc, apiResult ->
        logger.info("Merging folder $index out of ${destination.size}")
        apiResult.fold(
            { acc.errors.add(it) },
            { folderJson -> acc.folderJsons.add(JsonUtils.updateFolderFormatToArray(folderJson)) }
        )

        acc
    }

    FoldersResult(mergedFolders.errors, Folders(
        folders = JsonUtils.mergeFoldersArrayFormat(mergedFolders.folderJsons)
    ))

}


/**
 * Greedy grouping in input order: folders are taken until the summed job count reaches
 * maxJobsCount. Example with max 2500 and counts [1000, 1000, 1000, 5000]: the totals run 1000,
 * 2000 and then 3000, which closes the first cluster, and [5000] forms the second cluster. A
 * single folder larger than the limit still gets its own cluster.
 */
fun reClusterWithMaxJobsCount(
    maxJobsCount: Int,
    threads: List<Pair<JobsCountPerFolder, Deferred<Either<ApiFailure, String>>>>
): List<List<Pair<JobsCountPerFolder, Deferred<Either<ApiFailure, String>>>>> {
    // An empty input yields one empty cluster, which awaitAll handles as an empty list.
    if (threads.size <= 1)
        return listOf(threads)

    val clusters = mutableListOf<List<Pair<JobsCountPerFolder, Deferred<Either<ApiFailure, String>>>>>()
    val threadsQueue = LinkedList(threads)
    while (threadsQueue.isNotEmpty()) {
        // The do-while always pops at least one item, so every cluster is non-empty and the loop
        // always drains the queue.
        var jobsInCurrentCluster = 0
        val currentCluster = mutableListOf<Pair<JobsCountPerFolder, Deferred<Either<ApiFailure, String>>>>()
        //at least one item
        do {
            val thread = threadsQueue.pop()
            currentCluster.add(thread)
            jobsInCurrentCluster += thread.first.count
        } while (jobsInCurrentCluster < maxJobsCount && threadsQueue.isNotEmpty())
        clusters.add(currentCluster)

    }


    return clusters
}
/**
 * Requests XML instead of JSON. The "*" filter asks for all folders.
 */
fun AAPIClient.getFoldersXml(ctm: String, folder: String = "*"): Either<ApiFailure, FoldersXml> {
    return getFoldersWithSpecifiedFilter(ctm = ctm, folder = folder, useArrayFormat = false, format = "xml").map {
        FoldersXml(it)
    }
}

fun AAPIClient.getLocalConnectionProfiles(
    server: String,
    allAgents: Either<ApiFailure, List<AgentDetails>>
): Either<ApiFailure, List<IAgentLocalConnectionProfiles>> {
    // A Left from the outer call passes through unchanged. Each profile is mapped to its data or
    // failure wrapper, keeping nodeId and job type.
    return getLocalConnectionProfile(server, allAgents).map { connectionProfiles ->
        connectionProfiles.map { profile ->
            when (profile) {
                is LocalConnectionProfilesData -> AgentLocalConnectionProfilesData(
                    connectionProfiles = profile.jsonResult,
                    nodeId = profile.nodeId,
                    jobType = profile.type,
                )
                is LocalConnectionProfilesFailure -> AgentLocalConnectionProfilesFailure(
                    nodeId = profile.nodeId,
                    jobType = profile.type,
                    failure = profile.errorMessage,
                )
            }
        }
    }
}

fun AAPIClient.centralizedConnectionProfiles(): Either<ApiFailure, CentralizedConnectionProfiles> {
    return getCentralizedConnectionProfiles().map { CentralizedConnectionProfiles(it) }
}

fun AAPIClient.detailedWorkloadPolicies(): Either<ApiFailure, DetailedWorkloadPolicies> {
    return getDetailedWorkloadPolicies().map { DetailedWorkloadPolicies(it) }
}

/**
 * Each orDefault below folds a Left into an empty value of the same type, so callers can continue
 * without checking for failure.
 */
fun Either<ApiFailure, Folders>.orDefault(): Folders {
    return this.fold(
        { emptyFolders() },
        { it }
    )
}

fun emptyFolders(): Folders {
    return Folders("{}")
}

fun Either<ApiFailure, FoldersXml>.orDefault(): FoldersXml {
    return this.fold(
        { FoldersXml("") },
        { it }
    )
}

fun Either<ApiFailure, Calendars>.orDefault(): Calendars {
    return this.fold(
        { Calendars("{}") },
        { it }
    )
}
fun Either<ApiFailure, CentralizedConnectionProfiles>.orDefault(): CentralizedConnectionProfiles {
    return this.fold(
        { CentralizedConnectionProfiles("{}") },
        { it }
    )
}

fun Either<ApiFailure, DetailedWorkloadPolicies>.orDefault(): DetailedWorkloadPolicies {
    return this.fold(
        { emptyDetailedWorkloadPolicies() },
        { it }
    )
}

/**
 * Both a null receiver and a Left produce a fresh, empty ShoutDestinationsListResponse.
 */
fun Either<ApiFailure, ShoutDestinationsListResponse>?.orDefault() =
    this?.fold(
        { ShoutDestinationsListResponse() },
        { it })
        ?: ShoutDestinationsListResponse()

fun emptyDetailedWorkloadPolicies(): DetailedWorkloadPolicies {
    return DetailedWorkloadPolicies("{}")
}

fun AAPIClient.getAllRolesData(roles: Either<ApiFailure, List<RoleHeader>>): Either<ApiFailure, List<RoleData>> {
    // Passes the failed or successful role list through the imported orDefault, then sends only
    // the role names to getRolesByName.
    return this.getRolesByName(roles.orDefault().map { it.name })
}
