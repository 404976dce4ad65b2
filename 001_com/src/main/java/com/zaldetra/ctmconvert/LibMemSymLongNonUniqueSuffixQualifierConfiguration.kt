/*
 * Holds the default texts, enabled flag and rank for the qualification check that reports
 * LIBMEMSYM file paths whose last 40 characters coincide, so they would yield the same Pool name.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

data class LibMemSymLongNonUniqueSuffixQualifierConfiguration(
    override val description: String = "Detect identical generated-Pool Names for LIBMEMSYM files.",
    override val resultMessage: String = "LIBMEMSYM file paths that will generate identical Pool names were found.",
    override val enabled: Boolean = true,
    override val recommendation: String = "Manual Actions:\n" +
        "When migrating to Control-M SaaS, variables from LIBMEMSYM files are automatically converted to Named Pools variables.\n" +
        "The system creates the Pool names using the last 40 characters of each LIBMEMSYM file path.\n" +
        "However, this truncation will generate duplicate Pool names for some of your LIBMEMSYM files. \n" +
        "You will need to change the LIBMEMSYM file paths in your job definitions to ensure they remain unique when truncated to 40 characters. " +
        "See the Identical LIBMEMSYM Pool Names sheet.",


    ) : QualificationTestConfiguration{
    override val passedMessage: String =
        "LIBMEMSYM file paths that will generate identical Pool names were not found."
    /**
     * Carries one %s placeholder, which is filled with the offending file path.
     */
    override val jobNotQualifiedMessage: String =
        "Job is using a LIBMEMSYM file '%s' that when truncated to last 40 characters will generate a non-unique Pool name."
    /**
     * Declared after the other properties, so by Kotlin's initialisation order they are already
     * set when this is passed to getRank.
     */
    override val rank: Int = getRank(this)

}
