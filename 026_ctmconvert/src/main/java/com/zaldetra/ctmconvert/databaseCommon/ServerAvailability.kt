/*
 * Immutable, value-compared pair of a data center and an ha string.
 */
package com.zaldetra.ctmconvert.databaseCommon

data class ServerAvailability(val dataCenter: String, val ha: String)
