/*
 * Singleton AuthorizationTable bound to the database table named ACTIVEJOBSAUTHORIZATIONS.
 */
package com.zaldetra.ctmconvert.databaseCommon

object ActiveJobsAuthorizations : AuthorizationTable("ACTIVEJOBSAUTHORIZATIONS")
