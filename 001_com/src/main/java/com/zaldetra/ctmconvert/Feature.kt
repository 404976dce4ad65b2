/*
 * Chooses, for a given target Helix version, which qualification checks and which migration steps
 * apply. getQualifiers builds one fixed list of qualifiers from the extracted data, the EM
 * database and the command-line arguments. It then passes that list through filterQualifiers,
 * which removes the checks that do not apply to the chosen version. filterMigrationSteps prunes a
 * list of migration steps that the caller supplies in the same way. The only state is the target
 * version given at construction, which all three methods read and none changes.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.databaseCommon.EmDatabase
import com.zaldetra.ctmconvert.databaseCommon.orEmpty
import com.zaldetra.ctmconvert.migration.roles.HelixRolesConverter
import com.zaldetra.ctmconvert.migration.steps.AdjustMftGlobalVariableToPoolStep
import com.zaldetra.ctmconvert.migration.steps.DefaultHostStep
import com.zaldetra.ctmconvert.migration.steps.DeleteTimeZoneStep
import com.zaldetra.ctmconvert.migration.steps.GlobalPoolSymStep
import com.zaldetra.ctmconvert.migration.steps.GlobalVariableStep
import com.zaldetra.ctmconvert.migration.steps.LocalConnectionProfilesStep
import com.zaldetra.ctmconvert.migration.steps.MigrationStep
import com.zaldetra.ctmconvert.migration.steps.RBCRenameStep
import com.zaldetra.ctmconvert.migration.steps.RemedyDestinationStep
import com.zaldetra.ctmconvert.qualifiction.MFTEThresholdsQualifier
import com.zaldetra.ctmconvert.qualifiction.qualifiers.AAPIUsageQualifier
import com.zaldetra.ctmconvert.qualifiction.qualifiers.ActionDestinationsQualifier200
import com.zaldetra.ctmconvert.qualifiction.qualifiers.AgentUtilitiesQualifier
import com.zaldetra.ctmconvert.qualifiction.qualifiers.ApplicationTypeQualifier
import com.zaldetra.ctmconvert.qualifiction.qualifiers.DailyExecutionsQualifier
import com.zaldetra.ctmconvert.qualifiction.qualifiers.DuplicateRoleNamesQualifier
import com.zaldetra.ctmconvert.qualifiction.qualifiers.EmDefUsageQualifier
import com.zaldetra.ctmconvert.qualifiction.qualifiers.FoldersThatFailedToExtractQualifier
import com.zaldetra.ctmconvert.qualifiction.qualifiers.GlobalEventsQualifier
import com.zaldetra.ctmconvert.qualifiction.qualifiers.HelixAgentUtilitiesUsingFilesQualifier
import com.zaldetra.ctmconvert.qualifiction.qualifiers.JobNameQualifier
import com.zaldetra.ctmconvert.qualifiction.qualifiers.JobWithDuplicatedResourcesQualifier
import com.zaldetra.ctmconvert.qualifiction.qualifiers.KeepActiveForeverQualifier
import com.zaldetra.ctmconvert.qualifiction.qualifiers.LibMemSymFilesContentQualifier
import com.zaldetra.ctmconvert.qualifiction.qualifiers.LibMemSymLongNonUniqueSuffixQualifier
import com.zaldetra.ctmconvert.qualifiction.qualifiers.LongCalendarNamesQualifier
import com.zaldetra.ctmconvert.qualifiction.qualifiers.MaxNumberOfServersQualifier
import com.zaldetra.ctmconvert.qualifiction.qualifiers.MftWithPGPQualifier
import com.zaldetra.ctmconvert.qualifiction.qualifiers.MonthlyDailyAverageQualifier
import com.zaldetra.ctmconvert.qualifiction.qualifiers.NotificationDestinationsQualifier
import com.zaldetra.ctmconvert.qualifiction.qualifiers.ParametersQualifier
import com.zaldetra.ctmconvert.qualifiction.qualifiers.PromotionRulesQualifier
import com.zaldetra.ctmconvert.qualifiction.qualifiers.Qualifier
import com.zaldetra.ctmconvert.qualifiction.qualifiers.RemedyDestinationQualifier
import com.zaldetra.ctmconvert.qualifiction.qualifiers.RoleQualifier
import com.zaldetra.ctmconvert.qualifiction.qualifiers.RunAsUsersQualifier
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
import com.zaldetra.ctmconvert.qualifiction.qualifiers.agents.UnavailableAgentsQualifier
import com.zaldetra.ctmconvert.qualifiction.qualifiers.agents.UnsupportedOsAgentsQualifier
import com.zaldetra.ctmconvert.qualifiction.qualifiers.agents.UnsupportedOsReleasesAgentsQualifier
import com.zaldetra.ctmconvert.qualifiction.qualifiers.agents.WindowsAgentsQualifier
import com.zaldetra.ctmconvert.qualifiction.qualifiers.connprofiles.CentralizedConnectionProfileQualifier
import com.zaldetra.ctmconvert.qualifiction.qualifiers.connprofiles.LocalConnectionProfileQualifier
import com.zaldetra.ctmconvert.qualifiction.qualifiers.jobtypes.AiJobTypesDBQualifier
import com.zaldetra.ctmconvert.qualifyUtils.TargetHelixVersion

import java.nio.file.FileSystem
import java.nio.file.Path

/**
 * The class is open and two of its methods are open, so a subclass can change which qualifiers are
 * built and which are dropped. filterMigrationSteps is not open, so a subclass cannot change how
 * steps are selected.
 */
