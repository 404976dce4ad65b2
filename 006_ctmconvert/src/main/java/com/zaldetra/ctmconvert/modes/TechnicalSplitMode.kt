/*
 * Splits each top-level folder of a Control-M definition file into numbered output files, each
 * capped by the configured job limit, plus one ".roof" file per folder. internalRun reads the
 * input as a JSON object and passes each folder's children to splitFolders, which groups them by
 * recursive job count and writes each group through jobsWriter.
 */
package com.zaldetra.ctmconvert.modes

import com.zaldetra.ctmconvert.Arguments
import com.zaldetra.ctmconvert.countOfJobsInFolderRecursive
import com.zaldetra.ctmconvert.io.IJsonReader
import com.zaldetra.ctmconvert.io.IJsonWriter
import com.zaldetra.ctmconvert.io.IPrinter
import com.zaldetra.ctmconvert.readJobsOrSubFoldersFromFolder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

class TechnicalSplitMode(arguments: Arguments, private val printer: IPrinter, private val jobsWriter: IJsonWriter, private val jsonReader: IJsonReader) : Mode<Unit>(arguments) {
    protected override val arguments = arguments

    /**
     * TechnicalSplit of one Control-M definition file
     */
    public override fun internalRun() {
        // generate folder splits
        val currentFile = arguments.inputFile
        val jsonObject = jsonReader.readFolderDefFileAsJsonObject(currentFile)

        jsonObject.forEach { keyValue ->
            val roofFolderName = keyValue.key
            val roofFolder = keyValue.value.jsonObject
            val jobs = readJobsOrSubFoldersFromFolder(keyValue.value)

            splitFolders(roofFolder, arguments, keyValue, jobs, roofFolderName)

            // generate the ROOF Folder itself
            val roofFolderObject = jobsWriter.createNewFolderAndCopyMandatoryFields(roofFolder, emptyList(), emptyList(), null)
            // The roof copy gets empty child lists, so it keeps only the mandatory fields copied
            // from the source folder.
            jobsWriter.writeFolderToOutputDirectory(roofFolderObject, roofFolderName + ".roof", arguments.outputDirectory, printer)
        }
    }

    private fun splitFolders(roofFolderTemplate: JsonObject, arguments: Arguments, keyValue: Map.Entry<String, JsonElement>, jobs: List<Map.Entry<String, JsonElement>>, roofFolderName: String) {
        var jobOrSubFolderIndexStart = 0
        var newFileCounter = 0
        // Because this is a do-while, a folder with no children still produces one empty part,
        // named with suffix ".1".
        do {
            var jobCounterInNewFolder = 0
            val newFolder = jobsWriter.createNewFolderAndCopyMandatoryFields(roofFolderTemplate, emptyList(), emptyList(), null)
            for (jobIndex in 0 until arguments.maxJobsInFolder) {
                // A subfolder counts as all of its nested jobs. Past the end of the list the count
                // is 0, so the loop just uses up its remaining iterations.
                val jobsToAdd = jobs.getOrNull(jobOrSubFolderIndexStart)?.let { countOfJobsInFolderRecursive(it.value) } ?: 0
                // An empty part always accepts its first child, even an oversized one, so the loop
                // cannot stall. For example, with limit 10 and counts 4, 4, 5, the parts hold 4+4
                // and then 5.
                if (jobCounterInNewFolder > 0 && jobCounterInNewFolder + jobsToAdd > arguments.maxJobsInFolder) {
                    break
                }

                if (jobOrSubFolderIndexStart < jobs.size) {
                    val jobOrSubFolder = jobs[jobOrSubFolderIndexStart]
                    jobsWriter.setJobOrSubFolder(newFolder, jobOrSubFolder)
                }
                jobCounterInNewFolder += jobsToAdd
                jobOrSubFolderIndexStart++
            }
            // The suffix counter is local to this call, so numbering restarts at 1 for each
            // top-level folder.
            jobsWriter.writeFolderToOutputDirectory(newFolder, roofFolderName + "." + ++newFileCounter, arguments.outputDirectory, printer)
        } while (jobOrSubFolderIndexStart < jobs.size)
    }
}
