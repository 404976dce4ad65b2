/*
 * Parses a folder-definition file with kotlinx.serialization and walks the entries of one folder.
 * The callback overload of highLevelEntities sorts each entry into sub-folder or job. The
 * map-building overload passes one local function as both callbacks, so every matched entry, of
 * either kind, takes the next number from a shared counter and is keyed by its name plus that
 * number.
 */
package com.zaldetra.ctmconvert.io

import com.zaldetra.ctmconvert.isJob
import com.zaldetra.ctmconvert.isSubFolder
import com.zaldetra.ctmconvert.models.HighLevelCtmEntity
import com.zaldetra.ctmconvert.readJobsOrSubFoldersFromFolder
import java.nio.file.Path
import java.util.HashMap
import kotlin.io.path.readText
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

class JsonReaderImpl : IJsonReader {
    /**
     * Throws if the text is not valid JSON or its top level is not an object.
     */
    override fun readFolderDefFileAsJsonObject(path: Path) =
        Json.parseToJsonElement(path.readText()).jsonObject

    override fun highLevelEntities(folderDef: Map.Entry<String, JsonElement>): HashMap<String, HighLevelCtmEntity> {
        // Shared by both callbacks through the local function; it starts at 0, so the first key
        // ends in "#1".
        var countOfJobsOrSubFolders = 0
        val highLevelEntities = HashMap<String, HighLevelCtmEntity>()

        // Example: two entries both named "A" become keys "A#1" and "A#2" instead of the second
        // replacing the first.
        fun addJobOrSubFolderToMap(jobOrSubFolder: Map.Entry<String, JsonElement>) {
            countOfJobsOrSubFolders++
            addHighLevelEntity(highLevelEntities, jobOrSubFolder, countOfJobsOrSubFolders)
        }

        highLevelEntities(
            folderDef,
            ::addJobOrSubFolderToMap
        ) {
            addJobOrSubFolderToMap(it)
        }

        return highLevelEntities
    }

    override fun highLevelEntities(
        folderDef: Map.Entry<String, JsonElement>,
        stepOnSubFolder: (job: Map.Entry<String, JsonElement>) -> Unit,
        stepOnJob: (job: Map.Entry<String, JsonElement>) -> Unit
    ) {
        val subFoldersOrJobs = readJobsOrSubFoldersFromFolder(folderDef.value)

        for (it in subFoldersOrJobs) {
            // Sub-folder is tested first, so an entry matching both goes only to stepOnSubFolder;
            // an entry matching neither is skipped and does not advance the counter.
            when {
                it.isSubFolder() -> stepOnSubFolder(it)
                it.isJob() -> stepOnJob(it)
            }
        }
    }

    private fun addHighLevelEntity(
        highLevelEntities: HashMap<String, HighLevelCtmEntity>,
        jobOrSubFolder: Map.Entry<String, JsonElement>,
        countOfJobsOrSubFolders: Int
    ) {
        // The running count keeps entries with the same name apart in the map
        val uniqueName = "${jobOrSubFolder.key}#${countOfJobsOrSubFolders}"
        val highLevelCtmEntity = HighLevelCtmEntity(jobOrSubFolder.value, uniqueName, jobOrSubFolder.key)
        highLevelEntities[uniqueName] = highLevelCtmEntity
    }

}
