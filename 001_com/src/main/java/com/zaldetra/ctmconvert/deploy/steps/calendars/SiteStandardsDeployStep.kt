/*
 * Configures JsonDeployStep with the SaasSiteStandards folder under outputFolder and a filter that
 * accepts every file there, labelled Site Standards.
 */
package com.zaldetra.ctmconvert.deploy.steps.calendars

import com.zaldetra.ctmconvert.AAPIClient
import com.zaldetra.ctmconvert.aapiclient.DeploymentPoller
import java.nio.file.Path

class SiteStandardsDeployStep(
    aapiClient: AAPIClient,
    val outputFolder: Path,
    override val deploymentPoller: DeploymentPoller
) : JsonDeployStep(
    aapiClient = aapiClient,
    jsonDirectory = outputFolder.resolve("SaasSiteStandards"),
    fileFilter = { true },
    deploymentPoller = deploymentPoller,
    entityName = "Site Standards"
)
