/*
 * Pushes server system settings from SaasServerSettings.json to the named server. deploy runs
 * deployServerSettings inside handleNoSuchFile and stores the returned list in apiResultArray.
 * deployServerSettings parses the file with toServerParameters and drops blank values and those
 * that JsonUtils.isNonDefaultHelixValue rejects against the SaaS configuration. It rewrites two
 * special cases, then makes one setServerSystemSetting call per remaining parameter.
 */
package com.zaldetra.ctmconvert.deploy.steps

import arrow.core.Either
import com.zaldetra.ctmconvert.AAPIClient
import com.zaldetra.ctmconvert.ApiFailure
import com.zaldetra.ctmconvert.JsonUtils
import com.zaldetra.ctmconvert.SaasParametersConfiguration
import com.zaldetra.ctmconvert.deploy.DeployStep
import com.zaldetra.ctmconvert.toServerParameters
import io.swagger.client.model.SuccessData
import java.nio.file.Path
import kotlin.io.path.readText

class ServerSettingsDeployStep(private val aapiClient: AAPIClient,
                               private val outputFolder: Path,
                               private val saasParametersConfiguration: SaasParametersConfiguration,
                               private val helixCtmServerName: String) : DeployStep("Server Settings") {
    override fun deploy(): DeployStep {
        handleNoSuchFile {
            apiResultArray = deployServerSettings(outputFolder, aapiClient, saasParametersConfiguration)
        }
        return this
    }

    private fun deployServerSettings(
        outputFolder: Path,
        aapiClient: AAPIClient,
        saasParametersConfiguration: SaasParametersConfiguration
    ): List<Either<ApiFailure, SuccessData>> {
        // readText throws NoSuchFileException when this file is absent, and that exception reaches
        // the handleNoSuchFile wrapper in deploy.
        val filePath = outputFolder.resolve("SaasServerSettings.json")
        return toServerParameters(filePath.readText())
            .filterNot { it.value.isBlank() }
            .filter { JsonUtils.isNonDefaultHelixValue(it, saasParametersConfiguration) }
            .map { it ->
                val value =
                    when {
                        // The first matching case wins. A parameter accepted by
                        // isVariableIncSecSetToGlobal is sent as GROUP, one accepted by
                        // isStatisalgParameterSetToJobName is sent as JOBNAME, and any other keeps
                        // its value from the file.
                        JsonUtils.isVariableIncSecSetToGlobal(it) -> "GROUP"
                        JsonUtils.isStatisalgParameterSetToJobName(it) -> "JOBNAME"
                        else -> it.value
                    }
                aapiClient.setServerSystemSetting(
                    name = it.name,
                    value = value,
                    serverName = helixCtmServerName
                )
            }
    }
}
