/*
 * Maps the CONFIG_HA table for Exposed. Only INSTALL_HOST is non-null; install mode, major
 * version, FP level and HTTPS port may be null.
 */
package com.zaldetra.ctmconvert.databaseCommon

import org.jetbrains.exposed.sql.Table

object Config_ha : Table("CONFIG_HA") {
    val installHost = varchar("INSTALL_HOST", 256)
    val installMode = varchar("INSTALL_MODE", 16).nullable()
    val majorVersion = varchar("MAJOR_VERSION", 128).nullable()
    val fpLevel = varchar("FP_LEVEL", 8).nullable()
    /**
     * The port is stored as text, so callers must parse it before using it as a number.
     */
    val httpsPort = varchar("HTTPS_PORT", 64).nullable()
}
