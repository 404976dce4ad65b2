/*
 * Immutable record of one server's settings; only firstDayOfWeek and apiGatewayUrl may be null.
 */
package com.zaldetra.ctmconvert.databaseCommon

data class Server(
    val code: String,
    val serverName: String,
    val newDay: String,
    val firstDayOfWeek: Int?,
    val controlMver: String,
    val platform: String,
    val apiGatewayUrl: String? = null
)
