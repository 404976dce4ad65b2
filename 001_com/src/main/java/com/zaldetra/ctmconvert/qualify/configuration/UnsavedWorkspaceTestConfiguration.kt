/*
 * Configures the qualification test for workspaces with changes that were not checked in; its
 * report texts are constructor defaults. The passed and not-qualified messages are empty. The rank
 * comes from getRank() with no arguments and is fixed at construction.
 */
package com.zaldetra.ctmconvert.qualify.configuration

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

data class UnsavedWorkspaceTestConfiguration(
        override val description: String = "Identify Workspaces that were not checked in",
        override val resultMessage: String = "Workspaces with changes that were not checked in were found. These changes will not be migrated to SaaS.",
        override val enabled: Boolean = true,
        override val recommendation: String =
                "Address the warning:\n" +
                        "Check in or delete the listed Workspaces before the migration.\n" +
                        "Please see the Workspaces sheet for more details."
) : QualificationTestConfiguration {
    override val passedMessage: String = ""
    override val jobNotQualifiedMessage: String = ""
    override val rank: Int = getRank()
}
