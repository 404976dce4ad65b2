/*
 * Sheet title and single-column header for the promotion rules detail sheet.
 */
@file:JvmName("PromotionRulesQualifierKt")

package com.zaldetra.ctmconvert.qualify.qualifiers

const val promotionRulesSheetName: String = "Promotion Rules"

val promotionRulesHeaders: List<String> = listOf("Name")
