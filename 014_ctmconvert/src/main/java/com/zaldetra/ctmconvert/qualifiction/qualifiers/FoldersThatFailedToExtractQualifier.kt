/*
 * Turns the folders that failed to extract into a summary row and one detail sheet, and
 * contributes nothing to either when the list is empty. The summary row uses Manual_actions and
 * reports the error count as text. In the detail sheet, each row starts with the folder's name and
 * message, followed by its XML split across as many columns as needed to keep every cell within
 * MAX_EXCEL_TEXT_SIZE characters.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers

import com.zaldetra.ctmconvert.FoldersThatFailedToExtractConfigurationHelix
import com.zaldetra.ctmconvert.aapiclient.FolderErrorInfo
import com.zaldetra.ctmconvert.excelUtils.MAX_EXCEL_TEXT_SIZE
import com.zaldetra.ctmconvert.qualifyUtils.JobsNotQualified
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.SheetData
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus

class FoldersThatFailedToExtractQualifier(private val folderErrors: List<FolderErrorInfo>) : QualifierServer {
    override val configuration = FoldersThatFailedToExtractConfigurationHelix()

    private val sheetHeaders = listOf("Folder Name", "Error")

    override fun toSummaryExcelRows(): List<QualificationSummary> =
        if (folderErrors.isEmpty()) emptyList()
        else
            listOf(
                QualificationSummary(
                    configuration.description,
                    TestStatus.Manual_actions,
                    configuration.resultMessage,
                    folderErrors.size.toString(),
                    configuration.recommendation,
                    configuration.rank
                )
            )

    override fun toJobsNotQualifiedExcelRows(): List<JobsNotQualified> = emptyList()

    override fun toSheetData(): List<SheetData> {
        val xmlSheetMaxChars = MAX_EXCEL_TEXT_SIZE
        var maxNumXmlCells = 0

        // maxNumXmlCells is updated inside map so that the header row can later be sized to the
        // longest split. An empty XML string gives no chunks and therefore no XML cells.
        val data = folderErrors.map {
            val xmlCells = it.xml.chunked(xmlSheetMaxChars)
            maxNumXmlCells = maxOf(maxNumXmlCells, xmlCells.size)
            listOf(it.name, it.message) + xmlCells
        }

        // Example: with a limit of N characters, an XML of 2.5N characters gives three chunks. If
        // another folder needs only one chunk, the headers are Folder Name, Error and three Folder
        // XML columns, and the shorter row simply has fewer cells.
        return if (data.isEmpty()) emptyList() else listOf(
            SheetData(
                "Folders that failed to extract",
                sheetHeaders + (1..maxNumXmlCells).map { "Folder XML" },
                data
            )
        )
    }
}
