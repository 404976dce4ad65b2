/*
 * Open table mapping whose name comes from the constructor, with ISGROUP and USERNAME columns.
 */
package com.zaldetra.ctmconvert.databaseCommon

import org.jetbrains.exposed.sql.Table

open class AuthorizationTable(val table:String) : Table(table)
{
    val isgroup = integer("ISGROUP")
    val username = varchar("USERNAME", 210)
}
