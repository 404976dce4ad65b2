package com.zaldetra.ctmconvert.databaseCommon

/**
 * Represents the DEF_SETVAR table of an Autosys repository
 */
object DefSetVar : Var("DEF_SETVAR")
