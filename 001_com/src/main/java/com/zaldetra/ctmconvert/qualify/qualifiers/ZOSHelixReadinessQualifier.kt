package com.zaldetra.ctmconvert.qualify.qualifiers

import arrow.core.Either
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure
import com.zaldetra.ctmconvert.databaseCommon.NameAndValue
import com.zaldetra.ctmconvert.databaseCommon.Server
import com.zaldetra.ctmconvert.databaseCommon.orEmpty
import com.zaldetra.ctmconvert.qualify.configuration.ZOSHelixReadinessTestConfiguration
import com.zaldetra.ctmconvert.qualify.databaseExtractor.ExtractedData
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.toQualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.unableToExtractSummaryOrRunIfSuccess
import org.apache.maven.artifact.versioning.DefaultArtifactVersion

/**
 * Qualifier which create information whether Zos server connectivity is compatible with helix
 */
class ZOSHelixReadinessQualifier : EmQualifier {


    private val VERSION_21_300 = DefaultArtifactVersion("9.0.21.300")
    private fun isNewerThan21dot300(version: String?): Boolean =
        version?.let {
            DefaultArtifactVersion(version).compareTo(VERSION_21_300) >= 0
        } ?: false

    private var summeryRows: List<QualificationSummary> = listOf()


    private fun runQualify(
        server: Server,
        emVersion: String?,
        values: Either<DataBaseFailure, List<NameAndValue>>
    ) {
        val configuration = ZOSHelixReadinessTestConfiguration()
        summeryRows += values.unableToExtractSummaryOrRunIfSuccess(configuration) {
            val zosServer = server.platform == "MVS"
            // Computed for every server, though only MVS servers use it.
            val isNewer = isNewerThan21dot300(emVersion)
            if (zosServer) {
                val isQualified = if (isNewer) {
                    !server.apiGatewayUrl.isNullOrBlank()
                } else {

                    // The entry name must equal the formatted string exactly, and its value must
                    // be non-blank.
                    val name = String.format(configuration.zosServerUrlFormat, server.serverName)
                    it.any { nameAndValue -> nameAndValue.name == name && nameAndValue.value.isNotBlank() }
                }
                createSummeryExcelRows(configuration, server.serverName, isQualified)
            } else
                null
        }
    }


    override fun qualifyServer(data: ExtractedData, serverName: String) {
        val server = data.serversList.orEmpty().find { it.serverName == serverName }
        if (server != null) {
            runQualify(server, data.emVersion, data.nameAndValue)
        }
    }

    private fun createSummeryExcelRows(
        zosHelixTestConfiguration: ZOSHelixReadinessTestConfiguration,
        serverName: String, isQualified: Boolean
    ): QualificationSummary {
        // The description template is filled with the server name, so each server's row can be
        // told apart.
        val description = String.format(zosHelixTestConfiguration.description, serverName)
        return zosHelixTestConfiguration.toQualificationSummary(
            description,
            if (isQualified) TestStatus.Pass else TestStatus.Not_Qualified
        )
    }

    override fun toSummaryExcelRows(): List<QualificationSummary> {
        return summeryRows
    }
}
