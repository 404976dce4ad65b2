/*
 * Builds the ordered list of deployment steps that a deploy run executes. Step names come from the
 * phase order file when it exists, or from the default order otherwise. Each name is normalized
 * and matched to a DeployStep, which is built with the shared client, output folder, poller and
 * whichever other collaborators that step needs. The returned list keeps the order of the names,
 * so editing the file reorders the deployment. Names that match no step are dropped.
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
import java.nio.file.Path

import kotlin.io.path.exists
import kotlin.io.path.readLines

/**
 * The factory holds only the file path and the fallback order; everything a step needs is passed
 * to getSteps on each call.
 */
class PhaseStepsFactory(
    private val phaseOrderFile: Path,
    private val defaultPhaseStepsOrder: List<String>
) {
    /**
     * Repeated names are removed with distinct on the raw names, before spaces and case are
     * normalized, so only exact repeats are dropped. For example, "Roles" and "roles" both survive
     * and both yield a RolesDeployStep. Each call builds new step instances.
     */
    fun getSteps(
        deploymentPoller: DeploymentPoller,
        outputFolder:Path,
        aapiClient: AAPIClient,
        printer: Printer,
        configuration: Configuration,
        helixCtmServerName: String,
        toFile: (Path) -> File
    ): List<DeployStep> = getStepsNames(printer).distinct()
                .mapNotNull {
                    // mapNotNull silently discards names that getStep does not recognise,
                    // including blank lines read from the file.
                    getStep(
                        it,
                        aapiClient, outputFolder, deploymentPoller, printer, configuration, helixCtmServerName, toFile)
                }

    /**
     * The source is chosen only by whether the file exists, not by its content.
     */
    private fun getStepsNames(printer: Printer): List<String> {
        // An existing but empty file gives an empty list, and so no steps at all, instead of the
        // default order.
        return if (phaseOrderFile.exists()) {
            printer.print("Using custom deploy order based on file ${phaseOrderFile.toAbsolutePath()}")
            // Each line is taken as one step name with no trimming here; getStep later removes the
            // spaces.
            phaseOrderFile.readLines()
        } else {
            defaultPhaseStepsOrder
        }
    }

    /**
     * Returns null for any unknown name, so the caller can filter it out. Only the arguments a
     * given step's constructor takes are forwarded to it.
     */
    private fun getStep(
        name: String,
        aapiClient: AAPIClient,
        outputFolder: Path,
        deploymentPoller: DeploymentPoller,
        printer: Printer,
        configuration: Configuration,
        helixCtmServerName: String,
        toFile: (Path) -> File
    ): DeployStep? {
        // Only spaces are removed before lowercasing, so "Host Groups" becomes "hostgroups". Each
        // branch accepts the lowercased plural or the form from singularName: "Host Group" becomes
        // "hostgroup", which matches "HostGroups" with its last character dropped. A few branches
        // add further aliases such as "folders", "jobtypes" and "lcps". The name
        // "NotificationDestinations" maps to ShoutDestinationsDeployStep.
        return when (name.replace(" ", "").lowercase()) {
            "PeriodicCalendars".singularName(), "PeriodicCalendars".lowercase() ->
                PeriodicCalendarsDeployStep(aapiClient, outputFolder, deploymentPoller)

            "RegularCalendars".singularName(), "RegularCalendars".lowercase() ->
                RegularCalendarsDeployStep(aapiClient, outputFolder, deploymentPoller)

            "RuleBasedCalendars".singularName(), "RuleBasedCalendars".lowercase() ->
                RuleBasedCalendarsDeployStep(aapiClient, outputFolder, deploymentPoller)

            "SiteStandards".singularName(), "SiteStandards".lowercase() ->
                SiteStandardsDeployStep(aapiClient, outputFolder, deploymentPoller)

            "SiteStandardPolicies".singularName(), "SiteStandardPolicies".lowercase() ->
                SiteStandardPoliciesDeployStep(aapiClient, outputFolder)

            "ServerSettings".singularName(), "ServerSettings".lowercase() -> ServerSettingsDeployStep(
                aapiClient,
                outputFolder,
                helixCtmServerName,
                configuration.parametersSupportedBySaaS.parameters)

            "EmSettings".singularName(), "EmSettings".lowercase() -> {
                // EmSettingsDeployStep is the only step that receives the toFile function.
                EmSettingsDeployStep(aapiClient, outputFolder, toFile)
            }
            "FolderDefinitions".singularName(), "FolderDefinitions".lowercase(), "folders", "folder" -> {
                // The folder step is the only one that receives the printer; it also takes the
                // poller, as the four calendar-related steps do.
                FolderDefinitionsDeployStep(
                    aapiClient,
                    outputFolder,
                    printer,
                    deploymentPoller)
            }
            "CentralizedConnectionProfiles".singularName(), "CentralizedConnectionProfiles".lowercase() ->
                CentralizedConnectionProfilesDeployStep(aapiClient, outputFolder)

            "HostGroups".singularName(), "HostGroups".lowercase() -> HostGroupsDeployStep(aapiClient, outputFolder, helixCtmServerName)
            "QuantitativeResources".singularName(), "QuantitativeResources".lowercase() -> QuantitativeResourcesDeployStep(aapiClient, outputFolder, helixCtmServerName)
            "Roles".singularName(), "Roles".lowercase() -> RolesDeployStep(aapiClient, outputFolder)
            "RunAsUsers".singularName(), "RunAsUsers".lowercase() -> RunAsUsersDeployStep(aapiClient, outputFolder, helixCtmServerName)
            "SharedVariables".singularName(), "SharedVariables".lowercase() -> SharedVariablesDeployStep(aapiClient, outputFolder, helixCtmServerName)
            "NotificationDestinations".singularName(), "NotificationDestinations".lowercase() -> ShoutDestinationsDeployStep(aapiClient, outputFolder, helixCtmServerName)
            "WorkloadPolicies".singularName(), "WorkloadPolicies".lowercase() -> WorkloadPoliciesDeployStep(aapiClient, outputFolder, helixCtmServerName)
            "AIJobTypes".singularName(), "AIJobTypes".lowercase(),
            "jobtypes" -> AIJobTypesDeployStep(aapiClient, outputFolder)
            "LocalConnectionProfiles".singularName(), "LocalConnectionProfiles".lowercase(), "lcps",
            -> LocalConnectionProfilesDeployStep(aapiClient,  outputFolder)
            else -> null
        }
    }

    // Lowercases a plural name and drops its last character
    private fun String.singularName() = lowercase().dropLast(1)
}
