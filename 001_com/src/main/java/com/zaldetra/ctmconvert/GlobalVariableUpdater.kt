/*
 * Rewrites references to global variables inside Folders so that they point at the Global pool.
 * updateGlobalVariablesUsages hands each found entry to
 * folders.updateGlobalVariableUsageByAddingGlobalPool. updateGlobalVariablesDefinitions runs three
 * passes per entry, for SET, CAPTURE and DOSET variables. Each pass goes through
 * folders.globalToPoolVariable with the entry's fullPath and variable list, but with a different
 * renaming lambda.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.json.Folders
import com.zaldetra.ctmconvert.json.updateCaptureVariableName
import com.zaldetra.ctmconvert.json.updateOnDoSetVarVariableName
import com.zaldetra.ctmconvert.json.updateVariableName

class GlobalVariableUpdater {
    private val poolName = "Global"

    fun updateGlobalVariablesUsages(
        folders: Folders,
        globalVariableDataList: MutableList<GlobalVariableFinder.GlobalVariableJobsPath>
    ) {
        // Entries are processed in list order, and an empty list leaves folders unchanged.
        globalVariableDataList.forEach { globalVariableJobsPath ->
            folders.updateGlobalVariableUsageByAddingGlobalPool(
                globalVariableJobsPath
            )
        }
    }

    fun updateGlobalVariablesDefinitions(
        folders: Folders,
        globalVariableDefinitionDataList: MutableList<GlobalVariableFinder.GlobalVariableJobsPath>
    ) {
        // Every pass builds the same rename: for variable X, the old name \X becomes \\Global\X,
        // because each \\ in these string templates is one literal backslash.
        globalVariableDefinitionDataList.forEach { globalVariableJobsPath ->
            //update SET Variable data type variables value
            folders.globalToPoolVariable(
                globalVariableJobsPath.fullPath,
                globalVariableJobsPath.globalVariableList
            ) { entity, variable ->
                entity.updateVariableName("\\$variable",
                    "\\\\$poolName\\$variable")
            }

            //update CAPTURE Variable
            folders.globalToPoolVariable(
                globalVariableJobsPath.fullPath,
                globalVariableJobsPath.globalVariableList
            ) { entity, variable ->
                entity.updateCaptureVariableName("\\$variable",
                    "\\\\$poolName\\$variable")
            }

            //update DOSET Variable
            folders.globalToPoolVariable(
                globalVariableJobsPath.fullPath,
                globalVariableJobsPath.globalVariableList
            ) { entity, variable ->
                entity.updateOnDoSetVarVariableName("\\$variable",
                    "\\\\$poolName\\$variable")
            }
        }
    }
}
