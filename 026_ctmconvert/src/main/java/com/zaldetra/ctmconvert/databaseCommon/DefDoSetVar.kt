package com.zaldetra.ctmconvert.databaseCommon

/**
 * Represents the DEF_DO_SETVAR table of an Autosys job
 */
object DefDoSetVar : Var("DEF_DO_SETVAR")
