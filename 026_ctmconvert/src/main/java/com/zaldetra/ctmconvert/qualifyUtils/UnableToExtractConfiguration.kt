/*
 * Exposes a message for cases where data could not be extracted.
 */
package com.zaldetra.ctmconvert.qualifyUtils

interface UnableToExtractConfiguration {
    val unableToExtractDataMessage: String
}
