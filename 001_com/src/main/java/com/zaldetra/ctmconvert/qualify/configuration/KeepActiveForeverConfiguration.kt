/*
 * Configures the check for jobs and folders set to Keep Active Forever (MAXWAIT=99). The
 * onlyNonCyclicJobs flag is the one constructor value without a default, and it picks the word
 * excluding or including inside the recommendation when the instance is built.
 */
package com.zaldetra.ctmconvert.qualify.configuration

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

data class KeepActiveForeverConfiguration (
    private val onlyNonCyclicJobs: Boolean,
    override val description: String = "Keep Active Forever",
    override val resultMessage: String = "Keep Active Forever (MAXWAIT=99) were found. Behavior differs in Control-M SaaS.",
    override val enabled: Boolean = true,
    override val recommendation: String = """
            |Manual Action:
            |After migrating to SaaS with Control-M/Server or Control-M for z/OS version 27,
            |jobs and folders (${if (onlyNonCyclicJobs) "excluding" else "including"} active cyclic jobs and folders that did not reach their maximum run count)
            |configured with 'Keep Active Forever' (MAXWAIT=99) will not be kept forever
            |regardless of their status and will remain in the AJF for 99 days awaiting execution,
            |or will be removed the next day if Ended OK.
            |Ensure no processes depend on this deprecated Keep Forever behavior.
            |For a list of jobs and folders that use Keep Active Forever, see the Folder and Job issues sheet.
    """.trimMargin()
    ) : QualificationTestConfiguration {
    override val passedMessage: String = "Keep Active Forever were not found"
    override val jobNotQualifiedMessage: String = "Keep Active Forever (MAXWAIT=99) found. Behavior differs in Control-M SaaS."
    override val rank: Int = getRank(this)
}
