/*
 * Reads a LIBMEMSYM control file, asks a variable reader which variables in each listed file are
 * invalid, and reports their total as one summary row plus a sheet of every flagged variable with
 * its file. All file reading happens in property initializers, so it runs during construction, and
 * a failing read fails construction. The summary and sheet methods then only reuse the stored
 * pairs.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers

import com.zaldetra.ctmconvert.LibMemSymConfFileReader
import com.zaldetra.ctmconvert.LibMemSymFilesContentQualifierConfiguration
import com.zaldetra.ctmconvert.LibMemSymVariableFileReader
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.SheetData
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import java.nio.file.Path

class LibMemSymFilesContentQualifier(
  private val libmemsymControl: Path
) : QualifierServer {

  override val configuration = LibMemSymFilesContentQualifierConfiguration()

  /**
   * Holds pairs of an entry's local file path and that file's flagged variables, in the order
   * getLibMemSymEntries returns them. The path is resolved through the control path's own file
   * system, so both files live on the same file system.
   */
  private val libMemSymGlobalOrPoolVariables =
    LibMemSymConfFileReader(libmemsymControl)
      .getLibMemSymEntries()
      .map { entry ->

        val localFilePath = entry.localFilePath
        localFilePath to LibMemSymVariableFileReader()
          .getInvalidLibMemSymVariablesFrom(libmemsymControl.fileSystem.getPath(entry.localFilePath))
      }

  /**
   * Total flagged variables across all files, e.g. two files with 3 and 1 flagged give 4.
   */
  private val countOfNonLocalVariables =
    libMemSymGlobalOrPoolVariables.map { it.second }.flatten().size

  override fun toSummaryExcelRows(): List<QualificationSummary> =
    listOf(
      when {
        // Zero gives Pass with "0" and no recommendation; any other count gives Manual_actions
        // with the count and the configured recommendation.
        countOfNonLocalVariables == 0 ->
          QualificationSummary(
            qualificationTestDescription = configuration.description,
            testStatus = TestStatus.Pass,
            whatIsTheIssue = configuration.passedMessage,
            numberOfInstancesFound = "0",
            recommendation = "",
            rank = configuration.rank
          )
        else ->
          QualificationSummary(
            qualificationTestDescription = configuration.description,
            testStatus = TestStatus.Manual_actions,
            whatIsTheIssue = configuration.resultMessage,
            numberOfInstancesFound = countOfNonLocalVariables.toString(),
            recommendation = configuration.recommendation,
            rank = configuration.rank
          )
      }
    )

  /**
   * The sheet is returned even when no variable is flagged, in which case it holds only the
   * header.
   */
  override fun toSheetData(): List<SheetData> {
    val header = listOf("Variable name", "Value", "File name")

    val content =
      libMemSymGlobalOrPoolVariables
        .map { (fileName, variables) ->
          variables.map {
            // The file name column is the entry's local file path as written in the control file.
            listOf(it.name, it.value, fileName)
          }
        }.flatten()

    return listOf(
      SheetData(
        sheetName = libMemSymVariablesSheetName,
        header = header,
        sheetRows = content
      )
    )
  }
}
