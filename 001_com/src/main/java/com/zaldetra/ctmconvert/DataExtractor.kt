/*
 * Gathers a Control-M server's configuration from the AAPI client, the IDL client and the EM
 * database, and packs it into ExtractedData or HelixExtractedData. The bulk entry point,
 * extractData, pulls roles, policies, variables, folders, agents, connection profiles, calendars,
 * users, resources, MFTE sites and more, one after another. extractDataForEmExport and
 * extractAgentsRelatedData fill only a subset into ExtractedData.emptyData(). Most results stay as
 * Either values, so one failed call does not stop the others. Version thresholds at the bottom
 * decide which calls run, and some of the Left results are turned into a list of entities the user
 * must deploy by hand.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.aapiclient.orDefault
import arrow.core.Either
import arrow.core.getOrElse
import arrow.core.right

import com.zaldetra.ctmconvert.aapiclient.FolderErrorInfo
import com.zaldetra.ctmconvert.aapiclient.FoldersResult
import com.zaldetra.ctmconvert.aapiclient.centralizedConnectionProfiles
import com.zaldetra.ctmconvert.aapiclient.detailedWorkloadPolicies
import com.zaldetra.ctmconvert.aapiclient.emptyDetailedWorkloadPolicies
import com.zaldetra.ctmconvert.aapiclient.emptyFolders
import com.zaldetra.ctmconvert.aapiclient.getAllRolesData
import com.zaldetra.ctmconvert.aapiclient.getCalendarsContext
import com.zaldetra.ctmconvert.aapiclient.getFoldersConcurrently
import com.zaldetra.ctmconvert.aapiclient.getFoldersXml
import com.zaldetra.ctmconvert.aapiclient.getLocalConnectionProfiles
import com.zaldetra.ctmconvert.aapiclient.getSiteStandardPolicies
import com.zaldetra.ctmconvert.aapiclient.getSiteStandards
import com.zaldetra.ctmconvert.databaseCommon.CtmAiPlugin
import com.zaldetra.ctmconvert.databaseCommon.EmDatabase
import com.zaldetra.ctmconvert.databaseCommon.getOrThrow
import com.zaldetra.ctmconvert.json.CalendarTypes
import com.zaldetra.ctmconvert.json.DetailedWorkloadPolicies
import com.zaldetra.ctmconvert.qualifyUtils.Version

import io.swagger.client.model.HubData
import io.swagger.client.model.MFTExternalUserProjectionData
import io.swagger.client.model.MFTFolderProjectionData
import io.swagger.client.model.MFTUserGroupProjectionData
import io.swagger.client.model.ShoutDestinationsListResponse
import io.swagger.client.model.WorkloadPolicy

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.jsonArray

/**
 * Stateless apart from the logger and two compiled regexes, so one instance can serve repeated
 * extractions; it is open so extractHelixData can be overridden.
 */
open class DataExtractor(val logger: CommonLogger) {
    companion object {
        fun unsupportedCtmAiExportMsg(aapiVersion: Version, emVersion: Version): String? = when {
            aapiVersion < aapiVersionSupportedCtmAi -> "Cannot download job types because AAPI version is too low. To download it, upgrade the AAPI to ${aapiVersionSupportedCtmAi} or higher."
            emVersion < emVersionSupportedCtmAi -> "Cannot download job types because EM version is too low. To download it, upgrade the EM server to ${emVersionSupportedCtmAi} or higher."
            else -> null
        }
    }

