/*
 * Adds an addColumns step to the Windows agents qualifier's output. The constructor forwards
 * ctmName, emDatabase, agents, hostGroups and aliases in the same order it receives them. It keeps
 * the start date and the logger privately, since only the toSheetData override uses them.
 */
package com.zaldetra.ctmconvert.agentscoping

import arrow.core.Either

import com.zaldetra.ctmconvert.ApiFailure
import com.zaldetra.ctmconvert.CommonLogger
import com.zaldetra.ctmconvert.databaseCommon.AgentAliases
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure
import com.zaldetra.ctmconvert.databaseCommon.EmDatabase
import com.zaldetra.ctmconvert.qualifiction.qualifiers.agents.WindowsAgentsQualifier
import com.zaldetra.ctmconvert.qualifyUtils.SheetData

import io.swagger.client.model.AgentDetails
import io.swagger.client.model.HostGroupData

import java.time.LocalDate

class WindowsAgentsQualifierWithConcurrentExecutionsStatistics(
    ctmName: String,
    emDatabase: EmDatabase,
    agents: Either<ApiFailure, List<AgentDetails>>,
    hostGroups: Either<ApiFailure, List<HostGroupData>>,
    aliases: Either<DataBaseFailure, List<AgentAliases>>,
    private val executionsHistoryFromRange: LocalDate,
    private val logger: CommonLogger
) : WindowsAgentsQualifier(ctmName, emDatabase, agents, hostGroups, aliases) {

    /**
     * Follows the same flow as the other two qualifiers in this package: the parent's rows come
     * first, then addColumns, and its result is returned in place of the parent's list.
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
