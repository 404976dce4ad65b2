/*
 * Turns a list of entity type and name pairs into one Manual_actions summary row per pair,
 * formatting the configured texts from each pair. An empty list gives no rows.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers

import com.zaldetra.ctmconvert.UnsupportedEntitiesConfiguration
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus

/**
 * Reports each unsupported entity as a summary row that needs manual actions.
 */
class UnsupportedEntitiesQualifier(
    private val unsupportedEntities: List<Pair<String, String>>,
) : QualifierEM {
    override val configuration: UnsupportedEntitiesConfiguration = UnsupportedEntitiesConfiguration()

    override fun toSummaryExcelRows(): List<QualificationSummary> =
        when (unsupportedEntities.isNotEmpty()) {
            // Each pair is destructured. The type alone fills the description, while the type and
            // then the name fill the message. The instance count and the recommendation stay
            // empty.
            true -> unsupportedEntities.map { (entityType, entityName) ->
                QualificationSummary(
                    qualificationTestDescription = configuration.description.format(entityType),
                    testStatus = TestStatus.Manual_actions,
                    whatIsTheIssue = configuration.resultMessage.format(entityType, entityName),
                    numberOfInstancesFound = "",
                    recommendation = "",
                    rank = configuration.rank,
                )
            }
            else -> emptyList()
        }
}
