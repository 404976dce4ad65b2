package com.zaldetra.ctmconvert.verification.vendors

/**
 * Represents a row in a CA7 report
 * @param startDate The date of report entry
 * @param job The job's name
 * @param sched The schedule's name
 */
data class Ca7Row (
        val startDate: String,
        val job: String,
        val sched: String
)
