package com.zaldetra.ctmconvert.json

import com.zaldetra.ctmconvert.notSupportedJobTypesOnSaas

const val maxDescriptionLength = 4000

/**
 * Each unsupported type expands to its patterns, and types mapped to an empty list add nothing.
 * For example, "OS" and "SAP" give six entries: the four OS patterns, then the two SAP ones.
 */
val unsupportedJobTypePrefixes = notSupportedJobTypesOnSaas.flatMap { getJsonTypePrefixByDatabaseType(it) }

// Maps a database job type to the JSON job type patterns; unknown types are treated as Application Integrator jobs
fun getJsonTypePrefixByDatabaseType(databaseJobType: String): List<String> = when (databaseJobType) {
    "MAPPER", "OS2200", "RETAIL", "SAP_BO", "Report", "Oracle_BI",
    "AmazonEC2", "AZURE", "BladeLogic" -> {
        // These types produce no pattern, so listing them as unsupported excludes no job type.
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
        // Matching is case-sensitive, so any unrecognised name lands here, including a case
        // variant such as "os".
        listOf("Job:ApplicationIntegrator:.*")

    }
}
