/*
 * Declares the contract for calls to a remote automation API, plus helpers that shape requests and
 * results around it. Most calls return Either<ApiFailure, T>, with the failure on Left and the
 * result on Right; two bulk calls instead return a list of separate Either outcomes. The helpers
 * build a global-variables request body, collapse failed lookups into empty lists, escape folder
 * names for filters and turn an ApiException into readable text.
 */
package com.zaldetra.ctmconvert

import arrow.core.Either

import com.zaldetra.ctmconvert.databaseCommon.CtmAiPlugin

import io.swagger.client.ApiClient
import io.swagger.client.model.AddRemoteHostParams
import io.swagger.client.model.AgentDetails
import io.swagger.client.model.AiJobtype
import io.swagger.client.model.CtmDetails
import io.swagger.client.model.CtmServerDefinition
import io.swagger.client.model.DeployJobtypeResponse
import io.swagger.client.model.DeploymentFileResults
import io.swagger.client.model.HostGroupData
import io.swagger.client.model.HubData
import io.swagger.client.model.InputStreamResource
import io.swagger.client.model.KeyValue
import io.swagger.client.model.LoginResult
import io.swagger.client.model.MFTExternalUserProjectionData
import io.swagger.client.model.MFTFolderProjectionData
import io.swagger.client.model.MFTUserGroupProjectionData
import io.swagger.client.model.ReportResult
import io.swagger.client.model.ResourceObj
import io.swagger.client.model.RoleData
import io.swagger.client.model.RoleHeader
import io.swagger.client.model.RunAsUserData
import io.swagger.client.model.RunReport
import io.swagger.client.model.RunReportInfo
import io.swagger.client.model.ShoutDestination
import io.swagger.client.model.ShoutDestinationsListResponse
import io.swagger.client.model.SiteStandardPoliciesFileResults
import io.swagger.client.model.SitesExtendedData
import io.swagger.client.model.SuccessData
import io.swagger.client.model.SystemSetting
import io.swagger.client.model.UserHeader
import io.swagger.client.model.Variables
import io.swagger.client.model.WorkloadPoliciesFileResults
import io.swagger.client.model.WorkloadPolicy
import io.swagger.client.model.WorkloadPolicyStateList

import java.io.File
import java.nio.file.Path
import io.swagger.client.ApiException
import io.swagger.client.model.CtmvarSetGlobalParameters
import io.swagger.client.model.EMDefaultRequestParameters
import io.swagger.client.model.GlobalVariablesSetData
import io.swagger.client.model.VariablesNameValue
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Besides the calls, each implementation must expose the ApiClient it sends through and the logger
 * it writes to.
 */
