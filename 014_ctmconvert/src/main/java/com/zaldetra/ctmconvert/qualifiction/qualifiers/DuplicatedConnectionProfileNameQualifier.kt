/*
 * Flags connection profile names that are defined both centrally and locally on agents. A set of
 * shared names, computed lazily on first use, feeds every report method: the summary counts it and
 * the sheet lists it. The job list stays empty because the check concerns names, not jobs.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers

import arrow.core.Either
import com.zaldetra.ctmconvert.ApiFailure
import com.zaldetra.ctmconvert.DuplicatedConnectionProfileNameConfigurationHelix
import com.zaldetra.ctmconvert.orDefault
import com.zaldetra.ctmconvert.aapiclient.orDefault_4
import com.zaldetra.ctmconvert.json.CentralizedConnectionProfiles
import com.zaldetra.ctmconvert.json.IAgentLocalConnectionProfiles
import com.zaldetra.ctmconvert.json.successfullyExtracted
import com.zaldetra.ctmconvert.qualifyUtils.JobsNotQualified
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.SheetData
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.toQualificationSummary

class DuplicatedConnectionProfileNameQualifier(
    localConnectionProfiles: Either<ApiFailure, List<IAgentLocalConnectionProfiles>>,
    centralizedConnectionProfiles: Either<ApiFailure, CentralizedConnectionProfiles>,
) : QualifierServer {

    override val configuration = DuplicatedConnectionProfileNameConfigurationHelix()

    // Names defined both as centralized and as agent-local connection profiles
    private val results by lazy {
        // Both Eithers are collapsed through orDefault_4 and orDefault before names are read, so
        // an API failure never gets a status of its own here; it only changes which names are
        // compared.
        val centralizedConnectionProfilesNames = centralizedConnectionProfiles.orDefault_4().map { it.name }
        // Matching is exact and set-based: centralized A, B with local B, B, C gives {B}, size 1,
        // so the summary shows Incompatibility_found with count 1.
        val localConnectionProfilesNames = localConnectionProfiles.orDefault().successfullyExtracted().flatMap { it.names }

        (centralizedConnectionProfilesNames.toSet() intersect localConnectionProfilesNames.toSet())
    }

    override fun toSummaryExcelRows(): List<QualificationSummary> {
        return listOf(
            toQualificationSummary(
                configuration,
                if (results.isNotEmpty()) TestStatus.Incompatibility_found else TestStatus.Pass,
                results.size
            )
        )
    }

    override fun toJobsNotQualifiedExcelRows(): List<JobsNotQualified> = emptyList()

    /**
     * Always returns one sheet, even when no names are shared, with one single-column row per name
     * to match the single header.
     */
    override fun toSheetData(): List<SheetData> {
        return listOf(
            SheetData(
                CONNECTION_PROFILES_WITH_DUPLICATED_NAMES,
                CONNECTION_PROFILES_WITH_DUPLICATED_NAMES_HEADERS,
                results.map { listOf(it) }
            )
        )
    }
}
