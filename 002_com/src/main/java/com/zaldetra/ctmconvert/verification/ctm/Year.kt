/*
 * Serializable record pairing a year string with its list of Month entries.
 */
package com.zaldetra.ctmconvert.verification.ctm

import kotlinx.serialization.Serializable

@Serializable
data class Year(
		val year: String,
		val months: List<Month>
)
