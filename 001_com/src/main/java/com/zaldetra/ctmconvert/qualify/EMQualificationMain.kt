/*
 * Runs EM qualification. start asks the factory for a data extractor and extracts the EM data,
 * then builds a qualification engine from that data and prints the run parameters. It then writes
 * one EM report, followed by one self-hosted report for each server. serversList is shared state:
 * start fills it, and getAllServers reuses it when it is not empty and otherwise extracts the data
 * itself. handleExceptions turns the outcome into an exit code: 0 on success, or 1 after logging
 * and printing any Throwable. The deprecated run wraps start, then zips results.
 */
package com.zaldetra.ctmconvert.qualify

import com.zaldetra.ctmconvert.DataZipper
import com.zaldetra.ctmconvert.databaseCommon.Server
import com.zaldetra.ctmconvert.databaseCommon.getOrThrow
import com.zaldetra.ctmconvert.qualify.factory.AppFactory
import com.zaldetra.ctmconvert.qualify.qualifiers.QualifyEngine
import com.zaldetra.ctmconvert.qualifyUtils.TargetHelixVersion
import com.zaldetra.ctmconvert.qualifyUtils.getCurrentSaasVersion
import com.zaldetra.ctmconvert.zipNameTimestamp

import java.nio.file.Path
import java.nio.file.Paths

import kotlin.io.path.absolutePathString
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes

class EMQualificationMain(
    private val factory: AppFactory,
    private val excelReportsFolder: Path
) {

    /**
     * Empty means not yet loaded; if extraction finds no servers, getAllServers extracts again on
     * every call.
     */
    private var serversList: List<Server> = emptyList()

    @Deprecated("used only in the old tool")
    fun run(addPassedTests: Boolean): Int = handleExceptions(factory) {
        factory.printer.print("Starting The Control-M SaaS qualification tool")
        factory.printer.print("Extracting data from EM")
        val currentSaasVersion = getCurrentSaasVersion()
        // A nonzero code from start is turned into an exception, so run's own handleExceptions
        // also returns 1 and skips the zip.
        if (start(addPassedTests, "toolVersion", currentSaasVersion, 15.minutes) != 0) {
            error("EM qualification did not complete")
        }
        factory.printer.print("EM Control-M SaaS Qualification reports have been written to ${excelReportsFolder.absolutePathString()}")
        val zipper = DataZipper(factory.logger, "EmQualificationResults_${zipNameTimestamp()}.zip")
        zipper.zip(Paths.get("."), emptyList())
        factory.printer.print("The Control-M SaaS qualification tool has ended")
    }

    fun start(
        addPassedTests: Boolean,
        toolVersion: String,
        targetSaasVersion: TargetHelixVersion,
        timeout: Duration
    ): Int = handleExceptions(factory) {
        val dataExtractor = factory.dataExtractor(targetSaasVersion, timeout)
        val data = dataExtractor.extractData()
        // getOrThrow aborts start before any report is written if the server list could not be
        // extracted.
        serversList = data.serversList.getOrThrow()
        val qualificationEngine: QualifyEngine = factory.qualificationEngine(toolVersion, targetSaasVersion, data)
        val parameters = qualificationEngine.parameters()
        // Only entries with at least two items are printed, as "first = second"; for example
        // ["Target", "x", "y"] prints "Target = x", and a one-item entry is skipped.
        factory.printer.print("Run information:\n${parameters.filter { it.size>=2 }.joinToString("\n") {
            "${it[0]} = ${it[1]}"
        }}")
        factory.printer.print("Running qualification tests")
        val reporter = factory.excelReporter(excelReportsFolder)
        val results = qualificationEngine.qualifyEm(addPassedTests)
        // A missing install host name is reported as "N/A", but missing global events throw and
        // abort the run.
        reporter.writeEmQualificationReport(
            qualificationResults = results,
            installHostName = data.emInstallHostName.orNull() ?: "N/A",
            parameters = parameters,
            globalEvents = data.globalEvents.getOrThrow()
        )
        // Each server gets a fresh reporter; an exception for one server stops the remaining
        // servers, while reports already written stay.
        for (server in serversList) {
            val selfHostedReporter = factory.excelReporter(excelReportsFolder)
            selfHostedReporter.writeSelfHostedQualificationReport(
                qualificationResults = qualificationEngine.qualifyServer(addPassedTests, server.serverName),
                serverName = server.serverName,
                globalEvents = data.globalEvents.getOrThrow(),
                parameters = parameters
            )
        }
    }

    fun getAllServers(targetSaasVersion: TargetHelixVersion, timeout: Duration): List<Server> {
        if (serversList.isEmpty()) {
            serversList = factory.dataExtractor(targetSaasVersion, timeout).extractData().serversList.getOrThrow()
        }
        return serversList
    }

    private fun handleExceptions(factory: AppFactory, function: () -> Unit): Int {
        return try {
            function()
            0
        } catch (e: Throwable) {
            factory.logger.error("Unexpected error", e)
            // trimMargin strips everything up to the "|" and drops the blank last line, giving
            // "Unexpected error:" followed by the message on its own line.
            factory.printer.print("Unexpected error:\n            |${e.message}\n        ".trimMargin())
            1
        }
    }
}