    /**
     * Runs every fetch in sequence on the calling thread, except folder extraction, which
     * getFolders spreads over countOfParallelWorkers. The flags only switch off folders XML,
     * agents and local connection profiles; everything else is always requested.
     */
    fun extractData(
        arguments: Arguments,
        aapiClient: AAPIClient,
        idlClient: IdlClient,
        aapiVersion: String?,
        emDatabase: EmDatabase,
        extractFoldersXML: Boolean = false,
        foldersCountLimit: Int? = null,
        printer: Printer = NullPrinter,
        countOfParallelWorkers: Int = 1,
        countOfJobsToExtractInParallel: Int,
        skipExtractingAgents: Boolean
    ): ExtractedData {
        val roles = aapiClient.getRoles()
        val workloadPolicies = aapiClient.getWorkloadPolicies()
        val aapiVer = Version(aapiVersion)
        // The EM version is read from the shared Context rather than passed in, so
        // Context.emVersion has to be set before this runs.
        val emVer = Version(Context.emVersion)
        val server = arguments.control_m_server_name

        // Pool variables fall back to the shared variables API when the IDL call fails
        val variables = idlClient.getVariablesList()
        val globalVariables = variables.map { it.first }
        val variablesPool = variables.fold({ aapiClient.getSharedVariables(server) }, { it.second.right() })

        // Folders are extracted first; getFolders unwraps the folder job counts with getOrThrow,
        // unlike the database calls below that fall back to empty values.
        val folders = getFolders(aapiClient, server, aapiVer, emDatabase, foldersCountLimit, countOfParallelWorkers, countOfJobsToExtractInParallel, printer)
        logger.info("skipExtractingAgents=${skipExtractingAgents}, skipQualificationLcp=${arguments.skipQualificationLcp}")

        printer.print("Extracting Local Connection Profiles for ${server.yellow()}")
        // When agents are skipped this is an empty successful list, not a Left, so later steps see
        // no agents rather than a failure.
        val agents = callIfTrueOrEmptyList(!skipExtractingAgents) { aapiClient.getAgents(server) }
        // A database failure is treated as no agents having centralized connection profiles, which
        // leaves agentsWithCcp empty.
        val agentNodesWithCcp: List<String> = emDatabase.getConnectionProfilesAgentsNames(server).getOrElse { emptyList() }
        // Keeps only agents whose nodeid appears in the database list; a Left from getAgents
        // passes through unchanged.
        val agentsWithCcp = agents.map { agentsV -> agentsV.filter { agentNodesWithCcp.contains(it.nodeid) } }
        // Local profiles are requested only when agents are extracted and LCP qualification is not
        // skipped; otherwise an empty successful list stands in.
        val localConnectionProfiles = callIfTrueOrEmptyList(!skipExtractingAgents && !arguments.skipQualificationLcp) { aapiClient.getLocalConnectionProfiles(server, agentsWithCcp) }

        val siteStandards = aapiClient.getSiteStandards()
        val policies = aapiClient.getSiteStandardPolicies()
        val foldersXml = extractFoldersXml(extractFoldersXML, aapiClient, server, arguments.debug)
        val remotehosts = aapiClient.getRemoteHosts(server)
        // The calendar type string is built from the raw aapiVersion string, not from the parsed
        // Version.
        val regular = aapiClient.getCalendarsContext(server, CalendarTypes.Regular.asString(aapiVersion))
        val periodic = aapiClient.getCalendarsContext(server, CalendarTypes.Periodic.asString(aapiVersion))
        val ruleBased = aapiClient.getCalendarsContext(server, CalendarTypes.RuleBasedCalendar.asString(aapiVersion))
        val users = emDatabase.getUsers()
        val rolesPerm = aapiClient.getAllRolesData(roles)

        val serverParams = aapiClient.getParameters(server)

        val userDailyParams: MutableList<EmParameter> = mutableListOf()

        val hostGroups = aapiClient.getHostGroups(server)
        val resources = aapiClient.getQuantitativeResources(server)
        val runAsUsers = aapiClient.getRunAsUsers(server)
        val centralizedConnectionProfiles = aapiClient.centralizedConnectionProfiles()
        // The detailed call is made only when the summary policies list is non-empty.
        val detailedWorkloadPolicies = tryGettingDetailedWorkloadPolicies(aapiClient, workloadPolicies)
        val applicationIntegratorJobTypes = aapiClient.getApplicationIntegratorJobTypes()
        // Null, not a Left, when the AAPI is older than aapiVersionSupportedShoutDestinations.
        val shoutDestinationList = getShoutDestinationList(aapiVer, aapiClient, server)
        val ctmEmServerEntities = emDatabase.getAllServers()
        // Returns an empty list and logs a warning when either version is below the CTM AI
        // threshold.
        val ctmAiJobTypesPlugin = getAllCtmAiJobTypesPlugins(
            aapiVersion = aapiVer,
            emVersion = emVer,
            aapiClient = aapiClient,
            printer = printer,
            isPrintErrorsToConsoleEnabled = arguments.action.isPrintErrorsToConsoleEnabled )
        // The error flags come from the Left state of the results above, so this must run after
        // the pool variables, site standards and policies are fetched.
        val unsupportedEntities = unsupportedEntities(
            aapiVersion = aapiVer,
            emVersion = emVer,
            isSharedVarsError = variablesPool.isLeft(),
            isSiteStandardsError = siteStandards.isLeft(),
            isPoliciesError = policies.isLeft()
        )

        // From AAPI 9.22 on, only sites of this server are kept; older versions keep every site
        // returned.
        val mfteData = extractMFTEData(aapiVer, aapiClient, server)
        val usersRelatedToAuthorization = emDatabase.getUsersWithUserLevelAuthorizations()

        //Agent aliases
        val agentAliases = emDatabase.getAgentAliases(server, agents.getOrElse { emptyList() }.map { it.nodeid })
        val memLibSymMap = emDatabase.getLibMemSymValues(server)
        val mftCompatJobs = emDatabase.getMftJobsWithPgp(server)

        return ExtractedData(
            folders = folders,
            foldersXml = foldersXml,
            agents = agents,
            remoteHosts = remotehosts,
            localConnectionProfiles = localConnectionProfiles,
            workloadPolicies = workloadPolicies,
            regularCalendars = regular,
            periodicCalendars = periodic,
            ruleBasedCalendars = ruleBased,
            users = users,
            roles = roles,
            rolesData = rolesPerm,
            serverParams = serverParams,
            emParams = userDailyParams,
            hostGroups = hostGroups,
            quantitativeResources = resources,
            runAsUsers = runAsUsers,
            centralizedConnectionProfiles = centralizedConnectionProfiles,
            detailedWorkloadPolicies = detailedWorkloadPolicies,
            applicationIntegratorJobTypes = applicationIntegratorJobTypes,
            globalVariables = globalVariables,
            sharedVariables = variablesPool,
            shoutDestinationList = shoutDestinationList,
            serversList = ctmEmServerEntities,
            ctmAiRawFiles = ctmAiJobTypesPlugin,
            siteStandards = siteStandards,
            siteStandardPolicies = policies,
            unsupportedEntities = unsupportedEntities,
            mfteData = mfteData,
            usersWithUserLevelAuthorizations = usersRelatedToAuthorization,
            aliases = agentAliases,
            libmemsymValues = memLibSymMap,
            mftJobsWithPgp = mftCompatJobs
        )
    }

