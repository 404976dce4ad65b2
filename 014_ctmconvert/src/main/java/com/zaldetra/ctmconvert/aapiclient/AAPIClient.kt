/*
 * Wraps client calls so their results come back as typed context objects, and fetches folders
 * concurrently. Calendars are read from the "All" scope and from one server, then combined.
 * Folders are fetched as lazy IO coroutines, ordered by job count and grouped into batches.
 * Batches are awaited one at a time, and a callback reports the folders in each finished batch.
 * Successful folder JSON is merged into one Folders object and failures are collected beside it.
 * The orDefault helpers give an empty value when a call fails.
 */
package com.zaldetra.ctmconvert.aapiclient

import arrow.core.Either
import arrow.core.getOrElse
import arrow.core.zip

import com.zaldetra.ctmconvert.AAPIClient
import com.zaldetra.ctmconvert.ApiFailure
import com.zaldetra.ctmconvert.FoldersXml
import com.zaldetra.ctmconvert.JsonUtils
import com.zaldetra.ctmconvert.LocalConnectionProfilesData
import com.zaldetra.ctmconvert.LocalConnectionProfilesFailure
import com.zaldetra.ctmconvert.orDefault
import com.zaldetra.ctmconvert.databaseCommon.JobsCountPerFolder
import com.zaldetra.ctmconvert.json.AgentLocalConnectionProfilesData
import com.zaldetra.ctmconvert.json.AgentLocalConnectionProfilesFailure
import com.zaldetra.ctmconvert.json.Calendars
import com.zaldetra.ctmconvert.json.CentralizedConnectionProfiles
import com.zaldetra.ctmconvert.json.DetailedWorkloadPolicies
import com.zaldetra.ctmconvert.json.Folders
import com.zaldetra.ctmconvert.json.IAgentLocalConnectionProfiles
import com.zaldetra.ctmconvert.json.JsonContext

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
 * Each scope is fetched separately, so one failing scope still returns the other's calendars. When
 * both succeed they are joined, and when both fail the zip yields a failure.
 */
fun AAPIClient.getCalendarsContext(server: String, type: String): Either<ApiFailure, Calendars> {
    val globalCalendars = getCalendars("All", type).map { Calendars(it) }
    val serverCalendars = getCalendars(server, type).map { Calendars(it) }

    if (globalCalendars.isLeft() && serverCalendars.isRight())
        return serverCalendars

    if (globalCalendars.isRight() && serverCalendars.isLeft())
        return globalCalendars

    return globalCalendars.zip(serverCalendars).map { (global, local) ->
        global.join(local)
    }
}

fun AAPIClient.getSiteStandards(): Either<ApiFailure, JsonContext> = getAllSiteStandards().map { JsonContext(it) }
fun AAPIClient.getSiteStandardPolicies(): Either<ApiFailure, JsonContext> = getAllSiteStandardPolicies().map { JsonContext(it) }

/**
 * Every folder name gets a job count of 1, so reClusterWithSize builds groups by how many folders
 * they hold rather than by real job counts.
 */
fun AAPIClient.getFolders(ctm: String, useArrayFormat: Boolean = false, allFolderNames: List<String>, countOfParallelExtractors: Int,
                          onExtractedNewFolders: (List<JobsCountPerFolder>) -> Unit): FoldersResult =
        getFoldersConcurrently(ctm, useArrayFormat, allFolderNames.map { JobsCountPerFolder(it, 1) }, countOfParallelExtractors, onExtractedNewFolders = onExtractedNewFolders)

fun AAPIClient.getFoldersConcurrently(
        ctm: String,
        useArrayFormat: Boolean = false,
        folders: List<JobsCountPerFolder>,
        countOfParallelExtractors: Int = 1,
        countOfJobsToExtractInParallel: Int = 2500,
        onExtractedNewFolders: (List<JobsCountPerFolder>) -> Unit = {}
): FoldersResult = runBlocking {
    // Sorting by count puts the smallest folders first. LAZY start means no request is sent until
    // its group is awaited.
    val threadsList = folders
            .sortedBy { it.count }
            .map { esp -> esp to async(Dispatchers.IO, start = CoroutineStart.LAZY) { getFoldersWithSpecifiedFilter(ctm, esp.folderName, useArrayFormat) } }

    // The chunk size is clamped to 1..1000, so 0 becomes 1 and 5000 becomes 1000. Each chunk is
    // split again by summed job count. flatMap is eager, so groups are awaited strictly one after
    // another.
    val results = threadsList
            .chunked(shouldBeBetween(countOfParallelExtractors, 1000, 1))
            .flatMap { threadsCluster ->
                reClusterWithSize(countOfJobsToExtractInParallel, threadsCluster)
                        .flatMap {
                            // awaitAll starts this group's lazy requests together and waits until
                            // all of them finish. Only then does the callback see the group's
                            // folders.
                            val result = it.map { it.second }.awaitAll()
                            onExtractedNewFolders(it.map { it.first }) // pass the context of extracted folders (names and statistics)
                            result
                        }
            }

    class MergedFolders(val errors: MutableList<ApiFailure>, val folderJsons: MutableList<String>)

    // Results keep the sorted order. A Left goes to errors, and a Right is converted to array
    // format so mergeFoldersArrayFormat can combine all folders.
    val merged = results.foldIndexed(MergedFolders(mutableListOf(), mutableListOf()), { index, acc, it ->
        logger.info("Merging folder $index out of ${results.size}")
        it.fold({ acc.errors.add(it); acc }, {
            val json = JsonUtils.updateFolderFormatToArray(it)
            acc.folderJsons.add(json)
            acc
        })
    })
    FoldersResult(merged.errors, Folders(JsonUtils.mergeFoldersArrayFormat(merged.folderJsons)))
}

