package com.zaldetra.ctmconvert.verification.vendors

/**
 * CA7 report representation
 * @param rows List of all the rows in the report
 */
data class Ca7Report(
        val rows: List<Ca7Row>
)
