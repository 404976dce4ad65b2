package com.zaldetra.ctmconvert

/**
 * One row of installed-versions.txt,
 * e.g. "WEB.9.32    AIX.36.64    Jan-22-2022    Jan-24-2022    NEW    Control-M/Web 9.0.20"
 */
internal data class Installation(val pim: String, val version: String, val comments: String)
