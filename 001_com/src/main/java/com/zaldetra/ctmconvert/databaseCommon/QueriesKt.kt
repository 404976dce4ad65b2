package com.zaldetra.ctmconvert.databaseCommon

import com.zaldetra.ctmconvert.CommonLoggerImpl
import java.lang.module.ModuleDescriptor
import java.util.Locale
import org.jetbrains.exposed.sql.Database
import org.jetbrains.exposed.sql.JoinType
import org.jetbrains.exposed.sql.SqlExpressionBuilder.coalesce
import org.jetbrains.exposed.sql.and
import org.jetbrains.exposed.sql.count
import org.jetbrains.exposed.sql.lowerCase
import org.jetbrains.exposed.sql.notExists
import org.jetbrains.exposed.sql.select
import org.jetbrains.exposed.sql.stringLiteral

private val logger = CommonLoggerImpl

private val VERSION_21_300 = ModuleDescriptor.Version.parse("9.0.21.300")

private val folderOrDummy = listOf(
        "SMART Table",
        "Sub-Table",
        "Dummy",
    )

fun checkConnectionQuery(db: Database) = suspendedTransaction(db) {
    try {
        // Runs only to prove the connection works. Any failure is rethrown as
        // IllegalArgumentException.
        Params.select { Params.pname eq "some" }.firstOrNull()
        return@suspendedTransaction true
    } catch (e: Throwable) {
        throw IllegalArgumentException("unable to connect", e)
    }
}

fun getJobsCountPerType(db: Database, ctm: String): List<Pair<String, Long>> = suspendedTransaction(db) {
    // Jobs with no application type are counted as OS. WS jobs are left out here and counted
    // separately.
    val iaJobTypeColumn = coalesce(DefJob.applType, stringLiteral("OS"))
    // notExists drops jobs whose type matches an item created by anyone other than AIServer. The
    // left join keeps jobs that have no item at all.
    val iaJobs = DefJob
            .join(DefTables, JoinType.INNER, DefTables.tableId, DefJob.tableId)
            .join(DefItems, JoinType.LEFT, DefJob.applType, DefItems.name)
            .slice(
                    DefItems.description,
                    iaJobTypeColumn,
                    DefJob.jobName.count()

            )
            .select { (notExists(DefItems.select { DefItems.creatorUserName neq "AIServer" and (DefItems.name eq DefJob.applType) })) and (DefTables.dataCenter eq ctm) and (DefJob.taskType notInList folderOrDummy) and (iaJobTypeColumn neq "WS") }
            .groupBy(
                    iaJobTypeColumn,
                    DefItems.description
            )
            .map {
                // The label is the item description, or the type itself when no description
                // exists.
                Pair(it[DefItems.description] ?: it[iaJobTypeColumn], it[DefJob.jobName.count()].toLong())
            }

    val wsJobs = getWebServiceJobsCountPerType(ctm)

    iaJobs + wsJobs
}

/**
 * Runs no transaction of its own, so it must be called inside one, as getJobsCountPerType does.
 * Rows are grouped in memory: a row whose isRest value is above zero counts as WS-REST, any other
 * as WS. A label with no rows gets no pair, not a zero.
 */
fun getWebServiceJobsCountPerType(ctm: String): List<Pair<String, Long>> {
    val isRest = isRestSubQuery()
    val wsJobs = DefJob
            .join(DefTables, JoinType.INNER, DefTables.tableId, DefJob.tableId)
            .slice(isRest)
            .select { (notExists(DefItems.select { DefItems.creatorUserName neq "AIServer" and (DefItems.name eq DefJob.applType) })) and (DefTables.dataCenter eq ctm) and (DefJob.taskType notInList folderOrDummy) and (DefJob.applType eq "WS") }
            .map { res -> res[isRest].toLong() > 0L }
            .groupBy { it }
            .map { (k, v) ->
                Pair(if (k) { "WS-REST" } else { "WS" }, v.size.toLong())
            }

    return wsJobs
}

fun getUnsupportedJobs(db: Database, ctm: String, unsupportedJobTypes: List<String>) = suspendedTransaction(db) {
    DefJob
            .join(DefTables, JoinType.INNER, DefTables.tableId, DefJob.tableId)
            .slice(DefJob.parentTable, DefJob.jobName, DefJob.applType)
            .select { (notExists(DefItems.slice(DefItems.name).select { DefItems.creatorUserName neq "AIServer" and (DefItems.name eq DefJob.applType) })) and (DefTables.dataCenter eq ctm) and (DefJob.taskType notInList folderOrDummy) and (DefJob.applType inList unsupportedJobTypes) }
            .map {
                ApplicationType(
                        it[DefJob.parentTable] ?: "",
                        it[DefJob.jobName] ?: "",
                        it[DefJob.applType] ?: "OS",
                        isReadyForConversion = false
                )
            }
}

/**
 * The type match ignores case. Unlike the other queries, there is no folder/dummy or item filter.
 */
fun getJobNamesByApplicationType(db: Database, ctm: String, applicationType: String) = suspendedTransaction(db) {
    DefJob
            .join(DefTables, JoinType.INNER, DefTables.tableId, DefJob.tableId)
            .slice(DefJob.parentTable, DefJob.jobName, DefJob.applType)
            .select { (DefTables.dataCenter eq ctm) and (DefJob.applType.lowerCase() eq applicationType.lowercase(Locale.ROOT)) }
            .map {
                JobsWithApplicationType(
                        ctm,
                        it[DefJob.parentTable] ?: "",
                        it[DefJob.jobName] ?: ""
                )
            }
}
