/*
 * Singleton that passes the table name SERVICE_ACTIONS to AuthorizationTable.
 */
package com.zaldetra.ctmconvert.databaseCommon

object ServiceActions : AuthorizationTable("SERVICE_ACTIONS")
