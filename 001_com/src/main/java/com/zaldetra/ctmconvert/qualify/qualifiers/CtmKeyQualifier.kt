/*
 * Checks whether the extracted CTM key still equals a configured default by comparing SHA3-512 hex
 * digests. It keeps the resulting summary rows for toSummaryExcelRows, so qualify must run first;
 * until then the list is empty.
 */
package com.zaldetra.ctmconvert.qualify.qualifiers

import com.zaldetra.ctmconvert.qualify.configuration.CtmKeyTestConfiguration
import com.zaldetra.ctmconvert.qualify.databaseExtractor.ExtractedData
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.toQualificationSummary
import java.math.BigInteger
import java.security.MessageDigest

class CtmKeyQualifier : EmQualifier {

    /**
     * A null key replaces the whole list with one manual-action row. A present key appends one row
     * to whatever earlier calls left.
     */
    private var summeryRows: List<QualificationSummary> = emptyList()

    override fun qualify(data: ExtractedData) {
        val ctmKeyTestConfiguration = CtmKeyTestConfiguration()

        summeryRows = if (data.ctmKey == null) {
            listOf(
                QualificationSummary(
                    qualificationTestDescription = ctmKeyTestConfiguration.description,
                    testStatus = TestStatus.Manual_actions,
                    whatIsTheIssue = ctmKeyTestConfiguration.notFoundResult,
                    numberOfInstancesFound = "1",
                    recommendation = ctmKeyTestConfiguration.notFoundRecommendation,

                    rank = ctmKeyTestConfiguration.rank,
                ),
            )
        } else
            summeryRows.plus(
                createSummaryExcelRows(
                    getCtmKeyHashed(data.ctmKey),
                    ctmKeyTestConfiguration,
                ),
            )
    }

    private fun createSummaryExcelRows(
        hashedCtmKey: String,
        ctmKeyTestConfiguration: CtmKeyTestConfiguration,
    ): QualificationSummary =
        if (hashedCtmKey == ctmKeyTestConfiguration.defaultHashedCtmKey) {
            // A matching digest passes with 0 as the count argument. Any other digest is
            // Not_Qualified with 1.
            ctmKeyTestConfiguration.toQualificationSummary(TestStatus.Pass, 0)
        } else {
            ctmKeyTestConfiguration.toQualificationSummary(TestStatus.Not_Qualified, 1)
        }

    private fun getCtmKeyHashed(input: String): String {
        /* MessageDigest instance for hashing using SHA3-512 */
        val mdHashIns = MessageDigest.getInstance("SHA3-512")
        val messageDigest = mdHashIns.digest(input.toByteArray())
        // Signum 1 keeps the number non-negative. toString(16) drops leading zeros, so a digest
        // starting with a zero byte yields fewer than 128 hex characters. The configured default
        // must be written the same way to match.
        val no = BigInteger(1, messageDigest)
        return no.toString(16)
    }

    override fun toSummaryExcelRows(): List<QualificationSummary> = summeryRows
}
