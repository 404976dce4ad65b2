/*
 * Appends each printed message as a line to one console-output file per run, in a logs directory
 * under the working directory, named by the time the object first initialises.
 */
package com.zaldetra.ctmconvert

import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.StandardOpenOption
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

object FilePrinter : Printer {
    private val startTime = LocalDateTime.now()
    private val startTimeFormatted = DateTimeFormatter.ofPattern("yyyy_MM_dd_HH_mm_ss").format(startTime)
    private val pathOfConsoleOutput: Path
    init {
        val path = Path.of("logs")
        Files.createDirectories(path)
        pathOfConsoleOutput = path.resolve("console-output_$startTimeFormatted.txt")
    }

    override fun print(text: String) {
        // Created on demand because APPEND alone does not create a missing file.
        if (Files.notExists(pathOfConsoleOutput)) {
            Files.createFile(pathOfConsoleOutput)
        }
        Files.write(pathOfConsoleOutput, listOf(text), Charsets.UTF_8, StandardOpenOption.APPEND)
    }
}
