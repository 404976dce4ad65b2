/*
 * Sends server system settings from SaasServerSettings.json to the named server, making one API
 * call for each setting that passes the filters. deploy runs deployServerSettings inside
 * handleNoSuchFile and stores the per-setting results in apiResultArray.
 */
package com.zaldetra.ctmconvert.deploy.steps

import arrow.core.Either
import com.zaldetra.ctmconvert.AAPIClient
import com.zaldetra.ctmconvert.ApiFailure
import com.zaldetra.ctmconvert.JsonUtils
import com.zaldetra.ctmconvert.ParametersSupportedBySaaS
import com.zaldetra.ctmconvert.deploy.DeployStep
import com.zaldetra.ctmconvert.toServerParameters
import java.nio.file.Path
import kotlin.io.path.readText

class ServerSettingsDeployStep(
    private val aapiClient: AAPIClient,
    private val outputFolder: Path,
    private val helixCtmServerName: String,
    private val defaultSaasParameters: List<ParametersSupportedBySaaS.Parameter>
) : DeployStep("Server Settings") {

    override fun deploy(): DeployStep {
        handleNoSuchFile {
            apiResultArray = deployServerSettings(outputFolder, aapiClient, defaultSaasParameters)
        }
        return this
    }

    private fun deployServerSettings(
        helixFolderPath: Path,
        aapiClient: AAPIClient,
        defaultSaasParameters: List<ParametersSupportedBySaaS.Parameter>
    ): List<Either<ApiFailure, Any>> {
        val serverSettingsPath = helixFolderPath.resolve("SaasServerSettings.json")
        return serverSettingsPath.readText()
            .toServerParameters()
            .filterNot { it.value.isBlank() }
            .filter { name -> JsonUtils.run { name.isNonDefaultSaaSValue(defaultSaasParameters) } }
            .map { aapiClient.setServerSystemSetting(it.name, it.value, helixCtmServerName) }
    }
}
