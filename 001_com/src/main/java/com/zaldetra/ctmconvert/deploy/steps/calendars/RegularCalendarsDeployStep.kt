/*
 * Picks, from the SaasCalendars folder under outputFolder, the JSON files whose parsed Calendars
 * content holds exactly one regular calendar, and hands that folder, filter, poller and label to
 * JsonDeployStep.
 */
package com.zaldetra.ctmconvert.deploy.steps.calendars

import com.zaldetra.ctmconvert.AAPIClient
import com.zaldetra.ctmconvert.aapiclient.DeploymentPoller
import com.zaldetra.ctmconvert.json.Calendars
import java.nio.file.Path
import kotlin.io.path.readText

class RegularCalendarsDeployStep(
    aapiClient: AAPIClient,
    val outputFolder: Path,
    override val deploymentPoller: DeploymentPoller
) : JsonDeployStep(
    aapiClient = aapiClient,
    jsonDirectory = outputFolder.resolve("SaasCalendars"),
    fileFilter = { it.isRegularCalendar() },
    deploymentPoller = deploymentPoller,
    entityName = "Regular Calendars"
) {
    companion object {
        /**
         * A file that also has a periodic count of 1 passes both this filter and the periodic one.
         */
        private fun Path.isRegularCalendar(): Boolean {
            return Calendars(this.readText()).regularCount == 1
        }
    }

}
