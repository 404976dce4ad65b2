/*
 * Keep-active-forever check limited to non-cyclic jobs, reporting JULY_2026 as its minimum Helix
 * version.
 */
package com.zaldetra.ctmconvert.qualify.qualifiers

import com.zaldetra.ctmconvert.qualifyUtils.TargetHelixVersion

internal class NonCyclicJobsKeepActiveForeverQualifier :
    KeepActiveForeverQualifier(onlyNonCyclicJobs = true) {
        override fun minimumHelixVersion(): TargetHelixVersion = TargetHelixVersion.JULY_2026
    }
