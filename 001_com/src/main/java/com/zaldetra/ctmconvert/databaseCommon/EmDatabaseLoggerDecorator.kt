/*
 * Wraps another EmDatabase so that every query it offers first passes through a logging step
 * before it reaches the real database-access object. Each override passes its arguments unchanged
 * to the wrapped instance inside withLogging. That helper writes a start line, runs the call,
 * writes a finish line and then returns the wrapped result as it is. The class keeps no state
 * between calls apart from its two injected collaborators, so the overrides may be called in any
 * order and any number of times. Because the class itself implements EmDatabase, it can stand
 * wherever the undecorated object does.
 */
package com.zaldetra.ctmconvert.databaseCommon

import arrow.core.Either
import com.zaldetra.ctmconvert.CommonLogger
import java.time.LocalDateTime

/**
 * The wrapped emDatabase is private and is reached only through the overrides below. The logger is
 * a public val, so code that holds the decorator can write to the same logger.
 */
class EmDatabaseLoggerDecorator(private val emDatabase: EmDatabase, val logger: CommonLogger) : EmDatabase {

    /**
     * The generic T lets one helper serve every result shape, whether a single Either, a list or a
     * map. The finish message is written only when action returns normally. If action throws, the
     * exception propagates and only the calling line appears. A Left failure is a normal return,
     * so a finished line does not mean the query succeeded. For example, getEmVersion logs
     * "calling getEmVersion..." and then "finished getEmVersion..." whatever Either it returns.
     */
    private fun <T> withLogging(methodName: String, action: () -> T): T {
        // This is logged before the action runs, so a query that hangs or throws leaves a calling
        // line with no matching finished line.
        logger.info("calling $methodName...")
        // The also block returns the receiver itself, so logging never alters or replaces the
        // value handed back to the caller.
        return action.invoke().also {
            logger.info("finished $methodName...")
        }
    }

    /**
     * Each override supplies its log label as a string literal rather than deriving it from the
     * method. If a method is renamed, its label has to be updated by hand.
     */
    override fun dailyJobExecutions(ctmName: String): Either<DataBaseFailure, List<DailyCount>> =
            withLogging("dailyJobExecutions") {
                // The ctmName is forwarded untouched and is not part of the log text. The log
                // lines therefore show which query ran but not which server it targeted.
                emDatabase.dailyJobExecutions(ctmName)
            }

    /**
     * The Pair list from the wrapped call passes through as is. The decorator neither sorts it nor
     * merges duplicates.
     */
    override fun getJobsCountPerType(ctmName: String): Either<DataBaseFailure, List<Pair<String, Long>>> =
            withLogging("getJobsCountPerType") {
                emDatabase.getJobsCountPerType(ctmName)
            }

    override fun getOrderMethods(ctmName: String): Either<DataBaseFailure, List<OrderMethod>> =
            withLogging("getOrderMethods") {
                emDatabase.getOrderMethods(ctmName)
            }

    override fun getVariables(ctmName: String): Either<DataBaseFailure, List<Variable>> =
            withLogging("getVariables") {
                emDatabase.getVariables(ctmName)
            }

    override fun getDoActionDestinations(ctmName: String): Either<DataBaseFailure, List<ActionDestination>> =
            withLogging("getDoActionDestinations") {
                emDatabase.getDoActionDestinations(ctmName)
            }

    override fun getActionDestinations(ctmName: String): Either<DataBaseFailure, List<ActionDestination>> =
            withLogging("getActionDestinations") {
                emDatabase.getActionDestinations(ctmName)
            }

    override fun getDoRemedy(ctmName: String): Either<DataBaseFailure, List<ActionDestination>> =
            withLogging("getDoRemedy") {
                emDatabase.getDoRemedy(ctmName)
            }

    /**
     * As with every override here, an empty list from the wrapped object comes back unchanged as
     * an empty list.
     */
    override fun getRegularFolders(ctmName: String): Either<DataBaseFailure, List<RegularFolder>> =
            withLogging("getRegularFolders") {
                emDatabase.getRegularFolders(ctmName)
            }

    override fun getDetachedJobs(ctmName: String): Either<DataBaseFailure, List<Job>> =
            withLogging("getDetachedJobs") {
                emDatabase.getDetachedJobs(ctmName)
            }

    override fun getCommandLineAndEmbeddedScript(ctmName: String): Either<DataBaseFailure, List<CommandLineAndEmbeddedScript>> =
            withLogging("getCommandLineAndEmbeddedScript") {
                emDatabase.getCommandLineAndEmbeddedScript(ctmName)
            }

