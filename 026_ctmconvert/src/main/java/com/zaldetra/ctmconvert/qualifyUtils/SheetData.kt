package com.zaldetra.ctmconvert.qualifyUtils

/**
 * Each inner list is one sheet row of cell strings.
 */
data class SheetData(val sheetName: String, val data: List<List<String>>) {
    // The header becomes the first row of the data
    constructor(
        sheetName: String,
        header: List<String>,
        sheetRows: List<List<String>>,
    ) : this(sheetName, listOf(header) + sheetRows)
}
