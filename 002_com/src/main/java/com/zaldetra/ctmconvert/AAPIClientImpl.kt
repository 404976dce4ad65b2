/*
 * Exposes the Control-M Automation API operations behind AAPIClient by delegating to the generated
 * Swagger API classes, and returns each result as an Either whose left side is an ApiFailure
 * specific to that call. Every remote call goes through wrapApiCall, which logs the calling
 * method's name and the pretty-printed result, catches ApiException and turns it into a failure
 * with the caller's errorMapper. On an HTTP 401 it logs in again with the credentials saved by the
 * last login call and repeats the action once, so that renewal only works after login has been
 * called. The API objects are built lazily on one shared ApiClient, which carries the bearer
 * header that login sets. A few methods combine several calls, such as
 * getCentralizedConnectionProfiles, which merges the JSON of each connection-profile type into one
 * object.
 */
package com.zaldetra.ctmconvert

import arrow.core.Either
import arrow.core.left
import arrow.core.right
import com.zaldetra.ctmconvert.ApiFailure.*
import com.zaldetra.ctmconvert.databaseCommon.CtmAiPlugin
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import io.swagger.client.ApiClient
import io.swagger.client.ApiException
import io.swagger.client.api.ConfigApi
import io.swagger.client.api.DeployApi
import io.swagger.client.api.ReportingApi
import io.swagger.client.api.RunApi
import io.swagger.client.api.SessionApi
import io.swagger.client.model.AgentDetails
import io.swagger.client.model.AgentInGroupParams
import io.swagger.client.model.AiJobtype
import io.swagger.client.model.DeployJobtypeResponse
import io.swagger.client.model.HostgroupProperties
import io.swagger.client.model.LoginCredentials
import io.swagger.client.model.ResourceObj
import io.swagger.client.model.ResourceParam
import io.swagger.client.model.RunAsUserData
import io.swagger.client.model.RunReport
import io.swagger.client.model.ShoutDestination
import io.swagger.client.model.Variables
import java.io.File
import java.nio.file.Path
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

/**
 * Every lazily built API wrapper below uses this apiClient, so headers set on it by login reach
 * all of them.
 */
open class AAPIClientImpl(val endpoint: String, override val apiClient: ApiClient, override val logger: CommonLogger) : AAPIClient {


    // Name of the first caller frame that is neither this helper nor wrapApiCall
    private fun getEnclosingMethod(): String {
        try {
            val stackTrace = Thread.currentThread().stackTrace
            // drop(1) skips the getStackTrace frame itself, and take(10) limits the search to ten
            // frames, so if all ten are this helper or wrapApiCall frames the result is "Unknown
            // method". startsWith also skips generated variants such as wrapApiCall$default and
            // the nested frames of a retried call.
            val find = stackTrace.drop(1).take(10).dropWhile { item ->
                item.methodName == "getEnclosingMethod" || item.methodName.startsWith("wrapApiCall")
            }.firstOrNull()
            return find?.let {
                it.methodName
            } ?: "Unknown method"

        } catch (e: Exception) {
            // Any failure while reading the stack gives this distinct marker instead of breaking
            // the API call.
            return "E: Unknown method"
        }
    }

    /**
     * Only ApiException is caught, and any other exception thrown by action propagates to the
     * caller. retry defaults to 1, so a call gets at most one session renewal, and login passes 0.
     */
    protected fun <T> wrapApiCall(
        errorMapper: (ApiException) -> ApiFailure,
        retry: Int = 1,
        action: () -> T,
    ): Either<ApiFailure, T> {
        return try {
            // Gives a label such as "AAPIClientImpl.getServers". For a subclass, simpleName is the
            // subclass's name.
            val aapiMethodName = "${this::class.simpleName}.${getEnclosingMethod()}"
            logger.info("Running AAPI method: $aapiMethodName")

            val success = action()
            // The login result holds the session token, so only its name is logged. The results of
            // all other calls are serialized to pretty JSON for the log.
            val shown = if (aapiMethodName.endsWith(".login")) "" else ": ${io.swagger.util.Json.pretty(success)}"
            logger.info("Finished $aapiMethodName$shown")
            success.right()
        } catch (e: ApiException) {
            // An expired session is renewed and the call repeated while retries remain
            if (sessionTokenExpired(e) && retry > 0) {
                logger.warning("Session expired. reLogging again")
                // The Either that reLogin returns is discarded, so a failed re-login is only
                // logged inside login and the action is still repeated.
                reLogin()
                // The retry count drops by one on each pass. With the default of 1, a first 401
                // leads to a re-login and a second attempt with 0, and a second 401 then goes to
                // the error branch below.
                return wrapApiCall(errorMapper, retry - 1, action)
            } else {
                // A null response body is logged as empty text.
                logger.error("api exception was thrown (HTTP response code: ${e.code}): ${e.responseBody ?: ""}", e)
                return errorMapper(e).left()
            }
        }
    }