    /**
     * A single aggregate result rather than a list still goes through the same generic helper,
     * with T inferred as the Either type.
     */
    override fun getJobsAndFoldersCount(ctmName: String): Either<DataBaseFailure, EntitiesCount> =
            withLogging("getJobsAndFoldersCount") {
                emDatabase.getJobsAndFoldersCount(ctmName)
            }

    override fun getDoSetVariables(ctmName: String): Either<DataBaseFailure, List<Variable>> =
            withLogging("getDoSetVariables") {
                emDatabase.getDoSetVariables(ctmName)
            }

    override fun getCaptureVariables(ctmName: String): Either<DataBaseFailure, List<Variable>> =
            withLogging("getCaptureVariables") {
                emDatabase.getCaptureVariables(ctmName)
            }

    override fun getSapJobModes(ctmName: String): Either<DataBaseFailure, List<SapJobMode>> =
            withLogging("getSapJobModes") {
                emDatabase.getSapJobModes(ctmName)
            }

    override fun getMftWithWatchVariableType(ctmName: String): Either<DataBaseFailure, List<MftFileVariable>> =
            withLogging("getMftWithWatchVariableType") {
                emDatabase.getMftWithWatchVariableType(ctmName)
            }

    override fun getRunJobActions(ctmName: String): Either<DataBaseFailure, List<DoForceJobAction>> =
            withLogging("getRunJobActions") {
                emDatabase.getRunJobActions(ctmName)
            }

    /**
     * Parameterless queries such as this one forward no server name, so whatever scope they cover
     * is decided entirely by the wrapped implementation.
     */
    override fun getUserReports(): Either<DataBaseFailure, List<UserReport>> =
            withLogging("getUserReports") {
                emDatabase.getUserReports()
            }

    override fun getSharedUserReports(): Either<DataBaseFailure, List<SharedUserReport>> =
            withLogging("getSharedReports") {
                emDatabase.getSharedUserReports()
            }


    override fun getPublicViewPoints(): Either<DataBaseFailure, List<PublicViewPoint>> =
            withLogging("getPublicViewPoints") {
                emDatabase.getPublicViewPoints()
            }

    override fun getPrivateViewPoints(): Either<DataBaseFailure, List<PrivateViewPoint>> =
            withLogging("getPrivateViewPoints") {
                emDatabase.getPrivateViewPoints()
            }

    override fun getNameValue(): Either<DataBaseFailure, List<NameAndValue>> =
            withLogging("getNameValue") {
                emDatabase.getNameValue()
            }

    override fun getPromotionRules(): Either<DataBaseFailure, List<String>> =
            withLogging("getPromotionRules") {
                emDatabase.getPromotionRules()
            }

    override fun getSelfServiceRules(): Either<DataBaseFailure, List<String>> =
            withLogging("getSelfServiceRules") {
                emDatabase.getSelfServiceRules()
            }

    /**
     * The version string is returned exactly as the wrapped object produced it. No parsing or
     * validation happens at this layer.
     */
    override fun getEmVersion(): Either<DataBaseFailure, String> =
            withLogging("getEmVersion") {
                emDatabase.getEmVersion()
            }

    override fun getEmdefUsage(): Either<DataBaseFailure, List<Usage>> =
            withLogging("getEmdefUsage") {
                emDatabase.getEmdefUsage()
            }

    override fun getAAPIUsage(): Either<DataBaseFailure, List<Usage>> =
            withLogging("getAAPIUsage") {
                emDatabase.getAAPIUsage()
            }

    override fun getSNMPAlarmParameters(): Either<DataBaseFailure, SNMPAlarmParameters> =
            withLogging("getSNMPAlarmParameters") {
                emDatabase.getSNMPAlarmParameters()
            }

    override fun getSendAlarmToScript(): Either<DataBaseFailure, List<String>> =
            withLogging("getSendAlarmToScript") {
                emDatabase.getSendAlarmToScript()
            }

    /**
     * As with the other list queries, the decorator does not inspect the elements, so it adds no
     * filtering, deduplication or counting.
     */
    override fun getJobsWithDuplicatedResourceNames(ctmName: String): Either<DataBaseFailure, List<JobWithDuplicatedResourceNames>> =
            withLogging("getJobsWithDuplicatedResourceNames") {
                emDatabase.getJobsWithDuplicatedResourceNames(ctmName)
            }

    /**
     * The fromDate value is forwarded without any time-zone adjustment or rounding. Any
     * interpretation of the LocalDateTime belongs to the wrapped implementation.
     */
    override fun getUpdatedFolders(ctmName: String, fromDate: LocalDateTime): Either<DataBaseFailure, List<Folder>> =
            withLogging("getUpdatedFolders") {
                emDatabase.getUpdatedFolders(ctmName, fromDate)
            }

