/*
 * Holds a result; toString shows the message and the return code's name, and the code defaults to
 * OK.
 */
package com.zaldetra.ctmconvert.verification.cli

import com.zaldetra.ctmconvert.verification.cli.CliResult.ReturnCode

data class CliResultImpl(override val message: String, override val returnCode: ReturnCode = ReturnCode.OK) : CliResult {
    override fun toString(): String = "CliResult(message=$message, returnCode=$returnCode)"
}
