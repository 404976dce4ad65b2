/*
 * Base for variable tables; the unique index includes the auto-increment ISN_, so one job may
 * repeat names.
 */
package com.zaldetra.ctmconvert.databaseCommon

import org.jetbrains.exposed.sql.Table

abstract class Var(name: String) : Table(name) {
  val tableId = integer("TABLE_ID")
  val jobId = integer("JOB_ID")
  val name = varchar("NAME", 128)
  val value = varchar("VALUE", 4000)
  private val isn = integer("ISN_").autoIncrement()

  init {
    uniqueIndex(tableId, jobId, isn)
  }
}
