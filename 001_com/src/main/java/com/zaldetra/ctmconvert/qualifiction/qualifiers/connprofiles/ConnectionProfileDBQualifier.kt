/*
 * Checks which jobs in the EM database reference a given set of connection profile names and turns
 * the outcome into qualification report rows. One database query fetches the jobs for all
 * profiles; it runs lazily on first use and is kept in results. Every per-profile lookup then
 * filters that list in memory. The type parameter T supplies the description, rank and message
 * texts, so different kinds of profile share this logic.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers.connprofiles

import arrow.core.Either
import arrow.core.getOrElse

import com.zaldetra.ctmconvert.ApiFailure
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure
import com.zaldetra.ctmconvert.databaseCommon.EmDatabase
import com.zaldetra.ctmconvert.databaseCommon.JobWithConnectionProfile
import com.zaldetra.ctmconvert.orDefault
import com.zaldetra.ctmconvert.qualifyUtils.JobsNotQualified
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration
import com.zaldetra.ctmconvert.qualifyUtils.SheetData
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.UnableToExtractConfiguration
import com.zaldetra.ctmconvert.qualifyUtils.toQualificationSummary

internal class ConnectionProfileDBQualifier<T>(private val connectionProfiles: Either<ApiFailure, List<String>>,
                                               val emDatabase: EmDatabase,
                                               val ctmName: String)
    where T : QualificationTestConfiguration, T : UnableToExtractConfiguration {

    // file transfer jobs reference source and destination profiles joined by this delimiter
    private val srcDestFileTransferDelimiter = "+"

    /**
     * Evaluated once, on the first call that needs it. A database failure is cached as well, so
     * every later lookup returns the same Left.
     */
    private val results: Either<DataBaseFailure, List<JobWithConnectionProfile>> by lazy {
        emDatabase.getJobsPerConnectionProfile(ctmName, connectionProfiles.orDefault())
    }

    fun toSummaryExcelRows(configuration: T): List<QualificationSummary> {
        // When profile names could not be read from the API, the summary reports Manual_actions
        // with a count of "0" instead of judging the count.
        return listOf(if (connectionProfiles.isLeft())
            QualificationSummary(configuration.description,
                    TestStatus.Manual_actions,
                    configuration.unableToExtractDataMessage,
                    "0", "", configuration.rank)
        else
            configuration.toQualificationSummary(status, countOfConnectionProfiles()))
    }

    private fun countOfConnectionProfiles(): Int = connectionProfiles.orDefault().size

    /**
     * Any extracted profile means manual action. Zero profiles give Pass; three profiles give
     * Manual_actions with a count of 3.
     */
    private val status: TestStatus
        get() = if (countOfConnectionProfiles() == 0) TestStatus.Pass else TestStatus.Manual_actions

    fun toJobsNotQualifiedExcelRows(configuration: T): List<JobsNotQualified> {
        val destination = mutableListOf<JobsNotQualified>()
        connectionProfiles.orDefault().forEach { connectionProfile ->
            val jobsForConnectionProfile = getJobsWithConnectionProfile(connectionProfile).map {
                it.map {
                    JobsNotQualified(it.tableName,
                            it.jobName,
                            configuration.jobNotQualifiedMessage.format(it.connectionProfileName))
                }
            }.getOrElse { emptyList() }
            destination.addAll(jobsForConnectionProfile)
        }
        // A job that references "SRC+DST" matches both SRC and DST. Its message is formatted with
        // the job's full profile name, so both rows are equal, and distinct keeps one.
        return destination.distinct()
    }

    fun toSheetData(data: List<List<String>>): List<SheetData> {
        return listOf(SheetData("Connection Profiles",
                connectionProfilesSheetHeaders,
                data))
    }

    /**
     * Splitting on "+" gives exact token matches. "SRC+DST" matches "SRC" and "DST" but not "SR",
     * and a name without "+" must equal the queried name.
     */
    fun getJobsWithConnectionProfile(connectionProfileName: String): Either<DataBaseFailure, List<JobWithConnectionProfile>> = results.map { databaseResult ->
        databaseResult.filter { job -> job.connectionProfileName.split(srcDestFileTransferDelimiter).contains(connectionProfileName) }
    }
}
