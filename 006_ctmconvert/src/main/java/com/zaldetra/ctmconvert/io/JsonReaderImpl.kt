/*
 * Reads folder definitions and splits a folder's contents into sub-folders and jobs.
 * readFolderDefFileAsJsonObject parses a whole file into one JsonObject, and a single entry of
 * that object is then passed to highLevelEntities. The callback overload goes through the entries
 * returned by readJobsOrSubFoldersFromFolder and sends each one to the matching step. The
 * map-returning overload uses that walk, sharing one counter between both kinds of entry, to build
 * HighLevelCtmEntity values under numbered keys.
 */
package com.zaldetra.ctmconvert.io

import com.zaldetra.ctmconvert.models.HighLevelCtmEntity
import com.zaldetra.ctmconvert.readJobsOrSubFoldersFromFolder
import com.zaldetra.ctmconvert.isJob
import com.zaldetra.ctmconvert.isSubFolder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import java.nio.file.Path
import kotlin.io.path.readText

class JsonReaderImpl : IJsonReader {

    override fun readFolderDefFileAsJsonObject(path: Path): JsonObject {
        return Json.parseToJsonElement(path.readText()).jsonObject
    }

    override fun highLevelEntities(folderDef: Map.Entry<String, JsonElement>): HashMap<String, HighLevelCtmEntity> {
        var countOfJobsOrSubFolders = 0
        val entities: HashMap<String, HighLevelCtmEntity> = HashMap()

        // The same lambda serves both callbacks, so one counter numbers sub-folders and jobs
        // together in walk order. The counter is raised before use, so numbering starts at 1.
        val addJobOrSubFolderToMap: (Map.Entry<String, JsonElement>) -> Unit = { jobOrSubFolder ->
            countOfJobsOrSubFolders++

            addHighLevelEntity(entities, jobOrSubFolder, countOfJobsOrSubFolders)
        }

        highLevelEntities(folderDef, addJobOrSubFolderToMap, addJobOrSubFolderToMap)

        return entities
    }

    override fun highLevelEntities(
        folderDef: Map.Entry<String, JsonElement>,
        stepOnSubFolder: (Map.Entry<String, JsonElement>) -> Unit,
        stepOnJob: (Map.Entry<String, JsonElement>) -> Unit
    ) {
        val subFoldersOrJobs = readJobsOrSubFoldersFromFolder(folderDef.value)

        // The sub-folder test runs first, so an entry that passes both tests counts as a
        // sub-folder. An entry that passes neither is skipped.
        subFoldersOrJobs.forEach {
            when {
                isSubFolder(it) -> {
                    stepOnSubFolder(it)
                }

                isJob(it) -> {
                    stepOnJob(it)
                }
            }
        }
    }

    private fun addHighLevelEntity(
        entities: HashMap<String, HighLevelCtmEntity>,
        jobOrSubFolder: Map.Entry<String, JsonElement>,
        countOfJobsOrSubFolders: Int
    ) {
        // Example: a first entry "Load" becomes "Load#1" and a second entry "Prep" becomes
        // "Prep#2". The suffix keeps HashMap keys apart even when an original name repeats.
        // originalName keeps the bare key for writing it back later.
        val uniqueName = "${jobOrSubFolder.key}#$countOfJobsOrSubFolders"
        val highLevelCtmEntity =
            HighLevelCtmEntity(
                jsonElement = jobOrSubFolder.value,
                uniqueName = uniqueName,
                originalName = jobOrSubFolder.key
            )
        entities[uniqueName] = highLevelCtmEntity
    }
}
