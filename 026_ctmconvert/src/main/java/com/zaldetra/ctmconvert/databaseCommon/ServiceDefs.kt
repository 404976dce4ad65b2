/*
 * Exposed mapping of SERVICEDEFS: a name of up to 200 characters and an integer id.
 */
package com.zaldetra.ctmconvert.databaseCommon

import org.jetbrains.exposed.sql.Table

object ServiceDefs : Table("SERVICEDEFS") {
    val name = varchar("NAME", 200)
    val serviceId = integer("SERVICE_ID")
}
