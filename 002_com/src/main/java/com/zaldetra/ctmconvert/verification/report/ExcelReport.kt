/*
 * Builds a streaming xlsx workbook in which each distinct report entry becomes a row. A row holds
 * a summary cell, vendor values, CTM job attributes and server, then one status cell per date in
 * the range. Headers, the date list and the shared summary cell are computed at construction.
 * writeToFile then builds the sheet in the order headers, rows, formatting, writes it and closes
 * both the stream and the workbook. Cells themselves carry no color; equality rules over the sheet
 * range fill any cell whose text matches a status or summary label.
 */
package com.zaldetra.ctmconvert.verification.report

import com.zaldetra.ctmconvert.verification.cli.SupportedTool
import com.zaldetra.ctmconvert.verification.compare.ComparisonResult
import com.zaldetra.ctmconvert.verification.compare.DateItem
import com.zaldetra.ctmconvert.verification.compare.Entity
import com.zaldetra.ctmconvert.verification.compare.ReportEntry
import java.io.OutputStream
import org.apache.poi.ss.usermodel.BorderStyle
import org.apache.poi.ss.usermodel.Cell
import org.apache.poi.ss.usermodel.ComparisonOperator
import org.apache.poi.ss.usermodel.ConditionalFormattingRule
import org.apache.poi.ss.usermodel.FillPatternType
import org.apache.poi.ss.usermodel.Font
import org.apache.poi.ss.usermodel.IndexedColors
import org.apache.poi.ss.usermodel.PatternFormatting
import org.apache.poi.ss.usermodel.Sheet
import org.apache.poi.ss.usermodel.SheetConditionalFormatting
import org.apache.poi.ss.util.CellRangeAddress
import org.apache.poi.xssf.streaming.SXSSFWorkbook

/**
 * The inner lists of reports are flattened into one set of rows, so their grouping does not appear
 * in the sheet.
 */
