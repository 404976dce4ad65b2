/*
 * Deploys Application Integrator job type plugins: deploy walks the SaasAIPlugins folder under the
 * output folder, sends each file ending in ".ctmai" to the API client in its own call, and stores
 * the list of per-file results. manualActions then reads those stored results and asks for one
 * manual action if any of them is a failure.
 */
package com.zaldetra.ctmconvert.deploy.steps

import com.zaldetra.ctmconvert.AAPIClient
import com.zaldetra.ctmconvert.deploy.DeployStep
import com.zaldetra.ctmconvert.deploy.ManualActionReporter
import com.zaldetra.ctmconvert.migration.ManualAction

import java.nio.file.Files
import java.nio.file.Path

class AIJobTypesDeployStep(
    private val aapiClient: AAPIClient,
    val outputFolder: Path
) : DeployStep("Application Integrator Job Types"), ManualActionReporter {

    override fun deploy(): DeployStep {
        val ctmAisDirectory = outputFolder.resolve("SaasAIPlugins")
        announceNotFoundPathOrRun(ctmAisDirectory, "SaasAIPlugins directory cannot be found.") {
            // One deploy call per file, in the order the walk yields them; a failing file does not
            // stop the rest, because map visits every path.
            setApiResultArray(filterNonCtmAiFiles(ctmAisDirectory).map(aapiClient::deployCtmAiJobTypePlugin))
        }

        return this
    }

    private fun filterNonCtmAiFiles(path: Path): List<Path> =
        Files.walk(path).filter { it.fileName.toString().endsWith(".ctmai") }.toList()

    override fun manualActions(): List<ManualAction> {
        // If no results were recorded, any() is false and no manual action is returned.
        return when (doesHaveAtLeastOnePluginFailedToDeploy()) {
            true -> listOf(ManualAction("Not all Application Integrator job types have been deployed to Control-M SaaS."))
            false -> emptyList()
        }
    }

    private fun doesHaveAtLeastOnePluginFailedToDeploy() = result().any { it.isLeft() }
}
