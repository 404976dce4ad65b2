/*
 * Deploys every Application Integrator plugin file found under the SaasAIPlugins output folder
 * through the API client, one call per file, and stores each call's Either result in
 * apiResultArray. manualActions then reads those stored results, so it reflects only what an
 * earlier deploy run recorded.
 */
package com.zaldetra.ctmconvert.deploy.steps

import arrow.core.Either
import com.zaldetra.ctmconvert.AAPIClient
import com.zaldetra.ctmconvert.deploy.DeployStep
import com.zaldetra.ctmconvert.deploy.ManualActionReporter
import com.zaldetra.ctmconvert.migration.ManualAction
import java.nio.file.Files
import java.nio.file.Path

class AIJobTypesDeployStep(private val aapiClient: AAPIClient, val outputFolder: Path) :
    DeployStep("Application Integrator Job Types"), ManualActionReporter {
    override fun deploy(): DeployStep = apply {
        val ctmAisDirectory = outputFolder.resolve("SaasAIPlugins")
        announceNotFoundPathOrRun(ctmAisDirectory, "SaasAIPlugins directory cannot be found.") {
            val list = ctmAisDirectory.filterNonCtmAiFiles()
            apiResultArray = list.map { aapiClient.deployCtmAiJobTypePlugin(it) }
        }

    }

    /**
     * Files.walk is recursive, so .ctmai files in nested subdirectories are kept too, and every
     * other path is dropped.
     */
    private fun Path.filterNonCtmAiFiles(): List<Path> = Files.walk(this).filter {
        it.fileName.toString().endsWith(".ctmai")
    }.toList()


    /**
     * Gives a single ManualAction when at least one stored result is a Left, and an empty list
     * otherwise.
     */
    override fun manualActions() = if (doesHaveAtLeastOnePluginFailedToDeploy())
        listOf(ManualAction("Not all Application Integrator job types have been deployed to Control-M SaaS."))
    else emptyList()

    private fun doesHaveAtLeastOnePluginFailedToDeploy(): Boolean = result().any { it is Either.Left }
}
