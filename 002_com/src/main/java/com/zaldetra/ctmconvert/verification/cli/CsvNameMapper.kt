/*
 * Looks names up in a map read lazily from a CSV file, returning the name unchanged when no row
 * matches; subclasses pick the key and value columns by overriding the index properties.
 */
package com.zaldetra.ctmconvert.verification.cli

import com.github.doyaaaaaken.kotlincsv.dsl.csvReader
import java.nio.file.FileSystem
import java.nio.file.FileSystems
import kotlin.io.path.inputStream

open class CsvNameMapper(private val conversionMappingFile: String?, private val fileSystem: FileSystem = FileSystems.getDefault()) : NameMapper {
    // number of header rows to skip in the mapping file
    private val header = 1

    /**
     * A null path leaves the map empty, and a repeated key keeps the value from its last row.
     */
    private val namesMap: (String) -> String? by lazy {
        val names = mutableMapOf<String?, String>()
        conversionMappingFile?.also {
            csvReader().open(fileSystem.getPath(it).inputStream()) {
                readAllAsSequence().drop(header).forEach { row ->
                    names[row[originalJobNameIndex]] = row[controlmJobNameIndex]
                }
            }
        }

        fun(name: String) = names[name]
    }

    open val originalJobNameIndex: Int get() = 1

    open val controlmJobNameIndex: Int get() = 2

    override fun getMatchingName(name: String): String = namesMap(name) ?: name
}
