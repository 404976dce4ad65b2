/*
 * Counts the jobs under each top-level entry of the input definition file and builds a CSV with a
 * header and one "name, count" row per entry. The CSV is written to the output directory as the
 * input file name plus ".csv", and then printed.
 */
package com.zaldetra.ctmconvert.modes

import com.zaldetra.ctmconvert.Arguments
import com.zaldetra.ctmconvert.countOfJobsInFolderRecursive
import com.zaldetra.ctmconvert.io.IJsonReader
import java.nio.file.Files
import kotlin.io.path.name
import kotlin.io.path.writeLines

class CountJobsMode(override val arguments: Arguments, private val jsonReader: IJsonReader) : Mode<Unit>(arguments) {

    override fun internalRun() {
        val csvResult = StringBuilder()
        csvResult.appendLine("Folder Name, Entities Count")
        val jsonFile = jsonReader.readFolderDefFileAsJsonObject(arguments.inputFile)
        jsonFile.forEach {
            val countOfJobsInFolderRecursive = countOfJobsInFolderRecursive(it.value)
            csvResult.appendLine("${it.key}, ${countOfJobsInFolderRecursive}")
        }
        val countEntitiesInChildren = csvResult.lines()
        // createDirectories accepts an already existing directory, so this works whether or not
        // Mode.run cleared it beforehand.
        val outputDirectory = Files.createDirectories(this.arguments.outputDirectory)
        val csvPath = outputDirectory.resolve("${this.arguments.inputFile.fileName.name}.csv")
        csvPath.writeLines(countEntitiesInChildren)
        println(csvResult.toString())
    }
}
