package com.zaldetra.ctmconvert

/** A line of a text file with its zero-based index. */
data class IndexedLine(val zeroBasedIndex: Int, val line: String)
