/*
 * Exposes the EM database as Either-returning calls. Each EmDatabase override forwards to a query
 * function, passing the shared Exposed Database connection and, where needed, a server name, a
 * threshold, a date or a filter list. Every method except checkConnection runs its query through
 * wrapDatabaseCall, so an exception from the query reaches the caller as a Left holding a
 * DataBaseFailure instead of being thrown. The connection and logger are set once in the
 * constructor and no member keeps any other state, so the calls need no particular order. Results
 * are lists, maps or single values, returned exactly as the query functions produce them.
 */
package com.zaldetra.ctmconvert.databaseCommon

import arrow.core.Either
import com.zaldetra.ctmconvert.CommonLogger
import java.time.LocalDateTime
import org.jetbrains.exposed.sql.Database

/**
 * Holds the connection that every query receives, and the logger, which only getCountPerAIJobType
 * passes on.
 */
class EmDatabaseImpl(private val connection: Database, private val logger: CommonLogger) : EmDatabase {

    /**
     * Unlike the other methods, this returns a plain Boolean and does not go through
     * wrapDatabaseCall, so an exception thrown by checkConnectionQuery reaches the caller directly
     * instead of becoming a DataBaseFailure.
     */
    fun checkConnection(): Boolean {
        return checkConnectionQuery(connection)
    }

    override fun getDailyJobExecutionsForAllServers(): Either<DataBaseFailure, Map<String, List<DailyCount>>> {
        // The query is passed as a lambda so that it runs inside the try block of
        // wrapDatabaseCall. Running it first and passing in the result would let its exception
        // escape before the wrapper could catch it.
        return wrapDatabaseCall { getDailyJobExecutionsFromAllServers(connection) }
    }

    override fun getDailyJobOrderingForAllServers(): Either<DataBaseFailure, Map<String, List<DailyCount>>> {
        // The member with this name takes no parameters, but this call passes the connection.
        // Kotlin therefore resolves it to the package-level function of the same name rather than
        // back to this method. The same holds wherever a query shares its method's name.
        return wrapDatabaseCall { getDailyJobOrderingForAllServers(connection) }
    }

    override fun dailyJobExecutions(ctmName: String): Either<DataBaseFailure, List<DailyCount>> {
        // ctmName is forwarded without any check, so an empty or unknown name goes to the query as
        // it is. Whatever the query returns, including an empty list, comes back as a Right.
        return wrapDatabaseCall { dailyJobExecutions(connection, ctmName) }
    }

    override fun getJobsCountPerType(ctmName: String): Either<DataBaseFailure, List<Pair<String, Long>>> {
        return wrapDatabaseCall { getJobsCountPerType(connection, ctmName) }
    }

    override fun getActionDestinations(ctmName: String): Either<DataBaseFailure, List<ActionDestination>> {
        return wrapDatabaseCall { getActionDestinations(connection, ctmName) }
    }

    override fun getDoRemedy(ctmName: String): Either<DataBaseFailure, List<ActionDestination>> {
        // The query function here is getRemedyDestinations, not a name matching the method. Its
        // result has the same List of ActionDestination type as getActionDestinations and
        // getDoActionDestinations.
        return wrapDatabaseCall { getRemedyDestinations(connection, ctmName) }
    }

    override fun getOrderMethods(ctmName: String): Either<DataBaseFailure, List<OrderMethod>> {
        return wrapDatabaseCall { getOrderMethodValues(connection, ctmName) }
    }

    override fun getVariables(ctmName: String): Either<DataBaseFailure, List<Variable>> {
        return wrapDatabaseCall { getVariablesValues(connection, ctmName) }
    }

    override fun getDoSetVariables(ctmName: String): Either<DataBaseFailure, List<Variable>> {
        return wrapDatabaseCall { getDoSetVariablesValues(connection, ctmName) }
    }

    override fun getDoActionDestinations(ctmName: String): Either<DataBaseFailure, List<ActionDestination>> {
        return wrapDatabaseCall { getDoActionDestinations(connection, ctmName) }
    }

    override fun getRegularFolders(ctmName: String): Either<DataBaseFailure, List<RegularFolder>> {
        return wrapDatabaseCall { getRegularFolders(connection, ctmName) }
    }

