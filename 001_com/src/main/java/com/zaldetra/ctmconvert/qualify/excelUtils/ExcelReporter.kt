/*
 * Builds the two SaaS qualification workbooks on top of BaseExcelReporter: one for a self-hosted
 * Control-M server and one for an EM install. Each public writer resolves its file name under
 * reportsPath, then writes these parts in order: the summary sheet with its color rule, the
 * questionnaire, the result sheets, the global event prefixes and the parameters. It calls
 * writeExcelFile last, after every sheet writer. Only the self-hosted report adds the
 * jobs-not-qualified sheet, whose columns and cells this class widens with server name and time
 * zone.
 */
package com.zaldetra.ctmconvert.qualify.excelUtils

import com.zaldetra.ctmconvert.CommonLogger
import com.zaldetra.ctmconvert.databaseCommon.GlobalEvent
import com.zaldetra.ctmconvert.excelUtils.BaseExcelReporter
import com.zaldetra.ctmconvert.excelUtils.globalEventsSheetHeader
import com.zaldetra.ctmconvert.qualifyUtils.JobsNotQualified
import com.zaldetra.ctmconvert.qualifyUtils.QualificationReportResults
import com.zaldetra.ctmconvert.qualifyUtils.SheetData

import java.nio.file.Path

/**
 * maxSheetRows defaults to one million and is also passed to the base class constructor.
 */
class ExcelReporter(
    private val reportsPath: Path,
    logger: CommonLogger,
    override val maxSheetRows: Int = 1_000_000
) : BaseExcelReporter(logger, maxSheetRows) {

    fun writeSelfHostedQualificationReport(
        qualificationResults: QualificationReportResults,
        serverName: String,
        parameters: List<List<String>>,
        globalEvents: List<GlobalEvent>
    ) {
        val filePath = reportsPath.resolve(ctmServerQualificationSelfHostedReportName(serverName))
        // The summary sheet is written first, and its result gets the color formatting rule at
        // once; the title carries the server name.
        writeQualificationSummarySheet(
                qualificationResults.summary,
                qualificationResultsTitle = "Control-M SaaS Qualification Result $serverName"
            ).createSummaryColorFormattingRule()
        writeQualificationQuestionnaire("questionnaire-qualification.txt")
        writeJobsNotQualifiedSheet(qualificationResults.jobsNotQualified)
        writeSheets(qualificationResults.sheets)
        writeGlobalConditionPrefixSheet(globalEvents)
        writeParametersSheet(parameters)
        writeExcelFile(filePath)
    }

    fun writeEmQualificationReport(
        qualificationResults: QualificationReportResults,
        installHostName: String,
        parameters: List<List<String>>,
        globalEvents: List<GlobalEvent>
    ) {
        val filePath = reportsPath.resolve(emSaasQualificationReportName)
        writeQualificationSummarySheet(
                qualificationResults.summary,
                qualificationResultsTitle = "Control-M SaaS Qualification Result $installHostName"
            ).createSummaryColorFormattingRule()
        writeQualificationQuestionnaire("questionnaire-qualification.txt")
        writeSheets(qualificationResults.sheets)
        writeGlobalConditionPrefixSheet(globalEvents)
        writeParametersSheet(parameters)
        writeExcelFile(filePath)
    }

    override fun jobsNotQualifiedSheetColumns(): List<String> =
        listOf("Parent Folder", "Folder/Job Name", "What is the issue",
            "Control-M Server",
            "Time Zone")

    /**
     * Appends server name and time zone after the base cells, in the same order as the two extra
     * titles in jobsNotQualifiedSheetColumns. orEmpty turns a null into an empty string, so a
     * missing value still fills its column.
     */
    override fun jobNotQualifiedCells(qualification: JobsNotQualified): List<String> =
        super.jobNotQualifiedCells(qualification) + qualification.serverName.orEmpty() + qualification.timeZone.orEmpty()

    private fun writeGlobalConditionPrefixSheet(globalEvents: List<GlobalEvent>) {
        // When there are no global events, no sheet is written.
        if (globalEvents.isNotEmpty()) {
            val header = globalEventsSheetHeader
            // Each event becomes one row of prefix, source data center and target data center,
            // matching globalEventsSheetHeader.
            val rows = globalEvents.map { globalEvent ->
                listOf(
                    globalEvent.prefix,
                    globalEvent.fromDataCenter,
                    globalEvent.toDataCenter
                )
            }
            writeSheets(
                sheets = listOf(
                    SheetData(
                        "Global Events Prefixes",
                        header,
                        rows.toList()
                    )
                )
            )
        }
    }
}
