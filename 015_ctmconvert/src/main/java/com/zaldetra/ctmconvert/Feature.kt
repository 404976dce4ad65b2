/*
 * Builds the qualification checks and migration steps for one target Helix version. getQualifiers
 * constructs a fixed list of Qualifier objects from the EM database, the extracted data, the
 * command-line arguments and the file system, then passes it through filterQualifiers, which drops
 * the checks the chosen version excludes. filterMigrationSteps filters a caller-supplied step list
 * in the same way. The only state is targetHelixVersion, fixed at construction, so every call on
 * one instance filters by the same rules.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.databaseCommon.EmDatabase
import com.zaldetra.ctmconvert.migration.roles.HelixRolesConverter
import com.zaldetra.ctmconvert.migration.steps.DefaultHostStep
import com.zaldetra.ctmconvert.migration.steps.DeleteTimeZoneStep
import com.zaldetra.ctmconvert.migration.steps.DestinationsStep
import com.zaldetra.ctmconvert.migration.steps.GlobalVariableStep
import com.zaldetra.ctmconvert.migration.steps.MigrationStep
import com.zaldetra.ctmconvert.qualifiction.MFTEThresholdsQualifier
import com.zaldetra.ctmconvert.qualifiction.qualifiers.AAPIUsageQualifier
import com.zaldetra.ctmconvert.qualifiction.qualifiers.ActionDestinationsQualifier200
import com.zaldetra.ctmconvert.qualifiction.qualifiers.AgentUtilitiesQualifier
import com.zaldetra.ctmconvert.qualifiction.qualifiers.ApplicationTypeQualifier
import com.zaldetra.ctmconvert.qualifiction.qualifiers.DailyExecutionsQualifier
import com.zaldetra.ctmconvert.qualifiction.qualifiers.DetachedJobQualifier
import com.zaldetra.ctmconvert.qualifiction.qualifiers.DuplicateRoleNamesQualifier
import com.zaldetra.ctmconvert.qualifiction.qualifiers.DuplicatedConnectionProfileNameQualifier
import com.zaldetra.ctmconvert.qualifiction.qualifiers.EmDefUsageQualifier
import com.zaldetra.ctmconvert.qualifiction.qualifiers.FoldersJsonSizeValidator
import com.zaldetra.ctmconvert.qualifiction.qualifiers.FoldersThatFailedToExtractQualifier
import com.zaldetra.ctmconvert.qualifiction.qualifiers.GlobalEventsQualifierV200
import com.zaldetra.ctmconvert.qualifiction.qualifiers.GlobalVariablesQualifier
import com.zaldetra.ctmconvert.qualifiction.qualifiers.HelixAgentUtilitiesUsingFilesQualifier
import com.zaldetra.ctmconvert.qualifiction.qualifiers.JobNameQualifier
import com.zaldetra.ctmconvert.qualifiction.qualifiers.JobWithDuplicatedResourcesQualifier
import com.zaldetra.ctmconvert.qualifiction.qualifiers.LargeFoldersQualifier
import com.zaldetra.ctmconvert.qualifiction.qualifiers.LibMemSymFilesContentQualifier
import com.zaldetra.ctmconvert.qualifiction.qualifiers.LibMemSymLongNonUniqueSuffixQualifier
import com.zaldetra.ctmconvert.qualifiction.qualifiers.LongCalendarNamesQualifier
import com.zaldetra.ctmconvert.qualifiction.qualifiers.MaxNumberOfServersQualifier
import com.zaldetra.ctmconvert.qualifiction.qualifiers.MftFileVariableQualifier
import com.zaldetra.ctmconvert.qualifiction.qualifiers.MftWithPGPQualifier
import com.zaldetra.ctmconvert.qualifiction.qualifiers.MonthlyDailyAverageQualifier
import com.zaldetra.ctmconvert.qualifiction.qualifiers.NotificationDestinationsQualifier
import com.zaldetra.ctmconvert.qualifiction.qualifiers.ParametersQualifier
import com.zaldetra.ctmconvert.qualifiction.qualifiers.PromotionRulesQualifier
import com.zaldetra.ctmconvert.qualifiction.qualifiers.Qualifier
import com.zaldetra.ctmconvert.qualifiction.qualifiers.RoleQualifier
import com.zaldetra.ctmconvert.qualifiction.qualifiers.RunAsUsersQualifier
import com.zaldetra.ctmconvert.qualifiction.qualifiers.RunJobActionVariablesQualifier
import com.zaldetra.ctmconvert.qualifiction.qualifiers.SelfServiceQualifier
import com.zaldetra.ctmconvert.qualifiction.qualifiers.SendSnmpUsageQualifier
import com.zaldetra.ctmconvert.qualifiction.qualifiers.ServerNameQualifierV200
import com.zaldetra.ctmconvert.qualifiction.qualifiers.SupportedHelixAgentUtilitiesQualifier
import com.zaldetra.ctmconvert.qualifiction.qualifiers.SystemUserDailyJobsCountQualifier
import com.zaldetra.ctmconvert.qualifiction.qualifiers.TimeZoneQualifier
import com.zaldetra.ctmconvert.qualifiction.qualifiers.UnsupportedEntitiesQualifier
import com.zaldetra.ctmconvert.qualifiction.qualifiers.UserQualifier
import com.zaldetra.ctmconvert.qualifiction.qualifiers.UserReportsQualifier
import com.zaldetra.ctmconvert.qualifiction.qualifiers.VariableLibmemsymQualifier
import com.zaldetra.ctmconvert.qualifiction.qualifiers.agents.LinuxAndAixAgentsQualifier
import com.zaldetra.ctmconvert.qualifiction.qualifiers.agents.RemoteAgentQualifier
import com.zaldetra.ctmconvert.qualifiction.qualifiers.agents.UnsupportedOsAgentsQualifier
import com.zaldetra.ctmconvert.qualifiction.qualifiers.agents.UnsupportedOsReleasesAgentsQualifier
import com.zaldetra.ctmconvert.qualifiction.qualifiers.agents.WindowsAgentsQualifier
import com.zaldetra.ctmconvert.qualifiction.qualifiers.connprofiles.CentralizedConnectionProfileQualifier
import com.zaldetra.ctmconvert.qualifiction.qualifiers.connprofiles.InvalidLocalConnectionProfileQualifier
import com.zaldetra.ctmconvert.qualifiction.qualifiers.connprofiles.LocalConnectionProfileQualifier
import com.zaldetra.ctmconvert.qualifiction.qualifiers.jobtypes.createAiJobTypesQualifier
import com.zaldetra.ctmconvert.qualifyUtils.TargetHelixVersion

import java.nio.file.FileSystem

/**
 * Open so a subclass can override getQualifiers; filterQualifiers is protected so such an override
 * can still apply the same version filtering to its own list.
 */
