/*
 * One result row, which toList flattens into four string cells with the status shown as its
 * display text.
 */
package com.zaldetra.ctmconvert.onemigrate

data class ResultEntry(val serverName: String, val entityName: String, val count: Int, val status: ResultStatusEnum ) {
    fun toList(): List<String> {
        return listOf(serverName, entityName, count.toString(), status.value)
    }
}
