/*
 * Checks extracted MFTE data against configured limits on external users, groups, virtual folders
 * and rules, and flags sites whose first hub runs an agent older than 9.0.22. It produces one
 * summary row and one per-site sheet, both built from the lazily read mfteData Either. A top-level
 * Left, or a Left in any site's four lists, turns the summary into an unable-to-retrieve result.
 * Otherwise counts summed across all sites by getCountFrom are compared by
 * MFTEDataCount.exceedsThreshold. A site's version comes from matching its first hub name to an
 * agent's node id.
 */
package com.zaldetra.ctmconvert.qualifiction

import arrow.core.Either
import arrow.core.getOrElse
import com.zaldetra.ctmconvert.ApiFailure
import com.zaldetra.ctmconvert.DataExtractor
import com.zaldetra.ctmconvert.ExtractedData
import com.zaldetra.ctmconvert.MFTEQualificationConfiguration
import com.zaldetra.ctmconvert.databaseCommon.EmDatabase
import com.zaldetra.ctmconvert.qualifiction.qualifiers.QualifierServer
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.SheetData
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import org.apache.maven.artifact.versioning.DefaultArtifactVersion

/**
 * MFTE is limited to X folders, Y groups, Z rules, U external users
 */
class MFTEThresholdsQualifier(
    private val data: ExtractedData,
    private val emDatabase: EmDatabase,
    private val ctmName: String
) : QualifierServer {

    override val configuration = MFTEQualificationConfiguration()
    /**
     * Lazy, so data.mfteData is read once on first use and then shared by both toSummaryExcelRows
     * and toSheetData.
     */
    private val mftData by lazy { data.mfteData }
    private val agents by lazy { data.agents }

    override fun toSummaryExcelRows(): List<QualificationSummary> {
        val summary = when (val mfteData = mftData) {
            is Either.Left -> failToExtractData(mfteData.value)
            is Either.Right ->
                mfteData.value.mapNotNull(::getFirstError)
                    .let { failures ->
                        when (failures.isNotEmpty()) {
                            // Only the first failing site's error is reported; failures of later
                            // sites are dropped.
                            true -> failToExtractData(failures.first())
                            false -> getQualificationSummaryFrom(mfteData.value)
                        }
                    }
        }

        return listOf(summary)
    }

    private fun getQualificationSummaryFrom(mfteData: List<DataExtractor.MFTEData>): QualificationSummary {
        // Totals cover all sites together, so limits apply to the combined installation: sites
        // with 3 and 4 rules give rulesCount 7.
        val count = getCountFrom(mfteData)
        val hubsWithVersionOlderThanV22IsFound = checkHubsVersion(mfteData)
        val exceedsThreshold = count.exceedsThreshold(configuration)
        // Pass needs both no exceeded limit and no old hub; either problem yields
        // Incompatibility_found with the configured recommendation.
        return if (exceedsThreshold.isEmpty() && !hubsWithVersionOlderThanV22IsFound) {
            QualificationSummary(configuration.description, TestStatus.Pass, configuration.passedMessage, "N/A", "", configuration.rank)
        } else {
            QualificationSummary(
                configuration.description,
                TestStatus.Incompatibility_found,
                getIssueMessage(exceedsThreshold, hubsWithVersionOlderThanV22IsFound),
                "N/A",
                configuration.recommendation,
                configuration.rank
            )
        }
    }

    private fun getIssueMessage(
        exceedsThreshold: List<ThresholdExceeded>,
        hubsWithLowerThanVersion22IsFound: Boolean
    ) =
        configuration.thresholdExceededMessage
            .format(
                exceedsThreshold.joinToString(", ") {
                    "${it.type} (Allowed: ${it.allowedCount}, Actual: ${it.actualCount})."
                }
            ).let {
                // The else branch is reached only when no limit is exceeded, which from
                // getQualificationSummaryFrom means an old hub was found, so the formatted
                // threshold text is discarded there.
                when {
                    exceedsThreshold.isNotEmpty() && hubsWithLowerThanVersion22IsFound -> "$it${"And hub is not in version 9.0.22.000."}${configuration.resultMessage}"
                    exceedsThreshold.isNotEmpty() -> it + configuration.resultMessage
                    else -> configuration.hubsAreNotInV22Message + configuration.resultMessage
                }
            }

    /**
     * True if any site's version is below 9.0.22; sites whose version is "N/A" never count as old.
     */
    private fun checkHubsVersion(mfteData: List<DataExtractor.MFTEData>) =
        mfteData.any { checkSiteVersion(getSiteVersion(it)) }

    /**
     * Starts from all zeros, so an empty site list gives zero counts; a list that failed to
     * extract adds 0 through sizeOf.
     */
    private fun getCountFrom(mfteData: List<DataExtractor.MFTEData>): MFTEDataCount =
        mfteData.foldRight(MFTEDataCount(0, 0, 0, 0)) { l, r ->
            MFTEDataCount(
                sizeOf(l.externalUsers) + r.externalUserCount,
                sizeOf(l.groups) + r.groupsCount,
                sizeOf(l.folders) + r.virtualFoldersCount,
                sizeOf(l.rules) + r.rulesCount
            )
        }

    // The version of the agent whose node id matches the first hub of the site
    private fun getSiteVersion(mfteDataItem: DataExtractor.MFTEData): String {
        // Yields "N/A" when hubs failed or are empty, when agents failed, or when no agent's
        // nodeid equals the first hub name.
        val firstHubName = mfteDataItem.hubs.getOrElse { null }?.firstOrNull()?.name
        return agents.getOrElse { null }?.find { it.nodeid == firstHubName }?.version ?: "N/A"
    }

    private fun checkSiteVersion(siteVersion: String): Boolean =
        when (siteVersion) {
            "N/A" -> false
            else -> DefaultArtifactVersion(siteVersion) < DefaultArtifactVersion("9.0.22")
        }

    /**
     * Keeps the other fields from the unable-to-fetch result and replaces only the issue text with
     * the failure message.
     */
    private fun failToExtractData(failure: ApiFailure) =
        unableToFetchDataSummaryResult(configuration.description, configuration.rank)
            .copy(whatIsTheIssue = "Unable to retrieve the data:\n${failure.message}")

    /**
     * Checks the lists in the fixed order external users, groups, folders, rules; swap turns the
     * first Left into a Right so orNull returns its failure, and null means all four succeeded.
     */
    private fun getFirstError(mfteData: DataExtractor.MFTEData): ApiFailure? =
        listOf(
            mfteData.externalUsers,
            mfteData.groups,
            mfteData.folders,
            mfteData.rules
        )
            .find { it.isLeft() }
            ?.let { it.swap().orNull() }

    /**
     * Each site is counted on its own by wrapping it in a one-element list. Unlike the summary, a
     * failed list shows up as a 0 count here rather than as an error.
     */
    override fun toSheetData(): List<SheetData> =
        mftData
            .map { it.map { it.siteName to (getCountFrom(listOf(it)) to getSiteVersion(it)) } }
            .getOrElse { emptyList() }
            .let { sitesData ->
                when (sitesData.isNotEmpty()) {
                    true -> SheetData(
                        SHEET_NAME,
                        headers,
                        sitesData.map { (siteName, countAndVersion) ->
                            val (dataCount, siteVersion) = countAndVersion
                            // Column order must match headers in the companion object.
                            listOf(
                                siteName,
                                siteVersion,
                                dataCount.externalUserCount.toString(),
                                dataCount.groupsCount.toString(),
                                dataCount.virtualFoldersCount.toString(),
                                dataCount.rulesCount.toString(),
                                emDatabase.getMFTEExecutionsForSiteInPeriod(ctmName, siteName)
                                    .fold({ UNABLE_TO_EXTRACT }) { it.toString() },
                                if (checkSiteVersion(siteVersion)) {
                                    "Please make sure you're using version 9.0.22 for MFTE agent."
                                } else ""
                            )
                        }
                    )
                    // No sheet is produced when extraction failed or there are no sites;
                    // listOfNotNull then returns an empty list.
                    false -> null
                }
            }.let(::listOfNotNull)

    private fun sizeOf(either: Either<ApiFailure, List<*>>) =
        either.map { it.size }.getOrElse { 0 }

    companion object {
        const val SHEET_NAME = "Managed File Transfers"
        /**
         * The order of these headers matches the row values built in toSheetData; the executions
         * column holds the database count for each site, or UNABLE_TO_EXTRACT when the query
         * returns a Left.
         */
        val headers = listOf(
            "Site Name",
            "Site Version",
            "Number of External Users",
            "Number of Groups",
            "Number of Virtual Folders",
            "Number of Rules",
            "Number of executions in the last week",
            "Comments"
        )

        const val UNABLE_TO_EXTRACT = "Unable to extract"

        data class MFTEDataCount(
            val externalUserCount: Int,
            val groupsCount: Int,
            val virtualFoldersCount: Int,
            val rulesCount: Int
        ) {
            /**
             * Returns one entry for each count strictly above its limit, in the order external
             * users, groups, virtual folders, rules; a count equal to its limit passes. For
             * example, with groupsThreshold 10 and groupsCount 11 the result is
             * ThresholdExceeded(Groups, 11, 10).
             */
            fun exceedsThreshold(configuration: MFTEQualificationConfiguration): List<ThresholdExceeded> {
                return listOf(
                    externalUserCount to TYPE.ExternalUsers,
                    groupsCount to TYPE.Groups,
                    virtualFoldersCount to TYPE.VirtualFolders,
                    rulesCount to TYPE.Rules
                )
                    .mapNotNull { (count, type) ->
                        when (type) {
                           TYPE.VirtualFolders ->
                               if (count > configuration.foldersThreshold) ThresholdExceeded(
                                   TYPE.VirtualFolders, virtualFoldersCount, configuration.foldersThreshold
                               ) else null
                           TYPE.Groups ->
                               if (count > configuration.groupsThreshold) ThresholdExceeded(
                                   TYPE.Groups,
                                   groupsCount,
                                   configuration.groupsThreshold
                               ) else null
                           TYPE.Rules ->
                               if (count > configuration.rulesThreshold) ThresholdExceeded(
                                   TYPE.Rules,
                                   rulesCount,
                                   configuration.rulesThreshold
                               ) else null
                           TYPE.ExternalUsers ->
                               if (count > configuration.externalUsersThreshold) ThresholdExceeded(
                                   TYPE.ExternalUsers,
                                   externalUserCount,
                                   configuration.externalUsersThreshold
                               ) else null
                        }
                    }
            }
        }

        enum class TYPE { VirtualFolders, Groups, Rules, ExternalUsers }

        /**
         * Every constructor call passes the actual count first and the limit second, matching this
         * field order.
         */
        data class ThresholdExceeded(
            val type: TYPE,
            val actualCount: Int,
            val allowedCount: Int
        )
    }
}
