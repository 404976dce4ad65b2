/*
 * Loads each job's command line and embedded script for the server, and flags any job that
 * mentions an unsupported command. The flagged jobs then become a summary row and one row per job.
 * The database result stays wrapped in Either throughout. results and unQualified are lazy, so the
 * query runs at most once across both report methods.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers

import arrow.core.Either
import arrow.core.getOrElse
import com.zaldetra.ctmconvert.SupportedHelixAgentUtilitiesQualifierConfigurationHelix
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

class SupportedHelixAgentUtilitiesQualifier(
    private val emDatabase: EmDatabase,
    private val ctmName: String,
) : QualifierServer {
    override val configuration = SupportedHelixAgentUtilitiesQualifierConfigurationHelix()

    /**
     * partition gives a pair (qualified, not qualified) for the job list. A database failure
     * passes through map untouched.
     */
    private val results by lazy {
        qualify().map {
            it.partition {
                it.isQualified
            }
        }
    }

    private val unQualified by lazy {
        results.map {
            it.second
        }
    }

    private fun query(emDatabase: EmDatabase, ctmName: String): Either<DataBaseFailure, List<CommandLineAndEmbeddedScript>> =
        emDatabase.getCommandLineAndEmbeddedScript(ctmName)

    private fun qualify() = query(emDatabase, ctmName).map { result ->
        result.map { job ->
            val isValidAgentUtilities = configuration.notSupportedCommands.all { command ->
                // whole-word match of the command, not adjacent to '-' or ','
                val htiCommandRegex ="\\b(?<![-,])$command\\b(?![-,])".toRegex(RegexOption.IGNORE_CASE)
                // For command foo, "run foo now" matches. "foo-x", "a,foo" and "food" do not, so
                // those jobs stay valid.
                !htiCommandRegex.containsMatchIn(job.commandLine) && !htiCommandRegex.containsMatchIn(job.embeddedScript)
            }
            AgentUtilitiesQualifierResult(
                job,
                isValidAgentUtilities,
                configuration
            )
        }
    }

    override fun toSummaryExcelRows(): List<QualificationSummary> = listOfNotNull(
        unQualified.getQualificationSummary(configuration) {
            if (it.isNotEmpty())
                configuration.toQualificationSummary(TestStatus.Manual_actions, it.size)
            else
                configuration.toQualificationSummary(TestStatus.Pass, 0)
        }
    )

    override fun toJobsNotQualifiedExcelRows(): List<JobsNotQualified> =
        unQualified.map {
            // On a database failure, getOrElse yields no job rows.
            it.map { it.toJobsNotQualified() }
        }.getOrElse { emptyList() }
}
