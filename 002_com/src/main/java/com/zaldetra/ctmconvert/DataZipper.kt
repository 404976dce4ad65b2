/*
 * Packs result folders into one timestamped zip archive. A public zip call gathers folders by
 * name: either the fixed report, logs and inputParameters names under a base path plus each given
 * output folder, or a caller's list of names. zipFolders then creates the archive in the base
 * path, keeps one folder per name and hands each to compress, which walks its files into entries.
 * Failures of a whole run are logged rather than thrown.
 */
package com.zaldetra.ctmconvert

import java.io.File
import java.io.FileOutputStream
import java.nio.file.FileVisitResult
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.SimpleFileVisitor
import java.nio.file.attribute.BasicFileAttributes
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlin.io.path.name

class DataZipper(
    private val logger: CommonLogger,
    private val zipFileName: String = zipFileName()
) {
    fun zip(basePath: Path, outputFolderPath: Path) = zip(basePath, listOf(outputFolderPath))

    fun zip(basePath: Path, outputFolderPaths: List<Path>): Path? {
        return try {
            val folders = findFoldersInBasePath(basePath) + findFoldersInOutputPaths(outputFolderPaths)
            zipFolders(folders, basePath)
        } catch (e: Exception) {
            logger.error("Unable to zip files", e)
            null
        }
    }

    fun zip(fileNames: List<String>, outputFolderPath: Path) =
        try {
            zipFolders(findFolders(outputFolderPath, fileNames), outputFolderPath)
        } catch (e: Exception) {
            logger.error("Unable to zip files", e)
        }

    private fun findFoldersInOutputPaths(outputFolderPaths: List<Path>) = outputFolderPaths
        .flatMap { findFolders(it.toAbsolutePath().parent, listOf(it.fileName.toString())) }

    private fun findFoldersInBasePath(basePath: Path): List<File> {
        val folderToZip = listOf(
            "report",
            "logs",
            "inputParameters"
        )
        return findFolders(basePath, folderToZip)
    }

    /**
     * Walks recursively from the base path itself and keeps every file or directory whose name is
     * in the list, at any depth.
     */
    private fun findFolders(basePath: Path, folderToZip: List<String>) = File(basePath.toAbsolutePath().toString())
        .walk()
        .filter { folderToZip.contains(it.name) }
        .toList()

    private fun compress(basePath: Path, zipFile: ZipOutputStream) {
        // Lock files of the logging framework are skipped
        fun Path.notLogLockFile() = !name.endsWith(".lck")

        val dirName = basePath.fileName
        val visitedFiles = mutableSetOf<Path>()
        Files.walkFileTree(basePath, object : SimpleFileVisitor<Path>() {
            override fun visitFile(file: Path, attrs: BasicFileAttributes): FileVisitResult {
                if (file.notLogLockFile() && visitedFiles.add(file)) {
                    try {
                        // Entry names start with the folder's own name, then the relative path
                        // joined with forward slashes, e.g. logs/sub/app.log.
                        zipFile.putNextEntry(ZipEntry("$dirName/${basePath.relativize(file).joinToString("/")}"))
                        Files.copy(file, zipFile)
                        zipFile.closeEntry()
                    } catch (e: Exception) {
                        // A failing file is logged and the walk goes on to the next one.
                        logger.error("Unable to zip file $file", e)
                    }
                }
                return FileVisitResult.CONTINUE
            }
        })
    }

    private fun zipFolders(
        folders: List<File>,
        basePath: Path
    ): Path {
        val zipFile = basePath.resolve(zipFileName)
        Files.createFile(zipFile)
        val uniqueFolders = folders
            .map { it.toPath() }
            .distinctBy { it.fileName }
        logger.info("creating $zipFileName from ${uniqueFolders.map { it.fileName }} directories")
        ZipOutputStream(FileOutputStream(File(zipFile.toAbsolutePath().toString()))).use { zipStream ->
            uniqueFolders.forEach { folder -> compress(folder, zipStream) }
        }
        return zipFile
    }
}

fun zipFileName(localDateTime: LocalDateTime = LocalDateTime.now()) =
    "migrateToSaaSResults_${zipNameTimestamp(localDateTime)}.zip"

fun zipNameTimestamp(localDateTime: LocalDateTime = LocalDateTime.now()): String =
    localDateTime.format(DateTimeFormatter.ofPattern("dd_LLL_yyyy_HH-mm"))
