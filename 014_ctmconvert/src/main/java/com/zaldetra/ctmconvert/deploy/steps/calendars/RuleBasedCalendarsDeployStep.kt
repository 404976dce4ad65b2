/*
 * Deploys only the calendar files in SaasCalendars whose ruleBasedCount is exactly 1. The periodic
 * and regular steps read the same folder with their own filters.
 */
package com.zaldetra.ctmconvert.deploy.steps.calendars

import com.zaldetra.ctmconvert.AAPIClient
import com.zaldetra.ctmconvert.aapiclient.DeploymentPoller
import com.zaldetra.ctmconvert.json.Calendars
import java.nio.file.Path
import kotlin.io.path.readText

class RuleBasedCalendarsDeployStep(aapiClient: AAPIClient,
                                   val outputFolder: Path,
                                   override val deploymentPoller: DeploymentPoller)
        : JsonDeployStep(aapiClient, outputFolder.resolve("SaasCalendars"), {isRuleBasedCalendar(it)},
            deploymentPoller, "Rule-Based Calendars"){
    companion object {
        /**
         * Parses the whole file for each path, so a file with two rule-based calendars is skipped
         * here.
         */
        private fun isRuleBasedCalendar(path: Path) = Calendars(path.readText()).ruleBasedCount == 1
    }
}
