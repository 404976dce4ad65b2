/*
 * Deploys quantitative resources, parsed from SaasResourcePools.bat in the output folder, to the
 * named server in one API call.
 */
package com.zaldetra.ctmconvert.deploy.steps

import com.zaldetra.ctmconvert.AAPIClient
import com.zaldetra.ctmconvert.QuantitativeResourcesHandler
import com.zaldetra.ctmconvert.deploy.DeployStep
import io.swagger.client.model.ResourceObj
import java.nio.file.Path

class QuantitativeResourcesDeployStep(private val aapiClient: AAPIClient,
                                      private val outputFolder: Path,
                                      private val helixCtmServerName: String) : DeployStep("Quantitative Resource") {

    private val resourcesBatFile: Path = outputFolder.resolve("SaasResourcePools.bat")
    /**
     * The file is parsed when the step is constructed, not inside deploy.
     */
    private val allResourcesToDeploy: List<ResourceObj> = QuantitativeResourcesHandler.fromCtmCommand(resourcesBatFile)
    override fun deploy(): DeployStep = apply {
        handleNoSuchFile {
            // With no resources, no call is made and apiResultArray is not assigned.
            if (allResourcesToDeploy.isNotEmpty()) {
                apiResultArray = aapiClient.deployQuantitativeResources(helixCtmServerName, allResourcesToDeploy)
            }
        }
    }

}
