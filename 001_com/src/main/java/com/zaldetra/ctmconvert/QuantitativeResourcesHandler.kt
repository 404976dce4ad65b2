/*
 * Round-trips quantitative resources through a text file of CLI commands, one resource per line.
 * toCtmCommand writes each resource for the given server, and fromCtmCommand parses such a file
 * back into ResourceObj values. The two must therefore keep the same field order: server, quoted
 * name, max.
 */
package com.zaldetra.ctmconvert

import io.swagger.client.model.ResourceObj
import java.nio.file.Files
import java.nio.file.Path

/**
 * Writes the quantitative resources as SaaS CLI commands (SaasResourcePools.bat) and reads them
 * back for the deploy, like RunAsUsersHandler does for run-as users.
 */
object QuantitativeResourcesHandler {
    private const val resourceAddCommand = "ctm run resource::add"

    /**
     * A resource with no max is written with 0.
     */
    fun toCtmCommand(resources: List<ResourceObj>, helixCtmServerName: String): List<String> = resources.map {
        "$resourceAddCommand $helixCtmServerName \"${it.name}\" ${it.max ?: 0}"
    }

    fun fromCtmCommand(path: Path): List<ResourceObj> {
        return if (Files.exists(path)) {
            // Blank lines are skipped, so a trailing newline adds no empty resource.
            Files.readAllLines(path, Charsets.UTF_8).filterNot { it.isBlank() }.map { line ->
                // Remaining fields: server name, quoted resource name, max
                val rest = line.replace(resourceAddCommand, "").trim()
                // For the line ctm run resource::add saas1 "db pool" 5, the rest is saas1 "db
                // pool" 5. That gives server saas1 and, between the first and last quote, the name
                // db pool, spaces included.
                val server = rest.substringBefore(" ")
                val name = rest.substringAfter("\"").substringBeforeLast("\"")
                // If the last field is not a number, max becomes 0 instead of the read failing.
                val max = rest.substringAfterLast(" ").toIntOrNull() ?: 0
                ResourceObj().apply {
                    this.ctm = server
                    this.name = name
                    this.max = max
                }
            }
        } else {
            // A missing file gives no resources rather than an error.
            emptyList()
        }
    }
}
