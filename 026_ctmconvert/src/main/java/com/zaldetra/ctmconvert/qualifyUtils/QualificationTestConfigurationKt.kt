/*
 * Fills a test's jobNotQualifiedMessage template with arguments through String.format, and holds
 * the constant for the targeted version.
 */
@file:JvmName("QualificationTestConfigurationKt")

package com.zaldetra.ctmconvert.qualifyUtils

/**
 * Arguments fill the template's format specifiers in order; if there are fewer arguments than
 * specifiers, String.format throws, and any extra arguments are ignored.
 */
fun QualificationTestConfiguration.message(vararg args: String) : String{
    return formatMessage(jobNotQualifiedMessage, *args)
}

private fun formatMessage(message: String, vararg args: String): String = message.format(*args)

val currentSaasVersion = TargetHelixVersion.JULY_2026
