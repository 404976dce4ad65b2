/*
 * Strips from each job the Global-valued variables that its LIBMEMSYM files already list, then
 * reports LIBMEMSYM paths that have no mapping. run walks every entity of the folder, reads that
 * job's LIBMEMSYM values, gathers the variable names of the matching LibMemSymItem entries and
 * removes matching job variables in place, so the passed folders object is changed. It returns the
 * unmapped paths together with a control-file path under adjustedDefinitions, creating that
 * directory if missing; the file itself is not written here.
 */
package com.zaldetra.ctmconvert.definitionsUpdater.migrateplugins

import com.zaldetra.ctmconvert.aapiclient.FoldersResult
import com.zaldetra.ctmconvert.definitionsUpdater.LibMemSymItem
import com.zaldetra.ctmconvert.definitionsUpdater.adjustedDefinitions
import com.zaldetra.ctmconvert.definitionsUpdater.logger
import com.zaldetra.ctmconvert.definitionsUpdater.printer
import com.zaldetra.ctmconvert.json.Variable
import com.zaldetra.ctmconvert.json.getVariables
import com.zaldetra.ctmconvert.json.removeVariable
import com.fasterxml.jackson.databind.JsonNode

import java.nio.file.Files
import java.nio.file.Path

class DeleteRedundantGlobalVariables() {
    fun run(folders: FoldersResult, libMemSymItems: List<LibMemSymItem>): Pair<List<String>, Path> {
        printer.print("Delete redundant Global variables from definitions")

        // 1. יקח את כל המשתנים בכל JOB
        // 2. לכל משתנה שהערך שלו מתחיל ב-%%\\Global, לבדוק אם השם שלו מופיע ברשימת המשתנים של קבצי ה-LIBMEMSYM של ה-JOB
        // 3. אם כן, למחוק את המשתנה הנ"ל מה-JOB
        var remotePathsPerJob = folders.folder.allEntities.map { job ->
            val remotePaths = job.getVariables().filter{v -> v.name.equals("LIBMEMSYM",true)}
                .map { v -> v.value }
            // The LIBMEMSYM variables themselves are left out here, so they are never deleted even
            // when a file lists that name.
            val nonLibMemSymVariablesInJob = getNonLibMemSymvariables(job)
            // Example: a LIBMEMSYM value "/a/x" and an item whose remoteFilePath is "/a/x" listing
            // A and B give [A, B]; paths with no item add nothing.
            val variablesFromFile = getVariablesFromFile(libMemSymItems, remotePaths)
            deleteAllJobVariablesThatAppearInFile(nonLibMemSymVariablesInJob,variablesFromFile,job)
            remotePaths
        }

        var uniqueLibMemSymsValuesInAllJobs= remotePathsPerJob.flatten().distinct()

        val unmappedLibMemSymControlFilePath =
            Files.createDirectories(adjustedDefinitions).resolve("unmappedLibMemSymControl.txt")

        // Set difference keeps only the used paths that no LibMemSymItem maps, with duplicates
        // across jobs already dropped; with no items every used path is returned.
        var remotePathsWithoutMapping=uniqueLibMemSymsValuesInAllJobs.minus(libMemSymItems.map{it.remoteFilePath}.toSet())
        return Pair(remotePathsWithoutMapping, unmappedLibMemSymControlFilePath)
    }

    private fun getNonLibMemSymvariables(job: JsonNode):List<Variable> {
        return job.getVariables().filterNot { v -> v.name.equals("LIBMEMSYM",true) }
    }

    private fun getVariablesFromFile(libMemSymItems: List<LibMemSymItem>, remotePathsFromJob: List<String>): List<String> {
        return libMemSymItems.filter { item -> remotePathsFromJob.contains(item.remoteFilePath) }
            .flatMap { item -> item.variableList }
    }

    private fun deleteAllJobVariablesThatAppearInFile(
        jobVariables: List<Variable>,
        variablesFromFile: List<String>,
        job: JsonNode
    ) {
        jobVariables.filter { v -> variablesFromFile.contains(v.name) }
            .filter { v -> v.value.startsWith("%%\\\\Global") }.forEach() {
                jobVariable ->
                    logger.info("deleting variable $jobVariable from job ${job.get("Name") ?: ""}")
                    job.removeVariable(jobVariable.name)
            }
    }
}
