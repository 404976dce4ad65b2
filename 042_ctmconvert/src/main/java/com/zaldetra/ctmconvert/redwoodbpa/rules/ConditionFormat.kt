/*
 * Lists the three condition formats the Redwood rules can select.
 */
package com.zaldetra.ctmconvert.redwoodbpa.rules

enum class ConditionFormat {
    JobStatus,
    AToBWithoutCleanup,
    AToBWithCleanup,
}
