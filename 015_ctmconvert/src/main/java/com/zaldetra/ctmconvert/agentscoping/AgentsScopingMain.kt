/*
 * Runs the Agents Qualification Tool for one server. It validates the arguments, extracts agent
 * data from the API and the EM database, runs the qualification engine with an
 * AgentsScopingFeature, and writes the xlsx report. The history start date is the current time
 * minus the configured number of days, reduced to a date. The same date is used both for
 * qualification and for the run-info range shown in the report.
 */
package com.zaldetra.ctmconvert.agentscoping

import arrow.core.getOrElse
import com.zaldetra.ctmconvert.Arguments
import com.zaldetra.ctmconvert.DataExtractor
import com.zaldetra.ctmconvert.Factory
import com.zaldetra.ctmconvert.ValidatedArguments
import com.zaldetra.ctmconvert.handleExceptions
import java.time.Duration
import java.time.LocalDateTime
import org.jetbrains.exposed.sql.Database
import com.zaldetra.ctmconvert.ConsoleSpinner
import com.zaldetra.ctmconvert.qualifyUtils.toReadableString

class AgentsScopingMain(val factory: Factory) {
    fun run(arguments: Arguments, dbConnection: Database): Int {
        // The block's last expression is the code returned by run: 1 after the report is written,
        // 2 when validation does not yield ValidatedArguments.
        val errorCode = handleExceptions(factory.spinner, factory.printer, factory.logger) {
            spinner.start()
            factory.printer.print("Agents Qualification Tool started for server ${arguments.control_m_server_name}")

            val validatedArguments =
                factory.argumentsValidation.validateArgumentsForAgentsScoping(
                    arguments,
                    factory.fileSystem,
                    dbConnection
                )
            if (validatedArguments is ValidatedArguments) {

                val validArgs = validatedArguments.toQualificationValidatedArguments()
                factory.printer.print("Extracting data")
                val emDatabase = factory.emDatabase(dbConnection)
                val extractor = DataExtractor(factory.logger)
                val extractedData = extractor.extractAgentsRelatedData(
                    arguments,
                    validArgs.apiClientOnPrem,
                    validArgs.aapiVersion,
                    emDatabase
                )
                factory.printer.print("Running qualifications tests")
                val currentTime = LocalDateTime.now()
                val timeRange = factory.configuration.daysOfExecutionsHistoryToFetch
                // Converts the configured Kotlin duration into a java.time Duration so that
                // LocalDateTime.minus accepts it.
                val durationFromRange = timeRange.toComponents { seconds, nanoseconds -> Duration.ofSeconds(seconds, nanoseconds.toLong()) }
                // For example, a 30-day setting gives the date 30 days before now, and the time of
                // day is dropped.
                val executionsHistoryFromRange = currentTime.minus(durationFromRange).toLocalDate()
                val results = factory.qualificationEngine(arguments, extractedData, emDatabase, AgentsScopingFeature(executionsHistoryFromRange)).qualify(false)
                factory.printer.print("Writing ${agentScopingReportName(arguments.control_m_server_name)} report")
                // If the range lookup fails, the report gets an empty string.
                val runInfoRange = emDatabase.getRunInfoHistoryRange(arguments.control_m_server_name, executionsHistoryFromRange).fold({ "" }, { it.toReadableString() })
                factory.outputManager.writeAgentsQualificationReport(
                    arguments,
                    results,
                    factory.configuration.version,
                    validArgs.aapiVersion,
                    emDatabase.getEmVersion().getOrElse { "N/A" },
                    rangeOfRunInfoHistory = runInfoRange
                )
                1
            } else {
                2
            }
        }
        // These lines run after handleExceptions returns, so the finish message is printed and the
        // shared spinner is stopped on both outcomes.
        factory.printer.print("Agents Qualification Tool finished")
        spinner.stop()
        return errorCode
    }
}

/**
 * A single top-level spinner with delay 500, started and stopped by run.
 */
val spinner = ConsoleSpinner(delay = 500L)

const val AGENTS_QUALIFICATION_TOOL_NAME = "Agents Qualification Tool"

/**
 * For example, server SRV1 gives Agents_Qualification_Report_SRV1.xlsx.
 */
fun agentScopingReportName(ctmServer: String) = "Agents_Qualification_Report_$ctmServer.xlsx"

/**
 * Gives "No data found" unless both ends are present; otherwise gives "start to end", each end
 * formatted by the LocalDateTime toReadableString.
 */
internal fun Pair<LocalDateTime?, LocalDateTime?>.toReadableString(): String {
    val dateRange = if (this.first != null && this.second != null)
        "${this.first!!.toReadableString()} to ${this.second!!.toReadableString()}"
    else "No data found"
    return dateRange
}
