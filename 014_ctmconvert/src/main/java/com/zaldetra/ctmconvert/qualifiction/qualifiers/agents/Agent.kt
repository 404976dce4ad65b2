/*
 * Agent name with an operating system that may be null.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers.agents

data class Agent(
    val agentName: String,
    val operatingSystem: String?
)
