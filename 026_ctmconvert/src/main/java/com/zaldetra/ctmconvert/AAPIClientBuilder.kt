/*
 * Builds ready-to-use API clients: it picks an implementation, configures the shared ApiClient,
 * and wraps the result with a decorator that receives the current printer. The default decorator
 * is AAPIClientPrinterDecorator. The printer is a mutable field read at build time, so
 * disablePrintingToConsole affects only clients built after it is called.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.qualifyUtils.Version

import io.swagger.client.ApiClient

import java.util.concurrent.TimeUnit

import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes

class AAPIClientBuilder(
    private val readTimeout: Duration,
    val logger: CommonLogger,
    private var printer: Printer,
    val decorator: (AAPIClient, Printer) -> AAPIClient = { inputClient, inputPrinter ->
      AAPIClientPrinterDecorator(
          inputClient, inputPrinter, logger
      )
    }
) {
  // Secondary constructor that fixes the read timeout at 30 minutes.
  constructor(
      logger: CommonLogger,
      printer: Printer,
      decorator: (AAPIClient, Printer) -> AAPIClient = { inputClient, inputPrinter ->
        AAPIClientPrinterDecorator(
            inputClient, inputPrinter, logger
        )
      }
  ) : this(
      30.minutes,
      logger, printer, decorator
  )

  // Clients built earlier keep the printer they were handed.
  fun disablePrintingToConsole() {
    printer = LoggerPrinter(logger)
  }

  fun forServer(
      endpoint: String,
      token: String? = null,
      apiClient: ApiClient = ApiClient()
  ): AAPIClient {
    val impl = AAPIClientImpl(endpoint, apiClient, logger)
    // The timeout is truncated to whole seconds, so 30 minutes becomes 1800 seconds, and
    // newBuilder keeps the client's other settings.
    apiClient.httpClient = apiClient.httpClient.newBuilder()
        .readTimeout(readTimeout.inWholeSeconds, TimeUnit.SECONDS)
        .build()
    apiClient.basePath = endpoint
    // A null token leaves any key already set on the ApiClient untouched.
    if (token != null) apiClient.apiKey = token
    return decorator(impl, printer)
  }

  // Unlike forServer, this sets no base path, token or timeout on the ApiClient; it only chooses
  // the implementation, so the caller must configure the ApiClient first.
  fun forAAPIVersion(
      aapiEndpoint: String,
      aapiVersion: String?,
      apiClient: ApiClient,
      decorator: (AAPIClient, Printer) -> AAPIClient = this.decorator
  ): AAPIClient {
    val currentAapiVersion = Version(aapiVersion)
    val impl: AAPIClientImpl
    // For example, "9.21.200" compares below 9.21.300 and selects AAPIClientImplV921200, while
    // "9.21.300" and later select AAPIClientImpl.
    if (currentAapiVersion < Version("9.21.300")) {
      logger.info("Using AAPIClientImplV921200")
      impl = AAPIClientImplV921200(aapiEndpoint, apiClient, logger)
    } else {
      logger.info("Using AAPIClientImpl")
      impl = AAPIClientImpl(aapiEndpoint, apiClient, logger)
    }
    return decorator(impl, printer)
  }
}