interface AAPIClient {
    /**
     * folder defaults to "*", the same value as allFolders, and the folder definitions come back
     * as raw text rather than parsed models.
     */
    fun getFoldersWithSpecifiedFilter(ctm: String, folder: String = "*", useArrayFormat: Boolean = false, format: String = "json"): Either<ApiFailure, String>
    fun deploy(definitionsFile: File): Either<ApiFailure, List<DeploymentFileResults>>
    fun deploySiteStandardPolicies(definitionsFile: File): Either<ApiFailure, SiteStandardPoliciesFileResults>
    fun login(username: String, password: String): Either<ApiFailure, LoginResult>
    fun getAgents(server: String): Either<ApiFailure, List<AgentDetails>>
    fun getRemoteHosts(server: String): Either<ApiFailure, List<String>>
    /**
     * The agent lookup is passed in as an argument, failure included, so one getAgents result can
     * serve this call too.
     */
    fun getLocalConnectionProfile(server: String, allAgents: Either<ApiFailure, List<AgentDetails>>): Either<ApiFailure, List<LocalConnectionProfiles>>
    fun getCalendars(server: String, type: String): Either<ApiFailure, String>
    fun getAllSiteStandards(): Either<ApiFailure, String>
    fun getAllSiteStandardPolicies(): Either<ApiFailure, String>
    fun getParameters(server: String): Either<ApiFailure, List<KeyValue>>
    fun getUsers(): Either<ApiFailure, List<UserHeader>>
    fun getRoles(): Either<ApiFailure, List<RoleHeader>>
    fun getHostGroups(server: String): Either<ApiFailure, List<HostGroupData>>
    fun getServerDefinition(server: String): Either<ApiFailure, CtmServerDefinition>
    /**
     * Each pair holds a host group name and its host names; success carries only Unit.
     */
    fun deployHostGroups(server: String, hostGroupsToDeploy: List<Pair<String, List<String>>>): Either<ApiFailure, Unit>
    fun deployHostGroup(server: String, name: String, hostGroupJson: String): Either<ApiFailure, SuccessData>
    fun getQuantitativeResources(server: String): Either<ApiFailure, List<ResourceObj>>
    /**
     * Returns a list of separate outcomes rather than one Either, so a failure appears as a Left
     * entry among the successes instead of replacing the whole result.
     */
    fun deployQuantitativeResources(server: String, resources: List<ResourceObj>): List<Either<ApiFailure, SuccessData>>
    fun getWorkloadPolicies(): Either<ApiFailure, List<WorkloadPolicy>>
    fun getDetailedWorkloadPolicies(): Either<ApiFailure, String>
    fun activateWorkloadPolicy(policy: String, ctm: String): Either<ApiFailure, WorkloadPolicyStateList>
    fun getRunAsUsers(server: String): Either<ApiFailure, List<RunAsUserData>>
    fun getServers(): Either<ApiFailure, List<CtmDetails>>
    fun createRunAsUser(server: String, runAsUser: RunAsUserData): Either<ApiFailure, SuccessData>
    fun getCentralizedConnectionProfiles(): Either<ApiFailure, String>
    fun getApplicationIntegratorJobTypes(): Either<ApiFailure, List<AiJobtype>>
    fun getReport(name: String, format: String): Either<ApiFailure, ReportResult>
    fun getSystemSettings(server: String?): Either<ApiFailure, SystemSetting>
    fun setServerSystemSetting(name: String, value: String, server: String): Either<ApiFailure, SuccessData>
    fun setEmSystemSetting(settingFile: File): Either<ApiFailure, SuccessData>
    fun setWorkLoadPolicies(workloadPolicies: File): Either<ApiFailure, WorkloadPoliciesFileResults>
    fun runReport(reportRun: RunReport): Either<ApiFailure, RunReportInfo>
    fun getReportStatus(reportId: String): Either<ApiFailure, RunReportInfo>
    fun downloadReportById(reportId: String): Either<ApiFailure, InputStreamResource>
    fun setSharedVariables(serverName: String, variables: Map<String, String>): Either<ApiFailure, SuccessData>
    fun setGlobalVariables(serverName: String, variable: Pair<String, String>): Either<ApiFailure, SuccessData>
    fun getSharedVariables(server: String): Either<ApiFailure, Variables>
    fun addRole(role: File): Either<ApiFailure, SuccessData>
    fun getRoleBy(roleName: String): Either<ApiFailure, RoleData>
    fun getRolesByName(roleNames: List<String>): Either<ApiFailure, List<RoleData>>
    fun pollDeployResults(pollID: String): Either<ApiFailure, DeploymentFileResults>
    fun getShoutDestinationList(server: String): Either<ApiFailure, ShoutDestinationsListResponse>
    fun getRemoteHostProperties(ctmServerName: String, remoteHostName: String): Either<ApiFailure, AddRemoteHostParams>
    fun setActiveShoutDestination(server: String, activeListName: String): Either<ApiFailure, SuccessData>
    fun setShoutDestination(server: String, shoutDestinationListName: String, shoutDestination: ShoutDestination?): Either<ApiFailure, SuccessData>
    fun getCtmAiJobTypePlugin(pluginId: String): Either<ApiFailure, String>
    fun getAllCtmAiJobTypesPlugins(): List<Either<ApiFailure, CtmAiPlugin>>
    fun deployCtmAiJobTypePlugin(ctmAiFile: Path): Either<ApiFailure, DeployJobtypeResponse>
    fun getFoldersList(serverName: String): Either<ApiFailure, List<String>>
    fun getHubsSitesExtendedData(): Either<ApiFailure, List<SitesExtendedData>>
    fun getMFTEExternalUsers(siteName: String, filter: String? = null): Either<ApiFailure, List<MFTExternalUserProjectionData>>
    fun getMFTEUserGroups(siteName: String, filter: String? = null): Either<ApiFailure, List<MFTUserGroupProjectionData>>
    fun getMFTEFolderForSite(siteName: String, filter: String? = null): Either<ApiFailure, List<MFTFolderProjectionData>>
    fun getMFTERulesForSite(siteName: String, filter: String? = null): Either<ApiFailure, String>
    fun getMFTEHubsForSite(siteName: String): Either<ApiFailure, List<HubData>>
    fun getArchiveRules(): Either<ApiFailure, List<ArchiveRules>>
    val apiClient: ApiClient
    val logger: CommonLogger
}

