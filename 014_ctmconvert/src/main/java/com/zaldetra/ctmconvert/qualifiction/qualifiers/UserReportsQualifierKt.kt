/*
 * Sheet name and three column headers for the user report sheet.
 */
@file:JvmName("UserReportsQualifierKt")

package com.zaldetra.ctmconvert.qualifiction.qualifiers

const val userReportSheetName = "User Reports"
val userReportSheetHeaders = listOf("User Report Name", "Owner", "Shared-with Users")
