/*
 * Holds a serializable, mutable list of named parameter entries, pre-filled by the constructor
 * default in a fixed order with four entries flagged for restart. Serialized data that carries its
 * own parameter list replaces the whole default list rather than merging with it.
 */
package com.zaldetra.ctmconvert

import kotlinx.serialization.Serializable

/**
 * Configuration of SaaS PARM commands.
 * - the definition
 * - saas specific value
 * - binary flag for required re-start
 */
@Serializable
data class SaasParametersConfiguration(
    val parameters: MutableList<Parameter> = mutableListOf(
        Parameter("CTM_TIMEZONE_DISPLAY", "N", true),
        Parameter("CTM_FOLDER_RECHECK", "N", true),
        Parameter("CTM_VARIABLE_ALLOW_HYPHEN", "N", true),

        Parameter("VARIABLE_INC_SEC", "LOCAL", false),
        Parameter("CTM_ADJUST_COND_SCOPE", "GROUP", false),
        Parameter("CTM_FOLDER_ADJUST_DUMMY", "N", false),
        Parameter("CYCLIC_RERUN", "OK", false),
        Parameter("SCHED_NON_EXIST_DAY", "N", false),
        Parameter("SCHED_NEGATIVE_SCOPE", "1", false),
        Parameter("CTM_MULTIP_LIB_REPLACE", "N", false),
        Parameter("CYCLIC_MAXWAIT", "KEEP", false),
        Parameter("NOT_ORDERED_JOB_ALERT", "0", false),
        Parameter("ENABLE_AGENT_UTIL", "N", true),
        Parameter("STATISALG", "FILE_NAME", false),
    ),
) {
    /**
     * The nested class must also be serializable, because the outer class serializes a list of
     * these entries.
     */
    @Serializable
    data class Parameter(val name: String, val defaultSaasValue: String, val requiresRestart: Boolean)
}
