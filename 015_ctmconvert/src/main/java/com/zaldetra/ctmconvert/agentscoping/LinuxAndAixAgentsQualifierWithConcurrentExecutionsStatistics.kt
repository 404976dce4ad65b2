/*
 * Extends the Linux and AIX agent qualifier so that its sheets go through addColumns together with
 * a start date before they are returned. Every constructor argument except the date is forwarded
 * to the superclass unchanged. toSheetData first asks the parent for its sheets, then returns
 * whatever addColumns produces from them.
 */
package com.zaldetra.ctmconvert.agentscoping

import arrow.core.Either
import com.zaldetra.ctmconvert.ApiFailure
import com.zaldetra.ctmconvert.databaseCommon.AgentAliases
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure
import com.zaldetra.ctmconvert.databaseCommon.EmDatabase
import com.zaldetra.ctmconvert.qualifiction.qualifiers.agents.LinuxAndAixAgentsQualifier
import com.zaldetra.ctmconvert.qualifyUtils.SheetData
import io.swagger.client.model.AgentDetails
import io.swagger.client.model.HostGroupData
import java.time.LocalDate

/**
 * Only executionsHistoryRange is stored by this class. The three Either arguments are handed to
 * the superclass as they are, with no check here for a Left value.
 */
class LinuxAndAixAgentsQualifierWithConcurrentExecutionsStatistics(ctmName: String,
                                                                   emDatabase: EmDatabase,
                                                                   agents: Either<ApiFailure, List<AgentDetails>>,
                                                                   hostGroups: Either<ApiFailure, List<HostGroupData>>,
                                                                   aliases: Either<DataBaseFailure, List<AgentAliases>>,
                                                                   private val executionsHistoryRange: LocalDate) : LinuxAndAixAgentsQualifier(ctmName, emDatabase, agents, hostGroups, aliases) {

    override fun toSheetData(): List<SheetData> {
        val listOfSheetDate = super.toSheetData()
        // emDatabase, ctmName and aliases resolve to superclass members, because plain constructor
        // parameters are not properties of this class.
        return addColumns(emDatabase, listOfSheetDate, ctmName, aliases, executionsHistoryRange)
    }
}
