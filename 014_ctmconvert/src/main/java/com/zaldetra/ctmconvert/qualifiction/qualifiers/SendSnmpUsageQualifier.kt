/*
 * Reports whether the EM database's SNMP alarm settings need manual action. One lazy read feeds a
 * single summary row.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers

import arrow.core.Either
import com.zaldetra.ctmconvert.UsageOfSNMPConfigurationHelix
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure
import com.zaldetra.ctmconvert.databaseCommon.EmDatabase
import com.zaldetra.ctmconvert.qualifyUtils.JobsNotQualified
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.toQualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.unableToExtractSummaryOrRunIfSuccess

class SendSnmpUsageQualifier(emDatabase: EmDatabase) : QualifierEM {
    override val configuration = UsageOfSNMPConfigurationHelix()
    /**
     * The value is true only when an SNMP parameter is set and the script is not the default one.
     */
    private val isSnmpParametersUsed: Either<DataBaseFailure, Boolean> by lazy { emDatabase.getSNMPAlarmParameters().map { it.hasSnmpParameterSet() && it.hasNonDefaultScript() } }

    /**
     * True gives Manual_actions with count 1, and false gives Pass with 0. A Left value is passed
     * to unableToExtractSummaryOrRunIfSuccess.
     */
    override fun toSummaryExcelRows() = unableToExtractSummaryOrRunIfSuccess(isSnmpParametersUsed, configuration){
        if (it) toQualificationSummary(configuration, TestStatus.Manual_actions, 1)
        else toQualificationSummary(configuration, TestStatus.Pass, 0)
    }

    override fun toJobsNotQualifiedExcelRows() = listOf<JobsNotQualified>()
}
