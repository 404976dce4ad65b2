/*
 * Declares the services a verification run draws on: logging, console output, a spinner, and
 * suppliers that build forecast and AAPI clients from a host or endpoint.
 */
package com.zaldetra.ctmconvert.verification

import com.zaldetra.ctmconvert.AAPIClient
import com.zaldetra.ctmconvert.CommonLogger
import com.zaldetra.ctmconvert.Printer
import com.zaldetra.ctmconvert.verification.forecast.IForecastClient
import com.zaldetra.ctmconvert.verification.progress_bar.Spinner

/**
 * Factory for common classes.
 */
interface Factory {
    val logger: CommonLogger
    val printer: Printer
    val forecastClientSupplier: (String, String?, String?) -> IForecastClient
    val spinner: Spinner
    val aapiClientSupplier: (String) -> AAPIClient
}
