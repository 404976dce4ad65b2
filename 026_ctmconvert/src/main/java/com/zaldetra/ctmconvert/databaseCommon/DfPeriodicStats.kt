/*
 * Exposed mapping of DF_PERIODIC_STATS, exposing only its integer ORDER_ column.
 */
package com.zaldetra.ctmconvert.databaseCommon

import org.jetbrains.exposed.sql.Table

object DfPeriodicStats : Table("DF_PERIODIC_STATS") {
    val order_ = integer("ORDER_")
}
