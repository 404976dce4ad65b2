/*
 * Job result carrying that job's variables as ordered string pairs.
 */
package com.zaldetra.ctmconvert.databaseCommon

import kotlin.Pair

data class MftFileVariable(
    override val tableName: String,
    override val jobName: String,
    val variables: List<Pair<String, String>>
) :
    BaseResult
