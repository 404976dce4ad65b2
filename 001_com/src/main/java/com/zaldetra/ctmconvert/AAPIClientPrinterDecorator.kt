/*
 * Wraps another AAPIClient so that a failed call gets its message shown through the Printer, while
 * the caller still receives the same Either and must handle the failure itself. Almost every
 * method passes its arguments unchanged to the wrapped client and sends the result through
 * printIfError, which prints only on Left. Two methods return a collection of results and print
 * each failed element in turn. getSharedVariables prints its own guidance text instead of the
 * failure's message.
 */
package com.zaldetra.ctmconvert

import arrow.core.Either

import com.zaldetra.ctmconvert.databaseCommon.CtmAiPlugin

import io.swagger.client.model.AddRemoteHostParams
import io.swagger.client.model.AgentDetails
import io.swagger.client.model.DeployJobtypeResponse
import io.swagger.client.model.DeploymentFileResults
import io.swagger.client.model.HubData
import io.swagger.client.model.MFTExternalUserProjectionData
import io.swagger.client.model.MFTFolderProjectionData
import io.swagger.client.model.MFTUserGroupProjectionData
import io.swagger.client.model.ResourceObj
import io.swagger.client.model.RoleData
import io.swagger.client.model.RunAsUserData
import io.swagger.client.model.RunReport
import io.swagger.client.model.ShoutDestination
import io.swagger.client.model.ShoutDestinationsListResponse
import io.swagger.client.model.SitesExtendedData
import io.swagger.client.model.SuccessData

import java.io.File
import java.nio.file.Path

/**
 * Open so that subclasses can override single calls. printIfError is protected so those overrides
 * can reuse the same printing path.
 */
