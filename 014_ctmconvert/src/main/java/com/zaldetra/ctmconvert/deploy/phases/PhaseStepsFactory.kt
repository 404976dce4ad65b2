/*
 * Turns an ordered list of step names into the deploy steps to run. The names come from a
 * phase-order file, read as UTF-8 with one name per line, when that file exists, and from a
 * default list otherwise. `getSteps` drops repeated lines, then hands each name to `getStep`,
 * which builds the matching `DeployStep` with only the collaborators it needs. Names that match
 * nothing give null and are skipped, so the result keeps the input order and may be shorter than
 * it.
 */
package com.zaldetra.ctmconvert.deploy.phases

import com.zaldetra.ctmconvert.AAPIClient
import com.zaldetra.ctmconvert.Configuration
import com.zaldetra.ctmconvert.Printer
import com.zaldetra.ctmconvert.aapiclient.DeploymentPoller
import com.zaldetra.ctmconvert.deploy.DeployStep
import com.zaldetra.ctmconvert.deploy.steps.AIJobTypesDeployStep
import com.zaldetra.ctmconvert.deploy.steps.CentralizedConnectionProfilesDeployStep
import com.zaldetra.ctmconvert.deploy.steps.EmSettingsDeployStep
import com.zaldetra.ctmconvert.deploy.steps.FolderDefinitionsDeployStep
import com.zaldetra.ctmconvert.deploy.steps.HostGroupsDeployStep
import com.zaldetra.ctmconvert.deploy.steps.LocalConnectionProfilesDeployStep
import com.zaldetra.ctmconvert.deploy.steps.QuantitativeResourcesDeployStep
import com.zaldetra.ctmconvert.deploy.steps.RolesDeployStep
import com.zaldetra.ctmconvert.deploy.steps.RunAsUsersDeployStep
import com.zaldetra.ctmconvert.deploy.steps.ServerSettingsDeployStep
import com.zaldetra.ctmconvert.deploy.steps.SharedVariablesDeployStep
import com.zaldetra.ctmconvert.deploy.steps.ShoutDestinationsDeployStep
import com.zaldetra.ctmconvert.deploy.steps.WorkloadPoliciesDeployStep
import com.zaldetra.ctmconvert.deploy.steps.calendars.PeriodicCalendarsDeployStep
import com.zaldetra.ctmconvert.deploy.steps.calendars.RegularCalendarsDeployStep
import com.zaldetra.ctmconvert.deploy.steps.calendars.RuleBasedCalendarsDeployStep
import com.zaldetra.ctmconvert.deploy.steps.calendars.SiteStandardPoliciesDeployStep
import com.zaldetra.ctmconvert.deploy.steps.calendars.SiteStandardsDeployStep

import java.io.File
import java.nio.file.Files
import java.nio.file.Path
import java.util.Locale

import kotlin.text.Charsets

/**
 * Holds the custom order file path and the fallback order; neither is changed after construction,
 * so every `getSteps` call reads the file again.
 */
