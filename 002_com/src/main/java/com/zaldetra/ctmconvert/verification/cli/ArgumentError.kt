/*
 * Carries a user-facing message and an exit code out of argument parsing.
 */
package com.zaldetra.ctmconvert.verification.cli

import com.zaldetra.ctmconvert.verification.cli.CliResult.ReturnCode

class ArgumentError(val msg: String, val returnCode: ReturnCode = ReturnCode.OK) : Exception()
