/*
 * Finds jobs whose Type matches the prefixes of job types not supported on SaaS and turns them
 * into dummy jobs in place. The matching array is read once, lazily, and shared by getCount and
 * migrateToDummyJobs, so the count reflects the jobs as first matched. Migration stores the
 * original job as escaped JSON in the description and sets the dummy type and run-as user. It then
 * drops every field outside an allowed list unless the field's value is a node of a kept kind. The
 * prefix list comes from mapping each database job type through getJsonTypePrefixByDatabaseType.
 */
package com.zaldetra.ctmconvert.json

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.jayway.jsonpath.DocumentContext
import com.zaldetra.ctmconvert.notSupportedJobTypesOnSaas

class UnsupportedJobs(private val context: DocumentContext) {

    fun getCount(): Int = readUnsupportedJobs.count()

    fun migrateToDummyJobs() {
        readUnsupportedJobs.map { job ->
            if (job is ObjectNode) {
                // Built before Type is overwritten, so the saved JSON keeps the original type.
                val newDescription = appendOriginalJobJsonToDescription(job)
                job.put("Description", newDescription)
                job.put("Type", "Job:Dummy")
                job.put("RunAs", "DUMMYUSR")
            }
            removeUnknownFields(job)
        }
    }

    private val readUnsupportedJobs: ArrayNode by lazy {
        // Prefixes become regex alternatives, e.g. /(Job:Tandem.*|Job:VMware.*)/, used inside a
        // JsonPath filter together with a Job: check.
        val unsupportedJsonJobTypePrefixesRegex = "/(" + unsupportedJobTypePrefixes.joinToString("|") + ")/"
        context.read("$..[?(@.Type && @.Type =~ /Job:.*/" +
                "&& @.Type =~ $unsupportedJsonJobTypePrefixesRegex)]")
    }

    private fun appendOriginalJobJsonToDescription(job: JsonNode): String {
        val originalDescription = job.get("Description")?.textValue() ?: ""
        // Line breaks become a literal backslash-n so the JSON fits on one text line. The
        // description plus the JSON is cut to 4000 characters.
        val originalJobJson = """\r?\n""".toRegex().replace(job.toPrettyString(), "\\\\n")
        return "$originalDescription\\n$originalJobJson".take(4000)
    }

    private fun removeUnknownFields(job: JsonNode) {
        if (job is ObjectNode) {
            val fieldNamesIterator = job.fields()
            // Removing through the iterator avoids changing the field map while iterating over it.
            while (fieldNamesIterator.hasNext()) {
                val (fieldName, value) = fieldNamesIterator.next()
                if (shouldRemoveField(fieldName, value)) {
                    fieldNamesIterator.remove()
                }
            }
        }
    }

    private fun shouldRemoveField(fieldName: String, value: JsonNode) =
        isNotDummyJobSupportedAttribute(fieldName) && isNotDummyJobSupportedTypes(value)

    private fun isNotDummyJobSupportedAttribute(fieldName: String) =
        fieldName !in listOf("Type", "SubApplication", "Priority", "EndFolder", "Confirm", "CreatedBy", "Critical",
                    "Description", "RunAs", "Application", "Variables", "DocumentationFile", "When", "Output",
                    "Name", "Rerun")


    /**
     * True unless the value's Type starts with one of these words. A plain text value has no Type
     * and so counts as unsupported: a Command field is removed, while an object whose Type is
     * If:CompletionStatus is kept.
     */
    private fun isNotDummyJobSupportedTypes(node: JsonNode) =
        listOf("Notify", "Resource", "If", "WaitForEvents", "AddEvents").all {
            node.get("Type")?.textValue()?.startsWith(it) != true
        }
}

/**
 * Database types mapped to an empty list add no pattern.
 */
val unsupportedJobTypePrefixes = notSupportedJobTypesOnSaas.flatMap { getJsonTypePrefixByDatabaseType(it) }

// Maps a database job type to the JSON job type patterns; unknown types are treated as Application Integrator jobs
fun getJsonTypePrefixByDatabaseType(databaseJobType: String): List<String> = when (databaseJobType) {
    "MAPPER", "OS2200", "RETAIL", "SAP_BO", "Report", "Oracle_BI",
    "AmazonEC2", "AZURE", "BladeLogic" -> {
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
