/*
 * Declares the client contract for the remote API server and the shared helpers for its results.
 * Most calls return an Arrow Either with an ApiFailure on the left; two return a list of Eithers,
 * so callers check each entry. The helpers turn a left into an empty list and spot "already
 * exists" errors by matching failure messages against regexes. Others build a global-variables
 * request body, escape folder names, and pull readable error text out of an ApiException's JSON
 * body.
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

import kotlin.Pair
import kotlin.Unit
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
 * Implementations expose the underlying swagger ApiClient and the logger so that decorators and
 * callers can reach the same connection and log.
 */
interface AAPIClient {
  val apiClient: ApiClient
  val logger: CommonLogger
  /**
   * The folder default "*" is the same wildcard as allFolders, so omitting it asks for every
   * folder; the answer comes back as raw text in the requested format, JSON by default.
   */
  fun getFoldersWithSpecifiedFilter(
      ctm: String,
      folder: String = "*",
      useArrayFormat: Boolean = false,
      format: String = "json"
  ): Either<ApiFailure, String>

  fun deploy(definitionsFile: File): Either<ApiFailure, List<DeploymentFileResults>>
  fun deploySiteStandardPolicies(definitionsFile: File): Either<ApiFailure, SiteStandardPoliciesFileResults>
  fun login(
      username: String,
      password: String
  ): Either<ApiFailure, LoginResult>

  fun getAgents(server: String): Either<ApiFailure, List<AgentDetails>>
  fun getRemoteHosts(server: String): Either<ApiFailure, List<String>>
  fun getLocalConnectionProfile(
      server: String,
      allAgents: Either<ApiFailure, List<AgentDetails>>
  ): Either<ApiFailure, List<LocalConnectionProfiles>>

  fun getCalendars(server: String, type: String): Either<ApiFailure, String>
  fun getAllSiteStandards(): Either<ApiFailure, String>
  fun getAllSiteStandardPolicies(): Either<ApiFailure, String>
  fun getParameters(server: String): Either<ApiFailure, List<KeyValue>>
  fun getUsers(): Either<ApiFailure, List<UserHeader>>
  fun getRoles(): Either<ApiFailure, List<RoleHeader>>
  fun getHostGroups(server: String): Either<ApiFailure, List<HostGroupData>>
  fun getServerDefinition(server: String): Either<ApiFailure, CtmServerDefinition>
  fun deployHostGroups(
      server: String,
      hostGroupsToDeploy: List<Pair<String, List<String>>>
  ): Either<ApiFailure, Unit>

  fun deployHostGroup(
      server: String,
      name: String,
      hostGroupJson: String
  ): Either<ApiFailure, SuccessData>

  fun getQuantitativeResources(server: String): Either<ApiFailure, List<ResourceObj>>
  /**
   * Returns a list of results rather than one Either, so each entry must be inspected and one left
   * does not hide the others.
   */
  fun deployQuantitativeResources(
      server: String,
      resources: List<ResourceObj>
  ): List<Either<ApiFailure, SuccessData>>

  fun getWorkloadPolicies(): Either<ApiFailure, List<WorkloadPolicy>>
  fun getDetailedWorkloadPolicies(): Either<ApiFailure, String>
  fun activateWorkloadPolicy(
      policy: String,
      ctm: String
  ): Either<ApiFailure, WorkloadPolicyStateList>

  fun getRunAsUsers(server: String): Either<ApiFailure, List<RunAsUserData>>
  fun getServers(): Either<ApiFailure, List<CtmDetails>>
  fun createRunAsUser(
      server: String,
      runAsUser: RunAsUserData
  ): Either<ApiFailure, SuccessData>

  fun getCentralizedConnectionProfiles(): Either<ApiFailure, String>
  fun getApplicationIntegratorJobTypes(): Either<ApiFailure, List<AiJobtype>>
  fun getReport(
      name: String,
      format: String
  ): Either<ApiFailure, ReportResult>

