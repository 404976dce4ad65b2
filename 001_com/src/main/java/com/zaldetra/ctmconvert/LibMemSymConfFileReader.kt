package com.zaldetra.ctmconvert

import io.swagger.client.model.Variables
import java.nio.file.FileSystem
import java.nio.file.Path
import kotlin.io.path.exists
import kotlin.io.path.isDirectory
import kotlin.io.path.useLines

/**
 *
 *  Control-M Format of a libmemsym.conf file:
 *  Special Characters supported:
 *  Remote Server File path: ',' , whitespace.
 *  Local File path: ','
 *
 *  '#' - A comment. Such line will be ignored
 *  '<Remote Server File path> , <Local File path>' - A line that identifies the Remote Server File path(eg, such a file as '/dir1/dir2/Filexyz' which is saved in the Remote Server), and the Local File path where it is saved.
 *
 */
class LibMemSymConfFileReader(private val libMemSymFilePath: Path) {

    companion object
    {
        private val comment: (IndexedLine) -> Boolean = {
                l -> l.line.startsWith("#")
        }
        private val emptyLine: (IndexedLine) -> Boolean = {
                l -> l.line.isEmpty()
        }
        // A line is valid with one or two commas. Zero, or three or more, makes it invalid, so
        // "a,b,c,d" is reported.
        private val has2Columns: (IndexedLine) -> Boolean = {
                line -> line.line.count { it == ',' } == 1 || line.line.count { it == ',' } == 2
        }

        fun isValidFormatLibmemsymFile(libMemSymFilePath: Path):Boolean{
            return libMemSymFilePath.exists() && !libMemSymFilePath.isDirectory() && invalidLibMemSymControlFileLines(libMemSymFilePath).isEmpty()
        }

        fun invalidLibMemSymControlFileLines(libMemSymFilePath: Path): List<IndexedLine>{
            // Lines are trimmed before filtering, so "  # x" counts as a comment and a blank line
            // as empty. Indices are zero-based positions in the file, taken before filtering.
            return libMemSymFilePath.useLines { sequence -> sequence.map { line -> line.trim()}.mapIndexed{i,l -> IndexedLine(i,l)}
                .filterNot(comment)
                .filterNot(emptyLine)
                .filterNot(has2Columns)
                .toList()}
        }
    }

    /**
     * The file is read once, on first use. A missing path or a directory gives an empty list.
     */
    private val libMemSymDataList: List<LibMemSymData> by lazy{
        if(libMemSymFilePath.exists() && !libMemSymFilePath.isDirectory()) {
            // Unlike validation, these lines are not trimmed before the comment and empty checks.
            libMemSymFilePath.useLines { sequence -> sequence.mapIndexed{i, l -> IndexedLine(i, l)}
                .filterNot(comment)
                .filterNot(emptyLine)
                .map { getLibMemSymDataFromLine(it.line)}.toList()
            }
        } else emptyList()
    }

    /**
     * Only the first two fields are used, and absent ones become "". For example, "/loc/x , /a/b"
     * gives local "/loc/x" and remote "/a/b", with whitespace around each field trimmed.
     */
    private fun getLibMemSymDataFromLine(line: String): LibMemSymData = line.split(",").let {
        LibMemSymData(it.getOrElse(0){""}.trim(), it.getOrElse(1){""}.trim())
    }

    fun getPoolNameByRemoteFilePath(remoteFilePath: String):String?
        = getLibMemSymDataWithRemotePath(remoteFilePath)?.let { makeValidPoolName(it.remoteFilePath) }

    fun getLocalFilePathByRemoteFilePath(remoteFilePath: String):String?
        = getLibMemSymDataWithRemotePath(remoteFilePath)?.localFilePath

    /**
     * Exact string match. With duplicate remote paths, the first entry wins.
     */
    private fun getLibMemSymDataWithRemotePath(remoteFilePath: String):LibMemSymData?
        = libMemSymDataList.firstOrNull{it.remoteFilePath == remoteFilePath}

    fun getLibMemSymVariablesFromLocalFile(fileSystem: FileSystem):List<Variables>
        = libMemSymDataList.mapNotNull {
        // Entries whose conversion returns null are dropped.
        LibMemSymVariableFileReader()
            .convertLocalLibMemSymVariablesToPool(
                file = fileSystem.getPath(it.localFilePath),
                poolName = makeValidPoolName(it.remoteFilePath)
            )
    }

    fun getLibMemSymEntries(): List<LibMemSymData>
            = libMemSymDataList

    fun info():String{ return "Path: ${libMemSymFilePath.toAbsolutePath().toString()}\n" +
            libMemSymDataList.joinToString("\n") { "${it.localFilePath}, ${it.remoteFilePath}, ${it.validPoolName()}" }}
}
