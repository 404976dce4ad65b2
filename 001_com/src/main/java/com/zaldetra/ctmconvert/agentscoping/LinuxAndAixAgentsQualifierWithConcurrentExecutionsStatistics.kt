/*
 * Wraps the Linux and AIX agent qualifier so its sheet output takes one more step. The base class
 * builds the sheet data first. That list then goes to addColumns with the database, ctmName,
 * aliases, startDate, numberOfDays and logger, and the result of addColumns is what callers
 * receive.
 */
package com.zaldetra.ctmconvert.agentscoping

import arrow.core.Either
import com.zaldetra.ctmconvert.ApiFailure
import com.zaldetra.ctmconvert.CommonLogger
import com.zaldetra.ctmconvert.databaseCommon.AgentAliases
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure
import com.zaldetra.ctmconvert.databaseCommon.EmDatabase
import com.zaldetra.ctmconvert.qualifiction.qualifiers.agents.LinuxAndAixAgentsQualifier
import com.zaldetra.ctmconvert.qualifyUtils.SheetData
import io.swagger.client.model.AgentDetails
import io.swagger.client.model.HostGroupData
import java.time.LocalDate

class LinuxAndAixAgentsQualifierWithConcurrentExecutionsStatistics(
    ctmName: String,
    emDatabase: EmDatabase,
    agents: Either<ApiFailure, List<AgentDetails>>,
    hostGroups: Either<ApiFailure, List<HostGroupData>>,
    aliases: Either<DataBaseFailure, List<AgentAliases>>,
    private val startDate: LocalDate,
    private val numberOfDays: Long,
    private val logger: CommonLogger
) :
    LinuxAndAixAgentsQualifier(ctmName, emDatabase, agents, hostGroups, aliases) {
    override fun toSheetData(): List<SheetData> {
        // emDatabase, ctmName and aliases are read from the base class. This constructor stores
        // only startDate, numberOfDays and logger as its own properties.
        super.toSheetData().let { sheetData ->
            return addColumns(emDatabase, sheetData, ctmName, aliases, startDate, numberOfDays, logger)
        }
    }
}
