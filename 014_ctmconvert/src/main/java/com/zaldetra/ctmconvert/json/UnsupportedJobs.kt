/*
 * Finds jobs whose Type matches patterns derived from notSupportedJobTypesOnSaas and rewrites them
 * in place as dummy jobs. getJsonTypePrefixByDatabaseType maps each database type to JSON type
 * patterns, and all the patterns are flattened into unsupportedJobTypePrefixes and joined into one
 * JsonPath regex filter. The matching nodes are read lazily once and shared by getCount and
 * migrateToDummyJobs.
 */
package com.zaldetra.ctmconvert.json

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.jayway.jsonpath.DocumentContext
import kotlin.text.Regex
import com.zaldetra.ctmconvert.notSupportedJobTypesOnSaas

class UnsupportedJobs(private val context: DocumentContext) {

    /**
     * Evaluated on first use and then cached, so a count taken after migrateToDummyJobs still
     * refers to the same array read before the rewrite.
     */
    private val readUnsupportedJobs: ArrayNode by lazy {
        // Builds a JsonPath regex literal such as /(Job:Tandem.*|Job:Java)/ from every pattern.
        val unsupportedJsonJobTypePrefixesRegex = "/(${unsupportedJobTypePrefixes.joinToString("|")})/"
        // All three conditions must hold: Type exists, looks like a job type, and matches one of
        // the unsupported patterns.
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
                // The description is built before Type changes, so the embedded JSON shows the job
                // as it was.
                val newDescription = appendOriginalJobJsonToDescription(job)
                job.put("Description", newDescription)
                job.put("Type", "Job:Dummy")
                job.put("RunAs", "DUMMYUSR")
            }
            // Runs after the puts; Type, RunAs and Description are on the allowed list, so they
            // survive.
            removeUnknownFields(job)
        }
    }

    private fun appendOriginalJobJsonToDescription(job: JsonNode): String {
        val originalDescription = job["Description"]?.textValue() ?: ""
        // Each line break, CRLF or LF, becomes the two characters backslash and n, keeping the
        // JSON on one line.
        val originalJobJson = job.toPrettyString().replace(Regex("\\r?\\n"), "\\\\n")
        // A missing Description counts as empty, so the result then starts with the separator;
        // combined text of 4,100 characters is cut to its first 4,000.
        val descriptionWithAppendedJson = originalDescription + "\\n" + originalJobJson
        // Prevent too long description. String after index 4000 is simply dropped
        return descriptionWithAppendedJson.take(4000)
    }

    private fun removeUnknownFields(job: JsonNode) {
        if (job is ObjectNode) {
            // Fields are dropped through the entry iterator, so removal is allowed during the
            // walk.
            val fieldNamesIterator = job.fields()
            while (fieldNamesIterator.hasNext()) {
                val entry = fieldNamesIterator.next()
                val fieldName = entry.key
                val value = entry.value
                if (shouldRemoveField(fieldName, value)) {
                    fieldNamesIterator.remove()
                }
            }
        }
    }

    private fun shouldRemoveField(fieldName: String, value: JsonNode): Boolean {
        // A field goes only if its name is not allowed and its value is not an object whose Type
        // starts with a kept prefix; a field holding {"Type":"If..."} stays under any name, while
        // a text field named Host is removed.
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

const val maxDescriptionLength = 4000

val unsupportedJobTypePrefixes = notSupportedJobTypesOnSaas.flatMap { getJsonTypePrefixByDatabaseType(it) }

// Maps a database job type to the JSON job type patterns; unknown types are treated as Application Integrator jobs
fun getJsonTypePrefixByDatabaseType(databaseJobType: String): List<String> = when (databaseJobType) {
    "MAPPER", "OS2200", "RETAIL", "SAP_BO", "Report", "Oracle_BI",
    "AmazonEC2", "AZURE", "BladeLogic" -> {
        // These types yield no pattern, so their jobs are never matched as unsupported.
        emptyList()
    }

    "TANDEM" -> {
        listOf("Job:Tandem.*")
    }
    "VMware" -> {
        listOf("Job:VMware.*")
    }
    "DATABASE" -> {
        listOf("Job:Database.*")
    }
    "FILE_TRANS" -> {
        listOf("Job:FileTransfer")

    }
    "ETL_INFA" -> {
        listOf("Job:Informatica")
    }
    "OS" -> {
        // If OS is listed as unsupported, existing Job:Dummy jobs match as well and are rewritten
        // again.
        listOf("Job:Command", "Job:Script", "Job:EmbeddedScript", "Job:Dummy")

    }
    "WS" -> {
        listOf("Job:WebServices")

    }
    "AFL" -> {
        listOf("Job:Airflow")
    }
    "AWS" -> {
        listOf("Job:AWS:Lambda", "Job:AWS:StepFunction", "Job:AWS:Batch")
    }

    "BIM" -> {
        listOf("Job:SLAManagement")
    }
    "MSG" -> {
        listOf("Job:Messaging")
    }
    "PS8" -> {
        listOf("Job:PeopleSoft")
    }
    "SAP" -> {
        listOf("Job:SAP:BW.*", "Job:SAP:R3.*")
    }
    "JAVA" -> {
        listOf("Job:Java")
    }
    "OEBS" -> {
        listOf("Job:OEBS.*")
    }
    "z/OS" -> {
        listOf("Job:zOS")
    }
    "OS400" -> {
        listOf("Job:OS400.*")
    }
    "FileWatch" -> {
        listOf("Job:FileWatcher.*")
    }
    "DataStage" -> {
        listOf("Job:IBMDataStage")
    }
    "BACKUP" -> {
        listOf("Job:NetBackup")
    }
    "Cognos" -> {
        listOf("Job:IBMCognos")
    }
    "HADOOP" -> {
        listOf("Job:Hadoop.*")
    }
    else -> {
        listOf("Job:ApplicationIntegrator:.*")

    }
}
