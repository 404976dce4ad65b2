/*
 * Builds new folder objects from a parent folder's settings, fills them with sub-folders and jobs,
 * and saves each one as pretty-printed JSON named after the folder in the output directory. A
 * caller first gets a folder from createNewFolderAndCopyMandatoryFields, then adds entries with
 * setJobOrSubFolder or hands a batch of entities to flushJobsToFile. flushJobsToFile stores the
 * batch in the folder, empties the caller's map and writes the file in that order. Jackson's
 * ObjectMapper turns the folder model into a tree and then into text.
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
import com.fasterxml.jackson.databind.node.ObjectNode
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import java.nio.file.Files
import java.nio.file.Path
import kotlin.io.path.writeText

class JsonWriterImpl(private val printer: IPrinter, private val outputDirectory: Path) : IJsonWriter {

    private val objectMapper = ObjectMapper()

    override fun setJobOrSubFolder(parentFolder: BaseJsonObject, jobOrSubFolder: Map.Entry<String, JsonElement>) {
        // An entry under a key that is already present replaces the earlier value.
        parentFolder.additionalProperties[jobOrSubFolder.key] =
            jobOrSubFolder.value.jsonObject.convertToObjectNode()
    }

    override fun flushJobsToFile(
        jobsToAddInNewFolder: HashMap<String, HighLevelCtmEntity>,
        folderName: String,
        newFolder: BaseJsonObject
    ) {
        writeJobsToFolder(jobsToAddInNewFolder, newFolder)

        // This runs only after writeJobsToFolder has stored nodes built from the entities, so the
        // caller gets back an empty map ready for the next batch.
        jobsToAddInNewFolder.clear()

        // The printer and output directory given to the constructor are used here, while the
        // override below takes its own arguments.
        writeFolderToOutputDirectory(
            folder = newFolder,
            folderName = folderName,
            outputDirectory = outputDirectory,
            printer = printer
        )
    }

    /**
     * Writes json to output directory
     */
    override fun writeFolderToOutputDirectory(
        folder: BaseJsonObject,
        folderName: String,
        outputDirectory: Path,
        printer: IPrinter
    ) {
        printer.printToNewLine("Creating $folderName folder...")
        val folderDefinition = objectMapper.valueToTree<JsonNode>(folder)
        val foldersList = objectMapper.createObjectNode()

        // The written file wraps the folder in an object keyed by the folder name, for example
        // {"F1": {...}} in F1.json.
        foldersList.put(folderName, folderDefinition)

        // Missing parent directories are created, and a directory that already exists is not an
        // error. writeText then replaces any existing file with the same name.
        val newFolderFile = Files.createDirectories(outputDirectory).resolve("$folderName.json")

        newFolderFile.writeText(
            objectMapper.writerWithDefaultPrettyPrinter().writeValueAsString(
                foldersList
            )
        )
    }

    private fun writeJobsToFolder(
        jobsToAddInNewFolder: HashMap<String, HighLevelCtmEntity>,
        newFolder: BaseJsonObject
    ) {
        val jobNodes = mutableListOf<ObjectNode>()

        // HashMap order decides the order of the Jobs array and which of two sub-folders with the
        // same originalName wins. Entities whose type is neither "SubFolder" nor starts with
        // "Job:" are dropped.
        jobsToAddInNewFolder.values.filterNotNull()
            .forEach { jobOrSubFolderToAdd ->
                when {
                    jobOrSubFolderToAdd.type == "SubFolder" -> {
                        newFolder.additionalProperties[jobOrSubFolderToAdd.originalName] = jobOrSubFolderToAdd
                            .jsonElement
                            .jsonObject
                            .convertToObjectNode()
                    }

                    jobOrSubFolderToAdd.type.startsWith("Job:") -> {
                        // The job's Name is set to originalName, which drops the "#n" suffix used
                        // as the map key.
                        jobNodes.add(
                            jobOrSubFolderToAdd.jsonElement.jsonObject.convertToObjectNode()
                                .put("Name", jobOrSubFolderToAdd.originalName)
                        )
                    }
                }
            }
        val jobsArray = ObjectMapper().createArrayNode()
        jobsArray.addAll(jobNodes)
        // Jobs is always set, as an empty array when the batch has no jobs.
        newFolder.additionalProperties["Jobs"] = jobsArray
    }

    /**
     * Creates a new folder and copies the mandatory fields of the parent folder into it
     */
    override fun createNewFolderAndCopyMandatoryFields(
        parentFolder: JsonObject,
        eventsToWaitFor: List<String>,
        eventToAdd: List<String>,
        endedNotOkInCondition: String?
    ): BaseJsonObject {

        // A simple folder copies only order method, server and site standard. The events, When and
        // endedNotOkInCondition are not used for it.
        if (isSimpleFolder(parentFolder)) {
            return SimpleFolder().apply {
                withType(SimpleFolder.Type.SIMPLE_FOLDER)
                setOrderMethod(parentFolder)
                setControlMServer(parentFolder)
                setSiteStandard(parentFolder)
            }
        }

        val newFolder = RegularFolder()

        newFolder.apply {
            withType(RegularFolder.Type.FOLDER)
            setOrderMethod(parentFolder)
            setControlMServer(parentFolder)
            setDaysToKeepActiveIfNotOk(parentFolder)
            setAdjustEvent(parentFolder)
            setSiteStandard(parentFolder)
            setCreatedBy(parentFolder)
            // If the parent has no "When", the key is still stored, with a null value.
            additionalProperties["When"] = parentFolder["When"]?.let { getWhenScheduling(it) }
            withEventsToWaitFor(
                createWaitForEvents(eventsToWaitFor)
            )
            withEventsToAdd(
                createAddEvents(eventToAdd)
            )
        }

        // The same string is used both as the property key and as the name of the event added when
        // the folder ends NOTOK.
        if (endedNotOkInCondition != null) {
            newFolder.additionalProperties[endedNotOkInCondition] = IfCompletionStatus().apply {
                withCompletionStatus(CompletionStatus.NOTOK)
                withType(IfCompletionStatus.Type.IF_COMPLETION_STATUS)
                additionalProperties["Event:Add_0"] = Event().apply {
                    withType(Event.Type.EVENT_ADD)
                    withEvent(endedNotOkInCondition)
                }
            }
        }

        return newFolder
    }
}
