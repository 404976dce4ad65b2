/*
 * Holds, as a serializable list with built-in defaults, the server parameters that are compared
 * against SaaS. Each entry gives a parameter name, the values SaaS uses when none is set, and
 * whether a change needs a manual restart. The default list fills in whenever a decoded document
 * omits the parameters field.
 */
package com.zaldetra.ctmconvert

import kotlinx.serialization.Serializable

/**
 * The server (PARM) parameters that can be set in SaaS, with the values SaaS takes by
 * default and whether a change needs a manual restart.
 */
@Serializable
data class ParametersSupportedBySaaS(
    val parameters: List<Parameter> = listOf(
        Parameter("CTM_TIMEZONE_DISPLAY", listOf("N"), true),
        Parameter("CTM_FOLDER_RECHECK", listOf("N"), true),
        Parameter("CTM_VARIABLE_ALLOW_HYPHEN", listOf("N"), true),
        Parameter("VARIABLE_INC_SEC", listOf("LOCAL"), false),
        Parameter("CTM_ADJUST_COND_SCOPE", listOf("GROUP"), false),
        Parameter("CTM_FOLDER_ADJUST_DUMMY", listOf("N"), false),
        Parameter("CYCLIC_RERUN", listOf("OK"), false),
        Parameter("SCHED_NON_EXIST_DAY", listOf("N"), false),
        Parameter("SCHED_NEGATIVE_SCOPE", listOf("1"), false),
        Parameter("CTM_MULTIP_LIB_REPLACE", listOf("N"), false),
        Parameter("CYCLIC_MAXWAIT", listOf("KEEP"), false),
        Parameter("NOT_ORDERED_JOB_ALERT", listOf("0"), false),
        Parameter("ENABLE_AGENT_UTIL", listOf("N"), true),
        Parameter("STATISALG", listOf("FILE_NAME"), false),
    ),
) {
    /**
     * Each entry serializes as its own object. Because defaultSaasValues is a list, a parameter
     * may accept more than one default value.
     */
    @Serializable
    data class Parameter(val name: String, val defaultSaasValues: List<String>, val requiresRestart: Boolean)
}
