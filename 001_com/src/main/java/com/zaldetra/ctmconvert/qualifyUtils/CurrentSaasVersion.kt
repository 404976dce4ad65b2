package com.zaldetra.ctmconvert.qualifyUtils

/** The SaaS version the tools qualify and migrate for unless the configuration names another. */
fun getCurrentSaasVersion(): TargetHelixVersion = currentSaasVersion
