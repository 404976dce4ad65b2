package com.zaldetra.ctmconvert.qualifiction.qualifiers

import com.zaldetra.ctmconvert.Action
import com.zaldetra.ctmconvert.ExtractedData
import com.zaldetra.ctmconvert.Printer
import com.zaldetra.ctmconvert.json.Folders
import com.fasterxml.jackson.databind.node.ArrayNode
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.contentOrNull

class FoldersJsonSizeValidator(
    private val data: ExtractedData,
    private val printer: Printer,
    private val runMode: Action,
) {

    /**
     * Validates the size of the extracted folders and prints a notification for folders reaching a
     * predefined size threshold.
     *
     * The method checks all the folders defined in the input `data` object, calculates their
     * JSON representation size, and prints a notification if any folder's size reaches the threshold (10MB by default).
     * The notification contains the folder name and the permitted size in megabytes.
     *
     * The validation and printing are performed only if printing errors to the console is enabled for the run mode.
     *
     * @param maxSizeOfFolderDefinitionInMB The maximum allowed size (in megabytes) for a folder definition. If the
     *        size of a folder reaches this value, a notification will be printed.
     */
    fun validateAndPrintMessage(maxSizeOfFolderDefinitionInMB: Int = 10) {
        // Only validate and print when printing errors to the console is enabled
        if (runMode.isPrintErrorsToConsoleEnabled) {
            // The default threshold is 10 MB. With console error printing off, folders are not
            // parsed or measured at all.
            printMessageForBigFolder(maxSizeOfFolderDefinitionInMB)
        }
    }

    /**
     * Handles two layouts: an array under "Folders", or a JSON object whose own keys are folder
     * names.
     */
    private fun printMessageForBigFolder(sizeOfFolderInMB: Int) {
        // Retrieve the folders data from the input
        val folders = data.folders.folder

        // Initialize the list of folder names and their corresponding JSON representations
        val folderJsonList = if (isArrayFormat(folders)) {
            // If the folders are stored in an array format under "Folders"
            Json.parseToJsonElement(folders.json()).jsonObject["Folders"]?.jsonArray
                ?.mapNotNull {
                    // Extract the folder name and JSON representation
                    val name = it.jsonObject["Name"]?.jsonPrimitive?.contentOrNull
                    // Entries without a "Name", or with a JSON null name, are dropped silently and
                    // never size-checked.
                    if (name != null) name to it else null
                }
                ?.toList() ?: emptyList() // If there is no "Folders" element, return an empty list
        } else {
            // If the folders are stored directly as key-value pairs in the JSON object
            folders.keys().asSequence()
                .map {
                    // Extract the folder name and JSON representation
                    it.key to Json.parseToJsonElement(it.value.toString())
                }
                .toList()
        }

        // Check each folder's size and print a notification if it reaches the specified size threshold
        folderJsonList.forEach { (folderName, folderJson) ->
            checkSizeAndPrintMessage(folderJson, folderName, sizeOfFolderInMB)
        }
    }

    /**
     * Determines if the provided folders definition is in an array format by checking for the presence
     * of a "Folders" key in the JSON structure and whether its value is an [ArrayNode].
     *
     * @param folders The [Folders] instance containing the JSON representation of the folders configuration.
     * @return `true` if the folders configuration is defined as an array format, `false` otherwise.
     */
    private fun isArrayFormat(folders: Folders): Boolean {
        // Check if the "Folders" key exists in the JSON and if its value is an array node
        return folders.json.has("Folders") && folders.json.get("Folders") is ArrayNode
    }

    /**
     * The size is the byte length of the compact serialization (UTF-8 by default), so non-ASCII
     * text counts more than one byte per character. For example, 10 MB gives 10 * 1024 * 1024 =
     * 10,485,760 bytes. The product is computed as an Int, so it stays in range only up to 2047
     * MB.
     */
    private fun checkSizeAndPrintMessage(folderJson: JsonElement, folderName: String, sizeOfFolderInMB: Int) {
        // Convert the JSON representation to a string and get its byte size
        val folderSizeInBytes = folderJson.toString().toByteArray().size
        // Convert the megabyte threshold to bytes
        val maxSizeThresholdInBytes = sizeOfFolderInMB * 1024 * 1024

        // If the folder size reaches the predefined limit, print the message
        if (folderSizeInBytes >= maxSizeThresholdInBytes) {
            // ">=" means a folder exactly at the threshold is reported. One message is printed for
            // each oversized folder.
            printer.print(
                "Folder '$folderName' with json larger than permitted ${sizeOfFolderInMB}" +
                        "MB were detected. Please open a support ticket to the SRE team to take pre-deploy " +
                        "steps, according to run-book \"How-to allow zip upload throw API-gateway\"."
            )
        }
    }
}
