/*
 * Printer that drops print output, so the default error is dropped too.
 */
package com.zaldetra.ctmconvert

object NullPrinter : Printer {
    override fun print(text: String) {}
}
