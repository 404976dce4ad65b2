/*
 * Warns on the console about folders whose JSON definition reaches a size limit, which defaults to
 * 10 MB. The check runs only when the run mode enables printing errors to the console. Folder data
 * comes in one of two shapes: an object with a "Folders" array whose elements carry a "Name", or
 * an object keyed by folder name. Both shapes are turned into name and JSON pairs, and each folder
 * is measured on its own.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers

import com.zaldetra.ctmconvert.Action
import com.zaldetra.ctmconvert.ExtractedData
import com.zaldetra.ctmconvert.Printer
import com.zaldetra.ctmconvert.json.Folders
import com.fasterxml.jackson.databind.node.ArrayNode
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

internal class FoldersJsonSizeValidator(
    private val data: ExtractedData,
    private val printer: Printer,
    private val runMode: Action
) {

    fun validateAndPrintMessage(maxSizeOfFolderDefinitionInMB: Int = 10) {
        if (runMode.isPrintErrorsToConsoleEnabled) printMessageForBigFolder(maxSizeOfFolderDefinitionInMB)
    }

    private fun printMessageForBigFolder(sizeOfFolderInMB: Int) {
        val folders = data.folders.folder

        // In the array format, elements whose Name is missing or null are skipped by mapNotNull,
        // and a missing Folders array yields an empty list.
        val map: List<Pair<String, JsonElement>> = if (isArrayFormat(folders)) {
            val jsonElement = Json.parseToJsonElement(folders.json())
            val foldersArray = jsonElement.jsonObject["Folders"]?.jsonArray

            foldersArray?.asSequence()?.mapNotNull {
                val folderName = it.jsonObject["Name"]?.jsonPrimitive?.contentOrNull
                folderName?.let { name -> name to it }
            }?.toList() ?: emptyList()
        } else {
            // In the keyed format, each entry's value is turned into text with toString and parsed
            // again, so that both branches hand kotlinx JsonElement values to the size check.
            folders.keys().asSequence().map {
                val nodeJson = it.value.toString(); it.key to Json.parseToJsonElement(nodeJson)
            }.toList()
        }
        map.forEach { (folderName, folderJson) -> checkSizeAndPrintMessage(folderJson, folderName, sizeOfFolderInMB) }
    }

    private fun isArrayFormat(folders: Folders): Boolean {
        return folders.json.has("Folders") && (folders.json["Folders"] is ArrayNode)
    }

    private fun checkSizeAndPrintMessage(folderJson: JsonElement, folderName: String, sizeOfFolderInMB: Int) {
        // Size is the UTF-8 byte count of the compact re-serialized JSON, not the size of the
        // original input.
        val nodeSizeInBytes = folderJson.toString().toByteArray().size
        // Example: the default of 10 gives 10 * 1024 * 1024 = 10485760 bytes, and a folder of
        // exactly that size already prints the message because the comparison is >=.
        val maxSizeInBytes = sizeOfFolderInMB * 1024 * 1024
        if (nodeSizeInBytes >= maxSizeInBytes) {
            printer.print("Folder '$folderName' with json larger than permitted $sizeOfFolderInMB" +
                    "MB were detected. Please open a support ticket to the SRE team to take pre-deploy steps, according to run-book \"how to deploy zip file\".")
        }
    }
}
