/*
 * A progress indicator that starts, prints lines while active, and stops.
 */
package com.zaldetra.ctmconvert.verification.progress_bar

interface Spinner {
    fun writeLine(content: String = "")
    fun start()
    fun stop()
}
