/*
 * Holds the checked inputs for qualification or migration runs; only the Helix client may be null.
 */
package com.zaldetra.ctmconvert

import org.jetbrains.exposed.sql.Database

class ValidatedQualificationOrMigrationArguments(
    val dbConnection: Database,
    val apiClientOnPrem: AAPIClient,
    val idlClientOnPrem: IdlClient,
    val apiClientHelix: AAPIClient?,
    val version: String
)
