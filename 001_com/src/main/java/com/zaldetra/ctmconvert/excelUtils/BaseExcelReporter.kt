/*
 * Builds qualification and migration report sheets in an Excel workbook with Apache POI.
 * Subclasses call the protected writers: writeSheets merges same-named SheetData, drops
 * header-only entries and appends rows through addRows, which enforces maxSheetRows.
 * writeQualificationSummarySheet sorts results by status rank, links text that names another sheet
 * and appends an overall result. The color-rule helpers then shade column B by enum name; they
 * only cover rows that already exist, so they must run after the rows are written.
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

/**
 * Same text as the sheet name that writeJobsNotQualifiedSheet creates.
 */
const val folderAndJobIssuesSheetName = "Folder and Job issues"
const val dataFolderName = "data"

const val globalEventsSheetName = "Global Events Prefixes"
val globalEventsSheetHeader = listOf(
    "Global Event Prefix",
    "From Control-M Server",
    "To Control-M Server")

/**
 * Scans rows, then cells, in sheet order and returns the first cell whose text equals content, or
 * null; non-text cells make stringCellValue throw IllegalStateException, which counts as no match.
 */
fun Sheet.findCellWithText(content: String): Cell? {
    return this.firstNotNullOfOrNull { row ->
        row.firstOrNull { cell ->
            (try { cell.stringCellValue } catch (e: IllegalStateException) { null }) == content
        }
    }
}

/**
 * maxSheetRows caps how far addRows may extend a sheet; subclasses supply the headers of the
 * Folder and Job issues sheet.
 */
abstract class BaseExcelReporter(private val logger: CommonLogger, open val maxSheetRows: Int) : ExcelFile() {

    abstract fun jobsNotQualifiedSheetColumns(): List<String>
    /**
     * Default cells are parent folder, job or folder name and issue, in that column order; an
     * override must stay aligned with jobsNotQualifiedSheetColumns.
     */
    open fun jobNotQualifiedCells(qualification: JobsNotQualified): List<String> =
        listOf(qualification.parentFolderName, qualification.jobOrFolderName, qualification.whatIsTheIssue)

    /**
     * The first data entry is the header, so a size of 0 or 1 means there are no data rows.
     */
    private fun isEmptySheet(sheet: SheetData): Boolean = sheet.data.size <= 1

    private fun writeJobNotQualifiedCells(row: XSSFRow, qualification: JobsNotQualified) {
        // Each IndexedValue puts its value into the column matching its position.
        jobNotQualifiedCells(qualification).withIndex().forEach {
            row.createReportCell(it)
        }
    }

    protected fun writeSheets(sheets: List<SheetData>) {
        // groupBy keeps first-appearance order, so sheets are created in that order; two "Jobs"
        // entries with one row each become one sheet with the first header and two rows, and the
        // second header is discarded.
        sheets.filterNot(::isEmptySheet)
            .groupBy { it.sheetName }
            .values
            .map { mergeSheets(it) }
            .forEach {
                val sheet = workbook.createSheet(it.sheetName)
                logger.info("sheet name is ${sheet.sheetName}")
                val (header, data) = it.data.first() to it.data.drop(1)
                createHeader(sheet, header)
                addRows(sheet, data)

                // Runs after all rows are written so the column widths reflect the data.
                tryToSetAutoSizeColumnFor(sheet, header)
            }
        logEmptySheets(sheets.filter(::isEmptySheet))
    }

    private fun tryToSetAutoSizeColumnFor(
        sheet: XSSFSheet,
        header: List<String>,
    ) {
        // Autosizing is only attempted when the path separator is not "/", and a failure is logged
        // instead of propagated, so the sheet is still kept.
        val isWindows = File.separator != "/"
        if (isWindows) {
            try {
                autoSizeColumns(sheet, header.size)
            } catch (e: Exception) {
                logger.error("Unable to set automatic column size", e)
            }
        }
    }

    private fun autoSizeColumns(sheet: Sheet, columnSize: Int) {
        if (columnSize > 0) {
            // The lambda argument is the column index, so columns 0 to columnSize-1 are sized.
            repeat(columnSize) { char -> sheet.autoSizeColumn(char) }
        }
    }

    private fun logEmptySheets(emptySheets: List<SheetData>) {
        if (emptySheets.isNotEmpty()) {
            // Names are deduplicated because several entries may share one sheet name.
            logger.info("Empty sheets were excluded from report: " + emptySheets.map { it.sheetName }.distinct().joinToString(", "))
        }
    }

