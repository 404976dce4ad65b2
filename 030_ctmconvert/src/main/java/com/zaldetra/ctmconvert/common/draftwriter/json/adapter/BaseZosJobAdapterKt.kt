/*
 * Returns the enum constant whose toString equals this string, or the default when none matches.
 */
@file:JvmName("BaseZosJobAdapterKt")

package com.zaldetra.ctmconvert.common.draftwriter.json.adapter

inline fun <reified T : Enum<T>> String.enumValueOfOrDefault(default:T): T {
    return enumValues<T>().firstOrNull { it.toString() == this }?: default
}
