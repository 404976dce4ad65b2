/*
 * Adds timestamp and date column builders to Exposed tables.
 */
package com.zaldetra.ctmconvert.databaseCommon

import java.sql.Date
import java.sql.Timestamp
import org.jetbrains.exposed.sql.Column
import org.jetbrains.exposed.sql.IColumnType
import org.jetbrains.exposed.sql.Table

fun Table.timestamp(name: String): Column<Timestamp> {
  // Local column type whose only job is naming the SQL type timestamp; nullable starts false.
  class TimestampType : IColumnType {
    override var nullable: Boolean = false
    override fun sqlType(): String = "timestamp"

  }
  return Column<Timestamp>(this, name, TimestampType())
}

/**
 * Date columns are nullable from the start, while timestamp columns must be marked nullable by
 * callers.
 */
fun Table.date(name: String): Column<Date?> = Column(this, name, DateType().nullable())
