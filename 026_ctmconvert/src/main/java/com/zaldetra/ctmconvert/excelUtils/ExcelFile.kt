/*
 * Builds an Excel .xlsx workbook in memory and writes it to a file. Each instance owns one
 * workbook, and all of its styles and fonts are created from that workbook. Sheet and Row
 * extension functions add header and report cells and choose a style for each one. writeExcelFile
 * streams the workbook out, so every row must be added before it is called.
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
import org.apache.poi.xssf.usermodel.XSSFRichTextString
import org.apache.poi.xssf.usermodel.XSSFWorkbook

const val MAX_EXCEL_TEXT_SIZE = 30_000
const val DEFAULT_REPORT_FOLDER_NAME = "report"

open class ExcelFile {
    /**
     * Declared first because the style initializers below read it, and Kotlin runs property
     * initializers in declaration order.
     */
    val workbook = XSSFWorkbook()

    val defaultCellStyle = workbook.createCellStyle()
        .apply {
            wrapText = true
        }

    /**
     * copy() makes a separate style that keeps wrapText, so setting its font leaves
     * defaultCellStyle unchanged.
     */
    val blueCellStyle = defaultCellStyle.copy()
        .apply { setFont(createBlueFont()) }

    val boldCellStyle = defaultCellStyle.copy()
        .apply { this.setFont(boldFont()) }

    val blueFont = workbook.createFont()
        .apply {
            color = IndexedColors.BLUE.index
        }

    private fun createBlueFont() =
        workbook.createFont()
            .apply {
                setColor(Colors.blue.toXssfColor())
            }

    private fun boldFont(): Font = workbook.createFont()
        .apply {
            bold = true
        }

    fun writeExcelFile(filePath: Path) {
        filePath.outputStream().use { workbook.write(it) }
    }

    /**
     * Each 0–255 channel becomes a signed byte, so 200 is stored as -56, and XSSFColor reads it
     * back as the same RGB value.
     */
    private fun Color.toXssfColor() = XSSFColor(
        byteArrayOf(
            this.red.toByte(),
            this.green.toByte(),
            this.blue.toByte(),
        ), workbook.stylesSource.indexedColors
    )

    fun createHeader(sheet: Sheet, headerColumns: Collection<String>) {
        sheet.addHeaderRow(headerColumns, 0)

        // Freezes the first row so the header stays visible while scrolling.
        sheet.createFreezePane(0, 1)
    }

    fun Sheet.addHeaderRow(
        headerColumns: Array<String>,
        rowIndex: Int = lastRowNum + 1,
    ): Row = addHeaderRow(headerColumns.toList(), rowIndex)

    /**
     * By default the row is appended after the current last row.
     */
    fun <T : Sheet> T.addHeaderRow(
        headerColumns: Collection<String>,
        rowIndex: Int = lastRowNum + 1,
    ): Row {
        val row = createRow(rowIndex)
        headerColumns.withIndex().forEach {
            val cell = row.createReportCell(it)
            setHeaderCellStyle(cell, this, it)
        }
        return row
    }

    fun Row.createReportCell(value: IndexedValue<String>): Cell = createReportCell(value.index, value.value)

    fun Row.createReportCell(
        columnIndex: Int,
        cellContent: String?,
    ): Cell {
        val cell = createCell(columnIndex)

        // Plain cells share defaultCellStyle. A null value is stored as an empty string, and a
        // 40,000-character text keeps only its first 30,000.
        cell.cellStyle = defaultCellStyle
        // Long texts are cut so they fit into a single cell
        cell.setCellValue((cellContent ?: "").take(MAX_EXCEL_TEXT_SIZE))
        return cell
    }

    fun Row.createReportCell(
        columnIndex: Int,
        cellContent: XSSFRichTextString,
    ): Cell {
        val cell = createCell(columnIndex)

        cell.cellStyle = defaultCellStyle
        cell.setCellValue(cellContent)
        return cell
    }

    /**
     * This changes the style object itself, so every cell sharing that style gets the colour.
     * Styles that are not XSSFCellStyle are left as they are.
     */
    fun Cell.setFillForegroundColor(
        color: Color,
    ) {
        (cellStyle as? XSSFCellStyle)?.setFillForegroundColor(color.toXssfColor())
    }

    private fun setHeaderCellStyle(
        cell: Cell,
        sheet: Sheet,
        cellValueWithIndex: IndexedValue<String>,
    ) {
        // A new style for each header cell keeps the fill and borders off defaultCellStyle.
        val headerCellStyle = workbook.createCellStyle()
        headerCellStyle.setFont(boldFont())
        cell.cellStyle = headerCellStyle

        cell.setFillForegroundColor(Colors.headerColor)

        cell.cellStyle.fillPattern = FillPatternType.SOLID_FOREGROUND

        cell.cellStyle.borderBottom = BorderStyle.THIN
        cell.cellStyle.borderTop = BorderStyle.THIN
        cell.cellStyle.borderLeft = BorderStyle.THIN
        cell.cellStyle.borderRight = BorderStyle.THIN

        // Width is in 1/256 of a character, so a header "Name" needs (4 + 10) * 256 = 3584.
        // Because of maxOf, a column never shrinks.
        sheet.setColumnWidth(
            cellValueWithIndex.index,
            maxOf(
                (cellValueWithIndex.value.length + 10) * 256,
                sheet.getColumnWidth(cellValueWithIndex.index),
            ),
        )
    }

    /**
     * Gives the cell its own style with a light blue solid fill and centred text, without setting
     * a font.
     */
    protected fun setSubTitleCellStyle(cell: Cell) {
        val headerCellStyle = workbook.createCellStyle()
        cell.cellStyle = headerCellStyle

        cell.setFillForegroundColor(Colors.lightBlue)

        cell.cellStyle.fillPattern = FillPatternType.SOLID_FOREGROUND
        cell.cellStyle.alignment = HorizontalAlignment.CENTER
    }
}
