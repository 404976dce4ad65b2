/*
 * Three operations call the wrapped client directly: creating a run-as user, deploying resource
 * pools and deploying a definitions file. Each result passes through printIfError with a message
 * for that operation. Every other method comes from the parent decorator, which is built with the
 * same client, printer and logger.
 */
package com.zaldetra.ctmconvert.aapiclient

import arrow.core.Either
import com.zaldetra.ctmconvert.AAPIClient
import com.zaldetra.ctmconvert.AAPIClientPrinterDecorator
import com.zaldetra.ctmconvert.ApiFailure
import com.zaldetra.ctmconvert.CommonLogger
import com.zaldetra.ctmconvert.Printer
import io.swagger.client.model.DeploymentFileResults
import io.swagger.client.model.ResourceObj
import io.swagger.client.model.RunAsUserData
import io.swagger.client.model.SuccessData
import java.io.File

/**
 * Printer-decorator only on the APII methods we need to intercept for migration, and delegating all other methods
 */
class MigrationAAPIClientPrinterDecorator(
    private val aapiClient: AAPIClient,
    val printer: Printer,
    override val logger: CommonLogger,
) : AAPIClientPrinterDecorator(aapiClient, printer, logger) {

    override fun createRunAsUser(server: String, runAsUser: RunAsUserData): Either<ApiFailure, SuccessData> =
        printIfError(aapiClient.createRunAsUser(server, runAsUser),
            "Error occurred when trying to create Control-M Run As User:\n    Please make sure that all relevant Control-M SaaS agents are installed."
        )

    /**
     * The results are checked one at a time with the same message, and map keeps the list's order
     * and length.
     */
    override fun deployQuantitativeResources(
        server: String,
        resources: List<ResourceObj>
    ): List<Either<ApiFailure, SuccessData>> =
        aapiClient.deployQuantitativeResources(server, resources)
            .map { printIfError(it, "Error occurred when trying to deploy Control-M SaaS Resource Pools:") }

    /**
     * The whole deployment comes back as one Either, so a single message covers every file in the
     * call.
     */
    override fun deploy(definitionsFile: File): Either<ApiFailure, List<DeploymentFileResults>> =
        printIfError(aapiClient.deploy(definitionsFile),
            "Error occurred when trying to deploy definitions to Control-M SaaS:")
}
