/*
 * Finds folders by name under given directories and packs their files into one zip archive created
 * in a base directory. Both zip overloads collect matches with a recursive walk and pass them to
 * zipFolders. zipFolders creates the archive, keeps one folder per last name and has compress add
 * each folder's files under that folder's name. Any exception is logged, not thrown.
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
import kotlin.io.path.createFile
import kotlin.io.path.name

class DataZipper(
    private val logger: CommonLogger,
    private val zipFileName: String = zipFileName(),
) {
    /**
     * Collects every report and logs entry under basePath, plus each output folder matched by
     * name; returns null on failure.
     */
    fun zip(basePath: Path, outputFolderPaths: List<Path>): Path? {
        return try {
            val destination = findFoldersInBasePath(basePath) + findFoldersInOutputPaths(outputFolderPaths)
            zipFolders(destination, basePath)
        } catch (e: Exception) {
            logger.error("Unable to zip files", e)
            null
        }
    }

    /**
     * On success the archive Path comes back; on failure the catch branch's value is returned
     * instead, so callers must check the result's type.
     */
    fun zip(fileNames: List<String>, outputFolderPath: Path): Any {
        return try {
            zipFolders(findFolders(outputFolderPath, fileNames), outputFolderPath)
        } catch (e: Exception) {
            logger.error("Unable to zip files", e)
        }
    }

    /**
     * For /out/run1 this walks all of /out and keeps every entry named run1, including deeper
     * ones.
     */
    private fun findFoldersInOutputPaths(outputFolderPaths: List<Path>): List<File> {
        val destination = mutableListOf<File>()
        outputFolderPaths.forEach {
            val parent = it.toAbsolutePath().parent
            destination.addAll( findFolders(parent,listOf(it.fileName.toString())))
        }
        return destination
    }

    private fun findFoldersInBasePath(basePath: Path): List<File> {
        val folderToZip = listOf("report","logs")
        return findFolders(basePath,folderToZip)
    }

    /**
     * walk is top-down and yields the root and plain files too, so a file with a listed name also
     * matches.
     */
    private fun findFolders(basePath: Path, folderToZip: List<String>): List<File> {
        return File(basePath.toAbsolutePath().toString()).walk().filter {
            folderToZip.contains(it.name)
        }.toList()
    }

    private fun compress(basePath: Path, zipFile: ZipOutputStream) {
        // Log lock files are left out of the archive
        fun Path.notLogLockFile() =
            !name.endsWith(".lck")

        val dirName = basePath.fileName
        val visitedFiles = mutableSetOf<Path>()
        Files.walkFileTree(basePath, object : SimpleFileVisitor<Path>() {
            override fun visitFile(file: Path, attrs: BasicFileAttributes): FileVisitResult {
                if (file.notLogLockFile() && visitedFiles.add(file)) {
                    // With basePath /b/report, file /b/report/x/y.txt becomes entry
                    // report/x/y.txt; visitedFiles keeps a file from being added twice.
                    val entryName = "$dirName/${basePath.relativize(file).joinToString("/")}"
                    zipFile.putNextEntry(ZipEntry(entryName))
                    Files.copy(file, zipFile)
                    zipFile.closeEntry()
                }
                return FileVisitResult.CONTINUE
            }
        })
    }

    private fun zipFolders(folders: List<File>, basePath: Path): Path {
        val zipFile = basePath.resolve(zipFileName)
        // createFile throws if that name already exists in basePath, which sends the call to the
        // caller's catch.
        zipFile.createFile()
        // Of folders that share a last name, only the first in walk order is zipped.
        val uniqueFolders = folders.map { it.toPath() }.distinctBy {
            it.fileName
        }
        logger.info("creating $zipFileName from ${uniqueFolders.map { it.fileName }} directories")
        ZipOutputStream(FileOutputStream(File(zipFile.toAbsolutePath().toString()))).use { zipStream ->
            uniqueFolders.forEach {
                compress(it, zipStream)
            }
        }
        return zipFile
    }
}

/**
 * LLL is the stand-alone short month name, and a hyphen between hours and minutes keeps colons out
 * of the file name.
 */
private const val FILE_TIMESTAMP_PATTERN = "dd_LLL_yyyy_HH-mm"
fun zipFileName(localDateTime: LocalDateTime = LocalDateTime.now()) =
    "migrateToSaaSResults_${zipNameTimestamp(localDateTime)}.zip"

fun zipNameTimestamp(localDateTime: LocalDateTime = LocalDateTime.now()): String =
    localDateTime.format(DateTimeFormatter.ofPattern(FILE_TIMESTAMP_PATTERN))
