/*
 * Logging contract handed into tool code: error takes any Throwable, warning only an Exception,
 * and info no cause.
 */
package com.zaldetra.ctmconvert

/**
 * Logging the migration and qualification tools write through (CommonLoggerImpl to the log file,
 * NullLogger to nowhere).
 */
interface CommonLogger {
    fun error(msg: String, thrown: Throwable? = null)
    fun warning(msg: String, thrown: Exception? = null)
    fun info(msg: String)
}
