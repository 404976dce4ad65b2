/*
 * Adds the same extra step to the Windows agent qualifier. Every constructor argument except
 * startDate, numberOfDays and logger goes straight to the parent. Those three are kept only so
 * that toSheetData can forward them to addColumns.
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
        private val startDate: LocalDate,
        private val numberOfDays: Long,
        private val logger: CommonLogger
) : WindowsAgentsQualifier(ctmName, emDatabase, agents, hostGroups, aliases) {
    override fun toSheetData(): List<SheetData> {
            // Calls super.toSheetData() before addColumns, so the parent's sheet list is complete
            // first, and whatever addColumns returns becomes this qualifier's result.
            return addColumns(emDatabase, super.toSheetData(), ctmName, aliases, startDate, numberOfDays, logger )
        }
}
