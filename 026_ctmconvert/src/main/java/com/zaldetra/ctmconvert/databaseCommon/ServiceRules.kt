/*
 * Exposed mapping of SERVICERULES, exposing only a name column of up to 200 characters.
 */
package com.zaldetra.ctmconvert.databaseCommon

import org.jetbrains.exposed.sql.Table

object ServiceRules : Table("SERVICERULES") {
    val name = varchar("NAME", 200)
}
