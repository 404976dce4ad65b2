/*
 * Declares the queries an EM database backend must offer, plus small helpers for using their
 * results. Every query except dbType returns an Arrow Either, with a DataBaseFailure on the left
 * and the data on the right. getOrThrow, orEmpty and plus turn those results into a value, an
 * exception, an empty list or a merged list. suspendedTransaction lets blocking code run an
 * Exposed transaction on the IO dispatcher and wait for its value.
 */
package com.zaldetra.ctmconvert.databaseCommon

import arrow.core.Either
import java.time.LocalDate
import java.time.LocalDateTime
import arrow.core.zip
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.jetbrains.exposed.sql.Database
import org.jetbrains.exposed.sql.Transaction
import org.jetbrains.exposed.sql.transactions.experimental.suspendedTransactionAsync

/**
 * dbType is the only member that returns a bare value, so it is the only one that cannot report a
 * failure through Either. Methods named ForAllServers return one list per map key instead of
 * taking a ctmName.
 */
interface EmDatabase {
    fun dbType(): String
    fun getDailyJobExecutionsForAllServers(): Either<DataBaseFailure, Map<String, List<DailyCount>>>
    fun getDailyJobOrderingForAllServers(): Either<DataBaseFailure, Map<String, List<DailyCount>>>
    fun dailyJobExecutions(ctmName: String): Either<DataBaseFailure, List<DailyCount>>
    fun getJobsCountPerType(ctmName: String): Either<DataBaseFailure, List<Pair<String, Long>>>
    fun getOrderMethods(ctmName: String): Either<DataBaseFailure, List<OrderMethod>>
    fun getDoActionDestinations(ctmName: String): Either<DataBaseFailure, List<ActionDestination>>
    fun getActionDestinations(ctmName: String): Either<DataBaseFailure, List<ActionDestination>>
    fun getDoRemedy(ctmName: String): Either<DataBaseFailure, List<ActionDestination>>
    fun getDetachedJobs(ctmName: String): Either<DataBaseFailure, List<Job>>
    fun getCommandLineAndEmbeddedScript(ctmName: String): Either<DataBaseFailure, List<CommandLineAndEmbeddedScript>>
    fun getJobsAndFoldersCount(ctmName: String): Either<DataBaseFailure, EntitiesCount>
    fun getLibMemSymValues(ctmName: String): Either<DataBaseFailure, List<Pair<String, Job>>>
    fun getMftJobsWithPgp(ctmName: String): Either<DataBaseFailure, List<Job>>
    fun getCaptureVariables(ctmName: String): Either<DataBaseFailure, List<Variable>>
    fun getSapJobModes(ctmName: String): Either<DataBaseFailure, List<SapJobMode>>
    fun getMftWithWatchVariableType(ctmName: String): Either<DataBaseFailure, List<MftFileVariable>>
    fun getRunJobActions(ctmName: String): Either<DataBaseFailure, List<DoForceJobAction>>
    fun getUserReports(): Either<DataBaseFailure, List<UserReport>>
    fun getSharedUserReports(): Either<DataBaseFailure, List<SharedUserReport>>
    fun getPublicViewPoints(): Either<DataBaseFailure, List<PublicViewPoint>>
    fun getPrivateViewPoints(): Either<DataBaseFailure, List<PrivateViewPoint>>
    fun getNameValue(): Either<DataBaseFailure, List<NameAndValue>>
    fun getPromotionRules(): Either<DataBaseFailure, List<String>>
    fun getSelfServiceRules(): Either<DataBaseFailure, List<String>>
    fun getEmVersion(): Either<DataBaseFailure, String>
    fun getEmdefUsage(): Either<DataBaseFailure, List<Usage>>
    fun getAAPIUsage(): Either<DataBaseFailure, List<Usage>>
    fun getSNMPAlarmParameters(): Either<DataBaseFailure, SNMPAlarmParameters>
    fun getSendAlarmToScript(): Either<DataBaseFailure, List<String>>
    fun isWorkLoadChangeManagementEnabled(): Either<DataBaseFailure, Boolean>
    fun getJobsWithDuplicatedResourceNames(ctmName: String): Either<DataBaseFailure, List<JobWithDuplicatedResourceNames>>
    fun getUpdatedFolders(ctmName: String, fromDate: LocalDateTime): Either<DataBaseFailure, List<Folder>>
    fun getJobsWithTimeZone(ctmName: String): Either<DataBaseFailure, List<JobWithTimeZone>>
    fun jobsWithTimeZoneCount(): Either<DataBaseFailure, Long>
    fun getJobsWithNodeId(ctmName: String): Either<DataBaseFailure, List<JobWithNodeId>>
    fun getCountPerAIJobType(ctmName: String): Either<DataBaseFailure, List<JobType>>
    fun getSystemUserDailyJobsCount(ctmName: String): Either<DataBaseFailure, Long>
    fun getGlobalEvents(): Either<DataBaseFailure, List<GlobalEvent>>
    fun getJobsPerConnectionProfile(ctmName: String, filteredCCPs: List<String>): Either<DataBaseFailure, List<JobWithConnectionProfile>>
    fun getConnectionProfilesAgentsNames(ctmName: String): Either<DataBaseFailure, List<String>>
    fun getAllServers(): Either<DataBaseFailure, List<Server>>
    fun getUsers(): Either<DataBaseFailure, List<String>>
    fun getTimeZoneForAllServers(): Either<DataBaseFailure, Map<String, List<JobWithTimeZone>>>
    fun getMfteUsage(): Either<DataBaseFailure, String>
    fun getWorkflowInsightsUsage(): Either<DataBaseFailure, String>
    fun getWorkloadArchivingUsage(): Either<DataBaseFailure, String>
    fun getEmInstallHostName(): Either<DataBaseFailure, String>
    fun getAapiEndpoint(): Either<DataBaseFailure, String>
    fun getNotCheckedInWorkspaces(): Either<DataBaseFailure, List<Workspace>>
    fun getServersAvailability(): Either<DataBaseFailure, List<ServerAvailability>>
    fun getSelfServiceDefinitions(): Either<DataBaseFailure, List<String>>
    fun getUnsupportedJobApplicationTypesFromAllServers(unsupportedJobTypes: List<String>): Either<DataBaseFailure, Map<String, List<ApplicationType>>>
    fun getUnsupportedJobApplicationTypes(serverName: String, unsupportedTypes: List<String>): Either<DataBaseFailure, List<ApplicationType>>
    fun getCtmVersion(): Either<DataBaseFailure, List<CtmVersion>>
    fun getPeriodicStats(): Either<DataBaseFailure, List<Int>>
    fun getAllParameters(): Either<DataBaseFailure, List<Parameter>>
    fun getNonZosServers(): Either<DataBaseFailure, List<ServersOs>>
    fun getServersFromMngServerTable(): Either<DataBaseFailure, List<ServersOs>>
    fun getJobNames(ctmName: String): Either<DataBaseFailure, List<JobNameCountGroupByTableId>>
    fun jobsCountPerFolders(jobsInFolderThreshold: Int, ctmName: String): Either<DataBaseFailure, List<JobsCountPerFolder>>
    fun getRoles(): Either<DataBaseFailure, List<String>>
    fun getMFTEExecutionsForSiteInPeriod(ctmName: String, siteName: String): Either<DataBaseFailure, Int>
    fun getUsersWithUserLevelAuthorizations(): Either<DataBaseFailure, List<String>>
    fun getConcurrentExecutionsOnAgents(agents: List<AgentInfo>, ctmName: String,
                                        startDate: LocalDate, numberOfDays: Long, minimumConcurrentExecutions: Int):
            Either<DataBaseFailure, List<AgentMaxConcurrentExecutions>>
    fun getRunInfoHistoryRange(ctm: String, startDate: LocalDate, numberOfDays: Long): Either<DataBaseFailure, Pair<LocalDateTime, LocalDateTime>>
    fun getAgentAliases(ctmName: String, agentLogicalNames: List<String>) : Either<DataBaseFailure, List<AgentInfo>>
    /**
     * ctmName defaults to null only through this declaration: Kotlin overrides inherit the default
     * and cannot declare their own, so calls that omit it always pass null to the implementation.
     */
    fun keepActiveForeverJobs(onlyNonCyclicJobs: Boolean, ctmName: String? = null): Either<DataBaseFailure, Map<String, List<Job>>>

