/*
 * Deploys every JSON file in SaasSiteStandardPolicies through deploySiteStandardPolicies, one call
 * per file. It does not use a poller or validatedDeploy.
 */
package com.zaldetra.ctmconvert.deploy.steps.calendars

import com.zaldetra.ctmconvert.AAPIClient
import com.zaldetra.ctmconvert.deploy.DeployStep
import com.zaldetra.ctmconvert.extensions.listJsonFiles
import java.io.File
import java.nio.file.Path

class SiteStandardPoliciesDeployStep(private val aapiClient: AAPIClient, private val outputFolder: Path)
    : DeployStep("Site Standard Policies") {
    override fun deploy(): DeployStep {
        val path = outputFolder.resolve("SaasSiteStandardPolicies")

        // Results follow the order of listJsonFiles, and an empty folder listing gives an empty
        // list.
        apiResultArray = path.listJsonFiles()
            .map { jsonPath -> aapiClient.deploySiteStandardPolicies(File(jsonPath.toAbsolutePath().toString())) }
            .toList()

        return this
    }
}
