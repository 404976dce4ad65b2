/*
 * Defines the shared contract for EM-level qualifiers and the lists of classes that implement it.
 * Every hook has a default, so an implementation overrides only the checks it runs: qualify for
 * whole-extract checks, qualifyServer for per-server checks, plus the report and version-range
 * methods. The companion lists hold class references, not instances, so creating the qualifiers is
 * left to the caller. The ten classes in serverQualifiers all appear in orderedQualifiers, in the
 * same relative order.
 */
package com.zaldetra.ctmconvert.qualify.qualifiers

import com.zaldetra.ctmconvert.qualify.databaseExtractor.ExtractedData
import com.zaldetra.ctmconvert.qualifyUtils.JobsNotQualified
import com.zaldetra.ctmconvert.qualifyUtils.QualificationResult
import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration
import com.zaldetra.ctmconvert.qualifyUtils.Qualifier
import com.zaldetra.ctmconvert.qualifyUtils.TargetHelixVersion
import kotlin.reflect.KClass

/**
 * Sealed, so every implementing class must be declared in this module and package, and each class
 * named in the companion lists below is one of them.
 */
sealed interface EmQualifier: Qualifier<QualificationResult, QualificationTestConfiguration> {
    /**
     * Does nothing by default, so a qualifier that works only per server can leave this out.
     */
    fun qualify(data: ExtractedData) {}
    fun qualifyServer(data: ExtractedData, serverName: String) {}

    /**
     * Returns no rows unless overridden, so only qualifiers that list individual jobs add to that
     * report.
     */
    override fun toJobsNotQualifiedExcelRows(): List<JobsNotQualified> = emptyList()
    /**
     * The default bounds are TargetHelixVersion.min() and max(), so an implementation narrows its
     * version range only by overriding these two methods.
     */
    fun minimumHelixVersion(): TargetHelixVersion = TargetHelixVersion.min()
    fun maximumHelixVersion(): TargetHelixVersion = TargetHelixVersion.max()

    companion object {
        // Thirty-one class references in a fixed sequence; a new EmQualifier implementation is not
        // reached through this list unless it is added here.
        val orderedQualifiers: List<KClass<out EmQualifier>> = listOf(
                DailyJobExecutionsQualifier::class,
                CJKUseQualifier::class,
                MaxNumberOfServersQualifier::class,
                EmVersionQualifier::class,
                MinimumCtmVersionQualifier::class,
                ServerOsQualifier::class,
                ServerOsReleaseQualifier::class,
                ServerNameQualifier::class,
                ServerIdQualifier::class,
                JobApplicationTypeQualifier::class,
                CtmKeyQualifier::class,
                DuplicateRoleNamesQualifier::class,
                LocalRolesQualifier::class,
                LocalUserQualifier::class,
                TimeZoneManagedFlagQualifierV22::class,
                InvalidSystemParametersQualifier::class,
                ChangedSystemParametersQualifier::class,
                UnsupportedSystemParametersQualifier::class,
                ZOSHelixReadinessQualifier::class,
                UserReportsQualifier::class,
                PrivateViewpointsQualifier::class,
                PromotionRulesQualifier::class,
                WorkflowInsightsQualifier::class,
                EmDefUsageQualifier::class,
                AAPIUsageQualifier::class,
                SendAlarmToScriptQualifier::class,
                SendSnmpUsageQualifier::class,
                AllJobsKeepActiveForeverQualifier::class,
                NonCyclicJobsKeepActiveForeverQualifier::class,
                DefinedControlMServersQualifier::class,
                ArchiveRulesQualifier::class,
            )

        val serverQualifiers: List<KClass<out EmQualifier>> = listOf(
                DailyJobExecutionsQualifier::class,
                MinimumCtmVersionQualifier::class,
                ServerOsQualifier::class,
                ServerOsReleaseQualifier::class,
                ServerNameQualifier::class,
                ServerIdQualifier::class,
                JobApplicationTypeQualifier::class,
                ZOSHelixReadinessQualifier::class,
                AllJobsKeepActiveForeverQualifier::class,
                NonCyclicJobsKeepActiveForeverQualifier::class
            )
    }
}
