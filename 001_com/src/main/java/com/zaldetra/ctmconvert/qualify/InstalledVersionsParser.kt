package com.zaldetra.ctmconvert.qualify

import com.zaldetra.ctmconvert.CommonLogger
import java.nio.file.Files
import java.nio.file.Path

/**
 * Parser for 'installed-versions.txt' file located at '%EM_HOME%' on Windows and in '~' on Unix.
 */
class InstalledVersionsParser(private val system: ISystem, val logger: CommonLogger) {
    /**
     * Only rows whose PIM column contains this text count as EM installations.
     */
    private val emPIMSuffix = "NFT"

    fun installedVersionsFilePath(): Path {
        val osName = system.getProperty("os.name")
        logger.info("Detected EM OS: $osName")
        val installedVersionsDirectory = installedVersionsDirectory(osName) ?: ""
        logger.info("installed-versions.txt directory path: '$installedVersionsDirectory'")
        return Path.of(installedVersionsDirectory).resolve("installed-versions.txt")
    }

    private fun installedVersionsDirectory(osName: String?): String? {
        // A missing os.name is handled like Windows and falls back to EM_HOME.
        if (osName != null && !osName.contains("windows", ignoreCase = true)) {
            return system.getProperty("user.home")
        }
        return system.getEnv("EM_HOME")
    }

    fun newestInstalledEMVersion(installedVersionsTxtFile: Path): String? {
        // A missing file yields null, not an error.
        if (Files.notExists(installedVersionsTxtFile)) return null
        val installations = logInfo(
            getInstallations(installedVersionsTxtFile),
            "Parsed Installed-versions.txt:"
        )
        // File order decides: the last matching row is taken as the newest version.
        return logInfo(
            installations.filter { it.pim.contains(emPIMSuffix) },
            "Found EM Installations:"
        ).lastOrNull()
            ?.version
    }

    private fun getInstallations(installedVersionsTxtFile: Path): List<Installation> {
        // First 2 lines are header. Each of the remaining lines is indexed informative characters.
        return Files.readAllLines(installedVersionsTxtFile)
            .drop(2)
            .map(::mapLineToInstallation)
    }

    /**
     * Columns missing from a short line are read as empty text, so one short line does not
     * abort the whole parse.
     */
    private fun mapLineToInstallation(line: String): Installation {
        // The lines are indexed in a very strict format, with informative characters located in specific indexes.
        return Installation(
            pim = line.take(25).trim(),
            version = line.drop(70).take(15).trim(),
            comments = line.drop(100).trim()
        )
    }

    /**
     * Returns the list unchanged, so the logging can wrap an expression inline.
     */
    private fun <E> logInfo(list: List<E>, message: String) = list.also {
        logger.info(
            """$message
                |${list.joinToString(separator = "\n")}
            """.trimMargin()
        )
    }
}
