/*
 * Deploys the output folder's host group files to the named server in one API call, through
 * handleNoSuchFile, and stores that call's result as the step's only result.
 */
package com.zaldetra.ctmconvert.deploy.steps

import com.zaldetra.ctmconvert.AAPIClient
import com.zaldetra.ctmconvert.HostGroupJsonConverter
import com.zaldetra.ctmconvert.deploy.DeployStep
import java.nio.file.Path

class HostGroupsDeployStep(
        private val aapiClient: AAPIClient,
        private val outputFolder: Path,
        private val helixCtmServerName: String
) : DeployStep("Host Groups") {

    override fun deploy(): DeployStep = apply {
        handleNoSuchFile {
            apiResultArray = listOf(aapiClient.deployHostGroups(helixCtmServerName, HostGroupJsonConverter.hostGroupsFiles(outputFolder)))
        }
    }
}
