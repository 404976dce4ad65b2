/*
 * Loads the tool's settings from a JSON file under ./data and decodes it into Configuration, where
 * any field absent from the file takes its declared default. readConfiguration reads the file,
 * logs its raw text and then parses it; parseConfiguration decodes a given string directly.
 * Qualification test configurations are ranked by where their class simple name sits in
 * qualificationsOrder, so every such class must be listed there or ranking fails. The remaining
 * values are message templates, sheet names, unsupported job type names and a helper that gathers
 * the operating systems supported by agents.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.qualifyUtils.TargetHelixVersion
import com.zaldetra.ctmconvert.qualifyUtils.currentSaasVersion
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlin.time.Duration
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.minutes
import kotlinx.serialization.Serializable
import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration
import java.nio.file.Files
import java.nio.file.Paths
import kotlinx.serialization.json.Json
import kotlin.reflect.full.createInstance

/**
 * Only version has no default, so a JSON file without it fails to decode. The Duration fields go
 * through DurationSerializer, and targetSaasVersion is a var, so it can change after parsing. The
 * startDate default is computed when the object is built: eight days before the current day, as an
 * MM-dd-yyyy string.
 */
@Serializable
data class Configuration(
    val version: String,
    var targetSaasVersion: TargetHelixVersion = currentSaasVersion,
    @Serializable(with = DurationSerializer::class)
    val automationApiClientReadTimeOut: Duration = 30.minutes,
    @Serializable(with = DurationSerializer::class)
    val databaseTransactionTimeOut: Duration = 15.minutes,
    val shouldExtractFoldersXML: Boolean = false,
    val foldersCountLimit: Int = Int.MAX_VALUE,
    val maximumParallelFoldersExtractorsCount: Int = 300,
    val maximumCountOfJobsToExtractInParallel: Int = 2500,
    val largeFoldersJobsCountThreshold: Int = 2000,
    val skipExtractingAgents: Boolean = false,
    val printJobsListThatRemovedNewLineFrom: Boolean = false,
    val startDate: String = LocalDate.now().minusDays(8)
        .format(DateTimeFormatter.ofPattern("MM-dd-yyyy")),
    @Serializable(with = DurationSerializer::class)
    val numberOfDays: Duration = 7.days,
    val builtInFunctionsListConfiguration: BuiltInFunctionsListConfiguration = BuiltInFunctionsListConfiguration(),
    val parametersSupportedBySaaS: ParametersSupportedBySaaS = ParametersSupportedBySaaS(),
    val systemVariableConfiguration: SystemVariableListConfiguration = SystemVariableListConfiguration(),
)

/**
 * Matching is by simple name only, so two listed classes from different packages with the same
 * name would share one position.
 */
private val qualificationsOrder = listOf(
    MaxNumberOfServerConfiguration::class,
    UnsupportedEntitiesConfiguration::class,
    CentralizedConnectionProfileConfigurationHelix::class,
    UserHelixQualificationConfiguration::class,
    RoleHelixQualificationConfiguration::class,
    AIJobTypesConfigurationHelix::class,
    PromotionRulesConfigurationHelix::class,
    SelfServicesConfigurationHelix::class,
    EmDefUsageConfigurationHelix::class,
    AAPIUsageConfiguration::class,
    UsageOfSNMPConfigurationHelix::class,
    UserReportsConfigurationHelix::class,
    DuplicateCaseInsensitiveRoleNamesTestConfiguration::class,
    GlobalEventsQualifierConfigurationHelix::class,
    DailyJobExecutionsTestConfigurationHelix::class,
    MonthlyDailyAverageQualifierConfigurationHelix::class,
    ServerNameTestConfigurationHelix::class,
    ApplicationTypeTestConfigurationHelix::class,
    SupportedHelixAgentUtilitiesQualifierConfigurationHelix::class,
    HelixAgentUtilitiesUsingFilesQualifierConfigurationHelix::class,
    IncompatibleAgentsHelixQualificationConfiguration::class,
    LinuxUnsupportedReleaseAgentsConfiguration::class,
    WindowsUnsupportedReleaseAgentsConfiguration::class,
    WindowsAgentsHelixQualificationConfiguration::class,
    LinuxAndAixAgentsHelixQualificationConfiguration::class,
    RemoteHostHelixQualificationConfiguration::class,
    UnavailableAgentsHelixQualificationConfiguration::class,
    AgentUtilitiesQualifierConfigurationHelix::class,
    RunAsUsersHelixQualificationConfiguration::class,
    LocalConnectionProfileConfigurationHelix::class,
    RunJobActionDataCenterConfigurationHelix::class,
    ManagedFileTransferPgpConfigurationHelix::class,
    MFTEQualificationConfiguration::class,
    ActionDestinationsTestConfigurationHelix::class,
    NotificationDestinationsConfiguration::class,
    JobWithDuplicatedResourcesConfigurationHelix::class,
    SystemUserDailyJobsCountConfiguration::class,
    TimeZoneConfigurationHelix::class,
    LongCalendarNamesConfiguration::class,
    VariableLibmemsymTestConfigurationHelix::class,
    LibMemSymFilesContentQualifierConfiguration::class,
    LibMemSymLongNonUniqueSuffixQualifierConfiguration::class,
    JobNameConfiguration::class,
    FoldersThatFailedToExtractConfigurationHelix::class,
    KeepActiveForeverConfiguration::class,
    RemedyDestinationConfiguration::class,
    ParameterHelixQualificationConfiguration::class,
).map { it.simpleName!! }

