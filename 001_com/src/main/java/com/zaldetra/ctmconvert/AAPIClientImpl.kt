/*
 * Adapts the Swagger-generated API classes into methods that return Arrow `Either<ApiFailure, T>`
 * instead of throwing. Almost every remote call runs through `wrapApiCall`, which logs the call,
 * turns an `ApiException` into a specific `ApiFailure` through a per-call mapper, and retries once
 * after re-login when the server answers 401 or 403. `login` must succeed first. It stores the
 * username and password in the companion-level `credentials` that `reLogin` reuses. It also puts a
 * Bearer header on the shared `ApiClient`, which every lazily built API wrapper uses. Several
 * reads turn known "not found" or "not activated" error bodies into empty results instead of
 * failures.
 */
package com.zaldetra.ctmconvert

import arrow.core.Either
import arrow.core.left
import arrow.core.right
import com.zaldetra.ctmconvert.databaseCommon.CtmAiPlugin
import com.zaldetra.ctmconvert.extensions.fromJson
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import io.swagger.client.ApiClient
import io.swagger.client.ApiException
import io.swagger.client.api.ConfigApi
import io.swagger.client.api.DeployApi
import io.swagger.client.api.ReportingApi
import io.swagger.client.api.RunApi
import io.swagger.client.api.SessionApi
import io.swagger.client.model.AddRemoteHostParams
import io.swagger.client.model.AgentDetails
import io.swagger.client.model.AgentInGroupParams
import io.swagger.client.model.AiJobtype
import io.swagger.client.model.ArchiveRulesList
import io.swagger.client.model.CtmDetails
import io.swagger.client.model.CtmServerDefinition
import io.swagger.client.model.DeployJobtypeResponse
import io.swagger.client.model.DeploymentFileResults
import io.swagger.client.model.HostGroupData
import io.swagger.client.model.HostgroupProperties
import io.swagger.client.model.HubData
import io.swagger.client.model.InputStreamResource
import io.swagger.client.model.KeyValue
import io.swagger.client.model.LoginCredentials
import io.swagger.client.model.LoginResult
import io.swagger.client.model.MFTExternalUserProjectionData
import io.swagger.client.model.MFTFolderProjectionData
import io.swagger.client.model.MFTUserGroupProjectionData
import io.swagger.client.model.ReportResult
import io.swagger.client.model.ResourceObj
import io.swagger.client.model.ResourceParam
import io.swagger.client.model.RoleData
import io.swagger.client.model.RoleHeader
import io.swagger.client.model.RulesStatisticList
import io.swagger.client.model.RulesStatisticListSummary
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
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import okhttp3.Response

open class AAPIClientImpl(open val endpoint: String, override val apiClient: ApiClient, override val logger: CommonLogger) : AAPIClient {

    companion object {
        /**
         * Lives in the companion object, so one credentials object is shared by every instance of
         * this class; `login` overwrites it and `reLogin` reads it back.
         */
        private val credentials by lazy { LoginCredentials() }
    }

    /**
     * All five API wrappers wrap the same `apiClient`, so the Authorization header that `login`
     * adds reaches calls made through any of them.
     */
    internal val deployApi by lazy { DeployApi(apiClient) }
    private val configApi by lazy { ConfigApi(apiClient) }
    private val runApi by lazy { RunApi(apiClient) }
    private val reportApi by lazy { ReportingApi(apiClient) }
    private val sessionApi by lazy { SessionApi(apiClient) }
    /**
     * Pretty-printing encoder used only by the private `format` function for the merged
     * connection-profile JSON.
     */
    private val format = Json { prettyPrint = true }

    /**
     * Held in a `lazy` delegate, so the request runs once per instance on first access and the
     * result is kept, a Left failure included; later reads never ask the server again.
     */
    private val aiJobTypes: Either<ApiFailure, List<AiJobtype>> by lazy {
        wrapApiCall(ApiFailure::GetApplicationIntegratorJobTypesFailure) {
            try {
                deployApi.getDeployedAiJobtypes("*", "*").jobtypes?.filterNotNull().orEmpty()
            } catch (apiException: ApiException) {
                // A 404 whose body says no job type exists means "none deployed" and becomes an
                // empty list; every other API error is rethrown so `wrapApiCall` maps it to
                // `GetApplicationIntegratorJobTypesFailure`.
                if (apiException.code == 404 && apiException.responseBody.contains("No jobtype was found")) {
                    logger.warning("""unable to retrieve Application integrator job types
                            |${apiException.responseBody ?: ""}
                        """.trimMargin(), apiException)
                    emptyList()
                } else {
                    throw apiException
                }
            }
        }
    }

