/*
 * Adapts an Exposed Database connection to the EmDatabase interface. Apart from dbType, every
 * override hands the connection and its arguments to a query function and routes that call through
 * wrapDatabaseCall. The wrapper runs the query through withTimeout, which writes START and END log
 * lines labelled with the method name and parameters. withTimeout blocks the calling thread until
 * the query finishes or databaseTransactionTimeOut elapses, and throws TimeoutException when the
 * time runs out. Any Exception from the query or from the timeout is logged and returned as a Left
 * of DataBaseFailure, so callers get failures as values, while the connection, timeout and logger
 * fixed at construction are shared by every call.
 */
package com.zaldetra.ctmconvert.databaseCommon

import arrow.core.Either
import arrow.core.Either.Left
import arrow.core.right
import com.zaldetra.ctmconvert.CommonLogger
import com.zaldetra.ctmconvert.CommonLoggerImpl
import com.zaldetra.ctmconvert.ConsolePrinter
import java.time.LocalDate
import java.time.LocalDateTime
import java.util.concurrent.TimeoutException
import kotlin.time.Duration
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withTimeoutOrNull
import org.jetbrains.exposed.sql.Database

/**
 * Open, so subclasses can add their own queries through the protected wrapDatabaseCall.
 * databaseTransactionTimeOut limits each single wrapped call, not a sequence of calls, and logger
 * defaults to CommonLoggerImpl when none is given.
 */
