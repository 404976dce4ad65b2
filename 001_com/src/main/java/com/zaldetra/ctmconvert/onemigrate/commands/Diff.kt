/*
 * Compares the server directories inside an unpacked on-prem snapshot package with the servers
 * reported by a SaaS tenant API. The result is printed as a colored table. diff() runs inside
 * handleExceptions: it handles help, parses the arguments, unpacks the package, fetches the tenant
 * data, builds one row per server name and prints the table. resultFormatingMap colors cells by
 * their column index within those rows.
 */
package com.zaldetra.ctmconvert.onemigrate.commands

import com.zaldetra.ctmconvert.blue
import com.zaldetra.ctmconvert.extensions.fullPathString
import com.zaldetra.ctmconvert.green
import com.zaldetra.ctmconvert.onemigrate.arguments.ArgumentsDiff
import com.zaldetra.ctmconvert.onemigrate.compositePrinter
import com.zaldetra.ctmconvert.onemigrate.getAapiSaasClient
import com.zaldetra.ctmconvert.onemigrate.handleExceptions
import com.zaldetra.ctmconvert.onemigrate.helpDiff
import com.zaldetra.ctmconvert.onemigrate.printHelp
import com.zaldetra.ctmconvert.onemigrate.printHelpTable
import com.zaldetra.ctmconvert.onemigrate.unpackTarGz
import com.zaldetra.ctmconvert.qualify.qualifiers.or
import com.zaldetra.ctmconvert.red
import com.zaldetra.ctmconvert.yellow
import java.nio.file.Paths
import kotlin.io.path.listDirectoryEntries
import kotlin.io.path.name
import kotlin.time.Duration.Companion.minutes

class Diff {
    companion object {
        private const val SELF_HOSTED = "Self Hosted"
        private const val PRESENT_MARK = "V"
        private const val ABSENT_MARK  = "X"

        /**
         * Keys are column positions in each row: 0 is the name, 1 the SaaS state and 4 the
         * snapshot mark. Columns 2 and 3 have no formatter here.
         */
        private val resultFormatingMap : Map<Int, (String)->String> = mapOf(
            0 to { s -> s.blue() },
            1 to { s -> when (s.trim()) {
                // The comparison uses the trimmed text, but the original string is colored, so any
                // padding around the cell text is kept.
                SELF_HOSTED -> s.yellow()
                "Up" -> s.green()
                else -> s.red()
            }},
            4 to { s -> if (s.trim() == ABSENT_MARK) s.red() else s.green() }
        )

        /**
         * Returns 0 from the success path below. Any failure is handled by handleExceptions.
         */
        fun diff(args: Array<String>): Int {
            return handleExceptions {
                printHelp(args) { helpDiff() }
                val arguments = ArgumentsDiff.parse(args, compositePrinter)
                val packagePath = Paths.get(arguments.packagePath)

                // Unpack the package
                val unpackDir = unpackTarGz(packagePath, Paths.get("tmp").resolve("package-tmp"))

                // Get SaaS Tenant structure
                val (_,clientInfo) = getAapiSaasClient(5.minutes, arguments.apiEndpoint, arguments.apiToken)
                // If the tenant reports duplicate names, associateBy keeps the last entry. The
                // names from here and from the package are later merged, deduplicated and sorted.
                // A server found only in the package gets an empty OS and version and the mark V;
                // a server found only in the tenant gets X.
                val apiServers = clientInfo.associateBy { it.name }

                // Get Package Structure
                val packageServerNames = unpackDir.resolve("servers").listDirectoryEntries().map{ it.name }

                // Put all information together
                val allServerInfo = apiServers.keys
                    .plus(packageServerNames)
                    .distinct()
                    .sorted()
                    .map{ serverName ->
                        apiServers[serverName].let{ info ->
                            listOf(
                                serverName,
                                (info?.state).or("Self Hosted"),
                                normalizeOs(info?.osType),
                                info?.version ?: "",
                                if (packageServerNames.contains(serverName)) PRESENT_MARK else ABSENT_MARK
                        )}
                    }

                // Print the result
                compositePrinter.print(
                    """
                |On-Prem snapshot package: ${arguments.packagePath.fullPathString()}
                |SaaS Tenant URL:          ${arguments.apiEndpoint}
            """.trimMargin())

                // The header order must match the row layout built above and the column indexes
                // used in resultFormatingMap.
                printHelpTable(
                    "Compare an On-Prem snapshot with the current SaaS state",
                    allServerInfo,
                    listOf(
                        "Server Name",
                        "SaaS state",
                        "SaaS OS",
                        "SaaS version",
                        "On-Prem snapshot"
                    ),
                    resultFormatingMap
                )
                // This value becomes the result of diff through handleExceptions.
                0
            }
        }


        /**
         * The check is case-sensitive, so "Linux-x86_64" becomes "Linux", "Windows Server" becomes
         * "Windows", "linux" stays unchanged and null becomes "".
         */
        private fun normalizeOs(osType: String?) = when {
            osType == null -> ""
            osType.startsWith("Linux")   -> "Linux"
            osType.startsWith("Windows") -> "Windows"
            else -> osType
        }
    }
}
