/*
 * Declares the JOBACTIONS table as an AuthorizationTable instance.
 */
package com.zaldetra.ctmconvert.databaseCommon

object JobActions: AuthorizationTable("JOBACTIONS")
