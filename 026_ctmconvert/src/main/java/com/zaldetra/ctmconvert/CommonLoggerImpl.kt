/*
 * Sends error, warning and info messages to the global java.util.logging logger, which is set up
 * lazily on first use. Setup loads /logging.properties from the classpath, then adds a handler
 * that writes to a timestamped file under ./logs. Each message carries the mutable prefix in
 * brackets when that prefix is non-empty.
 */
package com.zaldetra.ctmconvert

import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.logging.FileHandler
import java.util.logging.Level
import java.util.logging.LogManager
import java.util.logging.Logger
import java.util.logging.SimpleFormatter

object CommonLoggerImpl : CommonLogger {

    val logger: Logger by
        lazy {

            val logManagerConfig = LogManager.getLogManager()
            // Throws NullPointerException if logging.properties is missing from the classpath,
            // before any handler is added.
            logManagerConfig.readConfiguration(
                CommonLoggerImpl::class.java.getResourceAsStream("/logging.properties")!!
            )

            val logger = Logger.getGlobal()
            logger.level = Level.FINEST

            val timeStamp: String =
                LocalDateTime.now().format(DateTimeFormatter.ofPattern("MM-dd-yyyy.HH-mm-ss"))
            val logDirectory = getLogDirectory()
            // The name has only seconds resolution, so two starts in the same second share a file
            // name.
            val path = logDirectory.resolve("log$timeStamp.log")
            val fileHandler = FileHandler(path.toAbsolutePath().toString())
            fileHandler.formatter = SimpleFormatter()

            logger.addHandler(fileHandler)
            // Stops records from also reaching the parent logger's handlers.
            logger.useParentHandlers = false
            logger
        }

    private fun getLogDirectory(): Path =
        Paths
            .get("logs")
            .also { Files.createDirectories(it) }


    var prefix: String = ""

    /**
     * An empty prefix adds nothing, while "job" turns "msg" into "[job] msg".
     */
    private fun prefix(): String = if (prefix.isEmpty()) "" else "[$prefix] "

    override fun error(msg: String, thrown: Throwable?) {
        logger.log(Level.SEVERE, "${prefix()}${msg}", thrown)
    }

    override fun warning(msg: String, thrown: Exception?) {
        logger.log(Level.WARNING, "${prefix()}${msg}", thrown)
    }

    override fun info(msg: String) {
        logger.log(Level.INFO, "${prefix()}${msg}")
    }
}
