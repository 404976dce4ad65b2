/*
 * Defines the worksheet titles of a spreadsheet report and the index of its first sheet. Only some
 * titles are public, so other files can name those sheets.
 */
package com.zaldetra.ctmconvert

/**
 * Zero-based sheet index, kept private like the two summary titles.
 */
private const val firstSheet = 0
const val foldersThatFailedTobeExtractedSheetName = "Folders that failed to extract"
const val connectionProfilesSheetName = "Connection Profiles"
const val invalidLocalConnectionProfilesSheetName = "Invalid Connection Profile name"
private const val migrationSummarySheetName = "Migration Summary"
private const val deploymentSummarySheetName = "Deployment Summary"
const val globalVariablesSheetName = "Global Variables"
const val serverParametersSheetName = "Server Parameters"
const val calendarsWithLongNamesSheetName = "Rule-Based Calendars long names"
const val notificationCustomDestinationsSheetName = "Notification custom destination"