    // Name of the first caller on the stack that is neither this helper nor wrapApiCall
    private fun getEnclosingMethod(): String {
        // Index 0 of the stack trace is `Thread.getStackTrace` itself, hence `drop(1)`; at most 10
        // frames are examined. The `startsWith` test also skips the synthetic
        // `wrapApiCall$default` frame that Kotlin adds when `retry` is left out. For `getAgents`
        // the frames after the drop are getEnclosingMethod, wrapApiCall, wrapApiCall$default,
        // getAgents, so the result is "getAgents".
        return try {
            Thread.currentThread().stackTrace
                    .drop(1)
                    .take(10)
                    .dropWhile { it.methodName == "getEnclosingMethod" || it.methodName.startsWith("wrapApiCall") }
                    .firstOrNull()
                    ?.methodName ?: "Unknown method"
        } catch (e: Exception) {
            "E: Unknown method"
        }
    }

    /**
     * Central error boundary. On success the result is logged and returned as Right. On an
     * `ApiException` with code 401 or 403 and `retry > 0` it logs in again and reruns the whole
     * `action` with `retry - 1`. With the default of 1 this gives exactly one extra attempt, and
     * the nested call's result becomes this call's result. Other API errors are logged with their
     * HTTP code and body, then converted by `errorMapper`. Any other exception goes to
     * `ApiFailure.parse` without logging here.
     */
    protected fun <T> wrapApiCall(
        errorMapper: (ApiException) -> ApiFailure,
        retry: Int = 1,
        action: () -> T
    ): Either<ApiFailure, T> {
        return try {
            // `this::class` is the runtime class, so a subclass logs under its own simple name.
            val aapiMethodName = this::class.simpleName + "." + getEnclosingMethod()
            logger.info("Running AAPI method: $aapiMethodName")
            val result: T = action()
            // The whole result is serialized to pretty JSON for the log line, so a large response
            // is logged in full.
            val logMessage: String = maskLogMessage(aapiMethodName, result)
            logger.info(logMessage)
            return result.right()
        } catch (e: ApiException) {
            if (sessionTokenExpired(e) && retry > 0) {
                logger.warning("Session expired. reLogging again", e)
                // `reLogin` goes through `login`, which calls `wrapApiCall` with `retry = 0`, so a
                // 401 during re-login cannot loop. Its result is ignored, and if it fails the
                // rerun attempt (now with `retry = 0`) is simply mapped to a failure.
                reLogin()
                wrapApiCall(errorMapper, retry - 1, action)
            } else {
                logger.error("api exception was thrown (HTTP response code: ${e.code}): ${e.responseBody ?: ""}", e)
                errorMapper(e).left()
            }
        } catch (e: Exception) {
            // Covers non-HTTP errors such as parsing errors or casts inside an action. They bypass
            // `errorMapper`.
            ApiFailure.parse(e).left()
        }
    }

    /**
     * For the login entry only, the regex replaces the token value in the pretty JSON, tolerating
     * any whitespace around the colon. `"token" : "abc.def"` becomes `"token" : "*****"`.
     */
    private fun <T> maskLogMessage(aapiMethodName: String, result: T): String {
        val logMessage: String = when (aapiMethodName) {
            "AAPIClientImpl.login" -> io.swagger.util.Json.pretty(result).replace(Regex("\"token\"\\s*:\\s*\"[^\"]*\""), "\"token\" : \"*****\"")
            else -> io.swagger.util.Json.pretty(result)
        }
        return "Finished $aapiMethodName: $logMessage"
    }

    /**
     * Both 401 and 403 count as an expired session and trigger the re-login path.
     */
    private fun sessionTokenExpired(e: ApiException) = e.code == 401 || e.code == 403



    /**
     * The folder name is escaped first, and the escaped form is both sent and reported in the
     * failure. A `format` of exactly "xml" takes the raw-text path; any other value requests JSON.
     * A JSON result that is already a String is returned as is, and any other object is
     * re-serialized with Gson.
     */
    override fun getFoldersWithSpecifiedFilter(
        ctm: String,
        folder: String,
        useArrayFormat: Boolean,
        format: String
    ): Either<ApiFailure, String> {
        val fixedFolderName = escapeSpecialCharsInFolderName(folder)
        return wrapApiCall({ ApiFailure.GetAllFoldersFailure(it, fixedFolderName) }) {
            (if (format == "xml") {
                getAllFoldersAsXml(fixedFolderName, ctm, useArrayFormat)
            } else {
                getAllFoldersAsJson(fixedFolderName, ctm, useArrayFormat)
            }).let { if (it is String) it else Gson().toJsonTree(it).toString() }
        }
    }

