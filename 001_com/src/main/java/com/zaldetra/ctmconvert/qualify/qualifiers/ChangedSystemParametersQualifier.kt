package com.zaldetra.ctmconvert.qualify.qualifiers

import arrow.core.Either
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure
import com.zaldetra.ctmconvert.databaseCommon.Parameter
import com.zaldetra.ctmconvert.qualify.ParameterDescription
import com.zaldetra.ctmconvert.qualify.ParameterDescriptionXmlParser
import com.zaldetra.ctmconvert.qualify.configuration.ChangedSystemParametersTestConfiguration
import com.zaldetra.ctmconvert.qualify.databaseExtractor.ExtractedData
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.SheetData
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.sheetsDataOrEmpty
import com.zaldetra.ctmconvert.qualifyUtils.toQualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.unableToExtractSummaryOrRunIfSuccess

/**
This class is responsible for qualifying the system parameters from the EM database.
It extracts the parameters, compares them with the descriptions, and generates a summary of the qualification.
 */

class ChangedSystemParametersQualifier : EmQualifier {

    /**
     * Both lists accumulate across qualify calls, so each call appends rows and sheets rather than
     * replacing them.
     */
    private var summeryRows = emptyList<QualificationSummary>()
    private var sheetDatalist: List<SheetData> = emptyList()

    override fun qualify(data: ExtractedData) {
        // Create an instance of ChangedSystemParametersTestConfiguration to get configuration details
        val systemParametersTestConfiguration = ChangedSystemParametersTestConfiguration()

        // Extract all parameters and their descriptions from the data
        val allParameters = data.allParamsFilteredList
        val parametersDescription = data.parameterDescription

        // Parse the parameter descriptions using the ParameterDescriptionXmlParser
        val parametersDescriptionList =
                ParameterDescriptionXmlParser().getParameters(parametersDescription)
        // Filter out descriptions with moveToSaas equal to "1"
        val parametersDescriptionListFiltered =
                parametersDescriptionList.filterNot { it.moveToSaas == "1" }

        // Group descriptions by their type, name, and compType for easy lookup
        val parametersDescriptionNamesMap: Map<Triple<String, String, String>, ParameterDescription> =
                parametersDescriptionListFiltered.associateBy { Triple(it.type, it.name, it.compType) }

        // Get the changed parameters by comparing their values with the descriptions
        val changedParameters = getChangedParameters(allParameters, parametersDescriptionNamesMap)

        // Create summary rows and sheet data based on the changed parameters
        summeryRows =
                summeryRows + createSummaryExcelRows(changedParameters, systemParametersTestConfiguration)
        // Reassigns a new list to the var, so lists already returned by toSheetData keep their
        // earlier contents.
        sheetDatalist +=
                createSheetData(changedParameters, systemParametersTestConfiguration)
    }


    /**
     * This function compares the parameters from the EM database with their descriptions
     * and returns a list of changed parameters.
     *
     * @param allParameters All parameters from the EM database.
     * @param parametersDescriptionNamesMap Map containing parameter descriptions grouped by their type, name, and compType.
     * @return Either a list of changed parameters or an error of type DataBaseFailure.
     */
    private fun getChangedParameters(
            allParameters: Either<DataBaseFailure, List<Parameter>>,
            parametersDescriptionNamesMap: Map<Triple<String, String, String>, ParameterDescription>
    ): Either<DataBaseFailure, List<ChangedParameterClassHeader>> {
        // A database failure is passed through unchanged, so the summary and sheet builders see
        // the same Left.
        return when (allParameters) {
            is Either.Right -> {
                val parameters = allParameters.value
                // Filter those that are not equal to description
                val changed = parameters.filterNot { parameter ->
                    val key = Triple(parameter.type, parameter.name, parameter.family)
                    // Parameters with no matching description are dropped, including those whose
                    // description had moveToSaas "1". Only described parameters whose value
                    // differs from the default are kept.
                    if (parametersDescriptionNamesMap.containsKey(key)) {
                        // A missing defaultValue counts as "", so a parameter with an empty value
                        // matches it and is not reported.
                        parameter.value ==
                                parametersDescriptionNamesMap[key]?.defaultValue.orEmpty()
                    } else {
                        // true here means the parameter is removed by filterNot, not kept.
                        true
                    }
                }
                Either.Right(
                    changed.map { parameter ->
                        val tripleKey = Triple(parameter.type, parameter.name, parameter.family)
                        // Never null for kept parameters, because the filter above keeps only
                        // parameters found in the map.
                        val parameterDescriptionFromMap = parametersDescriptionNamesMap[tripleKey]
                        val defaultValue =
                                parameterDescriptionFromMap?.defaultValue
                                    ?: ""
                        // An empty or null SaaS default falls back to the on-prem default. For
                        // example, SaaS "" with on-prem "10" gives "10".
                        val defaultValueSaas =
                                parameterDescriptionFromMap?.defaultValueSaas.or(defaultValue)
                        // Only the exact string "1" marks the parameter as configurable. Any other
                        // value, or none, counts as not configurable.
                        val isSaasParameterConfigurable =
                                (parameterDescriptionFromMap?.saasConfigurableValue
                                    ?: "") == "1"
                        val parameterDes = parameterDescriptionFromMap?.parametersDescription ?: ""
                        // Positional order matters: the SaaS default goes into helixDefaultValue
                        // and the on-prem default into onPremDefaultValue.
                        ChangedParameterClassHeader(parameter.name,
                            defaultValueSaas,
                            defaultValue,
                            parameter.value,
                            isSaasParameterConfigurable,
                            parameterDes)
                    }
                )
            }

            is Either.Left -> Either.Left(allParameters.value)
        }
    }

