/*
 * Reads run-as user definitions from SaasRunAsUsers.bat through RunAsUsersHandler.fromCtmCommand
 * and creates each one on the named server, storing one result per user in apiResultArray.
 */
package com.zaldetra.ctmconvert.deploy.steps

import com.zaldetra.ctmconvert.AAPIClient
import com.zaldetra.ctmconvert.RunAsUsersHandler
import com.zaldetra.ctmconvert.deploy.DeployStep
import java.nio.file.Path

class RunAsUsersDeployStep(private val aapiClient: AAPIClient,
                           private val outputFolder: Path,
                           private val helixCtmServerName: String
) : DeployStep("Run-as Users") {
    override fun deploy(): DeployStep {
        val filePath = outputFolder.resolve("SaasRunAsUsers.bat")
        // Results keep the order in which fromCtmCommand yields the users.
        apiResultArray = RunAsUsersHandler.fromCtmCommand(filePath).map {
            aapiClient.createRunAsUser(helixCtmServerName, it)
        }.toList()
        return this
    }
}
