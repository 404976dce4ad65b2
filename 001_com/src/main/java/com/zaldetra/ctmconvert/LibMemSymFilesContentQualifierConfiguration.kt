/*
 * Holds the fixed texts, enabled flag and rank of a qualification check that reports invalid
 * definitions inside LIBMEMSYM files, using QualificationTestConfiguration properties.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

data class LibMemSymFilesContentQualifierConfiguration(
    override val description: String = "Identify invalid definitions inside a LIBMEMSYM file",
    override val resultMessage: String = "Invalid definitions inside a LIBMEMSYM files were found.",
    override val enabled: Boolean = true,
    override val recommendation: String = "Manual Actions:\nManually review the invalid definitions, they will be skipped during the migration.\nFor a list of invalid definitions inside the LIBMEMSYM files, see the Unsupported LIBMEMSYM entries sheet."
): QualificationTestConfiguration
{
    // Declared in the body, so copy() cannot override it, and equals and hashCode ignore it.
    override val passedMessage: String = "Invalid definitions inside LIBMEMSYM files were not found."
    override val jobNotQualifiedMessage: String = ""
    // Computed once by getRank() when the object is built.
    override val rank: Int = getRank()
}
