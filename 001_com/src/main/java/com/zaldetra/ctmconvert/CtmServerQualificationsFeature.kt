package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.qualifiction.qualifiers.QualificationType
import com.zaldetra.ctmconvert.qualifiction.qualifiers.Qualifier
import com.zaldetra.ctmconvert.qualifyUtils.TargetHelixVersion

class CtmServerQualificationsFeature(
    targetHelixVersion: TargetHelixVersion,
    val logger: CommonLogger
) : Feature(targetHelixVersion) {

    /**
     * This overriding override filterQualifiers so that we remove qualifications related to EM (or actually check for everything that is not for Control-M/Server).
     *
     * Additionally, it log the filtered out qualifications for logging;
     */
    override fun filterQualifiers(qualifiers: List<Qualifier>): List<Qualifier> {
        // The version filter from Feature runs first, and only then are EM qualifiers removed.
        val filteredQualifiersBasedOnVersion = super.filterQualifiers(qualifiers)
        val ctmServerQualifiers = filteredQualifiersBasedOnVersion.filterNot { it.type() == QualificationType.EM }
        // Logs only what the EM filter removed. Qualifiers already dropped by the version filter
        // are not listed.
        logger.info(
            """Filtered qualifications that are not Control-M/Server Qualifications:
            | ${filteredQualifiersBasedOnVersion.minus(ctmServerQualifiers.toSet())}
        """.trimMargin()
        )
        return ctmServerQualifiers
    }
}
