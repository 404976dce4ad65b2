/*
 * Wires concrete collaborators for the qualification workflow. The base class receives a printer
 * that writes both to the console and through the logger, plus a database connector built around
 * the optional connection. Each override builds one stage: the extractor, engine, reporter or
 * configuration.
 */
package com.zaldetra.ctmconvert.qualify.factory

import com.zaldetra.ctmconvert.CommonLogger
import com.zaldetra.ctmconvert.CommonLoggerImpl
import com.zaldetra.ctmconvert.CompositePrinter
import com.zaldetra.ctmconvert.ConsolePrinter
import com.zaldetra.ctmconvert.LoggerPrinter
import com.zaldetra.ctmconvert.Printer
import com.zaldetra.ctmconvert.databaseCommon.DatabaseConnection
import com.zaldetra.ctmconvert.qualify.Feature
import com.zaldetra.ctmconvert.qualify.configuration.Configuration
import com.zaldetra.ctmconvert.qualify.configuration.getDefaultConfiguration
import com.zaldetra.ctmconvert.qualify.configuration.readConfiguration
import com.zaldetra.ctmconvert.qualify.databaseExtractor.DataBaseConnector
import com.zaldetra.ctmconvert.qualify.databaseExtractor.DataExtractor
import com.zaldetra.ctmconvert.qualify.databaseExtractor.ExtractedData
import com.zaldetra.ctmconvert.qualify.excelUtils.ExcelReporter
import com.zaldetra.ctmconvert.qualify.qualifiers.QualifyEngine

import java.nio.file.FileSystems
import java.nio.file.Path
import java.nio.file.Paths

class AppFactoryImpl(
    logger: CommonLogger = CommonLoggerImpl(),
    consolePrinter: Printer = ConsolePrinter(),
    dbConnection: DatabaseConnection? = null,
) : AppFactory(
    logger,
    CompositePrinter(consolePrinter, LoggerPrinter(logger)),
    DataBaseConnector(logger, dbConnection)
) {
    override fun dataExtractor(configuration: Configuration): DataExtractor {
        val decorator = database.connectToEmDatabase()
        // This relative path resolves against the process working directory, so where output goes
        // depends on where the app is launched.
        val outputPath = Paths.get("./data")
        return DataExtractor(decorator, configuration, logger, outputPath, emHomePath(), database.dbType())
    }

    override fun qualificationEngine(
        configuration: Configuration,
        data: ExtractedData
    ) = QualifyEngine(configuration, data, Feature(configuration.targetSaasVersion), logger)

    override fun excelReporter(excelPath: Path) =
        ExcelReporter(FileSystems.getDefault().getPath(excelPath.toAbsolutePath().toString()), logger)

    /**
     * The member takes no arguments, so this call resolves to the imported one-argument function,
     * not recursively to itself.
     */
    override fun readConfiguration(): Configuration = readConfiguration(getDefaultConfiguration())
}