    /**
     * Only status 401 counts as an expired session, and every other code goes straight to the
     * errorMapper.
     */
    private fun sessionTokenExpired(e: ApiException) = e.code == 401

    override fun getFoldersWithSpecifiedFilter(
        ctm: String,
        folder: String,
        useArrayFormat: Boolean,
        format: String,
    ): Either<ApiFailure, String> {
        // The XML path returns the raw body text. The JSON path returns whatever the generated
        // client gives back: a String is passed through as it is, and any other object is
        // serialized to JSON text with Gson.
        return wrapApiCall({ GetAllFoldersFailure(it, folder) }) {
            when (val foldersObject =
                if (format == "xml") getAllFoldersAsXml(format, folder, ctm, useArrayFormat)
                else getAllFoldersAsJson(format, folder, ctm, useArrayFormat)) {
                is String -> foldersObject
                else -> Gson().toJsonTree(foldersObject).toString()
            }
        }
    }

    private fun getAllFoldersAsJson(
        format: String,
        folder: String,
        ctm: String,
        useArrayFormat: Boolean,
    ) =
        deployApi.getDeployedFoldersNew(format, folder, null, ctm, null, useArrayFormat, null, null)

    private fun getAllFoldersAsXml(
        format: String,
        folder: String,
        ctm: String,
        useArrayFormat: Boolean,
    ): String {

        // The low-level Call is executed synchronously so that the raw response body can be read
        // as text instead of being deserialized.
        val response = deployApi.getDeployedFoldersNewCall(
            format,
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


        val body = response.body().string()

        // The body is read before the status check so that a non-200 response can carry it, with
        // its status code, in the exception.
        return if (response.code() == 200)
            body!!
        else
            throw ApiException(body, response.code(), response.headers().toMultimap(), body)

    }

    /**
     * A null result from deployFile becomes an empty list. Failures are labeled with the file's
     * parent-folder/file name.
     */
    override fun deploy(definitionsFile: File) = wrapApiCall({ ApiFailure.DeployFailure(it, definitionsFile.getFileAndParentName()) }) {
        deployApi
            .deployFile(definitionsFile, null, null) ?: emptyList()
    }


    override fun deploySiteStandardPolicies(definitionsFile: File) =
        wrapApiCall({ ApiFailure.DeploySiteStandardPolicyFailure(it, definitionsFile.getFileAndParentName()) }) {
            deployApi.deploySiteStandardPolicies(definitionsFile)
        }

    /**
     * For example, /defs/jobs/a.json gives "jobs/a.json", and a file with no parent gives just
     * "a.json".
     */
    private fun File.getFileAndParentName() = when (val folder = parentFile) {
        null -> name
        else -> "${folder.name}/$name"
    }

    /**
     * retry is 0 so that a 401 from login cannot trigger reLogin and recurse into login. The
     * credentials are stored before the request, so they stay saved for reLogin even when this
     * login fails.
     */
    override fun login(username: String, password: String) = wrapApiCall({ LoginFailure(it) }, 0) {
        credentials.username(username).password(password)
        sessionApi
            .doLogin(credentials)
            .also {
                // The token is added as a default header on the client behind sessionApi, which is
                // built from the shared apiClient, so later calls from the other API objects send
                // it.
                sessionApi.apiClient.addDefaultHeader("Authorization", "Bearer ${it.token}")
            }
    }

    /**
     * Single instance that each login overwrites and that reLogin reads back.
     */
    private val credentials: LoginCredentials by lazy { LoginCredentials() }

    /**
     * Pretty-printing kotlinx Json instance used by format() to render the merged connection
     * profiles.
     */
    private val format = Json {
        prettyPrint = true
    }


    private fun reLogin() {
        // Does nothing until login has set both fields, so a 401 before any login is simply
        // retried without renewal.
        if (credentials.username != null && credentials.password != null) {
            this.login(credentials.username, credentials.password)
        }
    }

    override fun getAgents(server: String): Either<ApiFailure, List<AgentDetails>> =
        wrapApiCall({ GetAgentsFailure(it) }) {
            // A null response or agent list gives an empty list.
            configApi.getAgents(server, null)
                ?.agents?.filter { isNotAgentless(it) } ?: emptyList()
        }

    /**
     * Agents with no type are kept. Otherwise only the type "Agent", in any letter case, passes,
     * which drops other agent types.
     */
    private fun isNotAgentless(it: AgentDetails) =
        it.type == null || it.type.equals("Agent", true)

    override fun getRemoteHosts(server: String) =
        wrapApiCall({ GetRemoteHostsFailure(it) }) {
            configApi.getRemoteHosts(server)
                .toList()
        }


    override fun getServers() = wrapApiCall({ GetServersFailure(it) }) {
        configApi.getServers().toList()
    }

    override fun getParameters(server: String) = wrapApiCall({ GetParametersFailure(it) }) {
        configApi.getServerSystemSetting(server, false).toMutableList()
    }

    override fun getUsers() = wrapApiCall({ GetUsersFailure(it) }) {
        configApi.getAllUsers("*", "*", "*")
    }

    override fun getRoles() = wrapApiCall({ GetRolesFailure(it) }) {
        configApi.getAllAuthorizationRoles("*", "*").toList()
    }

    override fun getHostGroups(server: String) = wrapApiCall({ GetHostGroupFailure(it) }) {
        configApi.getHostgroupsAndAgents(server).toList()
    }

    override fun deployHostGroups(
        server: String,
        hostGroupsToDeploy: List<Pair<String, List<String>>>,
    ) =
        wrapApiCall({ DeployHostGroupFailure(it) })
        {
            // Each pair holds a host group name and its member hosts, and there is one update call
            // per group. An exception stops the remaining groups, and on success the result is
            // Right(Unit).
            hostGroupsToDeploy.forEach { (hostGroupName, members) ->
                HostgroupProperties().also {
                    // Inside map, it is the member host name, not the HostgroupProperties of the
                    // enclosing also.
                    it.agentslist = members.map { AgentInGroupParams().also { host -> host.host = it } }
                }.run {
                    configApi.updateHostsInHostgroup(server, hostGroupName, this)
                }
            }
        }

    override fun getQuantitativeResources(server: String) = wrapApiCall({ GetQuantitativeResourcesFailure(it) }) {
        runApi.getResources(server, server, "*").toList()
    }

    /**
     * Each resource is wrapped on its own, so the result is a list of Eithers, one per resource,
     * and one failure does not stop the others.
     */
    override fun deployQuantitativeResources(
        server: String,
        resources: List<ResourceObj>,
    ) =
        resources.map { resource ->
            wrapApiCall({ DeployResourcePoolsFailure(it) }) {
                ResourceParam().also {
                    it.name = resource.name
                    // max is sent as text, so for example a max of 5 becomes "5".
                    it.max = resource.max.toString()
                }.run {
                    runApi.addResource(server, this)
                }
            }
        }


    /**
     * Drops job types whose status is "draft" in any letter case and prefixes each remaining name,
     * so for example "FileCopy" becomes "ApplicationIntegrator:FileCopy".
     */
    internal fun getDeployableAIJobTypes() =
        getApplicationIntegratorJobTypes()
            .orDefault()
            .filterNot { it.status.equals("draft", true) }
            .map { "ApplicationIntegrator:${it.jobTypeName}" }

    /**
     * Only agents whose status is "Available", ignoring case, are passed on. orDefault decides
     * which agents are used when the agent fetch failed.
     */
    override fun getLocalConnectionProfile(
        server: String,
        allAgents: Either<ApiFailure, List<AgentDetails>>,
    ) =
        allAgents
            .orDefault()
            .filter { it.status.equals("Available", true) }
            .let {
                // In the mapper lambda, it is the ApiException. Inside the action, it is the
                // filtered agent list from let.
                wrapApiCall({ GetLocalConnectionProfileFailure(it) }) {
                    // runBlocking blocks the calling thread until loadLocalConnectionProfiles
                    // finishes, and null entries in its result are dropped.
                    runBlocking {
                        loadLocalConnectionProfiles(this@AAPIClientImpl, it, server)
                    }.filterNotNull()
                }
            }


    override fun getCalendars(server: String, type: String) = wrapApiCall({ GetCalendarsFailure(it, server) }) {
        deployApi.getDeployedCalendars("*", server, type, "*")
    }

    override fun getAllSiteStandards() = wrapApiCall({ GetSiteStandardFailure(it) }) {
        // A null response becomes the text of an empty JSON object.
        deployApi.getSiteStandards(null) ?: "{}"
    }

    override fun getAllSiteStandardPolicies() = wrapApiCall({ GetSiteStandardPolicyFailure(it) }) {
        deployApi.getSiteStandardPolicies(null) ?: "{}"
    }

    override fun getWorkloadPolicies() = wrapApiCall({ GetWorkloadPoliciesFailure(it) }) {
        runApi.getWorkloadPolicies(null).workloadPolicies ?: emptyList()
    }

    override fun getDetailedWorkloadPolicies() = wrapApiCall({ GetDetailedWorkloadPoliciesFailure(it) }) {
        runApi.getDetailedWorkloadPolicies(null)
    }

    override fun activateWorkloadPolicy(policy: String, ctm: String) =
        wrapApiCall({ ActivateWorkloadPolicyFailure(it) }) {
            runApi.activateWorkloadPolicy(policy, null, null)
        }

    override fun getRunAsUsers(server: String) = wrapApiCall({ GetRunAsUsersFailure(it) }) {
        configApi.getRunAsUsersList(server, null, null).toList()
    }

    override fun createRunAsUser(server: String, runAsUser: RunAsUserData) =
        wrapApiCall({ CreateRunAsUserFailure(it) }) {
            configApi.createRunAsUser(server, runAsUser)
        }

    /**
     * The chain takes the deployed profile statuses, strips the "ConnectionProfile:" prefix from
     * each type and removes duplicates, then fetches the shared profiles once per type. For
     * example, types Database, Database and SFTP give two fetches.
     */
    override fun getCentralizedConnectionProfiles() = wrapApiCall({ GetCentralizedConnectionProfilesFailure(it) }) {
        (deployApi.getDeployedConnectionProfilesStatus(0, "*", "*")?.statuses ?: emptyList())
            .map { it.type.removePrefix("ConnectionProfile:") }
            .distinct()
            .map { deployApi.getSharedConnectionProfiles(it.toString(), "*") }
            .map {
                // Each response is parsed as a JSON object and split into its key/value entries so
                // that all types can be merged.
                Json.parseToJsonElement(it).jsonObject.toList()
            }
            .flatten()
            .let {
                // Entries are added to an empty object in order, and for a key repeated across
                // types the later entry wins.
                JsonObject(Json.parseToJsonElement("{}").jsonObject.plus(it))
            }.let { format(it) }
    }

    /**
     * Uses the pretty-printing format field, so the returned JSON text is indented.
     */
    private fun format(element: JsonElement): String {
        return format.encodeToString(JsonElement.serializer(), element)
    }

    override fun getApplicationIntegratorJobTypes(): Either<ApiFailure, List<AiJobtype>> =
        wrapApiCall({ GetApplicationIntegratorJobTypesFailure(it) }) {
            // The inner try handles one ApiException case here and rethrows every other one to
            // wrapApiCall, so 401 renewal and the errorMapper still apply.
            try {
                deployApi.getDeployedAiJobtypes("*", "*").jobtypes?.filterNotNull()
                    ?: emptyList()
            } catch (apiException: ApiException) {
                // A 404 whose body contains "No jobtype was found" means that no job types exist.
                // It is logged as a warning and becomes an empty list, not a failure.
                if (apiException.code == 404 && apiException.responseBody.contains("No jobtype was found")) {
                    logger.warning(
                        """unable to retrieve Application integrator job types
                                                |${apiException.responseBody ?: ""}
                                            """.trimMargin(),
                        apiException
                    )
                    emptyList()
                } else
                    throw apiException
            }
        }

    /**
     * Keeps only the status "ready to deploy", matched exactly with case, unlike the
     * case-insensitive draft check above. It then makes one plugin fetch per job type and returns
     * one Either per job type.
     */
    override fun getAllCtmAiJobTypesPlugins() = getApplicationIntegratorJobTypes()
        .orDefault()
        .filter { it.status == "ready to deploy" }
        .map {
            getCtmAiJobTypePlugin(it.jobTypeId).asCtmAiPlugin(it)
        }

    override fun deployCtmAiJobTypePlugin(ctmAiFile: Path): Either<ApiFailure, DeployJobtypeResponse> =
        wrapApiCall({ DeployCtmAiPluginFileFailure(it) }) {
            deployApi.deployJobtypeFile(File(ctmAiFile.toUri()), null, null, null)
        }


    override fun getFoldersList(serverName: String) = wrapApiCall({ GetFoldersListFailure(it) }) {
        // The untyped response is cast to Gson's LinkedTreeMap, and its top-level keys are taken
        // as the folder names.
        val deployedFolders = deployApi.getDeployedFolders("*", serverName, "", "", "", "","")
        (deployedFolders as LinkedTreeMap<String, *>).keys.map { folder -> folder.toString() }
    }


    /**
     * Pairs fetched plugin content with the job type's name and id, while a Left from the fetch is
     * passed through unchanged.
     */
    private fun Either<ApiFailure, String>.asCtmAiPlugin(
        aiJobType: AiJobtype,
    ): Either<ApiFailure, CtmAiPlugin> = when (this) {
        is Either.Right -> CtmAiPlugin(
            aiJobType.jobTypeName,
            aiJobType.jobTypeId,
            value,
        ).right()
        is Either.Left -> this
    }

    /**
     * The plugin id is added to the failure so that a failed fetch can be traced to its job type.
     */
    override fun getCtmAiJobTypePlugin(pluginId: String) =
        wrapApiCall({ GetCtmAIJobTypeFailure(it, pluginId) }) {
            deployApi.getCtmAiJobTypePlugin(pluginId)
        }

    /**
     * Each API wrapper is created on first use, and all of them share apiClient.
     */
    internal val deployApi: DeployApi
            by lazy { DeployApi(apiClient) }

    private val configApi: ConfigApi
            by lazy { ConfigApi(apiClient) }

    private val runApi: RunApi
            by lazy { RunApi(apiClient) }

    private val reportApi: ReportingApi
            by lazy { ReportingApi(apiClient) }

    private val sessionApi: SessionApi
            by lazy { SessionApi(apiClient) }

    override fun getReport(
        name: String,
        format: String,
    ) = wrapApiCall({ GetControlMReportFailure(it) }) {
        reportApi.getReportByName(name, format)
    }

    /**
     * A null server is passed straight through to getSystemSetting.
     */
    override fun getSystemSettings(server: String?) = wrapApiCall({ GetSystemSettingsFailure(it) }) {
        configApi.getSystemSetting(server)
    }

    override fun setServerSystemSetting(name: String, value: String, server: String) =
        wrapApiCall({ SetSystemSettingsFailure(it, name, value) }) {
            configApi.setServerSystemSetting(name, value, server)
        }

    /**
     * The settings file is added to the failure so that the file that was not applied can be
     * identified.
     */
    override fun setEmSystemSetting(settingFile: File) = wrapApiCall({ SetEmSystemSettingsFailure(it, settingFile) }) {
        configApi.setSystemSetting(settingFile, null, null)
    }

    override fun setWorkLoadPolicies(workloadPolicies: File) =
        wrapApiCall({ SetWorkloadPoliciesFailure(it) }) {
            runApi.addWorkloadPolicies(workloadPolicies)
        }

    /**
     * Shares the GetControlMReportFailure mapping with getReport.
     */
    override fun runReport(reportRun: RunReport) = wrapApiCall({ GetControlMReportFailure(it) }) {
        reportApi.runReport(reportRun)
    }

    override fun getReportStatus(reportId: String) =
        wrapApiCall({ GetControlMReportStatueFailure(it) }) {
            reportApi.getReportStatus(reportId)
        }

    override fun downloadReportById(reportId: String) =
        wrapApiCall({ DownloadControlMReportFailure(it) }) {
            reportApi.downloadReportByName(reportId)
        }

    override fun setSharedVariables(server: String, variables: Variables) =
        wrapApiCall({ SetVariablesFailure(it) }) {
            runApi.setVariables(server, variables)
        }

    override fun getSharedVariables(server: String) =
        wrapApiCall({ GetVariablesFailure(it) }) {
            runApi.getVariables("*", "*", server)
        }


    override fun addRole(role: File) =
        wrapApiCall({ AddRoleFailure(it) }) {
            configApi.addRole(role)
        }

    override fun getRoleBy(roleName: String) =
        wrapApiCall({ GetRoleByNameFailure(it, roleName) }) {
            configApi.getRole(roleName)
        }

    override fun getRolesByName(roleNames: List<String>) =
        wrapApiCall({ GetRolesByNameFailure(it) }) {
            // Blocks the caller until loadRolesByName finishes, and roles that come back null are
            // dropped.
            runBlocking {
                loadRolesByName(roleNames, this@AAPIClientImpl)
            }.filterNotNull()
        }

    override fun pollDeployResults(pollID: String) =
        wrapApiCall({ PollDeployResultsFailure(it, pollID) }) {
            deployApi.pollDeployResults(pollID)
        }

    override fun getShoutDestinationList(server: String) =
        wrapApiCall({ GetShoutDestinationFailure(it) }) {
            configApi.getShoutDestinationLists(server)
        }

    override fun setActiveShoutDestination(server: String, activeListName: String) =
        wrapApiCall({
            // The failure message names the list that could not be activated.
            SetShoutDestinationResponseFailure(
                it,
                "Unable to activate Notification destinations list $activeListName"
            )
        }) {
            configApi.setActiveShoutDestinationList(server, activeListName)
        }

    override fun setShoutDestination(
        server: String,
        shoutDestinationListName: String,
        shoutDestination: ShoutDestination?,
    ) =
        wrapApiCall({
            // With a null destination the name after the slash is empty, so for example list "L1"
            // gives "L1/".
            SetShoutDestinationResponseFailure(
                it,
                "Unable to deploy Notification destination $shoutDestinationListName/${shoutDestination?.name ?: ""}"
            )
        }) {
            configApi.addShoutDestination(server, shoutDestinationListName, shoutDestination)
        }

    override fun getRemoteHostProperties(
        ctmServerName: String,
        remoteHostName: String,
    ) = wrapApiCall({ GetRemoteHostPropertiesFailure(it) }) {
        configApi.getRemoteHostProperties(ctmServerName, remoteHostName)
    }

    override fun getHubsSitesExtendedData() = wrapApiCall({ GetHubsSitesExtendedDataFailure(it) }) {
        // A property read on the generated API, which still goes through wrapApiCall's logging and
        // 401 handling.
        configApi.hubsSitesExtendedData
    }

    /**
     * The site name goes into each MFTE failure below so that a failure can be traced to its site.
     * filter is passed through even when it is null.
     */
    override fun getMFTEExternalUsers(siteName: String, filter: String?) =
        wrapApiCall({ GetMFTEExternalUsersFailure(it, siteName) }) {
            configApi.getMFTExternalUsersProjectionForSite(siteName, filter)
        }

    override fun getMFTEUserGroups(siteName: String, filter: String?) =
        wrapApiCall({ GetMFTEUserGroupsFailure(it, siteName) }) {
            configApi.getMFTUserGroupsProjectionForSite(siteName, filter)
        }

    override fun getMFTEFolderForSite(siteName: String, filter: String?) =
        wrapApiCall({ GetMFTEFolderFailure(it, siteName) }) {
            configApi.getMFTFoldersProjectionForSite(siteName, filter)
        }

    override fun getMFTERulesForSite(siteName: String, filter: String?) =
        wrapApiCall({ GetMfteRulesFailure(it, siteName) }) {
            configApi.getMFTRulesProjectionForSite(siteName, filter)
        }

    override fun getMFTEHubsForSite(siteName: String) = wrapApiCall({ GetMfteHubsFailure(it, siteName) }) {
        configApi.getAllHubsDataForSite(siteName)
    }

}
