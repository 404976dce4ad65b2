package com.zaldetra.ctmconvert.migration

/**
 * Represents an entity that was migrated, with a count.
 */
data class MigratedEntity(
    val name: String,
    val count: Int
)
