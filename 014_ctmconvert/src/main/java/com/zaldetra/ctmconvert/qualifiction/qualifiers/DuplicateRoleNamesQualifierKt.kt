/*
 * Sheet title and column headers for the renamed duplicate roles report.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers

const val  duplicateRoleNamesSheetName = "Duplicate Case-Insensitive Role"

val duplicateRoleNamesSheetHeaders = listOf("Role name", "Modified role name")