    /**
     * Fills only agents, remote hosts, host groups and unsupportedEntities into an empty
     * ExtractedData; all error flags are passed as false, so the list holds only version-based
     * entries.
     */
    fun extractAgentsRelatedData(arguments: Arguments, aapiClient: AAPIClient, aapiVersion: String?, emDatabase: EmDatabase): ExtractedData {
        val server = arguments.control_m_server_name
        val agents = aapiClient.getAgents(server)
        val hostGroups = aapiClient.getHostGroups(server)
        return ExtractedData.emptyData()
            .copy(
                agents = agents,
                remoteHosts = aapiClient.getRemoteHosts(server),
                hostGroups = hostGroups,
                unsupportedEntities = unsupportedEntities(
                    aapiVersion = Version(aapiVersion),
                    emVersion = Version(Context.emVersion),
                    isSharedVarsError = false,
                    isSiteStandardsError = false,
                    isPoliciesError = false )
            )
    }

    /**
     * Narrower than extractData: it has no skip flags, so agents and local profiles are always
     * requested, and each step prints a progress line tagged with the server name.
     */
    fun extractDataForEmExport(
        aapiClient: AAPIClient,
        idlClient: IdlClient,
        aapiVersion: String?,
        emDatabase: EmDatabase,
        server: String,
        printer: Printer): ExtractedData {
        printer.print("[$server] Extracting Workload Policies")
        val workloadPolicies = aapiClient.getWorkloadPolicies()
        val aapiVer = Version(aapiVersion)

        printer.print("[$server] Extracting Variables")
        val variables = idlClient.getVariablesList()
        val globalVariables = variables.map { it.first }
        // Same fallback as in extractData: on an IDL failure, pool variables come from
        // getSharedVariables.
        val variablesPool = variables.fold({ aapiClient.getSharedVariables(server) }, { it.second.right() })

        val agents = aapiClient.getAgents(server)
        val agentNodesWithCcp: List<String> = emDatabase.getConnectionProfilesAgentsNames(server).getOrElse { emptyList() }
        // Besides having a centralized connection profile, an agent must report the status
        // "Available" (any letter case); for example an agent with status "Unavailable" is dropped
        // before profiles are requested.
        val agentsWithCcp = agents.map { agentsV -> agentsV.filter { agentNodesWithCcp.contains(it.nodeid) }.filter { it.status.equals("Available", ignoreCase = true) } }

        printer.print("[$server] Extracting Local Connection Profiles for ${agentsWithCcp.orDefault().size} agents")
        val localConnectionProfiles = aapiClient.getLocalConnectionProfiles(server, agentsWithCcp)

        printer.print("[$server] Extracting Server Parameters")
        val serverParams = aapiClient.getParameters(server)

        printer.print("[$server] Extracting Host Groups")
        val hostGroups = aapiClient.getHostGroups(server)

        printer.print("[$server] Extracting Resources")
        val resources = aapiClient.getQuantitativeResources(server)

        printer.print("[$server] Extracting Destinations")
        val destinations = getShoutDestinationList(aapiVer, aapiClient, server)

        return ExtractedData.emptyData()
            .copy(
                localConnectionProfiles = localConnectionProfiles,
                workloadPolicies = workloadPolicies,
                serverParams = serverParams,
                hostGroups = hostGroups,
                quantitativeResources = resources,
                detailedWorkloadPolicies = tryGettingDetailedWorkloadPolicies(aapiClient, workloadPolicies),
                globalVariables = globalVariables,
                sharedVariables = variablesPool,
                shoutDestinationList = destinations
            )
    }

