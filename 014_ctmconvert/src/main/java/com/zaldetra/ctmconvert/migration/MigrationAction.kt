package com.zaldetra.ctmconvert.migration

/**
 * Represents an action performed during migration, with a count.
 */
data class MigrationAction(
    val name: String,
    val count: Int
)
