/*
 * Deploys notification destinations. ShoutJsonConverter.extractShoutDest reads them from the
 * output folder, deployShoutDestinations sends every destination of every list to
 * setShoutDestination, and a final setActiveShoutDestination call names the active list. deploy
 * runs this inside handleNoSuchFile and stores the combined results in apiResultArray, with
 * destination results first and the active-list result last.
 */
package com.zaldetra.ctmconvert.deploy.steps

import arrow.core.Either
import com.zaldetra.ctmconvert.AAPIClient
import com.zaldetra.ctmconvert.ApiFailure
import com.zaldetra.ctmconvert.ShoutJsonConverter
import com.zaldetra.ctmconvert.deploy.DeployStep
import io.swagger.client.model.ShoutDestinationsListResponse
import io.swagger.client.model.SuccessData
import java.nio.file.Path

class ShoutDestinationsDeployStep(private val aapiClient: AAPIClient,
                                  private val outputFolder: Path,
                                  private val helixCtmServerName: String): DeployStep("Notification Destinations") {
    override fun deploy(): DeployStep {
        handleNoSuchFile {
            apiResultArray = deployShoutDestination(
                aapiClient = aapiClient,
                server = helixCtmServerName,
                shoutDestinationsListResponse = ShoutJsonConverter.extractShoutDest(outputFolder)
            ).toList()
        }
        return this
    }

    private fun deployShoutDestination(
        aapiClient: AAPIClient,
        server: String,
        shoutDestinationsListResponse: ShoutDestinationsListResponse
    ): List<Either<ApiFailure, SuccessData>> {
        val addedDestinations =
            deployShoutDestinations(aapiClient, shoutDestinationsListResponse, server)
        val addedActive =
            aapiClient.setActiveShoutDestination(
                server,
                shoutDestinationsListResponse.activeListName ?: ""
            )
        return addedDestinations + addedActive
    }

    private fun deployShoutDestinations(
        aapiClient: AAPIClient,
        shoutDestinationsListResponse: ShoutDestinationsListResponse,
        server: String
    ) =
        shoutDestinationsListResponse.shoutDestinationLists?.flatMap { list ->
            list.shoutDestinations?.map {
                aapiClient.setShoutDestination(
                    server,
                    list.name,
                    it
                )
            } ?: emptyList()
        } ?: emptyList()
}
