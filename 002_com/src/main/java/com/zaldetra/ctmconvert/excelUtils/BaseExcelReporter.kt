/*
 * Writes qualification results into sheets of the workbook inherited from ExcelFile, and
 * subclasses call the protected write methods to fill it. Generic sheet data goes through
 * writeSheets, which drops header-only sheets, merges sheets that share a name and appends rows
 * through addRows. addRows writes nothing from a batch that would reach maxSheetRows. The summary
 * sheet is sorted by status rank, links cells to sheets named in their text and ends with an
 * overall result row. The colour rules match status names in column B, so they only cover rows
 * that already exist when the rules are made.
 */
package com.zaldetra.ctmconvert.excelUtils

import org.apache.poi.ss.usermodel.Cell
import org.apache.poi.ss.usermodel.Sheet
import com.zaldetra.ctmconvert.CommonLogger
import com.zaldetra.ctmconvert.qualifyUtils.JobsNotQualified
import com.zaldetra.ctmconvert.qualifyUtils.MigrationResultStatus
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.SheetData
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import java.awt.Color
import java.io.File
import org.apache.poi.common.usermodel.HyperlinkType
import org.apache.poi.ss.usermodel.ComparisonOperator
import org.apache.poi.ss.usermodel.ConditionalFormattingRule
import org.apache.poi.ss.usermodel.PatternFormatting
import org.apache.poi.ss.util.CellRangeAddress
import org.apache.poi.xssf.usermodel.XSSFColor
import org.apache.poi.xssf.usermodel.XSSFCreationHelper
import org.apache.poi.xssf.usermodel.XSSFRow
import org.apache.poi.xssf.usermodel.XSSFSheet

const val folderAndJobIssuesSheetName = "Folder and Job issues"

const val dataFolderName = "data"

//functions
fun Sheet.findCellWithText(content: String): Cell? =
    firstNotNullOfOrNull { row -> row.find { cell -> cell.stringCellValue == content } }

/**
 * maxSheetRows is the ceiling addRows checks per batch; logger receives sheet names, skipped
 * sheets, oversize batches and auto-size failures.
 */
abstract class BaseExcelReporter(private val logger: CommonLogger, open val maxSheetRows: Int): ExcelFile() {

    /**
     * Written as the header of the Folder and Job issues sheet; its order must match the cells
     * jobNotQualifiedCells returns, since both are placed by index.
     */
    abstract fun jobsNotQualifiedSheetColumns(): List<String>

    /**
     * Default row is parent folder, job or folder name, then the issue text; an override should
     * change jobsNotQualifiedSheetColumns too.
     */
    open fun jobNotQualifiedCells(qualification: JobsNotQualified): List<String> =
        listOf(
            qualification.parentFolderName,
            qualification.jobOrFolderName,
            qualification.whatIsTheIssue
        )

    /**
     * writeSheets reads the first list of data as the header, so one or zero lists means there are
     * no rows to write.
     */
    private fun isEmptySheet(sheet: SheetData) = sheet.data.size <= 1

    /**
     * The summary with the highest rank decides the overall result; an empty collection yields
     * Pass.
     */
    private fun calculateSummaryResultStatus(qualifications: Collection<QualificationSummary>):String =
        (qualifications.maxByOrNull { it.testStatus.rank }?.testStatus ?: TestStatus.Pass).name

    private fun writeJobNotQualifiedCells(row: XSSFRow, qualification: JobsNotQualified) {
        jobNotQualifiedCells(qualification).withIndex().forEach { row.createReportCell(it) }
    }

