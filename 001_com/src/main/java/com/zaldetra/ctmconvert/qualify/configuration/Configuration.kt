/*
 * Qualification settings decoded from JSON; fields absent from the JSON fall back to their
 * defaults.
 */
package com.zaldetra.ctmconvert.qualify.configuration

import com.zaldetra.ctmconvert.qualifyUtils.TargetHelixVersion
import com.zaldetra.ctmconvert.qualifyUtils.getCurrentSaasVersion

import kotlinx.serialization.Serializable

/**
 * The targetSaasVersion default is computed whenever that field is missing.
 */
@Serializable
data class Configuration(
    val version: String,
    val targetSaasVersion: TargetHelixVersion = getCurrentSaasVersion(),
    val largeFoldersJobsCountThreshold: Int = 2000
)
