package com.zaldetra.ctmconvert.databaseCommon

import org.jetbrains.exposed.sql.JoinType
import org.jetbrains.exposed.sql.Op
import org.jetbrains.exposed.sql.Query
import org.jetbrains.exposed.sql.SqlExpressionBuilder
import org.jetbrains.exposed.sql.Transaction
import org.jetbrains.exposed.sql.and
import org.jetbrains.exposed.sql.andWhere
import org.jetbrains.exposed.sql.or
import org.jetbrains.exposed.sql.select
import org.jetbrains.exposed.sql.selectAll

/**
 * Only captures whose job and table rows both exist are returned. Null parent table or job name
 * becomes an empty string, and the fourth field is always empty.
 */
private fun captureVariablesQuery(
    ctm: String,
    transaction: Transaction
): List<Variable> {
    val table: Query =
        DefCapture
            .join(
                otherTable = DefJob,
                joinType = JoinType.INNER,
                additionalConstraint = ::captureVariablesJoinConstraint,
            )
            .join(
                otherTable = DefTables,
                joinType = JoinType.INNER,
                onColumn = DefCapture.tableId,
                otherColumn = DefTables.tableId,
            )
            .slice(DefJob.parentTable, DefJob.jobName, DefCapture.variable)
            .select { DefTables.dataCenter eq ctm }

    return table.map {
        Variable(
            it[DefJob.parentTable] ?: "",
            it[DefJob.jobName] ?: "",
            it[DefCapture.variable],
            "",
        )
    }
}

private fun captureVariablesJoinConstraint(sqlExpressionBuilder: SqlExpressionBuilder): Op<Boolean> =
    with(sqlExpressionBuilder) {
        (DefCapture.jobId eq DefJob.jobId) and
            (DefCapture.tableId eq DefJob.tableId)
    }

/**
 * eq compares the name literally, so the percent signs here are not wildcards. Only jobs that set
 * this variable appear in the result.
 */
private fun sapJobModeQuery(
    ctm: String,
    transaction: Transaction
): List<SapJobMode> {
    // With both columns null, the join condition comes only from sapJobModeJoinConstraint.
    val table: Query =
        DefSetVar
            .join(
                otherTable = DefJob,
                joinType = JoinType.INNER,
                onColumn = null,
                otherColumn = null,
                additionalConstraint = ::sapJobModeJoinConstraint,
            )
            .join(
                otherTable = DefTables,
                joinType = JoinType.INNER,
                onColumn = DefTables.tableId,
                otherColumn = DefJob.tableId
            )
            .slice(DefJob.parentTable, DefJob.jobName, DefJob.applType, DefSetVar.value)
            .select {
                (DefTables.dataCenter eq ctm) and
                    (DefSetVar.name eq "%%SAPR3-JOB_MODE")
            }

    // Null columns map to empty strings, so callers never see null fields.
    return table.map {
        SapJobMode(
            jobParentTable = it[DefJob.parentTable] ?: "",
            jobName = it[DefJob.jobName] ?: "",
            applType = it[DefJob.applType] ?: "",
            jobMode = it[DefSetVar.value] ?: ""
        )
    }
}

/**
 * Matching on both job id and table id pairs each variable row only with the job in the same
 * table.
 */
private fun sapJobModeJoinConstraint(sqlExpressionBuilder: SqlExpressionBuilder): Op<Boolean> =
    with(sqlExpressionBuilder) {
        (DefSetVar.jobId eq DefJob.jobId) and
            (DefSetVar.tableId eq DefJob.tableId)
    }

/**
 * Returns one entry per job in the given data center that has at least one FTP watch, upload or
 * watch-name variable. Jobs without such a variable are dropped by the inner join.
 */
