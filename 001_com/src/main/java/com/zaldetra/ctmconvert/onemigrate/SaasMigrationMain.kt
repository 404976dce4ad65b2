/*
 * Runs the workload archive subcommands export, import and report by turning parsed options into
 * parameters for an external Python script. workLoadArchive reads the subcommand from the first
 * argument and lets a help flag in the rest print that subcommand's help and exit. It parses the
 * rest with the matching Arguments parser and hands the script path and parameters to
 * runPythonScripts. Because the body runs inside handleExceptions, a thrown error gives status 1.
 */
package com.zaldetra.ctmconvert.onemigrate

import com.zaldetra.ctmconvert.extensions.fullPathString
import com.zaldetra.ctmconvert.onemigrate.arguments.ArgumentsWorkloadArchiveExport
import com.zaldetra.ctmconvert.onemigrate.arguments.ArgumentsWorkloadArchiveImport
import com.zaldetra.ctmconvert.onemigrate.arguments.ArgumentsWorkloadArchiveReport

class SaasMigrationMain {
    /**
     * Workload Archive command
     */

    fun workLoadArchive(args: Array<String>) = handleExceptions {
        // A missing subcommand becomes an empty string, which the else branch handles like an
        // unknown one.
        val command = args.getOrElse(0) { "" }
        val fixedArgs = args.drop(1).toTypedArray()
        when (command) {
            "export" -> {
                printHelp(fixedArgs) { helpWorkLoadArchiveExport() }
                val arguments = ArgumentsWorkloadArchiveExport.parse(fixedArgs, compositePrinter)
                val scriptPath = scriptsArchiveExportPath
                // Database options are included only when non-empty; skipped ones are null and
                // filterNotNull drops them, e.g. with only dbHost set the script gets --host,
                // --output-dir and --skip-validations.
                val scriptParameters = listOf(
                    if (arguments.dbHost.isNotEmpty()) "--host=${arguments.dbHost}" else null ,
                    if (arguments.dbPort.isNotEmpty()) "--port=${arguments.dbPort}" else null ,
                    if (arguments.dbName.isNotEmpty()) "--database=${arguments.dbName}" else null ,
                    if (arguments.dbUser.isNotEmpty()) "--user=${arguments.dbUser}" else null ,
                    if (arguments.dbPassword.isNotEmpty()) "--password=${arguments.dbPassword}" else null ,
                    "--output-dir=${arguments.outputDir.fullPathString()}",
                    "--skip-validations"
                )
                runPythonScripts(scriptPath, scriptParameters.filterNotNull())
            }
            "import" -> {
                printHelp(fixedArgs) { helpWorkLoadArchiveImport() }
                val arguments = ArgumentsWorkloadArchiveImport.parse(fixedArgs, compositePrinter)
                val scriptPath = scriptsArchiveImportPath
                // Import and report always pass all four options, even when a value is empty.
                val scriptParameters = listOf(
                    "--tenant_aapi_url=${arguments.apiEndpoint}",
                    "--aapi_token=${arguments.apiToken}",
                    "--export_files_folder=${arguments.archivePath}",
                    "--python_exe=${arguments.python}",
                )
                runPythonScripts(scriptPath, scriptParameters)
            }
            "report" -> {
                printHelp(fixedArgs) { helpWorkLoadArchiveReport() }
                val arguments = ArgumentsWorkloadArchiveReport.parse(fixedArgs, compositePrinter)
                val scriptPath = scriptsArchiveReportPath
                val scriptParameters = listOf(
                    "--tenant_aapi_url=${arguments.apiEndpoint}",
                    "--aapi_token=${arguments.apiToken}",
                    "--report_history_days=${arguments.reportDays}",
                    "--python_exe=${arguments.python}",
                )
                runPythonScripts(scriptPath, scriptParameters)
            }
            else -> {
                help()
            }
        }
        // The status does not depend on what runPythonScripts returns, and an unknown subcommand
        // also ends with 0.
        0
    }

}
