/*
 * Configures the qualification test that flags agent utilities run with file arguments. It holds
 * the default texts, an enabled flag and a map from each utility name to the flags that count as
 * file arguments. The flag spellings are constants in the companion object and supply the map's
 * defaults, and rank is computed from the finished instance.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

data class HelixAgentUtilitiesUsingFilesQualifierConfigurationHelix(
    override val description: String = "Agent utility usage with file argument",
    override val resultMessage: String = "Agent utility usage with file argument was detected.",
    override val enabled: Boolean = true,
    override val recommendation: String = "Address the incompatibility:\nUsing files as arguments is not supported under Control-M SaaS, you will need to manually find a replacement for this functionality.\nFor a list of jobs that use these agent utilities, see the Folder and Job issues sheet.",
    val notSupportedCommands: Map<String, List<String>> = mapOf(
        "ctmcontb" to listOf(output),
        "ctmkilljob" to listOf(inputFile),
        "ctmorder" to listOf(inputFile),
        "ctmstvar" to listOf(inputFile),
        "ctmvar" to listOf(inputFile, filename),
        "ecaqrtab" to listOf(inputFile, output),
        "ctmshout" to listOf(inputFile),
        "ecactltb" to listOf(output),
        "ctmcreate" to listOf(inputFile),
        "ctmdefine" to listOf(inputFile),
        "ctmldnrs" to listOf(inputFile, output)
    )
) : QualificationTestConfiguration {
    override val passedMessage: String = "No agent utility usage with file argument was found"
    override val jobNotQualifiedMessage: String = "Agent utility usage with file argument was detected. This is not supported in Control-M SaaS."
    override val rank: Int = getRank(this)

    /**
     * Private constants here are visible to the constructor's default map above.
     */
    companion object {
        private const val inputFile = "-input_file"
        private const val output = "-output"
        private const val filename = "-FILENAME"
    }
}
