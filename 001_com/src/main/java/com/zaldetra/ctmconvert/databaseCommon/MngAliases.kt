/*
 * Maps the MNG_ALIASES table of server aliases, host names and last-update stamps, and parses a
 * stamp into a LocalDateTime.
 */
package com.zaldetra.ctmconvert.databaseCommon

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import org.jetbrains.exposed.sql.Column
import org.jetbrains.exposed.sql.Table

object MngAliases : Table("MNG_ALIASES") {
    val srv_alias: Column<String> = varchar("SRV_ALIAS", 50)
    val hostname: Column<String> = varchar("HOSTNAME", 255)
    val last_updated: Column<String> = varchar("LAST_UPDATED", 17)

    /**
     * The value must be exactly in the 14-digit yyyyMMddHHmmss form, and any other text throws
     * DateTimeParseException.
     */
    fun convertLastUpdateStringToDate(lastUpdatedValue: String): LocalDateTime =
        LocalDateTime.parse(lastUpdatedValue, lastUpdatedFormatter())

    fun lastUpdatedFormatter(): DateTimeFormatter =
        DateTimeFormatter.ofPattern("yyyyMMddHHmmss")

}
