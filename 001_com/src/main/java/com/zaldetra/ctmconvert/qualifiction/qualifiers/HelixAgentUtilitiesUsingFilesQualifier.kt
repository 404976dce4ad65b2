/*
 * Flags jobs whose command line or embedded script calls an unsupported command with one of its
 * invalid arguments, reading the jobs for ctmName from EmDatabase. The query and check run lazily
 * once and are split into qualified and unqualified lists. Only the unqualified list feeds both
 * reports: one summary row and one row per failing job. A database failure stays a Left value; the
 * job rows then come out empty.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers

import arrow.core.Either
import arrow.core.getOrElse
import com.zaldetra.ctmconvert.HelixAgentUtilitiesUsingFilesQualifierConfigurationHelix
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

class HelixAgentUtilitiesUsingFilesQualifier(
    private val emDatabase: EmDatabase,
    private val ctmName: String
) : QualifierServer {
    override val configuration = HelixAgentUtilitiesUsingFilesQualifierConfigurationHelix()

    private val results:
        Either<DataBaseFailure,
                Pair<List<AgentUtilitiesQualifierResult>, List<AgentUtilitiesQualifierResult>>> by lazy {
        // partition puts matching items in first and the rest in second, so second holds the jobs
        // that failed; lazy means the database is queried at most once, whichever report is asked
        // for first.
        run { qualify() }.map { it.partition { item -> item.isQualified } }
    }

    private val unQualified: Either<DataBaseFailure, List<AgentUtilitiesQualifierResult>> by lazy {
        results.map { it.second }
    }

    private fun query(emDatabase: EmDatabase, ctmName: String): Either<DataBaseFailure, List<CommandLineAndEmbeddedScript>> =
        emDatabase.getCommandLineAndEmbeddedScript(ctmName)

    private fun qualify(): Either<DataBaseFailure, List<AgentUtilitiesQualifierResult>> {
        return query(emDatabase, ctmName).map { it.map { jobScript ->
            // A job qualifies only if no unsupported command is used with one of its invalid arguments
            val isQualified = this.configuration.notSupportedCommands.none { (command, invalidArguments) ->
                val commandRegex = Regex("""\b(?<![-,])$command\b(?![-,]).*(${invalidArguments.joinToString("|")})""", RegexOption.IGNORE_CASE)
                commandRegex.containsMatchIn(jobScript.commandLine) || commandRegex.containsMatchIn(jobScript.embeddedScript)
            }

            AgentUtilitiesQualifierResult(jobScript, isQualified, configuration)
        }}
    }

    override fun toSummaryExcelRows(): List<QualificationSummary> =
        listOfNotNull(
            unQualified.getQualificationSummary(configuration) {
                // Any unqualified job gives Incompatibility_found with the number of such jobs;
                // none gives Pass with count 0, and listOfNotNull drops the row if the helper
                // returns null.
                if (it.isNotEmpty()) {
                    configuration.toQualificationSummary(testStatus = TestStatus.Incompatibility_found,
                        count = it.size)
                } else {
                    configuration.toQualificationSummary(testStatus = TestStatus.Pass,
                        count = 0)
                }
            }
        )

    override fun toJobsNotQualifiedExcelRows(): List<JobsNotQualified> =
        unQualified.map { unQualified ->
            unQualified.map { it.toJobsNotQualified() }
        }.getOrElse { emptyList() }

}
