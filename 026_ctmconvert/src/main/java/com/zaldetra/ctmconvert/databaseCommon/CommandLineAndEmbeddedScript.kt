/*
 * Result row pairing a job's command line with its embedded script.
 */
package com.zaldetra.ctmconvert.databaseCommon

data class CommandLineAndEmbeddedScript(
    override val tableName: String,
    override val jobName: String,
    val commandLine: String,
    val embeddedScript: String
) : BaseResult
