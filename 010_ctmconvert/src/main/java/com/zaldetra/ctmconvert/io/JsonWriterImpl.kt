package com.zaldetra.ctmconvert.io

import com.zaldetra.ctmconvert.convertToObjectNode
import com.zaldetra.ctmconvert.createAddEvents
import com.zaldetra.ctmconvert.createWaitForEvents
import com.zaldetra.ctmconvert.getWhenScheduling
import com.zaldetra.ctmconvert.isSimpleFolder
import com.zaldetra.ctmconvert.setAdjustEvent
import com.zaldetra.ctmconvert.setControlMServer
import com.zaldetra.ctmconvert.setCreatedBy
import com.zaldetra.ctmconvert.setDaysToKeepActiveIfNotOk
import com.zaldetra.ctmconvert.setOrderMethod
import com.zaldetra.ctmconvert.setSiteStandard
import com.zaldetra.ctmconvert.generated.json.models.base.BaseJsonObject
import com.zaldetra.ctmconvert.generated.json.models.folder.RegularFolder
import com.zaldetra.ctmconvert.generated.json.models.folder.SimpleFolder
import com.zaldetra.ctmconvert.generated.json.models.if_schema.CompletionStatus
import com.zaldetra.ctmconvert.generated.json.models.if_schema.IfCompletionStatus
import com.zaldetra.ctmconvert.generated.json.models.if_schema.actions.Event
import com.zaldetra.ctmconvert.models.HighLevelCtmEntity
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ArrayNode
import java.nio.file.Files
import java.nio.file.Path
import kotlin.io.path.writeText
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

/**
 * Each folder is written to its own pretty-printed "<folderName>.json" file under outputDirectory.
 */
class JsonWriterImpl(private val printer: IPrinter, private val outputDirectory: Path) : IJsonWriter {
    private val objectMapper = ObjectMapper()

    override fun setJobOrSubFolder(parentFolder: BaseJsonObject, jobOrSubFolder: Map.Entry<String,JsonElement> ) {
        // Any property already stored under the same key is replaced.
        parentFolder.additionalProperties[jobOrSubFolder.key] = jobOrSubFolder.value.jsonObject.convertToObjectNode()
    }

    override fun flushJobsToFile(jobsToAddInNewFolder: HashMap<String, HighLevelCtmEntity>, folderName: String, newFolder: BaseJsonObject) {
        writeJobsToFolder(jobsToAddInNewFolder, newFolder)
        // Cleared only after its entries are copied into newFolder, so the caller's map can
        // collect the next folder's jobs.
        jobsToAddInNewFolder.clear()

        writeFolderToOutputDirectory(newFolder, folderName, outputDirectory, printer)
    }

    override fun writeFolderToOutputDirectory(folder: BaseJsonObject, folderName: String, outputDirectory: Path, printer: IPrinter) {
        printer.printToNewLine("Creating $folderName folder...")

        val folderDefinition = objectMapper.valueToTree<JsonNode>(folder)
        val foldersList = objectMapper.createObjectNode()
        // The file holds one object keyed by the folder name, e.g. {"F1": {...folder fields...}}.
        foldersList.put(folderName, folderDefinition)
        val newFile =
            Files.createDirectories(outputDirectory).resolve("$folderName.json")

        newFile.writeText(objectMapper.writerWithDefaultPrettyPrinter().writeValueAsString(foldersList))
    }

    /**
     * Adds the sub folders and jobs found so far to the new folder; jobs are collected into its "Jobs" array.
     * @param jobsToAddInNewFolder the jobs that we found so far at this level
     * @param newFolder the folder that receives the sub folders and jobs
     */
    private fun writeJobsToFolder(
        jobsToAddInNewFolder: HashMap<String, HighLevelCtmEntity>,
        newFolder: BaseJsonObject
    ) {
        val objectMapper = ObjectMapper()
        val jobsArray: ArrayNode = objectMapper.createArrayNode()
        // HashMap order is not insertion order, so jobs in the array and sub folders come out in
        // no fixed order. Entries whose type is neither "SubFolder" nor starts with "Job:" are not
        // written.
        jobsToAddInNewFolder.values.forEach { jobOrSubFolderToAdd ->
            when (val type = jobOrSubFolderToAdd.type) {
                "SubFolder" -> {
                    newFolder.additionalProperties[jobOrSubFolderToAdd.originalName] =
                        jobOrSubFolderToAdd.jsonElement.jsonObject.convertToObjectNode()
                }

                else -> if (type.startsWith("Job:")) {
                    // the simplest possible case,
                    // just add the content of jobOrSubFolderToAdd to the array of jobs for the output folder
                    val node = jobOrSubFolderToAdd.jsonElement.jsonObject.convertToObjectNode()
                    // "Name" is set from originalName, replacing any "Name" already in the job's
                    // JSON.
                    node.put("Name", jobOrSubFolderToAdd.originalName)
                    jobsArray.add(node)
                }
            }
        }

        // Assigned after the loop, so it replaces a sub folder stored under "Jobs"; an empty array
        // is still written.
        newFolder.additionalProperties["Jobs"] = jobsArray
    }

    override fun createNewFolderAndCopyMandatoryFields(
        parentFolder: JsonObject,
        eventsToWaitFor: List<String>,
        eventToAdd: List<String>,
        endedNotOkInCondition: String?
    ): BaseJsonObject {
        // determine which of the 2 type of folders we're parsing
        if (parentFolder.isSimpleFolder()) {
            // we can copy over the orderMethod, controlMServer and siteStandard values to our new folder
            val newFolder = SimpleFolder().withType(SimpleFolder.Type.SIMPLE_FOLDER)
            newFolder.setOrderMethod(parentFolder)
            newFolder.setControlMServer(parentFolder)
            newFolder.setSiteStandard(parentFolder)
            return newFolder
        } else {
            // we can copy over the orderMethod, controlMServer and other folder values to our new folder
            val newFolder = RegularFolder().withType(RegularFolder.Type.FOLDER)
            newFolder.setOrderMethod(parentFolder)
            newFolder.setControlMServer(parentFolder)
            newFolder.setDaysToKeepActiveIfNotOk(parentFolder)
            newFolder.setAdjustEvent(parentFolder)
            newFolder.setSiteStandard(parentFolder)
            newFolder.setCreatedBy(parentFolder)
            // copy over the "When" scheduling of the parent folder
            val whenScheduling = parentFolder["When"]?.getWhenScheduling()
            // Stored even when the parent has no "When", in which case the value is null.
            newFolder.additionalProperties["When"] = whenScheduling
            // add the eventsToWaitFor and eventsToAdd if provided
            newFolder.withEventsToWaitFor(eventsToWaitFor.createWaitForEvents())
            newFolder.withEventsToAdd(eventToAdd.createAddEvents())
            // on NOTOK completion, add the given event
            if (endedNotOkInCondition!=null) {
                // The property key and the event added on NOTOK are both the given condition name.
                newFolder.additionalProperties[endedNotOkInCondition] =
                    IfCompletionStatus()
                        .withCompletionStatus(CompletionStatus.NOTOK)
                        .withType(IfCompletionStatus.Type.IF_COMPLETION_STATUS)
                        .apply { additionalProperties["Event:Add_0"] = Event().withType(Event.Type.EVENT_ADD).withEvent(endedNotOkInCondition) }
            }
            return newFolder
        }
    }
}
