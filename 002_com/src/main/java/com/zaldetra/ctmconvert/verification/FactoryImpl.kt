/*
 * Supplies the production services as one singleton: log output is discarded through NullLogger,
 * text goes to the console, and the client suppliers build a new client on each call.
 */
package com.zaldetra.ctmconvert.verification

import com.zaldetra.ctmconvert.AAPIClient
import com.zaldetra.ctmconvert.AAPIClientBuilder
import com.zaldetra.ctmconvert.CommonLogger
import com.zaldetra.ctmconvert.ConsolePrinter
import com.zaldetra.ctmconvert.NullLogger
import com.zaldetra.ctmconvert.verification.forecast.ForecastClient
import com.zaldetra.ctmconvert.verification.forecast.ForecastClientV2
import com.zaldetra.ctmconvert.verification.forecast.IForecastClient
import com.zaldetra.ctmconvert.verification.progress_bar.Spinner
import com.zaldetra.ctmconvert.verification.progress_bar.TerminalSpinner

/**
 * Factory for real use.
 */
object FactoryImpl : Factory {
    override val logger: CommonLogger = NullLogger

    override val printer: ConsolePrinter = ConsolePrinter

    override val forecastClientSupplier: (String, String?, String?) -> IForecastClient =
        { host, token, version ->
            if (version != null && version.isGreaterThen("9.21.0")) {
                ForecastClientV2(host, token = token, printer = printer)
            } else {
                ForecastClient(host)
            }
        }

    /**
     * There is one shared spinner, so the instance main stops is the one runVerification started.
     */
    override val spinner: Spinner = TerminalSpinner()

    override val aapiClientSupplier: (String) -> AAPIClient =
        { endpoint ->
            AAPIClientBuilder(logger, printer).forServer(endpoint)
        }
}
