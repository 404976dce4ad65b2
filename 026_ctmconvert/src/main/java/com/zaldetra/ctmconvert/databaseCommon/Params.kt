/*
 * Maps the PARAMS table: name, type and family columns, plus an optional value.
 */
package com.zaldetra.ctmconvert.databaseCommon

import org.jetbrains.exposed.sql.Table

object Params : Table("PARAMS") {
    val pname = varchar("PNAME", 64)
    val ptype = varchar("PTYPE", 30)
    val family = varchar("FAMILY", 50)
    val pvalue = varchar("PVALUE", 64).nullable()
}
