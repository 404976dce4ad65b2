/*
 * Gathers everything pulled from the source system into one immutable snapshot that later steps
 * read. Most fields wrap their value in an Either, so a failed fetch (ApiFailure or
 * DataBaseFailure) is stored beside the successful ones instead of stopping the whole extraction.
 * Consumers must handle the Left case per field. The companion's emptyData gives a baseline where
 * every Either is Right and empty.
 */
package com.zaldetra.ctmconvert

import arrow.core.Either

import com.zaldetra.ctmconvert.aapiclient.FoldersResult
import com.zaldetra.ctmconvert.databaseCommon.AgentAliases
import com.zaldetra.ctmconvert.databaseCommon.CtmAiPlugin
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure
import com.zaldetra.ctmconvert.databaseCommon.Job
import com.zaldetra.ctmconvert.databaseCommon.Server
import com.zaldetra.ctmconvert.json.Calendars
import com.zaldetra.ctmconvert.json.CentralizedConnectionProfiles
import com.zaldetra.ctmconvert.json.DetailedWorkloadPolicies
import com.zaldetra.ctmconvert.json.Folders
import com.zaldetra.ctmconvert.json.IAgentLocalConnectionProfiles
import com.zaldetra.ctmconvert.json.JsonContext

import io.swagger.client.model.AgentDetails
import io.swagger.client.model.AiJobtype
import io.swagger.client.model.HostGroupData
import io.swagger.client.model.KeyValue
import io.swagger.client.model.ResourceObj
import io.swagger.client.model.RoleData
import io.swagger.client.model.RoleHeader
import io.swagger.client.model.RunAsUserData
import io.swagger.client.model.ShoutDestinationsListResponse
import io.swagger.client.model.Variables
import io.swagger.client.model.WorkloadPolicy

/**
 * Being a data class, copy() is shallow, so a copied instance shares the same emParams MutableList
 * and any change through one is seen by the other. Not every field is an Either: folders is a
 * plain FoldersResult, and emParams and unsupportedEntities hold values directly. ctmAiRawFiles
 * keeps one result per plugin, so some entries can fail while others succeed. shoutDestinationList
 * is nullable, so it has three states: null, Left failure, or Right value.
 */
data class ExtractedData(
    val folders: FoldersResult,
    val foldersXml: Either<ApiFailure, FoldersXml>,
    val agents: Either<ApiFailure, List<AgentDetails>> ,
    val remoteHosts: Either<ApiFailure, List<String>>,
    val localConnectionProfiles: Either<ApiFailure, List<IAgentLocalConnectionProfiles>>,
    val workloadPolicies: Either<ApiFailure, List<WorkloadPolicy>>,
    val regularCalendars: Either<ApiFailure, Calendars>,
    val periodicCalendars: Either<ApiFailure, Calendars>,
    val ruleBasedCalendars: Either<ApiFailure, Calendars>,
    val users: Either<DataBaseFailure, List<String>>,
    val roles: Either<ApiFailure, List<RoleHeader>>,
    val rolesData: Either<ApiFailure, List<RoleData>>,
    val serverParams: Either<ApiFailure, List<KeyValue>>,
    val emParams: MutableList<EmParameter>,
    val hostGroups: Either<ApiFailure, List<HostGroupData>>,
    val quantitativeResources: Either<ApiFailure, List<ResourceObj>>,
    val runAsUsers: Either<ApiFailure, List<RunAsUserData>>,
    val centralizedConnectionProfiles: Either<ApiFailure, CentralizedConnectionProfiles>,
    val detailedWorkloadPolicies: Either<ApiFailure, DetailedWorkloadPolicies>,
    val applicationIntegratorJobTypes: Either<ApiFailure, List<AiJobtype>>,
    val globalVariables: Either<ApiFailure, Variables>,
    val sharedVariables: Either<ApiFailure, Variables>,
    val shoutDestinationList: Either<ApiFailure, ShoutDestinationsListResponse>?,
    val serversList: Either<DataBaseFailure, List<Server>>,
    val ctmAiRawFiles: List<Either<ApiFailure, CtmAiPlugin>>,
    val siteStandards: Either<ApiFailure, JsonContext>,
    val siteStandardPolicies: Either<ApiFailure, JsonContext>,
    val unsupportedEntities: List<Pair<String, String>>,
    val mfteData: Either<ApiFailure, List<DataExtractor.MFTEData>>,

    val usersWithUserLevelAuthorizations: Either<DataBaseFailure, List<String>>,
    val aliases: Either<DataBaseFailure, List<AgentAliases>>,
    val libmemsymValues: Either<DataBaseFailure, List<Pair<String, Job>>>,
    val mftJobsWithPgp: Either<DataBaseFailure, List<Job>>

) {
    // The factory is reached as ExtractedData.emptyData() without an existing instance.
    companion object {
        /**
         * Each call builds a fresh instance with its own new emParams list, so filling one
         * result's emParams never changes another's. Every Either here is Right, so code that
         * checks for failures sees success with no content. shoutDestinationList is a non-null
         * Right even though the type allows null.
         */
        fun emptyData(): ExtractedData {
            // One "{}" text is reused for every JSON-backed wrapper: Folders, the three Calendars,
            // CentralizedConnectionProfiles, DetailedWorkloadPolicies and both JsonContext fields.
            val emptyJson = "{}"
            // Arguments are passed by name, so a new constructor parameter must also be added here
            // or this call will not compile. ctmAiRawFiles is a plain emptyList rather than
            // Right(emptyList()) because its element type is already the per-item Either.
            return ExtractedData(
                folders = FoldersResult(emptyList(), Folders(emptyJson)),
                foldersXml = Either.Right(FoldersXml("")),
                agents = Either.Right(emptyList()),
                remoteHosts = Either.Right(emptyList()),
                localConnectionProfiles = Either.Right(emptyList()),
                workloadPolicies = Either.Right(emptyList()),
                regularCalendars = Either.Right(Calendars(emptyJson)),
                periodicCalendars = Either.Right(Calendars(emptyJson)),
                ruleBasedCalendars = Either.Right(Calendars(emptyJson)),
                users = Either.Right(emptyList()),
                roles = Either.Right(emptyList()),
                rolesData = Either.Right(emptyList()),
                serverParams = Either.Right(arrayListOf()),
                emParams = arrayListOf(),
                hostGroups = Either.Right(emptyList()),
                quantitativeResources = Either.Right(emptyList()),
                runAsUsers = Either.Right(emptyList()),
                centralizedConnectionProfiles = Either.Right(CentralizedConnectionProfiles(emptyJson)),
                detailedWorkloadPolicies = Either.Right(DetailedWorkloadPolicies(emptyJson)),
                applicationIntegratorJobTypes = Either.Right(emptyList()),
                globalVariables = Either.Right(Variables()),
                sharedVariables = Either.Right(Variables()),
                shoutDestinationList = Either.Right(ShoutDestinationsListResponse()),
                serversList = Either.Right(emptyList()),
                ctmAiRawFiles = emptyList(),
                siteStandards = Either.Right(JsonContext(emptyJson)),
                siteStandardPolicies = Either.Right(JsonContext(emptyJson)),
                unsupportedEntities = emptyList(),
                mfteData = Either.Right(emptyList()),
                usersWithUserLevelAuthorizations = Either.Right(emptyList()),
                aliases = Either.Right(emptyList()),
                libmemsymValues = Either.Right(emptyList()),
                mftJobsWithPgp = Either.Right(emptyList()),
            )
        }
    }
}
