/*
 * Finds global variable usages and definitions in the folders, rewrites both through
 * GlobalVariableUpdater, and reports how many paths were found. Names longer than MAX_VAR_LENGTH
 * are flagged in a Global Variables sheet and counted for the summary. migrate must run before
 * getSheets and getSummary, because it fills the sheets and longVarCount fields that those two
 * return. Before migrate runs, they give an empty list and no summary.
 */
package com.zaldetra.ctmconvert.migration.steps

import com.zaldetra.ctmconvert.GlobalVariableFinder
import com.zaldetra.ctmconvert.GlobalVariableUpdater
import com.zaldetra.ctmconvert.migration.MigrationAction
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.SheetData
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus

class GlobalVariableStep : MigrationStep {
    /**
     * Counts name occurrences, not distinct names, so a long name that appears in several paths is
     * counted once per path.
     */
    private var longVarCount = 0
    private var sheets: List<SheetData> = emptyList()
    override fun migrate(migrationData: MigrationData): List<MigrationAction> {
        val folders = migrationData.data.folders.folder
        val globalVariablesFinder =
            GlobalVariableFinder(
                folders,
                migrationData.configuration.systemVariableConfiguration,
                migrationData.configuration.builtInFunctionsListConfiguration,
                migrationData.arguments.libmemsymControlMFilePath
            )
        val globalVariablesUsagesPathsResult: List<GlobalVariableFinder.GlobalVariableJobsPath> =
            globalVariablesFinder.getAllGlobalVariablesUsages()
        val globalVariablesDefinitionsPathsResult: List<GlobalVariableFinder.GlobalVariableJobsPath> =
            globalVariablesFinder.getAllGlobalVariablesDefinitions()
        // Both finder results are gathered before either update runs, so usages and definitions
        // are located on the unmodified folders.
        GlobalVariableUpdater().updateGlobalVariablesUsages(folders, globalVariablesUsagesPathsResult.toMutableList())
        GlobalVariableUpdater().updateGlobalVariablesDefinitions(folders, globalVariablesDefinitionsPathsResult.toMutableList())
        val allVars = globalVariablesUsagesPathsResult + globalVariablesDefinitionsPathsResult
        // When nothing is found, sheets and longVarCount keep their earlier values, which are
        // empty and zero unless migrate already ran on this instance.
        if (allVars.isNotEmpty()) {
            sheets = createVariablesSheet(allVars)
            longVarCount =
                allVars.flatMap { it.globalVariableList }.filter { it.length > MAX_VAR_LENGTH }.size
        }
        // The action carries the number of paths, so one variable that appears in several paths
        // adds more than once.
        return listOf(
            MigrationAction(
                globalVariableStepName,
                allVars.size
            )
        )
    }

    private fun createVariablesSheet(allVars: List<GlobalVariableFinder.GlobalVariableJobsPath>): List<SheetData> {
        val varsNames = allVars.flatMap { it.globalVariableList }.distinct()
        // Each distinct name becomes one row. For example, a 40-character name gets the length
        // comment, and a 10-character name gets an empty cell.
        val rows = varsNames.map { listOf(it, if (it.length > MAX_VAR_LENGTH) VAR_NAME_LENGTH_EXCEEDS else "") }
        return listOf(SheetData("Global Variables", listOf("Variable Name", "Comments"), rows))
    }

    override fun getSheets(migrationData: MigrationData): List<SheetData> {
        return sheets
    }

    override fun getSummary(): List<QualificationSummary> {
        return if (longVarCount > 0) {
            listOf(
                makeSummary(longVarCount)
            )
        } else emptyList()
    }

    companion object {
        const val globalVariableStepName = "Global variables were replaced with pool variables in the pool 'global'"
        /**
         * A name of exactly 38 characters passes; only names of 39 or more characters are flagged.
         */
        private const val MAX_VAR_LENGTH = 38
        const val VAR_NAME_LENGTH_EXCEEDS =
            "Global variable name exceeds $MAX_VAR_LENGTH characters, can not be converted to pool variable"

        fun makeSummary(longVarCount: Int) =
            QualificationSummary(
                "Global variable name does not exceed $MAX_VAR_LENGTH characters",
                TestStatus.Incompatibility_found,
                "Global variables with names exceeding $MAX_VAR_LENGTH characters were found.",
                longVarCount.toString(),
                """
                Global variables are not supported in Control-M SaaS. During the migration those variables need to be converted to pool variables.
                Because Pool variable names has a limitation of $MAX_VAR_LENGTH characters, variables with longer names can not be converted.
                It is suggested to find all usages of these variables and rename them to a shorter name.
                For a list of these variables see the Global Variables sheet.""".trimIndent(),
                1
            )
    }
}
