/*
 * Exposed mapping of server aliases, each naming a type and hostname, plus last-update parsing.
 */
package com.zaldetra.ctmconvert.databaseCommon

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import org.jetbrains.exposed.sql.Table

object MngAliases : Table("MNG_ALIASES") {
    val srv_alias = varchar("SRV_ALIAS", 50)
    val srv_type = varchar("SRV_TYPE", 50)
    val hostname = varchar("HOSTNAME", 255)
    val last_updated = varchar("LAST_UPDATED", 17)

    /**
     * Parses the whole string as yyyyMMddHHmmss; any extra or non-digit characters throw
     * DateTimeParseException.
     */
    fun convertLastUpdateStringToDate(lastUpdatedValue: String): LocalDateTime {
        return LocalDateTime.parse(lastUpdatedValue, lastUpdatedFormatter())
    }

    fun lastUpdatedFormatter(): DateTimeFormatter {
        return DateTimeFormatter.ofPattern("yyyyMMddHHmmss")
    }
}
