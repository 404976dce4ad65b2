/*
 * Builds output folder models and writes each one to a pretty-printed JSON file.
 * createNewFolderAndCopyMandatoryFields starts a simple or regular folder from a parent
 * definition, and setJobOrSubFolder or flushJobsToFile fill it. flushJobsToFile moves the
 * collected entities into the folder, empties the collection and writes the file. kotlinx
 * JsonObjects are turned into Jackson nodes with convertToObjectNode before they are stored in a
 * folder's additionalProperties.
 */
package com.zaldetra.ctmconvert.io

import com.zaldetra.ctmconvert.convertToObjectNode
import com.zaldetra.ctmconvert.createAddEvents
import com.zaldetra.ctmconvert.createWaitForEvents
import com.zaldetra.ctmconvert.generated.json.models.base.BaseJsonObject
import com.zaldetra.ctmconvert.generated.json.models.folder.RegularFolder
import com.zaldetra.ctmconvert.generated.json.models.folder.SimpleFolder
import com.zaldetra.ctmconvert.generated.json.models.if_schema.CompletionStatus
import com.zaldetra.ctmconvert.generated.json.models.if_schema.IfCompletionStatus
import com.zaldetra.ctmconvert.generated.json.models.if_schema.actions.Event
import com.zaldetra.ctmconvert.getWhenScheduling
import com.zaldetra.ctmconvert.isSimpleFolder
import com.zaldetra.ctmconvert.models.HighLevelCtmEntity
import com.zaldetra.ctmconvert.setAdjustEvent
import com.zaldetra.ctmconvert.setControlMServer
import com.zaldetra.ctmconvert.setCreatedBy
import com.zaldetra.ctmconvert.setDaysToKeepActiveIfNotOk
import com.zaldetra.ctmconvert.setOrderMethod
import com.zaldetra.ctmconvert.setSiteStandard
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode
import java.nio.file.Path
import java.util.HashMap
import kotlin.io.path.createDirectories
import kotlin.io.path.writeText
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

class JsonWriterImpl(
    private val printer: IPrinter,
    private val outputDirectory: Path
) : IJsonWriter {
    /**
     * Reused for model-to-tree conversion and for output text; writeJobsToFolder makes its own
     * mapper only to build the array.
     */
    private val objectMapper = ObjectMapper()

    override fun setJobOrSubFolder(
        parentFolder: BaseJsonObject,
        jobOrSubFolder: Map.Entry<String, JsonElement>
    ) {
        // Stored under the entry's own key, replacing any property of that name; throws if the
        // value is not a JSON object.
        parentFolder.additionalProperties[jobOrSubFolder.key] = jobOrSubFolder.value.jsonObject.convertToObjectNode()
    }

    override fun flushJobsToFile(
        jobsToAddInNewFolder: HashMap<String, HighLevelCtmEntity>,
        folderName: String,
        newFolder: BaseJsonObject
    ) {
        // The jobs are copied into the folder before the map is cleared, and the file is written
        // last, so it holds them. The caller's map ends up empty and can collect the next batch.
        writeJobsToFolder(jobsToAddInNewFolder, newFolder)
        jobsToAddInNewFolder.clear()
        writeFolderToOutputDirectory(newFolder, folderName, outputDirectory, printer)
    }

    override fun writeFolderToOutputDirectory(
        folder: BaseJsonObject,
        folderName: String,
        outputDirectory: Path,
        printer: IPrinter
    ) {
        printer.printToNewLine("Creating $folderName folder...")
        val folderDefinition: JsonNode = objectMapper.valueToTree(folder)
        val foldersList: ObjectNode = objectMapper.createObjectNode()
        // Wraps the definition under its name, so the file's top level is one object whose only
        // key is folderName.
        foldersList.put(folderName, folderDefinition)
        // Missing parent directories are created; an existing "<folderName>.json" is overwritten.
        outputDirectory.createDirectories()
            .resolve("${folderName}.json").writeText(
                objectMapper.writerWithDefaultPrettyPrinter().writeValueAsString(foldersList)
            )
    }

    private fun writeJobsToFolder(
        jobsToAddInNewFolder: java.util.HashMap<String, HighLevelCtmEntity>,
        newFolder: BaseJsonObject
    ) {
        val jobsArray: ArrayNode = ObjectMapper().createArrayNode()
        // The unique "#n" keys are dropped here; only each entity's originalName reaches the
        // output. Order follows HashMap iteration, not the order entries were collected.
        jobsToAddInNewFolder.mapNotNull { (finalJobUniqueName, jobOrSubFolderToAdd) -> jobOrSubFolderToAdd }
            .forEach { jobOrSubFolderToAdd ->
                when {
                    // Sub-folders become folder properties keyed by original name, so two with the
                    // same name leave only the later one. Types that are neither a sub-folder nor
                    // start with "Job:" are left out.
                    jobOrSubFolderToAdd.type == "SubFolder" -> newFolder.additionalProperties[jobOrSubFolderToAdd.originalName] =
                        jobOrSubFolderToAdd.jsonElement.jsonObject.convertToObjectNode()
                    // Each job becomes an array element whose "Name" is set to its original name.
                    jobOrSubFolderToAdd.type.startsWith("Job:") -> jobsArray.add(jobOrSubFolderToAdd.jsonElement.jsonObject.convertToObjectNode().apply {
                        put("Name", jobOrSubFolderToAdd.originalName)
                    })
                }
            }
        // Always set, as an empty array when no jobs were collected.
        newFolder.additionalProperties["Jobs"] = jobsArray
    }

    override fun createNewFolderAndCopyMandatoryFields(
        parentFolder: JsonObject,
        eventsToWaitFor: List<String>,
        eventToAdd: List<String>,
        endedNotOkInCondition: String?
    ): BaseJsonObject {
        // A simple folder copies only order method, server and site standard and returns early: no
        // When, events or NOTOK condition.
        if (parentFolder.isSimpleFolder()) {
            val folder = SimpleFolder().withType(SimpleFolder.Type.SIMPLE_FOLDER)
            with(folder) {
                setOrderMethod(parentFolder)
                setControlMServer(parentFolder)
                setSiteStandard(parentFolder)
            }
            return folder
        }
        val folder = RegularFolder().withType(RegularFolder.Type.FOLDER)
        with(folder) {
            setOrderMethod(parentFolder)
            setControlMServer(parentFolder)
            setDaysToKeepActiveIfNotOk(parentFolder)
            setAdjustEvent(parentFolder)
            setSiteStandard(parentFolder)
            setCreatedBy(parentFolder)
            // If the parent has no "When" key, the property is set to null.
            additionalProperties["When"] = parentFolder["When"]?.getWhenScheduling()
        }

        folder.withEventsToWaitFor(createWaitForEvents(eventsToWaitFor))
        folder.withEventsToAdd(createAddEvents(eventToAdd))
        // When a condition name is given, the folder gets a property keyed by that name: an
        // if-completion-status of NOTOK whose "Event:Add_0" action adds an event of the same name.
        // Example: "X" yields property "X" whose action adds event "X".
        if (endedNotOkInCondition != null) {
            val conditionValue = IfCompletionStatus()
                .withCompletionStatus(CompletionStatus.NOTOK)
                .withType(IfCompletionStatus.Type.IF_COMPLETION_STATUS)
                .apply {
                    additionalProperties["Event:Add_0"] = Event().withType(Event.Type.EVENT_ADD).withEvent(endedNotOkInCondition)
                }
            folder.additionalProperties[endedNotOkInCondition] = conditionValue
        }

        return folder
    }
}
