/*
 * Extends the unsupported-OS agents qualifier so that its sheet output passes through addColumns
 * before it is returned. The constructor hands the first five arguments to the superclass, and the
 * code then reads ctmName, emDatabase and aliases back from it. The history start date and the
 * logger are kept here only for the addColumns call.
 */
package com.zaldetra.ctmconvert.agentscoping

import arrow.core.Either

import com.zaldetra.ctmconvert.ApiFailure
import com.zaldetra.ctmconvert.CommonLogger
import com.zaldetra.ctmconvert.databaseCommon.AgentAliases
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure
import com.zaldetra.ctmconvert.databaseCommon.EmDatabase
import com.zaldetra.ctmconvert.qualifiction.qualifiers.agents.UnsupportedOsAgentsQualifier
import com.zaldetra.ctmconvert.qualifyUtils.SheetData

import io.swagger.client.model.AgentDetails
import io.swagger.client.model.HostGroupData

import java.time.LocalDate

class UnsupportedOsAgentsQualifierWithConcurrentExecutionsStatistics(
    ctmName: String,
    agents: Either<ApiFailure, List<AgentDetails>>,
    emDatabase: EmDatabase,
    hostGroups: Either<ApiFailure, List<HostGroupData>>,
    aliases: Either<DataBaseFailure, List<AgentAliases>>,
    private val executionsHistoryFromRange: LocalDate,
    private val logger: CommonLogger
) : UnsupportedOsAgentsQualifier(ctmName, agents, emDatabase, hostGroups, aliases) {

    /**
     * Builds the superclass rows first, then returns whatever addColumns yields for them; the
     * start date and logger reach addColumns only through this override.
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
