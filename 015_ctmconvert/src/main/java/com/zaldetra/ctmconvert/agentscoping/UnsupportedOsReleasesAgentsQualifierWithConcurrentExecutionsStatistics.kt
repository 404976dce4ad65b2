/*
 * Extends the unsupported-OS-release agent qualifier with one extra step: after the parent builds
 * its sheets, they are passed to addColumns together with a start date kept by this class.
 * Construction forwards the other arguments, reordered, to the superclass.
 */
package com.zaldetra.ctmconvert.agentscoping

import arrow.core.Either
import com.zaldetra.ctmconvert.ApiFailure
import com.zaldetra.ctmconvert.databaseCommon.AgentAliases
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure
import com.zaldetra.ctmconvert.databaseCommon.EmDatabase
import com.zaldetra.ctmconvert.qualifiction.qualifiers.agents.UnsupportedOsReleasesAgentsQualifier
import com.zaldetra.ctmconvert.qualifyUtils.SheetData
import io.swagger.client.model.AgentDetails
import io.swagger.client.model.HostGroupData
import java.time.LocalDate

/**
 * This constructor takes emDatabase before agents, but the superclass receives agents first. Keep
 * that swap if either signature changes, or the arguments reach the wrong parameters.
 */
class UnsupportedOsReleasesAgentsQualifierWithConcurrentExecutionsStatistics(ctmName: String,
                                                                             emDatabase: EmDatabase,
                                                                             agents: Either<ApiFailure, List<AgentDetails>>,
                                                                             hostGroups: Either<ApiFailure, List<HostGroupData>>,
                                                                             aliases: Either<DataBaseFailure, List<AgentAliases>>,
                                                                             private val executionsHistoryFromRange: LocalDate) : UnsupportedOsReleasesAgentsQualifier(ctmName, agents, emDatabase, hostGroups, aliases) {

    override fun toSheetData(): List<SheetData> {
        val listOfSheetDate = super.toSheetData()
        // Here emDatabase, ctmName and aliases are inherited members. The stored date is the fifth
        // argument.
        return addColumns(emDatabase, listOfSheetDate, ctmName, aliases, executionsHistoryFromRange)
    }

}
