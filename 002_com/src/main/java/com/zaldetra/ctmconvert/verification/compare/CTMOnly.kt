/*
 * Marks a date present in the CTM data but not the vendor data.
 */
package com.zaldetra.ctmconvert.verification.compare

data class CTMOnly(override val date: DateItem) : ComparisonResult
