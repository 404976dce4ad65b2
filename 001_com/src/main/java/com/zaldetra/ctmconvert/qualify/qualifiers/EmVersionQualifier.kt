package com.zaldetra.ctmconvert.qualify.qualifiers

import com.zaldetra.ctmconvert.qualify.configuration.EmVersionTestConfiguration
import com.zaldetra.ctmconvert.qualify.databaseExtractor.ExtractedData
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.toQualificationSummary
import org.apache.maven.artifact.versioning.DefaultArtifactVersion

class EmVersionQualifier : EmQualifier {
    private val minVersion = DefaultArtifactVersion("9.0.21.000")

    /**
     * Replaced on each qualify call, so only the latest result is reported.
     */
    private var summeryRows: List<QualificationSummary> = emptyList()
    private val configuration = EmVersionTestConfiguration()

    override fun qualify(data: ExtractedData) {
        val emDatabaseVersion = data.emVersion
        summeryRows = if (emDatabaseVersion == null) {
            unableToDetectEmVersionSummary()
        } else {
            createSummaryExcelRows(emDatabaseVersion)
        }
    }

    private fun createSummaryExcelRows(emVersion: String): List<QualificationSummary> {
        val emVersionArtifactVersion = DefaultArtifactVersion(emVersion)
        return if (emVersionArtifactVersion >= minVersion) {
            listOf(configuration.toQualificationSummary(TestStatus.Pass, 0))
        } else {
            // The raw version string is inserted into the configured result message with
            // String.format.
            listOf(
                QualificationSummary(
                    configuration.description,
                    TestStatus.Not_Qualified,
                    String.format(configuration.resultMessage, emVersion),
                    " ",
                    configuration.recommendation,
                    configuration.rank
                )
            )
        }
    }

    private fun unableToDetectEmVersionSummary() =
        listOf(
            QualificationSummary(
                configuration.description,
                TestStatus.Manual_actions,
                "Unable to detect EM Version",
                " ",
                "To make sure Control-M/EM is qualified to be migrated to Control-M SaaS, please contact BMC Support.",
                configuration.rank
            )
        )

    override fun toSummaryExcelRows(): List<QualificationSummary> =
        summeryRows
}
