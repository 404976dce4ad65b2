/*
 * Deploys every file in SaasSiteStandards through JsonDeployStep. The filter always returns true,
 * so no file is left out by content.
 */
package com.zaldetra.ctmconvert.deploy.steps.calendars

import com.zaldetra.ctmconvert.AAPIClient
import com.zaldetra.ctmconvert.aapiclient.DeploymentPoller
import java.nio.file.Path

class SiteStandardsDeployStep(aapiClient: AAPIClient,
                              val outputFolder: Path,
                              override val deploymentPoller: DeploymentPoller)
        : JsonDeployStep(aapiClient, outputFolder.resolve("SaasSiteStandards"), { true },
            deploymentPoller, "Site Standards")
