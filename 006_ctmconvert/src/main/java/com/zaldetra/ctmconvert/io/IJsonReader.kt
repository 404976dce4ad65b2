package com.zaldetra.ctmconvert.io

import com.zaldetra.ctmconvert.models.HighLevelCtmEntity
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import java.nio.file.Path

/**
 * Json reader
 */
interface IJsonReader {

    /**
     * Reads json folder def file
     */
    fun readFolderDefFileAsJsonObject(path: Path): JsonObject

    /**
     * Gets high level entities contained in a folder
     */
    fun highLevelEntities(folderDef: Map.Entry<String, JsonElement>): HashMap<String, HighLevelCtmEntity>

    /**
     * Reads high level entities and applies a stepOnSubFolder and stepOnJob functions
     */
    fun highLevelEntities(
        folderDef: Map.Entry<String, JsonElement>,
        stepOnSubFolder: (Map.Entry<String, JsonElement>) -> Unit = {},
        stepOnJob: (Map.Entry<String, JsonElement>) -> Unit
    )
}