    /**
     * Empty sheets are dropped before grouping, so a name whose parts are all header-only produces
     * no sheet and is only logged.
     */
    protected fun writeSheets(sheets: List<SheetData>){

        // Repeated names are merged into one sheet because POI's createSheet rejects a name the
        // workbook already has.
        sheets.filterNot(::isEmptySheet).groupBy { it.sheetName }.values
            .map(::mergeSheets)
            .forEach {sheetData ->
                val sheet = workbook.createSheet(sheetData.sheetName)
                logger.info("sheet name is ${sheet.sheetName}")
                val header = sheetData.data.first()
                val data = sheetData.data.drop(1)
                sheet.createHeader(header)
                addRows(sheet, data)
                sheet.tryToSetAutoSizeColumnFor(header)
            }

        logEmptySheets(sheets.filter(::isEmptySheet))
    }

    private fun XSSFSheet.tryToSetAutoSizeColumnFor(header: List<String>) {
        // the value of File.separator is used to decide if we run on a windows machine
        val isWindows = File.separator != "/"
        // Auto-sizing only runs on Windows; elsewhere column widths are left unchanged here.
        if(isWindows)
        {
            try {
                autoSizeColumns(this, header.size)
            }
            catch (e: Exception) {
                // The failure is logged and swallowed, so one sheet's sizing problem does not stop
                // the rest of the report.
                logger.error("Unable to set automatic column size", e)
            }
        }
    }

    private fun autoSizeColumns(sheet: Sheet, columnSize: Int) {
        if (columnSize > 0) {
            (0 until columnSize).forEach { sheet.autoSizeColumn(it) }
        }
    }

    private fun logEmptySheets(emptySheets: List<SheetData>) {
        if (emptySheets.isNotEmpty()) {
            val sheets = emptySheets.map { it.sheetName }.distinct().joinToString(", ")
            logger.info("Empty sheets were excluded from report: $sheets")
        }
    }

    /**
     * Only the first sheet's header is kept; the other headers are dropped without comparison, and
     * all rows are concatenated in input order.
     */
    private fun mergeSheets(sheets: List<SheetData>): SheetData {
        val firstSheet = sheets.first()
        val sheetName = firstSheet.sheetName
        val headers = firstSheet.data.first()
        val data = sheets.flatMap { it.data.drop(1) }

        return SheetData(sheetName, headers, data)
    }

    /**
     * The check uses lastRowNum before writing, e.g. lastRowNum 0 (header only), 5 rows and
     * maxSheetRows 10 gives 5 < 10, so rows 1 to 5 are written. If the sum reaches the limit, no
     * row of the batch is written and only an error is logged.
     */
    fun addRows(sheet: Sheet, rows: List<List<String>>) {
        if (sheet.lastRowNum + rows.size < maxSheetRows) {
            rows.withIndex().map { indexedData ->
                val row = sheet.createRow(sheet.lastRowNum + 1)
                indexedData.value.withIndex().forEach {
                    row.createReportCell(it)
                }
                row
            }
        }else {
            logger.error("the number of rows (${rows.size}) exceeds the max $maxSheetRows, current rows count is ${sheet.lastRowNum}")
        }
    }

/**
 * The default row width is the cell count of row 0, so row 0 must exist when no width is passed.
 */
protected fun Sheet.addRows(data: Array<String>, numberOfCellsPerRow: Int = getRow(0).physicalNumberOfCells) =
        addRows(data.toList(),numberOfCellsPerRow)

    protected fun Sheet.addRows(data: List<String>, numberOfCellsPerRow: Int = getRow(0).physicalNumberOfCells) {
        // Flat cells are cut into rows, e.g. four cells with width 2 become two rows of two; a
        // shorter remainder becomes a shorter last row.
        addRows(this, data.chunked(numberOfCellsPerRow))
    }
    /**
     * The resource's first line becomes the column A header beside Yes and No, and each later line
     * becomes a question from row 2, below the note in row 1. A missing resource fails on !!, and
     * an empty one fails on index 0.
     */
    protected fun writeQualificationQuestionnaire(fileName: String) {
        val questionnaireLines = BaseExcelReporter::class.java.getResourceAsStream("/$fileName")!!.reader().readLines()
        val headers = listOf(questionnaireLines[0], "Yes", "No")
        val data = questionnaireLines.drop(1)

        val sheet = workbook.createSheet("Manual Qualification")
        sheet.createHeader(headers)
        createNoteRow(sheet, "Note: The Acme presales team and customer must complete this questionnaire together.")
        data.mapIndexed { indexedRow, value -> sheet.createRow(indexedRow + 2).createReportCell(0, value) }

    }

