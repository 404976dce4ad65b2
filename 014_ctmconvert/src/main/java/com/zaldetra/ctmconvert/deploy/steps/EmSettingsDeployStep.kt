/*
 * Deploys the EM system settings file SaasEmSettings.json from the output folder through
 * setEmSystemSetting. The injected toFile function turns the path into the File that is sent, and
 * the single result is stored as a one-element list inside handleNoSuchFile.
 */
package com.zaldetra.ctmconvert.deploy.steps

import arrow.core.Either

import com.zaldetra.ctmconvert.AAPIClient
import com.zaldetra.ctmconvert.ApiFailure
import com.zaldetra.ctmconvert.deploy.DeployStep

import io.swagger.client.model.SuccessData

import java.io.File
import java.nio.file.Path

class EmSettingsDeployStep(
    private val aapiClient: AAPIClient,
    private val outputFolder: Path,
    private val toFile: (Path) -> File
) : DeployStep("EM Settings") {

    override fun deploy(): DeployStep {
        handleNoSuchFile {
            // The list holds exactly one element, because there is only one settings file to send.
            apiResultArray = listOf(deployServerSettings(outputFolder, aapiClient))
        }

        return this
    }

    private fun deployServerSettings(
        outputFolder: Path,
        aapiClient: AAPIClient
    ): Either<ApiFailure, SuccessData> {
        val path = outputFolder.resolve("SaasEmSettings.json")
        return aapiClient.setEmSystemSetting(toFile(path))
    }
}