  /**
   * The server may be null, so the same call can be made without naming a server.
   */
  fun getSystemSettings(server: String?): Either<ApiFailure, SystemSetting>
  fun setServerSystemSetting(
      name: String,
      value: String,
      server: String
  ): Either<ApiFailure, SuccessData>

  fun setEmSystemSetting(settingFile: File): Either<ApiFailure, SuccessData>
  fun setWorkLoadPolicies(workloadPolicies: File): Either<ApiFailure, WorkloadPoliciesFileResults>
  fun runReport(reportRun: RunReport): Either<ApiFailure, RunReportInfo>
  fun getReportStatus(reportId: String): Either<ApiFailure, RunReportInfo>
  fun downloadReportById(reportId: String): Either<ApiFailure, InputStreamResource>
  fun setSharedVariables(
      serverName: String,
      variables: Map<String, String>
  ): Either<ApiFailure, SuccessData>

  fun setGlobalVariables(
      serverName: String,
      variable: Pair<String, String>
  ): Either<ApiFailure, SuccessData>

  fun getSharedVariables(server: String): Either<ApiFailure, Variables>
  fun addRole(role: File): Either<ApiFailure, SuccessData>
  fun getRoleBy(roleName: String): Either<ApiFailure, RoleData>
  fun getRolesByName(roleNames: List<String>): Either<ApiFailure, List<RoleData>>
  fun pollDeployResults(pollID: String): Either<ApiFailure, DeploymentFileResults>
  fun getShoutDestinationList(server: String): Either<ApiFailure, ShoutDestinationsListResponse>
  fun getRemoteHostProperties(
      ctmServerName: String,
      remoteHostName: String
  ): Either<ApiFailure, AddRemoteHostParams>

  fun setActiveShoutDestination(
      server: String,
      activeListName: String
  ): Either<ApiFailure, SuccessData>

  /**
   * The destination may be null; what the server does with a null destination depends on the
   * implementation.
   */
  fun setShoutDestination(
      server: String,
      shoutDestinationListName: String,
      shoutDestination: ShoutDestination?
  ): Either<ApiFailure, SuccessData>

  fun getCtmAiJobTypePlugin(pluginId: String): Either<ApiFailure, String>
  /**
   * Like deployQuantitativeResources, this yields separate results rather than failing as a whole.
   */
  fun getAllCtmAiJobTypesPlugins(): List<Either<ApiFailure, CtmAiPlugin>>
  fun deployCtmAiJobTypePlugin(ctmAiFile: Path): Either<ApiFailure, DeployJobtypeResponse>
  fun getFoldersList(serverName: String): Either<ApiFailure, List<String>>
  fun getHubsSitesExtendedData(): Either<ApiFailure, List<SitesExtendedData>>
  fun getHubsSitesNames(): Either<ApiFailure, List<String>>
  /**
   * A null filter is the default for this and the next three MFT lookups.
   */
  fun getMFTEExternalUsers(
      siteName: String,
      filter: String? = null
  ): Either<ApiFailure, List<MFTExternalUserProjectionData>>

  fun getMFTEUserGroups(
      siteName: String,
      filter: String? = null
  ): Either<ApiFailure, List<MFTUserGroupProjectionData>>

  fun getMFTEFolderForSite(
      siteName: String,
      filter: String? = null
  ): Either<ApiFailure, List<MFTFolderProjectionData>>

  fun getMFTERulesForSite(
      siteName: String,
      filter: String? = null
  ): Either<ApiFailure, String>

  fun getMFTEHubsForSite(siteName: String): Either<ApiFailure, List<HubData>>
  fun getArchiveRules(): Either<ApiFailure, List<ArchiveRules>>
}

/**
 * Wildcard folder pattern, equal to the default folder argument of getFoldersWithSpecifiedFilter.
 */
const val allFolders = "*"

/**
 * Each pattern is found anywhere inside the message rather than matched against the whole string,
 * and matching is case-sensitive.
 */
