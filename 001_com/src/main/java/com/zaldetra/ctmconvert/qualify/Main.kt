/*
 * Entry point of the old tool: builds an AppFactory with the common logger and no database
 * connection or API client, ensures the "report" folder exists, runs qualification, and exits with
 * its code.
 */
package com.zaldetra.ctmconvert.qualify

import com.zaldetra.ctmconvert.CommonLoggerImpl
import com.zaldetra.ctmconvert.qualify.factory.AppFactory

import java.nio.file.Paths

import kotlin.io.path.createDirectories
import kotlin.system.exitProcess

@Deprecated("used only in the old tool")
fun main(args: Array<String>) {
    val factory = AppFactory(
        logger = CommonLoggerImpl,
        dbConnection = null,
        aapiClient = null
    )
    val excelReportsFolder = Paths.get("report")
    val returnCode = EMQualificationMain(factory, excelReportsFolder.createDirectories())
        .run(args.contains("--add-passed-tests"))
    exitProcess(returnCode)
}
