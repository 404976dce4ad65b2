/*
 * Records, per server, which jobs or folders carry their own time zone. qualifyServer picks out
 * the server's jobs from the extracted map and reads TZ_MANAGED. Unless that setting says the zone
 * is managed, it passes the jobs to runQualify, which builds the summary rows and one
 * not-qualified row per job. Both row lists are fields that grow with every call, so the getters
 * return the results for every server qualified so far.
 */
package com.zaldetra.ctmconvert.qualify.qualifiers

import arrow.core.Either
import arrow.core.getOrElse
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure
import com.zaldetra.ctmconvert.databaseCommon.JobWithTimeZone
import com.zaldetra.ctmconvert.qualify.configuration.TimeZoneTestConfiguration
import com.zaldetra.ctmconvert.qualify.databaseExtractor.ExtractedData
import com.zaldetra.ctmconvert.qualifyUtils.JobsNotQualified
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.TargetHelixVersion
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.toQualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.unableToExtractSummaryOrRunIfSuccess
import com.zaldetra.ctmconvert.qualifyUtils.unableToExtractSummaryOrRunIfSuccess1

class TimeZoneQualifier : EmQualifier {
    override fun minimumHelixVersion(): TargetHelixVersion = TargetHelixVersion.min()

    override fun qualifyServer(data: ExtractedData, serverName: String) {
        // Keeps only the map entries whose key equals serverName and merges their job lists into
        // one list; an extraction failure stays inside the Either.
        val jobsOrFolderWithTimeZone = data.jobsOrFolderWithTimeZone.map {
            val groupByTableName = it.filter { (tableName) ->
                tableName == serverName
            }

            groupByTableName.values.flatten()
        }

        // The flag is true for any TZ_MANAGED value other than FALSE, false for FALSE, and null
        // when the setting is absent; null goes on to runQualify just as false does.
        summeryRows += data.nameAndValue
            .map { it.firstOrNull { x -> x.name == "TZ_MANAGED" } }
            .map { it?.let { x -> x.value != "FALSE" } }
            .unableToExtractSummaryOrRunIfSuccess1(TimeZoneTestConfiguration()) { isTimeZoneManaged ->
                // Time zones only need checking when the server does not manage them itself
                if (isTimeZoneManaged == true) return@unableToExtractSummaryOrRunIfSuccess1 listOf()

                return@unableToExtractSummaryOrRunIfSuccess1 runQualify(jobsOrFolderWithTimeZone, serverName)
            }
    }

    protected var summeryRows: List<QualificationSummary> = listOf()
    private var jobNotQualifiedRows: List<JobsNotQualified> = listOf()

    /**
     * Summary rows are built from the Either itself, so a failed extraction is still reported,
     * while the per-job rows fall back to an empty list on failure.
     */
    private fun runQualify(
        jobsWithTimeZoneList: Either<DataBaseFailure, List<JobWithTimeZone>>,
        serverName: String
    ): List<QualificationSummary> {
        val timeZoneTestConfiguration = TimeZoneTestConfiguration()
        val summeryExcelRows = createSummeryExcelRows(timeZoneTestConfiguration, jobsWithTimeZoneList)
        val jobsNotQualifiedExcelRows =
            createJobNotQualifiedExcelRows(
                timeZoneTestConfiguration,
                serverName,
                jobsWithTimeZoneList.getOrElse { listOf() }
            )

        // Adds to the rows from earlier servers rather than replacing them.
        jobNotQualifiedRows += jobsNotQualifiedExcelRows

        return summeryExcelRows
    }

    override fun toSummaryExcelRows(): List<QualificationSummary> = summeryRows

    override fun toJobsNotQualifiedExcelRows(): List<JobsNotQualified> = jobNotQualifiedRows

    private fun createJobNotQualifiedExcelRows(
        timeZoneTestConfiguration: TimeZoneTestConfiguration,
        serverName: String,
        jobsWithTimeZoneList: List<JobWithTimeZone>
    ): List<JobsNotQualified> =
        jobsWithTimeZoneList.map {
            // A job name that is blank after trimming is replaced by memname, so a name of "  "
            // gives the job's memname.
            JobsNotQualified(
                it.tableName,
                it.jobName.trim().ifEmpty { it.memname },
                timeZoneTestConfiguration.jobNotQualifiedMessage,
                serverName,
                it.timeZone
            )
        }

    private fun createSummeryExcelRows(
        timeZoneTestConfiguration: TimeZoneTestConfiguration,
        jobsWithTimeZoneList: Either<DataBaseFailure, List<JobWithTimeZone>>
    ): List<QualificationSummary> =
        jobsWithTimeZoneList.unableToExtractSummaryOrRunIfSuccess(timeZoneTestConfiguration) {
            // Any job found counts as an incompatibility, tallied by job: three jobs give
            // Incompatibility_found with 3, and no jobs gives Pass with 0.
            if (it.isNotEmpty())
                timeZoneTestConfiguration.toQualificationSummary(TestStatus.Incompatibility_found, it.size)
            else
                timeZoneTestConfiguration.toQualificationSummary(TestStatus.Pass, 0)
        }

}
