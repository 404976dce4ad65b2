/*
 * Sends each entry of the output folder's SaasRoles directory to addRole and collects one result
 * per entry in apiResultArray.
 */
package com.zaldetra.ctmconvert.deploy.steps

import com.zaldetra.ctmconvert.AAPIClient
import com.zaldetra.ctmconvert.deploy.DeployStep
import java.io.File
import java.nio.file.Path
import kotlin.io.path.listDirectoryEntries

class RolesDeployStep(private val aapiClient: AAPIClient,
                      private val outputFolder: Path) : DeployStep("Roles") {
    override fun deploy(): DeployStep {
        handleNoSuchFile {
            val folderPath = outputFolder.resolve("SaasRoles")
            // listDirectoryEntries is not recursive, so any subfolder is passed to addRole as an
            // entry itself.
            apiResultArray = folderPath.listDirectoryEntries().map {
                aapiClient.addRole(File(it.toAbsolutePath().toString()))
            }.toList()
        }
        return this
    }
}
