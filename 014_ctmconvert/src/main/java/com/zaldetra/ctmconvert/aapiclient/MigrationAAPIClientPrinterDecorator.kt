/*
 * Wraps an AAPIClient so that run-as-user creation, resource pool deployment and definition
 * deployment each hand the wrapped client's result to printIfError, together with a message for
 * that operation. The calls go straight to the wrapped client, and each method returns what
 * printIfError returns. The wrapped client is kept in its own private field and is also passed to
 * the base class.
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

class MigrationAAPIClientPrinterDecorator(
    private val aapiClient: AAPIClient,
    val printer: Printer,
    override val logger: CommonLogger,
) : AAPIClientPrinterDecorator(
    aapiClient,
    printer,
    logger,
) {
    override fun createRunAsUser(
        server: String,
        runAsUser: RunAsUserData,
    ): Either<ApiFailure, SuccessData> {
        // Besides the error text, the message asks the user to check that the relevant Control-M
        // SaaS agents are installed.
        return printIfError(
            aapiClient.createRunAsUser(server, runAsUser),
            "Error occurred when trying to create Control-M Run As User:\n" +
                "    Please make sure that all relevant Control-M SaaS agents are installed.",
        )
    }

    override fun deployQuantitativeResources(
        server: String,
        resources: List<ResourceObj>,
    ): List<Either<ApiFailure, SuccessData>> {
        // Each resource pool result goes through printIfError on its own. The returned list has
        // one entry for each result from the wrapped client, in the same order.
        return aapiClient.deployQuantitativeResources(server, resources).map { result ->
            printIfError(result, "Error occurred when trying to deploy Control-M SaaS Resource Pools:")
        }
    }

    override fun deploy(definitionsFile: File): Either<ApiFailure, List<DeploymentFileResults>> =
        printIfError(aapiClient.deploy(definitionsFile), "Error occurred when trying to deploy definitions to Control-M SaaS:")
}
