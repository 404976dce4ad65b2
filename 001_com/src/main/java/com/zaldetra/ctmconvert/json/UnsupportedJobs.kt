package com.zaldetra.ctmconvert.json

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.jayway.jsonpath.DocumentContext

class UnsupportedJobs(private val context: DocumentContext) {

    fun getCount(): Int = readUnsupportedJobs.count()

    fun migrateToDummyJobs() {
        readUnsupportedJobs.map { job ->
            if (job is ObjectNode) {
                // Runs before Description and Type are overwritten, so the appended JSON keeps the
                // original job.
                val newDescription = appendOriginalJobJsonToDescription(job)
                job.put("Description", newDescription)
                job.put("Type", "Job:Dummy")
                job.put("RunAs", "DUMMYUSR")
            }
            // Runs for every matched job, but only object nodes are changed.
            removeUnknownFields(job)
        }
    }

    /**
     * Lazy, so the matching jobs are read once. getCount still counts the same jobs after they
     * have been migrated.
     */
    private val readUnsupportedJobs: ArrayNode by lazy {
        val unsupportedJsonJobTypePrefixesRegex = "/(" + getUnsupportedJobTypePrefixes().joinToString("|") + ")/"
        context.read("$..[?(@.Type && @.Type =~ /Job:.*/" +
                "&& @.Type =~ $unsupportedJsonJobTypePrefixesRegex)]")
    }

    private fun appendOriginalJobJsonToDescription(job: JsonNode): String {
        val originalDescription = job.get("Description")?.textValue() ?: ""
        // Each line break becomes a literal backslash-n, keeping the description on one line.
        val originalJobJson = """\r?\n""".toRegex().replace(job.toPrettyString(), "\\\\n")
        return "$originalDescription\\n$originalJobJson".take(4000)
    }

    private fun removeUnknownFields(job: JsonNode) {
        if (job is ObjectNode) {
            val fieldNamesIterator = job.fields()
            while (fieldNamesIterator.hasNext()) {
                val (fieldName, value) = fieldNamesIterator.next()
                if (shouldRemoveField(fieldName, value)) {
                    // Removing through the iterator avoids changing the fields while they are
                    // being iterated.
                    fieldNamesIterator.remove()
                }
            }
        }
    }

    /**
     * A field is kept if its name is a Dummy-job attribute or its value's Type starts with a
     * supported prefix.
     */
    private fun shouldRemoveField(fieldName: String, value: JsonNode) =
        isNotDummyJobSupportedAttribute(fieldName) && isNotDummyJobSupportedTypes(value)

    private fun isNotDummyJobSupportedAttribute(fieldName: String) =
        fieldName !in listOf("Type", "SubApplication", "Priority", "EndFolder", "Confirm", "CreatedBy", "Critical",
                    "Description", "RunAs", "Application", "Variables", "DocumentationFile", "When", "Output",
                    "Name", "Rerun")


    private fun isNotDummyJobSupportedTypes(node: JsonNode) =
        listOf("Notify", "Resource", "If", "WaitForEvents", "AddEvents").all {
            node.get("Type")?.textValue()?.startsWith(it) != true
        }
}
