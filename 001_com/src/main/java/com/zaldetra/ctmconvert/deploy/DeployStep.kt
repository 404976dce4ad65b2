/*
 * Base for deployment steps. A subclass's deploy fills apiResultArray and messages, and
 * deployedEntity then turns them into counts and messages for reporting. The helpers record "file
 * cannot be found" messages instead of failing when input files are missing. validatedDeploy
 * checks each returned deployment status and, if any is not ENDED_OK, polls the first result and
 * turns a final non-success into an ApiFailure.DeployFailure.
 */
package com.zaldetra.ctmconvert.deploy

import arrow.core.Either
import arrow.core.left
import arrow.core.right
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

/**
 * A deployment step makes an API call and prepares the response for reporting to the user
 */
abstract class DeployStep(private val entityName: String) {
    /**
     * Stays null until a subclass sets it. While null, both counts report 0 and result() returns
     * an empty list.
     */
    protected var apiResultArray: List<Either<ApiFailure, Any>>? = null

    protected val messages = mutableListOf<String>()

    protected val manualActions = mutableListOf<ManualAction>()

    abstract fun deploy(): DeployStep

    fun deployedEntity(): DeployedEntity =
            DeployedEntity(entityName, totalEntitiesCount(), countOfDeployedEntities(), messages)

    /**
     * Counts successes only. For example, results [Right, Left, Right] give 2 deployed out of a
     * total of 3.
     */
    protected open fun countOfDeployedEntities() = apiResultArray?.count { it.isRight() } ?: 0

    protected open fun totalEntitiesCount() = apiResultArray?.size ?: 0

    fun result(): List<Either<ApiFailure, Any>> = apiResultArray ?: emptyList()

    /**
     * Runs the given [action]; if a file is missing, records [message] (or a default
     * "file cannot be found" message) and returns null
     */
    protected fun <T> handleNoSuchFile(message: String? = null, action: () -> T): T? =
            try {
                action()
            } catch (e: Exception) {
                // Only missing-file exceptions are absorbed. Any other exception is rethrown
                // unchanged.
                when(e) {
                    is FileNotFoundException, is NoSuchFileException -> {
                        // The default message goes through announceFileNotFound, so it is recorded
                        // at most once. A custom message is appended even if it is already
                        // present.
                        if (message == null) announceFileNotFound("$entityName file cannot be found")
                        else messages.add(message)
                        null
                    }
                    else -> throw e
                }
            }

    /**
     * Checks whether the given [path] exists; the given action function only runs if
     * the path exists
     *
     * @param message message recorded when path doesn't exist
     * @param [runIfFound] the action function to run
     */
    protected fun announceNotFoundPathOrRun(
            path: Path,
            message: String = "$entityName file cannot be found",
            runIfFound: () -> Unit)
    {
        // When the path is missing, runIfFound is skipped and only the message is recorded,
        // deduplicated.
        if (!Files.exists(path)) announceFileNotFound(message)
        else runIfFound()
    }

    /**
     * Adds [fileNotFoundMessage] to the messages array, if that array does not already contain it
     */
    private fun announceFileNotFound(fileNotFoundMessage: String) {
        if (!messages.contains(fileNotFoundMessage))
            messages.add(fileNotFoundMessage)
    }

    /**
     * Runs the given [action] and handles possible non-successful deployment cases
     */
    protected fun validatedDeploy(
            deploymentPoller: DeploymentPoller,
            aapiClient: AAPIClient,
            action: () -> Either<ApiFailure, List<DeploymentFileResults>>): Either<ApiFailure, List<DeploymentFileResults>> {

        // Only the exact status string "ENDED_OK" counts as success.
        val isDeploymentSuccessful = { deploymentResult: DeploymentFileResults -> deploymentResult.deploymentStatus == "ENDED_OK" }

        return action().let {  deployResult ->
            when {
                // A Left result, or a list in which every status is successful, is returned as is.
                // An empty list passes all() and is also returned unchanged.
                deployResult is Either.Right && !deployResult.value.all(isDeploymentSuccessful) -> {

                    pollPartialDeployment(
                            deploymentPoller, deployResult, aapiClient, isDeploymentSuccessful)
                }
                else -> deployResult
            }
        }
    }

    private fun pollPartialDeployment(
            deploymentPoller: DeploymentPoller,
            deployResult: Either.Right<List<DeploymentFileResults>>,
            aapiClient: AAPIClient,
            isDeploymentSuccessful: (DeploymentFileResults) -> Boolean): Either<ApiFailure, List<DeploymentFileResults>>
    {
        // Only the first entry of the result list is polled, even when the list holds several
        // files. The outcome is a poll failure, a one-element list or a DeployFailure.
        return deploymentPoller
            .pollDeployment(
                    deployResult.value.first(),
                    aapiClient,
                    isDeploymentSuccessful
            )
            .let { pollDeploymentResult  ->

                when(pollDeploymentResult) {
                    is Either.Left -> pollDeploymentResult
                    is Either.Right -> pollDeploymentResult.value.handleNonSuccessfulDeployment(isDeploymentSuccessful)
                }
            }
    }

    /**
     * Turns the final polled result into a one-element success list, or into a Left holding a
     * DeployFailure when its status is still not successful.
     */
    private fun DeploymentFileResults.handleNonSuccessfulDeployment(
            isDeploymentSuccessful: (DeploymentFileResults) -> Boolean): Either<ApiFailure, List<DeploymentFileResults>>
    {
        val thisEither: Either<ApiFailure, DeploymentFileResults> = when {
            isDeploymentSuccessful(this) -> this.right()
            else -> deployFailure(this).left()
        }
        return thisEither.map { listOf(it) }
    }

    private fun deployFailure(deploymentResult: DeploymentFileResults): ApiFailure {
        // For example, a file "a.json" with status "ENDED_NOTOK" gives "Deployment of 'a.json'
        // failed with status 'ENDED_NOTOK'".
        val e = ApiException("Deployment of '${deploymentResult.deploymentFile}' failed with status '${deploymentResult.deploymentStatus}'")
        return ApiFailure.DeployFailure(e, deploymentResult.deploymentFile)
    }
}