    override fun getJobsWithTimeZone(ctmName: String): Either<DataBaseFailure, List<JobWithTimeZone>> =
            withLogging("getJobsWithTimeZone") {
                emDatabase.getJobsWithTimeZone(ctmName)
            }

    override fun getJobsWithNodeId(ctmName: String): Either<DataBaseFailure, List<JobWithNodeId>> =
            withLogging("getJobsWithNodeId") {
                emDatabase.getJobsWithNodeId(ctmName)
            }

    /**
     * The one-line form behaves exactly like the block form above. The lambda's only expression is
     * the value withLogging returns.
     */
    override fun getConditionsThatStartsWithGlobalEvents(ctmName: String): Either<DataBaseFailure, List<JobWithGlobalEvent>> =
            withLogging("getConditionsThatStartsWithGlobalEvents") { emDatabase.getConditionsThatStartsWithGlobalEvents(ctmName) }


    override fun getCountPerAIJobType(ctmName: String): Either<DataBaseFailure, List<JobType>> =
            withLogging("getCountPerAIJobType") { emDatabase.getCountPerAIJobType(ctmName) }


    /**
     * A Long count is wrapped the same way as the list results. The decorator never sums, caches
     * or recalculates it.
     */
    override fun getSystemUserDailyJobsCount(ctmName: String): Either<DataBaseFailure, Long> =
            withLogging("getSystemUserDailyJobsCount") { emDatabase.getSystemUserDailyJobsCount(ctmName) }


    override fun getGlobalEvents(ctmName: String): Either<DataBaseFailure, List<GlobalEvent>> =
            withLogging("getGlobalEvents") { emDatabase.getGlobalEvents(ctmName) }

    /**
     * The MutableList reference is handed on as is, so any change the wrapped implementation makes
     * to filteredCCPs is visible to the caller afterwards.
     */
    override fun getJobsPerConnectionProfile(ctmName: String, filteredCCPs: MutableList<String>): Either<DataBaseFailure, List<JobWithConnectionProfile>> =
            withLogging("getJobsPerConnectionProfile") { emDatabase.getJobsPerConnectionProfile(ctmName, filteredCCPs) }


    /**
     * The return type is inferred through withLogging's T from the wrapped call. It therefore
     * follows whatever getAllServers returns on emDatabase, which must still satisfy the interface
     * it overrides.
     */
    override fun getAllServers() =
            withLogging("getAllServers") { emDatabase.getAllServers() }

    override fun getUsers(): Either<DataBaseFailure, List<String>> =
            withLogging("getUsers") {
                emDatabase.getUsers()
            }

    /**
     * Map-shaped results pass through without their keys or values being examined, so an empty map
     * reaches the caller unchanged.
     */
    override fun getDailyJobExecutionsForAllServers(): Either<DataBaseFailure, Map<String, DailyCounts>> =
            withLogging("getDailyJobExecutionsForAllServers") { emDatabase.getDailyJobExecutionsForAllServers() }

    override fun getTimeZoneForAllServers(): Either<DataBaseFailure, Map<String, List<JobWithTimeZone>>> =
            withLogging("getTimeZoneForAllServers") { emDatabase.getTimeZoneForAllServers() }

    override fun getMfteUsage(): Either<DataBaseFailure, String> =
            withLogging("getMfteUsage") {
                emDatabase.getMfteUsage()
            }

    override fun getWorkflowInsightsUsage(): Either<DataBaseFailure, String> =
            withLogging("getWorkflowInsightsUsage") {
                emDatabase.getWorkflowInsightsUsage()
            }

    override fun getWorkloadArchivingUsage(): Either<DataBaseFailure, String> =
            withLogging("getWorkloadArchivingUsage") {
                emDatabase.getWorkloadArchivingUsage()
            }

    override fun getForecastUsage(): Either<DataBaseFailure, String> =
            withLogging("getForecastUsage") {
                emDatabase.getForecastUsage()
            }

    /**
     * The host name is returned as delivered. Because it is not included in the log message, this
     * decorator does not write it to the logs.
     */
    override fun getEmInstallHostName(): Either<DataBaseFailure, String> =
            withLogging("getEmInstallHostName") {
                emDatabase.getEmInstallHostName()
            }

    override fun getNotCheckedInWorkspaces(): Either<DataBaseFailure, List<Workspace>> =
            withLogging("getNotCheckedInWorkspaces") {
                emDatabase.getNotCheckedInWorkspaces()
            }

    override fun getServersAvailability(): Either<DataBaseFailure, List<ServerAvailability>> =
            withLogging("getServersAvailability") {
                emDatabase.getServersAvailability()
            }