    /**
     * Returns whatever the generated client deserialized, typed `Any?`, which the caller
     * normalizes to a String.
     */
    private fun getAllFoldersAsJson(
            folder: String,
            ctm: String,
            useArrayFormat: Boolean
    ): Any? = deployApi.getDeployedFoldersNew(
            "json",
            folder,
            null,
            ctm,
            null,
            useArrayFormat,
            null,
            null
    )

    /**
     * Builds the OkHttp call and executes it directly so the XML body comes back as raw text
     * instead of being deserialized. The body is read before the status check so a non-200
     * response can be rethrown as an `ApiException` carrying that body, which `wrapApiCall` then
     * maps.
     */
    private fun getAllFoldersAsXml(folder: String, ctm: String, useArrayFormat: Boolean): String {
        val response: Response = deployApi.getDeployedFoldersNewCall(
                "xml",
                folder,
                null,
                ctm,
                null,
                useArrayFormat,
                null,
                null,
                null,
                null
        ).execute()
        val body = response.body!!.string()
        if (response.code == 200) {
            return body
        }
        throw ApiException(body, response.code, response.headers.toMultimap(), body)
    }


    /**
     * The failure names the file as "parentDir/fileName" when a parent exists:
     * `/tmp/defs/jobs.json` is reported as "defs/jobs.json", while a bare `jobs.json` stays
     * "jobs.json". A null result becomes an empty list.
     */
    override fun deploy(definitionsFile: File): Either<ApiFailure, List<DeploymentFileResults>> =
            wrapApiCall({ ApiFailure.DeployFailure(
                    it,
                    definitionsFile.parentFile?.let { dir -> "${dir.name}/${definitionsFile.name}" } ?: definitionsFile.name
            ) })
            {
                deployApi.deployFile(
                        definitionsFile,
                        null,
                        null
                ).orEmpty()
            }

    /**
     * Uses the same parent-directory/file-name labeling as `deploy` for its failure.
     */
    override fun deploySiteStandardPolicies(definitionsFile: File): Either<ApiFailure, SiteStandardPoliciesFileResults> =
        wrapApiCall({ ApiFailure.DeploySiteStandardPolicyFailure(
            it,
            definitionsFile.parentFile?.let { dir -> dir.name + "/" + definitionsFile.name } ?: definitionsFile.name
        ) }) {
            deployApi.deploySiteStandardPolicies(definitionsFile)
        }

    /**
     * Passes `retry = 0` so a 401 here never triggers `reLogin`, which would call `login` again.
     * The username and password are stored in the shared credentials before the request, so the
     * failure mapper reports that username and `reLogin` can later repeat the call. On success the
     * token is added as a default Bearer header on the shared `ApiClient`. Only the username is
     * logged.
     */
    override fun login(
      username: String,
      password: String
    ): Either<ApiFailure, LoginResult> =
      wrapApiCall({ ApiFailure.LoginFailure(it, endpoint, credentials.username) }, 0) {
        logger.info("login: username=$username")
        credentials.username(username).password(password)
          logger.info("login: doLogin")
          sessionApi.doLogin(credentials).also {
            logger.info("Setting authorization bearer as header to the HTTP requests")
            sessionApi.apiClient.addDefaultHeader("Authorization", "Bearer ${it.token}")
          }
      }

    /**
     * Does nothing unless both username and password were stored by an earlier `login`. In that
     * case the retried call runs with whatever header is already set.
     */
    private fun reLogin() {
        logger.info("reLogging in...")
        if (credentials.username != null && credentials.password != null) {
            login(credentials.username, credentials.password)
        }
    }


    /**
     * A null response or null agent list yields an empty list. Agentless hosts are filtered out.
     */
    override fun getAgents(server: String): Either<ApiFailure, List<AgentDetails>> {
        return wrapApiCall({ ApiFailure.GetAgentsFailure(it) }) { configApi.getAgents(server, null)?.agents?.filter { it.isNotAgentless() } ?: emptyList() }
    }

    /**
     * An agent with no type counts as a real agent, and the type comparison ignores case, so
     * "agent" and "AGENT" both pass.
     */
    private fun AgentDetails.isNotAgentless(): Boolean = type == null || type.equals("Agent", true)


    override fun getRemoteHosts(server: String): Either<ApiFailure, List<String>> {
        return wrapApiCall({ ApiFailure.GetRemoteHostsFailure(it) }) { configApi.getRemoteHosts(server).toList() }
    }

    override fun getServers(): Either<ApiFailure, List<CtmDetails>> {
        return wrapApiCall({ ApiFailure.GetServersFailure(it) }) { configApi.servers.toList() }
    }