    /**
     * Needs a non-empty group whose entries each start with a header; the first header wins.
     */
    private fun mergeSheets(sheets: List<SheetData>) = SheetData(
        sheets.first().sheetName,
        sheets.first().data.first(),
        sheets.flatMap { it.data.drop(1) }
    )

    fun addRows(sheet: Sheet, rows: List<List<String>>) {
        // All-or-nothing check: a batch that would reach maxSheetRows is refused and only logged;
        // with lastRowNum 3, 5 rows and a max of 10, 8 < 10, so rows 4 to 8 are written.
        if (sheet.lastRowNum + rows.size < maxSheetRows) {
            rows.withIndex().forEach { indexedData ->
                sheet.createRow(sheet.lastRowNum + 1).apply {
                    indexedData.value.withIndex().forEach { createReportCell(it) }
                }
            }
        } else {
            logger.error("the number of rows (${rows.size}) exceeds the max $maxSheetRows, current rows count is ${sheet.lastRowNum}")
        }
    }

    /**
     * Flat data is cut into rows of numberOfCellsPerRow; the default reads the physical cell count
     * of row 0, so that row must exist when no width is given.
     */
    protected fun Sheet.addRows(data: Array<String>, numberOfCellsPerRow: Int = this.getRow(0).physicalNumberOfCells) =
        this.addRows(data.toList(), numberOfCellsPerRow)

    /**
     * Six strings with a width of 3 become two rows of three cells.
     */
    protected fun Sheet.addRows(data: List<String>, numberOfCellsPerRow: Int = this.getRow(0).physicalNumberOfCells) =
        addRows(this, data.chunked(numberOfCellsPerRow))

    protected fun writeQualificationQuestionnaire(fileName: String) {

        // The resource is read from the classpath root; if it is missing, the !! throws a
        // NullPointerException before any sheet is created.
        val questionnaireLines = BaseExcelReporter::class.java.getResourceAsStream("/${fileName}")!!.bufferedReader().readLines()
        // The first resource line heads column A beside Yes and No columns; the remaining lines
        // are the questions.
        var headers = listOf(questionnaireLines[0], "Yes", "No")
        var data = questionnaireLines.drop(1)

        val sheet = workbook.createSheet("Manual Qualification")
        createHeader(sheet, headers)
        createNoteRow(sheet, "Note: The BMC presales team and customer must complete this questionnaire together.")
        data.forEachIndexed { index, value ->
            sheet.createRow(index + 2).apply {
                createReportCell(0, value)
            }
        }
    }

    private fun createNoteRow(sheet: XSSFSheet, value: String) {
        // The note is merged across columns A to C, matching the three header columns.
        sheet.createRow(1).createCell(0).apply {
            setCellValue(value)
            setSubTitleCellStyle(this)
        }
        sheet.addMergedRegion(CellRangeAddress(1, 1, 0, 2));
    }

    protected fun writeJobsNotQualifiedSheet(jobsNotQualified: List<JobsNotQualified>) {
        // No sheet is created for an empty list; data rows start at 1 below the header.
        if (jobsNotQualified.isNotEmpty()) {
            val sheet = workbook.createSheet("Folder and Job issues")
            createHeader(sheet, jobsNotQualifiedSheetColumns())
            jobsNotQualified.forEachIndexed { index, qualification ->
                sheet.createRow(index + 1).apply {
                    writeJobNotQualifiedCells(this, qualification)
                }
            }
        }
    }

    private fun toXssfColor(color: Color): XSSFColor =
        XSSFColor(byteArrayOf(color.red.toByte(), color.green.toByte(), color.blue.toByte()), workbook.stylesSource.indexedColors)

    private fun <T : Enum<T>> createColorFormattingRule(
        sheet: Sheet,
        values: Array<T>,
        colorProvider: (T) -> XSSFColor
    ): List<ConditionalFormattingRule> {
        // One rule per enum constant: cells equal to the quoted constant name get a solid fill in
        // its color, over column B from row 0 to the current last row, so rows added later are not
        // shaded.
        return values.map { value ->
            sheet.sheetConditionalFormatting.createConditionalFormattingRule(
                ComparisonOperator.EQUAL, "\"${value.name}\""
            ).apply {
                createPatternFormatting().apply {
                    setFillBackgroundColor(colorProvider(value))
                    fillPattern = PatternFormatting.SOLID_FOREGROUND
                }
            }.also { rule ->
                sheet.sheetConditionalFormatting.addConditionalFormatting(arrayOf(CellRangeAddress(0, sheet.lastRowNum, 1, 1)), rule)
            }
        }
    }

