/*
 * Reads the MFT records with a watch variable type for one ctmName from the EM database and keeps
 * only those that must be flagged. Variables are grouped by the last character of their names. A
 * record is flagged when any group has a watch upload mode, a Global watch variable type and a
 * non-empty watch name. Both report methods share one lazily run query, and a database failure
 * passes through as Left.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers

import arrow.core.Either
import arrow.core.getOrElse

import com.zaldetra.ctmconvert.FileTransferWithGlobalFileVariable
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure
import com.zaldetra.ctmconvert.databaseCommon.EmDatabase
import com.zaldetra.ctmconvert.databaseCommon.MftFileVariable
import com.zaldetra.ctmconvert.qualifyUtils.JobsNotQualified
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.getQualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.toJobsNotQualified
import com.zaldetra.ctmconvert.qualifyUtils.toQualificationSummary

class MftFileVariableQualifier(
    emDatabase: EmDatabase,
    ctmName: String
) : QualifierServer {
    override val configuration = FileTransferWithGlobalFileVariable()

    /**
     * Evaluated on first access by either report method, so the database is queried once and both
     * outputs see the same records.
     */
    private val results: Either<DataBaseFailure, List<MftFileVariable>> by lazy {
        emDatabase.getMftWithWatchVariableType(ctmName).map { records ->
            records.filter { record ->
                isNotQualified(record)
            }
        }
    }

    private fun isNotQualified(mftFileVariable: MftFileVariable): Boolean {
        // Grouping by the last character keeps numbered sets apart, e.g. %%FTP-UPLOAD1 and
        // %%FTP-WATCH_VAR_TYPE1 land in group '1' and are checked without group '2'.
        return mftFileVariable.variables
            .map { Variable(it.first, it.second) }
            .groupBy { it.getLastDigitFromName() }
            .values
            .any { variables ->
                variables.isWatchJobMode()
                        && variables.isGlobal()
                        && variables.hasGlobalVariableName()
            }
    }

    private fun List<Variable>.hasGlobalVariableName() = this.any {
        it.name.startsWith("%%FTP-WATCHNAME") && it.value.isNotEmpty()
    }

    private fun Variable.getLastDigitFromName() = this.name.last()

    private fun List<Variable>.isGlobal(): Boolean {
        val global = "Global".lowercase()
        // Both sides are lowercased, so "GLOBAL" also matches; a missing variable gives null and
        // fails.
        val value = this.firstOrNull { it.name.startsWith("%%FTP-WATCH_VAR_TYPE") }?.value?.lowercase()
        return global == value
    }

    private fun List<Variable>.isWatchJobMode(): Boolean {
        // Upload modes that are treated as watch jobs
        val globalJobModes = listOf("1", "3", "4")
        // A missing upload variable yields null, which is not in the list.
        val value = this.firstOrNull { it.name.startsWith("%%FTP-UPLOAD") }?.value
        return globalJobModes.contains(value)
    }


    /**
     * No flagged records gives Pass; otherwise the warning status carries the record count.
     */
    override fun toSummaryExcelRows(): List<QualificationSummary> = listOfNotNull(
        results.getQualificationSummary(configuration) { records ->
            configuration.toQualificationSummary(
                if (records.isEmpty()) {
                    TestStatus.Pass
                } else {
                    TestStatus.Automatic_adjustment_with_warning
                },
                records.size
            )
        }
    )

    /**
     * On a database failure this returns no rows.
     */
    override fun toJobsNotQualifiedExcelRows(): List<JobsNotQualified> {
        return results
            .map { configuration.toJobsNotQualified(it) }
            .getOrElse { emptyList() }
    }


}
