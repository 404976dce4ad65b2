/*
 * Adapts the generated swagger REST client (deploy, config, run, reporting and session APIs) into
 * methods that return Either of ApiFailure or a result instead of throwing. Most calls go through
 * wrapApiCall, which logs the call, runs it, logs a masked copy of the result and maps an
 * ApiException through a per-call mapper. On 401 or 403 it logs in again once with the credentials
 * stored by the last login and repeats the call. Those credentials live in the companion object,
 * and the bearer header is set on the shared ApiClient, so login must run before other calls
 * succeed. Several getters turn specific server error texts into empty results, and two fan out
 * parallel requests with coroutines.
 */
package com.zaldetra.ctmconvert

import arrow.core.Either
import com.zaldetra.ctmconvert.databaseCommon.CtmAiPlugin
import com.zaldetra.ctmconvert.extensions.fromJson
import com.zaldetra.ctmconvert.extensions.fullPathString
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import okhttp3.Response

/**
 * Implements AAPIClient over one ApiClient; endpoint is used only to label login failures.
 */
open class AAPIClientImpl(
        val endpoint: String,
        override val apiClient: ApiClient,
        override val logger: CommonLogger) : AAPIClient {

    /**
     * All five API wrappers are built lazily on the same apiClient, so the Authorization header
     * that login adds through sessionApi's client is seen by the others too.
     */
    private val deployApi: DeployApi by lazy { DeployApi(apiClient) }
    private val configApi: ConfigApi by lazy { ConfigApi(apiClient) }
    private val runApi: RunApi by lazy { RunApi(apiClient) }
    private val reportApi: ReportingApi by lazy { ReportingApi(apiClient) }
    private val sessionApi: SessionApi by lazy { SessionApi(apiClient) }

    /**
     * Evaluated once per instance on first use and then cached, including a Left, so a failed
     * first lookup is never retried by later callers of getApplicationIntegratorJobTypes or
     * getDeployableAIJobTypes.
     */
    private val aiJobTypes: Either<ApiFailure, List<AiJobtype>> by lazy {
        wrapApiCall({ ApiFailure.GetApplicationIntegratorJobTypesFailure(it) }) {
            try {
                // Null entries and a null list both collapse to an empty list.
                val jobtypes = deployApi.getDeployedAiJobtypes("*", "*").jobtypes
                jobtypes?.filterNotNull().orEmpty()
            } catch (apiException: ApiException) {
                // Only a 404 carrying this text means none are deployed and yields an empty list;
                // any other error is rethrown so wrapApiCall can re-login on 401/403 or map it to
                // GetApplicationIntegratorJobTypesFailure.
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

    /**
     * Pretty-printing encoder behind the private format(JsonElement); parameters named format in
     * getFoldersWithSpecifiedFilter and getReport shadow this property inside those methods.
     */
    private val format = Json { prettyPrint = true }

    // Name of the first caller on the stack that is neither this method nor wrapApiCall
    private fun getEnclosingMethod(): String {
        // Any failure while reading the stack yields a placeholder name rather than breaking the
        // wrapped call.
        return try {
            // drop(1) skips the getStackTrace frame itself and take(10) bounds the search;
            // dropWhile then skips this method and any wrapApiCall frames, including its recursive
            // retries. For login calling wrapApiCall, the first remaining frame is login.
            Thread.currentThread().stackTrace
                    .drop(1)
                    .take(10)
                    .dropWhile { it.methodName == "getEnclosingMethod" || it.methodName.startsWith("wrapApiCall") }
                    .firstOrNull()?.methodName ?: "Unknown method"
        } catch (e: Exception) {
            "E: Unknown method"
        }
    }

    /**
     * retry defaults to 1, so a call gets at most one re-login and one repeat: a 401, then
     * reLogin, then a recursive call with retry 0; a second 401 falls through to errorMapper.
     * Exceptions other than ApiException skip both the mapper and the error log and go to
     * ApiFailure.parse.
     */
    protected fun <T> wrapApiCall(errorMapper: (ApiException) -> ApiFailure, retry: Int = 1, action: () -> T): Either<ApiFailure, T> {
        return try {
            // The runtime class name is used, so a subclass logs under its own simple name.
            val aapiMethodName = "${this::class.simpleName}.${getEnclosingMethod()}"
            logger.info("Running AAPI method: $aapiMethodName")
            val result = action()
            // The result is serialized for the log, so large results such as folder dumps are
            // written in full.
            logger.info(maskLogMessage(aapiMethodName, result))
            Either.Right(result)
        } catch (e: ApiException) {
            if (e.sessionTokenExpired() && retry > 0) {
                logger.warning("Session expired. reLogging again", e)
                // The outcome of reLogin is not checked; if the session is still invalid, the
                // repeated call fails and is reported through errorMapper.
                reLogin()
                wrapApiCall(errorMapper, retry - 1, action)
            } else {
                logger.error("api exception was thrown (HTTP response code: ${e.code}): ${e.responseBody ?: ""}", e)
                Either.Left(errorMapper(e))
            }
        } catch (e: Exception) {
            Either.Left(ApiFailure.parse(e))
        }
    }

    /**
     * Masking applies only when the computed name is exactly AAPIClientImpl.login; there every
     * "token" string value is replaced, e.g. "token" : "abc" becomes "token" : "*****". Other
     * results are logged unmasked.
     */
    private fun <T> maskLogMessage(aapiMethodName: String, result: T): String {
        val logMessage = if (aapiMethodName == "AAPIClientImpl.login")
            Regex("\"token\"\\s*:\\s*\"[^\"]*\"").replace(io.swagger.util.Json.pretty(result), "\"token\" : \"*****\"")
        else io.swagger.util.Json.pretty(result)
        return "Finished $aapiMethodName: $logMessage"
    }

    /**
     * A 403 counts as an expired session too, so a plain permission refusal also triggers one
     * re-login and repeat before failing.
     */
    private fun ApiException.sessionTokenExpired(): Boolean = code == 401 || code == 403

    /**
     * The folder name is escaped first, and the escaped form is both sent and used in the failure
     * label.
     */
    override fun getFoldersWithSpecifiedFilter(ctm: String, folder: String, useArrayFormat: Boolean, format: String): Either<ApiFailure, String> {
        val fixedFolderName = escapeSpecialCharsInFolderName(folder)
        return wrapApiCall({ ApiFailure.GetAllFoldersFailure(it, fixedFolderName) }) {
            // XML is fetched as raw text; JSON goes through the generated method, which may return
            // a String or a deserialized object.
            val foldersObject: Any? = if (format == "xml")
                getAllFoldersAsXml(fixedFolderName, ctm, useArrayFormat)
            else getAllFoldersAsJson(fixedFolderName, ctm, useArrayFormat)
            // Non-string JSON results are serialized back to text with Gson so both formats return
            // a String.
            if (foldersObject is String)
                foldersObject
            else
                Gson().toJsonTree(foldersObject).toString()
        }
    }

    private fun getAllFoldersAsJson(folder: String, ctm: String, useArrayFormat: Boolean): Any? {
        return deployApi.getDeployedFoldersNew("json", folder, null, ctm, null, useArrayFormat, null, null)
    }

    private fun getAllFoldersAsXml(folder: String, ctm: String, useArrayFormat: Boolean): String {
        // The raw call is used so the XML body reaches the caller as text without JSON conversion.
        val response: Response = deployApi.getDeployedFoldersNewCall("xml", folder, null, ctm, null, useArrayFormat, null, null, null, null).execute()
        val body = response.body().string()
        // Any non-200 status is rethrown as an ApiException so wrapApiCall handles it like other
        // API errors, including the 401/403 re-login.
        if (response.code() == 200)
            return body
        else
            throw ApiException(body, response.code(), response.headers().toMultimap(), body)
    }

    override fun deploy(definitionsFile: File): Either<ApiFailure, List<DeploymentFileResults>> {
        return wrapApiCall({ ApiFailure.DeployFailure(it, getFileAndParentName(definitionsFile)) }) {
            // A null result becomes an empty list.
            deployApi.deployFile(definitionsFile, null, null) ?: listOf()
        }
    }

    override fun deploySiteStandardPolicies(definitionsFile: File): Either<ApiFailure, SiteStandardPoliciesFileResults> {
        return wrapApiCall({ ApiFailure.DeploySiteStandardPolicyFailure(it, getFileAndParentName(definitionsFile)) }) {
            deployApi.deploySiteStandardPolicies(definitionsFile)
        }
    }

    /**
     * Labels failures with the parent folder and file name, e.g. /tmp/defs/a.json gives
     * defs/a.json; a file with no parent gives just its name.
     */
    private fun getFileAndParentName(definitionsFile: File) =
            if (definitionsFile.parentFile != null) "${definitionsFile.parentFile.name}/${definitionsFile.name}"
            else definitionsFile.name


    /**
     * Passes retry 0 so a 401 during login never recurses into reLogin. The credentials are stored
     * before doLogin runs, so they are kept even when this login fails and are what reLogin later
     * reuses.
     */
    override fun login(username: String, password: String): Either<ApiFailure, LoginResult> {

        return wrapApiCall({ ApiFailure.LoginFailure(it, endpoint, credentials.username) }, 0) {
            logger.info("login: username=$username")
            credentials.username(username).password(password)
            logger.info("login: doLogin")
            val loginResult = sessionApi.doLogin(credentials)
            logger.info("Setting authorization bearer as header to the HTTP requests")
            // Every later request on the shared ApiClient carries this bearer token.
            sessionApi.apiClient.addDefaultHeader("Authorization", "Bearer ${loginResult.token}")
            loginResult
        }
    }

    /**
     * Does nothing if login has never stored both username and password; the Either returned by
     * login is discarded, so a failed re-login surfaces only when the repeated call fails.
     */
    private fun reLogin() {
        logger.info("reLogging in...")
        if (credentials.username != null && credentials.password != null) {
            login(credentials.username!!, credentials.password!!)
        }
    }


    override fun getAgents(server: String): Either<ApiFailure, List<AgentDetails>> {
        return wrapApiCall({ ApiFailure.GetAgentsFailure(it) }) {
            // Only agents whose type is null or Agent are kept; a null response gives an empty
            // list.
            configApi.getAgents(server, null)?.agents?.filter { isNotAgentless(it) }.orEmpty()
        }
    }

    override fun getRemoteHosts(server: String): Either<ApiFailure, List<String>> =
            wrapApiCall({ ApiFailure.GetRemoteHostsFailure(it) }) { configApi.getRemoteHosts(server).toList() }

    override fun getServers(): Either<ApiFailure, List<CtmDetails>> =
            wrapApiCall({ ApiFailure.GetServersFailure(it) }) { configApi.servers.toList() }

    override fun getParameters(server: String): Either<ApiFailure, List<KeyValue>> =
            wrapApiCall({ ApiFailure.GetParametersFailure(it) }) { configApi.getServerSystemSetting(server, false).toMutableList() }

    override fun getUsers(): Either<ApiFailure, List<UserHeader>> =
            wrapApiCall({ ApiFailure.GetUsersFailure(it) }) { configApi.getAllUsers("*", "*", "*") }

    override fun getRoles(): Either<ApiFailure, List<RoleHeader>> =
            wrapApiCall({ ApiFailure.GetRolesFailure(it) }) { configApi.getAllAuthorizationRoles("*", "*").toList() }

    override fun getHostGroups(server: String): Either<ApiFailure, List<HostGroupData>> =
            wrapApiCall({ ApiFailure.GetHostGroupFailure(it) }) { configApi.getHostgroupsAndAgents(server).toList() }

    override fun getServerDefinition(server: String): Either<ApiFailure, CtmServerDefinition> =
            wrapApiCall({ ApiFailure.CommonFailure(it, "serverDefinition") }) { configApi.getServerDefinition(server) }

    /**
     * The groups are updated one by one inside a single wrapper. The first failing update stops
     * the loop and the whole batch becomes one DeployHostGroupFailure, while earlier groups stay
     * updated. A 401/403 retry reruns the loop from the first group.
     */
    override fun deployHostGroups(server: String, hostGroupsToDeploy: List<Pair<String, List<String>>>): Either<ApiFailure, Unit> {

        return wrapApiCall({ ApiFailure.DeployHostGroupFailure(it) }) {
            hostGroupsToDeploy.forEach { (hostGroupName, members) ->
                logger.info("AAPI method configApi.updateHostsInHostgroup($server, $hostGroupName)")
                val hostGroup = HostgroupProperties()
                val agentsList = members.map { AgentInGroupParams().apply { host = it } }
                hostGroup.setAgentslist(agentsList)
                configApi.updateHostsInHostgroup(server, hostGroupName, hostGroup)
            }
        }
    }

    override fun deployHostGroup(server: String, name: String, hostGroupJson: String): Either<ApiFailure, SuccessData> {
        return wrapApiCall({ ApiFailure.DeployHostGroupFailure(it) }) {
            // A malformed JSON string throws inside the wrapper and is reported through
            // ApiFailure.parse, not the DeployHostGroupFailure mapper.
            val hostGroup = hostGroupJson.fromJson(HostgroupProperties::class)
            logger.info("AAPI method configApi.updateHostsInHostgroup($server, $name)")
            configApi.updateHostsInHostgroup(server, name, hostGroup)
        }
    }

    override fun getQuantitativeResources(server: String): Either<ApiFailure, List<ResourceObj>> {
        return wrapApiCall({ ApiFailure.GetQuantitativeResourcesFailure(it) }) {
            runApi.getResources(server, server, "*").toList()
        }
    }

    override fun deployQuantitativeResources(server: String, resources: List<ResourceObj>): List<Either<ApiFailure, SuccessData>> {

        // Each resource gets its own wrapper, so one failure does not stop the others; the result
        // list matches the input in size and order.
        return resources.map { resource ->
            wrapApiCall({ ApiFailure.DeployResourcePoolsFailure(it) }) {
                logger.info("AAPI method runApi.addResource($server, ${resource.name})")
                runApi.addResource(server, ResourceParam().apply {
                    this.name = resource.name
                    // The numeric max is sent as its string form.
                    this.max = "${resource.max}"
                })
            }
        }
    }

    /**
     * Uses the cached job types, drops those whose status is draft in any letter case, and
     * prefixes the rest, e.g. FTPX becomes ApplicationIntegrator:FTPX.
     */
    private fun getDeployableAIJobTypes(): List<String> {
        return orDefault(getApplicationIntegratorJobTypes())
                .filterNot { it.status.equals("draft", ignoreCase = true) }
                .map { "ApplicationIntegrator:${it.jobTypeName}" }
    }

    override fun getLocalConnectionProfile(server: String, allAgents: Either<ApiFailure, List<AgentDetails>>): Either<ApiFailure, List<LocalConnectionProfiles>> {
        // Only agents whose status equals Available (ignoring case) are queried. The agent
        // filtering and job-type lookup run outside the wrapper below.
        val activeAgents = orDefault(allAgents).filter { it.status.equals("Available", ignoreCase = true) }
        val localConnectionProfileTypes = ConnectionProfileType.values().map { it.name } + getDeployableAIJobTypes()
        // One request per agent and type pair, e.g. 3 agents and 5 types give a total of 15.
        val totalCount = activeAgents.size * localConnectionProfileTypes.size
        val totalAgents = activeAgents.size
        // Atomic counters, because the progress counter is incremented from IO threads;
        // agentsCounter advances as each agent's requests are launched, not when they finish.
        val progressCounter = AtomicInteger()
        val agentsCounter = AtomicInteger()
        return wrapApiCall({ ApiFailure.GetLocalConnectionProfileFailure(it) }) {
            // runBlocking blocks the caller until every parallel request ends. If one request
            // throws, awaitAll fails with it, and the exception reaches wrapApiCall, so the whole
            // result becomes a failure.
            runBlocking {
                activeAgents.flatMap { agent ->
                    logger.info("Retrieving local connection profiles of agent ${agent.nodeid} (${agentsCounter.incrementAndGet()}/$totalAgents)")
                    localConnectionProfileTypes.map { type ->
                        async(Dispatchers.IO) {
                            val profiles = deployApi.getDeployedConnectionProfiles(server, agent.nodeid, type)
                            logger.info("Local connection profiles progress: ${progressCounter.incrementAndGet()}/$totalCount")
                            // A null response yields no entry and is removed by filterNotNull.
                            profiles?.let { LocalConnectionProfiles(agent.nodeid, type, it) }
                        }
                    }
                }.awaitAll()
            }.filterNotNull()
        }
    }

    private fun isNotAgentless(it: AgentDetails): Boolean {
        // An agent with no type counts as a regular agent.
        return it.type == null || it.type.equals("Agent", ignoreCase = true)
    }

    override fun getCalendars(server: String, type: String): Either<ApiFailure, String> {
        return wrapApiCall({ ApiFailure.GetCalendarsFailure(it, server) }) {
            try {
                deployApi.getDeployedCalendars("*", server, type, "*")
            } catch (e: ApiException) {
                // This message means no calendars matched, so an empty JSON object is returned
                // instead of a failure.
                if (e.responseBody.contains("No calendar found that matches search")) {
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
                // A null body or the inactive-feature message below both yield an empty JSON
                // object.
                deployApi.getSiteStandards(null) ?: "{}"
            } catch (e: ApiException) {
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
                // Same fallback as getAllSiteStandards: a null body or the inactive-feature
                // message yields an empty JSON object.
                deployApi.getSiteStandardPolicies(null) ?: "{}"
            } catch (e: ApiException) {
                if (e.responseBody.contains("You must activate Workload Change Manager to use Site Standards", ignoreCase = true)) {
                    "{}"
                } else {
                    throw e
                }
            }
        }
    }

    override fun getWorkloadPolicies(): Either<ApiFailure, List<WorkloadPolicy>> =
            wrapApiCall({ ApiFailure.GetWorkloadPoliciesFailure(it) }) { runApi.getWorkloadPolicies(null).workloadPolicies.orEmpty() }

    override fun getDetailedWorkloadPolicies(): Either<ApiFailure, String> =
            wrapApiCall({ ApiFailure.GetDetailedWorkloadPoliciesFailure(it) }) { runApi.getDetailedWorkloadPolicies(null) }

    override fun activateWorkloadPolicy(policy: String, ctm: String): Either<ApiFailure, WorkloadPolicyStateList> =
            wrapApiCall({ ApiFailure.ActivateWorkloadPolicyFailure(it) }) { runApi.activateWorkloadPolicy(policy, null, null) }

    override fun getRunAsUsers(server: String): Either<ApiFailure, List<RunAsUserData>> =
            wrapApiCall({ ApiFailure.GetRunAsUsersFailure(it) }) { configApi.getRunAsUsersList(server, null, null).toList() }

    override fun createRunAsUser(server: String, runAsUser: RunAsUserData): Either<ApiFailure, SuccessData> =
            wrapApiCall({ ApiFailure.CreateRunAsUserFailure(it) }) { configApi.createRunAsUser(server, runAsUser) }

    override fun getCentralizedConnectionProfiles(): Either<ApiFailure, String> {
        return wrapApiCall({ ApiFailure.GetCentralizedConnectionProfilesFailure(it) }) {
            // The status list is used only to learn which profile types exist; a null response
            // leads to no types and an empty object.
            val json = deployApi.getDeployedConnectionProfilesStatus(0, "*", "*")
            val statuses = json?.statuses.orEmpty()
            // Type names are stripped of their prefix and deduplicated, e.g. two
            // ConnectionProfile:Database entries and one ConnectionProfile:FileTransfer entry give
            // [Database, FileTransfer], so two fetches follow.
            val names = statuses
                    .map { it.type.removePrefix("ConnectionProfile:") }
                    .distinct()
            // Fetched one type at a time, in order.
            val cps = names.map { deployApi.getSharedConnectionProfiles(it, "*") }
            // Each response must parse as a JSON object; anything else throws and is reported
            // through ApiFailure.parse.
            val allCp = cps.flatMap { Json.parseToJsonElement(it).jsonObject.toList() }
            // Entries are merged into one object; when two types return the same key, the later
            // one wins.
            format(JsonObject(Json.parseToJsonElement("{}").jsonObject + allCp))

        }
    }

    private fun format(element: JsonElement) = format.encodeToString(JsonElement.serializer(), element)


    /**
     * Returns the lazily cached lookup, so only the first call reaches the server.
     */
    override fun getApplicationIntegratorJobTypes(): Either<ApiFailure, List<AiJobtype>> {
        return aiJobTypes
    }

    override fun getAllCtmAiJobTypesPlugins(): List<Either<ApiFailure, CtmAiPlugin>> {
        // Unlike the draft filter, this status match is exact and case-sensitive. Plugins are
        // fetched one by one, each with its own Either, so one failure does not hide the others.
        return orDefault(getApplicationIntegratorJobTypes())
                .filter { it.status == "ready to deploy" }
                .map { aiJobType ->
                    asCtmAiPlugin(getCtmAiJobTypePlugin(aiJobType.jobTypeId), aiJobType)
                }
    }

    override fun deployCtmAiJobTypePlugin(ctmAiFile: Path): Either<ApiFailure, DeployJobtypeResponse> =
            wrapApiCall({ ApiFailure.DeployCtmAiPluginFileFailure(it) }) {
                logger.info("AAPI method deployApi.deployJobtypeFile(${ctmAiFile.fullPathString()})")
                // The Path is turned into a File through its URI for the generated upload method.
                deployApi.deployJobtypeFile(File(ctmAiFile.toUri()), null, null, null)
            }

    override fun getFoldersList(serverName: String): Either<ApiFailure, List<String>> =
            wrapApiCall({ ApiFailure.GetFoldersListFailure(it) }) {
                // The response is cast to Gson's map type; its keys are the folder names, and a
                // non-map response throws a ClassCastException that ApiFailure.parse reports.
                val deployedFolders = deployApi.getDeployedFolders("*",
                        serverName, "", "", "", "", "") as LinkedTreeMap<String, *>
                deployedFolders.keys.toList()
            }


    /**
     * Pairs a fetched plugin body with its job type's name and id; a Left is passed through
     * unchanged.
     */
    private fun asCtmAiPlugin(either: Either<ApiFailure, String>, aiJobType: AiJobtype): Either<ApiFailure, CtmAiPlugin> {
        return when (either) {
            is Either.Right -> {
                val plugin = CtmAiPlugin(aiJobType.jobTypeName, aiJobType.jobTypeId, either.value)
                Either.Right(plugin)
            }
            is Either.Left -> Either.Left(either.value)
        }
    }

    override fun getCtmAiJobTypePlugin(pluginId: String): Either<ApiFailure, String> =
            wrapApiCall({ ApiFailure.GetCtmAIJobTypeFailure(it, pluginId) }) { deployApi.getCtmAiJobTypePlugin(pluginId) }

    override fun getReport(name: String, format: String): Either<ApiFailure, ReportResult> =
            wrapApiCall({ ApiFailure.GetControlMReportFailure(it) }) { reportApi.getReportByName(name, format) }

    override fun getSystemSettings(server: String?): Either<ApiFailure, SystemSetting> =
            wrapApiCall({ ApiFailure.GetSystemSettingsFailure(it) }) { configApi.getSystemSetting(server) }

    override fun setServerSystemSetting(name: String, value: String, server: String): Either<ApiFailure, SuccessData> {
        return wrapApiCall({ ApiFailure.SetSystemSettingsFailure(it, name, value) }) {
            logger.info("AAPI method configApi.setServerSystemSetting($name, $server)")
            // Only the name and server are logged, not the value.
            configApi.setServerSystemSetting(name, value, server)
        }
    }

    override fun setEmSystemSetting(settingFile: File) = wrapApiCall({ ApiFailure.SetEmSystemSettingsFailure(it, settingFile) }) {
        configApi.setSystemSetting(settingFile, null, null)
    }

    override fun setWorkLoadPolicies(workloadPolicies: File) = wrapApiCall({ ApiFailure.SetWorkloadPoliciesFailure(it) }) {
        runApi.addWorkloadPolicies(workloadPolicies)
    }

    override fun runReport(reportRun: RunReport) =
            wrapApiCall({ ApiFailure.GetControlMReportFailure(it) }) { reportApi.runReport(reportRun) }

    override fun getReportStatus(reportId: String) =
            wrapApiCall({ ApiFailure.GetControlMReportStatueFailure(it) }) { reportApi.getReportStatus(reportId) }

    override fun downloadReportById(reportId: String) =
            wrapApiCall({ ApiFailure.DownloadControlMReportFailure(it) }) { reportApi.downloadReportByName(reportId) }

    override fun setSharedVariables(serverName: String, variables: Map<String, String>): Either<ApiFailure, SuccessData> {
        return wrapApiCall({ ApiFailure.SetVariablesFailure(it, "Pool") }) {
            val vars = Variables()
            // The whole map is sent as a single element of the variables list.
            vars.variables = listOf(variables)
            logger.info("AAPI method runApi.setVariables($serverName, $variables)")
            runApi.setVariables(serverName, vars)
        }

    }

    override fun setGlobalVariables(serverName: String, variable: Pair<String, String>): Either<ApiFailure, SuccessData> {
        return wrapApiCall({ ApiFailure.SetVariablesFailure(it, "Global ${variable.first}") }) {
            logger.info("AAPI method runApi.setGlobalVariables($serverName, $variable)")
            // The single pair is wrapped in a one-entry map before being converted for the
            // request.
            runApi.setGlobalVariables(makeGlobalVariablesSetData(mapOf(variable), serverName))
        }
    }

    override fun getSharedVariables(server: String): Either<ApiFailure, Variables> {
        return wrapApiCall({ ApiFailure.GetVariablesFailure(it) }) {
            runApi.getVariables("*", "*", server)
        }
    }

    override fun addRole(role: File): Either<ApiFailure, SuccessData> {
        return wrapApiCall({ ApiFailure.AddRoleFailure(it) }) {
            configApi.addRole(role)
        }
    }

    override fun getRoleBy(roleName: String): Either<ApiFailure, RoleData> {
        return wrapApiCall({ ApiFailure.GetRoleByNameFailure(it, roleName) }) {
            configApi.getRole(roleName)
        }
    }

    override fun getRolesByName(roleNames: List<String>): Either<ApiFailure, List<RoleData>> {

        return wrapApiCall({ ApiFailure.GetRolesByNameFailure(it) }) {
            // Roles are fetched in parallel on IO threads; one failed fetch fails the whole call,
            // and null results are dropped.
            runBlocking {
                roleNames.map { roleName ->
                    async(Dispatchers.IO) { configApi.getRole(roleName) }
                }.awaitAll()
            }.filterNotNull()
        }
    }

    override fun pollDeployResults(pollID: String): Either<ApiFailure, DeploymentFileResults> {
        return wrapApiCall({ ApiFailure.PollDeployResultsFailure(it, pollID) }) {
            deployApi.pollDeployResults(pollID)
        }
    }

    override fun getShoutDestinationList(server: String): Either<ApiFailure, ShoutDestinationsListResponse> {
        return wrapApiCall({ ApiFailure.GetShoutDestinationFailure(it) }) { configApi.getShoutDestinationLists(server) }
    }

    override fun setActiveShoutDestination(server: String, activeListName: String): Either<ApiFailure, SuccessData> {
        return wrapApiCall({ ApiFailure.SetShoutDestinationResponseFailure(it, "Unable to activate Notification destinations list $activeListName") }) { configApi.setActiveShoutDestinationList(server, activeListName) }
    }

    /**
     * A null destination is passed on as is and shows as an empty name in the log and failure
     * text.
     */
    override fun setShoutDestination(server: String, shoutDestinationListName: String, shoutDestination: ShoutDestination?): Either<ApiFailure, SuccessData> {
        return wrapApiCall({ ApiFailure.SetShoutDestinationResponseFailure(it, "Unable to deploy Notification destination $shoutDestinationListName/${shoutDestination?.name ?: ""}") }) {
            logger.info("AAPI method configApi.addShoutDestination($server, $shoutDestinationListName, ${shoutDestination?.name ?: ""})")
            configApi.addShoutDestination(server, shoutDestinationListName, shoutDestination)
        }
    }


    override fun getRemoteHostProperties(ctmServerName: String, remoteHostName: String): Either<ApiFailure, AddRemoteHostParams> {
        return wrapApiCall({ ApiFailure.CommonFailure(it, "Remote host properties for $remoteHostName") }) {
            configApi.getRemoteHostProperties(ctmServerName, remoteHostName)
        }

    }

    override fun getHubsSitesExtendedData(): Either<ApiFailure, List<SitesExtendedData>> {
        return wrapApiCall({ ApiFailure.GetHubsSitesExtendedDataFailure(it) }) {
            try {
                // A body containing Not Found is treated as no data and gives an empty list.
                configApi.hubsSitesExtendedData
            } catch (e: ApiException) {
                if (e.responseBody.contains("Not Found")) {
                    emptyList()
                } else throw e
            }
        }
    }

    override fun getHubsSitesNames(): Either<ApiFailure, List<String>> {
        return wrapApiCall({ ApiFailure.GetHubsSitesExtendedDataFailure(it) }) {
            try {
                // Same Not Found fallback as getHubsSitesExtendedData.
                configApi.hubsSitesNames
            } catch (e: ApiException) {
                if (e.responseBody.contains("Not Found")) {
                    emptyList()
                } else throw e
            }
        }
    }

    override fun getMFTEExternalUsers(siteName: String, filter: String?): Either<ApiFailure, List<MFTExternalUserProjectionData>> {
        return wrapApiCall({ ApiFailure.GetMFTEExternalUsersFailure(it, siteName) }) {
            configApi.getMFTExternalUsersProjectionForSite(siteName, filter)
        }
    }

    override fun getMFTEUserGroups(siteName: String, filter: String?): Either<ApiFailure, List<MFTUserGroupProjectionData>> {
        return wrapApiCall({ ApiFailure.GetMFTEUserGroupsFailure(it, siteName) }) {
            configApi.getMFTUserGroupsProjectionForSite(siteName, filter)
        }
    }

    override fun getMFTEFolderForSite(siteName: String, filter: String?): Either<ApiFailure, List<MFTFolderProjectionData>> {

        return wrapApiCall({ ApiFailure.GetMFTEFolderFailure(it, siteName) }) {
            configApi.getMFTFoldersProjectionForSite(siteName, filter)
        }
    }

    override fun getMFTERulesForSite(siteName: String, filter: String?): Either<ApiFailure, String> {

        return wrapApiCall({ ApiFailure.CommonFailure(it, "MFTE rules for $siteName") }) {
            configApi.getMFTRulesProjectionForSite(siteName, filter)
        }
    }


    override fun getMFTEHubsForSite(siteName: String): Either<ApiFailure, List<HubData>> {
        return wrapApiCall({ ApiFailure.CommonFailure(it, "MFTE hubs for $siteName") }) {
            configApi.getAllHubsDataForSite(siteName)
        }
    }

    override fun getArchiveRules(): Either<ApiFailure, List<ArchiveRules>> {
        // Statistics are fetched before rules, and a failure of either returns at once; map on a
        // Left keeps the failure and only changes the success type.
        val statistics = archiveStatistics()
        if (statistics.isLeft()) return statistics.map { emptyList<ArchiveRules>() }
        val rules = archiveRules()
        if (rules.isLeft()) return rules.map { emptyList<ArchiveRules>() }
        // Statistics are indexed by rule name so each rule can look up its own counts.
        val statisticsMap = orEmptyList(statistics) { it.rulesStatisticList.ruleStatistics }.associateBy { it.ruleName }
        val list = orEmptyList(rules) { it.rules }.map {
            // A rule without statistics gets empty strings for jobs and size. Retention joins
            // value and type, e.g. 30 and Days give "30 Days", and two nulls give an empty string.
            ArchiveRules(
                    it.name,
                    it.isActive,
                    "${it.retention ?: ""} ${it.retentionType ?: ""}".trim(),
                    statisticsMap[it.name]?.totalJobs?.toString() ?: "",
                    statisticsMap[it.name]?.dataSize ?: "",
                    it.archivedType ?: ""
            )
        }
        return Either.Right(list)
    }

    private fun archiveRules(): Either<ApiFailure, ArchiveRulesList> {
        return wrapApiCall({ ApiFailure.CommonFailure(it, "Archive rules") }) {
            try {
                configApi.allArchiveRules
            } catch (e: ApiException) {
                // A server whose archive feature is not activated reports no rules instead of
                // failing.
                if (e.responseBody.contains("server is not activated")) {
                    ArchiveRulesList().rules(emptyList())
                } else throw e
            }
        }
    }

    private fun archiveStatistics(): Either<ApiFailure, RulesStatisticListSummary> {
        return wrapApiCall({ ApiFailure.CommonFailure(it, "Archive statistics") }) {
            try {
                configApi.archiveStatistics
            } catch (e: ApiException) {
                // Same not-activated fallback, returning an empty statistics list so the join in
                // getArchiveRules produces rules without counts.
                if (e.responseBody.contains("server is not activated")) {
                    RulesStatisticListSummary().rulesStatisticList(
                            RulesStatisticList().ruleStatistics(emptyList()))
                } else throw e
            }
        }
    }

    companion object {

        /**
         * Kept in the companion object, so one set of credentials is shared by every instance in
         * the process; a login on any instance replaces what every instance's reLogin uses.
         */
        private val credentials: LoginCredentials by lazy { LoginCredentials() }
    }
}
