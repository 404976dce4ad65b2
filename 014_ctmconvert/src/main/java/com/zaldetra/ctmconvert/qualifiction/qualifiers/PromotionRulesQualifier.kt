/*
 * Names the Promotion Rules sheet and its single Name column header.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers

const val promotionRulesSheetName = "Promotion Rules"

val promotionRulesHeaders = listOf("Name")
