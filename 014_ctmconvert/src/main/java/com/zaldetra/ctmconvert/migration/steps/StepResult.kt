/*
 * Carries whether deployment should continue, plus an optional failure message.
 */
package com.zaldetra.ctmconvert.migration.steps

data class StepResult(
    val shouldContinueDeployment: Boolean = true,
    val failureMessage: String? = null
)
