/*
 * Marks each job as unsupported when its command line or embedded script mentions any command the
 * configuration lists as not supported, then reports those jobs as one summary row and as per-job
 * rows. The database query runs lazily, on the first export call, and its result is split once
 * into qualified and unqualified jobs. Both export methods read only the unqualified side. A
 * database failure stays inside the Either, and the per-job export then gives an empty list.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers

import arrow.core.Either
import arrow.core.getOrElse

import com.zaldetra.ctmconvert.SupportedHelixAgentUtilitiesQualifierConfigurationHelix
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure
import com.zaldetra.ctmconvert.databaseCommon.EmDatabase
import com.zaldetra.ctmconvert.qualifiction.qualifiers.AgentUtilitiesQualifierUtils.toJobsNotQualified
import com.zaldetra.ctmconvert.qualifyUtils.JobsNotQualified
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.getQualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.toQualificationSummary

class SupportedHelixAgentUtilitiesQualifier(
    private val emDatabase: EmDatabase,
    private val ctmName: String
) : QualifierServer {
    override val configuration =
        SupportedHelixAgentUtilitiesQualifierConfigurationHelix()
    /**
     * The partition's first list holds qualified jobs and its second holds unqualified ones, and
     * lazy evaluation means the database is queried only once per instance.
     */
    private val results by lazy { qualify().map { result -> result.partition { it.isQualified } } }

    private val unQualified by lazy { results.map { it.second } }

    private fun query(emDatabase: EmDatabase, ctmName: String) =
        emDatabase.getCommandLineAndEmbeddedScript(ctmName)

    private fun qualify(): Either<DataBaseFailure, List<AgentUtilitiesQualifierUtils.AgentUtilitiesQualifierResult>> =
        query(emDatabase, ctmName).map { result ->
            result.map { job ->
                val isUtilitySupported = !configuration.notSupportedCommands.any { command ->
                    Regex(
                        "\\b(?<![-,])$command\\b(?![-,])",
                        RegexOption.IGNORE_CASE
                    )
                        .run {
                            // A command counts as present when it appears, in any case, as a whole
                            // word with no '-' or ',' right before or after it, in either text;
                            // for command "rm", "RM -f x" matches but "rm-tool" and "a,rm" do not.
                            this.containsMatchIn(job.commandLine) ||
                                    this.containsMatchIn(job.embeddedScript)
                        }
                }

                // Each result keeps the job, its support flag and the configuration, so the later
                // rows can be built from the result alone.
                AgentUtilitiesQualifierUtils.AgentUtilitiesQualifierResult(
                    job,
                    isUtilitySupported,
                    configuration
                )
            }
        }


    override fun toSummaryExcelRows(): List<QualificationSummary> =
        listOfNotNull(unQualified.getQualificationSummary(configuration) { numberOfUnqualifiedJobs ->
            if (numberOfUnqualifiedJobs.isNotEmpty()) {
                // The summary reports the number of unqualified jobs as needing manual action.
                configuration.toQualificationSummary(TestStatus.Manual_actions,
                    numberOfUnqualifiedJobs.size)
            } else {
                configuration.toQualificationSummary(TestStatus.Pass,
                    0)
            }
        })

    /**
     * Only unqualified jobs become rows, and a database failure yields no rows.
     */
    override fun toJobsNotQualifiedExcelRows(): List<JobsNotQualified> = unQualified.map { notQualified ->
        notQualified.map { it.toJobsNotQualified() }
    } getOrElse { listOf() }


}