    /**
     * The note sits in row 1 and is merged across columns A to C, the three header columns.
     */
    private fun createNoteRow(sheet: XSSFSheet, value: String) {
        val cell = sheet.createRow(1).createCell(0)
        cell.setCellValue(value)
        setSubTitleCellStyle(cell)
        sheet.addMergedRegion(CellRangeAddress(1, 1, 0, 2))
    }

    protected fun writeJobsNotQualifiedSheet(jobsNotQualified: List<JobsNotQualified>){
        val sheet = workbook.createSheet("Folder and Job issues")
        sheet.createHeader(jobsNotQualifiedSheetColumns())
        jobsNotQualified.forEachIndexed { indexedRow, current ->
            writeJobNotQualifiedCells(sheet.createRow(indexedRow + 1), current)
        }
    }

    /**
     * RGB components 0–255 are stored as signed bytes, e.g. 252 becomes -4, which XSSFColor keeps
     * as the same byte.
     */
    private fun Color.toXssfColor() : XSSFColor = XSSFColor(
        byteArrayOf(red.toByte(), green.toByte(), blue.toByte()),
        workbook.stylesSource.indexedColors
    )

    /**
     * Makes one rule per enum value: a cell in column B that equals the value's name, underscores
     * included, gets a solid fill in the provider's colour. The range runs from row 0 to
     * lastRowNum at call time, so rows added later are not covered.
     */
    protected fun <T: Enum<T>> Sheet.createColorFormattingRule(
        values: Array<T>,
        colorProvider : (T) -> XSSFColor): List<ConditionalFormattingRule> =
        values.map {
            val rule = sheetConditionalFormatting.createConditionalFormattingRule(
                ComparisonOperator.EQUAL, "\"${it.name}\""
            )
            val formatting = rule.createPatternFormatting()
            formatting.setFillBackgroundColor(colorProvider(it))
            formatting.setFillPattern(PatternFormatting.SOLID_FOREGROUND)

            sheetConditionalFormatting.addConditionalFormatting(
                arrayOf(CellRangeAddress(0, lastRowNum, 1, 1)),
                rule
            )
            rule
        }

    /**
     * The when is exhaustive, so a new TestStatus entry does not compile until it has a colour
     * here.
     */
    protected fun Sheet.createSummaryColorFormattingRule(): List<ConditionalFormattingRule> =
        createColorFormattingRule(TestStatus.entries.toTypedArray()) {
            when (it) {
                TestStatus.Pass -> Colors.lightGreen
                TestStatus.Incompatibility_found -> Colors.lightRed
                TestStatus.Error -> Colors.lightRed
                TestStatus.Manual_actions -> Colors.lightYellow
                TestStatus.Automatic_adjustment_with_warning ->  Colors.lightOrange
                TestStatus.Not_Qualified ->  Colors.lightRed
            }.toXssfColor()
        }

    protected fun Sheet.createMigrationResultColorFormattingRule(): List<ConditionalFormattingRule> =
        createColorFormattingRule(MigrationResultStatus.entries.toTypedArray()) {
            when (it) {
                MigrationResultStatus.Pass -> Colors.lightGreen
                MigrationResultStatus.Manual_actions -> Colors.lightYellow
                MigrationResultStatus.Error -> Colors.lightRed
                MigrationResultStatus.Aborted -> Colors.lightRed
            }.toXssfColor()
        }

    protected fun writeQualificationSummarySheet(
        qualifications: Collection<QualificationSummary>,
        qualificationResultsTitle: String
    ) : Sheet

