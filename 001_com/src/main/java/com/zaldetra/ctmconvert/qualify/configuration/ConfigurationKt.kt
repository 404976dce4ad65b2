/*
 * Ranks qualification test configurations by where their class simple name sits in a fixed ordered
 * list, and holds shared message text. getRank takes the runtime class name of the configuration
 * it is called on, looks it up in that list and turns its position into a number. Earlier names
 * get larger ranks. A configuration class whose name is not in the list fails when its rank is
 * asked for.
 */
@file:JvmName("ConfigurationKt")

package com.zaldetra.ctmconvert.qualify.configuration

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

private const val countOfJobsThresholdForLargeFolders: Int = 2000

/**
 * Names are compared by simple name only. A duplicated name always takes the rank of its first
 * position, because indexOf returns the first match.
 */
private val qualificationsOrder =
    listOf(
        DailyJobExecutionsTestConfigurationV21::class,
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
        TimeZoneTestConfiguration::class,
        TimeZoneFlagTestConfiguration::class,
        InvalidSystemParametersTestConfiguration::class,
        ChangedSystemParametersTestConfiguration::class,
        UnsupportedSystemParametersTestConfiguration::class,
        ZOSHelixReadinessTestConfiguration::class,
        SelfServiceTestConfiguration::class,
        UserReportsTestConfiguration::class,
        PublicViewpointsTestConfiguration::class,
        PrivateViewpointsTestConfiguration::class,
        PromotionRulesTestConfiguration::class,
        ForecastTestConfiguration::class,
        BIMTestConfiguration::class,
        WorkloadArchiveTestConfiguration::class,
        WorkflowInsightsTestConfiguration::class,
        EmDefUsageTestConfiguration::class,
        AAPIUsageTestConfiguration::class,
        SendAlarmToScriptTestConfiguration::class,
        SendSnmpUsageTestConfiguration::class,
        LargeFoldersTestConfiguration::class,
		UnsavedWorkspaceTestConfiguration::class,
    ).map { it.simpleName!! }

// Qualifications listed earlier in qualificationsOrder get a higher rank
fun <T : QualificationTestConfiguration> T.getRank(): Int {
    val name = this::class.simpleName
    // Adding a new configuration class without listing it here makes every getRank call on it
    // throw.
    if (name !in qualificationsOrder) {
        throw IllegalStateException("Qualifications order is not found for $name")
    }
    // With 38 entries, DailyJobExecutionsTestConfigurationV21 at index 0 gets 38 - 0 = 38, and
    // UnsavedWorkspaceTestConfiguration at index 37 gets 1. Ranks therefore run from 1 to 38.
    return qualificationsOrder.size - qualificationsOrder.indexOf(name)
}

private val manuallyDefineUsers =
    """Manually define the Users in Control-M SaaS.
For a list of Control-M local users, see the Roles and Users sheet."""
private val MANUAL_ACTIONS =
    """Manual Action:"""