    override fun getParameters(server: String): Either<ApiFailure, List<KeyValue>> {
        return wrapApiCall({ ApiFailure.GetParametersFailure(it) }) { configApi.getServerSystemSetting(server, false).toMutableList() }
    }

    override fun getUsers(): Either<ApiFailure, List<UserHeader>> {
        return wrapApiCall({ ApiFailure.GetUsersFailure(it) }) { configApi.getAllUsers("*", "*", "*") }
    }

    override fun getRoles(): Either<ApiFailure, List<RoleHeader>> {
        return wrapApiCall({ ApiFailure.GetRolesFailure(it) }) { configApi.getAllAuthorizationRoles("*", "*").toList() }
    }

    override fun getHostGroups(server: String): Either<ApiFailure, List<HostGroupData>> {
        return wrapApiCall({ ApiFailure.GetHostGroupFailure(it) }) { configApi.getHostgroupsAndAgents(server).toList() }
    }

    override fun getServerDefinition(server: String): Either<ApiFailure, CtmServerDefinition> {
        return wrapApiCall({ ApiFailure.CommonFailure(it,"serverDefinition") }) {
            configApi.getServerDefinition(server)
        }
    }

    /**
     * Sends one update request per host group, in list order. If one throws, the remaining groups
     * are not sent, groups already updated stay updated, and the whole call returns a single Left.
     * Each member name becomes an `AgentInGroupParams` with only `host` set.
     */
    override fun deployHostGroups(server: String, hostGroupsToDeploy: List<Pair<String, List<String>>>): Either<ApiFailure, Unit> {
        return wrapApiCall({ ApiFailure.DeployHostGroupFailure(it) }) {
            hostGroupsToDeploy.forEach { (hostGroupName, members) ->
                configApi.updateHostsInHostgroup(server, hostGroupName,
                    HostgroupProperties().apply {
                        agentslist = members.map { member -> AgentInGroupParams().apply { host = member } }
                    }
                )
            }
        }
    }

    override fun deployHostGroup(
      server: String,
      name: String,
      hostGroupJson: String
    ): Either<ApiFailure, SuccessData> {
        // The JSON text is parsed by the `fromJson` extension before the request. Any non-API
        // exception from that step reaches the generic branch of `wrapApiCall`.
        return wrapApiCall({ ApiFailure.DeployHostGroupFailure(it) }) {
            configApi.updateHostsInHostgroup(
                    server, name,
                    hostGroupJson.fromJson(HostgroupProperties::class)
            )
        }
    }

    override fun getQuantitativeResources(server: String): Either<ApiFailure, List<ResourceObj>> {
        return wrapApiCall({ ApiFailure.GetQuantitativeResourcesFailure(it) }) { runApi.getResources(server,server,"*").toList() }

    }

    override fun deployQuantitativeResources(server: String, resources: List<ResourceObj>): List<Either<ApiFailure, SuccessData>> {
        // Each resource gets its own `wrapApiCall`, so one failed add does not stop the rest. The
        // returned list matches the input in size and order. In the error lambda `it` is the
        // exception; in the action lambda `it` is the current resource.
        return resources.map{
        wrapApiCall({ ApiFailure.DeployResourcePoolsFailure(it) }) {
            runApi.addResource(server, ResourceParam().apply {
                name = it.name
                // `max` is sent as its string form through the template.
                max = "${it.max}"
            }
            )
          }
        }
    }

    /**
     * Reads the cached job types. Entries whose status is "draft", compared without case, are
     * dropped, and each remaining name gets a prefix: job type "FileWatch" becomes
     * "ApplicationIntegrator:FileWatch".
     */
    private fun getDeployableAIJobTypes(): List<String> = getApplicationIntegratorJobTypes().orDefault()
        .filterNot { it.status.equals("draft", true) }
        .map { "ApplicationIntegrator:" + it.jobTypeName }


    override fun getLocalConnectionProfile(
        server: String,
        allAgents: Either<ApiFailure, List<AgentDetails>>
    ): Either<ApiFailure, List<LocalConnectionProfiles>> {

        // Only agents whose status equals "Available", ignoring case, are queried.
        val activeAgents = allAgents.orDefault().filter { it.status.equals("Available", true) }
        val localConnectionProfileTypes = ConnectionProfileType.entries.map { it.name } + getDeployableAIJobTypes()
        // One unit of progress per agent and profile type: 3 available agents and 12 types give a
        // `totalCount` of 36.
        val totalCount: Int = activeAgents.size * localConnectionProfileTypes.size
        val totalAgents:Int = activeAgents.size
        // Atomic counters are handed to the coroutine-based collector together with the
        // `runBlocking` scope, which suits updates from concurrent coroutines.
        val progressCounter: AtomicInteger = AtomicInteger(0)
        val agentsCounter: AtomicInteger = AtomicInteger(0)
        return wrapApiCall({ ApiFailure.GetLocalConnectionProfileFailure(it) }) {
            // `runBlocking` blocks the calling thread until every collection coroutine finishes;
            // null entries are then removed.
            runBlocking {
                collectLocalConnectionProfiles(
                        this, activeAgents, agentsCounter,
                        localConnectionProfileTypes, server,
                        progressCounter, totalCount, totalAgents
                )
            }.filterNotNull()
        }
    }

