package com.zaldetra.ctmconvert.excelUtils

import org.apache.poi.ss.usermodel.Cell
import org.apache.poi.ss.usermodel.Sheet

const val folderAndJobIssuesSheetName = "Folder and Job issues"

const val dataFolderName = "data"

//functions
fun Sheet.findCellWithText(content: String): Cell? =
    firstNotNullOfOrNull { row -> row.find { cell -> cell.stringCellValue == content } }
