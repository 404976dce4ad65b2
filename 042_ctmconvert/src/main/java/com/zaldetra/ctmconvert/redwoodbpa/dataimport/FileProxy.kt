/*
 * Abstracts path-based file access: listing files and directories, reading content, copying, and
 * collecting files recursively.
 */
package com.zaldetra.ctmconvert.redwoodbpa.dataimport

import java.io.Reader
import java.nio.file.Path

interface FileProxy {
    fun listOfFiles(path: Path): List<Path>
    fun listOfDirectories(path: Path): List<Path>
    fun content(path: Path): Reader
    fun copy(fromPath: Path, toPath: Path): Boolean
    fun getFilesRecursive(directoryPath: Path): List<Path>
}
