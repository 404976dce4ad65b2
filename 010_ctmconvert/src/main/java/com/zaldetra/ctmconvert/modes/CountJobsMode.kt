/*
 * Reads a folder-definition JSON file and counts the jobs under each top-level entry with
 * countOfJobsInFolderRecursive. It writes one CSV row per entry to standard output and to a file
 * in the output directory.
 */
package com.zaldetra.ctmconvert.modes

import com.zaldetra.ctmconvert.Arguments
import com.zaldetra.ctmconvert.countOfJobsInFolderRecursive
import com.zaldetra.ctmconvert.io.IJsonReader
import java.nio.file.Files
import kotlinx.serialization.json.JsonElement
import kotlin.io.path.name
import kotlin.io.path.writeLines

class CountJobsMode(override val arguments: Arguments, private val jsonReader: IJsonReader) : Mode(arguments) {
    protected fun countJobs() {
        val csvResult = StringBuilder()
        csvResult.appendLine("Folder Name, Entities Count")
        // Each map key is written as the folder name; a parsed object that is not a Map makes this
        // cast throw.
        val folderDefs = jsonReader.readFolderDefFileAsJsonObject(arguments.inputFile) as Map<*, *>
        for (folderDef in folderDefs) {
            val countOfJobs = countOfJobsInFolderRecursive(folderDef.value as JsonElement)
            csvResult.appendLine("${folderDef.key}, $countOfJobs")
        }
        val outputDirectory = arguments.outputDirectory
        // Input "jobs.json" yields "jobs.json.csv" inside the created directory.
        Files.createDirectories(outputDirectory).resolve(arguments.inputFile.fileName.name + ".csv")
            .writeLines(csvResult.lines())
        println(csvResult.toString())
    }

    override fun internalRun() = countJobs()
}
