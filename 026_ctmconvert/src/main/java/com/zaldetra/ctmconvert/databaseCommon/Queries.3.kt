package com.zaldetra.ctmconvert.databaseCommon

import com.zaldetra.ctmconvert.CommonLogger
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.Base64
import org.jetbrains.exposed.sql.Database
import org.jetbrains.exposed.sql.JoinType
import org.jetbrains.exposed.sql.ResultRow
import org.jetbrains.exposed.sql.SqlExpressionBuilder
import org.jetbrains.exposed.sql.SqlExpressionBuilder.eq
import org.jetbrains.exposed.sql.and
import org.jetbrains.exposed.sql.count
import org.jetbrains.exposed.sql.notExists
import org.jetbrains.exposed.sql.select
import org.jetbrains.exposed.sql.stringLiteral

/**
 * Task types that are left out of every job count.
 */
private val folderOrDummy = listOf("Folder", "Dummy")

private fun mapToJobType(
    resultRow: ResultRow,
    jobTypesThatHaveJobs: Map<String, Long>,
    logger: CommonLogger
): JobType? {
    val jobType = resultRow[DefItems.name]
    val jobTypeCount = jobTypesThatHaveJobs[jobType]?.toLong()

    // Types with no counted jobs are dropped, not reported with zero.
    if (jobTypeCount == null) {
        return null
    }

    val displayName = getJobTypeDisplayNameFromRawData(resultRow, logger)

    return JobType(
        applType = displayName,
        applName = jobType,
        nbrOfJobs = jobTypeCount,
    )
}

private fun getJobTypeDisplayNameFromRawData(resultRow: ResultRow, logger: CommonLogger): String {
    val rawData = resultRow[DefItems.rawData] as String? ?: ""
    val jobType = resultRow[DefItems.name] as String
    return extractDisplayNameFromBase64Data(rawData, jobType, logger)
}

private fun getJobTypesForAllJobs(connection: Database, ctmName: String): Map<String, Long> {
    return suspendedTransaction(connection) {
        val jobTypesForAllJobs =
            DefJob
                .join(DefTables, JoinType.INNER, DefTables.tableId, DefJob.tableId)
                .slice(DefJob.applType, DefJob.jobName.count())
                .select {
                    (DefTables.dataCenter eq ctmName) and
                        (DefJob.taskType notInList folderOrDummy)
                }.groupBy(DefJob.applType)
                .associate {
                    it[DefJob.applType] to it[DefJob.jobName.count()]
                }

        // Counts are kept only for types that have an item whose situationType is not "O".
        val jobTypes = DefItems.select { DefItems.situationType neq "O" }.map { it[DefItems.name] }

        jobTypesForAllJobs.filter { it.key in jobTypes }
    }
}

private fun extractDisplayNameFromBase64Data(
    rawData: String,
    s: String,
    logger: CommonLogger
): String = try {
    // Java's basic Base64 decoder rejects line breaks, so CR/LF are removed before decoding.
    val base64Data = rawData.replace(Regex("\r?\n"), "")
    val base64DecodedBytes = Base64.getDecoder().decode(base64Data)
    val jsonDataString = base64DecodedBytes.toString(Charsets.UTF_8)

    val json = JsonParser.parseString(jsonDataString).asJsonObject
    val currentVersionData = getLastDeployedVersionData(json)
    val jobData = getJobTypeData(currentVersionData)

    jobData.asJsonObject.get("displayName").asString ?: s
} catch (e: Exception) {
    logger.error("Error extracting job type display name from raw data", e)
    s
}

private fun getJobTypeData(currentVersionData: JsonObject?): JsonElement {
    // A null version gives an empty string, which parses to no JSON object. The caller's lookup
    // then throws and falls back to the raw name.
    val base64DecodedBytes =
        if (currentVersionData == null) {
            ""
        } else {
            // Only the first entry in "files" is read.
            val decoder = Base64.getDecoder()
            decoder
                .decode(currentVersionData.asJsonObject.get("files").asJsonArray.first().asJsonObject.get("data").asString)
                .toString(Charsets.UTF_8)
        }

    return JsonParser.parseString(base64DecodedBytes)
}

