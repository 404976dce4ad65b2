/*
 * Checks each agent's local connection profiles against a configured list of invalid names and
 * reports the matches. The constructor input is either an extraction failure or a list of
 * per-agent profiles. It is filtered, in agent-name order, into the invalid names, which also feed
 * a database qualifier that finds the jobs using them. A lazily built row list, with one job count
 * per matching profile, drives both the summary row and the optional detail sheet.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers.connprofiles

import arrow.core.Either
import arrow.core.getOrElse
import com.zaldetra.ctmconvert.ApiFailure
import com.zaldetra.ctmconvert.InvalidLocalConnectionProfileNamesConfigurationHelix
import com.zaldetra.ctmconvert.databaseCommon.EmDatabase
import com.zaldetra.ctmconvert.json.IAgentLocalConnectionProfiles
import com.zaldetra.ctmconvert.json.successfullyExtracted
import com.zaldetra.ctmconvert.orDefault
import com.zaldetra.ctmconvert.qualifiction.qualifiers.QualifierServer
import com.zaldetra.ctmconvert.qualifyUtils.JobsNotQualified
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.SheetData
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.toQualificationSummary

class InvalidLocalConnectionProfileQualifier(
    private val localConnectionProfiles: Either<ApiFailure, List<IAgentLocalConnectionProfiles>>,
    emDatabase: EmDatabase,
    ctmName: String
) : QualifierServer {

    override val configuration = InvalidLocalConnectionProfileNamesConfigurationHelix()

    /**
     * Stays a failure when extraction failed. Otherwise it is one flat list of invalid names, so a
     * name found on two agents appears twice.
     */
    private val invalidConnectionProfiles = localConnectionProfiles.map { allAgentsLcps ->
        allAgentsLcps
            .successfullyExtracted()
            .sortedBy { it.agentName }
            .flatMap { agentLcps ->
                agentLcps.names.filter { configuration.invalidLcpNames.contains(it) }
            }
    }

    private val connectionProfileDBQualifier =
        ConnectionProfileDBQualifier(invalidConnectionProfiles, emDatabase, ctmName)

    // Each row carries the number of jobs using the profile, or 0 when that lookup fails
    private val lcpsWithInvalidNames: List<List<String>> by lazy {
        localConnectionProfiles.orDefault().successfullyExtracted()
            .sortedBy { it.agentName }
            .flatMap { connectionProfile ->
                connectionProfile
                    .filter { invalidConnectionProfiles.orDefault().contains(it.name) }
                    .map { it.toRow { connectionProfileDBQualifier.getJobsWithConnectionProfile(it).map { it.size }.getOrElse { 0 } } }
            }
    }

    override fun toSummaryExcelRows(): List<QualificationSummary> = summaryAboutInvalidLCPsNames()

    private fun summaryAboutInvalidLCPsNames(): List<QualificationSummary> =
        if (localConnectionProfiles.isRight()) {
            // The status follows the row count: for example, 3 rows give Incompatibility_found
            // with count 3, and 0 rows give Pass.
            val size = lcpsWithInvalidNames.size
            listOf(
                configuration.toQualificationSummary(
                    if (size > 0) TestStatus.Incompatibility_found else TestStatus.Pass,
                    size
                )
            )
        } else {
            // Extraction failed, so no count is known and the summary asks for manual actions,
            // with count "0" and the unable-to-extract message.
            listOf(
                QualificationSummary(
                    configuration.description,
                    TestStatus.Manual_actions,
                    configuration.unableToExtractDataMessage,
                    "0",
                    "",
                    configuration.rank
                )
            )
        }

    /**
     * Delegates to the database qualifier built from the same invalid names, so job rows match the
     * summary.
     */
    override fun toJobsNotQualifiedExcelRows(): List<JobsNotQualified> =
        connectionProfileDBQualifier.toJobsNotQualifiedExcelRows(configuration)

    override fun toSheetData(): List<SheetData> = invalidLcpsNames()

    private fun invalidLcpsNames() =
        if (lcpsWithInvalidNames.isNotEmpty()) {
            listOf(
                SheetData(
                    "Invalid Connection Profile name",
                    getConnectionProfilesSheetHeaders(),
                    lcpsWithInvalidNames
                )
            )
        } else {
            emptyList()
        }
}
