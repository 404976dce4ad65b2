/*
 * Formats agent-utilities qualification results for the jobs-not-qualified sheet and defines the
 * result type the qualifier produces. Each row names the job and its table and describes the issue
 * as the configured message followed by whichever scripts are non-empty.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers

import com.zaldetra.ctmconvert.databaseCommon.CommandLineAndEmbeddedScript
import com.zaldetra.ctmconvert.qualifiction.QualificationResult
import com.zaldetra.ctmconvert.qualifyUtils.JobsNotQualified
import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

object AgentUtilitiesQualifierUtils {
    fun AgentUtilitiesQualifierResult.toJobsNotQualified() = JobsNotQualified(
        parentFolderName = commandLineAndEmbeddedScript.tableName,
        jobOrFolderName = commandLineAndEmbeddedScript.jobName,
        whatIsTheIssue = """${qualificationTestConfiguration.jobNotQualifiedMessage}
                        |${commandLineAndEmbeddedScript.getCommandLineOrEmbeddedScript()}
                    """.trimMargin()
    )

    /**
     * Empty parts are skipped: an empty command line with script "x" gives only "embedded script:
     * x", and two non-empty parts give two lines.
     */
    fun CommandLineAndEmbeddedScript.getCommandLineOrEmbeddedScript() =
        listOf("command line" to commandLine, "embedded script" to embeddedScript)
            .filterNot { (_, script) -> script.isEmpty() }
            .joinToString(separator = "\n") { (cmd, script) -> "$cmd: $script" }

    data class AgentUtilitiesQualifierResult(
            val commandLineAndEmbeddedScript: CommandLineAndEmbeddedScript,
            override val isQualified: Boolean,
            override val qualificationTestConfiguration: QualificationTestConfiguration
    ) : QualificationResult
}
