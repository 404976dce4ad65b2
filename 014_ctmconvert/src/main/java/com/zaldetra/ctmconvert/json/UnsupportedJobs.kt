package com.zaldetra.ctmconvert.json

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.jayway.jsonpath.DocumentContext
import kotlin.text.Regex

class UnsupportedJobs(private val context: DocumentContext) {

    /**
     * The query runs once and is cached, so getCount returns the same number even after
     * migrateToDummyJobs changes Type.
     */
    private val readUnsupportedJobs: ArrayNode by lazy {
        val unsupportedJsonJobTypePrefixesRegex = "/(${unsupportedJobTypePrefixes.joinToString("|")})/"
        // A job is matched only when its Type matches both the Job: pattern and one of the listed
        // prefixes.
        context.read("$..[?(@.Type && @.Type =~ /Job:.*/&& @.Type =~ $unsupportedJsonJobTypePrefixesRegex)]")
    }

    fun getCount() = readUnsupportedJobs.count()

    /**
     * Migrates jobs which are of unsupported types to dummy jobs and keeps
     * all attributes which are supported and needed.
     */
    fun migrateToDummyJobs() {
        readUnsupportedJobs.forEach { job ->
            if (job is ObjectNode) {
                // This is built before Type and RunAs are overwritten, so the embedded JSON shows
                // the job as it was.
                val newDescription = appendOriginalJobJsonToDescription(job)
                job.put("Description", newDescription)
                job.put("Type", "Job:Dummy")
                job.put("RunAs", "DUMMYUSR")
            }
            removeUnknownFields(job)
        }
    }

    private fun appendOriginalJobJsonToDescription(job: JsonNode): String {
        val originalDescription = job["Description"]?.textValue() ?: ""
        // In a regex replacement, "\\\\n" yields a backslash followed by n, matching the "\\n"
        // separator below.
        val originalJobJson = job.toPrettyString().replace(Regex("\\r?\\n"), "\\\\n")
        val descriptionWithAppendedJson = originalDescription + "\\n" + originalJobJson
        // Prevent too long description. String after index 4000 is simply dropped
        return descriptionWithAppendedJson.take(4000)
    }

    private fun removeUnknownFields(job: JsonNode) {
        if (job is ObjectNode) {
            val fieldNamesIterator = job.fields()
            while (fieldNamesIterator.hasNext()) {
                val entry = fieldNamesIterator.next()
                val fieldName = entry.key
                val value = entry.value
                if (shouldRemoveField(fieldName, value)) {
                    // Removing through the iterator avoids a ConcurrentModificationException
                    // during iteration.
                    fieldNamesIterator.remove()
                }
            }
        }
    }

    private fun shouldRemoveField(fieldName: String, value: JsonNode): Boolean {
        // A field is kept if its name is listed, or if its value has a Type starting with one of
        // the listed kinds.
        return isNotDummyJobSupportedAttribute(fieldName) && isNotDummyJobSupportedTypes(value)
    }

    private fun isNotDummyJobSupportedAttribute(fieldName: String) = fieldName !in listOf(
            "Type",
            "SubApplication",
            "Priority",
            "EndFolder",
            "Confirm",
            "CreatedBy",
            "Critical",
            "Description",
            "RunAs",
            "Application",
            "Variables",
            "DocumentationFile",
            "When",
            "Output",
            "Name",
            "Rerun"
    )

    private fun isNotDummyJobSupportedTypes(node: JsonNode) = listOf(
            "Notify",
            "Resource",
            "If",
            "WaitForEvents",
            "AddEvents"
    ).none { node["Type"]?.textValue()?.startsWith(it) ?: false }

}
