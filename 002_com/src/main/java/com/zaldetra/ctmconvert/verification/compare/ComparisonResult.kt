/*
 * One date's comparison outcome; the is-checks test which concrete result type it is.
 */
package com.zaldetra.ctmconvert.verification.compare

interface ComparisonResult {
    val date: DateItem

    fun isBoth(): Boolean {
        return this is Both
    }

    fun isCtmOnly(): Boolean {
        return this is CTMOnly
    }

    fun isVendorOnly(): Boolean {
        return this is VendorOnly
    }
}
