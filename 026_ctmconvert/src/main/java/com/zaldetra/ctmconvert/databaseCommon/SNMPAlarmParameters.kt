/*
 * Wraps alarm settings with checks for a non-placeholder script and for SNMP being set.
 */
package com.zaldetra.ctmconvert.databaseCommon

data class SNMPAlarmParameters(val sendAlarmToScript: String?, val sendSnmp: String?) {
    fun hasNonDefaultScript(): Boolean {
        return "script_name" != sendAlarmToScript
    }

    fun hasSnmpParameterSet(): Boolean {
        val sendSnmpTrapValue = listOf(
            "1",
            "2"
        )
        // Only "1" or "2" count as set; null gives false.
        return sendSnmpTrapValue.contains(sendSnmp)
    }
}
