/*
 * Column type whose SQL is "date"; nullable() sets the flag and returns this for chaining.
 */
package com.zaldetra.ctmconvert.databaseCommon

import org.jetbrains.exposed.sql.IColumnType

class DateType : IColumnType {
    override fun sqlType(): String = "date"

    override var nullable: Boolean = false

    fun nullable(): DateType {
        nullable = true
        return this
    }
}
