/*
 * A run's outcome: the message to print and the code the process exits with.
 */
package com.zaldetra.ctmconvert.verification.cli

interface CliResult {
    val message: String
    val returnCode: ReturnCode

    enum class ReturnCode(val code: Int) {
        OK(0),
        Help(0),
        InvalidArgument(1),
        EmptyReport(2),
    }
}
