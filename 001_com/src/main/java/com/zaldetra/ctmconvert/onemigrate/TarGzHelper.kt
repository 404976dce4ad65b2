/*
 * Extracts and creates gzip-compressed tar archives with Apache Commons Compress. unpackTarGz
 * prepares the target directory and writes each entry beneath it, rejecting any entry whose
 * normalized path would fall outside that directory. packTarGz replaces any existing archive and
 * adds each source through the recursive addToTar. Entries are named by their path below the
 * source's parent directory.
 */
package com.zaldetra.ctmconvert.onemigrate

import com.zaldetra.ctmconvert.green
import com.zaldetra.ctmconvert.extensions.createOrCleanUpDirectories
import com.zaldetra.ctmconvert.extensions.fullPathString
import java.io.BufferedOutputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.file.Files
import java.nio.file.Path
import kotlin.io.path.createDirectories
import kotlin.io.path.deleteIfExists
import kotlin.io.path.inputStream
import kotlin.io.path.isRegularFile
import kotlin.io.path.listDirectoryEntries
import kotlin.io.path.name
import kotlin.io.path.notExists
import org.apache.commons.compress.archivers.tar.TarArchiveEntry
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream
import org.apache.commons.compress.compressors.gzip.GzipCompressorInputStream
import org.apache.commons.compress.compressors.gzip.GzipCompressorOutputStream

fun unpackTarGz(sourceTarGzPath: Path, targetDirPath: Path): Path {
    // The target is prepared before the existence check, so a missing archive still yields the
    // target path.
    targetDirPath.createOrCleanUpDirectories()
    if (sourceTarGzPath.notExists()) return targetDirPath

    sourceTarGzPath.inputStream().use { fis ->
        GzipCompressorInputStream(fis).use { gzis ->
            TarArchiveInputStream(gzis).use { tais ->
                val basePath = targetDirPath.toAbsolutePath().normalize()
                var entry: TarArchiveEntry? = tais.nextEntry
                while (entry != null) {
                    // An entry named "../x" under base /t normalizes to /x, which fails the
                    // startsWith check and aborts extraction.
                    val outputFile = basePath.resolve(entry.name).normalize()
                    if (!outputFile.startsWith(basePath)) {
                        throw IOException("Archive entry ${entry.name} is outside of the target directory")
                    }

                    if (entry.isDirectory) {
                        Files.createDirectories(outputFile)
                    } else {
                        // Parent directories are created per file, because an archive may list a
                        // file without listing its directories first.
                        Files.createDirectories(outputFile.parent)
                        // Copying from the tar stream reads only the current entry's bytes, and
                        // nextEntry then moves on to the next header.
                        Files.newOutputStream(outputFile).use { output ->
                            tais.copyTo(output)
                        }
                    }
                    entry = tais.nextEntry
                }
            }
        }
    }
    return targetDirPath
}

fun packTarGz(sources: List<Path>, tarGzPath: Path) {
    tarGzPath.parent.createDirectories()
    tarGzPath.deleteIfExists()
    GzipCompressorOutputStream(BufferedOutputStream(FileOutputStream(tarGzPath.toFile()))).use { gzOut ->
        TarArchiveOutputStream(gzOut).use { tarOut ->
            tarOut.setLongFileMode(TarArchiveOutputStream.LONGFILE_POSIX)

            for (source in sources) {
                // The empty prefix makes each source a top-level entry named by its own file name.
                addToTar(source, "", tarOut)
            }
        }
    }
    compositePrinter.print("Saved ${tarGzPath.fullPathString().green()}")
}

private fun addToTar(file: Path, parentPath: String, tarOut: TarArchiveOutputStream) {
    // Sources that do not exist are skipped without any message.
    if (file.notExists()) return
    // A directory "data" holding "a.txt" produces the entries "data" and "data/a.txt".
    val entryName = "$parentPath${file.name}"
    val entry = tarOut.createArchiveEntry(file, entryName)
    tarOut.putArchiveEntry(entry)
    if (file.isRegularFile()) {
        file.inputStream().use { input -> input.copyTo(tarOut) }
        // Each entry must be closed before the next one is put into the stream.
        tarOut.closeArchiveEntry()
    } else {
        // A directory entry carries no data, so it is closed before its children are added
        // recursively.
        tarOut.closeArchiveEntry()
        file.listDirectoryEntries().forEach { child ->
            addToTar(child, "$entryName/", tarOut)
        }
    }
}