    override fun getCalendars(server: String, type: String): Either<ApiFailure, String> {
        return wrapApiCall({ ApiFailure.GetCalendarsFailure(it, server) }) {
            try {
              deployApi.getDeployedCalendars("*",server,type,"*")
            } catch (e: ApiException) {
                // An error body reporting no matching calendar becomes the empty JSON object "{}";
                // other errors go on to the failure mapper.
                if(e.responseBody.contains("No calendar found that matches search")){
                  "{}"
                } else {
                  throw e
                }
            }
        }
    }

    override fun getAllSiteStandards(): Either<ApiFailure, String> {
      return wrapApiCall({ ApiFailure.GetSiteStandardFailure(it) }) {
        try {
          deployApi.getSiteStandards(null)?: "{}"
        } catch (e: ApiException) {
          // When the server reports that the site-standards feature is not activated, the result
          // is "{}" rather than a failure. A null response is also turned into "{}".
          if (e.responseBody.contains("You must activate Workload Change Manager to use Site Standards", ignoreCase = true)) {
            "{}"
          } else {
            throw e
          }
        }
      }
    }

    override fun getAllSiteStandardPolicies(): Either<ApiFailure, String> {
        return wrapApiCall({ ApiFailure.GetSiteStandardPolicyFailure(it) }) {
            try {
                deployApi.getSiteStandardPolicies(null)?: "{}"
            } catch (e: ApiException) {
                // Uses the same not-activated and null handling as `getAllSiteStandards`.
                if (e.responseBody.contains("You must activate Workload Change Manager to use Site Standards", ignoreCase = true)) {
                    "{}"
                } else {
                    throw e
                }
            }
        }
    }

    override fun getWorkloadPolicies(): Either<ApiFailure, List<WorkloadPolicy>> {
        return wrapApiCall({ ApiFailure.GetWorkloadPoliciesFailure(it) }) {
            // A response with no policy list yields an empty list.
            runApi.getWorkloadPolicies(null).workloadPolicies?: emptyList()
        }
    }

    override fun getDetailedWorkloadPolicies(): Either<ApiFailure, String> {
        return wrapApiCall({ ApiFailure.GetDetailedWorkloadPoliciesFailure(it) }) {
            runApi.getDetailedWorkloadPolicies(null)
        }
    }

    override fun activateWorkloadPolicy(policy: String, ctm: String): Either<ApiFailure, WorkloadPolicyStateList> {
        return wrapApiCall({ ApiFailure.ActivateWorkloadPolicyFailure(it) }) {
            runApi.activateWorkloadPolicy(policy, null, null)
        }
    }

    override fun getRunAsUsers(server: String): Either<ApiFailure, List<RunAsUserData>> {
        return wrapApiCall({ ApiFailure.GetRunAsUsersFailure(it) }) { configApi.getRunAsUsersList(server, null, null).toList() }
    }

    override fun createRunAsUser(server: String, runAsUser: RunAsUserData): Either<ApiFailure, SuccessData> {
        return wrapApiCall({ ApiFailure.CreateRunAsUserFailure(it) }) {
            configApi.createRunAsUser(server, runAsUser)
        }
    }

    override fun getCentralizedConnectionProfiles(): Either<ApiFailure, String> {
        return wrapApiCall({ ApiFailure.GetCentralizedConnectionProfilesFailure(it) }) {
            // Takes every connection-profile status, strips the "ConnectionProfile:" prefix from
            // its type and de-duplicates. Types "ConnectionProfile:Database",
            // "ConnectionProfile:Database" and "ConnectionProfile:FileTransfer" lead to two
            // shared-profile requests. A missing status list gives no requests. Any single request
            // failure fails the whole call.
            deployApi.getDeployedConnectionProfilesStatus(0, "*", "*")
                    .let { it?.statuses ?: emptyList() }
                    .map { it.type.removePrefix("ConnectionProfile:") }
                    .distinct()
                    .let { types ->
                        types.map {
                            deployApi.getSharedConnectionProfiles(it, "*")
                        }
                    }
                    .mapNotNull { Json.parseToJsonElement(it).jsonObject.toList() }
                    .flatten()
                    .let {
                        // Adding the pair list to an empty map keeps insertion order, and a later
                        // pair replaces an earlier one with the same key. The merged object is
                        // pretty-printed, so no profiles gives an empty JSON object.
                        val emptyKeyValue = JsonObject(Json.parseToJsonElement("{}").jsonObject)
                        format(JsonObject(emptyKeyValue + it))
                    }
        }
    }

