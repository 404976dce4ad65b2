/*
 * Exposed table mapping of CTM_CONFIG_HA, giving each data center's optional HA flag.
 */
package com.zaldetra.ctmconvert.databaseCommon

import org.jetbrains.exposed.sql.Table

object CtmConfigHa : Table("CTM_CONFIG_HA") {
    val datacenter = varchar("DATA_CENTER", 20)
    val hasHa = varchar("HAS_HA", 8).nullable()
}
