/*
 * Sets the maximum destination name length in generated shout statements.
 */
package com.zaldetra.ctmconvert.uc4

internal const val MAX_CUSTOM_DESTINATION_LENGTH = 16
