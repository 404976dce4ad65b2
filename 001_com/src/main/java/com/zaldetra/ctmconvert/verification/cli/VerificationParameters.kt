/*
 * Decodes the verification configuration file into Parameters and rejects an unknown sourceTool at
 * construction, so a bad value fails decoding. The property names are the JSON keys, snake_case
 * ones included. Optional fields default to null or to empty lists.
 */
package com.zaldetra.ctmconvert.verification.cli

import kotlinx.serialization.Serializable

/**
 * The verification CLI's configuration file. ctmForecastReport names a saved forecast report to
 * read instead of asking forecastServer; conversionMappingFile maps vendor names to target scheduler names.
 */
@Serializable
data class Parameters(
    override val sourceTool: String,
    override val sourceForecastReport: String,
    override val ctmForecastReport: String? = null,
    override val forecastServer: String,
    override val control_m_enterprise_manager_username: String,
    override val control_m_enterprise_manager_password: String,
    override val verificationResultReport: String,
    override val conversionMappingFile: String? = null,
    override val filters: Filters = Filters(),
    override val ctmFolderNames: List<String> = emptyList(),
    override val ctmServerNames: List<String> = emptyList(),
) : IParameters {
    init {
        // require throws IllegalArgumentException with this message, which lists the accepted tool
        // names.
        require(sourceTool in supportedTools) {
            "Invalid value: $sourceTool for the 'sourceTool' parameter. Supported tools are $supportedTools."
        }
    }
}