    fun getJobNamesByApplicationType(ctmName: String, applicationType: String): Either<DataBaseFailure, List<JobsWithApplicationType>>
}

/**
 * Unwraps a successful result or rethrows the exception carried by the failure, so a caller can
 * leave Either handling behind. For example, Right(5).getOrThrow() is 5, while a Left throws its
 * failure's exception unchanged.
 */
fun <T> Either<DataBaseFailure, T>.getOrThrow(): T {
    return when(this) {
        is Either.Right -> this.value
        is Either.Left  -> throw this.value.exception
    }
}

/**
 * Turns any failure into an empty list and drops its exception, so after this call an empty result
 * and a failed query look the same; getOrThrow keeps that distinction.
 */
fun <T> Either<DataBaseFailure, List<T>>.orEmpty(): List<T>{
    return when(this){
        is Either.Right -> this.value
        is Either.Left  -> emptyList()
    }
}

/**
 * Concatenates two list results when both succeed, keeping this side's items before that side's;
 * for example, Right([a, b]) + Right([c]) gives Right([a, b, c]). If either side failed, the sum
 * is a Left and any successful side's items are discarded. When both sides failed, Arrow's zip
 * reports this side's failure.
 */
operator fun <T> Either<DataBaseFailure, List<T>>.plus(that: Either<DataBaseFailure, List<T>>): Either<DataBaseFailure, List<T>>{
    return this.zip(that).fold(ifLeft = {left -> Either.Left(left)}, {right -> Either.Right(right.first+right.second)})
}

/**
 * Runs statement in an Exposed transaction started by suspendedTransactionAsync on Dispatchers.IO
 * and blocks the calling thread with runBlocking until it finishes, then returns its value. db is
 * passed straight through, so null leaves the choice of database to Exposed's default. An
 * exception thrown inside statement surfaces through await and reaches the caller.
 */
fun <T> suspendedTransaction(db: Database? = null, statement: Transaction.() -> T): T = runBlocking{
    // The lambda wrapper calls statement with the transaction that Exposed supplies as its
    // receiver, adapting the plain block to the suspend block this call expects.
    suspendedTransactionAsync(Dispatchers.IO, db, statement = {statement()}).await()
}
