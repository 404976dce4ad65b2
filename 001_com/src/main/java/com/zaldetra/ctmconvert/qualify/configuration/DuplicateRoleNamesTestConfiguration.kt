/*
 * Default texts and enabled flag for the check that finds case-sensitive duplicate role names; the
 * rank is computed from the instance itself.
 */
package com.zaldetra.ctmconvert.qualify.configuration

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

data class DuplicateRoleNamesTestConfiguration(
    override val description: String = "Identify duplicate Role names",
    override val resultMessage: String = "Duplicated case sensitive Role names were found," +
            " see the Duplicated Role Names sheet for duplicate Role names.",
    override val enabled: Boolean = true,
    override val recommendation: String = "Consider renaming the Role names for them to be unique."
) : QualificationTestConfiguration {

    /**
     * Set in the body, so it cannot be overridden through the constructor and is not compared by
     * equals.
     */
    override val passedMessage: String = "No roles with duplicated names were found"
    override val jobNotQualifiedMessage: String = ""

    override val rank: Int = getRank(this)
}
