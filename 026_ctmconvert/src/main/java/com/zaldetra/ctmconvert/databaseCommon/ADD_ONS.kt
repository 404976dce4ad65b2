/*
 * Exposed mapping of table ADD_ONS with a 255-character NAME and one-character STATUS.
 */
package com.zaldetra.ctmconvert.databaseCommon

import org.jetbrains.exposed.sql.Table

object ADD_ONS : Table("ADD_ONS") {
    val name = varchar("NAME", 255)
    val status = varchar("STATUS", 1)
}
