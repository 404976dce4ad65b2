package com.zaldetra.ctmconvert.databaseCommon

import com.zaldetra.ctmconvert.CommonLogger
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.time.LocalDate
import java.util.Base64
import org.jetbrains.exposed.sql.Database
import org.jetbrains.exposed.sql.ResultRow
import org.jetbrains.exposed.sql.Transaction
import org.jetbrains.exposed.sql.and
import org.jetbrains.exposed.sql.select

private data class AgentAlias(val alias: String, val hostName: String?)

fun getAgentsConcurrentExecutions(db: Database,
                                  ctmName: String,
                                  agentAliases: List<AgentAliases>,
                                  logger: CommonLogger,
                                  minimumConcurrentExecutions: Int,
                                  startDate: LocalDate,
                                  numberOfDays: Long): List<Pair<String, Triple<ExecutionCount, ExecutionCount, ExecutionCount>>> = suspendedTransaction(db) {

    logger.info("Runinfo DataBase connection opened - Calculating Execution collisions for agents from $startDate for $numberOfDays days")

    return@suspendedTransaction agentAliases.map { agentAliases ->
        val agentName = agentAliases.hostName ?: "NA"
        logger.info("Calculating Execution collisions for agent $agentName")

        // Every agent is queried inside the same enclosing transaction, one query per agent.
        agentName to agentConcurrentExecutionsTransaction(
            minimumConcurrentExecutions, agentAliases, ctm = ctmName, startDate, numberOfDays, this@suspendedTransaction)
    }
}

private fun extractDisplayNameFromBase64Data(rawData: String, defaultDisplayName: String, logger: CommonLogger): String {
    try {
        // The basic Base64 decoder rejects line separators, so wrapped input would throw without
        // stripping CR/LF first.
        val cleanedData = rawData.replace(Regex("\r?\n"), "")

        val decodedBytes = Base64.getDecoder().decode(cleanedData)
        val decodedString = String(decodedBytes, Charsets.UTF_8)

        val json = JsonParser.parseString(decodedString).asJsonObject
        val currentVersionData = getLastDeployedVersionData(json)
        val jobJsonData = getJobTypeData(currentVersionData).asJsonObject

        return jobJsonData["displayName"].asString ?: defaultDisplayName
    } catch (e: Exception) {
        logger.error("Error extracting job type display name from raw data", e)
        return defaultDisplayName
    }
}

private fun getJobTypeData(currentVersionData: JsonObject?): JsonElement {

    val rawJobData = currentVersionData?.let { versionData ->
        val decodedBytes = Base64.getDecoder().decode(versionData.asJsonObject["files"].asJsonArray.first().asJsonObject["data"].asString)
        String(decodedBytes, Charsets.UTF_8)
    } ?: ""

    return JsonParser.parseString(rawJobData)
}

fun getAliasesFromDB(db: Database, agentLogicalNames: List<String>): List<AgentAliases> = suspendedTransaction(db) {
    // Names are queried in chunks of 500 to keep the IN list bounded
    agentLogicalNames.chunked(500).flatMap {
        val aliases = MngAliases.select {
            MngAliases.srv_alias inList it
        }.groupBy { it[MngAliases.srv_alias] }.map { (alias, allHostNamesForTheSameAlias) ->
            AgentAlias(alias = alias, hostName = latestHostNameForAlias(allHostNamesForTheSameAlias)[MngAliases.hostname])
        }.groupBy {
            it.hostName
        }.map {
            AgentAliases(it.key, it.value.map { v -> v.alias })
        }

        aliases
    }
}

private fun latestHostNameForAlias(allHostNamesForTheSameAlias: List<ResultRow>): ResultRow =
    allHostNamesForTheSameAlias.maxBy {
        MngAliases.convertLastUpdateStringToDate(it[MngAliases.last_updated])
    }

private fun getLastDeployedVersionData(json: JsonObject): JsonObject? = getAllJobTypeVersions(json)
    .filter {
        it["deployed"].asBoolean
    }.maxByOrNull {
        it["version"].asBigInteger
    }

private fun getAllJobTypeVersions(json: JsonObject): List<JsonObject> = json["data"].asJsonArray.map { it.asJsonObject }

fun Usage.toList(): List<String?> = listOf(hostName, userName)

private fun agentConcurrentExecutionsTransaction(
        minimumExecutions: Int,
        agent: AgentAliases,
        ctm: String,
        startDate: LocalDate,
        numberOfDays: Long,
        transaction: Transaction
): Triple<ExecutionCount, ExecutionCount, ExecutionCount> {

    val startTime = RunInfoHistory.startTime
    val endTime = RunInfoHistory.endTime
    val agentConcurrentExecutionsTimeWindows = RunInfoHistory.slice(startTime, endTime).select {
        RunInfoHistory.jobId.isNotNull() and
                startTime.isNotNull() and
                endTime.isNotNull() and
                (RunInfoHistory.node_id inList agent.logical_aliases_names) and
                (RunInfoHistory.datacenter eq ctm) and
                inRange(startDate, numberOfDays)

    }.map {
        // The isNotNull conditions in the query guarantee both times are present.
        it[startTime]!! to it[endTime]!!
    }

    val collisions: Triple<ExecutionCount, ExecutionCount, ExecutionCount> = getMaxCollisions(agentConcurrentExecutionsTimeWindows, minimumExecutions)

    return Triple(collisions.first, collisions.second, collisions.third)
}