    /**
     * This function generates summary rows for the qualification.
     *
     * @param changedParameters Either a list of changed parameters or an error of type DataBaseFailure.
     * @param systemParametersTestConfiguration Configuration for the system parameters test.
     * @return A list of QualificationSummary rows.
     */
    private fun createSummaryExcelRows(
            changedParameters: Either<DataBaseFailure, List<ChangedParameterClassHeader>>,
            systemParametersTestConfiguration: ChangedSystemParametersTestConfiguration
    ): List<QualificationSummary> {
        return changedParameters.unableToExtractSummaryOrRunIfSuccess(
                systemParametersTestConfiguration
        ) { parameters ->
            if (parameters.isEmpty()) {
                // No changed parameters means Pass with a count of 0. Otherwise the count is the
                // number of changed parameters.
                systemParametersTestConfiguration.toQualificationSummary(
                        TestStatus.Pass,
                        0
                )
            } else {
                systemParametersTestConfiguration.toQualificationSummary(
                        TestStatus.Incompatibility_found,
                        parameters.size
                )
            }
        }
    }

    /**
     * This function generates sheet data for the qualification.
     *
     * @param notSupportedParameters Either a list of changed parameters or an error of type DataBaseFailure.
     * @param systemParametersTestConfiguration Configuration for the system parameters test.
     * @return A list of SheetData objects.
     */
    private fun createSheetData(
            notSupportedParameters: Either<DataBaseFailure, List<ChangedParameterClassHeader>>,
            systemParametersTestConfiguration: ChangedSystemParametersTestConfiguration
    ): List<SheetData> {
        // Returns null instead of an empty sheet when nothing changed.
        return notSupportedParameters.sheetsDataOrEmpty { parameters ->
            if (parameters.isNotEmpty()) {

                val rows = parameters.map {
                        // Column order must match changedParameterSheetHeaders: name, on-prem
                        // value, SaaS default, on-prem default, recommendation, description.
                        listOf(
                            it.parameterName,
                            it.onPremValue,
                            it.helixDefaultValue,
                            it.onPremDefaultValue,
                            getRecommendation(it.saasConfigurableValue,systemParametersTestConfiguration),
                            it.description
                        )
                }
                SheetData(changedParameterSheetName, changedParameterSheetHeaders, rows)
            } else null
        }
    }

    /**
     * This function determines the recommendation for a parameter based on whether it is configurable in SaaS.
     *
     * @param saasConfigurableValue Whether the parameter is configurable in SaaS.
     * @param systemParametersTestConfiguration Configuration for the system parameters test.
     * @return The recommendation string.
     */
    private fun getRecommendation(
        saasConfigurableValue: Boolean,
        systemParametersTestConfiguration: ChangedSystemParametersTestConfiguration,
    ): String {
        // The recommendation text depends only on whether the description marked the parameter as
        // configurable in SaaS.
        return if (saasConfigurableValue){
            systemParametersTestConfiguration.recommendationForConfigurableParameterInSaas
        } else{
            systemParametersTestConfiguration.recommendationForUnconfigurableParameterInSaas
        }
    }

    /**
     * Returns the sheets gathered by every qualify call made so far.
     */
    override fun toSheetData(): List<SheetData> {
        return sheetDatalist
    }

    override fun toSummaryExcelRows(): List<QualificationSummary> {
        return summeryRows
    }
}
