package com.zaldetra.ctmconvert.databaseCommon

import com.zaldetra.ctmconvert.CommonLoggerImpl
import com.zaldetra.ctmconvert.databaseCommon.exposed.convertToString
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import org.jetbrains.exposed.sql.Database
import org.jetbrains.exposed.sql.SqlExpressionBuilder.case
import org.jetbrains.exposed.sql.SqlExpressionBuilder.eq
import org.jetbrains.exposed.sql.SqlExpressionBuilder.isNotNull
import org.jetbrains.exposed.sql.SqlExpressionBuilder.isNull
import org.jetbrains.exposed.sql.alias
import org.jetbrains.exposed.sql.and
import org.jetbrains.exposed.sql.count
import org.jetbrains.exposed.sql.select
import org.jetbrains.exposed.sql.selectAll
import org.jetbrains.exposed.sql.transactions.TransactionManager

// Part of the query layer for the common database. This part reads the report,
// view point, name/value, promotion and self-service rules, and the daily job
// counts and executions. It uses the audit activity lookup declared elsewhere in the file.

private val logger = CommonLoggerImpl

fun getUserReports(db: Database): List<UserReport> {
    return suspendedTransaction(db) {
        UserReports.selectAll().map {
            UserReport(
                id = it[UserReports.id],
                name = it[UserReports.name],
                userName = it[UserReports.userName]
            )
        }
    }
}

fun getSharedReports(db: Database): List<SharedUserReport> {
    return suspendedTransaction(db) {
        SharedReports.selectAll().map {
            SharedUserReport(
                reportId = it[SharedReports.reportId],
                userName = it[SharedReports.userName],
            )
        }
    }
}

fun getPublicViewPoints(db: Database): List<PublicViewPoint> {
    return suspendedTransaction(db) {
        ViewDefs.selectAll().map {
            PublicViewPoint(
                name = it[ViewDefs.name],
                description = it[ViewDefs.description],
            )
        }
    }
}

fun getPrivateViewPoints(db: Database): List<PrivateViewPoint> {
    return suspendedTransaction(db) {
        UserDataList.slice(UserDataList.name, UserDataList.category, UserDataList.sub_category, UserDataList.owner)
            .select(isViewPointItem())
            .map {
                PrivateViewPoint(
                    name = it[UserDataList.name],
                    userName = it[UserDataList.owner],
                )
            }
    }
}

/**
 * Private view points are the UserDataList rows with this exact category and sub-category pair.
 */
private fun isViewPointItem() =
    UserDataList.category.eq("PrivateViewpointInfoCategory") and UserDataList.sub_category.eq("PrivateViewpointInfoSubCategory")

fun getNameValue(db: Database): List<NameAndValue> {
    return suspendedTransaction(db) {
        NameValue.selectAll().map {
            NameAndValue(
                name = it[NameValue.name],
                value = it[NameValue.value],
            )
        }
    }
}

/**
 * Each PromotionRulesList row can hold several rule names, so the results are flattened into one
 * list.
 */
fun getPromotionRules(db: Database): List<String> {
    return suspendedTransaction(db) {
        DefItems.slice(DefItems.rawData)
            .select(DefItems.type.eq("PromotionRulesList"))
            .flatMap { rs ->
                val s = rs[DefItems.rawData] ?: ""
                PromotionRule(s).names
            }
    }
}

fun getSelfServiceRules(db: Database): List<String> {
    return suspendedTransaction(db) {
        ServiceRules.selectAll().map { it[ServiceRules.name] }
    }
}


fun dailyJobOrdering(db: Database, ctmCode: String): List<DailyCount> {
    // allow flexibility for tables that have the letter case "tableName".CTM_AJOB
    return suspendedTransaction(db) {
        // Insertion-ordered map, so the result lists dates in the order they were first seen.
        val resultMap = mutableMapOf<String, Int>()
        // Only a lowercase ctmCode can match, since each table name is lowercased before the
        // suffix check but ctmCode is not. Any prefix before the code is accepted, so several
        // tables may match and their counts are merged.
        val tables = TransactionManager.current().db.dialect.allTablesNames().filter { it.lowercase().endsWith("${ctmCode}_ajob") }
        logger.info("Found ${tables.size} _AJOB tables:\n$tables")
        tables.forEach { tableName ->
            val aJob = AJobTable(tableName)
            val countCol = aJob.orderTime.count()
            var rowCount=0
            val query = aJob
                .slice(aJob.orderTime,countCol)
                .selectAll()

            // Grouping is by the full orderTime value, so rowCount counts distinct order times,
            // not job rows.
            query.groupBy(aJob.orderTime).forEach {
                // The first eight characters are read as yyyyMMdd and become an ISO date, so
                // groups for different times on one day, and groups from every matched table, add
                // into one entry. A value shorter than eight characters makes substring throw.
                val orderDate = it[aJob.orderTime].substring(0,8).convertOrderDateStringToDate()
                val count = resultMap.getOrDefault(orderDate, 0)
                resultMap[orderDate] = count + it[countCol].toInt()
                rowCount++
            }
            logger.info("Selected $rowCount rows FROM $tableName")
        }
        resultMap.map { (date, count) ->
            DailyCount(
                count = count,
                date = date
            )
        }
    }
}

fun dailyJobExecutions(db: Database, ctm: String): List<DailyCount> {
    val startDate = RunInfoHistory.startTime.convertToString("YYYYMMDD")
    val endDate = RunInfoHistory.endTime.convertToString("YYYYMMDD")
    val countColumn = RunInfoHistory.orderDate.count().alias("count")
    logger.info("START dailyJobExecutions for $ctm")
    return suspendedTransaction(db) {
        // The date falls back from start time, to end time, to order date, whichever is first
        // non-null.
        val getEndDateOrOrderDate = case()
            .When(RunInfoHistory.endTime.isNull(), RunInfoHistory.orderDate)
            .Else(endDate)
        val getStartDateOrEndDateOrOrderDate = case()
            .When(RunInfoHistory.startTime.isNull(), getEndDateOrOrderDate)
            .Else(startDate)
        // Grouping on the derived date gives one count per date for this datacenter. Rows without
        // a jobId are excluded.
        RunInfoHistory.slice(countColumn, getStartDateOrEndDateOrOrderDate)
            .select(RunInfoHistory.datacenter.eq(ctm).and(RunInfoHistory.jobId.isNotNull()))
            .groupBy(getStartDateOrEndDateOrOrderDate)
            .map {
                DailyCount(
                    count = it[countColumn].toInt(),
                    date = it[getStartDateOrEndDateOrOrderDate].convertOrderDateStringToDate()
                )
            }
            .toList()
    }
}

/**
 * Dates that don't parse as yyyyMMdd are returned unchanged, so callers can receive non-ISO
 * strings.
 */
private fun String.convertOrderDateStringToDate(): String {
    return try {
        val formatter = DateTimeFormatter.ofPattern("yyyyMMdd")
        val localDate = LocalDate.parse(this, formatter)
        localDate.toString()
    } catch (e: Exception) {
        // Return the original string if parsing fails
        this
    }
}

fun getEmdefUsage(db: Database) = getAuditActivities(db, "em_xmlutil")

fun getAAPIUsage(db: Database) = getAuditActivities(db, "automation-api")
