/*
 * Declares the inputs a verification run reads, including the source tool, forecast reports,
 * server credentials, result report path, optional mapping file, filters, and folder and server
 * name lists.
 */
package com.zaldetra.ctmconvert.verification.cli

interface IParameters {
    val sourceTool: String
    val sourceForecastReport: String
    val ctmForecastReport: String?
    val forecastServer: String
    val control_m_enterprise_manager_username: String
    val control_m_enterprise_manager_password: String
    val verificationResultReport: String
    val conversionMappingFile: String?
    val filters: Filters
    val ctmFolderNames: List<String>
    val ctmServerNames: List<String>
}
