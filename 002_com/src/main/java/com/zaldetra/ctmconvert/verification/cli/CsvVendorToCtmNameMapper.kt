/*
 * Maps names with CsvNameMapper's default columns, key from index 1 and value from index 2, by
 * forwarding each lookup to it.
 */
package com.zaldetra.ctmconvert.verification.cli

import java.nio.file.FileSystem
import java.nio.file.FileSystems

class CsvVendorToCtmNameMapper(conversionMappingFile: String?, fileSystem: FileSystem = FileSystems.getDefault()): NameMapper {
    private val delegate =  CsvNameMapper(conversionMappingFile, fileSystem)

    override fun getMatchingName(name: String): String = delegate.getMatchingName(name)
}
