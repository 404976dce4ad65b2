/*
 * Logger that discards every message and throwable, for callers that need a no-op logger.
 */
package com.zaldetra.ctmconvert

object NullLogger : CommonLogger {
    override fun error(msg: String, thrown: Throwable?) {}
    override fun warning(msg: String, thrown: Exception?) {}
    override fun info(msg: String) {}
}
