/*
 * Path helpers for listing top-level JSON files, preparing output folders and printing normalized
 * absolute paths.
 */
package com.zaldetra.ctmconvert.extensions

import java.nio.file.Files
import java.nio.file.Path
import kotlin.io.path.listDirectoryEntries
import kotlin.io.path.name

fun Path.listJsonFiles(ifNotExistsReturnEmpty: Boolean = true): List<Path> {
    // With the flag false, a missing directory reaches listDirectoryEntries, which throws.
    if (ifNotExistsReturnEmpty && Files.notExists(this)) {
        return emptyList()
    }

    return this.listDirectoryEntries()
        .filter { it.name.endsWith(".json") && !Files.isDirectory(it) }
}

fun Path.createOrCleanUpDirectories(filter: (Path) -> Boolean = {true}): Path {
    // Only top-level regular files matching filter are deleted and subdirectories are kept; the
    // path is returned for chaining.
    if (Files.exists(this) && Files.isDirectory(this)) {
        this.listDirectoryEntries()
            .filter { Files.isRegularFile(it) }
            .filter(filter)
            .forEach { Files.deleteIfExists(it) }
    } else {
        Files.createDirectories(this)
    }
    return this
}

fun Path.isNotEmptyDirectory(): Boolean =
    Files.exists(this) && Files.isDirectory(this) && this.listDirectoryEntries().isNotEmpty()

fun Path.fullPathString(): String =
    this.toAbsolutePath().normalize().toAbsolutePath().toString()
