/*
 * Finds the installed-versions.txt file for this machine and returns the version of the last row
 * whose pim contains "NFT". The file's directory comes from the os.name property, and
 * newestInstalledEMVersion uses that path unless a caller passes one. Each line is trimmed and
 * matched whole against INSTALLATION_LINE_REGEX. Lines that do not match are dropped, and the rest
 * become Installation rows. logInfo logs the list before and after filtering and returns it
 * unchanged, so the calls can chain.
 */
package com.zaldetra.ctmconvert

import java.nio.file.Files
import java.nio.file.Path

class InstalledVersionsParser(private val system: ISystem = SystemImpl(), val logger: CommonLogger = CommonLoggerImpl) {
    /**
     * Matched as a case-sensitive substring of the pim, for example "NFT.9.21".
     */
    private val emPIMSuffix = "NFT"

    fun installedVersionsFilePath(): Path {
        val osName = system.getProperty("os.name")
        logger.info("Detected EM OS: $osName")
        // If the lookup yields null, Path.of("") is used, so the result is the relative path
        // "installed-versions.txt" in the working directory.
        val installedVersionsDirectory = installedVersionsDirectory(osName) ?: ""
        logger.info("installed-versions.txt directory path: '$installedVersionsDirectory'")
        return Path.of(installedVersionsDirectory).resolve("installed-versions.txt")
    }

    private fun installedVersionsDirectory(osName: String?): String? {
        // A missing os.name is treated like Windows.
        return if (osName == null || osName.contains("windows", ignoreCase = true))
            system.getEnv("EM_HOME")
        else system.getProperty("user.home")
    }

    /**
     * Returns null when the file is absent or has no NFT rows. Otherwise it returns the version of
     * the last NFT row in file order, with no version comparison, or "" when that row has no
     * version.
     */
    fun newestInstalledEMVersion(installedVersionsTxtFile: Path = installedVersionsFilePath()): String? {
        val doesFileNotExist = Files.notExists(installedVersionsTxtFile)
        return if (doesFileNotExist) null
        else getInstallations(installedVersionsTxtFile)
            .logInfo("Parsed Installed-versions.txt:")
            .filter { it.pim.contains(emPIMSuffix) }
            .logInfo("Found EM Installations:")
            .lastOrNull()?.version
    }

    /**
     * Reads the whole file as UTF-8. Read or decoding errors from readAllLines propagate to the
     * caller, and unparsable lines are skipped.
     */
    private fun getInstallations(installedVersionsTxtFile: Path) =
        Files.readAllLines(installedVersionsTxtFile, Charsets.UTF_8)
            .mapNotNull { mapLineToInstallation(it) }

    /**
     * Returns null for headers, blank lines and other non-matching lines. For example, "WEB.9.32
     * AIX.36.64 Jan-22-2022 Jan-24-2022 NEW Control-M/Web 9.0.20" has no version before NEW, so it
     * gives version "" and comments "Control-M/Web 9.0.20".
     */
    private fun mapLineToInstallation(line: String): Installation? {
        // ^(?<pim>[A-Za-z0-9]+(?:\.\d+)*)\s+(?<platform>\S+)\s+(?<packageDate>[A-Za-z]{3}-\d{2}-\d{4})\s+(?<installDate>[A-Za-z]{3}-\d{2}-\d{4})\s+(?:(?<version>\d+(?:\.\d+){2,})\s+)?(?<installType>NEW|FIXPACK|UPGRADE|PATCH|INSTALLATION)(?:\s+(?<comments>.*))?$
        // ^(?<pim>[A-Za-z0-9]+(?:\.\d+)*)            # to validate, line starts with... e.g. "WEB.9.32"
        // \s+                                        #                                  space...
        // (?<platform>\S+)                           # group: platform e.g. "AIX.36.64" or "Linux.64"
        // \s+                                        #                                  space...
        // (?<packageDate>[A-Za-z]{3}-\d{2}-\d{4})    # group: packageDate e.g. "Jan-22-2022"
        // \s+                                        #                                  space...
        // (?<installDate>[A-Za-z]{3}-\d{2}-\d{4})    # group: installDate e.g. "Nov-10-2022"
        // \s+                                        #                                  space...
        // (?:                                        #                                  non capturing group start...
        //   (?<version>\d+(?:\.\d+){2,})             # group: version e.g. "9.0.20" or "20.1.1"
        //   \s+                                      #                                  space...
        // )?                                         #                                  non capturing group end...
        // (?<installType>NEW|FIXPACK|UPGRADE|PATCH|INSTALLATION) # group: installType
        // (?:                                        #                                  non capturing group start...
        //   \s+                                      #                                  space...
        //   (?<comments>.*)                          # group: comments.. anything else
        // )?$                                        #                                  non capturing group end...
        val result = INSTALLATION_LINE_REGEX.matchEntire(line.trim())
        // The pim group is mandatory in the regex, so it is always present on a match. The
        // optional version and comments groups default to "".
        return if (result == null) null else
            Installation(
                result.groups["pim"]!!.value,
                result.groups["version"]?.value ?: "",
                result.groups["comments"]?.value?.trim() ?: ""
            )
    }

    /**
     * Logs the message followed by each element's toString on its own line. trimMargin strips
     * everything up to the "|" margin. Returns the same list for chaining.
     */
    private fun <E> List<E>.logInfo(message: String): List<E> {
        logger.info(
            """$message
                |${this.joinToString("\n")}
            """.trimMargin()
        )
        return this
    }
    /**
     * Compiled once and shared by all instances. IGNORE_CASE lets "new" or "jan" match. The
     * version needs at least three dotted numbers, so a line with "9.0 NEW" fails entirely rather
     * than losing its version.
     */
    companion object {
        // ^(?<pim>[A-Za-z0-9]+(?:\.\d+)*)\s+(?<platform>\S+)\s+(?<packageDate>[A-Za-z]{3}-\d{2}-\d{4})\s+(?<installDate>[A-Za-z]{3}-\d{2}-\d{4})\s+(?:(?<version>\d+(?:\.\d+){2,})\s+)?(?<installType>NEW|FIXPACK|UPGRADE|PATCH|INSTALLATION)(?:\s+(?<comments>.*))?$
        private val INSTALLATION_LINE_REGEX = Regex(
            "^(?<pim>[A-Za-z0-9]+(?:\\.\\d+)*)"
                    + "\\s+"
                    + "(?<platform>\\S+)"
                    + "\\s+"
                    + "(?<packageDate>[A-Za-z]{3}-\\d{2}-\\d{4})"
                    + "\\s+"
                    + "(?<installDate>[A-Za-z]{3}-\\d{2}-\\d{4})"
                    + "\\s+"
                    + "(?:(?<version>\\d+(?:\\.\\d+){2,})\\s+)?"
                    + "(?<installType>NEW|FIXPACK|UPGRADE|PATCH|INSTALLATION)"
                    + "(?:\\s+(?<comments>.*))?$",
            RegexOption.IGNORE_CASE
        )
    }
}
