/*
 * Supplies the texts, enabled flag and rank for the qualification check on Application Integrator
 * job types. It also records that this check takes its data from the database source.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

data class AIJobTypesConfigurationHelix(
    override val description: String = "Application Integrator Job Types",
    override val resultMessage: String = "Application Integrator Job Types were found",
    override val enabled: Boolean = true,
    override val recommendation: String =
        "Address the warning:" + "\n" +
                "During the migration the tool will automatically deploy Application Integrator job types to EM." + "\n" +
                "You will need to manually install (deploy) them to the agents." + "\n" +
                "For a list of Application Integrator job types, see the AI job types sheet."

) : QualificationTestConfiguration {
    override val passedMessage: String = "Application Integrator Job Types were not found"
    override val jobNotQualifiedMessage: String = ""
    /**
     * This property is not part of the shared interface, so callers can read it only through this
     * concrete type.
     */
    val dataSource = QualificationDataSource.DataBase
    /**
     * getRank() is evaluated once, when the object is constructed.
     */
    override val rank: Int = getRank()
}