    /**
     * Builds one MFTEData per site, making five AAPI calls per site, so the total call count grows
     * with the number of sites.
     */
    private fun extractMFTEData(aapiVersion: Version, aapiClient: AAPIClient, serverName: String): Either<ApiFailure, List<MFTEData>> {
        // Reassigned below only when the version filter applies.
        var hubs = aapiClient.getHubsSitesExtendedData()
        if (aapiVersion >= aapiVersion22) {
            hubs = hubs.map { sites -> sites.filter { it.ctmServer == serverName } }
        }
        return hubs.map { sites ->
            sites.map { site ->
                val siteName = site.siteName
                MFTEData(
                    siteName = siteName,
                    externalUsers = aapiClient.getMFTEExternalUsers(siteName),
                    groups = aapiClient.getMFTEUserGroups(siteName),
                    folders = aapiClient.getMFTEFolderForSite(siteName),
                    rules = aapiClient.getMFTERulesForSite(siteName).map { Json.parseToJsonElement(it).jsonArray },
                    hubs = aapiClient.getMFTEHubsForSite(siteName)
                )
            }
        }
    }


    /**
     * Lazy group so the match stops at the first ").", for example "(folder: Payroll)." captures
     * "Payroll".
     */
    private val matchFolderNameError1 = Regex("""\(folder: (?<folderName>.*?)\)\.""")
    /**
     * Second pattern, tried only when the first finds nothing; "trying to get Payroll job"
     * captures "Payroll".
     */
    private val matchFolderNameError2 = Regex("""trying to get (?<folderName>.*?) job""")

    /**
     * Each part carries its own Either, so one failed per-site call leaves the others usable.
     */
    data class MFTEData(
        val siteName: String,
        val externalUsers: Either<ApiFailure, List<MFTExternalUserProjectionData>>,
        val groups: Either<ApiFailure, List<MFTUserGroupProjectionData>>,
        val folders: Either<ApiFailure, List<MFTFolderProjectionData>>,
        val rules: Either<ApiFailure, JsonArray>,
        val hubs: Either<ApiFailure, List<HubData>>
    )

    /**
     * A false condition never calls the action and gives an empty Right list, which callers cannot
     * tell apart from a successful empty fetch.
     */
    private fun <T> callIfTrueOrEmptyList(condition: Boolean, action: () -> Either<ApiFailure, List<T>>): Either<ApiFailure, List<T>> = if (condition) action() else emptyList<T>().right()

    /**
     * When disabled it returns a successful FoldersXml built from an empty string without calling
     * the API.
     */
    private fun extractFoldersXml(
        extractFoldersXML: Boolean,
        aapiClient: AAPIClient,
        server: String,
        debug: String?): Either<ApiFailure, FoldersXml> {
        return if (extractFoldersXML) {
            // A null debug value becomes "*", passed in the same argument position where
            // extractErrorFoldersXml passes a folder name.
            val debugNNS = debug ?: "*"
            aapiClient.getFoldersXml(server, debugNNS)
        } else {
            FoldersXml("").right()
        }
    }

