/*
 * Checks the extracted SNMP system parameter and appends one summary row set per qualify call. The
 * extraction result is an Either. Its success value is reduced to a Boolean that is true only when
 * an SNMP parameter is set and the script is not the default. createExcelRows turns that Boolean,
 * or the extraction failure, into rows that stay in summeryRows until toSummaryExcelRows reads
 * them.
 */
package com.zaldetra.ctmconvert.qualify.qualifiers

import arrow.core.Either
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure
import com.zaldetra.ctmconvert.qualify.configuration.SendSnmpUsageTestConfiguration
import com.zaldetra.ctmconvert.qualify.databaseExtractor.ExtractedData
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.toQualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.unableToExtractSummaryOrRunIfSuccess

class SendSnmpUsageQualifier : EmQualifier {
    /**
     * Reassigned to a new, longer list on each qualify call, so repeated calls add rows rather
     * than replacing earlier ones.
     */
    private var summeryRows = emptyList<QualificationSummary>()

    override fun qualify(data: ExtractedData) {
        val configuration = SendSnmpUsageTestConfiguration()
        val snmpParameters = data.snmpSystemParameter
        // map changes only the success side, so a DataBaseFailure reaches createExcelRows
        // unchanged.
        val result = snmpParameters.map {
            it.hasSnmpParameterSet() && it.hasNonDefaultScript()
        }
        val descriptionForSummery = getDescriptionForSummery(configuration)
        summeryRows = summeryRows + createExcelRows(configuration, descriptionForSummery, result)
    }

    private fun createExcelRows(
        configuration: SendSnmpUsageTestConfiguration,
        descriptionForSummery: String,
        result: Either<DataBaseFailure, Boolean>
    ): List<QualificationSummary> = result.unableToExtractSummaryOrRunIfSuccess(configuration) {
        // Example: a set parameter with a non-default script gives true, so the row is
        // Manual_actions with count 1; a false result passes with count 0.
        when (it) {
            false -> configuration.toQualificationSummary(
                descriptionForSummery,
                TestStatus.Pass,
                count = 0,
            )

            else -> {
                configuration.toQualificationSummary(
                    descriptionForSummery,
                    TestStatus.Manual_actions,
                    count = 1,
                )
            }
        }
    }

    private fun getDescriptionForSummery(configuration: SendSnmpUsageTestConfiguration) =
        configuration.description.format()

    override fun toSummaryExcelRows() = summeryRows
}
