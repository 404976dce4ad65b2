/*
 * Checks each server's Control-M version against a minimum chosen by its operating system and
 * appends one summary row per checked server. Only qualifyServer does work, so it must be called
 * once per server name. A failure in either the non-z/OS server list or the version list adds that
 * configuration's common error row and skips the server. Versions are compared with Maven's
 * DefaultArtifactVersion, so components compare numerically rather than as text.
 */
package com.zaldetra.ctmconvert.qualify.qualifiers

import com.zaldetra.ctmconvert.extensions.rightOrNull
import com.zaldetra.ctmconvert.qualify.configuration.MinimumCtmVersionTestConfiguration
import com.zaldetra.ctmconvert.qualify.databaseExtractor.ExtractedData
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.toCommonError
import org.apache.maven.artifact.versioning.DefaultArtifactVersion

internal class MinimumCtmVersionQualifier() :
    EmQualifier {

    private var summaryRows: List<QualificationSummary> = emptyList()

    private fun generateQualificationSummary(
        ctmVersion: String,
        configuration: MinimumCtmVersionTestConfiguration,
        serverName: String,
    ) {
        val result: Boolean = checkForOlderVersion(ctmVersion, configuration.minimumCtmVersion)
        summaryRows = summaryRows + createExcelRows(configuration, result, ctmVersion, serverName)
    }

    override fun qualifyServer(data: ExtractedData, serverName: String) {
        val v22Configuration = MinimumCtmVersionTestConfiguration(
            minimumCtmVersion = "9.0.22.000",
        )
        val v21Configuration = MinimumCtmVersionTestConfiguration(
            minimumCtmVersion = "9.0.21.300",
        )
        if (data.nonZosServers.isLeft()) {
            summaryRows = summaryRows + (
                v22Configuration.toCommonError()
                )
            return
        }
        if (data.ctmVersion.isLeft()) {
            summaryRows = summaryRows + (
                v21Configuration.toCommonError()
                )
            return
        }
        val ctmVersions = data.ctmVersion.rightOrNull()
        // A server with no matching version entry produces no row at all.
        val ctmVersion = ctmVersions?.firstOrNull { it.serverName == serverName }?.versionFormat() ?: return
        val ctmOs = data.nonZosServers.rightOrNull()?.firstOrNull { it.serverName == serverName }

        if (ctmOs?.isWindows() == true) {
            generateQualificationSummary(ctmVersion, v22Configuration, serverName)
        } else if (ctmOs?.isAix() == true) {
            // AIX servers are not checked
            return
        } else {
            generateQualificationSummary(ctmVersion, v21Configuration, serverName)
        }
    }

    /**
     * result true means older than the minimum, giving Not_Qualified with the recommendation;
     * otherwise Pass with an empty recommendation, while the issue text always shows the version.
     */
    private fun createExcelRows(
        minimumCtmVersionTestConfiguration: MinimumCtmVersionTestConfiguration,
        result: Boolean,
        ctmFormattedVersion: String,
        serverName: String,
    ): QualificationSummary = QualificationSummary(
        qualificationTestDescription = String.format(minimumCtmVersionTestConfiguration.description, serverName),
        testStatus = if (result) TestStatus.Not_Qualified else TestStatus.Pass,
        whatIsTheIssue = String.format(minimumCtmVersionTestConfiguration.resultMessage, ctmFormattedVersion),
        numberOfInstancesFound = ' '.toString(),
        recommendation = if (!result) "" else minimumCtmVersionTestConfiguration.recommendation,
        rank = minimumCtmVersionTestConfiguration.rank,
    )

    override fun toSummaryExcelRows(): List<QualificationSummary> = summaryRows

    private fun checkForOlderVersion(
        ctmVersion: String,
        minimumCtmVersion: String,
    ): Boolean = DefaultArtifactVersion(ctmVersion) < DefaultArtifactVersion(minimumCtmVersion)
}
