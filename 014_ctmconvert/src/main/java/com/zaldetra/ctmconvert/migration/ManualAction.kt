package com.zaldetra.ctmconvert.migration

/**
 * Represents a manual action required during the migration process.
 */
data class ManualAction(
    val message: String
)
