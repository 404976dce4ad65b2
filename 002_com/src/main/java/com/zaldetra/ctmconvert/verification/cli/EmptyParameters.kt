/*
 * Implements IParameters with every string property empty, both name lists empty, default Filters
 * and no mapping file.
 */
package com.zaldetra.ctmconvert.verification.cli

object EmptyParameters: IParameters {
    override val sourceTool: String                             = ""
    override val sourceForecastReport: String                   = ""
    override val ctmForecastReport: String                      = ""
    override val forecastServer: String                         = ""
    override val control_m_enterprise_manager_username: String  = ""
    override val control_m_enterprise_manager_password: String  = ""
    override val verificationResultReport: String               = ""
    /**
     * Declared as Nothing?, this property can only ever hold null; a CsvNameMapper given a null
     * path returns every name unchanged.
     */
    override val conversionMappingFile: Nothing?                = null
    override val filters: Filters                               = Filters()
    override val ctmFolderNames: List<String>                   = emptyList()
    override val ctmServerNames: List<String>                   = emptyList()
}
