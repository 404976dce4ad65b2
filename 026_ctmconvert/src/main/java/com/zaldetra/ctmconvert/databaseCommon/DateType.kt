package com.zaldetra.ctmconvert.databaseCommon

import org.jetbrains.exposed.sql.IColumnType

/**
 * Exposed's column type for the SQL date type
 */
class DateType : IColumnType {
    override var nullable = false

    override fun sqlType(): String {
        return "date"
    }

    /**
     * Mutates this instance rather than copying it; returning this allows chaining after
     * construction.
     */
    fun nullable(): DateType {
        nullable = true
        return this
    }
}
