/*
 * Base step that deploys every file in a directory that passes a filter. Each file is sent on its
 * own, so apiResultArray holds one result per accepted file, in order.
 */
package com.zaldetra.ctmconvert.deploy.steps.calendars

import arrow.core.Either
import com.zaldetra.ctmconvert.AAPIClient
import com.zaldetra.ctmconvert.ApiFailure
import com.zaldetra.ctmconvert.aapiclient.DeploymentPoller
import com.zaldetra.ctmconvert.deploy.DeployStep
import io.swagger.client.model.DeploymentFileResults
import java.io.File
import java.nio.file.Path

abstract class JsonDeployStep(private val aapiClient: AAPIClient,
                              private val jsonDirectory: Path,
                              private val fileFilter: (Path) -> Boolean,
                              deploymentPoller: DeploymentPoller,
                              entityName: String)
    : DeployStep(entityName) {

    /**
     * Subclasses override this, and validatedDeploy then receives their poller.
     */
    open val deploymentPoller: DeploymentPoller = deploymentPoller

    override fun deploy(): DeployStep {
        // When no file passes the filter, apiResultArray is an empty list.
        apiResultArray = filterPathsBasedOn(jsonDirectory, fileFilter).
            map { e -> deploy(File(e.toAbsolutePath().toString())) }
        return this
    }

    private fun deploy(definitionsFile: File): Either<ApiFailure, List<DeploymentFileResults>> {
        // The upload runs through validatedDeploy with the poller, not as a bare client call.
        return validatedDeploy(deploymentPoller, aapiClient) {
            aapiClient.deploy(definitionsFile)
        }
    }

}
