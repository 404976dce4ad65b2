/*
 * Runs the qualification in a reduced mode. It reads the configuration, caps the folder count at
 * one, and appends -skiplcp to the given arguments. It passes both to SaasQualificationMain with
 * the lightweight script path for the platform, then exits with the code it returns.
 */
package com.zaldetra.ctmconvert.onequalify

import com.zaldetra.ctmconvert.CommonLoggerImpl
import com.zaldetra.ctmconvert.readConfiguration
import kotlin.system.exitProcess

/**
 * When we want to limit qualification to ex. first folder only
 */
fun main(args: Array<String>) {
    val logger = CommonLoggerImpl
    logger.info("Starting Control-M SaaS Qualification Tool in LightWeight mode")
    val configuration = readConfiguration()
    val fixedConfiguration = configuration.copy(
        foldersCountLimit = 1,
    )
    logger.info("Parameters added:\n   -skiplcp\nConfiguration updated:\n   targetSaasVersion = APRIL_2026\n   foldersCountLimit = 1")
    val fixedArgs = args + "-skiplcp"

    val exitCode = SaasQualificationMain().start(fixedArgs, if(isWindows()) "scripts\\LightSaasQualification.bat" else "scripts/LightSaasQualification.sh", fixedConfiguration)
    exitProcess(exitCode)
}
