/*
 * Asks on the console for a folder of timezone mapping files and, when the answer is blank, offers
 * to generate them with the timezone mapping script. getTimeZoneDir loops on the prompt. A blank
 * answer leads to a yes/no question: yes runs runTzMappingScripts and returns its absolute output
 * path, while no prints a message and calls exit(1). An existing directory is returned exactly as
 * typed. Any other input goes to printFileNotFound, whose result decides whether to ask again.
 */
package com.zaldetra.ctmconvert.onemigrate

import com.zaldetra.ctmconvert.bold
import com.zaldetra.ctmconvert.readYesNoFromConsole
import com.zaldetra.ctmconvert.red
import java.nio.file.Path
import java.nio.file.Paths
import java.util.Scanner
import kotlin.io.path.ExperimentalPathApi
import kotlin.io.path.absolutePathString
import kotlin.io.path.deleteRecursively
import kotlin.io.path.exists
import kotlin.io.path.isDirectory
import kotlin.io.path.notExists

class TimeZoneScriptHelper {
    companion object {
        fun getTimeZoneDir(): String {
            val scanner = Scanner(System.`in`)
            var tzDir: String
            do {
                compositePrinter.print("\u001b[0;92m?\u001b[0m Folder for Timezone files (Press Enter to skip):")
                tzDir = scanner.nextLine()

                if (tzDir.isBlank()) {
                    val yesNo = compositePrinter.readYesNoFromConsole("\u001b[0;92m?\u001b[0m Do you want start ${"Time Zone Migration Script".bold()} (Y/N)?")
                    if (yesNo) {
                        return runTzMappingScripts().absolutePathString()
                    }else {
                        compositePrinter.print("--time-zone-json-folder is required parameter for EM older V22.\nPlease run tz_mapping scripts manually".red())
                        exit(1)
                    }
                } else if (Paths.get(tzDir).isDirectory()) {
                    return tzDir
                }
            } while (printFileNotFound(tzDir))
            // Reached only when printFileNotFound returns false; the return of "" satisfies the
            // String result type.
            exit(1)
            return ""
        }

        @OptIn(ExperimentalPathApi::class)
        private fun runTzMappingScripts(): Path {
            // The path is relative to the working directory. Earlier output is deleted first, so
            // the check below reflects only this run.
            val tzDirPath = Paths.get("tmp").resolve("output_tz")
            if(tzDirPath.exists()) tzDirPath.deleteRecursively()
            // runPythonScripts calls exit itself when the script returns a nonzero code.
            runPythonScripts(
                scriptsTzMappingPath, listOf("-map_and_generate", "-output=${tzDirPath.absolutePathString()}")
            )
            if (tzDirPath.notExists()) {
                compositePrinter.print("Failed to generate Timezone Mapping files".red())
                exit(1)
            }
            return tzDirPath

        }
    }
}
