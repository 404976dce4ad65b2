/*
 * Plain holder for a named value with its type and family.
 */
package com.zaldetra.ctmconvert.databaseCommon

data class Parameter(val name: String, val value: String, val type: String, val family: String)
