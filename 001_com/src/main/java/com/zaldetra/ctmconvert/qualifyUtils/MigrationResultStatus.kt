/*
 * Each value is the text shown for a step; only Manual_actions differs from its constant name.
 */
package com.zaldetra.ctmconvert.qualifyUtils

/**
 * Result of one migration or deploy step in the migration report.
 */
enum class MigrationResultStatus(val value: String) {
    Pass("Pass"),
    Manual_actions("Manual actions"),
    Error("Error"),
    Aborted("Aborted")
}
