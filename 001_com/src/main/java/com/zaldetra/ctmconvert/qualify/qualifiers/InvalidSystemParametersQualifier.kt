/*
 * Checks extracted database parameters against integer ranges taken from a parameter description
 * document, and reports the parameters that fall outside them. qualify parses the descriptions and
 * indexes those marked to move with non-empty limits. It then matches each extracted parameter to
 * an indexed description by a key triple and turns each failing parameter into a report row. The
 * results are appended to summaryRows and sheetDatalist, which toSummaryExcelRows and toSheetData
 * return, so repeated qualify calls accumulate. A database failure in the extracted parameters is
 * carried through as a Left to both outputs.
 */
package com.zaldetra.ctmconvert.qualify.qualifiers

import arrow.core.Either
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure
import com.zaldetra.ctmconvert.databaseCommon.Parameter
import com.zaldetra.ctmconvert.qualify.ParameterDescription
import com.zaldetra.ctmconvert.qualify.ParameterDescriptionXmlParser
import com.zaldetra.ctmconvert.qualify.configuration.InvalidSystemParametersTestConfiguration
import com.zaldetra.ctmconvert.qualify.databaseExtractor.ExtractedData
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.SheetData
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.sheetsDataOrEmpty
import com.zaldetra.ctmconvert.qualifyUtils.toQualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.unableToExtractSummaryOrRunIfSuccess

class InvalidSystemParametersQualifier : EmQualifier {

    /**
     * Grows by concatenation on each qualify call and is only read through toSummaryExcelRows, so
     * two calls yield the rows of both runs.
     */
    private var summaryRows: List<QualificationSummary> = listOf()
    private var sheetDatalist: List<SheetData> = listOf()


    /**
     * A fresh configuration supplies the recommendation text for each row and is passed to the
     * summary builder.
     */
    override fun qualify(data: ExtractedData) {
        val configuration = InvalidSystemParametersTestConfiguration()
        val allParameters: Either<DataBaseFailure, List<Parameter>> = data.allParamsFilteredList

        val parametersDescriptionList = ParameterDescriptionXmlParser().getParameters(data.parameterDescription)

        val invalidParameters = getInvalidParameters(allParameters, parametersDescriptionList, configuration.recommendation)
        summaryRows = summaryRows + createSummaryExcelRows(invalidParameters, configuration)
        sheetDatalist = sheetDatalist + createSheetData(invalidParameters)
    }


    /**
     * Pairs an extracted parameter with the description entry whose key matched it, so the filter
     * and mapping steps can read both.
     */
    data class ParamValidationWithValue(val parameter: Parameter, val validation: ParameterDescription)

    /**
     * A Left from extraction is returned unchanged. On Right, parameters without a matching
     * description are dropped, only those failing isValidParameter are kept, and each of those
     * becomes a report row carrying the recommendation.
     */
    private fun getInvalidParameters(
        allParameters: Either<DataBaseFailure, List<Parameter>>,
        parametersDescriptionList: List<ParameterDescription>,
        recommendation: String): Either<DataBaseFailure, List<InvalidParameterClassHeader>> =

        getMoveToSaasParamsThatHasSaasValidationLimits(parametersDescriptionList).let { parametersDescriptionNamesMap ->

            when(allParameters){
                is Either.Right ->
                    allParameters
                        .value
                        .mapNotNull {
                            // Parameter keys put family in the third slot while description keys
                            // use compType, so a match needs those two fields to hold equal text.
                            val key = it.uniqueKey()
                            val paramsDescription = parametersDescriptionNamesMap[key]
                            if (paramsDescription != null) {
                                Pair(key, ParamValidationWithValue(it, paramsDescription))
                            }
                            else {
                                null
                            }
                        }
                        .filterNot { (_, paramValidationWithValue) ->
                            isValidParameter(paramValidationWithValue.parameter.value, paramValidationWithValue.validation.saasValidationLimits)
                        }
                        .map {
                            InvalidParameterClassHeader(
                                it.second.parameter.name,
                                it.second.parameter.value,
                                it.second.validation.defaultValueSaas,
                                it.second.validation.saasValidationError_msg,
                                recommendation,
                                it.second.validation.parametersDescription
                            )
                        }.let { Either.Right(it) }

                is Either.Left -> allParameters
            }
        }

