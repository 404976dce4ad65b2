/*
 * Declares a contract for database queries in which every method returns an Arrow Either, with a
 * DataBaseFailure on the left instead of a thrown error. It also adds helpers for consuming those
 * results. Callers choose how to leave the Either: getOrThrow rethrows the failure's exception,
 * orEmpty falls back to an empty list, and the plus operator joins two list results but keeps a
 * failure. suspendedTransaction lets ordinary blocking code run an Exposed transaction on the IO
 * dispatcher and wait for its value.
 */
package com.zaldetra.ctmconvert.databaseCommon

import arrow.core.Either
import java.time.LocalDateTime
import arrow.core.getOrElse
import arrow.core.zip
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.jetbrains.exposed.sql.Database
import org.jetbrains.exposed.sql.Transaction
import org.jetbrains.exposed.sql.transactions.experimental.suspendedTransactionAsync

interface EmDatabase {

    /**
     * The result maps String keys to mutable lists of DailyCount, so callers can add to or change
     * the collections they receive.
     */
    fun getDailyJobExecutionsForAllServers(): Either<DataBaseFailure, MutableMap<String, MutableList<DailyCount>>>

    fun getDailyJobOrderingForAllServers(): Either<DataBaseFailure, MutableMap<String, MutableList<DailyCount>>>

    fun dailyJobExecutions(ctmName: String): Either<DataBaseFailure, MutableList<DailyCount>>

    fun getJobsCountPerType(ctmName: String): Either<DataBaseFailure, List<Pair<String, Long>>>
    fun getOrderMethods(ctmName: String): Either<DataBaseFailure, List<OrderMethod>>
    fun getVariables(ctmName: String): Either<DataBaseFailure, List<Variable>>
    /**
     * Elements are nullable ActionDestination, so a caller iterating the list must handle null
     * entries. The non-null getDoRemedy list does not need this.
     */
    fun getDoActionDestinations(ctmName: String): Either<DataBaseFailure, MutableList<ActionDestination?>>
    fun getActionDestinations(ctmName: String): Either<DataBaseFailure, MutableList<ActionDestination?>>
    fun getDoRemedy(ctmName: String): Either<DataBaseFailure, MutableList<ActionDestination>>
    fun getRegularFolders(ctmName: String): Either<DataBaseFailure, List<RegularFolder>>
    fun getDetachedJobs(ctmName: String): Either<DataBaseFailure, MutableList<Job>>
    fun getCommandLineAndEmbeddedScript(ctmName: String): Either<DataBaseFailure, List<CommandLineAndEmbeddedScript>>
    /**
     * A Right here can hold null, so a successful query can still yield no EntitiesCount.
     */
    fun getJobsAndFoldersCount(ctmName: String): Either<DataBaseFailure, EntitiesCount?>
    fun getDoSetVariables(ctmName: String): Either<DataBaseFailure, List<Variable>>

    fun getCaptureVariables(ctmName: String): Either<DataBaseFailure, List<Variable>>
    fun getSapJobModes(ctmName: String): Either<DataBaseFailure, List<SapJobMode>>
    fun getMftWithWatchVariableType(ctmName: String): Either<DataBaseFailure, List<MftFileVariable>>

    fun getRunJobActions(ctmName: String): Either<DataBaseFailure, MutableList<DoForceJobAction>>
    fun getUserReports(): Either<DataBaseFailure, List<UserReport>>
    fun getSharedUserReports(): Either<DataBaseFailure, List<SharedUserReport>>
    fun getPublicViewPoints(): Either<DataBaseFailure, List<PublicViewPoint>>
    fun getPrivateViewPoints(): Either<DataBaseFailure, List<PrivateViewPoint>>
    fun getNameValue() : Either<DataBaseFailure, List<NameAndValue>>
    fun getPromotionRules(): Either<DataBaseFailure, MutableList<String>>
    fun getSelfServiceRules(): Either<DataBaseFailure, MutableList<String>>
    fun getEmVersion(): Either<DataBaseFailure, String>
    fun getEmdefUsage() : Either<DataBaseFailure, List<Usage>>
    fun getAAPIUsage(): Either<DataBaseFailure, List<Usage>>
    /**
     * As with EntitiesCount above, a Right may carry null, meaning the query succeeded but
     * produced no SNMPAlarmParameters.
     */
    fun getSNMPAlarmParameters(): Either<DataBaseFailure, SNMPAlarmParameters?>
    fun getSendAlarmToScript(): Either<DataBaseFailure, List<String>>
    fun getJobsWithDuplicatedResourceNames(ctmName: String): Either<DataBaseFailure, List<JobWithDuplicatedResourceNames>>
    fun getUpdatedFolders(ctmName: String, fromDate: LocalDateTime): Either<DataBaseFailure, List<Folder>>
    fun getJobsWithTimeZone(ctmName: String): Either<DataBaseFailure, List<JobWithTimeZone>>
    fun getJobsWithNodeId(ctmName: String): Either<DataBaseFailure, List<JobWithNodeId>>
    fun getConditionsThatStartsWithGlobalEvents(ctmName: String): Either<DataBaseFailure, List<JobWithGlobalEvent>>
    fun getGlobalEventsForAllServers(): Either<DataBaseFailure, MutableMap<String, List<GlobalEvent>>>
    fun getCountPerAIJobType(ctmName: String): Either<DataBaseFailure, List<JobType>>
    fun getSystemUserDailyJobsCount(ctmName: String): Either<DataBaseFailure, Long>
    fun getGlobalEvents(ctmName: String): Either<DataBaseFailure, List<GlobalEvent>>
    fun getJobsPerConnectionProfile(ctmName: String, filteredCCPs: List<String>): Either<DataBaseFailure, List<JobWithConnectionProfile>>
    fun getAllServers(): Either<DataBaseFailure, List<Server>>
    fun getUsers(): Either<DataBaseFailure, List<String>>
    fun getTimeZoneForAllServers(): Either<DataBaseFailure, MutableMap<String, List<JobWithTimeZone>?>>
    /**
     * These usage and host-name lookups return String?, so success does not guarantee a value.
     */
    fun getMfteUsage(): Either<DataBaseFailure, String?>
    fun getWorkflowInsightsUsage(): Either<DataBaseFailure, String?>
    fun getWorkloadArchivingUsage(): Either<DataBaseFailure, String?>
    fun getForecastUsage(): Either<DataBaseFailure, String?>
    fun getEmInstallHostName(): Either<DataBaseFailure, String?>


