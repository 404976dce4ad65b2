/*
 * Checks each job's command line and embedded script, loaded from the EM database for the given
 * name, against the configured unsupported commands, and turns the outcome into spreadsheet rows.
 * qualify runs the query and builds one result per job; results lazily splits them into qualified
 * and unqualified, and unQualified keeps only the second list. Both row methods read unQualified,
 * so the query and matching run at most once per instance. A database failure stays a Left all the
 * way through, and the jobs-not-qualified sheet then gets no rows.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers

import arrow.core.Either
import com.zaldetra.ctmconvert.AgentUtilitiesQualifierConfigurationHelix
import com.zaldetra.ctmconvert.databaseCommon.CommandLineAndEmbeddedScript
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure
import com.zaldetra.ctmconvert.databaseCommon.EmDatabase
import com.zaldetra.ctmconvert.qualifiction.qualifiers.AgentUtilitiesQualifierUtils.AgentUtilitiesQualifierResult
import com.zaldetra.ctmconvert.qualifiction.qualifiers.AgentUtilitiesQualifierUtils.toJobsNotQualified
import com.zaldetra.ctmconvert.qualifyUtils.JobsNotQualified
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.getQualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.toQualificationSummary

class AgentUtilitiesQualifier(private val emDatabase: EmDatabase, private val ctmName: String) : QualifierServer {
    override val configuration = AgentUtilitiesQualifierConfigurationHelix()

    private fun query(
        emDatabase: EmDatabase,
        ctmName: String): Either<DataBaseFailure, List<CommandLineAndEmbeddedScript>> =
        emDatabase.getCommandLineAndEmbeddedScript(ctmName)


    private fun qualify(): Either<DataBaseFailure, List<AgentUtilitiesQualifierResult>> =
        query(emDatabase, ctmName).map {
            it.map { job ->
                val isQualified = configuration.notSupportedCommands.none {
                    // The command at the start of a line (alone, followed by spaces, or indented) or inside parentheses
                    val commandRegex = Regex(
                        "^[ ]{1,}$it|^$it$|^$it[ ]{1,}|^[ ]{0,}\\($it([ ][^\\n]{0,}|)\\)",
                        RegexOption.MULTILINE)

                    commandRegex.containsMatchIn(job.commandLine) ||
                            commandRegex.containsMatchIn(job.embeddedScript)
                }
                AgentUtilitiesQualifierResult(job, isQualified, configuration)
            }
        }

    private val results: Either<DataBaseFailure, Pair<List<AgentUtilitiesQualifierResult>, List<AgentUtilitiesQualifierResult>>> by lazy {
        qualify().map {
            // partition puts matching results in first and the rest in second, so second holds the
            // unqualified jobs.
            it.partition { result -> result.isQualified }
        }
    }

    private val unQualified by lazy {
        results.map { it.second }
    }

    override fun toSummaryExcelRows(): List<QualificationSummary> = listOfNotNull(
        unQualified.getQualificationSummary(configuration) {
            // Three unqualified jobs give Incompatibility_found with a count of 3; none gives Pass
            // with 0.
            if (it.isNotEmpty())
                configuration.toQualificationSummary(TestStatus.Incompatibility_found, it.size)
            else
                configuration.toQualificationSummary(TestStatus.Pass, 0)
        }
    )

    /**
     * A Left from the database yields an empty list, so failures add no job rows.
     */
    override fun toJobsNotQualifiedExcelRows(): List<JobsNotQualified> = when (val both = unQualified) {
        is Either.Right -> both.value.map { it.toJobsNotQualified() }
        is Either.Left -> listOf()
    }
}
