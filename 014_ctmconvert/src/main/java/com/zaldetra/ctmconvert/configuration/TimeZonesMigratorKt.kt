/*
 * Holds the mapping file's header line; its long first column makes the reader skip it.
 */
@file:JvmName("TimeZonesMigratorKt")

package com.zaldetra.ctmconvert.configuration

const val timeZoneMappingHeader =
    "On-prem Time Zone, Control-M SaaS Time Zone --- Please update Control-M SaaS Time Zone values and make sure they make sense, then copy this file to the 'data' directory to take effect."