    override fun getDetachedJobs(ctmName: String): Either<DataBaseFailure, List<Job>> {
        return wrapDatabaseCall { getDetachedJobs(connection, ctmName) }
    }

    override fun getCommandLineAndEmbeddedScript(ctmName: String): Either<DataBaseFailure, List<CommandLineAndEmbeddedScript>> {
        return wrapDatabaseCall { getCommandLineAndEmbeddedScript(connection, ctmName) }
    }

    override fun getJobsAndFoldersCount(ctmName: String): Either<DataBaseFailure, EntitiesCount> {
        return wrapDatabaseCall { getJobsAndFoldersCount(connection, ctmName) }
    }

    override fun getCaptureVariables(ctmName: String): Either<DataBaseFailure, List<Variable>> {
        return wrapDatabaseCall { getCaptureVariables(connection, ctmName) }
    }

    override fun getSapJobModes(ctmName: String): Either<DataBaseFailure, List<SapJobMode>> {
        return wrapDatabaseCall { getSapJobMode(connection, ctmName) }
    }

    override fun getMftWithWatchVariableType(ctmName: String): Either<DataBaseFailure, List<MftFileVariable>> {
        return wrapDatabaseCall { getMftWithWatchVariableType(connection, ctmName) }
    }

    override fun getRunJobActions(ctmName: String): Either<DataBaseFailure, List<DoForceJobAction>> {
        return wrapDatabaseCall { getRunJobActions(connection, ctmName) }
    }

    override fun getUserReports(): Either<DataBaseFailure, List<UserReport>> {
        return wrapDatabaseCall { getUserReports(connection) }
    }

    override fun getSharedUserReports(): Either<DataBaseFailure, List<SharedUserReport>> {
        return wrapDatabaseCall { getSharedReports(connection) }
    }

    override fun getPublicViewPoints(): Either<DataBaseFailure, List<PublicViewPoint>> {
        return wrapDatabaseCall { getPublicViewPoints(connection) }
    }

    override fun getPrivateViewPoints(): Either<DataBaseFailure, List<PrivateViewPoint>> {
        return wrapDatabaseCall { getPrivateViewPoints(connection) }
    }

    override fun getNameValue(): Either<DataBaseFailure, List<NameAndValue>> {
        return wrapDatabaseCall { getNameValue(connection) }
    }

    override fun getPromotionRules(): Either<DataBaseFailure, List<String>> {
        return wrapDatabaseCall { getPromotionRules(connection) }
    }

    override fun getSelfServiceRules(): Either<DataBaseFailure, List<String>> {
        return wrapDatabaseCall { getSelfServiceRules(connection) }
    }

    override fun getEmVersion(): Either<DataBaseFailure, String> {
        // Returns one String rather than a list. If the query throws, for example on an empty
        // result, the caller gets a Left.
        return wrapDatabaseCall { getEmVersion(connection) }
    }

    override fun getEmdefUsage(): Either<DataBaseFailure, List<Usage>> {
        return wrapDatabaseCall { getEmdefUsage(connection) }
    }

    override fun getAAPIUsage(): Either<DataBaseFailure, List<Usage>> {
        return wrapDatabaseCall { getAAPIUsage(connection) }
    }

    override fun getSNMPAlarmParameters(): Either<DataBaseFailure, SNMPAlarmParameters> {
        // A single SNMPAlarmParameters value rather than a list, so there is no empty-result case
        // at this layer: the query either yields a value or throws into a Left.
        return wrapDatabaseCall { getSNMPAlarmParameters(connection) }
    }

    override fun getSendAlarmToScript(): Either<DataBaseFailure, List<String>> {
        return wrapDatabaseCall { getSendAlarmToScript(connection) }
    }

    override fun getJobsWithDuplicatedResourceNames(
        ctmName: String
    ): Either<DataBaseFailure, List<JobWithDuplicatedResourceNames>> {
        return wrapDatabaseCall { getJobsWithDuplicatedResourceNames(connection, ctmName) }
    }

