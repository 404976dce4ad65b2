/*
 * Binds AuthorizationTable to the table named RESOURCESAUTHORIZATIONS.
 */
package com.zaldetra.ctmconvert.databaseCommon

object ResourcesAuthorizations : AuthorizationTable("RESOURCESAUTHORIZATIONS")