open class EmDatabaseImpl(
    private val connection: Database,
    private val databaseTransactionTimeOut: Duration,
    private val logger: CommonLogger = CommonLoggerImpl
) : EmDatabase {
    /**
     * Used only for the console message printed when a call times out; START, END and error lines
     * go to logger instead.
     */
    private val consoleLogger = ConsolePrinter

    /**
     * Calls checkConnectionQuery directly, outside wrapDatabaseCall, so this check has no timeout,
     * no START/END logging and no Either wrapping. Anything it throws reaches the caller. It is
     * not an override, so callers need this class type, not EmDatabase, to use it.
     */
    fun checkConnection(): Boolean {
        return checkConnectionQuery(connection)
    }

    /**
     * Reads the dialect name from the Exposed connection without going through the wrapper, so no
     * timeout or logging applies here.
     */
    override fun dbType(): String {
        return connection.dialect.name
    }


    /**
     * Server-wide calls like this pass no params, so the log label is the bare name, e.g. START
     * Database method getDailyJobExecutionsFromAllServers.
     */
    override fun getDailyJobExecutionsForAllServers(): Either<DataBaseFailure, Map<String, List<DailyCount>>> =
        wrapDatabaseCall("getDailyJobExecutionsFromAllServers") {
            getDailyJobExecutionsFromAllServers(connection)
        }


    override fun getDailyJobOrderingForAllServers(): Either<DataBaseFailure, Map<String, List<DailyCount>>> =
        wrapDatabaseCall("getDailyJobOrderingForAllServers") {
            getDailyJobOrderingForAllServers(connection)
        }


    /**
     * Per-server calls pass ctmName as params, so a ctmName of CTM1 gives the label
     * dailyJobExecutions(CTM1) in both the START and END lines.
     */
    override fun dailyJobExecutions(ctmName: String): Either<DataBaseFailure, List<DailyCount>> =
        wrapDatabaseCall("dailyJobExecutions", ctmName) {
            dailyJobExecutions(connection, ctmName)
        }


    override fun getJobsCountPerType(ctmName: String): Either<DataBaseFailure, List<Pair<String, Long>>> =
        wrapDatabaseCall("getJobsCountPerType", ctmName) { getJobsCountPerType(connection, ctmName) }


    override fun getActionDestinations(ctmName: String): Either<DataBaseFailure, List<ActionDestination>> =
        wrapDatabaseCall("getActionDestinations", ctmName) { getActionDestinations(connection, ctmName) }


    override fun getDoRemedy(ctmName: String): Either<DataBaseFailure, List<ActionDestination>> =
        wrapDatabaseCall("getRemedyDestinations", ctmName) { getRemedyDestinations(connection, ctmName) }


    override fun getOrderMethods(ctmName: String): Either<DataBaseFailure, List<OrderMethod>> =
        wrapDatabaseCall("getOrderMethodValues", ctmName) { getOrderMethodValues(connection, ctmName) }


    override fun getLibMemSymValues(ctmName: String): Either<DataBaseFailure, List<Pair<String, Job>>> =
        wrapDatabaseCall("getLibMemSymValues", ctmName) { getLibMemSymValues(connection, ctmName) }


    override fun getMftJobsWithPgp(ctmName: String): Either<DataBaseFailure, List<Job>> =
        wrapDatabaseCall("getLibMemSymValues", ctmName) { getMftJobsWithPgp(connection, ctmName) }


    override fun getDoActionDestinations(ctmName: String): Either<DataBaseFailure, List<ActionDestination>> =
        wrapDatabaseCall("getDoActionDestinations", ctmName) { getDoActionDestinations(connection, ctmName) }


    override fun getDetachedJobs(ctmName: String): Either<DataBaseFailure, List<Job>> =
        wrapDatabaseCall("getDetachedJobs", ctmName) { getDetachedJobs(connection, ctmName) }


    override fun getCommandLineAndEmbeddedScript(ctmName: String): Either<DataBaseFailure, List<CommandLineAndEmbeddedScript>> =
        wrapDatabaseCall("getCommandLineAndEmbeddedScript", ctmName) {
            getCommandLineAndEmbeddedScript(connection, ctmName)
        }


    override fun getJobsAndFoldersCount(ctmName: String): Either<DataBaseFailure, EntitiesCount> =
        wrapDatabaseCall("getJobsAndFoldersCount", ctmName) { getJobsAndFoldersCount(connection, ctmName) }


    override fun getCaptureVariables(ctmName: String): Either<DataBaseFailure, List<Variable>> =
        wrapDatabaseCall("getCaptureVariables", ctmName) { getCaptureVariables(connection, ctmName) }


    override fun getSapJobModes(ctmName: String): Either<DataBaseFailure, List<SapJobMode>> =
        wrapDatabaseCall("getSapJobMode", ctmName) { getSapJobMode(connection, ctmName) }


    override fun getMftWithWatchVariableType(ctmName: String): Either<DataBaseFailure, List<MftFileVariable>> =
        wrapDatabaseCall("getMftWithWatchVariableType", ctmName) { getMftWithWatchVariableType(connection, ctmName) }


    override fun getRunJobActions(ctmName: String): Either<DataBaseFailure, List<DoForceJobAction>> =
        wrapDatabaseCall("getRunJobActions", ctmName) { getRunJobActions(connection, ctmName) }


    override fun getUserReports(): Either<DataBaseFailure, List<UserReport>> =
        wrapDatabaseCall("getUserReports") { getUserReports(connection) }


    override fun getSharedUserReports(): Either<DataBaseFailure, List<SharedUserReport>> =
        wrapDatabaseCall("getSharedReports") { getSharedReports(connection) }


    override fun getPublicViewPoints(): Either<DataBaseFailure, List<PublicViewPoint>> =
        wrapDatabaseCall("getPublicViewPoints") { getPublicViewPoints(connection) }


    override fun getPrivateViewPoints(): Either<DataBaseFailure, List<PrivateViewPoint>> =
        wrapDatabaseCall("getPrivateViewPoints") { getPrivateViewPoints(connection) }


    override fun getNameValue(): Either<DataBaseFailure, List<NameAndValue>> =
        wrapDatabaseCall("getNameValue") { getNameValue(connection) }


    override fun getPromotionRules(): Either<DataBaseFailure, List<String>> =
        wrapDatabaseCall("getPromotionRules") { getPromotionRules(connection) }


    override fun getSelfServiceRules(): Either<DataBaseFailure, List<String>> =
        wrapDatabaseCall("getSelfServiceRules") { getSelfServiceRules(connection) }


    override fun getEmVersion(): Either<DataBaseFailure, String> =
        wrapDatabaseCall("getEmVersion") { getEmVersion(connection) }


    override fun getEmdefUsage(): Either<DataBaseFailure, List<Usage>> =
        wrapDatabaseCall("getEmdefUsage") { getEmdefUsage(connection) }


    override fun getAAPIUsage(): Either<DataBaseFailure, List<Usage>> =
        wrapDatabaseCall("getAAPIUsage") { getAAPIUsage(connection) }


    override fun getSNMPAlarmParameters(): Either<DataBaseFailure, SNMPAlarmParameters> =
        wrapDatabaseCall("getSNMPAlarmParameters") { getSNMPAlarmParameters(connection) }


    override fun getSendAlarmToScript(): Either<DataBaseFailure, List<String>> =
        wrapDatabaseCall("getSendAlarmToScript") { getSendAlarmToScript(connection) }


    override fun getJobsWithDuplicatedResourceNames(ctmName: String): Either<DataBaseFailure, List<JobWithDuplicatedResourceNames>> =
        wrapDatabaseCall("getJobsWithDuplicatedResourceNames", ctmName) {
            getJobsWithDuplicatedResourceNames(connection, ctmName)
        }


    override fun getUpdatedFolders(ctmName: String, fromDate: LocalDateTime): Either<DataBaseFailure, List<Folder>> =
        wrapDatabaseCall("getUpdatedFolders", ctmName) { getUpdatedFolders(connection, ctmName, fromDate) }


    override fun getJobsWithTimeZone(ctmName: String): Either<DataBaseFailure, List<JobWithTimeZone>> =
        wrapDatabaseCall("getJobsWithTimeZone", ctmName) { getJobsWithTimeZone(connection, ctmName) }


    override fun jobsWithTimeZoneCount(): Either<DataBaseFailure, Long> =
        wrapDatabaseCall("jobsWithTimeZoneCount") { jobsWithTimeZoneCount(connection) }


    override fun getJobsWithNodeId(ctmName: String): Either<DataBaseFailure, List<JobWithNodeId>> =
        wrapDatabaseCall("getJobsWithNodeId", ctmName) { getJobsWithNodeId(connection, ctmName) }


    /**
     * This query also receives the same logger that writes the START and END lines for this call.
     */
    override fun getCountPerAIJobType(ctmName: String): Either<DataBaseFailure, List<JobType>> =
        wrapDatabaseCall("getJobCountPerJobType", ctmName) { getJobCountPerJobType(connection, ctmName, logger) }

    override fun getSystemUserDailyJobsCount(ctmName: String): Either<DataBaseFailure, Long> =
        wrapDatabaseCall("getSystemUserDailyJobsCount", ctmName) { getSystemUserDailyJobsCount(connection, ctmName) }


    override fun getGlobalEvents(): Either<DataBaseFailure, List<GlobalEvent>> =
        wrapDatabaseCall("getGlobalEvents") { getGlobalEvents(connection) }


    override fun getJobsPerConnectionProfile(
        ctmName: String,
        filteredCCPs: List<String>
    ): Either<DataBaseFailure, List<JobWithConnectionProfile>> =
        wrapDatabaseCall("queryJobsPerConnectionProfile", ctmName) {
            queryJobsPerConnectionProfile(
                connection,
                ctmName,
                filteredCCPs
            )
        }


    override fun getConnectionProfilesAgentsNames(ctmName: String): Either<DataBaseFailure, List<String>> =
        wrapDatabaseCall("getConnectionProfilesAgentsNames", ctmName) { getConnectionProfilesAgentsNames(connection, ctmName) }


    override fun getAllServers(): Either<DataBaseFailure, List<Server>> =
        wrapDatabaseCall("getAllServers") { getAllServers(connection) }


    override fun getUsers(): Either<DataBaseFailure, List<String>> =
        wrapDatabaseCall("getUsers") {
            // The timestamp is taken inside the wrapped block, so it is read fresh on each call,
            // just before the query runs.
            val time = LocalDateTime.now()
            getUsers(connection, time)
        }


    override fun getTimeZoneForAllServers(): Either<DataBaseFailure, Map<String, List<JobWithTimeZone>>> =
        wrapDatabaseCall("getTimeZoneFromAllServers") { getTimeZoneFromAllServers(connection) }


    override fun getMfteUsage(): Either<DataBaseFailure, String?> =
        wrapDatabaseCall("getMfteUsage") { getMfteUsage(connection) }


    override fun getWorkflowInsightsUsage(): Either<DataBaseFailure, String?> =
        wrapDatabaseCall("getWorkflowInsightsUsage") { getWorkflowInsightsUsage(connection) }


    override fun getWorkloadArchivingUsage(): Either<DataBaseFailure, String?> =
        wrapDatabaseCall("getWorkloadArchivingUsage") { getWorkloadArchivingUsage(connection) }


    override fun getEmInstallHostName(): Either<DataBaseFailure, String?> =
        wrapDatabaseCall("getEmInstallHostName") { getEmInstallHostName(connection) }


    override fun getAapiEndpoint(): Either<DataBaseFailure, String> =
        wrapDatabaseCall("getAapiEndpoint") { getAapiEndpoint(connection) }


    override fun getNotCheckedInWorkspaces(): Either<DataBaseFailure, List<Workspace>> =
        wrapDatabaseCall("getNotCheckedInWorkspaces") { getNotCheckedInWorkspaces(connection) }


     override fun getServersAvailability(): Either<DataBaseFailure, List<ServerAvailability>> =
        wrapDatabaseCall("getServersAvailability") { getServersAvailability(connection) }


    override fun getSelfServiceDefinitions(): Either<DataBaseFailure, List<String>> =
        wrapDatabaseCall("getSelfService") { getSelfService(connection) }


    override fun getUnsupportedJobApplicationTypesFromAllServers(unsupportedJobTypes: List<String>): Either<DataBaseFailure, Map<String, List<ApplicationType>>> =
        wrapDatabaseCall("getUnsupportedJobApplicationTypesFromAllServers") {
            getUnsupportedJobApplicationTypesFromAllServers(
                connection,
                unsupportedJobTypes
            )
        }


    override fun getUnsupportedJobApplicationTypes(
        serverName: String,
        unsupportedTypes: List<String>
    ): Either<DataBaseFailure, List<ApplicationType>> =
        wrapDatabaseCall("getUnsupportedJobApplicationTypes", serverName) {
            getUnsupportedJobApplicationTypes(
                connection,
                serverName,
                unsupportedTypes
            )
        }


    override fun getCtmVersion(): Either<DataBaseFailure, List<CtmVersion>> =
        wrapDatabaseCall("getCtmVersion") { getCtmVersion(connection) }


    override fun getPeriodicStats(): Either<DataBaseFailure, List<Int>> =
        wrapDatabaseCall("getPeriodicStats") { getPeriodicStats(connection) }


    override fun getAllParameters(): Either<DataBaseFailure, List<Parameter>> =
        wrapDatabaseCall("getAllParameters") { getAllParameters(connection) }


    override fun getNonZosServers(): Either<DataBaseFailure, List<ServersOs>> =
        wrapDatabaseCall("getNonZosServers") { getNonZosServers(connection) }


    override fun getServersFromMngServerTable(): Either<DataBaseFailure, List<ServersOs>> =
        wrapDatabaseCall("getServersFromMngServerTable") { getServersFromMngServerTable(connection) }


    override fun getJobNames(ctmName: String): Either<DataBaseFailure, List<JobNameCountGroupByTableId>> =
        wrapDatabaseCall("getJobNameCountGroupByTableIds", ctmName) { getJobNameCountGroupByTableIds(connection, ctmName) }


    /**
     * Both values go into the label, e.g. ctmName CTM1 and threshold 500 give
     * getLargeFoldersFromDb(CTM1, 500). The query takes the threshold before ctmName, the reverse
     * of this method's parameter order.
     */
    override fun jobsCountPerFolders(jobsInFolderThreshold: Int, ctmName: String): Either<DataBaseFailure, List<JobsCountPerFolder>> =
        wrapDatabaseCall("getLargeFoldersFromDb", "$ctmName, $jobsInFolderThreshold") { getLargeFoldersFromDb(connection, jobsInFolderThreshold, ctmName) }


    override fun getRoles(): Either<DataBaseFailure, List<String>> =
        wrapDatabaseCall("getRolesFromDb") { getRolesFromDb(connection) }


    override fun getMFTEExecutionsForSiteInPeriod(ctmName: String, siteName: String): Either<DataBaseFailure, Int> =
        wrapDatabaseCall("MFTEQuery.getMFTEExecutionsForSiteInPeriod", "$ctmName, $siteName") {
            MFTEQuery.getMFTEExecutionsForSiteInPeriod(connection, ctmName, siteName)
        }


    override fun getUsersWithUserLevelAuthorizations(): Either<DataBaseFailure, List<String>> =
        wrapDatabaseCall("getUsersWithUserLevelAuthorizations") {
            getUsersWithUserLevelAuthorizations(connection)
        }


    override fun getConcurrentExecutionsOnAgents(
        agents: List<AgentAliases>,
        ctmName: String,
        startDate: LocalDate,
        numberOfDays: Long,
        minimumConcurrentExecutions: Int
    ): Either<DataBaseFailure, List<AgentMaxConcurrentExecutions>> =
        wrapDatabaseCall("getConcurrentExecutionsOnAgents") {
            // No params string is given, so the START and END lines carry only the method name.
            // The literal 20 is passed through unchanged alongside the caller's arguments.
            getConcurrentExecutionsOnAgents(
                connection, agents, 20, minimumConcurrentExecutions, ctmName, startDate, numberOfDays
            )
        }


    override fun getRunInfoHistoryRange(
        ctm: String,
        startDate: LocalDate,
        numberOfDays: Long
    ): Either<DataBaseFailure, Pair<LocalDateTime?, LocalDateTime?>> =
        wrapDatabaseCall("getRunInfoHistoryRange", ctm) { getRunInfoHistoryRange(connection, ctm, startDate, numberOfDays) }


    override fun getAgentAliases(ctmName: String, agentLogicalNames: List<String>): Either<DataBaseFailure, List<AgentAliases>> {
        // ctmName only feeds the log label, and getAliasesFromDB receives just the connection and
        // the logical names. The list's toString also goes into the label, e.g. getAliases(CTM1,
        // [a, b]).
        return wrapDatabaseCall("getAliases", "$ctmName, $agentLogicalNames"){ getAliasesFromDB(connection, agentLogicalNames) }
    }


    override fun keepActiveForeverJobs(
        onlyNonCyclicJobs: Boolean,
        ctmName: String?
    ): Either<DataBaseFailure, Map<String, List<Job>>> {
        // A null ctmName becomes an empty params string, so the label has no parentheses at all.
        // The query itself still receives the null.
        return wrapDatabaseCall("keepActiveForeverJobs", ctmName ?: "") {
            keepActiveForeverJobs(
                connection,
                onlyNonCyclicJobs,
                ctmName
            )
        }
    }


    override fun getJobNamesByApplicationType(
        ctmName: String,
        applicationType: String
    ): Either<DataBaseFailure, List<JobsWithApplicationType>> =
        wrapDatabaseCall("getJobNamesByApplicationType", "$ctmName, $applicationType") {
            getJobNamesByApplicationType(
                connection,
                ctmName,
                applicationType
            )
        }


    /**
     * Turns the outcome of action into an Either. A normal return, including a null value, becomes
     * Right. Any Exception, whether thrown by the query or the TimeoutException from withTimeout,
     * is logged with the method name and becomes Left. Throwables that are not Exceptions, such as
     * Errors, are not caught and propagate to the caller.
     */
    protected fun <T> wrapDatabaseCall(
        methodName: String,
        params: String = "",
        action: () -> T
    ): Either<DataBaseFailure, T> {
        return try {
            withTimeout(methodName, params) {
                action()
            }.right()
        } catch (e: Exception) {
            logger.error("Error in database call to $methodName: ${e.message}")
            Left(DataBaseFailure(e))
        }
    }

    // The action's result is boxed, so only a timeout gives null here (a query may return null)
    private fun <T> withTimeout(methodName: String, params: String, action: () -> T): T {
        // The label used in every log line of this call: getRoles with empty params stays
        // getRoles, while getJobsCountPerType with params CTM1 becomes getJobsCountPerType(CTM1).
        val methodInfo = methodName + (if (params.isNotEmpty()) "($params)" else "")
        logger.info("START Database method $methodInfo")

        // runBlocking parks the calling thread until the block completes. withTimeoutOrNull
        // cancels the block once databaseTransactionTimeOut has passed and yields null.
        // runInterruptible turns that cancellation into an interrupt of the thread running action,
        // so a blocking call that reacts to interrupts can stop. An exception thrown by action is
        // not caught in a Result and propagates straight out, so no END line is logged for it.
        val result: Result<T>? = runBlocking {
            withTimeoutOrNull(databaseTransactionTimeOut) {
                runInterruptible {
                    Result.success(action())
                }
            }
        }

        // Null here can only mean the timeout fired. The console message comes first, for the
        // user. The logged stack trace shows which code path made the call; drop(2) skips the two
        // innermost frames, normally the stack-trace call itself and this method.
        if (result == null) {
            consoleLogger.printTimeoutError(databaseTransactionTimeOut)
            val stacktrace = Thread.currentThread().stackTrace.drop(2).joinToString("\n")
            logger.error("END Database method $methodInfo with:\nDatabase Transaction timed out after $databaseTransactionTimeOut on:$stacktrace")
            // wrapDatabaseCall catches this exception and returns it as Left(DataBaseFailure), so
            // callers of the public methods never see it thrown.
            throw TimeoutException("Transaction timed out")
        } else {
            logger.info("END Database method $methodInfo")
            // Only Result.success is ever built, so getOrThrow just unwraps the query's value,
            // which may itself be null.
            return result.getOrThrow()
        }
    }
}
