/*
 * Holds one in-memory XLSX workbook with the shared styles and fonts that report code writes with,
 * and saves it to a path. Cells are made through createReportCell, which applies the shared
 * default style and trims text. Header rows give each cell its own bold, filled and bordered
 * style, and they widen their columns to fit the header text.
 */
package com.zaldetra.ctmconvert.excelUtils

import java.awt.Color
import java.nio.file.Path
import kotlin.io.path.outputStream

import org.apache.poi.ss.usermodel.BorderStyle
import org.apache.poi.ss.usermodel.Cell
import org.apache.poi.ss.usermodel.FillPatternType
import org.apache.poi.ss.usermodel.Font
import org.apache.poi.ss.usermodel.HorizontalAlignment
import org.apache.poi.ss.usermodel.IndexedColors
import org.apache.poi.ss.usermodel.Row
import org.apache.poi.ss.usermodel.Sheet
import org.apache.poi.xssf.usermodel.XSSFCellStyle
import org.apache.poi.xssf.usermodel.XSSFColor
import org.apache.poi.xssf.usermodel.XSSFFont
import org.apache.poi.xssf.usermodel.XSSFRichTextString
import org.apache.poi.xssf.usermodel.XSSFWorkbook

open class ExcelFile  {

    val workbook = XSSFWorkbook()
    /**
     * Every report cell shares this one style object, so changing it changes all of them; per-cell
     * colours need a new style, as the header and subtitle helpers create.
     */
    val defaultCellStyle = workbook.createCellStyle().apply {
        wrapText = true
    }
    /**
     * Each copy keeps the default's wrapping, and its font change stays off the shared default
     * style.
     */
    val blueCellStyle: XSSFCellStyle = defaultCellStyle.copy().apply { setFont(createBlueFont()) }
    val boldCellStyle: XSSFCellStyle = defaultCellStyle.copy().apply { setFont(boldFont()) }

    /**
     * Uses the indexed palette blue, unlike blueCellStyle, which uses the RGB Colors.blue.
     */
    val blueFont: XSSFFont = workbook.createFont().apply { color = IndexedColors.BLUE.index }

    private fun createBlueFont(): XSSFFont = workbook.createFont().apply { setColor(toXssfColor(Colors.blue)) }

    private fun boldFont(): Font = workbook.createFont().apply { bold = true }

    /**
     * use closes the output stream even when writing fails.
     */
    fun writeExcelFile(filePath: Path) = filePath.outputStream().use {
        workbook.write(it)
    }

    private fun toXssfColor(color: Color): XSSFColor {
        val rgb = byteArrayOf(color.red.toByte(), color.green.toByte(), color.blue.toByte())
        return XSSFColor(rgb, workbook.stylesSource.indexedColors)
    }

    /**
     * Row 0 becomes the header, and the freeze pane keeps it visible while scrolling.
     */
    fun createHeader(sheet: Sheet, headerColumns: Collection<String>) {
        sheet.addHeaderRow(headerColumns, 0)
        sheet.createFreezePane(0, 1)
    }

    fun Sheet.addHeaderRow(headerColumns: Array<String>, rowIndex: Int = lastRowNum + 1): Row {
        return addHeaderRow(headerColumns.toList(), rowIndex)
    }

    fun <T> T.addHeaderRow(headerColumns: Collection<String>, rowIndex: Int = lastRowNum + 1): Row
        where T : Sheet {
        val row = createRow(rowIndex)
        headerColumns.withIndex().forEach {
            val cell = row.createReportCell(it)
            setHeaderCellStyle(cell, this, it)
        }
        return row
    }

    fun Row.createReportCell(value: IndexedValue<String>): Cell = createReportCell(value.index, value.value)

    /**
     * Null becomes empty text, and text is cut to 30,000 characters to stay under Excel's
     * 32,767-character cell limit.
     */
    fun Row.createReportCell(columnIndex: Int, cellContent: String?): Cell =
        createCell(columnIndex).apply {
            cellStyle = defaultCellStyle
            //need to shorten the string to fit excel
            setCellValue(cellContent.orEmpty().take(30000))
        }

    fun Row.createReportCell(columnIndex: Int, cellContent: XSSFRichTextString): Cell =
        createCell(columnIndex).apply {
            cellStyle = defaultCellStyle
            setCellValue(cellContent)
        }

    /**
     * Only XSSF styles are recoloured; any other style type is left alone. The cell's current
     * style is changed in place, so a shared style recolours every cell that uses it.
     */
    fun Cell.setFillForegroundColor(color: Color) {
        val style = cellStyle
        when (style) {
            is XSSFCellStyle -> style.setFillForegroundColor(toXssfColor(color))
        }
    }

    /**
     * Width is in 1/256 of a character and never shrinks, e.g. "Value" gives (5 + 10) * 256 = 3840
     * unless the column is already wider.
     */
    private fun setHeaderCellStyle(cell: Cell, sheet: Sheet, cellValueWithIndex: IndexedValue<String>) {
        val headerCellStyle = workbook.createCellStyle().apply { setFont(boldFont()) }
        cell.cellStyle = headerCellStyle
        cell.setFillForegroundColor(Colors.headerColor)
        cell.cellStyle.fillPattern = FillPatternType.SOLID_FOREGROUND
        cell.cellStyle.setBorderBottom(BorderStyle.THIN)
        cell.cellStyle.setBorderTop(BorderStyle.THIN)
        cell.cellStyle.setBorderLeft(BorderStyle.THIN)
        cell.cellStyle.setBorderRight(BorderStyle.THIN)
        sheet.setColumnWidth(
            cellValueWithIndex.index,
            Math.max((cellValueWithIndex.value.length + 10) * 256, sheet.getColumnWidth(cellValueWithIndex.index))
        )
    }

    /**
     * A fresh style keeps the centred light blue fill out of defaultCellStyle, which other cells
     * share.
     */
    protected fun setSubTitleCellStyle(cell: Cell) {
        val headerCellStyle = workbook.createCellStyle()
        cell.cellStyle = headerCellStyle
        cell.setFillForegroundColor(Colors.lightBlue)
        cell.cellStyle.fillPattern = FillPatternType.SOLID_FOREGROUND
        cell.cellStyle.setAlignment(HorizontalAlignment.CENTER)
    }
}
