/*
 * Configures the qualification check that flags invalid definitions in LIBMEMSYM files, giving its
 * description, failure message, manual recommendation and pass message.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

data class LibMemSymFilesContentQualifierConfiguration(
    override val description: String = "Identify invalid definitions inside a LIBMEMSYM file",
    override val resultMessage: String = "Invalid definitions inside a LIBMEMSYM files were found.",
    override val enabled: Boolean = true,
    override val recommendation: String = """
      Manual Actions:
      Manually review the invalid definitions, they will be skipped during the migration.
      For a list of invalid definitions inside the LIBMEMSYM files, see the Unsupported LIBMEMSYM entries sheet.
      """.trimIndent()
): QualificationTestConfiguration {
    /**
     * Declared in the body, so these three are left out of the data class's equals, hashCode, copy
     * and toString.
     */
    override val passedMessage: String = "Invalid definitions inside LIBMEMSYM files were not found."
    override val jobNotQualifiedMessage: String = ""
    /**
     * Computed once when the instance is created.
     */
    override val rank: Int = getRank()
}
