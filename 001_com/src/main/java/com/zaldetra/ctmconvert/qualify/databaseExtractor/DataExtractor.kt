/*
 * Gathers the EM data a qualification run inspects. extractData issues one EmDatabase query after
 * another, reads the CTM key under the EM home and two resource files from dataDir, filters the
 * parameter list and, when an AAPI client is present, fetches archive rules, then packs everything
 * into one ExtractedData. Database results stay as Either values, so a failed query is carried
 * along, while file reads and thrown exceptions abort the call. extractDataForEmQualify fills only
 * a few fields and takes the rest from emptyExtractedData, which the companion also offers as a
 * neutral starting value.
 */
package com.zaldetra.ctmconvert.qualify.databaseExtractor

import arrow.core.Either
import com.zaldetra.ctmconvert.AAPIClient
import com.zaldetra.ctmconvert.CommonLogger
import com.zaldetra.ctmconvert.Context
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure
import com.zaldetra.ctmconvert.databaseCommon.EmDatabase
import com.zaldetra.ctmconvert.databaseCommon.Parameter
import com.zaldetra.ctmconvert.databaseCommon.SNMPAlarmParameters
import com.zaldetra.ctmconvert.qualifyUtils.TargetHelixVersion
import com.zaldetra.ctmem.common.DBConnectParameters
import com.zaldetra.ctmem.infra.parameters.SimpleDBConnInitializationParams
import java.nio.file.Files
import java.nio.file.Path
import kotlin.io.path.readText

/**
 * dbType may be empty, in which case emDatabaseType looks the type up; aapiClient is optional and
 * only decides whether archive rules are fetched.
 */
