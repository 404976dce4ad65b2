/*
 * One ESP report row; a set longName replaces the job name when rows are converted.
 */
package com.zaldetra.ctmconvert.verification.vendors

data class EspRow (
        val jobName: String,
        val submissionDate: String,
        val applID: String,
        val qual: String,
        val year: String? = null,
        var longName: String? = null
)