class PhaseStepsFactory(
    private val phaseOrderFile: Path, private val defaultPhaseStepsOrder: List<String>

) {
    /**
     * `distinct` compares raw lines before normalization, so "Roles" and "roles" both survive and
     * each yields a `RolesDeployStep`. `mapNotNull` drops blank or unknown lines without any
     * message.
     */
    fun getSteps(
        deploymentPoller: DeploymentPoller,
        outputFolder: Path,
        aapiClient: AAPIClient,
        printer: Printer,
        configuration: Configuration,
        helixCtmServerName: String,
        toFile: (Path) -> File
    ): List<DeployStep> = getStepsNames(printer)
        .distinct()
        .mapNotNull{name ->
            getStep(name, aapiClient, outputFolder, deploymentPoller, printer, configuration, helixCtmServerName, toFile)
        }

    private fun getStepsNames(printer: Printer): List<String> {
        // Only the file's existence decides the source: an existing but empty file gives no steps
        // at all rather than falling back to the default order.
        return if (Files.exists(phaseOrderFile)) {
            printer.print("Using custom deploy order based on file ${phaseOrderFile.toAbsolutePath()}")
            // Lines are returned untrimmed; `readAllLines` throws if the file cannot be read or is
            // not valid UTF-8, and nothing here catches that.
            Files.readAllLines(phaseOrderFile, Charsets.UTF_8)
        } else {
            defaultPhaseStepsOrder
        }
    }

    private fun getStep(name: String,
                        aapiClient: AAPIClient,
                        outputFolder: Path,
                        deploymentPoller: DeploymentPoller,
                        printer: Printer,
                        configuration: Configuration,
                        helixCtmServerName: String,
                        toFile: (Path) -> File
    ): DeployStep? {
        // Only space characters are removed, not tabs. `Locale.ROOT` keeps lowercasing independent
        // of the JVM locale, for example so the "I" in "AIJobTypes" does not become a dotless i.
        // For example, "Host Groups" becomes "hostgroups".
        val nameString = name.replace(" ", "").lowercase(Locale.ROOT)
        // Each branch accepts the lowercased constant or its `singularName` form; "Periodic
        // Calendar" normalizes to "periodiccalendar", which equals
        // `singularName("PeriodicCalendars")`. The first matching branch wins.
        if(nameString == singularName(periodicCalendarsDeployStepName) ||
            nameString == periodicCalendarsDeployStepName.lowercase(Locale.ROOT)){
            return PeriodicCalendarsDeployStep(aapiClient, outputFolder, deploymentPoller)
        }
        if(nameString == singularName(regularCalendarsDeployStepName) ||
            nameString == regularCalendarsDeployStepName.lowercase(Locale.ROOT)){
            return RegularCalendarsDeployStep(aapiClient, outputFolder, deploymentPoller)
        }
        if(nameString == singularName(ruleBasedCalendarsDeployStepName) ||
            nameString == ruleBasedCalendarsDeployStepName.lowercase(Locale.ROOT)){
            return RuleBasedCalendarsDeployStep(aapiClient, outputFolder, deploymentPoller)
        }
        if(nameString == singularName(siteStandardsDeployStepName) ||
            nameString == siteStandardsDeployStepName.lowercase(Locale.ROOT)){
            return SiteStandardsDeployStep(aapiClient, outputFolder, deploymentPoller)
        }
        if(nameString == singularName(siteStandardPoliciesDeployStepName) ||
            nameString == siteStandardPoliciesDeployStepName.lowercase(Locale.ROOT)){
            return SiteStandardPoliciesDeployStep(aapiClient, outputFolder)
        }
        // Besides the constant forms, plain "folders" and "folder" also select the folder step.
        if(nameString == singularName(folderDefinitionsDeployStepName) ||
            nameString == folderDefinitionsDeployStepName.lowercase(Locale.ROOT) ||
            nameString == "folders" ||
            nameString == "folder"){
            // Only the folder step receives the printer.
            return FolderDefinitionsDeployStep(aapiClient, outputFolder, printer, deploymentPoller)
        }
        if(nameString == singularName(serverSettingsDeployStepName) ||
            nameString == serverSettingsDeployStepName.lowercase(Locale.ROOT)){
            // Takes the SaaS parameters from the configuration and the target server name.
            return ServerSettingsDeployStep(aapiClient, outputFolder,
                configuration.saasParametersConfiguration, helixCtmServerName)
        }
        if(nameString == singularName(emSettingsDeployStepName) ||
            nameString == emSettingsDeployStepName.lowercase(Locale.ROOT)){
            // Only this step gets the `toFile` converter passed through from `getSteps`.
            return EmSettingsDeployStep(aapiClient, outputFolder, toFile)
        }
        if(nameString == singularName(centralizedConnectionProfilesDeployStepName) ||
            nameString == centralizedConnectionProfilesDeployStepName.lowercase(Locale.ROOT)){
            return CentralizedConnectionProfilesDeployStep(aapiClient, outputFolder)
        }
        if(nameString == singularName(hostGroupsDeployStepName) ||
            nameString == hostGroupsDeployStepName.lowercase(Locale.ROOT)){
            return HostGroupsDeployStep(aapiClient, outputFolder, helixCtmServerName)
        }
        if(nameString == singularName(quantitativeResourcesDeployStepName) ||
            nameString == quantitativeResourcesDeployStepName.lowercase(Locale.ROOT)){
            return QuantitativeResourcesDeployStep(aapiClient, outputFolder, helixCtmServerName)
        }
        if(nameString == singularName(rolesDeployStepName) ||
            nameString == rolesDeployStepName.lowercase(Locale.ROOT)){
            return RolesDeployStep(aapiClient, outputFolder)
        }
        if(nameString == singularName(runAsUsersDeployStepName) ||
            nameString == runAsUsersDeployStepName.lowercase(Locale.ROOT)){
            return RunAsUsersDeployStep(aapiClient, outputFolder, helixCtmServerName)
        }
        if(nameString == singularName(sharedVariablesDeployStepName) ||
            nameString == sharedVariablesDeployStepName.lowercase(Locale.ROOT)){
            return SharedVariablesDeployStep(aapiClient, outputFolder, helixCtmServerName)
        }
        // The constant behind this branch is "NotificationDestinations", so
        // "notificationdestinations" or "notificationdestination" select it, not
        // "shoutdestinations".
        if(nameString == singularName(shoutDestinationsDeployStepName) ||
            nameString == shoutDestinationsDeployStepName.lowercase(Locale.ROOT)){
            return ShoutDestinationsDeployStep(aapiClient, outputFolder, helixCtmServerName)
        }
        if(nameString == singularName(workloadPoliciesDeployStepName) ||
            nameString == workloadPoliciesDeployStepName.lowercase(Locale.ROOT)){
            return WorkloadPoliciesDeployStep(aapiClient, outputFolder, helixCtmServerName)
        }
        // "jobtypes" is accepted as an alias in addition to "aijobtypes" and "aijobtype".
        if(nameString == singularName(aiJobTypesDeployStepName) ||
            nameString == aiJobTypesDeployStepName.lowercase(Locale.ROOT) ||
            nameString == "jobtypes"){
            return AIJobTypesDeployStep(aapiClient, outputFolder)
        }
        // "lcps" is accepted as an alias in addition to the constant forms.
        if(nameString == singularName(localConnectionProfilesDeployStepName) ||
            nameString == localConnectionProfilesDeployStepName.lowercase(Locale.ROOT) ||
            nameString == "lcps"){
            return LocalConnectionProfilesDeployStep(aapiClient, outputFolder)
        }
        // An unrecognized name yields null, which `getSteps` filters out.
        return null
    }

    /**
     * Removes exactly one trailing character after lowercasing: "Roles" gives "role" and
     * "HostGroups" gives "hostgroup".
     */
    private fun singularName(nonSingular: String): String {
        return nonSingular.lowercase(Locale.ROOT).dropLast(1)
    }
}
