/*
 * Deploys only the calendar files from SaasCalendars that hold exactly one periodic calendar. The
 * regular and rule-based calendar steps read the same folder with their own filters.
 */
package com.zaldetra.ctmconvert.deploy.steps.calendars

import com.zaldetra.ctmconvert.AAPIClient
import com.zaldetra.ctmconvert.aapiclient.DeploymentPoller
import com.zaldetra.ctmconvert.json.Calendars
import java.nio.file.Path
import kotlin.io.path.readText

class PeriodicCalendarsDeployStep(aapiClient: AAPIClient,
                                  val outputFolder: Path,
                                  override val deploymentPoller: DeploymentPoller)
        : JsonDeployStep(aapiClient, outputFolder.resolve("SaasCalendars"), {isPeriodicCalendar(it)},
            deploymentPoller,"Periodic Calendars") {
    companion object {
        /**
         * Reads and parses each file while filtering. A file with zero or two periodic calendars
         * is skipped.
         */
        private fun isPeriodicCalendar(path: Path) = Calendars(path.readText()).periodicCount == 1
    }
}
