/*
 * Sets shared variables on the named server from SaasSharedVariables.json, making one API call per
 * variable map. The file is parsed lazily into variables, which both deploy and totalEntitiesCount
 * read, so whichever of them runs first triggers the read.
 */
package com.zaldetra.ctmconvert.deploy.steps

import com.zaldetra.ctmconvert.AAPIClient
import com.zaldetra.ctmconvert.deploy.DeployStep
import com.zaldetra.ctmconvert.toVariables
import io.swagger.client.model.Variables
import java.nio.file.Files
import java.nio.file.Path
import kotlin.io.path.readText

class SharedVariablesDeployStep(private val aapiClient: AAPIClient,
                                private val outputFolder: Path,
                                private val helixCtmServerName: String): DeployStep("Shared Variables") {

    private val filePath = outputFolder.resolve("SaasSharedVariables.json")
    /**
     * A missing file yields a fresh Variables instead of a read error, so totalEntitiesCount can
     * still run without the file.
     */
    private val variables: Variables by lazy {
        if (Files.exists(filePath)) {
            toVariables(filePath.readText())
        } else {
            Variables()
        }
    }

    override fun deploy(): DeployStep {
        filePath.announceNotFoundPathOrRun {
            // A null or empty list leaves apiResultArray untouched.
            variables.variables?.let { vars ->
                if (vars.isNotEmpty()) {
                    apiResultArray = vars.map {
                        aapiClient.setSharedVariables(helixCtmServerName, oneVariable(it))
                    }
                }
            }
        }
        return this
    }

    override fun totalEntitiesCount() = variables.variables?.size ?: 0

    /**
     * Wraps a single map in its own Variables so each variable is sent in a separate call.
     */
    private fun oneVariable(it: Map<String, String>): Variables {
        val vars = Variables()
        vars.variables = listOf(it)
        return vars
    }
}
