/*
 * Lets a deploy step expose the manual actions it leaves for the report.
 */
package com.zaldetra.ctmconvert.deploy

import com.zaldetra.ctmconvert.migration.ManualAction

/** A deploy step that leaves actions for the user to do by hand, listed in the deploy report. */
interface ManualActionReporter {
    fun manualActions(): List<ManualAction>
}
