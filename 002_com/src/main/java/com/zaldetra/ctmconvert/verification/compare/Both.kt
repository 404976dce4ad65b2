/*
 * Marks a date present in both the CTM and the vendor data.
 */
package com.zaldetra.ctmconvert.verification.compare

data class Both(override val date: DateItem) : ComparisonResult {
}
