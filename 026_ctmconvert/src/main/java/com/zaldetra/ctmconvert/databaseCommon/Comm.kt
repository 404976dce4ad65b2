/*
 * Maps the COMM table for Exposed. Data center, platform, version, code and enabled are required;
 * daily time, start day of week, FP level, host name and APIGTW URL may be null.
 */
package com.zaldetra.ctmconvert.databaseCommon

import org.jetbrains.exposed.sql.Table

object Comm : Table("COMM") {
    val datacenter = varchar("DATA_CENTER", 20)
    val newDay = varchar("CTM_DAILY_TIME",5).nullable()
    val firstDayOfWeek = integer("START_DAY_OF_WEEK").nullable()
    val platform = varchar("PLATFORM", 10)
    /**
     * Holds at most three characters of text, not a number.
     */
    val control_m_ver = varchar("CONTROL_M_VER", 3)
    val code = varchar("CODE", 3)
    val enabled = varchar("ENABLED", 1)
    val ctm_fp_level = varchar("CTM_FP_LEVEL", 4).nullable()
    val ctm_host_name = varchar("CTM_HOST_NAME", 255).nullable()
    val apigtw_url = varchar("APIGTW_URL", 1024).nullable()
}
