/*
 * Deploys only the calendar files in SaasCalendars whose regularCount is exactly 1. The periodic
 * and rule-based steps filter the same folder differently.
 */
package com.zaldetra.ctmconvert.deploy.steps.calendars

import com.zaldetra.ctmconvert.AAPIClient
import com.zaldetra.ctmconvert.aapiclient.DeploymentPoller
import com.zaldetra.ctmconvert.json.Calendars
import java.nio.file.Path
import kotlin.io.path.readText

class RegularCalendarsDeployStep(aapiClient: AAPIClient,
                                 val outputFolder: Path,
                                 override val deploymentPoller: DeploymentPoller)
        : JsonDeployStep(aapiClient, outputFolder.resolve("SaasCalendars"), {isRegularCalendar(it)},
            deploymentPoller, "Regular Calendars"){
    companion object {
        /**
         * Each file is parsed during filtering, so a count of 0 or 2 leaves the file out of this
         * step.
         */
        private fun isRegularCalendar(path: Path) = Calendars(path.readText()).regularCount == 1
    }
}