open class Feature(private val targetHelixVersion: TargetHelixVersion) {

    /**
     * The when is used as an expression with no else branch, so it must cover every
     * TargetHelixVersion value; adding a value stops compilation until a branch is added here.
     * Matching uses is, so instances of subclasses of the named qualifier types are removed too,
     * and surviving qualifiers keep their input order.
     */
    protected fun filterQualifiers(qualifiers: List<Qualifier>): List<Qualifier> {
        return when (targetHelixVersion) {
            // For V9_0_22_000 only the long non-unique suffix check is removed;
            // SelfServiceQualifier stays in.
            TargetHelixVersion.V9_0_22_000 -> qualifiers
                .filterNot { it is LibMemSymLongNonUniqueSuffixQualifier }
            // V9_0_22_012 removes both the suffix check and SelfServiceQualifier.
            TargetHelixVersion.V9_0_22_012 -> qualifiers
                .filterNot { it is LibMemSymLongNonUniqueSuffixQualifier || it is SelfServiceQualifier }
            // V9_0_22_100 keeps the suffix check but removes SelfServiceQualifier and
            // VariableLibmemsymQualifier, so it is the only branch here that drops
            // VariableLibmemsymQualifier.
            TargetHelixVersion.V9_0_22_100 -> qualifiers
                .filterNot { it is SelfServiceQualifier || it is VariableLibmemsymQualifier }
        }
    }

    /**
     * The return type is inferred as List<MigrationStep>. Two filters run in sequence: a
     * version-dependent one, then one applied for every version. Example: input
     * [GlobalVariableStep, DeleteTimeZoneStep, X] gives [X] for V9_0_22_100 and
     * [GlobalVariableStep, X] for the other versions.
     */
    fun filterMigrationSteps(migrationSteps: List<MigrationStep>) = migrationSteps
        .let {
            // GlobalVariableStep and DefaultHostStep are removed only for V9_0_22_100.
            if (targetHelixVersion == TargetHelixVersion.V9_0_22_100) {
                it.filterNot { step -> step is GlobalVariableStep || step is DefaultHostStep }
            } else {
                // For the other versions the list passes through unchanged to the next filter.
                it
            }
        }
        .filterNot { it is DeleteTimeZoneStep || it is DestinationsStep }

