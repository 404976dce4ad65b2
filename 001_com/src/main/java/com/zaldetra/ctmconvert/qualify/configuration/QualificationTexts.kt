/*
 * Ranks qualification test configurations by where their class simple name sits in one fixed list.
 * Each configuration's rank initialiser passes itself to getRank, so the order of this list
 * decides every rank.
 */
package com.zaldetra.ctmconvert.qualify.configuration

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

private const val countOfJobsThresholdForLargeFolders = 2_000

/**
 * Kept as simple names, so getRank matches by string; the !! throws if a listed class has no
 * simple name.
 */
private val qualificationsOrder = listOf(
    DailyJobExecutionsTestConfigurationV22::class,
    CJKUsageTestConfiguration::class,
    MaxNumberOfServersTestConfiguration::class,
    EmVersionTestConfiguration::class,
    MinimumCtmVersionTestConfiguration::class,
    ServerOSTestConfiguration::class,
    ServerOSTestConfiguration::class,
    ServerOSReleaseTestConfiguration::class,
    ServerNameTestConfiguration::class,
    ServerIdTestConfiguration::class,
    ServerHighAvailabilityTestConfiguration::class,
    JobApplicationTypeTestConfiguration::class,
    CtmKeyTestConfiguration::class,
    DuplicateRoleNamesTestConfiguration::class,
    RolesTestConfiguration::class,
    UserTestConfiguration::class,
    TimeZoneFlagTestConfiguration::class,
    InvalidSystemParametersTestConfiguration::class,
    ChangedSystemParametersTestConfiguration::class,
    UnsupportedSystemParametersTestConfiguration::class,
    ZOSHelixReadinessTestConfiguration::class,
    UserReportsTestConfiguration::class,
    PublicViewpointsTestConfiguration::class,
    PrivateViewpointsTestConfiguration::class,
    PromotionRulesTestConfiguration::class,
    BIMTestConfiguration::class,
    WorkflowInsightsTestConfiguration::class,
    EmDefUsageTestConfiguration::class,
    AAPIUsageTestConfiguration::class,
    SendAlarmToScriptTestConfiguration::class,
    SendSnmpUsageTestConfiguration::class,
    KeepActiveForeverConfiguration::class,
    ArchiveRulesConfiguration::class
).map { it.simpleName!! }

private const val manuallyDefineUsers =
    "Manually define the Users in Control-M SaaS.\nFor a list of Control-M local users, see the Roles and Users sheet."

private const val MANUAL_ACTIONS = "Manual Action:"

internal fun <T : QualificationTestConfiguration> getRank(configuration: T): Int {
    // Uses the runtime class rather than T, so the name of the actual object's class is looked up.
    val className = configuration::class.simpleName!!
    if (qualificationsOrder.contains(className)) {
        // With 33 entries, index 0 gives 33 and the last, ArchiveRulesConfiguration at index 32,
        // gives 1, so earlier entries rank higher.
        return qualificationsOrder.size - qualificationsOrder.indexOf(className)
    }
    // error throws IllegalStateException, so constructing a configuration whose class is missing
    // from the list fails.
    error("Qualifications order is not found for $className")
}
