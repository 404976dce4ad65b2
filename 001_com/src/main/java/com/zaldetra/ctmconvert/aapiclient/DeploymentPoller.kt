/*
 * Asks the client for a deployment's results until a predicate supplied by the caller accepts them
 * or the attempts run out. pollDeployment starts from the poll id of an initial result and passes
 * the client's pollDeployResults into a loop. Between attempts that loop blocks the calling thread
 * for a fixed number of seconds. A successful response supplies the poll id for the next attempt,
 * while a failure keeps the previous id.
 */
package com.zaldetra.ctmconvert.aapiclient

import arrow.core.Either
import com.zaldetra.ctmconvert.AAPIClient
import com.zaldetra.ctmconvert.ApiFailure
import io.swagger.client.model.DeploymentFileResults
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class DeploymentPoller(
    private val delayInSeconds: Long = 5L,
    private val retryCount: Int = 3
) {

    fun pollDeployment(
        deploymentFileResults: DeploymentFileResults,
        aapiClient: AAPIClient,
        isDeploymentSuccessful: (DeploymentFileResults) -> Boolean
    ): Either<ApiFailure, DeploymentFileResults> {
        return recursivelyPollDeployment(
            pollId = deploymentFileResults.pollId,
            retryCount = retryCount,
            deployAction = aapiClient::pollDeployResults,
            isDeploymentSuccessful = isDeploymentSuccessful
        )
    }

    private fun sleep(delayInSeconds: Long) {
        runBlocking {
            delay(delayInSeconds.toDuration(DurationUnit.SECONDS))
        }
    }

    private fun recursivelyPollDeployment(
        pollId: String,
        retryCount: Int,
        deployAction: (String) -> Either<ApiFailure, DeploymentFileResults>,
        isDeploymentSuccessful: (DeploymentFileResults) -> Boolean
    ): Either<ApiFailure, DeploymentFileResults> {
        var _pollId = pollId

        // The loop runs retryCount minus 1 times, so the default of 3 gives two attempts here and
        // the final call after the loop is the third. With a retryCount of 1 or less the loop is
        // skipped and only the final call is made, and its result is returned whatever it is.
        for (i in retryCount downTo 2) {
            val deployResult = deployAction(_pollId)

            deployResult.fold(
                {
                    sleep(delayInSeconds)
                }
            ) { deploymentFileResults ->
                if (isDeploymentSuccessful(deploymentFileResults)) {
                    // An accepted result is returned at once, with no wait.
                    return deployResult
                }

                sleep(delayInSeconds)
                _pollId = deploymentFileResults.pollId
            }
        }

        // return deployResult after last retry
        return deployAction(_pollId)
    }
}
