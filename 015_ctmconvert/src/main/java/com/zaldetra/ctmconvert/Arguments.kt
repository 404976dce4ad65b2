/*
 * Holds the converter's settings and renders them back as command-line flag text, with secrets
 * hidden. info writes one fixed line per required setting, then appends optional flags through
 * notEmptyValues, which keeps only entries whose value is non-null and non-empty. maskByStars
 * turns any present password or token into a constant mask before it reaches that text. The
 * companion's emptyArguments builds a placeholder instance from blank strings, the DeployOnly
 * action and an Oracle database type.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.databaseCommon.DatabaseType
import com.zaldetra.ctmconvert.databaseCommon.EmDatabaseParameters

/**
 * saasAapiEndpoint is the only var property, so it is the only setting that can change after
 * construction.
 */
data class Arguments(
    val control_m_automation_api_endpoint: String,
    val control_m_server_name: String,
    val control_m_enterprise_manager_username: String,
    val control_m_enterprise_manager_password: String,
    val output_folder_path: String,
    var saasAapiEndpoint: String? = null,
    val saasAapiToken: String? = null,
    val emDatabaseParameters: EmDatabaseParameters,
    val libmemsymControlMFilePath: String,
    val timeZoneMappingPath: String = "",
    val debug: String? = null,
    val action: Action,
    val skipIfMissingAgents: Boolean = false,
    val report_path: String = "report",
    val onPremiseTimeZoneFilePath: String? = null,
    val defaultHostName: String,
    val saasServerName: String? = null,
    val saasAapiProxy: HttpProxy? = null,
    val idlClientEndpoint: String = "",
) {
    fun info(): String {
        // trimIndent strips the shared indentation, and the final trim removes the leftover
        // whitespace around the optional block, which is blank when no optional value is set.
        return """
            --action "$action"
            --control-m-automation-api-endpoint "$control_m_automation_api_endpoint"
            --control-m-server-name "$control_m_server_name"
            --control-m-enterprise-manager-username "$control_m_enterprise_manager_username"
            --control-m-enterprise-manager-password "${control_m_enterprise_manager_password.maskByStars()}"
            --control-m-enterprise-manager-database-username "${emDatabaseParameters.username}"
            --control-m-enterprise-manager-database-password "${emDatabaseParameters.password.maskByStars()}"
            --control-m-enterprise-manager-database-type "${emDatabaseParameters.type}"
            --control-m-enterprise-manager-database-hostname "${emDatabaseParameters.hostname}"
            --control-m-enterprise-manager-database-port "${emDatabaseParameters.port}"
            --control-m-enterprise-manager-database-name "${emDatabaseParameters.database}"
            --libmemsym-control-file "$libmemsymControlMFilePath"
            --output-folder-path "$output_folder_path"
            --report-path "$report_path"
            --skip-if-missing-agents "$skipIfMissingAgents"
            --default-host-name "$defaultHostName"
            ${
            notEmptyValues(
                "--time-zone-mapping-file" to timeZoneMappingPath,
                "--control-m-saas-automation-api-endpoint" to saasAapiEndpoint,
                "--control-m-saas-api-token" to saasAapiToken.maskByStars(),
                "--control-m-idl-endpoint" to idlClientEndpoint,
                "--control-m-saas-server-name" to saasServerName,
                "--control-m-saas-https-proxy-hostname" to saasAapiProxy?.proxyHostname,
                "--control-m-saas-https-proxy-port" to saasAapiProxy?.proxyPort?.toString(),
                "--on-premise-timezone-filepath" to onPremiseTimeZoneFilePath,
                "--debug" to debug
            )
        }
        """.trimIndent().trim()
    }

    /**
     * Null or empty becomes "", so notEmptyValues drops that flag entirely. Any other value, even
     * one character, becomes the same four stars, so the secret's length is not shown either.
     */
    private fun String?.maskByStars(): String {
        val mask = "****"
        return if (isNullOrEmpty()) {
            ""
        } else mask
    }

    private fun notEmptyValues(vararg values: Pair<String, String?>): String =
        values.mapNotNull {
            // For example, ("--debug" to null) and ("--debug" to "") are both skipped, while
            // ("--debug" to "x") yields --debug "x". The kept lines stay in argument order and are
            // joined with newlines.
            if (it.second.isNullOrEmpty()) {
                null
            } else {
                "${it.first} \"${it.second}\""
            }
        }.joinToString("\n")

    companion object {
        // Calling info on this instance prints empty quoted values for every required flag. It
        // prints no optional lines, because each optional value is null or "".
        fun emptyArguments(): Arguments {
            val action = Action.DeployOnly
            val databaseParameters = EmDatabaseParameters(
                "em", "", " ", "", "", DatabaseType.Oracle
            )

            val arguments = Arguments(
                "",
                "",
                "",
                "",
                "",
                saasAapiEndpoint = null,
                saasAapiToken = null,
                emDatabaseParameters = databaseParameters,
                libmemsymControlMFilePath = "",
                timeZoneMappingPath = "",
                debug = null,
                action = action,
                skipIfMissingAgents = false,
                report_path = "",
                onPremiseTimeZoneFilePath = null,
                defaultHostName = "",
                saasServerName = "",
                saasAapiProxy = null,
                idlClientEndpoint = ""
            )

            return arguments
        }
    }
}
