/*
 * Holds a variable's name and value, tied to a table and job, as a BaseResult.
 */
package com.zaldetra.ctmconvert.databaseCommon

data class Variable(
    override val tableName: String,
    override val jobName: String,
    val variableName: String,
    val variableValue: String,
) : BaseResult
