/*
 * Defines the AAPI and EM versions at which features count as supported, plus a shared message
 * telling users that an item needs manual deployment to Control-M SaaS.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.qualifyUtils.Version

val minimumSupportedAAPIVersion: Version = Version("9.20.245")

internal val aapiVersionSupportedShoutDestinations = Version("9.21.200")

internal val aapiVersionSupportedJobsArray = Version("9.21.100")

internal val aapiVersion22 = Version("9.22")

internal val aapiVersionSupportedCtmAi = Version("9.21.200")

internal val emVersionSupportedCtmAi = Version("9.0.21.200")
internal val emVersionSupportedSharedVars = Version("9.0.21.000")

const val needManualDeploy = "You will need to manually deploy it to Control-M SaaS."
