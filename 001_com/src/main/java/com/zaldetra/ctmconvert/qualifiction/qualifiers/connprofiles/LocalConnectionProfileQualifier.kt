/*
 * Qualifies local connection profiles that agents report. Profile names from successfully
 * extracted agents go to a ConnectionProfileDBQualifier, which matches them against the EM
 * database for the given ctmName. Summary rows join that qualifier's rows with at most one
 * manual-action row for agents whose profiles failed to extract. Sheet rows list each profile with
 * its job count, followed by one row for each failed agent.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers.connprofiles

import arrow.core.Either
import arrow.core.getOrElse
import com.zaldetra.ctmconvert.LocalConnectionProfileConfigurationHelix
import com.zaldetra.ctmconvert.ApiFailure
import com.zaldetra.ctmconvert.extractErrorFromException
import com.zaldetra.ctmconvert.orDefault
import com.zaldetra.ctmconvert.databaseCommon.EmDatabase
import com.zaldetra.ctmconvert.json.IAgentLocalConnectionProfiles
import com.zaldetra.ctmconvert.json.failedExtracted
import com.zaldetra.ctmconvert.json.successfullyExtracted
import com.zaldetra.ctmconvert.qualifiction.qualifiers.QualifierServer
import com.zaldetra.ctmconvert.qualifyUtils.JobsNotQualified
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.SheetData
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus

class LocalConnectionProfileQualifier(
    private val localConnectionProfiles: Either<ApiFailure, List<IAgentLocalConnectionProfiles>>,
    emDatabase: EmDatabase, ctmName: String
) : QualifierServer {
    override val configuration = LocalConnectionProfileConfigurationHelix()

    private val localConnectionProfilesList = localConnectionProfiles.orDefault()
    /**
     * The names stay wrapped in Either, so a top-level ApiFailure reaches the DB qualifier as a
     * failure instead of as an empty name list.
     */
    private val connectionProfilesNames = localConnectionProfiles
        .map { agentLcps -> agentLcps.successfullyExtracted().flatMap { it.getNames() } }

    private val connectionProfileDBQualifier =
        ConnectionProfileDBQualifier<LocalConnectionProfileConfigurationHelix>(
            connectionProfilesNames, emDatabase, ctmName
        )

    override fun toSummaryExcelRows(): List<QualificationSummary> {
        return connectionProfileDBQualifier.toSummaryExcelRows(configuration) + failedLcpsToExtractSummary()
    }

    private fun failedLcpsToExtractSummary(): List<QualificationSummary> {
        // A top-level failure (Left) gives an empty list here, so this row only counts agents that
        // failed one by one.
        val agentsThatFailedToExtractLcpsFrom = localConnectionProfiles.fold({ emptyList() }) { it.failedExtracted() }
        if (agentsThatFailedToExtractLcpsFrom.isNotEmpty()) {
            // However many agents failed, this yields a single row; only the count reaches the
            // manual-actions text, e.g. three failed agents pass 3.
            return List(1) {
                QualificationSummary(
                    configuration.agentsThatFailedToExtractLcpsFromDescription,
                    TestStatus.Manual_actions,
                    "Local connection profiles couldn't be retrieved were found",
                    " ",
                    configuration.agentsThatFailedToExtractLcpsFromManualActions(agentsThatFailedToExtractLcpsFrom.size),
                    rank = configuration.rank
                )
            }
        }

        return emptyList()
    }

    override fun toJobsNotQualifiedExcelRows(): List<JobsNotQualified> {
        return connectionProfileDBQualifier.toJobsNotQualifiedExcelRows(configuration)
    }

    override fun toSheetData(): List<SheetData> {
        // Agents without any local connection profile produce no rows
        val data = localConnectionProfilesList.successfullyExtracted()
            .filter { it.any() }
            .sortedBy { it.nodeId }
            .flatMap { connectionProfile ->
                connectionProfile
                    .map { connectionProfileItem ->
                        connectionProfileItem.toRow { name ->
                            connectionProfileDBQualifier.getJobsWithConnectionProfile(name)
                                .map { names -> names.size }
                                .getOrElse { 0 }
                        }
                    }
            }
            .plus(localConnectionProfilesList.failedExtracted().map {
                // Failed agents come after all successful ones, unsorted, with a blank name, "0"
                // as the job count and the extracted error text last.
                listOf(
                    it.nodeId, "", it.jobType,
                    "Local", "", "0", it.failure.apiException.extractErrorFromException()
                )
            })
        // Assembled rows are handed to the DB qualifier, which builds the final sheet from them.
        return connectionProfileDBQualifier.toSheetData(data)
    }
}