private const val shoutDestinations = "Notification Destinations"
/**
 * Public alias of the private text above, so other code can name the sheet through this constant.
 */
const val notificationDestinationsSheetName = shoutDestinations
/**
 * Format template whose %s is filled with the job type name.
 */
private const val jobTypeNotSupported = "%s Job Type is not supported in Control-M SaaS"

/**
 * Uses the default Json instance, so a key in the file that Configuration does not declare makes
 * decoding throw instead of being ignored.
 */
fun parseConfiguration(configurationFileContent: String) =
    Json.decodeFromString<Configuration>(configurationFileContent)

fun readConfiguration(): Configuration {
    val content = getDefaultConfiguration()
    // The raw text is logged before parsing, so a malformed file still shows up in the log before
    // the exception.
    CommonLoggerImpl.info("configuration:\n$content")
    return parseConfiguration(content)
}

// Entries listed earlier in qualificationsOrder get a higher rank
internal fun <T : QualificationTestConfiguration> T.getRank(): Int {
    // An unlisted configuration class is treated as a setup error, not given a fallback rank.
    if (!qualificationsOrder.contains(this::class.simpleName)) {
        throw IllegalStateException("Qualifications order is not found for ${this::class.simpleName}")
    }

    // The list has 47 entries, so the first one gets 47 and the last gets 1; a rank is never zero
    // or negative.
    return qualificationsOrder.size - qualificationsOrder.indexOf(this::class.simpleName)
}

/**
 * The extension above and this function would compile to the same JVM signature, so this one is
 * given a separate JVM name.
 */
@JvmName("getRankOf")
internal fun <T : QualificationTestConfiguration> getRank(configuration: T): Int = configuration.getRank()


/**
 * Job type identifiers treated as unsupported on the SaaS target, kept with the exact casing
 * shown.
 */
val notSupportedJobTypesOnSaas = listOf(
    "TANDEM",
    "VMware",
    "WS",
    "MAPPER",
    "OS2200",
    "OS400",
    "Cognos",
    "DataStage",
    "JAVA",
    "MSG",
    "BACKUP",
    "SAP_BO",
    "BladeLogic",
    "RETAIL",
    "AmazonEC2",
    "Oracle_BI",
    "z/OS",
    "Report",
)

private const val unableToExtractAgentDetails = "Unable to retrieve agent details."
private const val Helix300PACLink = "https://docs.vendor.example/docs/compatibility#?smartNumber=LP0MT.10.0.00"
/**
 * Builds on the private link constant, so changing that constant also changes this description.
 */
const val pacDescription = "For the Control-M SaaS Agent Compatibility Matrix list, see '$Helix300PACLink'."
private const val unsupportedLinuxRelease = "Control-M Agents on Unsupported Linux Release"
private const val unsupportedWinRelease = "Control-M Agents on Unsupported Windows Release"
const val multiServerAgentDocumentation = "https://documents.vendor.example/supportu/9.0.22/en-US/Documentation/Multi-Server_Agent.htm"
/**
 * Two string pieces are joined with +, and the first ends with a line break so the note starts on
 * its own line.
 */
const val v22MultiServerAgentsInstructions = "With V9.0.22 Agents, another option is to connect an existing Agent to the new SaaS Server while keeping it connected to the self-hosted Control-M/Server. \n" +
        "Note that currently, only OS, SLA Management, Application Integrator and Control-M Integration plug-in jobs can run on Multi-server agents. See $multiServerAgentDocumentation for more details."
/**
 * Each sealed subclass of SupportedAgents is instantiated by reflection, which throws if one has
 * no constructor callable without arguments. Their operating system lists are flattened and
 * deduplicated.
 */
internal fun getSupportedOsesOnHelix(): List<OperatingSystem> =
    SupportedAgents::class.sealedSubclasses
        .map { it.createInstance() }
        .flatMap { it.supportedOperatingSystems }
        .distinct()

const val AGENTS_TO_INSTALL_SHEET = "SaaS Agents to Install"
private const val remedyDestination = "Remedy as a Notification Destination"
/**
 * The path is relative to the process working directory, and a missing file makes Files.readString
 * throw.
 */
fun getDefaultConfiguration(): String {
    return Files.readString(Paths.get("./data/configuration.json"))
}

/**
 * Read the same way as the configuration file, from the same ./data directory.
 */
fun getDefaultTimeZoneFileContent(): String {
    return Files.readString(Paths.get("./data/DefaultTimeZone.dat"))
}