    fun  getNotCheckedInWorkspaces() : Either<DataBaseFailure, MutableList<Workspace>>
    fun getServersAvailability(): Either<DataBaseFailure, List<ServerAvailability>>
    fun getSelfServiceDefinitions(): Either<DataBaseFailure, List<String>>
    /**
     * Map keys are nullable Strings, so a null key can group application types and callers must
     * not assume every key is present text.
     */
    fun getUnsupportedJobApplicationTypesFromAllServers(unsupportedJobTypes: List<String>) : Either<DataBaseFailure, MutableMap<String?, MutableList<ApplicationType>>>
    /**
     * The unsupportedTypes parameter is a MutableList, unlike the List taken by the all-servers
     * variant. The Right value itself may also be null.
     */
    fun getUnsupportedJobApplicationTypes(serverName:String, unsupportedTypes: MutableList<String>) : Either<DataBaseFailure, MutableList<ApplicationType>?>

    fun getCtmVersion(): Either<DataBaseFailure, List<CtmVersion>>
    fun getPeriodicStats(): Either<DataBaseFailure, List<Int>>
    fun getAllParameters():Either<DataBaseFailure, List<Parameter>>
    fun getNonZosServers(): Either<DataBaseFailure, List<ServersOs>>
    fun getServersFromMngServerTable(): Either<DataBaseFailure, List<ServersOs>>
    fun getJobNames(ctmName: String): Either<DataBaseFailure, List<JobNameCountGroupByTableId>>
    fun jobsCountPerFolders(jobsInFolderThreshold: Int, ctmName: String): Either<DataBaseFailure, List<JobsCountPerFolder>>

    fun getLargeFoldersForAllServers(largeFoldersJobsCountThreshold: Int): Either<DataBaseFailure, MutableMap<String, List<JobsCountPerFolder>>>
    fun getRoles(): Either<DataBaseFailure, List<String>>
    fun getMFTEExecutionsForSiteInPeriod(ctmName: String, siteName: String): Either<DataBaseFailure, Int>

    fun getUsersWithUserLevelAuthorizations(): Either<DataBaseFailure, List<String>>

}

/**
 * return the value block to compute the object or throw the exception
 */
fun <T> Either<DataBaseFailure, T>.getOrThrow() : T {
    // fold runs the left branch for a failure and throws that failure's exception property. It
    // runs the right branch for a success and returns the value unchanged. Blocking call sites can
    // use this to turn a DataBaseFailure into a normal exception.
    return this.fold({ throw it.exception }, { it })
}

/**
 * On a Left, the failure is dropped and an empty list is returned, so a failed query looks the
 * same as a query with no rows.
 */
fun <T> Either<DataBaseFailure, List<T>>.orEmpty() = this.getOrElse { listOf() }

/**
 * Concatenates the lists of two successful results. Right([1, 2]) + Right([3]) gives Right([1, 2,
 * 3]).
 */
operator fun <T> Either<DataBaseFailure, List<T>>.plus(that: Either<DataBaseFailure, List<T>>)
        : Either<DataBaseFailure, List<T>> {
    // Arrow's zip short-circuits: if this is a Left it is returned, otherwise a Left in that is
    // returned. Only when both sides are Right does map concatenate their lists, with this side's
    // items first.
    val result = this.zip(that).map { it.first + it.second }
    return result
}

/**
 * runBlocking blocks the calling thread until the transaction finishes, so this is meant for
 * non-suspending callers. It should not be called from a coroutine that must stay non-blocking.
 * When db is null, Exposed uses its default database.
 */
fun <T> suspendedTransaction(db: Database? = null, statement: Transaction.() -> T): T = runBlocking {
    // The transaction body runs on Dispatchers.IO. await returns the statement's result, and any
    // exception thrown inside the statement is rethrown here to the caller.
    suspendedTransactionAsync(Dispatchers.IO, db) {
        statement()
    }.await()
}
