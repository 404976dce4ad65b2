/*
 * Picks, from the SaasCalendars folder under outputFolder, the JSON files whose parsed Calendars
 * content holds exactly one periodic calendar, and hands that folder, filter, poller and label to
 * JsonDeployStep.
 */
package com.zaldetra.ctmconvert.deploy.steps.calendars

import com.zaldetra.ctmconvert.AAPIClient
import com.zaldetra.ctmconvert.aapiclient.DeploymentPoller
import com.zaldetra.ctmconvert.json.Calendars
import java.nio.file.Path
import kotlin.io.path.readText

class PeriodicCalendarsDeployStep(
    aapiClient: AAPIClient,
    val outputFolder: Path,
    override val deploymentPoller: DeploymentPoller
) : JsonDeployStep(
    aapiClient = aapiClient,
    jsonDirectory = outputFolder.resolve("SaasCalendars"),
    fileFilter = { it.isPeriodicCalendar() },
    deploymentPoller = deploymentPoller,
    entityName = "Periodic Calendars"
) {

    companion object {
        /**
         * Reads and parses the whole file on each check; a count of 0 or 2 excludes it.
         */
        private fun Path.isPeriodicCalendar(): Boolean {
            return Calendars(this.readText()).periodicCount == 1
        }
    }

}
