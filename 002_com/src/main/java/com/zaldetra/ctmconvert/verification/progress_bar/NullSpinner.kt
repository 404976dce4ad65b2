/*
 * A Spinner that does nothing, used where progress output is unwanted.
 */
package com.zaldetra.ctmconvert.verification.progress_bar

object NullSpinner: Spinner {
    override fun writeLine(content: String) {}
    override fun start() {}
    override fun stop() {}
}
