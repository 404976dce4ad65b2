/*
 * Forwards printed text to the given logger at info level.
 */
package com.zaldetra.ctmconvert

class LoggerPrinter(val logger: CommonLogger) : Printer {
    override fun print(text: String) {
        logger.info(text)
    }
}
