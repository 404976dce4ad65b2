/*
 * Holds the default texts and on/off switch for a qualification check that flags Managed File
 * Transfer jobs using a PGP encryption key. It implements QualificationTestConfiguration by
 * overriding description and jobNotQualifiedMessage. resultMessage, passedMessage and
 * recommendation carry the failure, success and manual-action texts.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

data class ManagedFileTransferPgpConfigurationHelix(
    override val description: String = "Control-M Managed File Transfer Jobs that use a PGP encryption key",
    val resultMessage: String = "Control-M Managed File Transfer Jobs definitions that use a PGP encryption key were found.\n" +
            "You will need to Move the PGP encryption keys from the On-Premise Control-M Agents to the Control-M SaaS Agents to preserve the jobs' functionality",
    val passedMessage: String = "No Control-M Managed File Transfer Job definitions that use a PGP encryption key were found.",
    override val jobNotQualifiedMessage: String = "Control-M Managed File Transfer Job that use a PGP encryption was found",
    val enabled: Boolean = true,
    val recommendation: String = "Manual Action:\n" +
            "Move the PGP encryption keys from the On-Premise Control-M Agents to the Control-M SaaS Agents.\n" +
            "For a list of Managed File Transfer Jobs that use a PGP encryption key, see the Folder and Job issues sheet."
) : QualificationTestConfiguration {
    /**
     * rank is computed by passing this instance to getRank during construction, after every
     * constructor property has been set.
     */
    override val rank = getRank(this)
}
