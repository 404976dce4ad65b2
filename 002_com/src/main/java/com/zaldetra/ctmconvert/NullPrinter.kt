/*
 * Printer that discards all text, for when no output is wanted.
 */
package com.zaldetra.ctmconvert

object NullPrinter : Printer {
    override fun print(text: String) {}
}
