/*
 * Name and single header column of the sheet listing custom destinations.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers

const val notificationCustomDestinationsSheetName = "Notification custom destinations"

val notificationCustomDestinationsSheetHeaders = listOf("Destination name")
