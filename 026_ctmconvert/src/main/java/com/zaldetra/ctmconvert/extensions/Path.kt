/*
 * File-system helpers on Path for listing JSON files, preparing output directories and building
 * absolute path strings.
 */
package com.zaldetra.ctmconvert.extensions

import java.nio.file.Files
import java.nio.file.Path
import kotlin.io.path.isDirectory
import kotlin.io.path.isRegularFile
import kotlin.io.path.listDirectoryEntries
import kotlin.io.path.name

/**
 * With the flag false, a missing folder makes listDirectoryEntries throw. The match is
 * case-sensitive, so "a.JSON" is skipped.
 */
fun Path.listJsonFiles(ifNotExistsReturnEmpty: Boolean = true): List<Path> {
    if (ifNotExistsReturnEmpty && Files.notExists(this)) return emptyList()

    return this.listDirectoryEntries()
        .filter { it.name.endsWith(".json") && !it.isDirectory() }
}

/**
 * In an existing directory, only regular files that pass the filter are deleted, and subfolders
 * stay. A missing path is created together with its parents.
 */
fun Path.createOrCleanUpDirectories(filter: Path.() -> Boolean = { true }): Path =
    when {
        Files.exists(this) && Files.isDirectory(this) -> {
            this.listDirectoryEntries()
                .filter { it.isRegularFile() }
                .filter(filter)
                .forEach { Files.deleteIfExists(it) }
            this
        }
        else -> {
            Files.createDirectories(this)
            this
        }
    }

/**
 * Any entry, including a subfolder, counts as content.
 */
fun Path.isNotEmptyDirectory(): Boolean {
    return Files.exists(this) && Files.isDirectory(this) && this.listDirectoryEntries().isNotEmpty()
}

/**
 * normalize drops "." and ".." parts, so "out/../report" becomes the working directory plus
 * "report".
 */
fun Path.fullPathString(): String =
    this.toAbsolutePath()
        .normalize()
        .toAbsolutePath().toString()
