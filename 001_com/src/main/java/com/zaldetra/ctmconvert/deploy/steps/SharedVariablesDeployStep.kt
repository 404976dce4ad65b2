/*
 * Deploys pool variables from SaasSharedVariables.json and global variables from
 * SaasGlobalVariables.json to the named server, making one call per variable map or name-value
 * pair. Both files are parsed lazily, at most once, so deploy and totalEntitiesCount share the
 * same lists. deploy runs the pool batch before the global batch and joins their results in that
 * order.
 */
package com.zaldetra.ctmconvert.deploy.steps

import arrow.core.Either
import com.zaldetra.ctmconvert.AAPIClient
import com.zaldetra.ctmconvert.ApiFailure
import com.zaldetra.ctmconvert.deploy.DeployStep
import com.zaldetra.ctmconvert.toGlobalVariables
import com.zaldetra.ctmconvert.toVariables
import java.nio.file.Files
import java.nio.file.Path
import kotlin.io.path.readText

class SharedVariablesDeployStep(
    private val aapiClient: AAPIClient,
    outputFolder: Path,
    private val helixCtmServerName: String
) : DeployStep("Shared Variables") {

    override fun deploy(): DeployStep {
        // Stays empty unless the block runs, so the concatenation below still works when the pool
        // file is absent.
        var poolVariablesApiResult: List<Either<ApiFailure, Any>> = emptyList()
        announceNotFoundPathOrRun(poolVariablesFilepath) {
            poolVariablesApiResult = poolVariables.map {
                aapiClient.setSharedVariables(helixCtmServerName, it)
            }
        }
        var globalVariablesApiResult: List<Either<ApiFailure, Any>> = emptyList()
        announceNotFoundPathOrRun(globalVariablesFilepath) {
            globalVariablesApiResult = globalVariables.map {
                aapiClient.setGlobalVariables(helixCtmServerName, it)
            }
        }
        apiResultArray = poolVariablesApiResult + globalVariablesApiResult
        return this
    }

    override fun totalEntitiesCount(): Int {
        return poolVariables.size + globalVariables.size
    }

    /**
     * These initialisers run at construction, before any call to deploy; the lazy lists read the
     * paths only on first access.
     */
    private val poolVariablesFilepath = outputFolder.resolve("SaasSharedVariables.json")
    private val globalVariablesFilepath = outputFolder.resolve("SaasGlobalVariables.json")

    private val poolVariables: List<Map<String, String>> by lazy {
        if (Files.exists(poolVariablesFilepath)) {
            poolVariablesFilepath.readText().toVariables()
        } else {
            emptyList()
        }
    }

    private val globalVariables: List<Pair<String, String>> by lazy {
        if (Files.exists(globalVariablesFilepath)) {
            globalVariablesFilepath.readText()
                .toGlobalVariables().ctmParameters?.variablesNameValue
                .orEmpty()
                .map { variableNameValue ->
                    variableNameValue.variableName to variableNameValue.variableValue
                }
        } else {
            emptyList()
        }
    }
}
