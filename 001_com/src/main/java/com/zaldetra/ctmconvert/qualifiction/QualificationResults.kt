/*
 * Aliases let this package use the shared result types under short names without importing
 * qualifyUtils.
 */
package com.zaldetra.ctmconvert.qualifiction

/** The qualifiers of this package use the result types of qualifyUtils. */
typealias QualificationResult = com.zaldetra.ctmconvert.qualifyUtils.QualificationResult
typealias QualificationReportResults = com.zaldetra.ctmconvert.qualifyUtils.QualificationReportResults