/**
 * Greedily adds folders to a group until its summed count reaches size or the queue runs out, so
 * each group holds at least one folder. With size 2500 and counts 1000,1000,1000,3000, the groups
 * are [1000,1000,1000] and [3000]. The total reaches 2000 after the first two, which is below
 * 2500, so the third joins. An empty or single-item list comes back as one group.
 */
fun reClusterWithSize(size: Int, threads: List<Pair<JobsCountPerFolder, Deferred<Either<ApiFailure, String>>>>):
        List<List<Pair<JobsCountPerFolder, Deferred<Either<ApiFailure, String>>>>> {

    if (threads.size <= 1)
        return listOf(threads)

    val clusters = mutableListOf<List<Pair<JobsCountPerFolder, Deferred<Either<ApiFailure, String>>>>>()

    val threadsQueue = threads.toCollection(LinkedList())

    while (!threadsQueue.isEmpty()) {

        var countOfCurrentCluster = 0
        var currentCluster = mutableListOf<Pair<JobsCountPerFolder, Deferred<Either<ApiFailure, String>>>>()

        do {
            val thread = threadsQueue.pop()
            currentCluster.add(thread)
            countOfCurrentCluster += thread.first.count
        } while (countOfCurrentCluster < size && !threadsQueue.isEmpty())

        clusters.add(currentCluster)
    }
    return clusters
}

/**
 * Clamps value into min..max. The arguments are in max-then-min order.
 */
private fun shouldBeBetween(value:Int, max: Int, min: Int) =
        if (max < value) max else if (min > value) min else value

/**
 * The default filter "*" is passed as the folder filter, and the result is requested as XML
 * instead of JSON.
 */
fun AAPIClient.getFoldersXml(ctm: String, folder: String = "*"): Either<ApiFailure, FoldersXml> = getFoldersWithSpecifiedFilter(ctm, folder, false, "xml").map { FoldersXml(it) }

fun AAPIClient.getLocalConnectionProfiles(server: String,  allAgents: Either<ApiFailure, List<AgentDetails>>): Either<ApiFailure, List<IAgentLocalConnectionProfiles>> =
    getLocalConnectionProfile(server, allAgents).map { connectionProfiles ->
        connectionProfiles.map {
            // The when is exhaustive over the two result kinds, so each agent keeps its node id
            // and type whether its fetch succeeded or failed.
            when(it){
                is LocalConnectionProfilesData -> AgentLocalConnectionProfilesData(it.jsonResult, it.nodeId, it.type)
                is LocalConnectionProfilesFailure -> AgentLocalConnectionProfilesFailure(it.nodeId, it.type, it.errorMessage)
            }
        }
    }

fun AAPIClient.centralizedConnectionProfiles() : Either<ApiFailure, CentralizedConnectionProfiles> =
        getCentralizedConnectionProfiles().map { CentralizedConnectionProfiles(it) }

fun AAPIClient.detailedWorkloadPolicies() : Either<ApiFailure, DetailedWorkloadPolicies> =
        getDetailedWorkloadPolicies().map { DetailedWorkloadPolicies(it) }

/**
 * Each fallback builds a fresh object from an empty JSON object "{}", so callers always get a
 * usable value.
 */
fun Either<ApiFailure, Folders>.orDefault(): Folders = getOrElse { emptyFolders() }
fun emptyFolders(): Folders = Folders("{}")
fun Either<ApiFailure, FoldersXml>.orDefault(): FoldersXml = getOrElse { FoldersXml("") }
fun Either<ApiFailure, Calendars>.orDefault(): Calendars = getOrElse { Calendars("{}") }
fun Either<ApiFailure, CentralizedConnectionProfiles>.orDefault(): CentralizedConnectionProfiles = getOrElse { CentralizedConnectionProfiles("{}") }
fun Either<ApiFailure, DetailedWorkloadPolicies>.orDefault(): DetailedWorkloadPolicies = getOrElse { emptyDetailedWorkloadPolicies() }
/**
 * The receiver may be null, and both null and Left yield a newly created empty response.
 */
fun Either<ApiFailure, ShoutDestinationsListResponse>?.orDefault(): ShoutDestinationsListResponse = if (this is Either.Right) value else ShoutDestinationsListResponse()
fun emptyDetailedWorkloadPolicies(): DetailedWorkloadPolicies = DetailedWorkloadPolicies("{}")

/**
 * The role names are taken from the headers that orDefault returns, and all roles are requested in
 * a single getRolesByName call.
 */
fun AAPIClient.getAllRolesData(roles: Either<ApiFailure, List<RoleHeader>>): Either<ApiFailure, List<RoleData>> =
        getRolesByName(roles.orDefault().map { it.name })