    /**
     * Every qualifier in the list is constructed eagerly, before filtering, so constructor work
     * happens even for qualifiers the target version then discards. This includes the
     * HelixRolesConverter conversion and fileSystem.getPath, which can throw InvalidPathException
     * for a malformed libmemsym path. The printer and largeFoldersJobsCountThreshold are used only
     * by the large-folders check, and fileSystem only to resolve the libmemsym file path.
     */
    open fun getQualifiers(
        emDatabase: EmDatabase,
        data: ExtractedData,
        ctmName: String,
        saasParametersConfiguration: SaasParametersConfiguration,
        arguments: Arguments,
        fileSystem: FileSystem,
        printer: Printer,
        largeFoldersJobsCountThreshold: Int
    ): List<Qualifier> {
        // The list holds 49 entries before filtering, and filtering keeps their order, so this
        // order is the order the caller receives. DuplicateRoleNamesQualifier gets roles already
        // converted from the source server name in arguments to the target ctmName, not the raw
        // data.rolesData. GlobalVariablesQualifier gets only the boolean isRight of
        // data.globalVariables, not the variables themselves. The libmemsym path from arguments
        // reaches two checks: VariableLibmemsymQualifier as a plain string, and
        // LibMemSymFilesContentQualifier as a Path resolved against the given fileSystem.
        val qualifiers = listOf(
            MaxNumberOfServersQualifier(emDatabase),
            UnsupportedEntitiesQualifier(data.unsupportedEntities),
            CentralizedConnectionProfileQualifier(data.centralizedConnectionProfiles, emDatabase, ctmName),
            UserQualifier(data.users, data.usersWithUserLevelAuthorizations),
            RoleQualifier(data.roles, data.rolesData),
            createAiJobTypesQualifier(
                jobTypeList = data.applicationIntegratorJobTypes,
                folders = data.folders,
                emDatabase = emDatabase,
                ctmName = ctmName
            ),
            PromotionRulesQualifier(emDatabase),
            SelfServiceQualifier(emDatabase),
            EmDefUsageQualifier(emDatabase),
            AAPIUsageQualifier(emDatabase),
            SendSnmpUsageQualifier(emDatabase),
            UserReportsQualifier(emDatabase),
            DuplicateRoleNamesQualifier(
                HelixRolesConverter(
                    sourceCtmName = arguments.control_m_server_name,
                    targetCtmName = ctmName
                ).convert(data.rolesData),
                emDatabase
            ),
            GlobalEventsQualifierV200(emDatabase, ctmName),
            DailyExecutionsQualifier(emDatabase, ctmName),
            MonthlyDailyAverageQualifier(emDatabase, ctmName),
            ServerNameQualifierV200(ctmName),
            ApplicationTypeQualifier(emDatabase, ctmName),
            SupportedHelixAgentUtilitiesQualifier(emDatabase, ctmName),
            HelixAgentUtilitiesUsingFilesQualifier(emDatabase, ctmName),
            UnsupportedOsAgentsQualifier(
                ctmName,
                data.agents,
                emDatabase,
                data.hostGroups,
                data.aliases
            ),
            UnsupportedOsReleasesAgentsQualifier(
                ctmName,
                data.agents,
                emDatabase,
                data.hostGroups,
                data.aliases
            ),
            WindowsAgentsQualifier(ctmName, emDatabase, data.agents, data.hostGroups, data.aliases),
            LinuxAndAixAgentsQualifier(ctmName, emDatabase, data.agents, data.hostGroups, data.aliases),
            RemoteAgentQualifier(ctmName, data.remoteHosts, emDatabase, data.hostGroups, data.aliases),
            AgentUtilitiesQualifier(emDatabase, ctmName),
            RunAsUsersQualifier(runAsUsers = data.runAsUsers),
            LocalConnectionProfileQualifier(data.localConnectionProfiles, emDatabase, ctmName),
            RunJobActionVariablesQualifier(emDatabase, ctmName),
            MftFileVariableQualifier(emDatabase, ctmName),
            MftWithPGPQualifier(data.folders),
            MFTEThresholdsQualifier(data, emDatabase, ctmName),
            VariableLibmemsymQualifier(emDatabase, ctmName, arguments.libmemsymControlMFilePath),
            ActionDestinationsQualifier200(data.shoutDestinationList, emDatabase, ctmName),
            NotificationDestinationsQualifier(data.shoutDestinationList),
            InvalidLocalConnectionProfileQualifier(data.localConnectionProfiles, emDatabase, ctmName),
            DuplicatedConnectionProfileNameQualifier(
                localConnectionProfiles = data.localConnectionProfiles,
                centralizedConnectionProfiles = data.centralizedConnectionProfiles
            ),
            JobWithDuplicatedResourcesQualifier(emDatabase, ctmName, data.emParams),
            SystemUserDailyJobsCountQualifier(emDatabase, ctmName = ctmName),
            TimeZoneQualifier(emDatabase, ctmName),
            GlobalVariablesQualifier(
                emDatabase = emDatabase,
                ctmName = ctmName,
                areGlobalVariablesExported = data.globalVariables.isRight
            ),
            LongCalendarNamesQualifier(ruleBasedCalendars = data.ruleBasedCalendars),
            LibMemSymFilesContentQualifier(fileSystem.getPath(arguments.libmemsymControlMFilePath)),
            LibMemSymLongNonUniqueSuffixQualifier(folders = data.folders),
            DetachedJobQualifier(emDatabase, ctmName),
            JobNameQualifier(emDatabase, ctmName, data.emParams),
            FoldersThatFailedToExtractQualifier(data.folders.errorFolders),
            LargeFoldersQualifier(
                emDatabase,
                ctmName,
                FoldersJsonSizeValidator(data, printer, arguments.action),
                largeFoldersJobsCountThreshold
            ),
            ParametersQualifier(data.serverParams, saasParametersConfiguration)
        )
        // Version filtering runs last, so an override that builds a different list can still reuse
        // it through the protected filterQualifiers.
        return filterQualifiers(qualifiers)
    }
}
