/*
 * Comparison result that carries a single date and compares by that date.
 */
package com.zaldetra.ctmconvert.verification.compare

data class VendorOnly(override val date: DateItem) : ComparisonResult
