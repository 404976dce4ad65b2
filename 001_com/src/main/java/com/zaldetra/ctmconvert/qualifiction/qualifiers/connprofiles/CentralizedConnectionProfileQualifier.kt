/*
 * Qualifies centralized connection profiles fetched from an API by passing their names to a
 * ConnectionProfileDBQualifier, which looks up the jobs in the EM database that use them. The
 * summary and jobs-not-qualified rows come entirely from that shared helper, using this class's
 * configuration. The sheet rows are built here, one per profile, each carrying that profile's job
 * count.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers.connprofiles

import arrow.core.Either
import arrow.core.getOrElse

import com.zaldetra.ctmconvert.ApiFailure
import com.zaldetra.ctmconvert.CentralizedConnectionProfileConfigurationHelix
import com.zaldetra.ctmconvert.aapiclient.orDefault
import com.zaldetra.ctmconvert.databaseCommon.EmDatabase
import com.zaldetra.ctmconvert.json.CentralizedConnectionProfiles
import com.zaldetra.ctmconvert.qualifiction.qualifiers.QualifierEM
import com.zaldetra.ctmconvert.qualifyUtils.JobsNotQualified
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.SheetData

internal class CentralizedConnectionProfileQualifier(private val centralizedConnectionProfiles: Either<ApiFailure, CentralizedConnectionProfiles>,
                                                     emDatabase: EmDatabase,
                                                     ctmName: String) : QualifierEM {

    override val configuration = CentralizedConnectionProfileConfigurationHelix()
    /**
     * An API failure stays a Left. The helper then reports Manual_actions with the
     * unable-to-extract message instead of a profile count.
     */
    private val connectionProfiles: Either<ApiFailure, List<String>> =
            centralizedConnectionProfiles.map { it.names.toList() }

    private val connectionProfileDBQualifier: ConnectionProfileDBQualifier<CentralizedConnectionProfileConfigurationHelix> =
            ConnectionProfileDBQualifier(connectionProfiles, emDatabase, ctmName)

    override fun toSummaryExcelRows(): List<QualificationSummary> = connectionProfileDBQualifier.toSummaryExcelRows(configuration)

    override fun toJobsNotQualifiedExcelRows(): List<JobsNotQualified> = connectionProfileDBQualifier.toJobsNotQualifiedExcelRows(configuration)

    override fun toSheetData(): List<SheetData> {
        // Each count filters the helper's single lazily loaded query result, so the database is
        // queried at most once for all rows, however many profiles there are.
        val data = centralizedConnectionProfiles.orDefault().map { profile ->
            // number of jobs using the profile, 0 when the database lookup failed
            profile.toRow { profileName ->
                connectionProfileDBQualifier.getJobsWithConnectionProfile(profileName)
                        .map { results -> results.size }.getOrElse { 0 }
            }
        }
        return connectionProfileDBQualifier.toSheetData(data)
    }

}