private fun mftWithWatchVariableTypeQuery(
    ctm: String,
    transaction: Transaction
): List<MftFileVariable> {
    val listOfWatchVars: List<EntityWithVariable> =
        DefJob
            .join(
                otherTable = DefTables,
                joinType = JoinType.INNER,
                onColumn = DefTables.tableId,
                otherColumn = DefJob.tableId
            )
            .join(
                otherTable = DefSetVar,
                joinType = JoinType.INNER,
                onColumn = null,
                otherColumn = null,
                additionalConstraint = ::mftWithWatchVariableTypeJoinConstraint
            )
            .slice(
                DefJob.parentTable,
                DefJob.jobName,
                DefSetVar.value,
                DefSetVar.name
            )
            .select { DefTables.dataCenter eq ctm }
            .andWhere { mftWatchVariableFilter() }
            .map {
                EntityWithVariable(
                    jobParentTable = it[DefJob.parentTable] ?: "",
                    jobName = it[DefJob.jobName] ?: "",
                    variable = Pair(it[DefSetVar.name], it[DefSetVar.value] ?: "")
                )
            }

    // groupBy keeps keys in first-seen order, so each job gives one MftFileVariable that collects
    // all its matched variables in query row order.
    val groupedVars =
        listOfWatchVars.groupBy { it.key }

    return groupedVars.map {
        // Each group holds at least one element with a non-null key, so the !! assertions on the
        // key and variable hold for rows built just above.
        MftFileVariable(
            it.key!!.first,
            it.key!!.second,
            it.value.map { v ->
                Pair(
                    first = v.variable!!.first,
                    second = v.variable!!.second,
                )
            }
        )
    }
}

private fun mftWithWatchVariableTypeJoinConstraint(sqlExpressionBuilder: SqlExpressionBuilder): Op<Boolean> =
    with(sqlExpressionBuilder) {
        (DefSetVar.jobId eq DefJob.jobId) and
            (DefSetVar.tableId eq DefJob.tableId)
    }

// The escaped percent signs match the literal "%%" prefix of the variable names.
private fun SqlExpressionBuilder.mftWatchVariableFilter(): Op<Boolean> =
    (DefSetVar.name like "\\%\\%FTP-WATCH_VAR_TYPE%") or
        (DefSetVar.name like "\\%\\%FTP-UPLOAD%") or
        (DefSetVar.name like "\\%\\%FTP-WATCHNAME%")

/**
 * Filtering uses the data center of the job's table. The returned DoForceJob.dataCenter is a
 * separate column and may differ from ctm.
 */
private fun runJobActionsQuery(
    ctm: String,
    transaction: Transaction
): List<DoForceJobAction> {
    val table: Query =
        DoForceJob
            .join(
                otherTable = DefTables,
                joinType = JoinType.INNER,
                onColumn = DefTables.tableId,
                otherColumn = DoForceJob.tableId
            )
            .join(
                otherTable = DefJob,
                joinType = JoinType.INNER,
                onColumn = null,
                otherColumn = null,
                additionalConstraint = ::runJobActionsJoinConstraint
            )
            .slice(
                DefJob.parentTable,
                DefJob.jobName,
                DoForceJob.varsAsStr,
                DoForceJob.dataCenter
            )
            .select { DefTables.dataCenter eq ctm }

    return table.map {
        DoForceJobAction(
            it[DefJob.parentTable] ?: "",
            it[DefJob.jobName] ?: "",
            it[DoForceJob.varsAsStr] ?: "",
            it[DoForceJob.dataCenter] ?: "",
        )
    }
}

private fun runJobActionsJoinConstraint(sqlExpressionBuilder: SqlExpressionBuilder): Op<Boolean> =
    with(sqlExpressionBuilder) {
        (DoForceJob.jobId eq DefJob.jobId) and
            (DefJob.tableId eq DoForceJob.tableId)
    }

/**
 * Reads every row without filtering, so the result grows with the whole table.
 */
private fun userReportsQuery(transaction: Transaction): List<UserReport> {
    val table: Query =
        UserReports.selectAll()

    return table.map {
        UserReport(it[UserReports.id], it[UserReports.name], it[UserReports.userName])
    }
}

private fun sharedReportsQuery(transaction: Transaction): List<SharedUserReport> {
    val table: Query =
        SharedReports.selectAll()

    return table.map {
        SharedUserReport(it[SharedReports.reportId], it[SharedReports.userName])
    }
}

private fun publicViewPointsQuery(transaction: Transaction): List<PublicViewPoint> {
    val table: Query =
        ViewDefs.selectAll()

    return table.map {
        PublicViewPoint(it[ViewDefs.name], it[ViewDefs.description])
    }
}
