/*
 * Uploads each entry in the SaasRoles folder under the output folder as a role, keeping one API
 * result per entry in apiResultArray.
 */
package com.zaldetra.ctmconvert.deploy.steps

import com.zaldetra.ctmconvert.AAPIClient
import com.zaldetra.ctmconvert.deploy.DeployStep
import java.io.File
import java.nio.file.Path
import kotlin.io.path.listDirectoryEntries

class RolesDeployStep(private val aapiClient: AAPIClient, private val outputFolder: Path) : DeployStep("Roles") {

    override fun deploy(): DeployStep {
        handleNoSuchFile {
            val rolesFolder = outputFolder.resolve("SaasRoles")
            apiResultArray = rolesFolder
                .listDirectoryEntries()
                .map { aapiClient.addRole(File(it.toAbsolutePath().toString())) }
                .toList()
        }
        return this
    }
}
