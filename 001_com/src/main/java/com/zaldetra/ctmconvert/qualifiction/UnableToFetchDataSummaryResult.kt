package com.zaldetra.ctmconvert.qualifiction

import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus

/**
 * Summary row of a qualification whose data could not be read, kept at the test's rank.
 */
fun unableToFetchDataSummaryResult(description: String, rank: Int): QualificationSummary =
    QualificationSummary(
        description,
        TestStatus.Manual_actions,
        "Unable to retrieve the data",
        "N/A",
        "Please contact support and attach the log files, the console output and the reports.",
        rank
    )
