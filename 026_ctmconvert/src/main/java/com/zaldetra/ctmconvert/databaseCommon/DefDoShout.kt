package com.zaldetra.ctmconvert.databaseCommon

/**
 * Represents the DEF_DO_SHOUT table of an Autosys job
 */
object DefDoShout : Shout("DEF_DO_SHOUT")