    /**
     * Skips the detailed call when orDefault of the policies yields no entries, returning
     * emptyDetailedWorkloadPolicies as a Right.
     */
    fun tryGettingDetailedWorkloadPolicies(aapiClient: AAPIClient, workloadPolicies: Either<ApiFailure, List<WorkloadPolicy>>): Either<ApiFailure, DetailedWorkloadPolicies> =
        if (workloadPolicies.orDefault().isNotEmpty()) { aapiClient.detailedWorkloadPolicies() } else { emptyDetailedWorkloadPolicies().right() }

    private fun getShoutDestinationList(aapiVersion: Version, aapiClient: AAPIClient, server: String): Either<ApiFailure, ShoutDestinationsListResponse>? =
        if (aapiVersion >= aapiVersionSupportedShoutDestinations) aapiClient.getShoutDestinationList(server) else null

    /**
     * Whether the warning also reaches the console depends only on isPrintErrorsToConsoleEnabled;
     * the logger always gets it.
     */
    private fun getAllCtmAiJobTypesPlugins(
        aapiVersion: Version,
        emVersion: Version,
        aapiClient: AAPIClient,
        printer: Printer,
        isPrintErrorsToConsoleEnabled: Boolean,
    ): List<Either<ApiFailure, CtmAiPlugin>> {
        val unsupportedVersionMsg = unsupportedCtmAiExportMsg(aapiVersion, emVersion)
        if (unsupportedVersionMsg != null) {
            logger.warning(unsupportedVersionMsg)
            if (isPrintErrorsToConsoleEnabled) {
                printer.print(unsupportedVersionMsg)
            }
            return emptyList()
        }
        return aapiClient.getAllCtmAiJobTypesPlugins()
    }

    /**
     * Builds a set so duplicate pairs collapse; AAPI and EM both below the CTM AI threshold add
     * the same pair and it appears once.
     */
    private fun unsupportedEntities(
        aapiVersion: Version,
        emVersion: Version,
        isSharedVarsError: Boolean,
        isSiteStandardsError: Boolean,
        isPoliciesError: Boolean
    ): List<Pair<String, String>> {
       return buildSet {
           if (aapiVersion < aapiVersionSupportedCtmAi) {
                add(Pair("CTM AI files", "You will need to manually deploy it to Control-M SaaS."))
            }
            if (emVersion < emVersionSupportedCtmAi) {
                add(Pair("CTM AI files", "You will need to manually deploy it to Control-M SaaS."))
            }
            // AAPI 9.21.100, for example, adds this entry because it is below 9.21.200.
            if (aapiVersion < aapiVersionSupportedShoutDestinations) {
                add(Pair("Custom Notification destinations", "You will need to manually deploy it to Control-M SaaS."))
            }
            when {
                isSharedVarsError && emVersion < emVersionSupportedSharedVars -> {
                    add(Pair("Shared Variables", "Control-M/Enterprise Manager version 9.0.21.000 or newer is required for this operation.\nUse the ctmvar utility to manually extract and migrate pool variables."))
                }
                isSharedVarsError -> {
                    add(Pair("Shared Variables", "Use the ctmvar utility to manually extract and migrate pool variables."))
                }
            }
            if (isSiteStandardsError) {
                add(Pair("Site Standards", "You will need to manually deploy it to Control-M SaaS."))
            }
            if (isPoliciesError) {
                add(Pair("Site Standards Policies", "You will need to manually deploy it to Control-M SaaS."))
            }
       }.toList()
    }

