/*
 * Packs result folders into one timestamped zip archive. Each entry point first searches for
 * matching folders. zipFolders then creates the archive in the given base path, and compress
 * streams each folder's files into it under entries prefixed by the folder name. Exceptions are
 * logged instead of thrown.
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
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlin.io.path.name

class DataZipper(val logger: CommonLogger, private val zipFileName: String = zipFileName()) {

    /**
     * Collects the report and logs folders under basePath plus every output folder, and returns
     * the archive path, or null if any step throws.
     */
    fun zip(basePath: Path, outputFolderPaths: List<Path>): Path? =
        try {
            val folders = findFoldersInBasePath(basePath) + findFoldersInOutputPaths(outputFolderPaths)
            zipFolders(folders, basePath)
        } catch (ioException: Exception) {
            logger.error("Unable to zip files", ioException)
            null
        }

    /**
     * Zips the folders with the given names found under outputFolderPath and writes the archive
     * there; failures are only logged.
     */
    fun zip(fileNames: List<String>, outputFolderPath: Path) =
        try {
            val folders = findFolders(outputFolderPath, fileNames)
            zipFolders(folders, outputFolderPath)
        } catch (ioException: Exception) {
            logger.error("Unable to zip files", ioException)
        }

    private fun findFoldersInOutputPaths(outputFolderPaths: List<Path>) : List<File> =
        outputFolderPaths
            .flatMap { outputFolderPath ->
                val parentOfOutputFolderPath = outputFolderPath.toAbsolutePath().parent
                // Searching the parent for the folder's own name finds the folder itself, and also
                // any deeper entry with that name.
                findFolders(parentOfOutputFolderPath, listOf(outputFolderPath.fileName.toString()))
            }

    private fun findFoldersInBasePath(basePath: Path) : List<File> {
        val folderToZip = listOf("report", "logs")
        return findFolders(basePath, folderToZip)
    }
    /**
     * The walk is recursive and matches by name only, so both files and directories with a listed
     * name are returned.
     */
    private fun findFolders(basePath: Path, folderToZip: List<String>): List<File> {
        return File(basePath.toAbsolutePath().toString())
            .walk()
            .filter { it.name in folderToZip }
            .toList()
    }

    private fun compress(basePath: Path, zipFile: ZipOutputStream) {
        // lock files of active loggers are skipped
        fun Path.notLogLockFile() = !this.name.endsWith(".lck")

        val dirName = basePath.fileName
        val visitedFiles: MutableSet<Path> = mutableSetOf()
        Files.walkFileTree(basePath, object : SimpleFileVisitor<Path>() {
            override fun visitFile(file: Path, attributes: BasicFileAttributes): FileVisitResult {
                val targetFile = basePath.relativize(file)
                // The set only prevents duplicates within one folder; folders never share a
                // prefix, because zipFolders keeps only one folder per name.
                if (targetFile.notLogLockFile() && !visitedFiles.contains(targetFile)) {
                    logger.info("adding $dirName/$targetFile")
                    zipFile.putNextEntry(ZipEntry("$dirName/$targetFile"))
                    zipFile.write(Files.readAllBytes(file))
                    zipFile.closeEntry()
                    visitedFiles.add(targetFile)
                }
                return FileVisitResult.CONTINUE
            }
        })
    }

    private fun zipFolders(folders: List<File>, basePath: Path): Path {
        val zipFile = basePath.resolve(zipFileName)
        // Throws if an archive with this name already exists, and the callers catch it; names are
        // only precise to the minute.
        Files.createFile(zipFile)

        // When several folders have the same name, only the first one found is archived.
        val uniqueFolders = folders.map { it.toPath() }.distinctBy { it.fileName }
        logger.info("creating $zipFileName from ${uniqueFolders.map { it.fileName }} directories")

        ZipOutputStream(FileOutputStream(File(zipFile.toAbsolutePath().toString()))).use { zipStream ->
            uniqueFolders.forEach {
                compress(it, zipStream)
            }
        }
        return zipFile
    }
}

fun zipFileName(localDateTime: LocalDateTime = LocalDateTime.now()) =
    "migrateToSaaSResults_${zipNameTimestamp(localDateTime)}.zip"

fun zipNameTimestamp(localDateTime: LocalDateTime = LocalDateTime.now()): String {
    return localDateTime
        .format(DateFormatter.withEnglishLocalePattern("dd_LLL_yyyy_HH-mm"))
}
