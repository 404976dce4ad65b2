/*
 * Wires the qualification flow from one logger, an optional AAPI client and a printer that by
 * default writes to both the console and the logger. A single DataBaseConnector is built at
 * construction and shared by every extractor this factory makes. The three factory methods cover
 * the steps: extract data from the EM database, qualify it with QualifyEngine, and report with
 * ExcelReporter.
 */
package com.zaldetra.ctmconvert.qualify.factory

import com.zaldetra.ctmconvert.AAPIClient
import com.zaldetra.ctmconvert.CommonLogger
import com.zaldetra.ctmconvert.CompositePrinter
import com.zaldetra.ctmconvert.ConsolePrinter
import com.zaldetra.ctmconvert.LoggerPrinter
import com.zaldetra.ctmconvert.Printer
import com.zaldetra.ctmconvert.databaseCommon.DatabaseConnection
import com.zaldetra.ctmconvert.qualify.Feature
import com.zaldetra.ctmconvert.qualify.databaseExtractor.DataBaseConnector
import com.zaldetra.ctmconvert.qualify.databaseExtractor.DataExtractor
import com.zaldetra.ctmconvert.qualify.databaseExtractor.ExtractedData
import com.zaldetra.ctmconvert.qualify.excelUtils.ExcelReporter
import com.zaldetra.ctmconvert.qualify.qualifiers.QualifyEngine
import com.zaldetra.ctmconvert.qualifyUtils.TargetHelixVersion

import java.nio.file.FileSystems
import java.nio.file.Path
import java.nio.file.Paths
import kotlin.time.Duration

class AppFactory(
    val logger: CommonLogger,
    dbConnection: DatabaseConnection? = null,
    val aapiClient: AAPIClient?,
    val printer: Printer = CompositePrinter(
        *arrayOf(ConsolePrinter, LoggerPrinter(logger))
    ),
) {
    val database = DataBaseConnector(logger, dbConnection)

    fun dataExtractor(targetSaasVersion: TargetHelixVersion, timeout: Duration): DataExtractor {
        // Each call asks the shared connector for an EM database connection within the given
        // timeout.
        val emDatabase = database.connectToEmDatabase(timeout)
        // Resolved against the process working directory.
        val reportsPath = Paths.get("./data")
        return DataExtractor(
            emDatabase, logger, reportsPath, emHomePath(), targetSaasVersion, database.dbType(), aapiClient
        )
    }

    fun qualificationEngine(
        toolVersion: String,
        targetSaasVersion: TargetHelixVersion,
        data: ExtractedData
    ) = QualifyEngine(
        toolVersion, data, Feature(targetSaasVersion), logger
    )

    /**
     * Making the path absolute fixes it against the working directory at the time the reporter is
     * created.
     */
    fun excelReporter(excelPath: Path) =
        ExcelReporter(
            FileSystems.getDefault().getPath(excelPath.toAbsolutePath().toString()),
            logger
        )
}
