package com.zaldetra.ctmconvert.io

import com.zaldetra.ctmconvert.generated.json.models.base.BaseJsonObject
import com.zaldetra.ctmconvert.models.HighLevelCtmEntity
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import java.nio.file.Path

/**
 * Writes to a folder located in the output directory
 */
interface IJsonWriter {

    /**
     * Builds a folder carrying the parent's mandatory fields plus the given events; a non-null
     * endedNotOkInCondition adds an ended-not-ok action.
     */
    fun createNewFolderAndCopyMandatoryFields(
        parentFolder: JsonObject,
        eventsToWaitFor: List<String>,
        eventToAdd: List<String>,
        endedNotOkInCondition: String?
    ): BaseJsonObject

    /**
     * Stores the job or sub folder under its own key in the parent folder.
     */
    fun setJobOrSubFolder(parentFolder: BaseJsonObject, jobOrSubFolder: Map.Entry<String, JsonElement>)

    /**
     * Writes to a folder located in the output directory
     */
    fun writeFolderToOutputDirectory(
        folder: BaseJsonObject,
        folderName: String,
        outputDirectory: Path,
        printer: IPrinter
    )

    /**
     * Takes the jobs map as a parameter and writes its contents into the 'Jobs' array
     * of the folder specified as a parameter
     */
    fun flushJobsToFile(
        jobsToAddInNewFolder: HashMap<String, HighLevelCtmEntity>,
        folderName: String,
        newFolder: BaseJsonObject
    )
}
