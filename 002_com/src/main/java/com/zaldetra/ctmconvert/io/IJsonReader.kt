/*
 * Declares how a folder-definition JSON file is read into a JsonObject and how a folder's entries
 * are walked, either collected into a map or handed to callbacks.
 */
package com.zaldetra.ctmconvert.io

import com.zaldetra.ctmconvert.models.HighLevelCtmEntity
import java.nio.file.Path
import java.util.HashMap
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

interface IJsonReader {
    fun readFolderDefFileAsJsonObject(path: Path): JsonObject
    fun highLevelEntities(folderDef: Map.Entry<String, JsonElement>): HashMap<String, HighLevelCtmEntity>
    fun highLevelEntities(
        folderDef: Map.Entry<String, JsonElement>,
        stepOnSubFolder: (job: Map.Entry<String, JsonElement>) -> Unit = {},
        stepOnJob: (job: Map.Entry<String, JsonElement>) -> Unit
    )
}
