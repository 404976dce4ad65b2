/*
 * Records one agent found on both sides whose operating system strings differ.
 */
package com.zaldetra.ctmconvert.validation

data class AgentsWithDifferentOS(val nodeId: String, val onPremOS: String, val helixOS: String)
