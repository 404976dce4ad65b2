/*
 * Adds an addColumns step after the unsupported-OS agent qualifier builds its sheets, passing the
 * parent's database, name, aliases and a start date. The date is the only state held here. All
 * other arguments, including any Left failures, pass straight to the superclass.
 */
package com.zaldetra.ctmconvert.agentscoping

import arrow.core.Either
import com.zaldetra.ctmconvert.ApiFailure
import com.zaldetra.ctmconvert.databaseCommon.AgentAliases
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure
import com.zaldetra.ctmconvert.databaseCommon.EmDatabase
import com.zaldetra.ctmconvert.qualifiction.qualifiers.agents.UnsupportedOsAgentsQualifier
import com.zaldetra.ctmconvert.qualifyUtils.SheetData
import io.swagger.client.model.AgentDetails
import io.swagger.client.model.HostGroupData
import java.time.LocalDate

/**
 * agents comes before emDatabase, the same order the superclass expects. Only
 * executionsHistoryFromRange is extra, and it is never handed to the superclass.
 */
class UnsupportedOsAgentsQualifierWithConcurrentExecutionsStatistics(ctmName: String,
                                                                     agents: Either<ApiFailure, List<AgentDetails>>,
                                                                     emDatabase: EmDatabase,
                                                                     hostGroups: Either<ApiFailure, List<HostGroupData>>,
                                                                     aliases: Either<DataBaseFailure, List<AgentAliases>>,
                                                                     private val executionsHistoryFromRange: LocalDate) : UnsupportedOsAgentsQualifier(ctmName, agents, emDatabase, hostGroups, aliases) {

    override fun toSheetData(): List<SheetData> {
        val listOfSheetData = super.toSheetData()
        // The list from super.toSheetData becomes the input to addColumns, so the parent's sheet
        // building always happens before addColumns is called.
        return addColumns(emDatabase, listOfSheetData, ctmName, aliases, executionsHistoryFromRange)
    }

}
