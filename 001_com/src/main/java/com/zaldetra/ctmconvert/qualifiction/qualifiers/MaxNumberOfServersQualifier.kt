/*
 * Compares the number of EM servers whose platform is not "MVS" with the configured maximum. It
 * reports the result three ways: one summary row, one sheet that lists those server names, and an
 * empty list of unqualified jobs. The server list is built lazily on first use and shared by every
 * report method, so the database is read once per qualifier instance.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers

import com.zaldetra.ctmconvert.databaseCommon.orEmpty
import com.zaldetra.ctmconvert.MaxNumberOfServerConfiguration
import com.zaldetra.ctmconvert.databaseCommon.EmDatabase
import com.zaldetra.ctmconvert.databaseCommon.Server
import com.zaldetra.ctmconvert.qualifyUtils.JobsNotQualified
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.SheetData
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus

/**
 * Checks that the number of non-z/OS Control-M servers does not exceed
 * the maximum number of allowed servers from the configuration.
 */
class MaxNumberOfServersQualifier(
    private val emDatabase: EmDatabase
) : QualifierEM {
    override val configuration = MaxNumberOfServerConfiguration()

    /**
     * Sorting by name makes the sheet rows come out in name order.
     */
    private val enabledNonZosControlMServers by lazy {
        emDatabase.getAllServers().orEmpty()
            .filterOutZosServers()
            .sortedBy { it.serverName }
    }

    private val zosPlatform = "MVS"

    private fun List<Server>.filterOutZosServers(): List<Server> {
        // Only an exact "MVS" match is removed, so any other spelling or case stays in the count.
        return filter { server -> server.platform != zosPlatform }
    }

    /*
        |      Title title      |      Summary summary      |        How to solve how to solve        |
    */
    override fun toSummaryExcelRows(): List<QualificationSummary> = listOf(qualificationSummary())

    /**
     * Both branches report the same server count. A passing row leaves the issue and
     * recommendation empty.
     */
    private fun qualificationSummary() = if (exceededServersCountLimit()) {
        QualificationSummary(
            qualificationTestDescription = configuration.description,
            testStatus = TestStatus.Manual_actions,
            whatIsTheIssue = configuration.resultMessage,
            numberOfInstancesFound = enabledNonZosControlMServers.count().toString(),
            recommendation = configuration.recommendation,
            rank = configuration.rank
        )
    } else {
        QualificationSummary(
            qualificationTestDescription = configuration.description,
            testStatus = TestStatus.Pass,
            whatIsTheIssue = "",
            numberOfInstancesFound = enabledNonZosControlMServers.count().toString(),
            recommendation = "",
            rank = configuration.rank
        )
    }

    /**
     * The comparison is strictly greater. With a maximum of 5, five servers pass and six need
     * manual actions.
     */
    private fun exceededServersCountLimit() =
        enabledNonZosControlMServers.count() > configuration.maxNumberOfAllowedServers


    override fun toSheetData(): List<SheetData> {
        return listOf(
            SheetData(
                sheetName = "Control-M Servers",
                header = sheetHeaders(),
                sheetRows = enabledNonZosControlMServers.map {
                    // Each row holds a single cell, which lines up with the one header column.
                    listOf(
                        it.serverName
                    )
                }
            )
        )
    }

    private fun sheetHeaders(): List<String> = listOf(
        "Control-M Server"
    )

    /**
     * No job-level rows are produced, because this check counts servers, not jobs.
     */
    override fun toJobsNotQualifiedExcelRows(): List<JobsNotQualified> = emptyList()
}
