/*
 * Checks a server's parameters against the list Control-M SaaS supports. The raw key-values are
 * filtered and mapped once into ParameterResult entries, and both outputs read them. The summary
 * reports only how many entries are unqualified. The sheet lists every entry not flagged
 * hasDefaultHelixValue, together with the action it needs.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers

import arrow.core.Either
import com.zaldetra.ctmconvert.ApiFailure
import com.zaldetra.ctmconvert.JsonUtils
import com.zaldetra.ctmconvert.ParameterHelixQualificationConfiguration
import com.zaldetra.ctmconvert.ParametersSupportedBySaaS
import com.zaldetra.ctmconvert.ParametersSupportedBySaaS.Parameter
import com.zaldetra.ctmconvert.orDefault
import com.zaldetra.ctmconvert.qualifiction.QualificationResult
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration
import com.zaldetra.ctmconvert.qualifyUtils.SheetData
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import io.swagger.client.model.KeyValue

class ParametersQualifier(private val parameters: Either<ApiFailure, List<KeyValue>>,parametersSupportedBySaaS: ParametersSupportedBySaaS):QualifierServer {
    /**
     * Name-matching lookup; a server parameter with no entry here is treated as not configurable
     * in SaaS.
     */
    private val saasParameters = parametersSupportedBySaaS.parameters
    override val configuration= ParameterHelixQualificationConfiguration()

    // Port, HA and IP mode settings are left out; empty qualified values without SaaS defaults are dropped
    private val allParameters by lazy {
        parameters.orDefault()
            .asSequence()
            .filterNot { it.name.contains("_PORT") }
            .filterNot { it.name.contains("PORTNUM") }
            .filterNot { it.name.startsWith("HA_") }
            .filterNot { it.name == "IPV_MODE" }
            .map(::getResultParameter)
            .filterNot {
            // An empty value always comes out qualified, because isNonDefaultValue needs a
            // non-empty value, so this drop turns on whether SaaS offers default values.
            it.parameterValue.isEmpty() && it.isQualified && (it.helixParameter == null || it.helixParameter.defaultSaasValues.isEmpty())
        }
            .toList()
    }

    /**
     * Matches by exact name and takes the first SaaS entry; status always starts blank.
     */
    private fun getResultParameter(serverParameter: KeyValue):  ParameterResult {
        val saasParameter = saasParameters.firstOrNull { saasParam -> saasParam.name == serverParameter.name }
        val parameterName: String = serverParameter.name
        val parameterValue: String = serverParameter.value
        // True only when a SaaS counterpart exists and JsonUtils finds the value not to differ
        // from the SaaS defaults; such entries are hidden from the sheet.
        val hasDefaultHelixValue = saasParameter != null && !JsonUtils.run { serverParameter.isNonDefaultSaaSValue(saasParameters) }
        // Example: value "5" with default "N/A" and no SaaS entry is non-default and not
        // configurable, so it is unqualified.
        val isQualified = !(isNotConfigurable(serverParameter) && isNonDefaultValue(serverParameter))
        val status = ""
        return  ParameterResult(parameterName,parameterValue,saasParameter,hasDefaultHelixValue,status,configuration,isQualified)
    }

    /**
     * Lazy, so the filtering and mapping run at most once and are shared by both outputs.
     */
    private val notQualifiedCount by lazy { allParameters.count { !it.isQualified }  }

    /**
     * Emits a single Manual_actions row carrying the unqualified count, or nothing when every
     * entry qualifies.
     */
    override fun toSummaryExcelRows() = if (notQualifiedCount == 0) emptyList()else listOf(QualificationSummary(configuration.description, TestStatus.Manual_actions, configuration.resultMessage, notQualifiedCount.toString(), configuration.recommendation, configuration.rank))

    override fun toSheetData(): List<SheetData> {
        val parametersToDisplay = allParameters.filterNot { it.hasDefaultHelixValue }
        return listOf(SheetData("Server Parameters", serverParametersSheetHeaders,parametersToDisplay.map {

                    listOf ( it.parameterName,
                        it.parameterValue,
                        it.helixParameter?.defaultSaasValues?.joinToString() ?: "",
                        it.helixParameter.toAction())
                }))
    }
    internal data class ParameterResult  (
        val parameterName: String,
        val parameterValue: String,
        val helixParameter: Parameter?,
        val hasDefaultHelixValue: Boolean,
        var status: String,
        override val qualificationTestConfiguration: QualificationTestConfiguration,
        override var isQualified: Boolean
    ):QualificationResult

    /**
     * Same test as saasParameter being null in getResultParameter.
     */
    private fun isNotConfigurable(keyValue: KeyValue) = saasParameters.none { it.name == keyValue.name }

    private fun isNonDefaultValue(keyValue: KeyValue): Boolean {
        // "N/A" is read as an empty default, so any non-empty value then counts as non-default.
        val defaultValue =
            if (keyValue.defaultValue == "N/A") "" else keyValue.defaultValue
        return keyValue.value.isNotEmpty() && keyValue.value != defaultValue
    }

    /**
     * A missing SaaS entry is checked before requiresRestart; a configurable parameter that needs
     * no restart gets a blank action.
     */
    private fun Parameter?.toAction() =
        when {
            this == null -> "Is not configurable in Control-M SaaS"
            requiresRestart -> "Requires manual restart"
            else -> ""
        }

}