    override fun getUpdatedFolders(ctmName: String, fromDate: LocalDateTime): Either<DataBaseFailure, List<Folder>> {
        // fromDate is handed to the query unchanged, so this layer performs no range or
        // future-date check.
        return wrapDatabaseCall { getUpdatedFolders(connection, ctmName, fromDate) }
    }

    override fun getJobsWithTimeZone(
        ctmName: String
    ): Either<DataBaseFailure, List<JobWithTimeZone>> {
        return wrapDatabaseCall { getJobsWithTimeZone(connection, ctmName) }
    }

    override fun getJobsWithNodeId(
        ctmName: String
    ): Either<DataBaseFailure, List<JobWithNodeId>> {
        return wrapDatabaseCall { getJobsWithNodeId(connection, ctmName) }
    }

    override fun getConditionsThatStartsWithGlobalEvents(
        ctmName: String
    ): Either<DataBaseFailure, List<JobWithGlobalEvent>> {
        return wrapDatabaseCall { getConditionsThatStartsWithGlobalEvents(connection, ctmName) }
    }

    override fun getCountPerAIJobType(ctmName: String): Either<DataBaseFailure, List<JobType>> {
        // This is the only query that receives the logger, and its function name,
        // getJobCountPerJobType, differs from the method's.
        return wrapDatabaseCall { getJobCountPerJobType(connection, ctmName, logger) }
    }

    override fun getSystemUserDailyJobsCount(ctmName: String): Either<DataBaseFailure, Long> {
        // Yields a single Long count for the server rather than a list of rows.
        return wrapDatabaseCall { getSystemUserDailyJobsCount(connection, ctmName) }
    }

    override fun getGlobalEvents(ctmName: String): Either<DataBaseFailure, List<GlobalEvent>> {
        return wrapDatabaseCall { getGlobalEvents(connection, ctmName) }
    }

    override fun getJobsPerConnectionProfile(
        ctmName: String, filteredCCPs: List<String>
    ): Either<DataBaseFailure, List<JobWithConnectionProfile>> {
        // filteredCCPs is passed through untouched, so an empty list reaches
        // queryJobsPerConnectionProfile as it is, and any filtering it implies happens there.
        return wrapDatabaseCall { queryJobsPerConnectionProfile(connection, ctmName, filteredCCPs) }
    }

    override fun getAllServers(): Either<DataBaseFailure, List<Server>> {
        return wrapDatabaseCall { getAllServers(connection) }
    }

    override fun getUsers(): Either<DataBaseFailure, List<String>> =
        (wrapDatabaseCall { getUsers(connection, LocalDateTime.now()) })

    override fun getTimeZoneForAllServers(): Either<DataBaseFailure, Map<String, List<JobWithTimeZone>>> {
        return wrapDatabaseCall { getTimeZoneFromAllServers(connection) }
    }

    override fun getMfteUsage(): Either<DataBaseFailure, String> {
        return wrapDatabaseCall { getMfteUsage(connection) }
    }

    override fun getWorkflowInsightsUsage(): Either<DataBaseFailure, String> {
        return wrapDatabaseCall { getWorkflowInsightsUsage(connection) }
    }

    override fun getWorkloadArchivingUsage(): Either<DataBaseFailure, String> {
        return wrapDatabaseCall { getWorkloadArchivingUsage(connection) }
    }

    override fun getForecastUsage(): Either<DataBaseFailure, String> {
        return wrapDatabaseCall { getForecastUsage(connection) }
    }

    override fun getEmInstallHostName(): Either<DataBaseFailure, String> {
        return wrapDatabaseCall { getEmInstallHostName(connection) }
    }

    override fun getNotCheckedInWorkspaces(): Either<DataBaseFailure, List<Workspace>> {
        return wrapDatabaseCall { getNotCheckedInWorkspaces(connection) }
    }

    override fun getServersAvailability(): Either<DataBaseFailure, List<ServerAvailability>> {
        return wrapDatabaseCall { getServersAvailability(connection) }
    }

    override fun getSelfServiceDefinitions(): Either<DataBaseFailure, List<String>> =
        wrapDatabaseCall { getSelfService(connection) }

