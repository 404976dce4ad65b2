/*
 * Maps table CONFIG_HA for Exposed; only INSTALL_HOST is non-null, and the other three columns
 * accept null.
 */
package com.zaldetra.ctmconvert.databaseCommon

import org.jetbrains.exposed.sql.Table

object Config_ha: Table("CONFIG_HA") {
    val installHost = varchar("INSTALL_HOST", 256)
    val install_mode = varchar("INSTALL_MODE", 16).nullable()
    val majorVersion = varchar("MAJOR_VERSION", 128).nullable()
    val fpLevel = varchar("FP_LEVEL", 8).nullable()
}
