package com.zaldetra.ctmconvert.qualifiction.qualifiers.connprofiles

/** Columns of the Connection Profiles sheet, in the order of ConnectionProfile.toRow. */
val connectionProfilesSheetHeaders = listOf(
    "Agent", "Connection Profile Name", "Type", "Local/Centralized", "Removed Attributes", "Number of Jobs", "Error"
)
