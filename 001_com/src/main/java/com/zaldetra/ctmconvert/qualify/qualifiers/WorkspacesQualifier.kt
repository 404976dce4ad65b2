/*
 * Checks extracted database data for workspaces that are not checked in and turns them into
 * qualification results. Each qualify call appends one summary result and at most one detail sheet
 * to lists kept in the instance. The two getters later return those lists, so qualify must run
 * first. Calling qualify again adds entries rather than replacing them.
 */
package com.zaldetra.ctmconvert.qualify.qualifiers

import arrow.core.Either

import com.zaldetra.ctmconvert.DateFormatter
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure
import com.zaldetra.ctmconvert.databaseCommon.Workspace
import com.zaldetra.ctmconvert.qualify.configuration.UnsavedWorkspaceTestConfiguration
import com.zaldetra.ctmconvert.qualify.databaseExtractor.ExtractedData
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.SheetData
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.sheetsDataOrEmpty
import com.zaldetra.ctmconvert.qualifyUtils.toQualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.unableToExtractSummaryOrRunIfSuccess

class WorkspacesQualifier : EmQualifier {

    private var summeryRows: List<QualificationSummary> = listOf()
    private var sheetDatalist: List<SheetData> = listOf()

    override fun qualify(data: ExtractedData) {

        val unsavedWorkspaceList = data.notCheckedInWorkspaces

        summeryRows += createSummeryExcelRows(UnsavedWorkspaceTestConfiguration(), unsavedWorkspaceList)
        sheetDatalist += createSheetData(unsavedWorkspaceList)
    }

    private fun createSheetData(unsavedWorkspaceList: Either<DataBaseFailure, List<Workspace>>): List<SheetData> {
        return unsavedWorkspaceList.sheetsDataOrEmpty() { unsavedWorkspaces ->
            if(unsavedWorkspaces.isNotEmpty()){
                val rows = unsavedWorkspaces.map {
                    // Cells follow the workspaceSheetHeaders order: name, requesting user,
                    // creation time formatted as yyyyMMddHHmmssSSS, then the readable state.
                    listOf(it.name, it.requestedByUser, DateFormatter.formatDate(it.createTime, "yyyyMMddHHmmssSSS"), mapStateToReadableString(it))
                }

                SheetData(
                    workspaceSheetName,
                    workspaceSheetHeaders,
                    rows
                )
            }else{
                null
            }
        }
    }

    /**
     * Two internal state names get friendlier labels and the others pass through as they are. Null
     * is matched before else, so the !! there cannot throw.
     */
    private fun mapStateToReadableString(workspace: Workspace) =
        when(workspace.state){
                "Submitted" -> "Submitted"
                "RequesterWorks" -> "User works"
                "Returned" -> "Returned"
                "SchedulerWorks" -> "Scheduler works"
                null -> ""
                else -> workspace.state!!
            }

    private fun createSummeryExcelRows(
        unsavedWorkspaceTestConfiguration: UnsavedWorkspaceTestConfiguration,
        unsavedWorkspaceList: Either<DataBaseFailure, List<Workspace>>
    ): List<QualificationSummary> {
        return unsavedWorkspaceList.unableToExtractSummaryOrRunIfSuccess(unsavedWorkspaceTestConfiguration) { unsavedWorkspaces ->

            if (unsavedWorkspaces.isEmpty()) {
                // Zero unsaved workspaces means the test passes with a count of 0.
                unsavedWorkspaceTestConfiguration.toQualificationSummary(TestStatus.Pass, 0)
            } else {
                // Any open workspace calls for manual action and reports the count. For example,
                // three workspaces give Manual_actions with 3.
                unsavedWorkspaceTestConfiguration.toQualificationSummary(TestStatus.Manual_actions, unsavedWorkspaces.size)
            }
        }
    }

    override fun toSummaryExcelRows(): List<QualificationSummary> {
        return summeryRows
    }

    override fun toSheetData(): List<SheetData> {
        return sheetDatalist
    }

}

const val workspaceSheetName = "Open Workspaces"
val workspaceSheetHeaders: List<String> = listOf("Name", "Owner", "Create Time", "Status")
