/*
 * Decodes Base64 text that may contain line breaks, and keeps the inner text of each decoded line
 * that holds only a Name element.
 */
package com.zaldetra.ctmconvert.databaseCommon

import java.util.Base64

data class PromotionRule(
    val rawData: String
) {
    /**
     * Computed once when the object is built; any decoding error gives an empty list.
     */
    val names: List<String> = getNamesFrom(rawData)

    private fun getNamesFrom(rawData: String): List<String> {
        return try {
            val decodedData = decodeBase64Data(rawData)

            val spexEntriesLines = decodedData.split("\n")

            spexEntriesLines.mapNotNull {
                getNameInLine(it)
            }
        } catch (e: Exception) {
            listOf()
        }
    }

    private fun decodeBase64Data(rawData: String): String {
        // Line breaks are stripped first because the basic Base64 decoder rejects them.
        val rawDataWithoutLineBreaks = rawData.replace("\n", "")
        val decodedDataAsByteArray = Base64.getDecoder().decode(rawDataWithoutLineBreaks)
        return String(decodedDataAsByteArray)
    }

    private fun getNameInLine(line: String): String? {
        val typicalSpexParamLineRegex = Regex("^\\s*<Name>(?<name>.*)</Name>\\s*$")
        // For example, "  <Name>job1</Name>" yields job1; any other line gives null and is
        // dropped.
        return typicalSpexParamLineRegex.find(line)?.groups?.get("name")?.value
    }

}