/**
 * Each map entry becomes one name/value item in the ctm parameters, and the server name goes into
 * the EM parameters. For example, {"A" to "1", "B" to "2"} with "srv" yields items A=1 and B=2
 * addressed to ctmName "srv". An empty map yields an empty item list.
 */
fun makeGlobalVariablesSetData(variables: Map<String, String>, saasServerName: String): GlobalVariablesSetData {
    val gvsData = GlobalVariablesSetData()
    val parameters = CtmvarSetGlobalParameters()
    parameters.variablesNameValue = variables.map { (variableName, variableValue) ->
        VariablesNameValue().apply {
            this.variableName = variableName
            this.variableValue = variableValue
        }
    }
    gvsData.ctmParameters = parameters
    val defaultParams = EMDefaultRequestParameters()
    defaultParams.ctmName = saasServerName
    gvsData.emParameters = defaultParams
    return gvsData
}

/**
 * Lets callers iterate without branching; the ApiFailure is discarded here, not logged.
 */
fun <T> Either<ApiFailure, List<T>>.orDefault(): List<T> =
    when (this) {
        is Either.Right -> value
        is Either.Left -> listOf()
    }

/**
 * Like orDefault, but converts a successful value with toList; toList runs only on Right.
 */
fun <T, L> Either<ApiFailure, T>.orEmptyList(toList: (T) -> List<L>): List<L> {
    return when (this) {
        is Either.Right -> toList(this.value)
        is Either.Left -> listOf()
    }
}

/**
 * Only LocalConnectionProfilesData carries JSON text; any other LocalConnectionProfiles value
 * becomes the empty JSON object "{}".
 */
fun LocalConnectionProfiles.jsonResultOrEmpty(): String =
    if (this is LocalConnectionProfilesData) jsonResult
    else "{}"


const val allFolders = "*"

/**
 * Matches one character out of plus, comma, either parenthesis, colon and backslash. The backslash
 * is written four times because both the Kotlin string and the regex consume one level of
 * escaping.
 */
private val specialCharsInFolderName = Regex("[+,():\\\\]")

/**
 * In the replacement, the escaped backslash is literal and $0 is the matched character, so each
 * match gains a backslash prefix. For example, "a(b):c" becomes "a\(b\)\:c".
 */
fun escapeSpecialCharsInFolderName(folderName: String) =
    folderName.replace(specialCharsInFolderName, "\\\\$0")

/**
 * Reads the "message" of each entry in the body's "errors" array and joins them with newlines,
 * skipping entries without a message. For example, {"errors":[{"message":"A"},{"message":"B"}]}
 * gives "A\nB".
 */
fun ApiException.extractErrorFromException(): String {
    // Used when the response body holds no parsable error messages
    val fallback = {
        listOfNotNull(
            responseBody,
            message,
            toString()
        ).first()
    }
    // A null or non-JSON body, or an entry that is not an object, throws here and lands in the
    // catch. A body without an "errors" key reaches the fallback through the elvis operator.
    return try {
        // An empty errors array joins to an empty string, which is not null, so that string is
        // returned instead of the fallback.
        Json.parseToJsonElement(responseBody).jsonObject["errors"]
            ?.jsonArray
            ?.mapNotNull { it.jsonObject["message"]?.jsonPrimitive?.content }
            ?.joinToString("\n") ?: fallback()
    } catch (e: Exception) {
        // The fallback takes the first non-null of body, message and toString(); toString() never
        // returns null, so first() cannot throw.
        fallback()
    }
}
