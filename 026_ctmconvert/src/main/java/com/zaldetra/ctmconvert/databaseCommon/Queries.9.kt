package com.zaldetra.ctmconvert.databaseCommon

import com.zaldetra.ctmconvert.CommonLoggerImpl
import com.zaldetra.ctmconvert.databaseCommon.exposed.ConvertDateToString
import java.time.LocalDateTime
import org.jetbrains.exposed.sql.ExpressionAlias
import org.jetbrains.exposed.sql.JoinType
import org.jetbrains.exposed.sql.SqlExpressionBuilder
import org.jetbrains.exposed.sql.Transaction
import org.jetbrains.exposed.sql.and
import org.jetbrains.exposed.sql.andWhere
import org.jetbrains.exposed.sql.count
import org.jetbrains.exposed.sql.select
import org.jetbrains.exposed.sql.selectAll
import org.jetbrains.exposed.sql.transactions.TransactionManager

// Query helpers: each function runs one query in a transaction and maps its rows
// to the plain models used by the converter.

fun getPrivateViewPoints(transaction: Transaction): List<PrivateViewPoint> {
    val viewPoints = UserDataList
        .select(UserDataList.name, UserDataList.category, UserDataList.sub_category, UserDataList.owner)
        .where { isViewPointItem() }
        .map {
            PrivateViewPoint(
                viewPointName = it[UserDataList.name],
                owner = it[UserDataList.owner]
            )
        }
    return viewPoints
}

fun getNameValue(transaction: Transaction): List<NameAndValue> =
    NameValue.selectAll().map { row ->
        NameAndValue(
            name = row[NameValue.name],
            value = row[NameValue.value],
        )
    }

fun getPromotionRules(transaction: Transaction): List<String> =
    DefItems
        .select(DefItems.rawData)
        .where { DefItems.type eq "PromotionRulesList" }
        .flatMap { row ->
            PromotionRule(row[DefItems.rawData] ?: "").names
        }

fun getSelfServiceRules(transaction: Transaction): List<String> = ServiceRules.selectAll().map { row ->
    row[ServiceRules.name]
}

/**
 * Counts the ordered jobs per order date over all AJOB tables of the given CTM.
 */
fun dailyJobOrdering(ctmCode: String, transaction: Transaction): List<DailyCount> {
    val resultMap = mutableMapOf<String, Int>()
    val tables = TransactionManager.current().db.dialect.allTablesNames()
        .filter { table ->
            table.lowercase().endsWith("${ctmCode}_ajob")
        }
    logger.info("Found ${tables.size} _AJOB tables:\n${tables}")

    tables.forEach { tableName ->
        val jobTable = AJobTable(tableName)

        val countCol = jobTable.orderTime.count()
        var rowCount = 0
        jobTable
            .select(jobTable.orderTime, countCol)
            .groupBy(jobTable.orderTime)
            .forEach {
                val orderTime = it[jobTable.orderTime]
                // Only the first eight characters of the order time are kept, so times sharing
                // that prefix merge into one date. A value shorter than eight characters throws
                // StringIndexOutOfBoundsException.
                val orderDate = convertOrderDateStringToDate(orderTime.substring(0, 8))
                // Counts add up across every matched table and every order time that resolves to
                // the same date.
                resultMap[orderDate] = (resultMap[orderDate] ?: 0) + it[countCol].toInt()
                rowCount++
            }
        logger.info("Selected $rowCount rows FROM $tableName")
    }
    // mutableMapOf keeps insertion order, so dates appear in the order they were first seen.
    return resultMap.map { async ->
        DailyCount(
            count = async.value,
            orderingDate = async.key,
        )
    }
}

fun dailyJobExecutions(
    endDate: ConvertDateToString,
    startDate: ConvertDateToString,
    countColumn: ExpressionAlias<Long>,
    ctm: String,
    transaction: Transaction,
): List<DailyCount> {
    val dateCol = with(SqlExpressionBuilder) {
        case()
            .When(RunInfoHistory.endTime.isNull(), RunInfoHistory.orderDate)
            .Else(endDate)
    }

    // A row's date is its start date when a start time exists. Otherwise it is the end date when
    // an end time exists, and the order date when neither does.
    val dateCol2 = with(SqlExpressionBuilder) {
        case()
            .When(RunInfoHistory.startTime.isNull(), dateCol)
            .Else(startDate)
    }
    return RunInfoHistory
        .select(countColumn, dateCol2)
        .where {
            RunInfoHistory.datacenter eq ctm and RunInfoHistory.jobId.isNotNull()
        }
        .groupBy(dateCol2)
        .map {
            val count = it[countColumn].toInt()
            DailyCount(
                count = count,
                orderingDate = convertOrderDateStringToDate(it[dateCol2]),
            )
        }
        .toList()
}

fun getAuditActivities(compType: String, transaction: Transaction): List<Usage> {
    // The cutoff is 1 January at 01:01:01 of the year two years back, not exactly two years ago.
    // During year Y it is the start of year Y-2.
    val twoYearsAgo = LocalDateTime.of(LocalDateTime.now().minusYears(2).year, 1, 1, 1, 1, 1)
    return AuditActivities.select(AuditActivities.hostName, AuditActivities.userName)
        .where { AuditActivities.compType eq compType }
        .andWhere { AuditActivities.timestamp greater twoYearsAgo }
        .withDistinct()
        .map { row ->
            Usage(
                hostName = row[AuditActivities.hostName] ?: "",
                userName = row[AuditActivities.userName] ?: ""
            )
        }

}

fun getJobsWithDuplicatedResourceNames(ctmName: String, transaction: Transaction): List<JobWithDuplicatedResourceNames> {
    val dcr = DefControlResources
    return dcr
        .join(
            DefQuantitativeResources,
            JoinType.INNER,
            additionalConstraint = {
                DefQuantitativeResources.jobId eq dcr.jobId and
                    (DefQuantitativeResources.tableId eq dcr.tableId) and
                    (DefQuantitativeResources.resourceName eq dcr.resourceName)
            }
        )
        .join(DefTables, JoinType.INNER, DefTables.tableId, dcr.tableId)
        .select(DefTables.tableId, dcr.resourceName, DefTables.dataCenter)
        .where { DefTables.dataCenter eq ctmName }
        .map { row ->
            JobWithDuplicatedResourceNames(
                resource = row[dcr.resourceName]
            )
        }
        .distinct()
}

fun getAllFolderNames(ctmName: String, transaction: Transaction): List<String> = DefTables
    .select(DefTables.schedTable)
    .where { DefTables.dataCenter eq ctmName }
    .map { row -> row[DefTables.schedTable] }

private val logger = CommonLoggerImpl