    /**
     * Only descriptions with moveToSaas equal to "1" and a non-empty limit string are indexed; if
     * two share a key, associateBy keeps the later one.
     */
    private fun getMoveToSaasParamsThatHasSaasValidationLimits(parametersDescriptionList: List<ParameterDescription>): Map<Triple <String,String,String>, ParameterDescription> =
        parametersDescriptionList
            .filter { it.moveToSaas == "1" && it.saasValidationLimits != ""}
            .associateBy { it.uniqueKey() }

    private fun Parameter.uniqueKey(): Triple<String,String,String> = Triple(type,name,family)

    private fun ParameterDescription.uniqueKey(): Triple<String,String,String> = Triple(type,name,compType)

    /**
     * Any value that is not all ASCII digits fails, so "-5" or "12a" is invalid even inside the
     * range, while an empty rule accepts everything.
     */
    private fun isValidParameter(value: String, validationRule: String) : Boolean {
        if (validationRule.isEmpty())
            return true
        if (!value.isInteger())
            return false
        return isValidInteger(value.toInt(), validationRule)
    }

    // The rule holds the minimum and maximum limits separated by whitespace
    private fun isValidInteger(value: Int, validationRule: String): Boolean {
        val limitsValues = "\\s+".toRegex().split(validationRule)
        val minLimit = limitsValues[0].toInt()
        val maxLimit = limitsValues[1].toInt()
        // Both limits are inclusive: with rule "1 100", value 100 passes and 101 fails.
        if (minLimit <= value && value <= maxLimit)
            return true

        return false
    }

    private fun createSummaryExcelRows(invalidParameters: Either<DataBaseFailure, List<InvalidParameterClassHeader>>,
                                       invalidSystemParametersTestConfiguration: InvalidSystemParametersTestConfiguration): List<QualificationSummary> =
        invalidParameters.unableToExtractSummaryOrRunIfSuccess(invalidSystemParametersTestConfiguration) { parameters ->

            if (parameters.isEmpty()) {
                // An empty list after a successful extraction counts as a pass with zero findings;
                // a Left is handled by unableToExtractSummaryOrRunIfSuccess.
                invalidSystemParametersTestConfiguration.toQualificationSummary(TestStatus.Pass, 0)
            }

            else{
                invalidSystemParametersTestConfiguration.toQualificationSummary(TestStatus.Incompatibility_found, parameters.size)
            }
        }

    /**
     * The lambda yields null when no parameter is invalid, and a SheetData with one row per
     * invalid parameter otherwise.
     */
    private fun createSheetData(invalidParameters: Either<DataBaseFailure, List<InvalidParameterClassHeader>>) : List<SheetData> =
        invalidParameters.sheetsDataOrEmpty { parameters ->
            if (parameters.isNotEmpty()) {
                val invalidParameterSheetHeaders = invalidParameterSheetHeaders
                val list = parameters.map {
                    // Cells follow the order of invalidParameterSheetHeaders, which differs from
                    // the field order of InvalidParameterClassHeader.
                    listOf(
                        it.parameterName,
                        it.description,
                        it.onPremValue,
                        it.helixDefaultValue,
                        it.errorMessage,
                        it.recommendation,
                    )
                }

                SheetData(invalidParameterSheetName, invalidParameterSheetHeaders, list)
            }
            else
                null
        }

    /**
     * Built positionally in getInvalidParameters, so reordering these fields would swap values:
     * helixDefaultValue receives defaultValueSaas and description receives parametersDescription.
     */
    data class InvalidParameterClassHeader(val parameterName: String,
                                           val onPremValue: String,
                                           val helixDefaultValue: String,
                                           val errorMessage: String,
                                           val recommendation: String,
                                           val description: String)

    override fun toSummaryExcelRows() = summaryRows

    override fun toSheetData() = sheetDatalist

}