    /**
     * An empty foldersToExtract means every folder counted in the database; otherwise only folders
     * whose name is in the list.
     */
    fun getFolders(aapiClient: AAPIClient, server: String, aapiVersion: Version, emDatabase: EmDatabase,
                   foldersCountLimit: Int?, countOfParallelWorkers: Int = 1, countOfJobsToExtractInParallel: Int,
                   printer: Printer, foldersToExtract: List<String> = emptyList()): FoldersResult {
        val allFolders = emDatabase.jobsCountPerFolders(0, server).getOrThrow().run { if (foldersToExtract.isNotEmpty()) filter { it.folderName in foldersToExtract } else this }
        val countOfAllJobs = allFolders.sumOf { it.count }
        val allFoldersCount = allFolders.size

        // Skips all folder extraction once the folder count reaches the limit, including when
        // equal; for example a limit of 100 with 100 folders returns empty results, and a null
        // limit never skips.
        return if (foldersCountLimit != null && allFoldersCount >= foldersCountLimit) {
            printer.print("Warning: Total number of folders '$allFoldersCount' is greater than the limit '$foldersCountLimit'. Skipping folder extraction.")
            FoldersResult(emptyList(), emptyFolders())
        } else {
            // The running totals are captured by the callback below, which getFoldersConcurrently
            // calls once per extracted batch.
            var sumOfAllExtractedJobs = 0
            var sumOfAllExtractedFolders = 0
            logger.info("""Extracting folders concurrently with parameters:
                |countOfParallelExtractors=$countOfParallelWorkers
                |countOfJobsToExtractInParallel=$countOfJobsToExtractInParallel
            """.trimMargin())
            // The boolean selects the jobs-array mode when the AAPI is at least 9.21.100.
            aapiClient.getFoldersConcurrently(server, aapiVersion >= aapiVersionSupportedJobsArray, allFolders,
                    countOfParallelWorkers, countOfJobsToExtractInParallel) { folders ->
                sumOfAllExtractedFolders += folders.size
                // For example, folders with 10, 20 and 5 jobs give countOfAllJobs 35; a first
                // batch of the first two adds 30 and the bar reads "30 jobs out of 35".
                val sumOfExtracted = folders.sumOf { it.count }
                logger.info("""Extracted more $sumOfExtracted jobs (${folders.size} folders).
                        |Total extracted jobs till now $sumOfAllExtractedJobs ($sumOfAllExtractedFolders folders out of $allFoldersCount).
                        |Extracted by using ${folders.size} threads.""".trimMargin())
                sumOfAllExtractedJobs += sumOfExtracted
                printer.printProgressBar("  Extracted $sumOfAllExtractedJobs jobs out of $countOfAllJobs")
            }
        }.let {
            // Only when some folders failed are error messages turned into per-folder XML
            // diagnostics.
            if (it.errors.isEmpty()) it
            else
                it.copy(errorFolders = extractErrorFoldersXml(it.errors, server, aapiClient))
        }
    }

    /**
     * Errors whose message matches neither pattern are dropped, so the result can be shorter than
     * the error list.
     */
    private fun extractErrorFoldersXml(errors: List<ApiFailure>, ctmName: String, aapiClient: AAPIClient): List<FolderErrorInfo> {
        return errors.mapNotNull { error ->
            val errorMessage = error.message
            val folderName = matchFolderNameError1.find(errorMessage)?.groups?.get("folderName")?.value
                ?: matchFolderNameError2.find(errorMessage)?.groups?.get("folderName")?.value
            if (folderName == null) null
            else FolderErrorInfo(folderName, errorMessage, aapiClient.getFoldersXml(ctmName, folderName).orDefault().xml)
        }
    }

    /**
     * Helix extraction fetches only the agents of the named server.
     */
    open fun extractHelixData(aapiClient: AAPIClient, helixCtmServerName: String): HelixExtractedData {
        val agents = aapiClient.getAgents(helixCtmServerName)
        return HelixExtractedData(agents = agents)
    }
}

val minimumSupportedAAPIVersion: Version = Version("9.20.245")

/**
 * Gates shout destination extraction and the matching unsupported-entity entry.
 */
internal val aapiVersionSupportedShoutDestinations = Version("9.21.200")

/**
 * Compared in getFolders to pick the folder extraction mode passed to getFoldersConcurrently.
 */
internal val aapiVersionSupportedJobsArray = Version("9.21.100")

/**
 * From this version on, MFTE sites are filtered by their ctmServer field.
 */
internal val aapiVersion22 = Version("9.22")

/**
 * AAPI half of the CTM AI gate; the EM half is emVersionSupportedCtmAi, and both must be met.
 */
internal val aapiVersionSupportedCtmAi = Version("9.21.200")

internal val emVersionSupportedCtmAi = Version("9.0.21.200")
/**
 * Used only when shared variables failed, to choose which manual-migration message is added.
 */
internal val emVersionSupportedSharedVars = Version("9.0.21.000")

const val needManualDeploy = "You will need to manually deploy it to Control-M SaaS."
