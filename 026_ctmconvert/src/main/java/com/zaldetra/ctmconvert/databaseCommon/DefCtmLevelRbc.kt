package com.zaldetra.ctmconvert.databaseCommon

import org.jetbrains.exposed.sql.Column
import org.jetbrains.exposed.sql.Table

/**
 * Represents the DEF_CTM_LEVEL_RBC table
 */
object DefCtmLevelRbc : Table("DEF_CTM_LEVEL_RBC") {
    /**
     * RBC name
     * @return [Column] of [String]
     */
    val rbcName = varchar("RBC_NAME", 30)

    /**
     * MaxWait
     * @return [Column] of [Int]
     */
    val maxWait = integer("MAX_WAIT")
}
