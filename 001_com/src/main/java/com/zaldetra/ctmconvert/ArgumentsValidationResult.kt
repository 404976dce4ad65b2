/*
 * Marker types for argument checking; InValidArguments carries no data, only the failed outcome.
 */
package com.zaldetra.ctmconvert

/** Outcome of checking the command-line arguments: ValidatedArguments, or InValidArguments after the reason was printed. */
sealed interface ArgumentsValidationResult

object InValidArguments : ArgumentsValidationResult
