/*
 * Deploys notification destinations, read from the output folder, to the named server through the
 * API client. deploy reads the extracted list response inside handleNoSuchFile, pushes each
 * destination of each list, then sets the active list, and stores every call result in
 * apiResultArray.
 */
package com.zaldetra.ctmconvert.deploy.steps

import arrow.core.Either
import com.zaldetra.ctmconvert.AAPIClient
import com.zaldetra.ctmconvert.ApiFailure
import com.zaldetra.ctmconvert.ShoutJsonConverter
import com.zaldetra.ctmconvert.deploy.DeployStep
import io.swagger.client.model.ShoutDestination
import io.swagger.client.model.ShoutDestinationList
import io.swagger.client.model.ShoutDestinationsListResponse
import io.swagger.client.model.SuccessData
import java.nio.file.Path

class ShoutDestinationsDeployStep(
    private val aapiClient: AAPIClient,
    private val outputFolder: Path,
    private val helixCtmServerName: String
) : DeployStep("Notification Destinations") {
    override fun deploy(): DeployStep {
        handleNoSuchFile {
            val shoutDestinationsListResponse: ShoutDestinationsListResponse =
                ShoutJsonConverter.extractShoutDest(outputFolder)

            apiResultArray = deployShoutDestination(aapiClient, helixCtmServerName, shoutDestinationsListResponse)
        }
        // Returns the step itself, so callers can read apiResultArray from it after deploying.
        return this
    }

    private fun deployShoutDestination(
        aapiClient: AAPIClient,
        server: String,
        shoutDestinationsListResponse: ShoutDestinationsListResponse
    ): List<Either<ApiFailure, Any>> {

        val deployShoutDestinationsResult =
            deployShoutDestinations(
                aapiClient,
                shoutDestinationsListResponse,
                server
            )

        // A null active list name becomes the empty string, which is not SYSTEM, so the activation
        // call still runs with that value.
        val activeListName = shoutDestinationsListResponse.activeListName ?: ""

        // Activation runs only after every destination has been pushed, and its result is appended
        // as the last entry.
        return if (activeListName != "SYSTEM") {
            deployShoutDestinationsResult +
                    aapiClient.setActiveShoutDestination(server, activeListName)
        } else deployShoutDestinationsResult
    }

    private fun deployShoutDestinations(
        aapiClient: AAPIClient,
        shoutDestinationsListResponse: ShoutDestinationsListResponse,
        server: String
    ): List<Either<ApiFailure, SuccessData>> =
        shoutDestinationsListResponse.shoutDestinationLists?.flatMap { shoutDestinationList ->
            shoutDestinationList.shoutDestinations?.mapNotNull { shoutDestination ->
                if (isDefaultNotificationDestination(shoutDestinationList, shoutDestination))
                    // Skipped default destinations leave no entry in the result list.
                    null
                else aapiClient.setShoutDestination(
                    server,
                    shoutDestinationList.name,
                    shoutDestination
                )
            } ?: emptyList()
        } ?: emptyList()

    /**
     * Matches IOALOG and EM only inside the list named SYSTEM, so destinations with those names in
     * other lists are still deployed.
     */
    private fun isDefaultNotificationDestination(
        shoutDestinationList: ShoutDestinationList,
        shoutDestination: ShoutDestination
    ) = shoutDestinationList.name == "SYSTEM"
            && (shoutDestination.name == "IOALOG"
            || shoutDestination.name == "EM")
}
