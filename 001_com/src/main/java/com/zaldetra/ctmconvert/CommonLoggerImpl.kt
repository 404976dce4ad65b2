/*
 * Sends error, warning and info messages to a java.util.logging logger that is built lazily on
 * first use, and subclasses may override it. Building it loads logging.properties from the
 * classpath into the global LogManager and adds a file handler to the global logger.
 */
package com.zaldetra.ctmconvert

import java.io.InputStream
import java.nio.file.Path
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.logging.FileHandler
import java.util.logging.Level
import java.util.logging.LogManager
import java.util.logging.Logger
import java.util.logging.SimpleFormatter
import kotlin.io.path.Path
import kotlin.io.path.absolutePathString
import kotlin.io.path.createDirectories

open class CommonLoggerImpl : CommonLogger {
    protected open val logger: Logger by lazy {
        // Configure global logger with handlers and level
        // read from logging.properties
        val stream: InputStream =
            CommonLoggerImpl::class.java.getResourceAsStream("/logging.properties")!!

        // This must run before the handler is added, because readConfiguration resets the
        // LogManager and would remove handlers already attached.
        LogManager.getLogManager().readConfiguration(stream)

        val globalLogger = Logger.getGlobal()

        globalLogger.setLevel(Level.FINEST)

        val timeStamp = LocalDateTime.now().format(DateTimeFormatter.ofPattern("MM-dd-yyyy.HH-mm-ss"))

        // The file name holds the start time to the second, so each run that logs gets its own
        // file under logs.
        val handler = FileHandler(getLogDirectory().resolve("log$timeStamp.log").absolutePathString())
        handler.formatter = SimpleFormatter()
        globalLogger.addHandler(handler)
        // This keeps records away from the console handlers on the root logger.
        globalLogger.useParentHandlers = false

        globalLogger
    }

    private fun getLogDirectory(): Path = Path("logs").also { it.createDirectories() }

    override fun error(msg: String, thrown: Throwable?) {
        logger.log(Level.SEVERE, msg, thrown)
    }

    override fun warning(msg: String, thrown: Exception?) {
        logger.log(Level.WARNING, msg, thrown)
    }

    override fun info(msg: String) {
        logger.log(Level.INFO, msg)
    }

}
