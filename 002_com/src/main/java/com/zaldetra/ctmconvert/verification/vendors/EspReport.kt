package com.zaldetra.ctmconvert.verification.vendors

/**
 * The ESP report representation
 * @param rows All the report's rows
 */
data class EspReport(
        val rows: List<EspRow>
)
