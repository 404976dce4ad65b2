/*
 * Singleton that passes the table name SERVICE_AUTHORIZATIONS to AuthorizationTable.
 */
package com.zaldetra.ctmconvert.databaseCommon

object ServiceAuthorizations : AuthorizationTable("SERVICE_AUTHORIZATIONS")