    protected fun Sheet.createSummaryColorFormattingRule(): List<ConditionalFormattingRule> =
        createColorFormattingRule(this, TestStatus.entries.toTypedArray()) { status ->
            when (status) {
                TestStatus.Empty -> Colors.white
                TestStatus.Pass -> Colors.lightGreen
                TestStatus.Incompatibility_found -> Colors.lightRed
                TestStatus.Error -> Colors.lightRed
                TestStatus.Manual_actions -> Colors.lightYellow
                TestStatus.Automatic_adjustment_with_warning -> Colors.lightOrange
                TestStatus.Not_Qualified -> Colors.lightRed
            }.let { toXssfColor(it) }
        }

    protected fun Sheet.createMigrationResultColorFormattingRule(): List<ConditionalFormattingRule> =
        createColorFormattingRule(this, MigrationResultStatus.entries.toTypedArray()) { status ->
            when (status) {
                MigrationResultStatus.Pass -> Colors.lightGreen
                MigrationResultStatus.Manual_actions -> Colors.lightYellow
                MigrationResultStatus.Error -> Colors.lightRed
                MigrationResultStatus.Aborted -> Colors.lightRed
            }.let { toXssfColor(it) }
        }

    protected fun writeQualificationSummarySheet(
        qualifications: Collection<QualificationSummary>, qualificationResultsTitle: String
    ): Sheet {
        // Highest rank first; sortedByDescending is stable, so equal ranks keep their input order.
        val sortedQualifications = qualifications.sortedByDescending { it.testStatus.rank }
        return workbook.createSheet("Qualification Summary").apply {
            createHeader(
                this,
                listOf(
                    "Qualification tests description",
                    "Test Status",
                    "Number of entities found",
                    "Test result message",
                    "Possible ways to address Incompatibilities or Warnings"
                )
            )
            // Column B holds the status text, which the color rules compare against constant
            // names, so that text must equal the name.
            sortedQualifications.forEachIndexed { index, qualification ->
                createRow(index + 1).apply {
                    createReportCell(0, qualification.qualificationTestDescription)
                    createReportCell(1, qualification.testStatus.toString())
                    createReportCell(2, qualification.numberOfInstancesFound)
                    // Only the message and recommendation columns are scanned for sheet
                    // references.
                    addLinkToSheet(createReportCell(3, qualification.whatIsTheIssue))
                    addLinkToSheet(createReportCell(4, qualification.recommendation))
                }
            }
            // Added after the sorted rows, so the results section lands beneath them.
            addQualificationResultsSection(this, sortedQualifications, qualificationResultsTitle)
        }
    }

    private fun addLinkToSheet(cell: Cell) {
        // Greedy capture: in "Please see the Parameters sheet" the group is "Parameters" and the
        // target becomes 'Parameters'!A1; with two " sheet" words the capture runs to the last
        // one.
        val regex = Regex(pattern = "(see|use) the (?<sheet>.*) sheet", option = RegexOption.IGNORE_CASE)
        val sheetNameResult = regex.find(cell.stringCellValue)
        if (sheetNameResult != null) {
            sheetNameResult.groups["sheet"]?.let { linkedSheet ->
                val link = XSSFCreationHelper(workbook).createHyperlink(HyperlinkType.DOCUMENT)
                link.address = "'" + linkedSheet.value + "'!A1"
                cell.hyperlink = link
                // the font also covers the trailing " sheet" word
                cell.richStringCellValue.applyFont(linkedSheet.range.first, linkedSheet.range.last + 7, blueFont)
            }
        }
    }

    protected fun writeParametersSheet(parameters: List<List<String>>) {
        // Routed through writeSheets, so an empty parameters list produces no sheet and is only
        // logged as excluded.
        writeSheets(listOf(SheetData("Parameters", listOf("Parameter Name", "Value"), parameters)))
    }

    private fun addQualificationResultsSection(
        sheet: Sheet,
        qualificationSummary: Collection<QualificationSummary>,
        qualificationResultsTitle: String
    ) {
        // Four values in rows of two: a blank spacer row, then the title beside the overall
        // status, appended after the last row.
        sheet.addRows(
            arrayOf(
                "",
                "",
                qualificationResultsTitle,
                calculateSummaryResultStatus(qualificationSummary)
            ), 2
        )
        // Bolds the first cell with that text anywhere in the sheet, so an earlier summary cell
        // with identical text would get the style instead.
        sheet.findCellWithText(qualificationResultsTitle)?.let {
            it.cellStyle = boldCellStyle
        }
    }

    private fun calculateSummaryResultStatus(qualifications: Collection<QualificationSummary>): String =
        (qualifications.maxByOrNull { it.testStatus.rank }?.testStatus ?: TestStatus.Pass).name
}
