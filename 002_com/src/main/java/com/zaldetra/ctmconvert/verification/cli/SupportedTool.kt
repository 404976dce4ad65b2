/*
 * Lists the accepted source tools. Their constant names fill supportedTools.
 */
package com.zaldetra.ctmconvert.verification.cli

enum class SupportedTool {
    CA7, ESP, Autosys
}
