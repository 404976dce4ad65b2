package com.zaldetra.ctmconvert.qualifiction.qualifiers

/** The qualifiers list definition variables as the json model holds them. */
typealias Variable = com.zaldetra.ctmconvert.json.Variable
