/*
 * Wraps the remote agent qualifier, whose agents arrive as remote host names rather than agent
 * details. toSheetData lets the base class build the sheet data, then passes it to addColumns
 * along with the database, ctmName, aliases, startDate, numberOfDays and logger, and returns that
 * call's result.
 */
package com.zaldetra.ctmconvert.agentscoping

import arrow.core.Either
import com.zaldetra.ctmconvert.ApiFailure
import com.zaldetra.ctmconvert.CommonLogger
import com.zaldetra.ctmconvert.databaseCommon.AgentAliases
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure
import com.zaldetra.ctmconvert.databaseCommon.EmDatabase
import com.zaldetra.ctmconvert.qualifiction.qualifiers.agents.RemoteAgentQualifier
import com.zaldetra.ctmconvert.qualifyUtils.SheetData
import io.swagger.client.model.HostGroupData
import java.time.LocalDate

/**
 * This constructor takes remoteHosts after emDatabase, but the base constructor takes remoteHosts
 * before emDatabase, so the arguments are reordered when passed up.
 */
class RemoteAgentQualifierWithConcurrentExecutionsStatistics(
    ctmName: String,
    emDatabase: EmDatabase,
    remoteHosts: Either<ApiFailure, List<String>>,
    hostGroups: Either<ApiFailure, List<HostGroupData>>,
    aliases: Either<DataBaseFailure, List<AgentAliases>>,
    private val startDate: LocalDate,
    private val numberOfDays: Long,
    private val logger: CommonLogger
) : RemoteAgentQualifier(ctmName, remoteHosts, emDatabase, hostGroups, aliases) {
    override fun toSheetData(): List<SheetData> {
        super.toSheetData().let { sheetData ->
            return addColumns(emDatabase, sheetData, ctmName, aliases, startDate, numberOfDays, logger)
        }
    }
}
