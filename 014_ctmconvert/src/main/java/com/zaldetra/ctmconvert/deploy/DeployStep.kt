/*
 * Abstract base for one deployment stage: a subclass's deploy() fills apiResultArray, messages and
 * manualActions, and deployedEntity() then summarises them as counts plus messages. Missing input
 * files become deduplicated messages instead of exceptions, through handleNoSuchFile and
 * announceNotFoundPathOrRun. validatedDeploy wraps an API deployment call. It returns the call's
 * result directly when every file reports ENDED_OK. Otherwise it hands the first file result to a
 * DeploymentPoller and turns the polled outcome into a one-element list or a DeployFailure.
 */
package com.zaldetra.ctmconvert.deploy

import arrow.core.Either
import arrow.core.Either.Left
import arrow.core.Either.Right

import com.zaldetra.ctmconvert.AAPIClient
import com.zaldetra.ctmconvert.ApiFailure
import com.zaldetra.ctmconvert.aapiclient.DeploymentPoller
import com.zaldetra.ctmconvert.migration.ManualAction

import io.swagger.client.ApiException
import io.swagger.client.model.DeploymentFileResults

import java.io.FileNotFoundException
import java.nio.file.Files
import java.nio.file.NoSuchFileException
import java.nio.file.Path

abstract class DeployStep(private val entityName: String){
    abstract fun deploy(): DeployStep
    fun deployedEntity(): DeployedEntity {
        return DeployedEntity(
            entityName,
            totalEntitiesCount(),
            countOfDeployedEntities(),
            messages
        )
    }
    /**
     * Only Right entries count as deployed; while no results are stored (null), both this and the
     * total are 0.
     */
    protected open fun countOfDeployedEntities(): Int {
        return apiResultArray?.count { it.isRight() } ?: 0
    }

    protected open fun totalEntitiesCount(): Int {
        return apiResultArray?.size ?: 0
    }

    /**
     * Stays null until a subclass stores its results; result() exposes that case as an empty list.
     */
    protected var apiResultArray: List<Either<ApiFailure, Any>>? = null

    protected val messages = mutableListOf<String>()
    protected val manualActions = mutableListOf<ManualAction>()
    fun result(): List<Either<ApiFailure, Any>> {
        return apiResultArray.orEmpty()
    }
    /**
     * Returns the action's value, or null when either file-missing exception is caught; a supplied
     * message is appended every time, while the default message is added only once.
     */
    protected fun <T> handleNoSuchFile(message: String? = null, action: () -> T): T? {
        try {
            return action()
        } catch (e: NoSuchFileException) {
            if (message == null)
                announceFileNotFound("$entityName file cannot be found")
            else
                messages.add(message)
        }
        catch (e: FileNotFoundException) {
            if (message == null)
                announceFileNotFound("$entityName file cannot be found")
            else
                messages.add(message)
        }
        return null
    }
    protected fun announceNotFoundPathOrRun(path: Path,
                                            message: String = "$entityName file cannot be found",
                                            runIfFound: () -> Unit) {
        // Only existence is checked; when the path is absent, runIfFound is skipped entirely and
        // just the message is recorded.
        if (!Files.exists(path))
            announceFileNotFound(message)
        else {
            runIfFound()
        }
    }

    private fun announceFileNotFound(fileNotFoundMessage: String) {
        // Deduplicates, so repeated misses reported with the same text leave one message.
        if (!messages.contains(fileNotFoundMessage))
            messages.add(fileNotFoundMessage)
    }

    // Runs the deployment; if not every file ended OK, polls the first one until it settles.
    protected fun validatedDeploy(
        deploymentPoller: DeploymentPoller,
        aapiClient: AAPIClient,
        action: () -> Either<ApiFailure, List<DeploymentFileResults>>):
            Either<ApiFailure, List<DeploymentFileResults>> {
        // Success means an exact string match on the status; any other value, including null,
        // counts as not successful.
        val isDeploymentSuccessful: (DeploymentFileResults) -> Boolean = { it.deploymentStatus == "ENDED_OK" }
        val deployResult = action()
        when (deployResult) {
            is Right -> {
                // An empty list also passes all() and is returned without polling, which keeps
                // pollPartialDeployment from calling first() on an empty list.
                return if (deployResult.value.all(isDeploymentSuccessful))
                    deployResult
                else
                    pollPartialDeployment(deploymentPoller,
                        deployResult,
                        aapiClient,
                        isDeploymentSuccessful)
            }
            is Left -> {
                return deployResult
            }
        }
    }

    private fun pollPartialDeployment(deploymentPoller: DeploymentPoller,
                                      deployResult: Right<List<DeploymentFileResults>>,
                                      aapiClient: AAPIClient,
                                      isDeploymentSuccessful: (DeploymentFileResults) -> Boolean
    ): Either<ApiFailure, List<DeploymentFileResults>> {
        // Only the first file result is polled, and the value returned from here holds at most
        // that one file.
        val pollDeploymentResult = deploymentPoller
            .pollDeployment(deployResult.value.first(),
                aapiClient,
                isDeploymentSuccessful)
        return when (pollDeploymentResult) {
            is Left ->
                pollDeploymentResult
            is Right ->
                handleNonSuccessfulDeployment(pollDeploymentResult.value, isDeploymentSuccessful)
        }
    }

    private fun handleNonSuccessfulDeployment(
        deploymentFileResults: DeploymentFileResults,
        isDeploymentSuccessful: (DeploymentFileResults) -> Boolean
    ): Either<ApiFailure, List<DeploymentFileResults>> {
        // A polled result that still isn't ENDED_OK becomes a DeployFailure carrying its file name
        // and final status.
        val either = if (isDeploymentSuccessful(deploymentFileResults))
            Right(deploymentFileResults)
        else
            Left(deployFailure(deploymentFileResults))
        return either.map { listOf(it) }
    }

    private fun deployFailure(deploymentResult: DeploymentFileResults): ApiFailure =
        ApiFailure.DeployFailure(
            ApiException("Deployment of '${deploymentResult.deploymentFile}' " + "failed with status" + " '${deploymentResult.deploymentStatus}'"),
            deploymentResult.deploymentFile
        )
}