    /**
     * Encodes any JSON element with the pretty-printing `format` property declared above.
     */
    private fun format(jsonObject: JsonElement) = format.encodeToString(JsonElement.serializer(), jsonObject)

    /**
     * Returns the lazily cached value, so only the first call reaches the server.
     */
    override fun getApplicationIntegratorJobTypes(): Either<ApiFailure, List<AiJobtype>> =
            aiJobTypes

    /**
     * Only job types whose status is exactly "ready to deploy" (case-sensitive) are fetched, one
     * plugin request each. Each element succeeds or fails on its own.
     */
    override fun getAllCtmAiJobTypesPlugins(): List<Either<ApiFailure, CtmAiPlugin>> = getApplicationIntegratorJobTypes().orDefault()
            .filter { it.status == "ready to deploy" }
            .map { job -> asCtmAiPlugin(getCtmAiJobTypePlugin(job.jobTypeId), job) }


    override fun deployCtmAiJobTypePlugin(ctmAiFile: Path): Either<ApiFailure, DeployJobtypeResponse> {
        // The `Path` is converted through its URI into a `File` for the multipart upload.
        return wrapApiCall({ ApiFailure.DeployCtmAiPluginFileFailure(it) }) { deployApi.deployJobtypeFile(File(ctmAiFile.toUri()), null, null, null) }
    }

    override fun getFoldersList(serverName: String): Either<ApiFailure, List<String>> {
        return wrapApiCall({ ApiFailure.GetFoldersListFailure(it) }) {
            // The untyped response is cast to Gson's `LinkedTreeMap`, and its top-level keys are
            // returned. A response of another shape raises a cast error, which reaches the generic
            // branch of `wrapApiCall`.
            deployApi.getDeployedFolders("*", serverName, "", "", "", "", "")
            .let {
                @Suppress("UNCHECKED_CAST")
                it as LinkedTreeMap<String, *>
            }.keys.toList()
        }
    }


    private fun asCtmAiPlugin(
            either: Either<ApiFailure, String>,
            aiJobType: AiJobtype
    ): Either<ApiFailure, CtmAiPlugin> {
        // A Left from the plugin download passes through unchanged; only a Right is combined with
        // the job type's name and id.
        return either.map { pluginFileContent: String ->
            CtmAiPlugin(
                    aiJobType.jobTypeName!!,
                    aiJobType.jobTypeId!!,
                    pluginFileContent
            )
        }
    }

    override fun getCtmAiJobTypePlugin(pluginId: String): Either<ApiFailure, String> {
        return wrapApiCall({ ApiFailure.GetCtmAIJobTypeFailure(it, pluginId) }) {
            deployApi.getCtmAiJobTypePlugin(pluginId)
        }
    }



    override fun getReport(name: String, format: String): Either<ApiFailure, ReportResult> {
        return wrapApiCall({ ApiFailure.GetControlMReportFailure(it) }) { reportApi.getReportByName(name, format) }
    }

    override fun getSystemSettings(server: String?): Either<ApiFailure, SystemSetting> {
        return wrapApiCall({ ApiFailure.GetSystemSettingsFailure(it) }) {
            configApi.getSystemSetting(server)
        }

    }

    override fun setServerSystemSetting(
        name: String,
        value: String,
        server: String
    ): Either<ApiFailure, SuccessData> {
        return wrapApiCall({ ApiFailure.SetSystemSettingsFailure(it, name, value) }) { configApi.setServerSystemSetting(name, value, server) }
    }

    override fun setEmSystemSetting(settingFile: File): Either<ApiFailure,  SuccessData> {
        return wrapApiCall({ ApiFailure.SetEmSystemSettingsFailure(it, settingFile) }) { configApi.setSystemSetting(settingFile,null, null) }
    }

    override fun setWorkLoadPolicies(workloadPolicies: File): Either<ApiFailure, WorkloadPoliciesFileResults> {
        return wrapApiCall({ ApiFailure.SetWorkloadPoliciesFailure(it) }) {
            runApi.addWorkloadPolicies(workloadPolicies)
        }
    }

