package com.zaldetra.ctmconvert.verification.cli

/**
 * This class represents a result of a CLI.
 */
data class OkResult(
    override val message: String = "",
    override val returnCode: CliResult.ReturnCode = CliResult.ReturnCode.OK
) : CliResult
