/*
 * Rewrites global variable names in the converted folders as names in the 'Global' pool. Both
 * methods take path and name lists from GlobalVariableFinder and return nothing, so their effect
 * comes only through the calls they make on the Folders object passed in.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.json.Folders
import com.zaldetra.ctmconvert.json.updateCaptureVariableName
import com.zaldetra.ctmconvert.json.updateOnDoSetVarVariableName
import com.zaldetra.ctmconvert.json.updateVariableName

class GlobalVariableUpdater {

    private val poolName = "Global"


    fun updateGlobalVariablesUsages(folders: Folders, globalVariableDataList: List<GlobalVariableFinder.GlobalVariableJobsPath>) {
        for (globalVariableJobsPath in globalVariableDataList) {
            // Pairs each name with its pool reference; for example, X becomes the pair (X,
            // %%\\Global\X).
            val variableList = globalVariableJobsPath.globalVariableList.map {
                Pair(
                    it,"%%\\\\$poolName\\$it"
                )
            }
            folders.addVariableToEntity(globalVariableJobsPath.fullPath, variableList)
        }
    }


    fun updateGlobalVariablesDefinitions(folders: Folders, globalVariableDefinitionDataList: List<GlobalVariableFinder.GlobalVariableJobsPath>) {
        for (globalVariableJobsPath in globalVariableDefinitionDataList) {
            // Each path gets three separate passes over the same names. Each pass replaces \X with
            // \\Global\X through its own update function: variable names, then capture names, then
            // set-var actions.
            folders.globalToPoolVariable(globalVariableJobsPath.fullPath,globalVariableJobsPath.globalVariableList) {
                    entity, s ->
                updateVariableName(entity, "\\$s", "\\\\$poolName\\$s")
            }

            folders.globalToPoolVariable(globalVariableJobsPath.fullPath,globalVariableJobsPath.globalVariableList) {
                    entity, s ->
                updateCaptureVariableName(entity, "\\$s", "\\\\$poolName\\$s")
            }

            folders.globalToPoolVariable(globalVariableJobsPath.fullPath,globalVariableJobsPath.globalVariableList) {
                    entity, s ->
                updateOnDoSetVarVariableName(entity, "\\$s", "\\\\$poolName\\$s")
            }
        }
    }

}
