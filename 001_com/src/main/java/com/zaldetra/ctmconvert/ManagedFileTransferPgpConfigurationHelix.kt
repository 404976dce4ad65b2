/*
 * Holds the settings of the qualification check for Managed File Transfer jobs that use a PGP
 * encryption key: its texts, on switch and manual recommendation, all as constructor defaults a
 * caller may override.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

data class ManagedFileTransferPgpConfigurationHelix(
    override val description: String = "Control-M Managed File Transfer Jobs that use a PGP encryption key",
    override val resultMessage: String = "Control-M Managed File Transfer Jobs definitions that use a PGP encryption key were found.\nYou will need to Move the PGP encryption keys from the On-Premise Control-M Agents to the Control-M SaaS Agents to preserve the jobs' functionality",
    override val passedMessage: String = "No Control-M Managed File Transfer Job definitions that use a PGP encryption key were found.",
    override val jobNotQualifiedMessage: String = "Control-M Managed File Transfer Job that use a PGP encryption was found",
    override val enabled: Boolean = true,
    override val recommendation: String = "Manual Action:\nMove the PGP encryption keys from the On-Premise Control-M Agents to the Control-M SaaS Agents.\nFor a list of Managed File Transfer Jobs that use a PGP encryption key, see the Folder and Job issues sheet."
) : QualificationTestConfiguration {

    /**
     * A body property, so the generated equals, hashCode and copy ignore it; getRank runs after
     * every constructor property is set.
     */
    override val rank: Int = getRank(this)
}
