/*
 * Prepares each agent's successfully extracted local connection profiles for SaaS export under the
 * Helix Control-M server name, then reports one action counting their profile names.
 */
package com.zaldetra.ctmconvert.migration.steps

import com.zaldetra.ctmconvert.json.AgentLocalConnectionProfilesData
import com.zaldetra.ctmconvert.json.successfullyExtracted
import com.zaldetra.ctmconvert.migration.MigrationAction

class LocalConnectionProfilesStep : MigrationStep {
    override fun migrate(migrationData: MigrationData): List<MigrationAction> {
        // The first (left) branch of fold gives an empty list, so a failed extraction yields a
        // count of zero.
        val localConnectionProfiles = migrationData.data.localConnectionProfiles.fold({ emptyList<AgentLocalConnectionProfilesData>() },{ it })
        val agentLocalConnectionProfilesThatWereSuccessfullyExtracted = localConnectionProfiles.successfullyExtracted()
        agentLocalConnectionProfilesThatWereSuccessfullyExtracted.forEach { it.prepareForSaasExport(migrationData.helixCtmServerName) }
        // Counts names rather than agents: two agents with 3 and 2 names give 5.
        val profilesCount = agentLocalConnectionProfilesThatWereSuccessfullyExtracted.sumOf { it.getNames().size  }
        return listOf(MigrationAction(localConnectionProfilesStepAction, profilesCount))
    }

    companion object {
        const val localConnectionProfilesStepAction = "Prepared local connection profiles for SaaS export"
    }
}