    override fun getUnsupportedJobApplicationTypesFromAllServers(unsupportedJobTypes: List<String>):
            Either<DataBaseFailure, Map<String, List<ApplicationType>>> {
        return wrapDatabaseCall {
            // unsupportedJobTypes is forwarded as given. Duplicates or an empty list are not
            // filtered here.
            getUnsupportedJobApplicationTypesFromAllServers(connection, unsupportedJobTypes)
        }
    }

    override fun getUnsupportedJobApplicationTypes(serverName: String, unsupportedTypes: List<String>) =
        wrapDatabaseCall { getUnsupportedJobApplicationTypes(connection, serverName, unsupportedTypes) }

    override fun getCtmVersion(): Either<DataBaseFailure, List<CtmVersion>> =
        wrapDatabaseCall { getCtmVersion(connection) }

    override fun getPeriodicStats(): Either<DataBaseFailure, List<Int>> =
        wrapDatabaseCall { getPeriodicStats(connection) }

    override fun getAllParameters(): Either<DataBaseFailure, List<Parameter>> =
        wrapDatabaseCall { getAllParameters(connection) }

    override fun getNonZosServers(): Either<DataBaseFailure, List<ServersOs>> =
        wrapDatabaseCall { getNonZosServers(connection) }

    override fun getServersFromMngServerTable(): Either<DataBaseFailure, List<ServersOs>> =
        wrapDatabaseCall { getServersFromMngServerTable(connection) }

    override fun getJobNames(ctmName: String): Either<DataBaseFailure, List<JobNameCountGroupByTableId>> =
        wrapDatabaseCall { getJobNameCountGroupByTableIds(connection, ctmName) }

    override fun jobsCountPerFolders(
        jobsInFolderThreshold: Int, ctmName: String
    ): Either<DataBaseFailure, List<JobsCountPerFolder>> = wrapDatabaseCall {
        // The threshold and ctmName keep the same order as the method's parameters. Zero or
        // negative thresholds are not rejected here and reach getLargeFoldersFromDb unchanged.
        getLargeFoldersFromDb(connection, jobsInFolderThreshold, ctmName)
    }

    override fun getLargeFoldersForAllServers(
        largeFoldersJobsCountThreshold: Int
    ): Either<DataBaseFailure, Map<String, List<JobsCountPerFolder>>> = wrapDatabaseCall {
        // Same threshold passing as jobsCountPerFolders, but with no server name. The result is a
        // Map rather than a List.
        getLargeFoldersForAllServersFromDb(connection,largeFoldersJobsCountThreshold)
    }

    override fun getRoles(): Either<DataBaseFailure, List<String>> = wrapDatabaseCall {
        getRolesFromDb(connection)
    }

    override fun getMFTEExecutionsForSiteInPeriod(ctmName: String, siteName: String):
            Either<DataBaseFailure, Int> = wrapDatabaseCall {
        // This query is reached through MFTEQuery rather than as a package-level function, so name
        // resolution cannot confuse it with this method.
        MFTEQuery.getMFTEExecutionsForSiteInPeriod(connection, ctmName, siteName)
    }

    override fun getUsersWithUserLevelAuthorizations(): Either<DataBaseFailure, List<String>> = wrapDatabaseCall {
        getUsersWithUserLevelAuthorizations(connection)
    }

    override fun getGlobalEventsForAllServers(): Either<DataBaseFailure, Map<String, List<GlobalEvent>>> = wrapDatabaseCall {
        // The member getGlobalEvents takes a String, while this call passes only the connection.
        // It therefore resolves to a package-level getGlobalEvents overload, whose result here is
        // a Map rather than the per-server List.
        getGlobalEvents(connection)
    }

}

/** Runs a database call, turning any exception into a [DataBaseFailure]. */
private fun <T> wrapDatabaseCall(action: () -> T): Either<DataBaseFailure, T> {
    // The catch takes Exception only, so Throwables that are not Exceptions, such as
    // OutOfMemoryError, still propagate to the caller.
    return try {
        // action runs exactly once, here. If T is a nullable type, a null result is still wrapped
        // as a Right and not treated as a failure.
        Either.Right(action())
    } catch (e: Exception) {
        // The caught exception is handed to DataBaseFailure and nothing is logged at this point,
        // so any reporting is left to the caller that inspects the Left.
        Either.Left(DataBaseFailure(e))
    }
}
