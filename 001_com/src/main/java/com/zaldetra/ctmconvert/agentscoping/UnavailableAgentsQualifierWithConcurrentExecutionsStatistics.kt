/*
 * Wraps the unavailable agents qualifier. toSheetData first takes the list the base class builds,
 * then hands it to addColumns with the database, ctmName, aliases, startDate, numberOfDays and
 * logger, and returns whatever addColumns produces in place of the base list.
 */
package com.zaldetra.ctmconvert.agentscoping

import arrow.core.Either
import com.zaldetra.ctmconvert.ApiFailure
import com.zaldetra.ctmconvert.CommonLogger
import com.zaldetra.ctmconvert.databaseCommon.AgentAliases
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure
import com.zaldetra.ctmconvert.databaseCommon.EmDatabase
import com.zaldetra.ctmconvert.qualifiction.qualifiers.agents.UnavailableAgentsQualifier
import com.zaldetra.ctmconvert.qualifyUtils.SheetData
import io.swagger.client.model.AgentDetails
import io.swagger.client.model.HostGroupData
import java.time.LocalDate

class UnavailableAgentsQualifierWithConcurrentExecutionsStatistics(
    ctmName: String,
    agents: Either<ApiFailure, List<AgentDetails>>,
    emDatabase: EmDatabase,
    hostGroups: Either<ApiFailure, List<HostGroupData>>,
    aliases: Either<DataBaseFailure, List<AgentAliases>>,
    private val startDate: LocalDate,
    private val numberOfDays: Long,
    private val logger: CommonLogger
) : UnavailableAgentsQualifier(ctmName, agents, emDatabase, hostGroups, aliases) {
    override fun toSheetData(): List<SheetData> {
        // The base call must finish first so addColumns receives the complete list. startDate,
        // numberOfDays and logger are held by this class only for that call.
        super.toSheetData().let { sheetData ->
            return addColumns(emDatabase, sheetData, ctmName, aliases, startDate, numberOfDays, logger)
        }
    }
}
