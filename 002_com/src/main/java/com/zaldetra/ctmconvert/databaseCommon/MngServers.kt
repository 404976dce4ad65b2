/*
 * Exposed mapping of MNG_SERVERS: a required hostname plus nullable operating system type and
 * version.
 */
package com.zaldetra.ctmconvert.databaseCommon

import org.jetbrains.exposed.sql.Table

object MngServers : Table("MNG_SERVERS") {
  val hostname = varchar("HOSTNAME", 255)
  val os_type = varchar("OS_TYPE", 100).nullable()
  val os_version = varchar("OS_VERSION", 128).nullable()

}
