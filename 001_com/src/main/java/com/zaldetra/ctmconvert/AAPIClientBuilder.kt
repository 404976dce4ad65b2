/*
 * Creates AAPIClient instances and wraps each one in a decorator that receives the builder's
 * current printer, by default in AAPIClientPrinterDecorator. forServer configures the given
 * ApiClient with the endpoint, read timeout and optional token. forAAPIVersion picks the
 * implementation by server version and leaves the ApiClient as passed. The printer is read at
 * build time, so disablePrintingToConsole affects only clients built after it is called.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.qualifyUtils.Version

import io.swagger.client.ApiClient

import java.util.concurrent.TimeUnit

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Builds instances of AAPIClient
 *
 * @param readTimeout Specifies the read timeout used for HTTP calls
 * @param logger The logger used by the built clients
 */
class AAPIClientBuilder private constructor(
    private val readTimeout: Duration,
    val logger: CommonLogger,
    private var printer: Printer,
    val decorator: (AAPIClient, Printer) -> AAPIClient = { inputClient: AAPIClient, inputPrinter: Printer ->
        AAPIClientPrinterDecorator(inputClient, inputPrinter, logger)
    }
){
    // Public entry point; it fixes the read timeout at 30 minutes, which forServer applies as 1800
    // seconds.
    constructor(logger: CommonLogger, printer: Printer, decorator: (AAPIClient, Printer) -> AAPIClient = { inputClient: AAPIClient, inputPrinter: Printer ->
        AAPIClientPrinterDecorator(inputClient, inputPrinter, logger)
    }) : this(30.toDuration(DurationUnit.MINUTES), logger, printer, decorator)

    fun disablePrintingToConsole() {
        printer = LoggerPrinter(logger)
    }

    fun forServer(endpoint: String, token: String? = null, apiClient: ApiClient = ApiClient()): AAPIClient {
        val impl = AAPIClientImpl(host = endpoint, apiClient, logger)
        apiClient.httpClient = apiClient.httpClient
            .newBuilder()
            .readTimeout(readTimeout.inWholeSeconds, TimeUnit.SECONDS)
            .build()
        apiClient.basePath = endpoint
        if (token != null) {
            apiClient.setApiKey(token)
        }
        return decorator(impl, printer)
    }

    fun forAAPIVersion(aapiEndpoint: String, aapiVersion: String?, apiClient: ApiClient,
                decorator: (AAPIClient, Printer) -> AAPIClient = this.decorator): AAPIClient {
        val currentAapiVersion = Version(aapiVersion)
        val impl: AAPIClientImpl
        // "9.21.200" takes the older client, while "9.21.300" itself is not less and gets
        // AAPIClientImpl.
        if (currentAapiVersion < Version("9.21.300")) { // servers older than 9.21.300 need the older client implementation
            logger.info("Using AAPIClientImplV921200")
            impl = AAPIClientImplV921200(aapiEndpoint, apiClient, logger)
        } else {
            logger.info("Using AAPIClientImpl")
            impl = AAPIClientImpl(aapiEndpoint, apiClient, logger)
        }
        return decorator(impl, printer)
    }
}
