/*
 * Holds the default texts and on/off switch for the qualification check that flags role names that
 * are equal when case is ignored. Callers can override the constructor values, while the passed
 * and job messages are fixed.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

data class DuplicateCaseInsensitiveRoleNamesTestConfiguration(
    override val description: String = "Duplicate Case-Insensitive Role Names",
    override val resultMessage: String = "Duplicate case-insensitive role names were found.\nControl-M SaaS role names are case-insensitive and must be unique.\nDuring the migration, the tool will automatically add a unique suffix to all duplicate case-insensitive role names.  \nFor a list of the duplicate case-insensitive role names and their new, modified names see the Duplicate Case-Insensitive Role sheet.",
    override val enabled: Boolean = true,
    override val recommendation: String = "",
) : QualificationTestConfiguration {
    override val passedMessage: String = "No roles with duplicated names were found"
    override val jobNotQualifiedMessage: String = ""
    /**
     * getRank receives this during construction, so only the properties declared above it are
     * already set.
     */
    override val rank: Int = getRank(this)
}
