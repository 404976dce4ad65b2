/*
 * Bundles everything a migration step works with into one value passed to each MigrationStep
 * method: the arguments, the extracted data, the configuration, the output printer, the EM
 * database, the server names, the file system and the logger.
 */
package com.zaldetra.ctmconvert.migration.steps

import com.zaldetra.ctmconvert.Arguments
import com.zaldetra.ctmconvert.CommonLogger
import com.zaldetra.ctmconvert.Configuration
import com.zaldetra.ctmconvert.ExtractedData
import com.zaldetra.ctmconvert.FlowPrinter
import com.zaldetra.ctmconvert.databaseCommon.EmDatabase
import java.nio.file.FileSystem

/**
 * The configuration is the only var here, so it can be reassigned after construction while every
 * other property stays fixed.
 */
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
