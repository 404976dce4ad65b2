/*
 * Appends every printed line to one console-output file per run, inside a logs directory under the
 * working directory that is created when the object first loads.
 */
package com.zaldetra.ctmconvert

import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.StandardOpenOption
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import kotlin.text.Charsets

object FilePrinter : Printer {
    private val startTime = LocalDateTime.now()
    private val startTimeFormatted = DateTimeFormatter.ofPattern("yyyy_MM_dd_HH_mm_ss").format(startTime)

    private val pathOfConsoleOutput: Path = Path.of("logs")
        .also {
            Files.createDirectories(it)
        }
        .resolve("console-output_$startTimeFormatted.txt")

    override fun print(text: String) {
        // APPEND alone does not create a missing file, so the file is created first.
        if (Files.notExists(pathOfConsoleOutput)) {
            Files.createFile(pathOfConsoleOutput)
        }
        java.nio.file.Files.write(
            pathOfConsoleOutput,
            listOf(text), Charsets.UTF_8, java.nio.file.StandardOpenOption.APPEND
        )
    }
}
