/*
 * Value record pairing one agent's node id with its operating system.
 */
package com.zaldetra.ctmconvert.validation

data class MissingHelixAgent(val nodeId: String, val operatingSystem: String)
