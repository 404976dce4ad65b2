/*
 * Wraps the remote agent qualifier and sends the sheets it builds through addColumns, along with a
 * start date kept by this class. The other arguments reach the parent unchanged. The parent's
 * toSheetData must run first, since its result is the list addColumns receives.
 */
package com.zaldetra.ctmconvert.agentscoping

import arrow.core.Either
import com.zaldetra.ctmconvert.ApiFailure
import com.zaldetra.ctmconvert.databaseCommon.AgentAliases
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure
import com.zaldetra.ctmconvert.databaseCommon.EmDatabase
import com.zaldetra.ctmconvert.qualifiction.qualifiers.agents.RemoteAgentQualifier
import com.zaldetra.ctmconvert.qualifyUtils.SheetData
import io.swagger.client.model.HostGroupData
import java.time.LocalDate

/**
 * The parameter order differs from the superclass: emDatabase comes before remoteHosts here, and
 * the superclass call swaps them back. Callers must follow this class's order.
 */
class RemoteAgentQualifierWithConcurrentExecutionsStatistics(ctmName: String,
                                                                      emDatabase: EmDatabase,
                                                                      remoteHosts: Either<ApiFailure, List<String>>,
                                                                      hostGroups: Either<ApiFailure, List<HostGroupData>>,
                                                                      aliases: Either<DataBaseFailure, List<AgentAliases>>,
                                                                      private val executionsHistoryFromRange: LocalDate) : RemoteAgentQualifier(ctmName, remoteHosts, emDatabase, hostGroups, aliases) {


    override fun toSheetData(): List<SheetData> {
        val listOfSheetTabs: List<SheetData> = super.toSheetData()
        // executionsHistoryFromRange is the only value this class adds. It goes last; everything
        // else comes from the parent.
        return addColumns(emDatabase, listOfSheetTabs, ctmName, aliases, executionsHistoryFromRange)

    }
}
