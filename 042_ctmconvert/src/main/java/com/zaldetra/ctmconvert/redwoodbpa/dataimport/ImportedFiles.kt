/*
 * Holds the import's file paths grouped into eight categories, each empty by default.
 * getFilesForGiven selects one group by an entry's title, while mergeToOneList concatenates all
 * groups into a single list.
 */
package com.zaldetra.ctmconvert.redwoodbpa.dataimport

import java.nio.file.Path

data class ImportedFiles(
    val applicationFolderFiles: List<Path> = emptyList(),
    val eventDefinitionFiles: List<Path> = emptyList(),
    val jobDefinitionFiles: List<Path> = emptyList(),
    val partitionsFiles: List<Path> = emptyList(),
    val processServersFiles: List<Path> = emptyList(),
    val queuesFiles: List<Path> = emptyList(),
    val timeWindowsFiles: List<Path> = emptyList(),
    val sapSystemFiles: List<Path> = emptyList()
) {
    // Picks the file list matching the entry's title; unknown titles yield no files
    fun getFilesForGiven(entry: RedwoodBPAEntry): List<Path> {
        // Titles must match exactly, including case and spacing: "Job Definitions" returns
        // jobDefinitionFiles, but "job definitions" returns an empty list.
        return when (entry.title) {
            "Queues" -> queuesFiles
            "SAP Systems" -> sapSystemFiles
            "Time Windows" -> timeWindowsFiles
            "Process Servers" -> processServersFiles
            "Job Definitions" -> jobDefinitionFiles
            "Applications" -> applicationFolderFiles
            "Partitions" -> partitionsFiles
            "Events" -> eventDefinitionFiles
            else -> emptyList<Path>()
        }
    }
    fun mergeToOneList(): List<Path>{
        // Order follows the category sequence, and duplicates across categories are kept.
        return applicationFolderFiles + eventDefinitionFiles + jobDefinitionFiles + partitionsFiles + processServersFiles + queuesFiles + timeWindowsFiles + sapSystemFiles
    }

}
