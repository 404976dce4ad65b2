package com.zaldetra.ctmconvert.databaseCommon

/** A row of the EM name/value table. */
data class NameAndValue(val name: String, val value: String)