    override fun runReport(reportRun: RunReport): Either<ApiFailure, RunReportInfo> {
        return wrapApiCall({ ApiFailure.GetControlMReportFailure(it) }) { reportApi.runReport(reportRun) }
    }

    override fun getReportStatus(reportId: String): Either<ApiFailure, RunReportInfo> {
        return wrapApiCall({ ApiFailure.GetControlMReportStatueFailure(it) }) { reportApi.getReportStatus(reportId) }
    }

    override fun downloadReportById(reportId: String): Either<ApiFailure, InputStreamResource> {
        return wrapApiCall({ ApiFailure.DownloadControlMReportFailure(it) }) {
            reportApi.downloadReportByName(reportId)
        }
    }

    override fun setSharedVariables(
            serverName: String,
            variables: Map<String, String>
    ): Either<ApiFailure, SuccessData> {
        // The whole map is sent as the single element of the variables list, and any failure is
        // labeled "Pool".
        return wrapApiCall({ ApiFailure.SetVariablesFailure(it, "Pool") }) {
            runApi.setVariables(serverName, Variables().also { it.variables = listOf(variables) })
        }
    }

    override fun setGlobalVariables(serverName: String, variable: Pair<String,String>): Either<ApiFailure, SuccessData> {
        // The one pair becomes a one-entry map, and the failure label includes the variable name,
        // e.g. "Global MY_VAR".
        return wrapApiCall({ ApiFailure.SetVariablesFailure(it, "Global ${variable.first}") }) {
            runApi.setGlobalVariables(makeGlobalVariablesSetData(mapOf(variable), serverName))
        }
    }

    override fun getSharedVariables(server: String): Either<ApiFailure, Variables> =
            wrapApiCall({ ApiFailure.GetVariablesFailure(it) }) {
                runApi.getVariables("*", "*", server)
            }

    override fun addRole(role: File): Either<ApiFailure, SuccessData> =
            wrapApiCall({ ApiFailure.AddRoleFailure(it) }) {
                configApi.addRole(role)
            }

    override fun getRoleBy(roleName: String): Either<ApiFailure, RoleData> =
            wrapApiCall({ ApiFailure.GetRoleByNameFailure(it, roleName) }) {
                configApi.getRole(roleName)
            }

    override fun getRolesByName(roleNames: List<String>): Either<ApiFailure, List<RoleData>> =
            wrapApiCall({ ApiFailure.GetRolesByNameFailure(it) }) {
                // The role lookups run inside `runBlocking` with this client passed to
                // `fetchRoles`. Null results are dropped, so the output can be shorter than
                // `roleNames`.
                runBlocking {
                    fetchRoles(this@AAPIClientImpl, roleNames)
                }.filterNotNull()
            }

    override fun pollDeployResults(pollID: String): Either<ApiFailure, DeploymentFileResults> {
        return wrapApiCall({ ApiFailure.PollDeployResultsFailure(it, pollID) }) {
            deployApi.pollDeployResults(pollID)
        }
    }

    override fun getShoutDestinationList(
            server: String
    ): Either<ApiFailure, ShoutDestinationsListResponse> =
            wrapApiCall({ ApiFailure.GetShoutDestinationFailure(it) }) {
                configApi.getShoutDestinationLists(server)
            }

    override fun setActiveShoutDestination(
            server: String,
            activeListName: String
    ): Either<ApiFailure, SuccessData> =
            wrapApiCall({ ApiFailure.SetShoutDestinationResponseFailure(it,"Unable to activate Notification destinations list $activeListName") }) {
                configApi.setActiveShoutDestinationList(server, activeListName)
            }

    override fun setShoutDestination(
            server: String,
            shoutDestinationListName: String,
            shoutDestination: ShoutDestination?
    ): Either<ApiFailure, SuccessData> =
            wrapApiCall(
                    { ApiFailure.SetShoutDestinationResponseFailure(it,"Unable to deploy Notification destination $shoutDestinationListName/${shoutDestination?.name ?: ""}") }
            ) {
                configApi.addShoutDestination(server, shoutDestinationListName, shoutDestination)
            }

    override fun getRemoteHostProperties(
            ctmServerName: String,
            remoteHostName: String
    ): Either<ApiFailure, AddRemoteHostParams> {
        return wrapApiCall({ ApiFailure.CommonFailure(it, "Remote host properties for $remoteHostName") }) {
            configApi.getRemoteHostProperties(ctmServerName, remoteHostName)
        }
    }

    /**
     * The site names of the extended hubs and sites data.
     */
    override fun getHubsSitesNames(): Either<ApiFailure, List<String>> =
            getHubsSitesExtendedData().map { sites -> sites.map { it.siteName } }