private var aapiAlreadyExistsRegExpList = listOf(
    """Resource named (.*) already exists""",
    """destination name already exists""",
    """destinations list (.*) is already active""",
    """user (.*) is already defined for host""",
).map{it.toRegex()}

/**
 * A right is mapped to the empty string, which contains none of the literal phrases the patterns
 * require, so a successful result always gives false; a left is judged by its message.
 */
fun<T> isAapiAlreadyExistsMessage(apiRes: Either<ApiFailure, T>): Boolean =
    isAapiAlreadyExistsMessage(apiRes.fold({ it.message }, { "" }))

/**
 * For example, "Resource named host1 already exists" gives true through the first pattern, but
 * "resource named host1 already exists" gives false because the case differs.
 */
fun isAapiAlreadyExistsMessage(msg: String) =
    aapiAlreadyExistsRegExpList
        .any { msg.contains(it)}

/**
 * A left is dropped without logging, so callers cannot tell an empty answer from a failed call; a
 * right is turned into a list by the supplied toList function.
 */
fun<T,L> Either<ApiFailure, T>.orEmptyList(toList: (T) -> List<L>): List<L> =
    when(this) {
        is Either.Right -> toList(value)
        is Either.Left -> emptyList()
    }

/**
 * Only LocalConnectionProfilesData carries jsonResult; every other subtype yields the text of an
 * empty JSON object.
 */
fun LocalConnectionProfiles.jsonResultOrEmpty(): String =
    when(this) {
        is LocalConnectionProfilesData -> jsonResult
        else -> "{}"
    }

/**
 * Each map entry becomes one VariablesNameValue, in the map's iteration order; an empty map gives
 * an empty list. The server name goes into the EM parameters, so the request is aimed at that
 * server.
 */
fun makeGlobalVariablesSetData(variables: Map<String, String>, saasServerName: String): GlobalVariablesSetData {
    val data = GlobalVariablesSetData()

    val parameters = CtmvarSetGlobalParameters().apply {
        variablesNameValue =
            variables.map { (name, value) ->
                VariablesNameValue().apply {
                    variableName = name
                    variableValue = value
                }
            }
    }

    data.ctmParameters = parameters

    data.emParameters = EMDefaultRequestParameters().apply { ctmName = saasServerName }

    return data
}

/**
 * The class covers plus, comma, both parentheses, colon and backslash; for example a(b):c becomes
 * a\(b\)\:c, and a lone backslash is doubled.
 */
private val specialCharsInFolderName : Regex =
    Regex("""[+,():\\]""")

// Prefixes every special character with a single backslash
fun escapeSpecialCharsInFolderName(folderName: String): String =
    specialCharsInFolderName.replace(folderName, """\\$0""")

/**
 * Same effect as orEmptyList with an identity mapping: a left becomes an empty list and a right's
 * list is returned as it is.
 */
fun<T> Either<ApiFailure, List<T>>.orDefault() : List<T> =
    when(this) {
        is Either.Left -> emptyList()
        is Either.Right -> value
    }

/**
 * The generic catch covers a null or non-JSON body and a body whose top level or "errors" value
 * has the wrong JSON shape, all of which throw during parsing.
 */
@Suppress("TooGenericExceptionCaught")
fun ApiException.extractErrorFromException(): String {
    // toString() is never null, so first() always has an element; the raw body wins, then the
    // exception message.
    val fallback = { listOfNotNull(responseBody, message, toString()).first() }
    try {
        // A body of {"errors":[{"message":"a"},{"message":"b"}]} gives "a" and "b" joined by a
        // newline, and entries without a message are skipped. A missing "errors" key falls back,
        // but an empty errors array yields an empty string, because joinToString returns "" rather
        // than null.
        return Json.parseToJsonElement(responseBody).jsonObject["errors"]?.jsonArray?.mapNotNull {
            it.jsonObject["message"]?.jsonPrimitive?.content
        }?.joinToString("\n") ?: fallback()
    } catch (e: Exception) {
        return fallback()
    }
}
