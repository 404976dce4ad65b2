/*
 * Exposed mapping of NAME_VALUE: a name and a value of up to 4000 characters.
 */
package com.zaldetra.ctmconvert.databaseCommon

import org.jetbrains.exposed.sql.Table

object NameValue : Table("NAME_VALUE") {
    val name = varchar("NAME", 255)
    val value = varchar("VALUE", 4000)
}
