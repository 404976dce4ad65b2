/*
 * Reads a comma-separated control file whose lines map a local path and a remote path to a pool
 * name. The companion validates the format up front by collecting malformed lines. Instances parse
 * the file once, lazily, then answer lookups by remote path or load variables from each local
 * file.
 */
package com.zaldetra.ctmconvert

import io.swagger.client.model.Variables
import java.nio.file.FileSystem
import java.nio.file.Files
import java.nio.file.Path
import kotlin.io.path.exists
import kotlin.io.path.isDirectory

class LibMemSymConfFileReader(private val libMemSymFilePath: Path) {

    companion object {
        /**
         * Returns false for a missing path or a directory without reading it; otherwise true only
         * when no line is reported as invalid.
         */
        fun isValidFormatLibmemsymFile(libMemSymFilePath: Path, logger: CommonLogger) : Boolean{
            return if (libMemSymFilePath.exists() && !libMemSymFilePath.isDirectory()) invalidLibMemSymControlFileLines(libMemSymFilePath,logger).isEmpty()
            else false
        }

        /**
         * Each line is trimmed first and indexed from zero. A line is reported unless it is a
         * comment, blank, or splits into exactly three comma fields, so "a,b" (2) and "a,b,c,d"
         * (4) are both reported.
         */
        fun invalidLibMemSymControlFileLines(libMemSymFilePath: Path, logger: CommonLogger) : List<IndexedLine>{
            return Files.newBufferedReader(libMemSymFilePath, Charsets.UTF_8).useLines{lines ->
                lines
                    .map{line -> line.trim()}
                    .withIndex()
                    .map { (index, line) -> IndexedLine(index,line) }
                    .filterNot(comment)
                    .filterNot(emptyLine)
                    .filterNot(has3Columns)
                    .toList()
            }
        }

        private val comment: (IndexedLine) -> Boolean = { indexedLine -> indexedLine.line.startsWith("#")}
        private val emptyLine: (IndexedLine) -> Boolean = { indexedLine ->indexedLine.line.isEmpty() }
        private val has3Columns : (IndexedLine) -> Boolean = {indexedLine ->indexedLine.line.split(',').size==3 }
    }

    /**
     * Parsed on first access and cached; a missing file or a directory gives an empty list. Lines
     * are filtered untrimmed here, and column count is not checked.
     */
    private val libMemSymDataList: List<LibMemSymData> by lazy {
        if (libMemSymFilePath.exists() && !libMemSymFilePath.isDirectory())
            Files.newBufferedReader(libMemSymFilePath, Charsets.UTF_8)
                .useLines { lines ->
                    lines
                        .withIndex()
                        .map{ (index, line) -> IndexedLine(index, line)}
                        .filterNot(comment)
                        .filterNot(emptyLine)
                        .map { indexedLine -> getLibMemSymDataFromLine(indexedLine.line) }
                        .toList()
                }
        else
            emptyList()
    }

    /**
     * Missing fields become empty strings and fields past the third are ignored; the pool name is
     * always passed, so its default never applies.
     */
    private fun getLibMemSymDataFromLine(line: String): LibMemSymData {
        val parts = line.split(",")
        return LibMemSymData(
            localFilePath = parts.getOrElse(0) { "" }.trim(),
            remoteFilePath = parts.getOrElse(1) { "" }.trim(),
            poolName = parts.getOrElse(2) { "" }.trim()
        )
    }

    fun getPoolNameByRemoteFilePath(remoteFilePath: String): String? {
        return getLibMemSymDataWithRemotePath(remoteFilePath)?.poolName
    }

    fun getLocalFilePathByRemoteFilePath(remoteFilePath: String): String? {
        return getLibMemSymDataWithRemotePath(remoteFilePath)?.localFilePath
    }

    /**
     * Exact string match; if several entries share a remote path, the first in file order wins.
     */
    private fun getLibMemSymDataWithRemotePath (remoteFilePath: String):LibMemSymData? {
        return libMemSymDataList.firstOrNull{it.remoteFilePath==remoteFilePath}
    }

    fun getLibMemSymVariablesFromLocalFile(fileSystem: FileSystem): List<Variables> {
        // Each local path is resolved in the given file system, and entries whose conversion
        // returns null are dropped.
        return libMemSymDataList.mapNotNull{
            GlobalVariableFinder.SearchInVariables.libMemSymVariableFileReader.convertLocalLibMemSymVariablesToPool(fileSystem.getPath(it.localFilePath),it.poolName)
        }
    }

    fun getLibMemSymEntries():List<LibMemSymData>{
        return libMemSymDataList
    }
}
