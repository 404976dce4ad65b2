/*
 * Finds system parameters that have no matching entry in the parameter description XML and reports
 * them as a summary row and a detail sheet. qualify parses the descriptions, filters the extracted
 * parameters against them, and passes the same filtered Either to both the summary builder and the
 * sheet builder. Each call appends its results to summeryRows and sheetDatalist, which
 * toSummaryExcelRows and toSheetData return.
 */
package com.zaldetra.ctmconvert.qualify.qualifiers

import arrow.core.Either
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure
import com.zaldetra.ctmconvert.databaseCommon.Parameter
import com.zaldetra.ctmconvert.qualify.ParameterDescriptionXmlParser
import com.zaldetra.ctmconvert.qualify.configuration.UnsupportedSystemParametersTestConfiguration
import com.zaldetra.ctmconvert.qualify.databaseExtractor.ExtractedData
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.SheetData
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.sheetsDataOrEmpty
import com.zaldetra.ctmconvert.qualifyUtils.toQualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.unableToExtractSummaryOrRunIfSuccess

class UnsupportedSystemParametersQualifier : EmQualifier {
    private var summeryRows = listOf<QualificationSummary>()
    private var sheetDatalist = listOf<SheetData>()

    override fun qualify(data: ExtractedData) {
        val allParameters = data.allParamsFilteredList
        val parametersDescription = data.parameterDescription
        val parametersDescriptionList = ParameterDescriptionXmlParser().getParameters(parametersDescription)
        // Each key holds type, name and compType, and a parameter matches only when its type, name
        // and family all equal one key exactly.
        val parametersDescriptionNamesList = parametersDescriptionList.map { Triple(it.type, it.name, it.compType) }
        // Parameters without a matching description entry are treated as unsupported
        val notSupportedParameters = allParameters.map { parameters -> parameters.filterNot { parametersDescriptionNamesList.contains(Triple(it.type, it.name, it.family)) } }
        // Both builders receive the same Either, and map changes only the successful list, so an
        // extraction failure reaches each builder unchanged.
        summeryRows += createSummaryExcelRows(notSupportedParameters, UnsupportedSystemParametersTestConfiguration())
        sheetDatalist += createSheetData(notSupportedParameters)
    }

    private fun createSummaryExcelRows(
        notSupportedParameters: Either<DataBaseFailure, List<Parameter>>,
        unsupportedSystemParametersTestConfiguration: UnsupportedSystemParametersTestConfiguration
    ) =
        notSupportedParameters.unableToExtractSummaryOrRunIfSuccess(unsupportedSystemParametersTestConfiguration) { parameters ->
            if (parameters.isEmpty()) unsupportedSystemParametersTestConfiguration.toQualificationSummary(TestStatus.Pass, 0)
            else unsupportedSystemParametersTestConfiguration.toQualificationSummary(TestStatus.Incompatibility_found, parameters.size)
        }

    private fun createSheetData(notSupportedParameters: Either<DataBaseFailure, List<Parameter>>) =
        notSupportedParameters.sheetsDataOrEmpty() { parameters ->
            if (parameters.isNotEmpty()) SheetData(
                unsupportedParameterSheetName,
                unsupportedParameterSheetHeaders,
                parameters.map { listOf(it.name, it.value) })
            else null
        }

    override fun toSummaryExcelRows(): List<QualificationSummary> {
        return summeryRows
    }

    override fun toSheetData(): List<SheetData> {
        return sheetDatalist
    }
}