class ExcelReport(
        private val tool: SupportedTool,
        from: DateItem,
        to: DateItem,
        private val reports: List<List<ReportEntry>>) {

    /**
     * Keeps at most 100 rows in memory and flushes older ones to temporary files, so rows must be
     * created in ascending order, as addRows does.
     */
    private val workbook = SXSSFWorkbook(100)
    /**
     * Materialized once so header dates and each row's date cells follow the same order.
     */
    private val dateRange = from.rangeTo(to).toList()
    private val headers = createHeaders()
    /**
     * One instance is shared as column 0 of every data row.
     */
    private val formulaCell = FormulaCell(dateRange.size, headers.size, tool)

    fun writeToFile(out: OutputStream) {
        // The sheet is built here; calling createSheet beforehand as well would add a second sheet
        // named Verification, which the workbook rejects.
        createSheet()
        // use closes the stream after writing, even if the write throws.
        out.use { workbook.write(it) }
        workbook.close()
    }

    /* sheet creation */

    fun createSheet(): Sheet {
        val sheet = workbook.createSheet("Verification")
        // Order matters: header row 0 first, then data rows, then formatting, whose range ends at
        // lastRowNum and is known only once rows exist.
        return addConditionalFormattingRules(addRows(addHeaders(sheet)))
    }

    private fun addHeaders(sheet: Sheet): Sheet {
        val headerRow = sheet.createRow(0)
        for ((headerPosition, headerName) in headers.withIndex()) {
            val headerCell = headerRow.createCell(headerPosition)
            headerCell.setCellValue(headerName)
            setCellStyle(headerCell)
            autoSizeHeader(sheet, headerPosition, headerName)
        }

        setFilterForSummaryColumns(sheet)
        return sheet
    }

    private fun autoSizeHeader(sheet: Sheet, headerPosition: Int, headerName: String) {
        // Summary columns get a fixed 26-character width; others match the padded header length.
        // For example, "CTM Server" plus four spaces is 14 chars, giving 14 * 256 = 3584 units of
        // 1/256 character.
        val columnCharWidth = if (headerName.startsWith("Summary")) {
            26
        } else {
            headerName.length
        }
        sheet.setColumnWidth(headerPosition, columnCharWidth * 256)
    }

    private fun addRows(sheet: Sheet): Sheet {
        // distinct drops entries that are equal as ReportEntry values; row numbers start at 1
        // because row 0 holds the headers.
        reports.flatten()
                .distinct()
                .map { createRow(it) }
                .withIndex()
                .forEach { (i, row) ->
                    val rowNumber = i + 1
                    val rowToFill = sheet.createRow(rowNumber)
                    // Column index follows createRow's list order, which matches createHeaders.
                    row.withIndex().forEach { (columnPosition, celldata) ->
                        val cellToInsert = rowToFill.createCell(columnPosition)
                        celldata.applyTo(cellToInsert)
                    }
                }

        return sheet
    }

    private fun addConditionalFormattingRules(sheet: Sheet): Sheet {
        val sheetCf = sheet.sheetConditionalFormatting

        // Summary labels are built with tool.name, just as createFormula uses its vendorName, so
        // the compared texts line up.
        val summaryColumnsFormatting = Summary.values().map { createColorFormattingRule(sheetCf, it.toCell(tool.name)) }
        val dateColumnsFormatting = listOf(
                createColorFormattingRule(sheetCf, BothNo),
                createColorFormattingRule(sheetCf, BothYes),
                createColorFormattingRule(sheetCf, CtmOnly),
                createColorFormattingRule(sheetCf, VendorOnly(tool.name))
        )

        (dateColumnsFormatting + summaryColumnsFormatting)
                .forEach { sheetCf.addConditionalFormatting(getEntireSheetRange(sheet), it) }

        return sheet
    }

    /* private helper functions */

    private fun getEntireSheetRange(sheet: Sheet): Array<CellRangeAddress> {
        return arrayOf(
                CellRangeAddress(0, sheet.lastRowNum, 0, dateRange.size + headers.size)
        )
    }

    private fun createColorFormattingRule(sheetCf: SheetConditionalFormatting, cell: CellData): ConditionalFormattingRule {
        // The label is wrapped in double quotes so Excel compares against a string literal rather
        // than a name.
        val rule = sheetCf.createConditionalFormattingRule(ComparisonOperator.EQUAL, "\"${cell.text}\"")
        val fill = rule.createPatternFormatting()
        // A background color with a solid pattern makes a match show as a full fill.
        fill.setFillBackgroundColor(cell.color.index)
        fill.setFillPattern(PatternFormatting.SOLID_FOREGROUND)
        return rule
    }

    private fun setFilterForSummaryColumns(sheet: Sheet) {
        // A range of A1 alone puts the filter on the first column only, which holds the Summary
        // header.
        sheet.setAutoFilter(CellRangeAddress.valueOf("A1"))
    }

    private fun createHeaders(): List<String> {
        val summary = listOf("Summary")
        val vendorHeaders = VendorConfiguration.headers(tool)
                .map { "$tool $it" }
        val ctmHeaders = listOf("CTM Job Name", "CTM Folder", "CTM Application", "CTM Server")
        val datesAsHeaders = dateRange.map { "${it.day}.${it.month}.${it.year}" }

        // This order must match createRow: Summary, vendor columns prefixed with the tool, four
        // CTM columns, then one column per date joined as day.month.year.
        return (summary + vendorHeaders + ctmHeaders + datesAsHeaders).map { addPaddingForHeader(it) }
    }

    private fun addPaddingForHeader(header: String): String {
        // The four trailing spaces also widen columns, since autoSizeHeader uses the padded
        // length.
        val paddingWidth = "    "
        return header + paddingWidth
    }

    private fun createRow(row: ReportEntry): List<CellData> {
        val vendor = VendorConfiguration.rowValues(row.vendor)
        val ctm = getEntityAttributes(row.ctm)
        // The server name fills the fourth CTM column, after name, parent name and application.
        val ctmSetver = listOf(CellData(row.ctmServerName))
        val summary = listOf(formulaCell)
        val dates = getDateRow(row)

        return summary + vendor + ctm + ctmSetver + dates
    }

    private fun getDateRow(row: ReportEntry): List<CellData> {
        // For each date the first result with an equal date is taken; later results for the same
        // date are ignored.
        val resultsWithMissingDates = dateRange.map { date ->
            row.comparisonResults.firstOrNull { it.date == date }
        }

        return resultsWithMissingDates.map {
            when {
                // A date with no result shows BOTH NO. Checks run in order, so isBoth wins over
                // the single-side checks, and a result matching none yields an empty cell.
                it == null -> BothNo
                it.isBoth() -> BothYes
                it.isCtmOnly() -> CtmOnly
                it.isVendorOnly() -> VendorOnly(tool.name)
                else -> CellData("")
            }
        }
    }

    private fun getEntityAttributes(entity: Entity): List<CellData> {
        return listOf(entity.name, entity.parentName, entity.application)
                .map { CellData(it) }
    }

    private fun setCellStyle(cell: Cell) {
        // Each header cell gets a new style and a new bold font from the workbook.
        cell.cellStyle = workbook.createCellStyle()
        cell.cellStyle.setFillForegroundColor(IndexedColors.TAN.index)
        cell.cellStyle.fillPattern = FillPatternType.SOLID_FOREGROUND
        cell.cellStyle.borderBottom = BorderStyle.THIN
        cell.cellStyle.borderTop = BorderStyle.THIN
        cell.cellStyle.borderLeft = BorderStyle.THIN
        cell.cellStyle.borderRight = BorderStyle.THIN
        cell.cellStyle.setFont(setBold())
    }

    private fun setBold(): Font {
        val font = workbook.createFont()
        font.bold = true
        return font
    }
}