    override fun getHubsSitesExtendedData(): Either<ApiFailure, List<SitesExtendedData>> =
            wrapApiCall({ApiFailure.GetHubsSitesExtendedDataFailure(it)}) {
                try {
                  configApi.hubsSitesExtendedData
                } catch (e: ApiException) {
                    // An error body containing "Not Found" means there are no hubs or sites, so an
                    // empty list is returned.
                    if(e.responseBody.contains("Not Found")) {
                        emptyList()
                    } else {
                        throw e
                    }
                }
            }

    override fun getMFTEExternalUsers(
            siteName: String,
            filter:String?
    ): Either<ApiFailure, List<MFTExternalUserProjectionData>> =
            wrapApiCall({ApiFailure.GetMFTEExternalUsersFailure(it, siteName)}) {
                configApi.getMFTExternalUsersProjectionForSite(siteName, filter)
            }

    override fun getMFTEUserGroups(
            siteName: String,
            filter: String?
    ): Either<ApiFailure, List<MFTUserGroupProjectionData>> =
            wrapApiCall({ApiFailure.GetMFTEUserGroupsFailure(it, siteName)}) {
                        configApi.getMFTUserGroupsProjectionForSite(siteName, filter)
            }

    override fun getMFTEFolderForSite(
            siteName: String,
            filter:String?
    ): Either<ApiFailure, List<MFTFolderProjectionData>> =
            wrapApiCall({ApiFailure.GetMFTEFolderFailure(it, siteName)}) {
                configApi.getMFTFoldersProjectionForSite(siteName, filter)
            }

    override fun getMFTERulesForSite(
            siteName: String,
            filter: String?
    ): Either<ApiFailure, String> =
        wrapApiCall({ApiFailure.CommonFailure(it, "MFTE rules for $siteName" )}) {
            // Returns the rules as raw text and passes `filter` through unchanged, null included.
            configApi.getMFTRulesProjectionForSite(siteName, filter)
        }

    override fun getMFTEHubsForSite(siteName: String): Either<ApiFailure, List<HubData>> =
        wrapApiCall({ApiFailure.CommonFailure(it, "MFTE hubs for $siteName" )}) {
            configApi.getAllHubsDataForSite(siteName)
        }

  /**
   * Fetches statistics first, then rules, and returns at the first Left. `map` on a Left keeps the
   * same failure and only changes the success type, so its lambda never runs. Statistics are
   * indexed by rule name, and for duplicate names the last entry wins. A rule with no statistics
   * gets empty strings for job count and data size. Retention 30 with type "Days" becomes "30
   * Days". If both are null the field is "", and if only one is set the `trim` removes the stray
   * space.
   */
  override fun getArchiveRules(): Either<ApiFailure, List<ArchiveRules>> {
    val statistics = archiveStatistics()
    if (statistics.isLeft()) return statistics.map { emptyList() }
    val rules = archiveRules()
    if (rules.isLeft()) return rules.map { emptyList() }
    val statisticsMap = statistics.orEmptyList() { it.rulesStatisticList.ruleStatistics }.associateBy { it.ruleName }
    val archiveRulesList = rules.orEmptyList() { it.rules }
    val result = archiveRulesList.map { rule ->
      ArchiveRules(
              rule.name,
              rule.isActive,
              ((rule.retention ?: "") + " " + (rule.retentionType ?: "")).trim(),
              statisticsMap[rule.name]?.totalJobs?.toString() ?: "",
              statisticsMap[rule.name]?.dataSize ?: "",
              rule.archivedType ?: "")
    }
    return result.right()
  }

  private fun archiveRules() = wrapApiCall({ApiFailure.CommonFailure(it, "Archive rules")}) {
    try {
      configApi.allArchiveRules
    } catch (e: ApiException) {
      // A server that is not activated yields an empty rules list, so `getArchiveRules` returns an
      // empty result instead of a failure.
      if (e.responseBody.contains("server is not activated")) {
        ArchiveRulesList().rules(emptyList())
      } else {
        throw e
      }
    }
  }

  private fun archiveStatistics() = wrapApiCall({ApiFailure.CommonFailure(it, "Archive statistics")}) {
    try {
      configApi.archiveStatistics
    } catch (e: ApiException) {
      // Builds an empty statistics summary for a not-activated server, matching the empty rules
      // fallback above.
      if (e.responseBody.contains("server is not activated")) {
        RulesStatisticListSummary().rulesStatisticList(RulesStatisticList().ruleStatistics(emptyList()))
      } else {
        throw e
      }
    }
  }
}
