/*
 * Supplies the texts, enabled flag and rank for the role-definitions qualification check, and each
 * text can be overridden through the constructor defaults.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration
import com.zaldetra.ctmconvert.qualifyUtils.UnableToExtractConfiguration

data class RoleHelixQualificationConfiguration(
    override val description: String = "Control-M Roles definitions",
    override val resultMessage: String = "Control-M Roles definitions were found.",
    override val enabled: Boolean = true,
    override val recommendation: String = "Control-M Roles definitions were found.\n" +
            "During the migration the tool will automatically remove Control-M server role definitions for Control-M servers that are not being migrated.\n" +
            "For a list of Control-M Roles, see the Roles and Users sheet.",
    override val passedMessage: String = "",
    override val jobNotQualifiedMessage: String = ""
): QualificationTestConfiguration, UnableToExtractConfiguration {
    /**
     * As a body property it is fixed per class and left out of the data class's equals, hashCode
     * and copy.
     */
    override val unableToExtractDataMessage: String = "Unable to retrieve Control-M Roles."
    /**
     * Kept last so getRank receives this with every other property already initialized.
     */
    override val rank: Int = getRank(this)
}
