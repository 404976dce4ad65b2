/*
 * Supplies the texts, enabled flag and rank for the Run as Users qualification check, including
 * messages for the passed and job-not-qualified outcomes.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration
import com.zaldetra.ctmconvert.qualifyUtils.UnableToExtractConfiguration

data class RunAsUsersHelixQualificationConfiguration(
    override val description: String = "Control-M Agents Run as Users definitions",
    override val resultMessage: String = "Control-M Run as Users definitions were found.\n" +
                "During the migration the tool will automatically migrate the defined Run as Users without their password definition.",
    override val passedMessage: String = "Control-M Agents Run as Users definitions were not found",
    override val jobNotQualifiedMessage: String = "Control-M Agents Run as Users usage was found",
    override val enabled: Boolean = true,
    override val recommendation: String = "Manual Action:\n" +
                "Define a password for each Run as User in Control-M SaaS.\n" +
                "For a list of Control-M Run as Users, see the Run as Users sheet."): QualificationTestConfiguration, UnableToExtractConfiguration {
    /**
     * This is not a constructor parameter, so callers cannot replace it and it takes no part in
     * equality.
     */
    override val unableToExtractDataMessage: String = "Unable to retrieve Run as Users."
    /**
     * Computed once at construction, after all other properties, so getRank sees a fully
     * initialized instance; copy() computes it again for the new object.
     */
    override val rank: Int = getRank(this)
}
