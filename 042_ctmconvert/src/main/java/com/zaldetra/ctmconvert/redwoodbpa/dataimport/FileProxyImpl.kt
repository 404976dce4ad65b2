/*
 * Implements the file access contract directly on java.nio.file.Files, keeping no state between
 * calls.
 */
package com.zaldetra.ctmconvert.redwoodbpa.dataimport

import java.io.BufferedReader
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.StandardCopyOption

class FileProxyImpl : FileProxy {
    override fun listOfFiles(path: Path): List<Path> {
        // A missing path yields an empty list rather than an exception.
        return if (Files.notExists(path)) {
            emptyList<Path>()
        } else Files.list(path).use { paths -> paths.toList() }
    }

    override fun listOfDirectories(path: Path): List<Path> {
        // There is no existence check here, so a missing path makes Files.list throw.
        val list = Files.list(path).toList()
        return list.filter { Files.isDirectory(it) }
    }

    override fun content(path: Path): BufferedReader {
        return Files.newBufferedReader(path)
    }

    override fun copy(fromPath: Path, toPath: Path): Boolean {
        if (Files.notExists(toPath)) {
            // Parents are created only for a missing target; an existing target is overwritten.
            Files.createDirectories(toPath.parent)
        }
        Files.copy(fromPath, toPath, StandardCopyOption.REPLACE_EXISTING)
        return true
    }

    override fun getFilesRecursive(directoryPath: Path): List<Path> {
        val paths = arrayListOf<Path>()
        val folder = Files.list(directoryPath).toList()
        folder.forEach { fileEntry ->
            if (Files.isDirectory(fileEntry)) {
                // Recurses depth-first, so directory entries themselves never appear in the
                // result.
                paths.addAll(getFilesRecursive(fileEntry))
            } else paths.add(fileEntry)
        }
        return paths
    }
}
