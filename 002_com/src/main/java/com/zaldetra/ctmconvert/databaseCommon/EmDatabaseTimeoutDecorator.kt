/*
 * Wraps another EmDatabase so that each query it forwards runs under one fixed time limit, and an
 * overrun comes back as a DataBaseFailure instead of holding the caller. Every override hands its
 * call to the private withTimeout helper, which blocks the calling thread with runBlocking and
 * returns either the wrapped call's own Either or a Left holding a TimeoutException. On a timeout
 * it also prints a console message and writes an error log line carrying the current stack trace.
 * The class holds no mutable state, only its constructor arguments, so calls need no particular
 * order.
 */
package com.zaldetra.ctmconvert.databaseCommon

import arrow.core.Either
import com.zaldetra.ctmconvert.CommonLogger
import com.zaldetra.ctmconvert.ConsolePrinter
import java.time.LocalDateTime
import java.util.concurrent.TimeoutException
import kotlin.time.Duration
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Every result comes from emDatabase; this class adds only the time limit and the timeout
 * reporting. databaseTransactionTimeOut applies to each forwarded call separately, so a caller
 * making several calls can wait up to that limit per call.
 */
class EmDatabaseTimeoutDecorator(
    private val emDatabase: EmDatabase,
    private val databaseTransactionTimeOut: Duration,
    val logger: CommonLogger,
) : EmDatabase {
    /**
     * Kept only for the console message on a timeout; ordinary results and failures from the
     * wrapped database pass through without printing.
     */
    private val consoleLogger = ConsolePrinter

    /**
     * Takes the same three values with the logger before the timeout and builds an identical
     * decorator through the primary constructor.
     */
    constructor(emDatabase: EmDatabase, logger: CommonLogger, databaseTimeOut: Duration) :
        this(emDatabase, databaseTimeOut, logger)

    // Runs the action on an interruptible coroutine; a null result means the timeout elapsed.
    private fun <T> withTimeout(action: () -> Either<DataBaseFailure, T>): Either<DataBaseFailure, T> =
        runBlocking {
            // The Duration is truncated to whole milliseconds, so 1.5 seconds becomes 1500;
            // anything under one millisecond becomes 0, and withTimeoutOrNull returns null at once
            // for a limit of zero or less, so every call would report a timeout without running
            // the query.
            withTimeoutOrNull(databaseTransactionTimeOut.inWholeMilliseconds) {
                // When the timeout cancels this block, runInterruptible interrupts the thread
                // running action, so a query blocked in an interruptible wait can be stopped. An
                // exception thrown by action is rethrown to the caller rather than turned into a
                // Left, except an InterruptedException, which becomes a cancellation.
                runInterruptible {
                    action()
                }
            } ?: run {
                consoleLogger.printTimeoutError(databaseTransactionTimeOut)
                // Captured on the thread that ran runBlocking, so the trace shows which caller's
                // query overran.
                val stackTrace = Thread.currentThread().stackTrace
                // Drops the top two frames, starting with the getStackTrace call itself, so the
                // logged trace begins nearer the code that asked for the query.
                val stacktrace = stackTrace.drop(2).joinToString("\n")
                logger.error("Database Transaction timed out after $databaseTransactionTimeOut on:$stacktrace")
                // A timeout uses the same DataBaseFailure type as the wrapped database's own
                // failures, so callers handle both in a single Left branch and can tell them apart
                // only by the TimeoutException inside.
                Either.Left(DataBaseFailure(TimeoutException("Transaction timed out")))
            }
        }

    /**
     * Even though this query covers all servers, it is still one delegate call, so a single time
     * limit covers the whole call rather than each server in turn.
     */
    override fun getDailyJobExecutionsForAllServers(): Either<DataBaseFailure, Map<String, List<DailyCount>>> =
        withTimeout { emDatabase.getDailyJobExecutionsForAllServers() }

    override fun getDailyJobOrderingForAllServers(): Either<DataBaseFailure, Map<String, List<DailyCount>>> =
        withTimeout { emDatabase.getDailyJobOrderingForAllServers() }

    override fun dailyJobExecutions(ctmName: String): Either<DataBaseFailure, List<DailyCount>> =
        withTimeout { emDatabase.dailyJobExecutions(ctmName) }

    override fun getJobsCountPerType(ctmName: String): Either<DataBaseFailure, List<Pair<String, Long>>> =
        withTimeout { emDatabase.getJobsCountPerType(ctmName) }

    override fun getOrderMethods(ctmName: String): Either<DataBaseFailure, List<OrderMethod>> =
        withTimeout { emDatabase.getOrderMethods(ctmName) }

    override fun getVariables(ctmName: String): Either<DataBaseFailure, List<Variable>> =
        withTimeout { emDatabase.getVariables(ctmName) }


    override fun getDoActionDestinations(ctmName: String): Either<DataBaseFailure, List<ActionDestination>> =
        withTimeout { emDatabase.getDoActionDestinations(ctmName) }

    override fun getActionDestinations(ctmName: String): Either<DataBaseFailure, List<ActionDestination>> =
        withTimeout { emDatabase.getActionDestinations(ctmName) }

    override fun getDoRemedy(ctmName: String): Either<DataBaseFailure, List<ActionDestination>> =
        withTimeout { emDatabase.getDoRemedy(ctmName) }

    override fun getRegularFolders(ctmName: String): Either<DataBaseFailure, List<RegularFolder>> =
        withTimeout { emDatabase.getRegularFolders(ctmName) }

    override fun getDetachedJobs(ctmName: String): Either<DataBaseFailure, List<Job>> =
        withTimeout { emDatabase.getDetachedJobs(ctmName) }

    override fun getCommandLineAndEmbeddedScript(ctmName: String): Either<DataBaseFailure, List<CommandLineAndEmbeddedScript>> =
        withTimeout { emDatabase.getCommandLineAndEmbeddedScript(ctmName) }

    override fun getJobsAndFoldersCount(ctmName: String): Either<DataBaseFailure, EntitiesCount> =
        withTimeout { emDatabase.getJobsAndFoldersCount(ctmName) }

    override fun getDoSetVariables(ctmName: String): Either<DataBaseFailure, List<Variable>> =
        withTimeout { emDatabase.getDoSetVariables(ctmName) }

    override fun getCaptureVariables(ctmName: String): Either<DataBaseFailure, List<Variable>> =
        withTimeout { emDatabase.getCaptureVariables(ctmName) }

    override fun getSapJobModes(ctmName: String): Either<DataBaseFailure, List<SapJobMode>> =
        withTimeout { emDatabase.getSapJobModes(ctmName) }

    override fun getMftWithWatchVariableType(ctmName: String): Either<DataBaseFailure, List<MftFileVariable>> =
        withTimeout { emDatabase.getMftWithWatchVariableType(ctmName) }

    override fun getRunJobActions(ctmName: String): Either<DataBaseFailure, List<DoForceJobAction>> =
        withTimeout { emDatabase.getRunJobActions(ctmName) }

    override fun getUserReports(): Either<DataBaseFailure, List<UserReport>> =
        withTimeout { emDatabase.getUserReports() }

    override fun getSharedUserReports(): Either<DataBaseFailure, List<SharedUserReport>> =
        withTimeout { emDatabase.getSharedUserReports() }

    override fun getPublicViewPoints(): Either<DataBaseFailure, List<PublicViewPoint>> =
        withTimeout { emDatabase.getPublicViewPoints() }

    override fun getPrivateViewPoints(): Either<DataBaseFailure, List<PrivateViewPoint>> =
        withTimeout { emDatabase.getPrivateViewPoints() }

    override fun getNameValue(): Either<DataBaseFailure, List<NameAndValue>> =
        withTimeout { emDatabase.getNameValue() }

    override fun getPromotionRules(): Either<DataBaseFailure, List<String>> =
        withTimeout { emDatabase.getPromotionRules() }

    override fun getSelfServiceRules(): Either<DataBaseFailure, List<String>> =
        withTimeout { emDatabase.getSelfServiceRules() }

    override fun getEmVersion(): Either<DataBaseFailure, String> =
        withTimeout { emDatabase.getEmVersion() }

    override fun getEmdefUsage(): Either<DataBaseFailure, List<Usage>> =
        withTimeout { emDatabase.getEmdefUsage() }

    override fun getAAPIUsage(): Either<DataBaseFailure, List<Usage>> =
        withTimeout { emDatabase.getAAPIUsage() }

    override fun getSNMPAlarmParameters(): Either<DataBaseFailure, SNMPAlarmParameters> =
        withTimeout { emDatabase.getSNMPAlarmParameters() }

    override fun getSendAlarmToScript(): Either<DataBaseFailure, List<String>> =
        withTimeout { emDatabase.getSendAlarmToScript() }

    override fun getJobsWithDuplicatedResourceNames(ctmName: String): Either<DataBaseFailure, List<JobWithDuplicatedResourceNames>> =
        withTimeout { emDatabase.getJobsWithDuplicatedResourceNames(ctmName) }

    /**
     * fromDate is passed on unchanged; the time limit applies only to how long the lookup takes,
     * not to the date range it reads.
     */
    override fun getUpdatedFolders(ctmName: String, fromDate: LocalDateTime): Either<DataBaseFailure, List<Folder>> =
        withTimeout { emDatabase.getUpdatedFolders(ctmName, fromDate) }

    override fun getJobsWithTimeZone(ctmName: String): Either<DataBaseFailure, List<JobWithTimeZone>> =
        withTimeout { emDatabase.getJobsWithTimeZone(ctmName) }

    override fun getJobsWithNodeId(ctmName: String): Either<DataBaseFailure, List<JobWithNodeId>> =
            withTimeout { emDatabase.getJobsWithNodeId(ctmName) }

    override fun getConditionsThatStartsWithGlobalEvents(ctmName: String): Either<DataBaseFailure, List<JobWithGlobalEvent>> =
        withTimeout { emDatabase.getConditionsThatStartsWithGlobalEvents(ctmName) }

    override fun getCountPerAIJobType(ctmName: String): Either<DataBaseFailure, List<JobType>> =
        withTimeout { emDatabase.getCountPerAIJobType(ctmName) }

    override fun getSystemUserDailyJobsCount(ctmName: String): Either<DataBaseFailure, Long> =
        withTimeout { emDatabase.getSystemUserDailyJobsCount(ctmName) }

    override fun getGlobalEvents(ctmName: String): Either<DataBaseFailure, List<GlobalEvent>> =
        withTimeout { emDatabase.getGlobalEvents(ctmName) }

    /**
     * filteredCCPs goes to the wrapped database as given, with no copying or checking here, so an
     * empty list reaches the delegate as empty.
     */
    override fun getJobsPerConnectionProfile(ctmName: String, filteredCCPs: List<String>): Either<DataBaseFailure, List<JobWithConnectionProfile>> =
        withTimeout { emDatabase.getJobsPerConnectionProfile(ctmName, filteredCCPs) }

    override fun getAllServers(): Either<DataBaseFailure, List<Server>> =
        withTimeout { emDatabase.getAllServers() }

    override fun getMfteUsage(): Either<DataBaseFailure, String> =
        withTimeout { emDatabase.getMfteUsage() }

    override fun getWorkloadArchivingUsage(): Either<DataBaseFailure, String> =
        withTimeout { emDatabase.getWorkloadArchivingUsage() }

    override fun getWorkflowInsightsUsage(): Either<DataBaseFailure, String> =
        withTimeout { emDatabase.getWorkflowInsightsUsage() }

    override fun getForecastUsage(): Either<DataBaseFailure, String> =
        withTimeout { emDatabase.getForecastUsage() }

    override fun getEmInstallHostName(): Either<DataBaseFailure, String> =
        withTimeout { emDatabase.getEmInstallHostName() }

    override fun getNotCheckedInWorkspaces(): Either<DataBaseFailure, List<Workspace>> =
        withTimeout { emDatabase.getNotCheckedInWorkspaces() }

    override fun getServersAvailability(): Either<DataBaseFailure, List<ServerAvailability>> =
        withTimeout { emDatabase.getServersAvailability() }

    override fun getSelfServiceDefinitions(): Either<DataBaseFailure, List<String>> =
        withTimeout { emDatabase.getSelfServiceDefinitions() }

    /**
     * The list of unsupported types is forwarded unchanged, and the whole cross-server lookup
     * shares one time limit, like the other all-server methods.
     */
    override fun getUnsupportedJobApplicationTypesFromAllServers(unsupportedJobTypes: List<String>): Either<DataBaseFailure, Map<String, List<ApplicationType>>> =
        withTimeout { emDatabase.getUnsupportedJobApplicationTypesFromAllServers(unsupportedJobTypes) }

    /**
     * Unlike most per-server methods here, the server is named serverName, but it is still passed
     * straight through as the first argument.
     */
    override fun getUnsupportedJobApplicationTypes(serverName: String, unsupportedTypes: List<String>): Either<DataBaseFailure, List<ApplicationType>> =
        withTimeout { emDatabase.getUnsupportedJobApplicationTypes(serverName, unsupportedTypes) }

    override fun getUsers(): Either<DataBaseFailure, List<String>> =
        withTimeout { emDatabase.getUsers() }

    override fun getRoles(): Either<DataBaseFailure, List<String>> =
        withTimeout { emDatabase.getRoles() }

    /**
     * The Int count comes straight from the wrapped call; a timeout yields a Left, never a zero
     * count.
     */
    override fun getMFTEExecutionsForSiteInPeriod(ctmName: String, siteName: String): Either<DataBaseFailure, Int> =
        withTimeout { emDatabase.getMFTEExecutionsForSiteInPeriod(ctmName, siteName) }

    override fun getUsersWithUserLevelAuthorizations(): Either<DataBaseFailure, List<String>> =
        withTimeout { emDatabase.getUsersWithUserLevelAuthorizations() }

    override fun getTimeZoneForAllServers(): Either<DataBaseFailure, Map<String, List<JobWithTimeZone>>> =
        withTimeout { emDatabase.getTimeZoneForAllServers() }

    override fun getCtmVersion(): Either<DataBaseFailure, List<CtmVersion>> =
        withTimeout { emDatabase.getCtmVersion() }

    override fun getPeriodicStats(): Either<DataBaseFailure, List<Int>> =
        withTimeout { emDatabase.getPeriodicStats() }

    override fun getAllParameters(): Either<DataBaseFailure, List<Parameter>> =
        withTimeout { emDatabase.getAllParameters() }


    override fun getNonZosServers(): Either<DataBaseFailure, List<ServersOs>> =
        withTimeout { emDatabase.getNonZosServers() }

    override fun getServersFromMngServerTable(): Either<DataBaseFailure, List<ServersOs>> =
        withTimeout { emDatabase.getServersFromMngServerTable() }

    override fun getJobNames(ctmName: String): Either<DataBaseFailure, List<JobNameCountGroupByTableId>> =
        withTimeout { emDatabase.getJobNames(ctmName) }

    /**
     * The threshold and server name are forwarded in the same order the method receives them.
     */
    override fun jobsCountPerFolders(jobsInFolderThreshold: Int, ctmName: String): Either<DataBaseFailure, List<JobsCountPerFolder>> =
        withTimeout { emDatabase.jobsCountPerFolders(jobsInFolderThreshold, ctmName) }

    /**
     * One time limit covers the combined map for all servers, so a slow server can cause a timeout
     * for the whole result.
     */
    override fun getLargeFoldersForAllServers(largeFoldersJobsCountThreshold: Int): Either<DataBaseFailure, Map<String, List<JobsCountPerFolder>>> =
        withTimeout { emDatabase.getLargeFoldersForAllServers(largeFoldersJobsCountThreshold) }


    /**
     * Like the other all-server methods, a timeout here discards any partial map and returns only
     * the Left.
     */
    override fun getGlobalEventsForAllServers(): Either<DataBaseFailure, Map<String, List<GlobalEvent>>> =
        withTimeout { emDatabase.getGlobalEventsForAllServers() }
}