    {
        // Sorting by rank descending puts the highest-ranked statuses first, and the result
        // section receives the same order.
        val sortedQualifications = qualifications.sortedByDescending { it.testStatus.rank }
        val sheet = workbook.createSheet("Qualification Summary")
        sheet.createHeader(
            listOf(
                "Qualification tests description",
                "Test Status",
                "Number of entities found",
                "Test result message",
                "Possible ways to address Incompatibilities or Warnings"
            )
        )
        // Columns are fixed: description A, status name B (the column the colour rules read),
        // count C, issue D and recommendation E; only D and E may link to another sheet.
        sortedQualifications.forEachIndexed() {indexedRow, qualification ->
            val row = sheet.createRow(indexedRow + 1)
            row.createReportCell(0,qualification.qualificationTestDescription)
            row.createReportCell(1,qualification.testStatus.name)
            row.createReportCell(2,qualification.numberOfInstancesFound)
            row.createReportCell(3,qualification.whatIsTheIssue).also { addLinkToSheet(it) }
            row.createReportCell(4,qualification.recommendation).also { addLinkToSheet(it) }
        }
        addQualificationResultsSection(sheet, sortedQualifications, qualificationResultsTitle)
        return sheet
    }

    /**
     * Links only text containing "see the X sheet" or "use the X sheet", in any case. The group is
     * greedy, so it runs to the last " sheet" after the phrase, and only the first match counts.
     */
    private fun addLinkToSheet(cell: Cell) {
        val regex = "(see|use) the (?<sheet>.*) sheet".toRegex(RegexOption.IGNORE_CASE)
        regex.find(cell.stringCellValue)?.groups?.get("sheet")?.apply {
            val helper = XSSFCreationHelper(workbook); val link = helper.createHyperlink(
                HyperlinkType.DOCUMENT
            )
            // The quotes keep sheet names with spaces valid in the address; the link targets cell
            // A1.
            link.address = "'$value'!A1"
            cell.hyperlink = link
            // range.last is the name's last index and the end is exclusive, so +7 also covers "
            // sheet". E.g. "See the Parameters sheet": the group spans 8..17 and the font runs
            // from 8 to 24, the end of the text.
            cell.richStringCellValue.applyFont(range.first, range.last+7, blueFont)
        }
    }

    /**
     * Goes through writeSheets, so this sheet gets the same empty-sheet filtering, row limit and
     * auto-sizing.
     */
    protected fun writeParametersSheet(parameters: List<List<String>>) {
        writeSheets(listOf(
            SheetData("Parameters", listOf("Parameter Name", "Value"), parameters)
        ))
}

    /**
     * Usages are deduplicated before counting, e.g. [a, a, b] gives "2"; an empty map writes no
     * sheet.
     */
    protected fun writeLibmemsymFilesSheet(libMemSymPathAndUsages: Map<String, List<String>>) {
        if (libMemSymPathAndUsages.isNotEmpty()) {
            val libmemsymList = libMemSymPathAndUsages.map {
                listOf(it.key, it.value.distinct().size.toString())
            }.toList()
            writeSheets(
                listOf(
                    SheetData(
                        "Libmemsym Files", listOf("File Name", "Number of Entities That Use It"),
                        libmemsymList
                    )
                )
            )
        }
    }

    private fun addQualificationResultsSection(sheet: Sheet,
                                                qualificationSummary: Collection<QualificationSummary>,
                                                qualificationResultsTitle: String) {

        // Width 2 turns the four cells into a blank spacer row, then the title in column A and the
        // overall status in column B.
        sheet.addRows(arrayOf("", "", qualificationResultsTitle, calculateSummaryResultStatus(qualificationSummary)), 2)
        // Scans all rows and bolds the first cell whose text equals the title.
        sheet.findCellWithText(qualificationResultsTitle)?.cellStyle = boldCellStyle
    }

}
