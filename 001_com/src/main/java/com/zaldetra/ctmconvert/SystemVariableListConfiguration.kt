/*
 * Holds the variable names the converter treats as built-in system variables. It is a serializable
 * configuration, and its default list applies whenever a decoded source leaves the field out.
 */
package com.zaldetra.ctmconvert

import kotlinx.serialization.Serializable

/**
 * With kotlinx.serialization, a supplied systemVariableList replaces the default list entirely
 * instead of adding to it. Many names appear both with and without a leading dollar sign, and each
 * form is a separate entry.
 */
@Serializable
data class SystemVariableListConfiguration(
    val systemVariableList: List<String> = listOf(
        "\$DATE",
        "\$FOLDER_ID",
        "\$GROUP_ORDID",
        "\$NEXT",
        "\$ODATE",
        "\$OYEAR",
        "\$PREV",
        "\$RDATE",
        "\$RYEAR",
        "\$SMART_ORDERID",
        "\$TABLE_ID",
        "APPLGROUP",
        "APPLIC",
        "CENT",
        "CYCLIC",
        "DAILYNAME",
        "DATACENTER",
        "DATE",
        "DAY",
        "FOLDER_ID",
        "GROUP_ORDID",
        "JOBNAME",
        "JULDAY",
        "MEMLIB",
        "MONNAM",
        "MONTH",
        "NEXT",
        "ODATE",
        "ODAY",
        "OJULDAY",
        "OMONTH",
        "ORDERID",
        "OWDAY",
        "OWNER",
        "OYEAR",
        "POSTCMD",
        "PRECMD",
        "PREV",
        "RDAY",
        "RJULDAY",
        "RMONNAM",
        "RMONTH",
        "RUNCOUNT",
        "RWDAY",
        "RYEAR",
        "SCHEDTAB",
        "SMART_ORDERID",
        "TIME",
        "WDAY",
        "YEAR",
        "COMPSTAT",
        "MEMNAME",
        "\$YEAR",
        "OMONNAM",
        "RDATE",
        "AVG_CPU",
        "AVG_TIME",
        "JOBID",
        "NODEID",
        "SD_CPU",
        "SD_TIME"
    )
)