fun getAliasesFromDB(db: Database, agentLogicalNames: List<String>): List<AgentInfo> = suspendedTransaction(db) {
    val detailsByHostName = agentServerDetailsByHostName(agentLogicalNames)

    val agentByHostName =
        MngAgents
            .slice(
                MngAgents.host_name,
                MngAgents.additional_info,
                MngAgents.last_updated,
            ).select { MngAgents.host_name inList detailsByHostName.keys.toList() }
            .groupBy { it[MngAgents.host_name] }
            .mapValues {
                // A host can have several agent rows. The one with the latest parsed last_updated
                // date is kept.
                it.value.maxBy { row ->
                    MngAliases.convertLastUpdateStringToDate(row[MngAgents.last_updated])
                }
            }

    detailsByHostName.map { (hostName, details) ->
        AgentInfo(
            details.osType,
            hostName,
            agentByHostName[hostName]?.get(MngAgents.last_updated) ?: "",
        )
    }
}

private fun agentServerDetailsByHostName(agentLogicalNamesChunked: List<String>): Map<String, AgentServerDetails> =
    MngAliases
        .join(MngServers, JoinType.INNER, MngAliases.hostname, MngServers.hostname)
        .slice(
            MngAliases.srv_alias,
            MngAliases.srv_type,
            MngAliases.hostname,
            MngAliases.last_updated,
            MngServers.cpu_arch,
            MngServers.os_type,
        ).select {
            (MngAliases.srv_type eq "CTM_Agent") and
                (MngAliases.srv_alias inList agentLogicalNamesChunked)
        }.groupBy {
            // An alias can resolve to several hosts, and only the most recently updated one is
            // used. If two aliases resolve to the same host, the later entry replaces the earlier
            // one.
            it[MngAliases.srv_alias]
        }.map {
            latestHostNameForAlias(it.value)
        }.associate {
            it[MngAliases.hostname] to AgentServerDetails(it[MngServers.cpu_arch]?.trim() ?: "", it[MngServers.os_type]?.trim() ?: "")
        }

private fun latestHostNameForAlias(allHostNamesForTheSameAlias: List<ResultRow>): ResultRow =
    allHostNamesForTheSameAlias.maxBy {
        MngAliases.convertLastUpdateStringToDate(it[MngAliases.last_updated])
    }

/**
 * Only versions flagged deployed count, and the one with the highest version number wins. If none
 * are deployed, the result is null.
 */
private fun getLastDeployedVersionData(json: JsonObject): JsonObject? =
    getAllJobTypeVersions(json)
        .filter { it.get("deployed").asBoolean }
        .maxByOrNull { it.get("version").asBigInteger }

private fun getAllJobTypeVersions(json: JsonObject): List<JsonObject> =
    json
        .get("data")
        .asJsonArray
        .map { it.asJsonObject }

fun Usage.toList(): List<String> =
    listOf(
        hostName,
        userName,
    )

private fun getJobsCountPerType(
    connection: Database,
    ctm: String,
): List<Pair<String, Long>> =
    suspendedTransaction(connection) {
        // Jobs with no applType are counted as "OS" and grouped together with jobs whose type is
        // "OS".
        val applTypeCoalesce = SqlExpressionBuilder.coalesce(DefJob.applType, stringLiteral("OS"))
        DefJob
            .join(DefTables, JoinType.INNER, DefTables.tableId, DefJob.tableId)
            .join(DefItems, JoinType.LEFT, DefJob.applType, DefItems.name)
            .slice(
                DefItems.description,
                applTypeCoalesce,
                DefJob.jobName.count(),
            ).select {
                // skip job types that have an item not created by AIServer
                notExists(
                    DefItems.select { (DefItems.creatorUserName neq "AIServer") and (DefItems.name eq DefJob.applType) },
                ) and (DefTables.dataCenter eq ctm) and (DefJob.taskType notInList folderOrDummy) and (applTypeCoalesce neq "WS")
            }.groupBy(
                applTypeCoalesce,
                DefItems.description,
            ).map {
                // The left join leaves no description when no item matches, so the type name is
                // used.
                val description = it[DefItems.description] ?: it[applTypeCoalesce]

                Pair(description, it[DefJob.jobName.count()])
            } + getWebServiceJobsCountPerType(ctm)
    }

private fun checkConnectionQuery(connection: Database) =
    suspendedTransaction(connection) {
        try {
            // The probe's result is ignored. Any Throwable is rethrown as
            // IllegalArgumentException.
            Params
                .select(Params.pname eq "some")
                .firstOrNull()
            true
        } catch (e: Throwable) {
            throw IllegalArgumentException("unable to connect", e)
        }
    }
