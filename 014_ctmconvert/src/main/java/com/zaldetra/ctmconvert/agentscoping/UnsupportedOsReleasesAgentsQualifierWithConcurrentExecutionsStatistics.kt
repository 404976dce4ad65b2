/*
 * Wraps the unsupported-OS-releases agents qualifier so that the sheet data it produces is run
 * through addColumns with a history start date and a logger. Its constructor takes emDatabase
 * before agents but passes agents first to the superclass, so callers must follow this class's
 * parameter order, not the parent's.
 */
package com.zaldetra.ctmconvert.agentscoping

import arrow.core.Either

import com.zaldetra.ctmconvert.ApiFailure
import com.zaldetra.ctmconvert.CommonLogger
import com.zaldetra.ctmconvert.databaseCommon.AgentAliases
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure
import com.zaldetra.ctmconvert.databaseCommon.EmDatabase
import com.zaldetra.ctmconvert.qualifiction.qualifiers.agents.UnsupportedOsReleasesAgentsQualifier
import com.zaldetra.ctmconvert.qualifyUtils.SheetData

import io.swagger.client.model.AgentDetails
import io.swagger.client.model.HostGroupData

import java.time.LocalDate

class UnsupportedOsReleasesAgentsQualifierWithConcurrentExecutionsStatistics(
    ctmName: String,
    emDatabase: EmDatabase,
    agents: Either<ApiFailure, List<AgentDetails>>,
    hostGroups: Either<ApiFailure, List<HostGroupData>>,
    aliases: Either<DataBaseFailure, List<AgentAliases>>,
    private val executionsHistoryFromRange: LocalDate,
    private val logger: CommonLogger
) : UnsupportedOsReleasesAgentsQualifier(ctmName, agents, emDatabase, hostGroups, aliases) {

    /**
     * The superclass result is computed before addColumns runs; addColumns receives those rows
     * along with the database, ctmName and aliases held by the parent.
     */
    override fun toSheetData(): List<SheetData> {
        val toSheetData = super.toSheetData()
        return addColumns(
            emDatabase,
            toSheetData,
            ctmName,
            aliases,
            executionsHistoryFromRange,
            logger
        )
    }
}
