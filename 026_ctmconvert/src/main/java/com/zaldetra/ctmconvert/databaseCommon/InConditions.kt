package com.zaldetra.ctmconvert.databaseCommon

// Table DEF_LNKI_P definition
object InConditions : Conditions("DEF_LNKI_P")
