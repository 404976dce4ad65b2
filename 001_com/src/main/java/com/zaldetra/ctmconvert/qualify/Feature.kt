/*
 * Filters EM qualifiers to those whose minimum and maximum target versions, compared as year-month
 * values, bracket the target. Both bounds are inclusive.
 */
package com.zaldetra.ctmconvert.qualify

import com.zaldetra.ctmconvert.qualify.qualifiers.EmQualifier
import com.zaldetra.ctmconvert.qualifyUtils.TargetHelixVersion

/**
 * Keeps the EM qualifiers whose SaaS version range holds the target version, in input order.
 */
class Feature(val targetHelixVersion: TargetHelixVersion) {
    fun filterQualifiers(qualifiers: List<EmQualifier>): List<EmQualifier> = qualifiers.filter {
        // A qualifier whose minimum or maximum equals the target month is kept.
        val target = targetHelixVersion.yearMonth()
        it.minimumHelixVersion().yearMonth() <= target && target <= it.maximumHelixVersion().yearMonth()
    }
}
