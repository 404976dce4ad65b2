/*
 * The name of each SupportedTool constant, as a string, in declaration order.
 */
package com.zaldetra.ctmconvert.verification.cli

val supportedTools: List<String> = SupportedTool.values().map { it.name }
