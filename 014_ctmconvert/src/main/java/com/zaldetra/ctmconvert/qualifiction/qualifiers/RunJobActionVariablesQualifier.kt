/*
 * Finds run-job actions on the named server that carry variables and reports them as
 * incompatibilities. The filtered query result is shared by the summary and the per-job rows.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers

import arrow.core.Either
import com.zaldetra.ctmconvert.RunJobActionVariablesConfigurationHelix
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure
import com.zaldetra.ctmconvert.databaseCommon.DoForceJobAction
import com.zaldetra.ctmconvert.databaseCommon.EmDatabase
import com.zaldetra.ctmconvert.qualifyUtils.JobsNotQualified
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.getQualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.toQualificationSummary

class RunJobActionVariablesQualifier(emDatabase: EmDatabase, ctmName: String) : QualifierServer {
    override val configuration = RunJobActionVariablesConfigurationHelix()
    /**
     * The query runs lazily, at most once. A failure stays Left, and on success only actions with
     * a non-empty variablesString are kept.
     */
    val results: Either<DataBaseFailure, List<DoForceJobAction>> by lazy { emDatabase.getRunJobActions(ctmName).map { r ->  r.filter { it.variablesString.isNotEmpty() } } }

    /**
     * An empty list gives Pass with 0, and two matching actions give Incompatibility_found with 2.
     * listOfNotNull turns a null summary into an empty list.
     */
    override fun toSummaryExcelRows() = getQualificationSummary(results, configuration){
        toQualificationSummary(configuration, if(it.isEmpty()) TestStatus.Pass else TestStatus.Incompatibility_found, it.size)
    }.let { listOfNotNull(it) }

    /**
     * Each action gives one row with its table name and job name, and a database failure gives no
     * rows.
     */
    override fun toJobsNotQualifiedExcelRows(): List<JobsNotQualified> {
        return when (val value = results) {
            is Either.Right -> value.value.map { JobsNotQualified(it.tableName, it.jobName, configuration.jobNotQualifiedMessage) }
            is Either.Left -> listOf()
        }
    }

}
