/*
 * Holds the results of many separate extraction queries in one immutable value, with one field per
 * query. Most fields wrap their result in Either, so a failed query leaves a DataBaseFailure on
 * the left side of that field alone while the other fields keep their data. A reader must
 * therefore check each field's side before using it. A few values (emVersion, emHomePath, ctmKey,
 * parameterDescription, dbType) are stored plainly, and archiveRules carries an ApiFailure instead
 * of a DataBaseFailure. As a data class it compares, copies and prints by its field values.
 */
package com.zaldetra.ctmconvert.qualify.databaseExtractor

import arrow.core.Either
import com.zaldetra.ctmconvert.ApiFailure
import com.zaldetra.ctmconvert.ArchiveRules
import com.zaldetra.ctmconvert.databaseCommon.ApplicationType
import com.zaldetra.ctmconvert.databaseCommon.CtmVersion
import com.zaldetra.ctmconvert.databaseCommon.DailyCount
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure
import com.zaldetra.ctmconvert.databaseCommon.GlobalEvent
import com.zaldetra.ctmconvert.databaseCommon.Job
import com.zaldetra.ctmconvert.databaseCommon.JobWithTimeZone
import com.zaldetra.ctmconvert.databaseCommon.NameAndValue
import com.zaldetra.ctmconvert.databaseCommon.Parameter
import com.zaldetra.ctmconvert.databaseCommon.PrivateViewPoint
import com.zaldetra.ctmconvert.databaseCommon.PublicViewPoint
import com.zaldetra.ctmconvert.databaseCommon.SNMPAlarmParameters
import com.zaldetra.ctmconvert.databaseCommon.Server
import com.zaldetra.ctmconvert.databaseCommon.ServerAvailability
import com.zaldetra.ctmconvert.databaseCommon.ServersOs
import com.zaldetra.ctmconvert.databaseCommon.SharedUserReport
import com.zaldetra.ctmconvert.databaseCommon.Usage
import com.zaldetra.ctmconvert.databaseCommon.UserReport
import com.zaldetra.ctmconvert.databaseCommon.Workspace
import java.nio.file.Path

/**
 * The suppression covers the long generic field types below, which would otherwise break the
 * line-length lint rule. Several fields map a String key to a list, as
 * dailyJobExecutionsAllServers maps each key to its DailyCount list. An empty list or map on the
 * right is a successful result and is not the same as a Left failure. Fields typed
 * Either<DataBaseFailure, String?> can succeed with null, so Right(null) and Left must be handled
 * as separate cases.
 */
@Suppress("MaxLineLength")
data class ExtractedData(
    val serversList: Either<DataBaseFailure, List<Server>>,
    val emVersion: String?,
    val dailyJobExecutionsAllServers: Either<DataBaseFailure, Map<String, List<DailyCount>>>,
    val dailyJobOrderingAllServers: Either<DataBaseFailure, Map<String, List<DailyCount>>>,
    val jobsOrFolderWithTimeZone: Either<DataBaseFailure, Map<String, List<JobWithTimeZone>>>,
    val jobsWithTimeZoneCount: Either<DataBaseFailure, Long>,
    val emDefUsages: Either<DataBaseFailure, List<Usage>>,
    val mfteStatus: Either<DataBaseFailure, String?>,
    val workflowInsightsStatus: Either<DataBaseFailure, String?>,
    val workloadArchiveStatus: Either<DataBaseFailure, String?>,
    val aapiUsages: Either<DataBaseFailure, List<Usage>>,
    val users: Either<DataBaseFailure, List<String>>,
    val roles: Either<DataBaseFailure, List<String>>,
    val emInstallHostName: Either<DataBaseFailure, String?>,
    val userReport: Either<DataBaseFailure, List<UserReport>>,
    val userSharedReport: Either<DataBaseFailure, List<SharedUserReport>>,
    val publicViewPoints: Either<DataBaseFailure, List<PublicViewPoint>>,
    val privateViewPoints: Either<DataBaseFailure, List<PrivateViewPoint>>,
    val nameAndValue: Either<DataBaseFailure, List<NameAndValue>>,
    val snmpSystemParameter: Either<DataBaseFailure, SNMPAlarmParameters>,
    val promotionRules: Either<DataBaseFailure, List<String>>,
    val notCheckedInWorkspaces: Either<DataBaseFailure, List<Workspace>>,
    val serversAvailability: Either<DataBaseFailure, List<ServerAvailability>>,
    val selfServiceDefinitions: Either<DataBaseFailure, List<String>>,
    val selfServiceRules: Either<DataBaseFailure, List<String>>,
    val unsupportedJobTypes: Either<DataBaseFailure, Map<String, List<ApplicationType>>>,
    val emHomePath: Path?,
    val ctmKey: String?,
    val ctmVersion: Either<DataBaseFailure, List<CtmVersion>>,
    val periodicStats: Either<DataBaseFailure, List<Int>>,
    val sendAlarmToScript: Either<DataBaseFailure, List<String>>,
    val parameterDescription: String,
    val allParamsFilteredList: Either<DataBaseFailure, List<Parameter>>,
    val allParameter: Either<DataBaseFailure, List<Parameter>>,
    val nonZosServers: Either<DataBaseFailure, List<ServersOs>>,
    val serversFromMngServerTable: Either<DataBaseFailure, List<ServersOs>>,
    val dbType: String,
    val globalEvents: Either<DataBaseFailure, List<GlobalEvent>>,
    val usersWithUserLevelAuthorization: Either<DataBaseFailure, List<String>>,
    val keepActiveForeverJobs: Either<DataBaseFailure, Map<String, List<Job>>>,
    val archiveRules: Either<ApiFailure, List<ArchiveRules>>
)
