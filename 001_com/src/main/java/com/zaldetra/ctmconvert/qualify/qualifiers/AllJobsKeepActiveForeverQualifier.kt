package com.zaldetra.ctmconvert.qualify.qualifiers

import com.zaldetra.ctmconvert.qualifyUtils.TargetHelixVersion

/**
 * AllJobsKeepActiveForeverQualifier detects AJF entities where keep active forever configuration contains value.
 */
class AllJobsKeepActiveForeverQualifier : KeepActiveForeverQualifier(
  false
) {
  /**
   * Overrides the upper target version bound for this check.
   */
  override fun maximumHelixVersion() = TargetHelixVersion.OCTOBER_2025
}
