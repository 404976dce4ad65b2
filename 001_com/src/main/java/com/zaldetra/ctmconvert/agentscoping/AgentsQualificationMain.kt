/*
 * Runs the agents qualification workflow for one Control-M server: it validates the arguments,
 * extracts agent-related data through the API client and the EM database, runs a qualification
 * engine with a date-windowed feature, and writes an Excel report. All of this runs inside
 * handleExceptions, and the value the block returns becomes the exit code. The spinner is started
 * inside the block and stopped afterwards, next to the finished message.
 */
package com.zaldetra.ctmconvert.agentscoping

import arrow.core.Either
import com.zaldetra.ctmconvert.Arguments
import com.zaldetra.ctmconvert.DataExtractor
import com.zaldetra.ctmconvert.Factory
import com.zaldetra.ctmconvert.ValidatedArguments
import com.zaldetra.ctmconvert.handleExceptions
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import org.jetbrains.exposed.sql.Database
import java.time.LocalDateTime
import com.zaldetra.ctmconvert.qualifyUtils.toReadableString

/**
 * This class is responsible for running an agents qualification process.
 */
class AgentsQualificationMain(val factory: Factory) {

    fun run(arguments: Arguments, dbConnection: Database): Int {
        // exitCode is whatever the block yields: 1 once a report is written, 2 when validation
        // does not return ValidatedArguments; on a thrown exception the value comes from
        // handleExceptions.
        val exitCode = handleExceptions(factory.spinner, factory.printer, factory.logger) {
            factory.spinner.start()

            factory.printer.print("Agents Qualification Tool started for server ${arguments.control_m_server_name}")
            // "*" means no filter, so the filter line is printed only when a specific name pattern
            // was given.
            if (arguments.filterNameAgentQualification != "*") {
                factory.printer.print("Agent name filter: ${arguments.filterNameAgentQualification}")
            }

            //////////////////////////////////////////////////////////
            // Validate Arguments
            //////////////////////////////////////////////////////////

            val validatedArguments = factory.argumentsValidation.validateArgumentsForAgentsScoping(
                arguments, factory.fileSystem, dbConnection
            )

            // Only a ValidatedArguments result goes on to extraction; any other validation result
            // skips extraction and reporting and ends with code 2.
            return@handleExceptions if (validatedArguments is ValidatedArguments) {

                val validArgs = validatedArguments.toQualificationValidatedArguments()

                //////////////////////////////////////////////////////////
                // Extract Data
                //////////////////////////////////////////////////////////
                factory.printer.print("Extracting data")
                val emDatabase = factory.emDatabase(dbConnection)
                val dataExtractor = DataExtractor(factory.logger)
                val extractedData = dataExtractor.extractAgentsRelatedData(
                    arguments, validArgs.apiClientOnPrem, validArgs.version, emDatabase
                )

                //////////////////////////////////////////////////////////
                // Agent Qualification Tests
                //////////////////////////////////////////////////////////
                factory.printer.print("Running qualifications tests")

                // The configured start date must follow the MM-dd-yyyy pattern; any other form
                // throws while parsing, inside handleExceptions, before the engine is built.
                val threshold = LocalDate.parse(
                    factory.configuration.startDate,
                    DateTimeFormatter.ofPattern("MM-dd-yyyy")
                )
                // inWholeDays truncates the configured duration, so 36 hours becomes a range of 1
                // day.
                val rangeInDays = factory.configuration.numberOfDays.inWholeDays
                val agentsQualificationFeature = AgentsQualificationFeature(threshold, rangeInDays, factory.logger)

                val qualificationEngine = factory.qualificationEngine(
                    arguments, extractedData, emDatabase, agentsQualificationFeature
                )

                val results = qualificationEngine.qualify(withDiscoveredEntities = false)

                //////////////////////////////////////////////////////////
                // Create Reports
                //////////////////////////////////////////////////////////
                factory.printer.print("Writing ${agentScopingReportName(arguments.control_m_server_name)} report")
                // The query uses the same threshold and range as the qualification feature, so the
                // report shows the run-history window the tests covered. A Left yields an empty
                // string, while a Right with either end null yields "No data found".
                val rangeOfRunInfoHistory = when (
                    val rangeResults = emDatabase.getRunInfoHistoryRange(
                        arguments.control_m_server_name,
                        threshold,
                        rangeInDays
                    )
                ) {
                    is Either.Right -> rangeResults.value.toReadableString()
                    is Either.Left -> ""
                }
                // The EM version falls back to "N/A" when the database lookup returns a Left.
                factory.outputManager.writeAgentsQualificationReport(
                    arguments = arguments,
                    qualificationResults = results,
                    version = factory.configuration.version,
                    automationApiVersion = validArgs.version,
                    emVersion = when (val emVersion = emDatabase.getEmVersion()) {
                        is Either.Right -> emVersion.value
                        is Either.Left -> "N/A"
                    },
                    runDateRangeInfoHistory = rangeOfRunInfoHistory
                )

                return@handleExceptions 1

            } else return@handleExceptions 2 // Validation error
        }

        // This runs after handleExceptions returns, so the finished message and the spinner stop
        // follow every path that returns from the block.
        factory.printer.print("Agents Qualification Tool finished")
        factory.spinner.stop()
        return exitCode
    }

}

/**
 * The server name is inserted directly, so server "prod1" gives
 * Agents_Qualification_Report_prod1.xlsx.
 */
fun agentScopingReportName(ctmServer: String) = "Agents_Qualification_Report_$ctmServer.xlsx"

/**
 * Joins both ends with " to ", each formatted by the LocalDateTime toReadableString from
 * qualifyUtils. If either end is null, the whole range becomes "No data found".
 */
internal fun Pair<LocalDateTime?, LocalDateTime?>.toReadableString(): String {
    val dateRange = if (this.first != null && this.second != null)
        "${this.first!!.toReadableString()} to ${this.second!!.toReadableString()}"
    else "No data found"
    return dateRange
}
