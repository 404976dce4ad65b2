/*
 * Appends each printed text as a line to a log file named after the second this printer was
 * created. The logs directory is made when the printer is constructed, and the file is made on
 * first print.
 */
package com.zaldetra.ctmconvert

import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.StandardOpenOption
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

class FilePrinter: Printer {

    private val startTime = LocalDateTime.now()
    private val startTimeFormatted = DateTimeFormatter.ofPattern("yyyy_MM_dd_HH_mm_ss").format(startTime)
    private val pathOfConsoleOutput = Path.of("logs").also { Files.createDirectories(it) }.resolve("console-output_$startTimeFormatted.txt")

    override fun print(text: String) {
        val path = pathOfConsoleOutput
        if (Files.notExists(path)) {
            Files.createFile(path)
        }
        // APPEND without CREATE fails on a missing file, hence the check above; writing a
        // one-element list adds a line separator after the text.
        Files.write(path, listOf(text), Charsets.UTF_8, StandardOpenOption.APPEND)
    }
}
