package com.zaldetra.ctmconvert.databaseCommon

/**
 * Represents the DEF_SHOUT table of an Autosys repository
 */
object DefShout : Shout("DEF_SHOUT")
