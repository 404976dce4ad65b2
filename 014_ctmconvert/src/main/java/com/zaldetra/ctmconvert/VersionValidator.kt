/*
 * Reads the latest version text from versionUrl, compares it with currentVersion, and prints a
 * download notice when the fetched text is greater. Any failure is logged and printed, and the
 * check then falls back to currentVersion, so it returns false.
 */
package com.zaldetra.ctmconvert

import java.net.URI
import java.net.URL

class VersionValidator(
    val currentVersion: String,
    val printer: Printer,
    private val logger: CommonLogger,
    val versionUrl: URL = URI("https://updates.example/tool/migrateToHelixVersion.txt").toURL()
) {
    fun checkForNewVersion(): Boolean {
        val latestVersion = try {
            val connection = versionUrl.openConnection()
            // URLConnection timeouts are in milliseconds, so each limit is 10 seconds.
            connection.readTimeout = 10000
            connection.connectTimeout = 10000
            // Trimming drops surrounding whitespace such as a trailing newline, so identical
            // versions compare equal.
            connection.getInputStream().bufferedReader().readText().trim()
        } catch (e: Exception) {
            logger.error("failed getting migrateToHelixVersion.txt", e)
            printer.print("Error checking for new version: ${e.message}")
            currentVersion
        }
        // This is String ordering, compared character by character: a fetched "2.0" beats "1.9",
        // and equal text gives false.
        val newVersionAvailable = latestVersion > currentVersion

        if (newVersionAvailable) {
            printer.print("New version is available:\nYou can download the latest version from: https://updates.example/tool/migration-tool.html")
        }

        return newVersionAvailable
    }
}
