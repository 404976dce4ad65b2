/*
 * Common sink for text, implemented by the console, file, logger and null printers.
 */
package com.zaldetra.ctmconvert

interface Printer {
    fun print(text: String)
}
