/*
 * Pairs a month name with its list of actions for JSON serialization.
 */
package com.zaldetra.ctmconvert.verification.ctm

import kotlinx.serialization.Serializable

@Serializable
data class Month(
    val name: MonthName,
    val action: List<Action>
)
