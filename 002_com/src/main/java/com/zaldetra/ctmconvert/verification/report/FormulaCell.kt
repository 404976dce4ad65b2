/*
 * Writes a spreadsheet formula into the cell over the row's date columns, which sit after the
 * non-date headers. The formula text comes from createFormula, using that range, the number of
 * date columns and the tool name.
 */
package com.zaldetra.ctmconvert.verification.report

import com.zaldetra.ctmconvert.verification.cli.SupportedTool

import org.apache.poi.ss.usermodel.Cell
import org.apache.poi.ss.util.CellReference

data class FormulaCell(private val dateHeadersSize: Int, private val headersSize: Int, private val tool: SupportedTool) : CellData("") {

    private val columnsToSkip = headersSize - dateHeadersSize

    override fun applyTo(cell: Cell) {
        // POI row indexes start at zero, but A1-style references start at one.
        val rowNumber = cell.row.rowNum + 1
        val start = CellReference.convertNumToColString(columnsToSkip)
        val end = CellReference.convertNumToColString(dateHeadersSize + columnsToSkip - 1)
        // With 5 headers of which 3 are dates, row index 0 gives the range C1:E1.
        val range = "$start$rowNumber:$end$rowNumber"
        cell.cellFormula = createFormula(range, dateHeadersSize, tool.name)
    }
}
