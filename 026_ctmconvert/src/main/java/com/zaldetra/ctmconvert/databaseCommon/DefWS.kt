/*
 * Exposed mapping of DEF_WS; name and createTime are the only non-null columns, and createTime is
 * text capped at 17 characters, not a date type.
 */
package com.zaldetra.ctmconvert.databaseCommon

import org.jetbrains.exposed.sql.Column
import org.jetbrains.exposed.sql.Table

object DefWS : Table("DEF_WS") {
    val name: Column<String> = varchar("NAME", 100)
    val request_user: Column<String?> = varchar("REQUEST_USER", 64).nullable()
    val owner: Column<String?> = varchar("OWNER", 210).nullable()
    val createTime: Column<String> = varchar("CREATE_TIME", 17)
    val state: Column<String?> = varchar("STATE", 20).nullable()
}
