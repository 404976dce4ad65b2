/*
 * Wraps a CsvNameMapper subclass with its two column indexes swapped, so lookups run opposite to
 * the default mapper.
 */
package com.zaldetra.ctmconvert.verification.cli

import java.nio.file.FileSystem
import java.nio.file.FileSystems

class CsvCtmToVendorNameMapper(conversionMappingFile: String?, fileSystem: FileSystem = FileSystems.getDefault()): NameMapper {
    private val delegate =  object : CsvNameMapper(conversionMappingFile, fileSystem) {
        // Swapped with the base defaults, so keys now come from index 2.
        override val originalJobNameIndex: Int get() = 2

        override val controlmJobNameIndex: Int get() = 1
    }

    override fun getMatchingName(name: String): String = delegate.getMatchingName(name)
}
