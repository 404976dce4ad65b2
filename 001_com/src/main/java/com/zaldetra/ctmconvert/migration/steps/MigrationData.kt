/*
 * Bundles everything a migration step's migrate call reads: arguments, extracted data, database,
 * console printer, logger, file system and server names.
 */
package com.zaldetra.ctmconvert.migration.steps

import com.zaldetra.ctmconvert.Arguments
import com.zaldetra.ctmconvert.CommonLogger
import com.zaldetra.ctmconvert.Configuration
import com.zaldetra.ctmconvert.ExtractedData
import com.zaldetra.ctmconvert.FlowPrinter
import com.zaldetra.ctmconvert.databaseCommon.EmDatabase

import java.nio.file.FileSystem

data class MigrationData(
    val arguments: Arguments,
    val data: ExtractedData,
    var configuration: Configuration,
    val flowPrinter: FlowPrinter,
    val emDatabase: EmDatabase,
    val ctmName: String,
    val fileSystem: FileSystem,
    val helixCtmServerName: String,
    val logger: CommonLogger
)
