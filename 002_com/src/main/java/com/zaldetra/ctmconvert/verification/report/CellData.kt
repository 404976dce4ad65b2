/*
 * Holds a cell's text and highlight color; applyTo writes only the text, while the color feeds
 * conditional formatting rules.
 */
package com.zaldetra.ctmconvert.verification.report

import org.apache.poi.ss.usermodel.Cell
import org.apache.poi.ss.usermodel.IndexedColors

open class CellData(val text: String, val color: IndexedColors = IndexedColors.AUTOMATIC) {
    open fun applyTo(cell: Cell) {
        cell.setCellValue(text)
    }
}
