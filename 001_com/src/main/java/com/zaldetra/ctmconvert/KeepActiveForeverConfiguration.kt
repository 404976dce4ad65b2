/*
 * Holds the fixed texts, enabled flag and rank of a qualification check that looks for 'Keep
 * Active Forever' (MAXWAIT=99), exposing them through the QualificationTestConfiguration
 * properties.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

/**
 * onlyNonCyclicJobs only changes the recommendation text: true gives "excluding" cyclic ones,
 * false gives "including". trimMargin cuts each line up to its '|', so the text starts at "Manual
 * Action:".
 */
data class KeepActiveForeverConfiguration(
    private val onlyNonCyclicJobs: Boolean,
    override val description: String = "Keep Active Forever",
    override val resultMessage: String = "Keep Active Forever (MAXWAIT=99) were found. Behavior differs in Control-M SaaS.",
    override val enabled: Boolean = true,
    override val recommendation: String = """
        |Manual Action:
        |After migrating to SaaS, jobs and folders (${if (onlyNonCyclicJobs) "excluding" else "including"} cyclic ones)
        |configured with 'Keep Active Forever' (MAXWAIT=99) will not be kept forever
        |regardless of their status and will remain in the AJF for 99 days awaiting execution,
        |or will be removed the next day if Ended OK.
        |Ensure no processes depend on this deprecated Keep Forever behavior.
        |For a list of jobs and folders that use Keep Active Forever, see the Folder and Job issues sheet.
    """.trimMargin(),
): QualificationTestConfiguration
{
    // Body properties are not constructor parameters, so equals, hashCode, toString and copy
    // ignore them.
    override val passedMessage: String = "Keep Active Forever were not found"
    override val jobNotQualifiedMessage: String = "Keep Active Forever (MAXWAIT=99) found."
    // Computed once by getRank() at construction, not on each read.
    override val rank: Int = getRank()
}
