/*
 * Configures the qualification check that flags jobs calling agent utilities with a file-based
 * flag, and supplies the texts shown when usage is detected, when none is found and when a job
 * fails. notSupportedCommands maps each utility name to the flags treated as file arguments, and
 * is built from the private companion constants.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

data class HelixAgentUtilitiesUsingFilesQualifierConfigurationHelix(
    override val description: String = "Agent utility usage with file argument",
    override val resultMessage: String = "Agent utility usage with file argument was detected.",
    override val enabled: Boolean = true,
    override val recommendation: String = "Address the incompatibility:\n" +
            "Using files as arguments is not supported under Control-M SaaS, you will need to manually find a replacement for this functionality.\n" +
            "For a list of jobs that use these agent utilities, see the Folder and Job issues sheet.",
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
        "ctmldnrs" to listOf(inputFile, output),
    ),
): QualificationTestConfiguration{
    override val passedMessage: String = "No agent utility usage with file argument was found"
    override val jobNotQualifiedMessage: String = "Agent utility usage with file argument was detected. This is not supported in Control-M SaaS."
    /**
     * Evaluated once during construction, so the stored rank is whatever getRank returns at that
     * moment.
     */
    override val rank: Int = getRank()

    /**
     * These constants feed the default map; ctmvar, for example, is listed with both -input_file
     * and -FILENAME.
     */
    companion object {
        private const val inputFile = "-input_file"
        private const val output = "-output"
        private const val filename = "-FILENAME"
    }
}
