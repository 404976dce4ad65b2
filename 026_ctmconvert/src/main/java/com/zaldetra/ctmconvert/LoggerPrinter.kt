/*
 * Sends print output to the logger at info level, and the inherited error does the same.
 */
package com.zaldetra.ctmconvert

class LoggerPrinter(val logger: CommonLogger) : Printer {
    override fun print(text: String) {
        logger.info(text)
    }
}