class DataExtractor(
    private val emDatabase: EmDatabase,
    private val logger: CommonLogger,
    private val dataDir: Path,
    private val emHomeDir: Path?,
    private val targetSaasVersion: TargetHelixVersion,
    private val dbType: String,
    private val aapiClient: AAPIClient? = null,
) {

    /**
     * Runs every query eagerly in the order below; an exception from any step, such as a missing
     * resource file, ends the whole extraction with no partial result.
     */
    fun extractData(): ExtractedData {
        val allParameters = emDatabase.getAllParameters()
        val allServers = emDatabase.getAllServers()
        val emVersion = Context.emVersion

        val dailyJobExecutions = emDatabase.getDailyJobExecutionsForAllServers()
        val dailyJobOrdering = emDatabase.getDailyJobOrderingForAllServers()
        val timezoneForAllServers = emDatabase.getTimeZoneForAllServers()
        val jobsWithTimezoneCount = emDatabase.jobsWithTimeZoneCount()
        val emdefUsage = emDatabase.getEmdefUsage()
        val mfteUsage = emDatabase.getMfteUsage()
        val workflowInsightsUsage = emDatabase.getWorkflowInsightsUsage()
        val workloadArchivingUsage = emDatabase.getWorkloadArchivingUsage()
        val aapiUsage = emDatabase.getAAPIUsage()
        val users = emDatabase.getUsers()
        val roles = emDatabase.getRoles()
        val emInstallHostname = emDatabase.getEmInstallHostName()
        val userReports = emDatabase.getUserReports()
        val sharedUserReports = emDatabase.getSharedUserReports()
        val publicViewPoints = emDatabase.getPublicViewPoints()
        val privateViewPoints = emDatabase.getPrivateViewPoints()
        val nameValue = emDatabase.getNameValue()
        val snmpAlarmParameters = emDatabase.getSNMPAlarmParameters()
        val promotionRules = emDatabase.getPromotionRules()
        val notCheckedInWorkspaces = emDatabase.getNotCheckedInWorkspaces()
        val serversAvailability = emDatabase.getServersAvailability()
        val selfServiceDefinitions = emDatabase.getSelfServiceDefinitions()
        val selfServiceRules = emDatabase.getSelfServiceRules()
        // The query receives the fixed list from unsupportedJobTypesOnSelfHosted, so changing that
        // list changes what is reported here.
        val unsupportedJobApplicationTypes =
            emDatabase.getUnsupportedJobApplicationTypesFromAllServers(unsupportedJobTypesOnSelfHosted())
        val emHome = emHomeDir
        // Null when emHomeDir is null; otherwise the trimmed text of ctm_key.txt, and a missing
        // file throws.
        val ctmKey = getCtmKey(emHomeDir)
        val ctmVersion = emDatabase.getCtmVersion()
        val periodicStats = emDatabase.getPeriodicStats()
        val getSendAlarmToScript = emDatabase.getSendAlarmToScript()
        // Not wrapped in Either, so a missing systemParametersDesc.xml in dataDir throws out of
        // extractData.
        val parametersDescription = getParametersDescription()
        // Uses the same allParameters result that is also stored unfiltered as allParameter, so
        // both fields come from one query.
        val filteredParameters = filterOutParameters(allParameters, readFilteredParameters())
        val nonZosServers = emDatabase.getNonZosServers()
        val serversSupportingStepLevelDep = emDatabase.getServersFromMngServerTable()
        // This local shadows the dbType property; emDatabaseType still reads the constructor
        // value, returning it when non-empty and looking the type up otherwise.
        val dbType = emDatabaseType()
        val globalEvents = emDatabase.getGlobalEvents()
        val usersWithUserLevelAuthorizations = emDatabase.getUsersWithUserLevelAuthorizations()
        // The flag is true only when targetSaasVersion compares at or above that target version,
        // so what the query returns depends on the chosen target.
        val keepActiveForeverJobs = emDatabase.keepActiveForeverJobs(targetSaasVersion >= TargetHelixVersion.JULY_2026)
        // Without a client this is an empty Right, so ExtractedData always gets a value; a Left
        // from the client is kept unchanged.
        val archiveRules = aapiClient?.getArchiveRules() ?: Either.Right(listOf())
        return ExtractedData(
            serversList = allServers,
            emVersion = emVersion,
            dailyJobExecutionsAllServers = dailyJobExecutions,
            dailyJobOrderingAllServers = dailyJobOrdering,
            jobsOrFolderWithTimeZone = timezoneForAllServers,
            jobsWithTimeZoneCount = jobsWithTimezoneCount,
            emDefUsages = emdefUsage,
            mfteStatus = mfteUsage,
            workflowInsightsStatus = workflowInsightsUsage,
            workloadArchiveStatus = workloadArchivingUsage,
            aapiUsages = aapiUsage,
            users = users,
            roles = roles,
            emInstallHostName = emInstallHostname,
            userReport = userReports,
            userSharedReport = sharedUserReports,
            publicViewPoints = publicViewPoints,
            privateViewPoints = privateViewPoints,
            nameAndValue = nameValue,
            snmpSystemParameter = snmpAlarmParameters,
            promotionRules = promotionRules,
            notCheckedInWorkspaces = notCheckedInWorkspaces,
            serversAvailability = serversAvailability,
            selfServiceDefinitions = selfServiceDefinitions,
            selfServiceRules = selfServiceRules,
            unsupportedJobTypes = unsupportedJobApplicationTypes,
            emHomePath = emHome,
            ctmKey = ctmKey,
            ctmVersion = ctmVersion,
            periodicStats = periodicStats,
            sendAlarmToScript = getSendAlarmToScript,
            parameterDescription = parametersDescription,
            allParamsFilteredList = filteredParameters,
            allParameter = allParameters,
            nonZosServers = nonZosServers,
            serversFromMngServerTable = serversSupportingStepLevelDep,
            dbType = dbType,
            globalEvents = globalEvents,
            usersWithUserLevelAuthorization = usersWithUserLevelAuthorizations,
            keepActiveForeverJobs = keepActiveForeverJobs,
            archiveRules = archiveRules
        )
    }

    /**
     * Queries only servers, name-value pairs, CTM version, parameters, non-z/OS servers and the
     * timezone job count, plus the CTM key and EM version; every other field keeps the
     * emptyExtractedData defaults, and allParamsFilteredList stays empty even though allParameter
     * is filled.
     */
    fun extractDataForEmQualify(): ExtractedData {
        return emptyExtractedData(emHomeDir, emDatabaseType()).copy(
            serversList = emDatabase.getAllServers(),
            emVersion = Context.emVersion,
            nameAndValue = emDatabase.getNameValue(),
            ctmKey = getCtmKey(emHomeDir),
            ctmVersion = emDatabase.getCtmVersion(),
            allParameter = emDatabase.getAllParameters(),
            nonZosServers = emDatabase.getNonZosServers(),
            jobsWithTimeZoneCount = emDatabase.jobsWithTimeZoneCount()
        )
    }

    /**
     * Builds the path with getCtmKeyPath; the safe calls stop at null only when there is no EM
     * home, since readText throws on a missing file.
     */
    private fun getCtmKey(emHomePath: Path?): String? =
        getCtmKeyPath(emHomePath)?.readText(Charsets.UTF_8)?.trim()

    private fun getParametersDescription(): String =
        dataDir.resolve("systemParametersDesc.xml").readText(Charsets.UTF_8).trim()

    /**
     * Keeps a parameter unless its exact name, or the text "type: " followed by its type, is in
     * the list; for example a list line "type: X" drops every parameter whose type prints as X. A
     * Left input passes through untouched.
     */
    private fun filterOutParameters(
        allParameters: Either<DataBaseFailure, List<Parameter>>,
        parameterNamesToFilterOut: List<String>
    ): Either<DataBaseFailure, List<Parameter>> {
        return allParameters.map { params: List<Parameter> ->
            params.filter { parameter ->
                !parameterNamesToFilterOut.contains(parameter.name) && !parameterNamesToFilterOut.contains("type: " + parameter.type)
            }
        }.also {
            // Logs the filter list on every call, including when allParameters is a Left and
            // nothing was filtered.
            logger.info(
                """
            |Filtered EM parameters:
            |$parameterNamesToFilterOut
        """.trimMargin()
            )
        }
    }

    /**
     * Each line is trimmed so padded names still match exactly; the file must exist in dataDir or
     * Files.readAllLines throws.
     */
    private fun readFilteredParameters(): List<String> =
        Files.readAllLines(
            dataDir.resolve("parametersToBeFiltered.txt"),
            Charsets.UTF_8
        ).map { it.trim() }

    private fun emDatabaseType(): String =
        if (dbType.isNotEmpty()) dbType else try {
            // Populated fresh on each call through DBConnectParameters; any Throwable from this
            // lookup yields "N/A" instead of failing the extraction.
            val params = SimpleDBConnInitializationParams()
            DBConnectParameters().initDBParameters(params)
            params.dbType
        } catch (t: Throwable) {
            "N/A"
        }

    /**
     * Self-hosted application types handed to getUnsupportedJobApplicationTypesFromAllServers; the
     * names go to the query exactly as written here.
     */
    private fun unsupportedJobTypesOnSelfHosted(): List<String> =
        listOf(
            "TANDEM",
            "VMware",
            "OS2200",
            "DataStage", "JAVA",
            "MSG", "Report"
        )

    companion object {
        // Every Either is a Right holding an empty list or map, an empty string, a zero count or
        // blank SNMP parameters, and ctmKey is "" rather than null; dbType is "H2" unless a type
        // is passed.
        fun emptyExtractedData(emHomeDir: Path?, emDatabaseType: String = "H2"): ExtractedData =
            ExtractedData(
                serversList = Either.Right(listOf()),
                emVersion = "",
                dailyJobExecutionsAllServers = Either.Right(mapOf()),
                dailyJobOrderingAllServers = Either.Right(mapOf()),
                jobsOrFolderWithTimeZone = Either.Right(mapOf()),
                jobsWithTimeZoneCount = Either.Right(0L),
                emDefUsages = Either.Right(listOf()),
                mfteStatus = Either.Right(""),
                workflowInsightsStatus = Either.Right(""),
                workloadArchiveStatus = Either.Right(""),
                aapiUsages = Either.Right(listOf()),
                users = Either.Right(listOf()),
                roles = Either.Right(listOf()),
                emInstallHostName = Either.Right(""),
                userReport = Either.Right(listOf()),
                userSharedReport = Either.Right(listOf()),
                publicViewPoints = Either.Right(listOf()),
                privateViewPoints = Either.Right(listOf()),
                nameAndValue = Either.Right(listOf()),
                snmpSystemParameter = Either.Right(SNMPAlarmParameters("", "")),
                promotionRules = Either.Right(listOf()),
                notCheckedInWorkspaces = Either.Right(listOf()),
                serversAvailability = Either.Right(listOf()),
                selfServiceDefinitions = Either.Right(listOf()),
                selfServiceRules = Either.Right(listOf()),
                unsupportedJobTypes = Either.Right(mapOf()),
                emHomePath = emHomeDir,
                ctmKey = "",
                ctmVersion = Either.Right(listOf()),
                periodicStats = Either.Right(listOf()),
                sendAlarmToScript = Either.Right(listOf()),
                parameterDescription = "",
                allParamsFilteredList = Either.Right(listOf()),
                allParameter = Either.Right(listOf()),
                nonZosServers = Either.Right(listOf()),
                serversFromMngServerTable = Either.Right(listOf()),
                dbType = emDatabaseType,
                globalEvents = Either.Right(listOf()),
                usersWithUserLevelAuthorization = Either.Right(listOf()),
                keepActiveForeverJobs = Either.Right(mapOf()),
                archiveRules = Either.Right(listOf())
            )
    }
}
