/*
 * Internal pair of an agent server's CPU architecture and operating system type.
 */
package com.zaldetra.ctmconvert.databaseCommon

internal data class AgentServerDetails(val cpuArchitecture: String, val osType: String)
