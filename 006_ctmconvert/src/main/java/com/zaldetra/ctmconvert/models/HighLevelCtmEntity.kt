/*
 * Wraps one JSON entity with two names; weight counts its jobs once, on first access, while type
 * rereads the Type attribute on every access.
 */
package com.zaldetra.ctmconvert.models

import com.zaldetra.ctmconvert.countOfJobsInFolderRecursive
import com.zaldetra.ctmconvert.getAttributeValue
import kotlinx.serialization.json.JsonElement

const val typeAttribute = "Type"
data class HighLevelCtmEntity(val jsonElement: JsonElement, val uniqueName: String, val originalName:String) {
    val weight: Int by lazy {
        countOfJobsInFolderRecursive(jsonElement)
    }

    val type: String
        get() {
            return getAttributeValue(jsonElement, typeAttribute)
        }
}