open class AAPIClientPrinterDecorator(
    private val aapiClient: AAPIClient,
    private val printer: Printer,
    override val logger: CommonLogger
) : AAPIClient {

    /**
     * Read once at construction from the wrapped client. If that client later exposed a different
     * object, this property would still hold the first one.
     */
    override val apiClient = aapiClient.apiClient

    /**
     * Right values come back as a new Right holding the same value. Left values have their text
     * printed and are returned as a Left of the same failure. No call in this class passes
     * message, so every printed text here is failure.message.
     */
    protected fun <T> printIfError(either: Either<ApiFailure, T>, message: String? = null) = when(either) {
        is Either.Right -> Either.Right(either.value)
        is Either.Left -> {
            val failure = either.value
            // With a message, the text comes from failure.errorMessage(message). The elvis falls
            // back to failure.message when message is null, and also when errorMessage yields
            // null.
            val messageToPrint = message?.let{ failure.errorMessage(message) } ?: failure.message
            // Printing happens before the Left is returned, so each failed call prints exactly
            // once, however many times the caller later inspects the result.
            printer.print(messageToPrint)
            Either.Left(failure)
        }
    }

    /**
     * The filter values and the output format are forwarded in the same order. Nothing is
     * validated here, so bad values surface only as a printed Left.
     */
    override fun getFoldersWithSpecifiedFilter(
        ctm: String,
        folder: String,
        useArrayFormat: Boolean,
        format: String
    ) = printIfError(aapiClient.getFoldersWithSpecifiedFilter(ctm, folder, useArrayFormat, format))

    /**
     * The file is handed on as it is; existence and content are left to the wrapped client.
     */
    override fun deploy(definitionsFile: File) =
        printIfError(aapiClient.deploy(definitionsFile))

    override fun deploySiteStandardPolicies(definitionsFile: File) =
        printIfError(aapiClient.deploySiteStandardPolicies(definitionsFile))

    override fun login(username: String, password: String) =
        printIfError(aapiClient.login(username, password))

    override fun getAgents(server: String) =
        printIfError(aapiClient.getAgents(server))

    override fun getRemoteHosts(server: String) =
        printIfError(aapiClient.getRemoteHosts(server))

    /**
     * allAgents is passed through untouched. If it is already a Left, nothing is printed for it
     * here; only a failure in the returned result is printed.
     */
    override fun getLocalConnectionProfile(
        server: String,
        allAgents: Either<ApiFailure, List<AgentDetails>>
    ) = printIfError(aapiClient.getLocalConnectionProfile(server, allAgents))

    override fun getCalendars(server: String, type: String) =
        printIfError(aapiClient.getCalendars(server, type))

    override fun getAllSiteStandards() = printIfError(aapiClient.getAllSiteStandards())

    override fun getAllSiteStandardPolicies() = printIfError(aapiClient.getAllSiteStandardPolicies())

    override fun getParameters(server: String) =
        printIfError(aapiClient.getParameters(server))

    override fun getUsers() = printIfError(aapiClient.getUsers())

    override fun getRoles() = printIfError(aapiClient.getRoles())

    override fun getHostGroups(server: String) =
        printIfError(aapiClient.getHostGroups(server))

    override fun getServerDefinition(server: String) =
        printIfError(aapiClient.getServerDefinition(server))

    override fun deployHostGroups(server: String, hostGroupsToDeploy: List<Pair<String, List<String>>>) =
        printIfError(aapiClient.deployHostGroups(server, hostGroupsToDeploy))

    override fun deployHostGroup(server: String, name: String, hostGroupJson: String) =
        printIfError(aapiClient.deployHostGroup(server, name, hostGroupJson))

    override fun getQuantitativeResources(server: String) =
        printIfError(aapiClient.getQuantitativeResources(server))

    /**
     * onEach walks the returned collection for its side effect and returns that same collection.
     * Each failed element prints its own message, successful ones print nothing, and an empty
     * collection prints nothing. The Either built by printIfError is discarded, so no element is
     * replaced.
     */
    override fun deployQuantitativeResources(server: String, resources: List<ResourceObj>) =
        aapiClient.deployQuantitativeResources(server, resources)
            .onEach { printIfError(it) }

    override fun getWorkloadPolicies() = printIfError(aapiClient.getWorkloadPolicies())

    override fun getDetailedWorkloadPolicies() =
        printIfError(aapiClient.getDetailedWorkloadPolicies())

    /**
     * policy and ctm keep their positions; swapping them would not be caught here.
     */
    override fun activateWorkloadPolicy(policy: String, ctm: String) =
        printIfError(aapiClient.activateWorkloadPolicy(policy, ctm))

    override fun getRunAsUsers(server: String) =
        printIfError(aapiClient.getRunAsUsers(server))

    override fun createRunAsUser(server: String, runAsUser: RunAsUserData) =
        printIfError(aapiClient.createRunAsUser(server, runAsUser))

    override fun getCentralizedConnectionProfiles() =
        printIfError(aapiClient.getCentralizedConnectionProfiles())

    override fun getApplicationIntegratorJobTypes() =
        printIfError(aapiClient.getApplicationIntegratorJobTypes())

    override fun getReport(name: String, format: String) =
        printIfError(aapiClient.getReport(name, format))

    override fun getServers() = printIfError(aapiClient.getServers())

    override fun getSystemSettings(server: String?) =
        printIfError(aapiClient.getSystemSettings(server))

    /**
     * Arguments stay in name, value, server order, which differs from the server-first order of
     * most other calls here.
     */
    override fun setServerSystemSetting(name: String, value: String, server: String) =
        printIfError(aapiClient.setServerSystemSetting(name, value, server))

    override fun setEmSystemSetting(settingFile: File) =
        printIfError(aapiClient.setEmSystemSetting(settingFile))

    override fun setWorkLoadPolicies(workloadPolicies: File) =
        printIfError(aapiClient.setWorkLoadPolicies(workloadPolicies))

    override fun runReport(reportRun: RunReport) =
        printIfError(aapiClient.runReport(reportRun))

    override fun getReportStatus(reportId: String) =
        printIfError(aapiClient.getReportStatus(reportId))

    override fun downloadReportById(reportId: String) =
        printIfError(aapiClient.downloadReportById(reportId))

    /**
     * The whole map goes out in one call, so one failure produces one printed message rather than
     * one per variable.
     */
    override fun setSharedVariables(serverName: String, variables: Map<String, String>) =
        printIfError(aapiClient.setSharedVariables(serverName, variables))

    override fun setGlobalVariables(serverName: String, variable: Pair<String, String>) =
        printIfError(aapiClient.setGlobalVariables(serverName, variable))

    // Prints a hint on failure; the original result is returned unchanged.
    override fun getSharedVariables(server: String) =
            aapiClient.getSharedVariables(server)
                    .also {
                        // mapLeft is used only for its printing side effect, and its result is
                        // thrown away by also. The text comes from the failure's apiException
                        // rather than failure.message, so it can differ from what printIfError
                        // would show.
                        it.mapLeft {
                            // trimMargin strips everything up to and including each leading bar,
                            // giving three lines with no indentation.
                            printer.print("""
                |Error occurred when trying to get a variable from Control-M:
                |${it.apiException.extractErrorFromException()}
                |Use the ctmvar utility to manually extract and migrate pool variables.
                """.trimMargin())
                        }
                    }

    override fun addRole(role: File) = printIfError(aapiClient.addRole(role))

    override fun getRoleBy(roleName: String) = printIfError(aapiClient.getRoleBy(roleName))

    /**
     * All role names are fetched as one Either, so a failure prints once for the whole list.
     */
    override fun getRolesByName(roleNames: List<String>): Either<ApiFailure, List<RoleData>> = printIfError(aapiClient.getRolesByName(roleNames))

    /**
     * A caller that polls repeatedly sees a printed message for every failed poll, not just the
     * last one.
     */
    override fun pollDeployResults(pollID: String): Either<ApiFailure, DeploymentFileResults> = printIfError(aapiClient.pollDeployResults(pollID))

    override fun getShoutDestinationList(server: String): Either<ApiFailure, ShoutDestinationsListResponse> = printIfError(aapiClient.getShoutDestinationList(server))

    override fun getRemoteHostProperties(ctmServerName: String, remoteHostName: String): Either<ApiFailure, AddRemoteHostParams> = printIfError(aapiClient.getRemoteHostProperties(ctmServerName, remoteHostName))

    override fun setActiveShoutDestination(server: String, activeListName: String): Either<ApiFailure, SuccessData> = printIfError(aapiClient.setActiveShoutDestination(server, activeListName))

    /**
     * A null shoutDestination is forwarded as null; this layer does not handle that case.
     */
    override fun setShoutDestination(server: String, shoutDestinationListName: String, shoutDestination: ShoutDestination?): Either<ApiFailure, SuccessData> = printIfError(aapiClient.setShoutDestination(server, shoutDestinationListName, shoutDestination))

    override fun getCtmAiJobTypePlugin(pluginId: String): Either<ApiFailure, String> = printIfError(aapiClient.getCtmAiJobTypePlugin(pluginId))

    /**
     * Same per-element pattern as deployQuantitativeResources: each failed plugin result prints,
     * and the list comes back unchanged.
     */
    override fun getAllCtmAiJobTypesPlugins(): List<Either<ApiFailure, CtmAiPlugin>> =
            aapiClient.getAllCtmAiJobTypesPlugins()
                    .onEach { printIfError(it) }

    override fun deployCtmAiJobTypePlugin(ctmAiFile: Path): Either<ApiFailure, DeployJobtypeResponse> = printIfError(aapiClient.deployCtmAiJobTypePlugin(ctmAiFile))

    override fun getFoldersList(serverName: String): Either<ApiFailure, List<String>> = printIfError(aapiClient.getFoldersList(serverName))

    override fun getHubsSitesExtendedData(): Either<ApiFailure, List<SitesExtendedData>> = printIfError(aapiClient.getHubsSitesExtendedData())
    override fun getHubsSitesNames(): Either<ApiFailure, List<String>> = printIfError(aapiClient.getHubsSitesNames())

    /**
     * A null filter is passed on as is. The same holds for the user-group, folder and rule lookups
     * that follow.
     */
    override fun getMFTEExternalUsers(siteName: String, filter: String?): Either<ApiFailure, List<MFTExternalUserProjectionData>> = printIfError(aapiClient.getMFTEExternalUsers(siteName, filter))

    override fun getMFTEUserGroups(siteName: String, filter: String?): Either<ApiFailure, List<MFTUserGroupProjectionData>> = printIfError(aapiClient.getMFTEUserGroups(siteName, filter))

    override fun getMFTEFolderForSite(siteName: String, filter: String?): Either<ApiFailure, List<MFTFolderProjectionData>> = printIfError(aapiClient.getMFTEFolderForSite(siteName, filter))

    override fun getMFTERulesForSite(siteName: String, filter: String?): Either<ApiFailure, String> = printIfError(aapiClient.getMFTERulesForSite(siteName, filter))

    override fun getMFTEHubsForSite(siteName: String): Either<ApiFailure, List<HubData>> = printIfError(aapiClient.getMFTEHubsForSite(siteName))

    /**
     * Like the other single-result calls, a failure prints its message, and the Left still reaches
     * the caller, who decides whether to continue.
     */
    override fun getArchiveRules(): Either<ApiFailure, List<ArchiveRules>> =
            printIfError(aapiClient.getArchiveRules())

}