    override fun getSelfServiceDefinitions(): Either<DataBaseFailure, List<String>> =
            withLogging("getSelfServiceDefinitions") {
                emDatabase.getSelfServiceDefinitions()
            }

    /**
     * The list of types to exclude or look for is forwarded as received. The decorator does not
     * copy it or check it for empty or duplicate entries.
     */
    override fun getUnsupportedJobApplicationTypesFromAllServers(unsupportedJobTypes: List<String>): Either<DataBaseFailure, Map<String, List<ApplicationType>>> =
            withLogging("getUnsupportedJobApplicationTypesFromAllServers") {
                emDatabase.getUnsupportedJobApplicationTypesFromAllServers(unsupportedJobTypes)
            }

    /**
     * Both arguments keep the order that the interface method declares, and only the wrapped
     * implementation decides how serverName and unsupportedTypes combine.
     */
    override fun getUnsupportedJobApplicationTypes(serverName: String, unsupportedTypes: List<String>): Either<DataBaseFailure, List<ApplicationType>> =
            withLogging("getUnsupportedJobApplicationTypes") {
                emDatabase.getUnsupportedJobApplicationTypes(serverName, unsupportedTypes)
            }

    override fun getCtmVersion(): Either<DataBaseFailure, List<CtmVersion>> =
            withLogging("getCtmVersion") {
                emDatabase.getCtmVersion()
            }

    /**
     * The list of Int values comes back from the wrapped object unchanged. Their meaning is set
     * there and not at this layer.
     */
    override fun getPeriodicStats(): Either<DataBaseFailure, List<Int>> =
            withLogging("getPeriodicStats") {
                emDatabase.getPeriodicStats()
            }

    override fun getAllParameters(): Either<DataBaseFailure, List<Parameter>> =
            withLogging("getAllParameters") {
                emDatabase.getAllParameters()
            }

    override fun getNonZosServers(): Either<DataBaseFailure, List<ServersOs>> =
            withLogging("getNonZosServers") {
                emDatabase.getNonZosServers()
            }

    override fun getServersFromMngServerTable(): Either<DataBaseFailure, List<ServersOs>> =
            withLogging("getServersFromMngServerTable") {
                emDatabase.getServersFromMngServerTable()
            }

    override fun getJobNames(ctmName: String): Either<DataBaseFailure, List<JobNameCountGroupByTableId>> =
            withLogging("getJobNames") {
                emDatabase.getJobNames(ctmName)
            }

    /**
     * The threshold is passed before ctmName, in the same order as the overridden signature.
     * Because the two arguments have different types, swapping them would fail at compile time
     * rather than at run time.
     */
    override fun jobsCountPerFolders(jobsInFolderThreshold: Int, ctmName: String): Either<DataBaseFailure, List<JobsCountPerFolder>> =
            withLogging("jobsCountPerFolders") {
                emDatabase.jobsCountPerFolders(jobsInFolderThreshold, ctmName)
            }


    /**
     * The threshold reaches the wrapped all-servers query unchanged. How it is compared against
     * job counts is decided there.
     */
    override fun getLargeFoldersForAllServers(largeFoldersJobsCountThreshold: Int): Either<DataBaseFailure, Map<String, List<JobsCountPerFolder>>> =
            withLogging("getLargeFoldersForAllServers") { emDatabase.getLargeFoldersForAllServers(largeFoldersJobsCountThreshold) }

    override fun getRoles(): Either<DataBaseFailure, List<String>> =
            withLogging("getRoles") {
                emDatabase.getRoles()
            }


    /**
     * Like getAllServers, this override has no declared return type. Its type is inferred from the
     * wrapped method through withLogging's generic parameter.
     */
    override fun getMFTEExecutionsForSiteInPeriod(ctmName: String, siteName: String) =
            withLogging("getMFTEExecutionsForSiteInPeriod") { emDatabase.getMFTEExecutionsForSiteInPeriod(ctmName, siteName) }

    override fun getUsersWithUserLevelAuthorizations(): Either<DataBaseFailure, List<String>> =
            withLogging("getUsersWithUserLevelAuthorizations") {
                emDatabase.getUsersWithUserLevelAuthorizations()
            }

    /**
     * This is the final forwarding override. Any method later added to EmDatabase needs a matching
     * override here before this class will compile again.
     */
    override fun getGlobalEventsForAllServers(): Either<DataBaseFailure, Map<String, List<GlobalEvent>>> =
            withLogging("getGlobalEventsForAllServers") {
                emDatabase.getGlobalEventsForAllServers()
            }
}
