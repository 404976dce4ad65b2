/*
 * Builds platform-specific paths to the migration scripts and runs one script as a child process
 * whose output is echoed line by line. The path values are computed once, when the file is
 * initialized, by passing each dotted script name through withExt. runPythonScripts checks that
 * the script exists, logs its arguments with credentials masked, starts it, and prints each output
 * line, colouring lines that contain ERROR. A zero exit code is reported and returned; any other
 * code is reported and passed to exit.
 */
package com.zaldetra.ctmconvert.onemigrate

import com.zaldetra.ctmconvert.red
import com.zaldetra.ctmconvert.yellow
import com.zaldetra.ctmconvert.extensions.fullPathString
import java.nio.file.Paths
import kotlin.io.path.isRegularFile
import kotlin.io.path.name

private val SCRIPTS_EM_PATH = "..\\em-data-migration\\Control-M_EM\\"
private val SCRIPTS_ARCHIVE_PATH = "..\\em-data-migration\\Control-M_Archive\\"
val SCRIPTS_TZ_MAPPING_PATH = "..\\em-data-migration\\tz_mapping\\"
/**
 * Matches any os.name that begins with "win" in lower case, such as "Windows 10".
 */
private fun isWindows() = System.getProperty("os.name").lowercase().startsWith("win")
/**
 * The base names end with a dot so the extension joins on: "..\\a\\run." becomes "..\\a\\run.bat"
 * on Windows and "../a/run.sh" elsewhere.
 */
fun withExt(path: String) = if (isWindows()) "${path}bat" else "${path.replace("\\", "/")}sh"


val scriptsEmExportPath = withExt("${SCRIPTS_EM_PATH}export\\run_saas_migration_export.")
val scriptsEmImportPath = withExt("${SCRIPTS_EM_PATH}import\\run_saas_migration_import.")
val scriptsTzMappingPath = withExt("${SCRIPTS_TZ_MAPPING_PATH}em_migrate_tz.")



val scriptsArchiveExportPath = withExt("${SCRIPTS_ARCHIVE_PATH}export\\run_archive_migration_export.")
val scriptsArchiveImportPath = withExt("${SCRIPTS_ARCHIVE_PATH}import\\run_archive_migration_import.")
val scriptsArchiveReportPath = withExt("${SCRIPTS_ARCHIVE_PATH}import\\run_archive_migration_report.")

fun runPythonScripts(scriptPath: String, arguments: Collection<String>, description: String = ""): Int {
    val fullPath = scriptPath.fullPathString()
    val scriptName = Paths.get(scriptPath).name
    val scriptFile = Paths.get(fullPath)
    if (!scriptFile.isRegularFile()) {
        compositePrinter.error("Script\n${fullPath}\ndoes not exist!!!")
        exit(1)
    }
    // Mask credentials before the arguments are logged
    val argsText = arguments.joinToString("\n") {
        when {
            it.startsWith("--aapi_credentials=") -> "--aapi_credentials=****/****"
            it.startsWith("--aapi_token=") -> "--aapi_token=****/****"
            else -> it

        }
    }
    logger.info("Running Script ${fullPath.yellow()} with arguments:\n$argsText")
    compositePrinter.print("Running Script ${scriptName.yellow()} $description")
    try {
        // The script itself is the executable, and each argument is passed as a separate item with
        // no shell parsing.
        val command = listOf(fullPath) + arguments
        // Standard error is merged into standard output. Standard output is piped so it can be
        // read here, while standard input stays inherited from this process.
        val process = ProcessBuilder(command)
            .redirectErrorStream(true).inheritIO()
            .redirectOutput(ProcessBuilder.Redirect.PIPE)
            .start()
        // The pipe is drained to the end before waitFor, so the child cannot stall on a full
        // output buffer.
        process.inputStream.bufferedReader().forEachLine {
            compositePrinter.printWithoutTimestamp(if (it.contains("ERROR")) it.red() else it)
        }
        val exitCode = process.waitFor()
        if (exitCode == 0) {
            compositePrinter.print("Script ${scriptName.yellow()} ended OK")
        } else {
            compositePrinter.error("Script ${fullPath} Failed with code $exitCode")
            exit(exitCode)
        }
        return exitCode
    } catch (ex: Exception) {
        compositePrinter.error(ex.message ?: "")
        ex.printStackTrace()
        // The exception is rethrown after it is reported, so callers still see the failure.
        throw ex
    }
}
