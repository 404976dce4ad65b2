/*
 * Narrows qualifiers to those that apply to a Control-M/Server by first applying the base class's
 * version filter and then dropping every EM-type qualifier, and logs the class names it dropped.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.qualifiction.qualifiers.QualificationType
import com.zaldetra.ctmconvert.qualifiction.qualifiers.Qualifier
import com.zaldetra.ctmconvert.qualifyUtils.TargetHelixVersion

class CtmServerQualificationsFeature(
    targetHelixVersion: TargetHelixVersion,
    val logger: CommonLogger,
) : Feature(targetHelixVersion) {
    override fun filterQualifiers(qualifiers: List<Qualifier>): List<Qualifier> {
        val filteredQualifiersBasedOnVersion = super.filterQualifiers(qualifiers)

        val ctmServerQualifiers = filteredQualifiersBasedOnVersion.filterNot { it.type() == QualificationType.EM }
        // Set difference of the version-filtered list and the kept list, so only EM-type entries
        // are named in the log.
        val omittedQualifiers = (filteredQualifiersBasedOnVersion - ctmServerQualifiers.toSet()).map { it::class.simpleName }

        logger.info(
            """Filtered not Control-M/Server Qualifications:
            | $omittedQualifiers
        """.trimMargin()
        )

        return ctmServerQualifiers
    }
}
