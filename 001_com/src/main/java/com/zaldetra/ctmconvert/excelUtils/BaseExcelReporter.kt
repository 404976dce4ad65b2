package com.zaldetra.ctmconvert.excelUtils

import org.apache.poi.ss.usermodel.Cell
import org.apache.poi.ss.usermodel.Sheet

const val folderAndJobIssuesSheetName = "Folder and Job issues"
const val dataFolderName = "data"

const val globalEventsSheetName = "Global Events Prefixes"
val globalEventsSheetHeader = listOf(
    "Global Event Prefix",
    "From Control-M Server",
    "To Control-M Server")

/**
 * Returns the first matching cell in row order, or null. stringCellValue throws on numeric cells.
 */
fun Sheet.findCellWithText(content: String): Cell? {
    return this.firstNotNullOfOrNull { row ->
        row.firstOrNull { cell ->
            cell.stringCellValue == content
        }
    }
}
