package com.zaldetra.ctmconvert.databaseCommon

import java.sql.Date
import java.sql.Timestamp

import org.jetbrains.exposed.sql.Column
import org.jetbrains.exposed.sql.IColumnType
import org.jetbrains.exposed.sql.Table

// The columns are created without being registered in the table's column list
fun Table.timestamp(name: String): Column<Timestamp> = Column(this, name, TimestampType())
/**
 * The column type is nullable, so values read from this column may be null.
 */
fun Table.date(name: String): Column<Date?> = Column(this, name, DateType().nullable())

private class TimestampType : IColumnType {
    // Starts as non-null and is a var so it can be changed later.
    override var nullable: Boolean = false
    override fun sqlType(): String = "timestamp"
}
