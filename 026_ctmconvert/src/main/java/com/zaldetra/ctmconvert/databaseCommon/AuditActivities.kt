/*
 * Maps the AUDIT_ACTIVITIES table for Exposed queries. Only operation and timestamp must be set;
 * host, user and component type may be null.
 */
package com.zaldetra.ctmconvert.databaseCommon

import org.jetbrains.exposed.sql.Table
import org.jetbrains.exposed.sql.javatime.datetime

object AuditActivities : Table("AUDIT_ACTIVITIES") {
    val hostName = varchar("HOSTNAME", 255).nullable()
    val userName = varchar("USERNAME", 210).nullable()
    val operation = varchar("OPERATION", 255)
    val compType = varchar("COMP_TYPE", 32).nullable()
    val timestamp  = datetime("TIMESTAMP")
}
