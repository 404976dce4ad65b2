package com.zaldetra.ctmconvert.redwoodbpa.dataimport

/**
 * A new, empty root of the data import tree on each read.
 */
val importRoot: RedwoodBPAEntry
    get() = getImportRoot()
