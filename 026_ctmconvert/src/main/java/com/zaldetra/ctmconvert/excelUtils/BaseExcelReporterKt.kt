/*
 * Holds shared sheet names, a folder name and the global-events header for Excel reports. It also
 * adds a lookup that scans a sheet row by row and returns the first cell whose string value equals
 * the given text.
 */
@file:JvmName("BaseExcelReporterKt")

package com.zaldetra.ctmconvert.excelUtils

import org.apache.poi.ss.usermodel.Cell
import org.apache.poi.ss.usermodel.Sheet

const val folderAndJobIssuesSheetName = "Folder and Job issues"

const val dataFolderName = "data"

const val globalEventsSheetName = "Global Events Prefixes"
val globalEventsSheetHeader = listOf("Global Event Prefix", "From Control-M Server", "To Control-M Server")

fun Sheet.findCellWithText(content: String): Cell? = this.firstNotNullOfOrNull { row ->
    row.firstNotNullOfOrNull { cell ->
        if((try { cell.stringCellValue } catch (e: IllegalStateException) { null }) == content) {
            cell
        } else {
            null
        }
    }
}
