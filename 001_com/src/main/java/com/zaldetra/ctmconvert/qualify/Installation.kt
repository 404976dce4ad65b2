/*
 * Holds one row of installed-versions.txt, split from fixed-width text columns.
 */
package com.zaldetra.ctmconvert.qualify

/**
 * The parser trims each field and leaves it empty when the line is short.
 */
data class Installation(val pim: String, val version: String, val comments: String)