open class Feature(private val targetSaasVersion: TargetHelixVersion) {

/**
 * Removes qualifiers by their runtime type and keeps the input order. The when has one branch per
 * target version and no else, so the compiler demands a new branch here whenever a version is
 * added. Both branches drop SelfServiceQualifier, so with this filtering it never reaches callers,
 * even though getQualifiers constructs one.
 */
protected open fun filterQualifiers(qualifiers: List<Qualifier>): List<Qualifier> {
    return when (targetSaasVersion) {
        // For this version the long non-unique libmemsym suffix check is removed as well, while
        // the long calendar names check is kept.
        TargetHelixVersion.OCTOBER_2025 -> qualifiers.filter {
            it !is LibMemSymLongNonUniqueSuffixQualifier
                    && it !is SelfServiceQualifier
        }
        // For this version the long calendar names check is removed instead, while the libmemsym
        // suffix check is kept.
        TargetHelixVersion.JULY_2026 -> qualifiers.filter {
            it !is SelfServiceQualifier && it !is LongCalendarNamesQualifier
        }
    }
}
 /**
  * For the version matched in the first branch, seven step types are removed; for any other
  * version the list passes through unchanged. In both cases DeleteTimeZoneStep is removed
  * afterwards, so it is never returned. Example: [DefaultHostStep, DeleteTimeZoneStep, X] becomes
  * [X] for that version and [DefaultHostStep, X] for any other.
  */
 fun filterMigrationSteps(migrationSteps: List<MigrationStep>):List<MigrationStep> {
    return when {
        // Unlike filterQualifiers, this when has an else. A newly added version therefore takes
        // the pass-through path with no compiler warning.
        targetSaasVersion == TargetHelixVersion.JULY_2026 -> {
            migrationSteps
                .filter { it !is GlobalVariableStep }
                .filter { it !is DefaultHostStep }
                .filter { it !is RemedyDestinationStep}
                .filter { it !is AdjustMftGlobalVariableToPoolStep }
                .filter { it !is GlobalPoolSymStep }
                .filter { it !is RBCRenameStep }
                .filter { it !is LocalConnectionProfilesStep }
        }
        else -> migrationSteps
    }.filter { it !is DeleteTimeZoneStep }
}
    /**
     * The order of this list survives filtering, so it is the order in which callers receive the
     * qualifiers. Some arguments are evaluated eagerly on every call while the list is built and
     * before any filtering. These include the roles conversion and the emDatabase.getDoRemedy
     * query.
     */
    open fun getQualifiers(
        emDatabase: EmDatabase,
        data: ExtractedData,
        ctmName: String,
        parametersSupportedBySaaS: ParametersSupportedBySaaS,
        arguments: Arguments,
        fileSystem: FileSystem,
        printer: Printer,
    ) : List<Qualifier>{

        // Keeps only the first element of each pair, so each inner list of pairs becomes a list of
        // first values. Example: [[(a, x), (b, y)]] becomes [[a, b]]. VariableLibmemsymQualifier
        // receives this projection, while LibMemSymLongNonUniqueSuffixQualifier receives the full
        // pairs through orEmpty.
        val libmemsymFileJobs = data.libmemsymValues
            .map { pairs -> pairs.map { it.first } }
        // The path is resolved through the FileSystem passed in rather than the default one. It is
        // therefore interpreted by whatever file system the caller supplies before it is handed to
        // LibMemSymFilesContentQualifier.
        val path: Path = fileSystem.getPath(arguments.libmemsymControlMFilePath)
        // The whole list is built first and then filtered by version. To add a check, append its
        // constructor here. If the check must not apply to some version, also exclude its type in
        // filterQualifiers.
        return filterQualifiers(
            listOf(
            MaxNumberOfServersQualifier(emDatabase),
            UnsupportedEntitiesQualifier(data.unsupportedEntities),
            CentralizedConnectionProfileQualifier(data.centralizedConnectionProfiles, emDatabase, ctmName) ,
            UserQualifier(data.users,data.usersWithUserLevelAuthorizations),
            RoleQualifier(data.roles,data.rolesData),
            AiJobTypesDBQualifier(emDatabase, ctmName),
            PromotionRulesQualifier(emDatabase),
            SelfServiceQualifier(emDatabase),
            EmDefUsageQualifier(emDatabase),
            AAPIUsageQualifier(emDatabase),
            SendSnmpUsageQualifier(emDatabase),
            UserReportsQualifier(emDatabase),
            DuplicateRoleNamesQualifier(
                HelixRolesConverter(arguments.control_m_server_name, ctmName).convert(data.rolesData),
                emDatabase
            ),
            GlobalEventsQualifier(emDatabase),
            DailyExecutionsQualifier(emDatabase, ctmName),
            MonthlyDailyAverageQualifier(emDatabase, ctmName),
            ServerNameQualifierV200(ctmName),
            ApplicationTypeQualifier(emDatabase, ctmName),
            SupportedHelixAgentUtilitiesQualifier(emDatabase, ctmName),
            HelixAgentUtilitiesUsingFilesQualifier(emDatabase, ctmName),
            UnsupportedOsAgentsQualifier(ctmName, data.agents, emDatabase, data.hostGroups, data.aliases),
            UnsupportedOsReleasesAgentsQualifier(ctmName, data.agents, emDatabase, data.hostGroups, data.aliases),
            WindowsAgentsQualifier(ctmName, emDatabase, data.agents, data.hostGroups, data.aliases),
            LinuxAndAixAgentsQualifier(ctmName, emDatabase, data.agents, data.hostGroups, data.aliases),
            RemoteAgentQualifier(ctmName, data.remoteHosts, emDatabase, data.hostGroups, data.aliases),
            UnavailableAgentsQualifier(ctmName, data.agents, emDatabase, data.hostGroups, data.aliases),
            AgentUtilitiesQualifier(emDatabase, ctmName),
            RunAsUsersQualifier(data.runAsUsers),
            LocalConnectionProfileQualifier(data.localConnectionProfiles, emDatabase, ctmName),
            MftWithPGPQualifier(data.mftJobsWithPgp),
            MFTEThresholdsQualifier(data, emDatabase, ctmName),
            VariableLibmemsymQualifier(libmemsymFileJobs, ctmName),
            ActionDestinationsQualifier200(data.shoutDestinationList, emDatabase, ctmName),
            NotificationDestinationsQualifier(data.shoutDestinationList),
            JobWithDuplicatedResourcesQualifier(emDatabase, ctmName, data.emParams),
            SystemUserDailyJobsCountQualifier(emDatabase, ctmName),
            TimeZoneQualifier(emDatabase, ctmName),
            LongCalendarNamesQualifier(data.ruleBasedCalendars),
            LibMemSymFilesContentQualifier(path),
            LibMemSymLongNonUniqueSuffixQualifier(data.libmemsymValues.orEmpty()),
            JobNameQualifier(emDatabase, ctmName, data.emParams),
            FoldersThatFailedToExtractQualifier(data.folders.errorFolders),
            ParametersQualifier(data.serverParams, parametersSupportedBySaaS),
            KeepActiveForeverQualifier(emDatabase, targetSaasVersion, ctmName),
            RemedyDestinationQualifier(
                emDatabase.getDoRemedy(ctmName)
            )
            )
        )
    }
}
