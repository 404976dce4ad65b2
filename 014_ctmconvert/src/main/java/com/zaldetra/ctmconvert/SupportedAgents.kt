/*
 * Sealed, so implementers stay in this module and package; each lists operating systems, with a
 * minimum version defaulting to TargetHelixVersion.min().
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.qualifyUtils.TargetHelixVersion

sealed interface SupportedAgents {
    val supportedOperatingSystems: List<OperatingSystem>
    val minimumSupportedHelixVersion: TargetHelixVersion get() = TargetHelixVersion.min()
}
