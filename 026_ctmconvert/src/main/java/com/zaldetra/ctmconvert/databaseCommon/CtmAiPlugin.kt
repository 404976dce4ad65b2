/*
 * Holds one AI plugin record as a name, an id and its raw data.
 */
package com.zaldetra.ctmconvert.databaseCommon

data class CtmAiPlugin(
    val name: String,
    val id: String,
    val rawData: String
)
