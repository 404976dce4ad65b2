/*
 * Configuration for the check that looks for use of Send alarm to script, with messages for the
 * found and not-found results.
 */
package com.zaldetra.ctmconvert.qualify.configuration

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

data class SendAlarmToScriptTestConfiguration(
    override val description: String = "Identify Usage of SendAlarmToScript",
    override val resultMessage: String = "Usage of Send alarm to script found.",
    override val enabled: Boolean = true,
    override val recommendation: String = "You will have to manually configure event listener and define the script.",
) : QualificationTestConfiguration {
    /**
     * Index 29 in getRank's 33-entry list gives rank 4.
     */
    override val rank = getRank(this)
    override val passedMessage = "Usage of Send alarm to script was not found."
    override val jobNotQualifiedMessage = ""
}
